package com.renratro.uca.utils;

import android.app.Activity;
import android.graphics.Bitmap;

import com.tencent.mm.sdk.openapi.WXApi;

/**
 * Static helper around the WeChat SDK.
 */
public class UCAWeixinUtils {

	/**
	 * Hands WeChat a web-page message: to moments when isTimeline, else to a chat.
	 */
	public static void sendTextMsgToWx(Activity activity, String title, String description, String url,
			Bitmap thumb, boolean isTimeline) {
		WXApi.sendWebpage(activity, title, description, url, thumb, isTimeline);
	}
}
