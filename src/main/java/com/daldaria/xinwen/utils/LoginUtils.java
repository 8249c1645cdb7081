package com.daldaria.xinwen.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 当前登录方式（"sina"或"qq"）保存在"login"文件中，未登录时为"0"
 */
public class LoginUtils {
	/**
	 * 将登录方式保存到SharedPreferences中
	 */
	public static void setloginName(Context context, String loginName) {
		SharedPreferences sPreferences = context.getSharedPreferences(
				"login", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sPreferences.edit();
		editor.putString("loginName", loginName);
		editor.commit();
	}

	/**
	 * 从SharedPreferences中获取登录方式，未登录时返回"0"
	 */
	public static String getLoginName(Context context) {
		SharedPreferences sPreferences = context.getSharedPreferences(
				"login", Context.MODE_PRIVATE);
		return sPreferences.getString("loginName", "0");
	}

	/**
	 * 退出登录时清除保存的登录方式
	 */
	public static void removeLoginName(Context context) {
		SharedPreferences sPreferences = context.getSharedPreferences(
				"login", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sPreferences.edit();
		editor.remove("loginName");
		editor.commit();
	}
}
