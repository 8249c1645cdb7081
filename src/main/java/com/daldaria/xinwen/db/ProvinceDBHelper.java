package com.daldaria.xinwen.db;

import android.content.Context;

import com.daldaria.xinwen.domain.Province;

/**
 * SQLite数据库帮助类，province表
 */
public class ProvinceDBHelper extends TableDBHelper {

	public ProvinceDBHelper(Context context) {
		super(context, "Province", Province.class);
	}

}
