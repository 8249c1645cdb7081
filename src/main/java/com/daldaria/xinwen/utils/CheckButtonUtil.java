/*
 * Saves and reads two on/off flags, "state" and "share", in the private SharedPreferences file
 * "checkButton", so the value a setter stores is what the matching getter returns later.
 */
package com.daldaria.xinwen.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class CheckButtonUtil {
	/**
	 * 将“state”按钮的状态保存到SharedPreferences中
	 */
	public static void setStateButtonState(Context context,
			boolean isStateButtonOpen) {
		SharedPreferences sPreferences = context.getSharedPreferences(
				"checkButton", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sPreferences.edit();
		editor.putBoolean("state", isStateButtonOpen);
		// commit writes synchronously before returning; its success result is ignored.
		editor.commit();
	}

	/**
	 * 从SharedPreferences中获取“state”按钮保存的状态
	 */
	public static boolean getStateButtonState(Context context) {
		SharedPreferences sPreferences = context.getSharedPreferences(
				"checkButton", Context.MODE_PRIVATE);
		// Returns false until setStateButtonState has been called once.
		return sPreferences.getBoolean("state", false);
	}

	/**
	 * 将“share”按钮的状态保存到SharedPreferences中
	 */
	public static void setShareButtonState(Context context,
			boolean isShareButtonOpen) {
		SharedPreferences sPreferences = context.getSharedPreferences(
				"checkButton", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sPreferences.edit();
		editor.putBoolean("share", isShareButtonOpen);
		editor.commit();
	}

	/**
	 * 从SharedPreferences中获取“share”按钮保存的状态
	 */
	public static boolean getShareButtonState(Context context) {
		SharedPreferences sPreferences = context.getSharedPreferences(
				"checkButton", Context.MODE_PRIVATE);
		// Same default: false if the share flag was never saved.
		return sPreferences.getBoolean("share", false);
	}
}
