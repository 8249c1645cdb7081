package com.daldaria.xinwen.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 表Province{@link #Province},省份表
 * 
 */
@DatabaseTable(tableName = "province")
public class Province extends BaseDomain implements Serializable {

	private static final long serialVersionUID = 1L;

	public  static final String FIELD_CODE = "code";
	public  static final String FIELD_NAME = "name";
	public  static final String FIELD_COUNTRY_CODE = "country_code";

	@DatabaseField(columnName = FIELD_CODE)
	private String code;
	@DatabaseField(columnName = FIELD_NAME)
	private String name;
	@DatabaseField(columnName = FIELD_COUNTRY_CODE)
	private String country_code;

	public String getCode() {
		return code;
	}
	public String getName() {
		return name;
	}

}
