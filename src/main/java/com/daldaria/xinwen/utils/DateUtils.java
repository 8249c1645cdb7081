/*
 * Turns a Date into display strings: fixed numeric and Chinese patterns, hour and minute, a
 * relative "time ago" text, and a seconds timestamp rendered as a Chinese date. Every method is
 * static and keeps no state.
 */
package com.daldaria.xinwen.utils;

import android.annotation.SuppressLint;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class DateUtils {
	/**
	 * 以指定的格式对日期进行处理
	 */
	@SuppressLint("SimpleDateFormat")
	public static String formatDate(Date date) {
		// A new SimpleDateFormat per call keeps this non-thread-safe formatter from being shared
		// between threads.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm");
		return simpleDateFormat.format(date);
	}

	/**
	 * 以指定的格式对日期进行处理
	 * 
	 * @param dateFormat 使用的日期格式
	 */
	public static String formatDate(Date date, DateFormat dateFormat) {
		return dateFormat.format(date);
	}

	/**
	 * 以指定的格式对日期进行处理
	 */
	@SuppressLint("SimpleDateFormat")
	public static String formatDateL(Date date) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		return simpleDateFormat.format(date);
	}

	/**
	 * 以指定的格式对日期进行处理
	 */
	@SuppressLint("SimpleDateFormat")
	public static String formatDateTime(Date date) {
		// No zero padding: 9 hours 5 minutes gives "9:5". The hour and minute come from the
		// default time zone.
		return date.getHours() + ":" + date.getMinutes();

	}

	/**
	 * 以指定的格式对日期进行处理
	 */
	public static String formatDateCN(Date date) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
		return simpleDateFormat.format(date);
	}

	/**
	 * 以指定的格式对日期进行处理
	 */
	public static String formatDateDifference(Date date) {
		long currentTime = System.currentTimeMillis() / 1000;
		long differenceTime = currentTime - date.getTime() / 1000;
		// Example: a difference of 90000 s gives days 1 and "1天前"; 7200 s gives hours 2 and
		// "2小时前"; 45 s gives "0分钟前".
		long days = differenceTime / (3600 * 24);
		long hours = differenceTime % (3600 * 24) / 3600;
		long minutes = differenceTime % 3600 / 60;

		if (days > 0) {
			return days + "天前";
		} else {
			if (hours > 0) {
				return hours + "小时前";
			} else {
				return minutes + "分钟前";
			}
		}

	}

	/**
	 * timestamp为时间戳（秒），转换为yyyy年MM月dd日
	 */
	public static String TimeStamp2Date(Long timestamp) {
		// timestamp is in seconds, hence the multiplication by 1000; a null Long throws when
		// unboxed.
		return new SimpleDateFormat("yyyy年MM月dd日").format(new Date(
				timestamp * 1000));
	}
}
