// Stand-in for the QQ/Tencent SDK's entry point: signs in at once as the qq.* account of
// stubs/sns.properties (system property sns.config points elsewhere), keeps the session in
// SharedPreferences and keeps the JSON of each Qzone share, Tencent Weibo post and QQ share it
// makes in sent.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

public class Tencent {
	/** JSON of every share and post made, oldest first. */
	public static final List<String> sent = Collections.synchronizedList(new ArrayList<String>());

	public static void login(Activity activity, IUiListener listener) {
		Properties account = account();
		session(activity).edit().putString("openid", account.getProperty("qq.openid"))
				.putString("access_token", account.getProperty("qq.access_token")).commit();
		JSONObject response = new JSONObject();
		try {
			response.put("openid", getOpenId(activity)).put("access_token", getAccessToken(activity));
		} catch (JSONException e) {
			listener.onError(new UiError(-1, e.getMessage()));
			return;
		}
		listener.onComplete(response);
	}

	public static String getOpenId(Context context) {
		return session(context).getString("openid", null);
	}

	public static String getAccessToken(Context context) {
		return session(context).getString("access_token", null);
	}

	public static void logout(Context context) {
		session(context).edit().clear().commit();
	}

	/** Answers with the signed-in account's profile. */
	public static void getUserInfo(Context context, IUiListener listener) {
		if (getAccessToken(context) == null) {
			listener.onError(new UiError(-1, "未登录"));
			return;
		}
		Properties account = account();
		JSONObject user = new JSONObject();
		try {
			for (String key : new String[] { "nickname", "gender", "birthday", "figureurl", "province", "city" }) {
				user.put(key, account.getProperty("qq." + key));
			}
		} catch (JSONException e) {
			listener.onError(new UiError(-1, e.getMessage()));
			return;
		}
		listener.onComplete(user);
	}

	/**
	 * Makes a Qzone share (share/add_share), a Tencent Weibo post (t/add_pic_t) or a share to a QQ
	 * friend (share_to_qq) from params; its text is "content" or "title".
	 */
	public static void request(Context context, String api, Bundle params, IUiListener listener) {
		String openid = getOpenId(context);
		String text = params.getString(params.containsKey("content") ? "content" : "title");
		if (openid == null) {
			listener.onError(new UiError(-1, "未登录"));
			return;
		}
		if (TextUtils.isEmpty(text)) {
			listener.onError(new UiError(-2, "内容不能为空"));
			return;
		}
		JSONObject made = new JSONObject();
		try {
			for (String key : params.keySet()) {
				made.put(key, params.getString(key));
			}
			made.put("api", api).put("id", String.valueOf(sent.size() + 1)).put("openid", openid)
					.put("created_at", System.currentTimeMillis());
		} catch (JSONException e) {
			listener.onError(new UiError(-1, e.getMessage()));
			return;
		}
		sent.add(made.toString());
		listener.onComplete(made);
	}

	private static SharedPreferences session(Context context) {
		return context.getSharedPreferences("tencent_session", Context.MODE_PRIVATE);
	}

	private static Properties account() {
		Properties account = new Properties();
		try (Reader in = new InputStreamReader(new FileInputStream(System.getProperty("sns.config", "stubs/sns.properties")), "UTF-8")) {
			account.load(in);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return account;
	}
}
