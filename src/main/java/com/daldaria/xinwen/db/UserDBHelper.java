package com.daldaria.xinwen.db;

import android.content.Context;

import com.daldaria.xinwen.domain.User;

/**
 * SQLite数据库帮助类，user表
 */
public class UserDBHelper extends TableDBHelper {

	public UserDBHelper(Context context) {
		super(context, "User", User.class);
	}

}
