package com.daldaria.xinwen.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 表City{@link #City},城市表
 * 
 */
@DatabaseTable(tableName = "city")
public class City extends BaseDomain implements Serializable {

	private static final long serialVersionUID = 1L;

	public  static final String FIELD_CODE = "code";
	public  static final String FIELD_NAME = "name";
	public  static final String FIELD_PROVINCE_CODE = "province_code";

	@DatabaseField(columnName = FIELD_CODE)
	private String code;
	@DatabaseField(columnName = FIELD_NAME)
	private String name;
	@DatabaseField(columnName = FIELD_PROVINCE_CODE)
	private String province_code;

	public String getCode() {
		return code;
	}
	public String getName() {
		return name;
	}

}
