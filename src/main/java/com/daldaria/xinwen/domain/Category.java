package com.daldaria.xinwen.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 表Category{@link #Category},文章分类表
 * 
 */
@DatabaseTable(tableName = "category")
public class Category extends BaseDomain {

	public  static final String FIELD_ID = "id";
	public  static final String FIELD_NAME = "name";

	@DatabaseField(columnName = FIELD_ID)
	private String id;
	@DatabaseField(columnName = FIELD_NAME)
	private String name;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

}
