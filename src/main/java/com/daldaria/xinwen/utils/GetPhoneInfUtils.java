package com.daldaria.xinwen.utils;

import android.content.Context;
import android.net.wifi.WifiManager;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 获取手机信息，MAC地址的MD5值用作设备标识
 */
public class GetPhoneInfUtils {
	/**
	 * 获取WIFI的MAC地址
	 */
	public static String getLocalMacAddress(Context context) {
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		return wifi.getConnectionInfo().getMacAddress();
	}

	/**
	 * 获取字符串的MD5值（32位小写）
	 */
	public static String MD5(String str) {
		StringBuilder sb = new StringBuilder();
		try {
			byte[] bytes = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			for (byte b : bytes) {
				sb.append(String.format("%02x", b & 0xff));
			}
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}
}
