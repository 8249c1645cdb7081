// Stand-in for the WeChat SDK's API: hands WeChat a web-page message by keeping its JSON in
// sent; a message with an empty title is refused.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WXApi {
	/** JSON of every message handed over, oldest first. */
	public static final List<String> sent = Collections.synchronizedList(new ArrayList<String>());

	/** Returns whether WeChat took the message: to moments when timeline, else to a chat. */
	public static boolean sendWebpage(Context context, String title, String description, String url, Bitmap thumb, boolean timeline) {
		if (TextUtils.isEmpty(title)) {
			return false;
		}
		try {
			sent.add(new JSONObject().put("title", title).put("description", description).put("url", url)
					.put("thumb", thumb == null ? null : thumb.getWidth() + "x" + thumb.getHeight())
					.put("scene", timeline ? "timeline" : "session").toString());
		} catch (JSONException e) {
			return false;
		}
		return true;
	}
}
