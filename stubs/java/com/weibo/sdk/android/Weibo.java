// Stand-in for the Sina Weibo SDK's entry point: signs in at once as the weibo.* account of
// stubs/sns.properties (system property sns.config points elsewhere), keeps the session in
// SharedPreferences and keeps the JSON of each status and comment it makes in sent.
package com.weibo.sdk.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.weibo.sdk.android.net.RequestListener;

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

public class Weibo {
	/** JSON of every status, repost and comment made, oldest first. */
	public static final List<String> sent = Collections.synchronizedList(new ArrayList<String>());

	public static void authorize(Context context) {
		Properties account = account();
		session(context).edit().putString("uid", account.getProperty("weibo.uid"))
				.putString("access_token", account.getProperty("weibo.access_token")).commit();
	}

	public static String getUid(Context context) {
		return session(context).getString("uid", null);
	}

	public static String getAccessToken(Context context) {
		return session(context).getString("access_token", null);
	}

	public static void logout(Context context) {
		session(context).edit().clear().commit();
	}

	/** Answers with the signed-in account's profile. */
	public static void showUser(Context context, RequestListener listener) {
		if (getAccessToken(context) == null) {
			listener.onError(new WeiboException("未授权"));
			return;
		}
		Properties account = account();
		JSONObject user = new JSONObject();
		try {
			for (String key : new String[] { "uid", "screen_name", "gender", "birthday", "avatar_large", "province", "city" }) {
				user.put(key, account.getProperty("weibo." + key));
			}
		} catch (JSONException e) {
			listener.onError(new WeiboException(e.getMessage()));
			return;
		}
		listener.onComplete(user.toString());
	}

	/**
	 * Makes a status (statuses/update, statuses/upload_url_text, statuses/repost) or a comment
	 * (comments/create) from params, id naming the weibo reposted or commented; its text is
	 * "comment" or "status". What is made gets its own number, mid.
	 */
	public static void request(Context context, String api, Bundle params, RequestListener listener) {
		String uid = getUid(context);
		String text = params.getString(params.containsKey("comment") ? "comment" : "status");
		if (uid == null) {
			listener.onError(new WeiboException("未授权"));
			return;
		}
		if (TextUtils.isEmpty(text)) {
			listener.onError(new WeiboException("内容不能为空"));
			return;
		}
		JSONObject made = new JSONObject();
		try {
			for (String key : params.keySet()) {
				made.put(key, params.getString(key));
			}
			made.put("api", api).put("mid", String.valueOf(sent.size() + 1)).put("uid", uid)
					.put("created_at", System.currentTimeMillis());
		} catch (JSONException e) {
			listener.onError(new WeiboException(e.getMessage()));
			return;
		}
		sent.add(made.toString());
		listener.onComplete(made.toString());
	}

	private static SharedPreferences session(Context context) {
		return context.getSharedPreferences("weibo_session", Context.MODE_PRIVATE);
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
