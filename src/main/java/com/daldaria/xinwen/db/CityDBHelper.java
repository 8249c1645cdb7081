package com.daldaria.xinwen.db;

import android.content.Context;

import com.daldaria.xinwen.domain.City;

/**
 * SQLite数据库帮助类，city表
 */
public class CityDBHelper extends TableDBHelper {

	public CityDBHelper(Context context) {
		super(context, "City", City.class);
	}

}
