package com.daldaria.xinwen.db;

import android.content.Context;

import com.daldaria.xinwen.domain.Article;

/**
 * SQLite数据库帮助类，article表
 */
public class ArticleDBHelper extends TableDBHelper {

	public ArticleDBHelper(Context context) {
		super(context, "Article", Article.class);
	}

}
