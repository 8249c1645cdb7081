// Stand-in for the Renren SDK's client: signs in at once as the renren.* account of
// stubs/sns.properties (system property sns.config points elsewhere) and keeps the session in
// SharedPreferences; sent keeps the JSON of each status AsyncRenren publishes.
package com.renren.api.connect.android;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

public class Renren {
	/** JSON of every status published, oldest first. */
	public static final List<String> sent = Collections.synchronizedList(new ArrayList<String>());

	private String accessToken;
	private long uid;

	public Renren(String apiKey, String secret, String appId, Context context) {
	}

	/** Reads the kept session. */
	public void init(Context context) {
		SharedPreferences session = session(context);
		accessToken = session.getString("access_token", null);
		uid = session.getLong("uid", 0);
	}

	public void authorize(Context context) {
		Properties account = account();
		session(context).edit().putString("access_token", account.getProperty("renren.access_token"))
				.putLong("uid", Long.parseLong(account.getProperty("renren.uid"))).commit();
		init(context);
	}

	public String getAccessToken() {
		return accessToken;
	}

	public long getCurrentUid() {
		return uid;
	}

	public boolean isSessionKeyValid() {
		return accessToken != null;
	}

	private static SharedPreferences session(Context context) {
		return context.getSharedPreferences("renren_session", Context.MODE_PRIVATE);
	}

	static Properties account() {
		Properties account = new Properties();
		try (Reader in = new InputStreamReader(new FileInputStream(System.getProperty("sns.config", "stubs/sns.properties")), "UTF-8")) {
			account.load(in);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return account;
	}
}
