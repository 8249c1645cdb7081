package com.daldaria.xinwen.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 表LikeArticle{@link #LikeArticle},喜欢的文章表
 * 
 */
@DatabaseTable(tableName = "like_article")
public class LikeArticle extends BaseDomain {

	public  static final String FIELD_ID = "id";

	//文章ID
	@DatabaseField(columnName = FIELD_ID)
	private int id;

	public int getId() {
		return id;
	}

}
