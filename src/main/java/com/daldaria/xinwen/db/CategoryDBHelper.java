package com.daldaria.xinwen.db;

import android.content.Context;

import com.daldaria.xinwen.domain.Category;

/**
 * SQLite数据库帮助类，category表
 */
public class CategoryDBHelper extends TableDBHelper {

	public CategoryDBHelper(Context context) {
		super(context, "Category", Category.class);
	}

}
