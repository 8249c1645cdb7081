// Stand-in for Umeng analytics: keeps no statistics; the online parameters come from
// stubs/online_config.json (system property umeng.config names another file).
package com.umeng.analytics;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.analytics.onlineconfig.UmengOnlineConfigureListener;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONObject;

public class MobclickAgent {
	private static JSONObject config = new JSONObject();
	private static UmengOnlineConfigureListener listener;

	/**
	 * 读取在线参数（后台线程），再在主线程交给监听器
	 */
	public static void updateOnlineConfig(Context context) {
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				try {
					File file = new File(System.getProperty("umeng.config", "stubs/online_config.json"));
					final JSONObject loaded = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
					handler.post(new Runnable() {
						@Override
						public void run() {
							config = loaded;
							if (listener != null) {
								listener.onDataReceived(loaded);
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	public static void setOnlineConfigureListener(UmengOnlineConfigureListener l) {
		listener = l;
	}

	public static String getConfigParams(Context context, String key) {
		return config.optString(key, "");
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
