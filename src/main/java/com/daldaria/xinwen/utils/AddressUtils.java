/*
 * Seeds the province and city tables from GBK-encoded raw text resources, passing each line of the
 * file to a DAO insert. Both methods follow the same steps. Each opens the resource and skips all
 * inserts when the table already has rows. Any failure is reported with a long Toast plus a stack
 * trace, and the streams are closed in finally.
 */
package com.daldaria.xinwen.utils;

import android.content.Context;
import android.content.res.Resources;
import android.widget.Toast;

import com.daldaria.xinwen.dao.CityDao;
import com.daldaria.xinwen.dao.ProvinceDao;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class AddressUtils {
	public static void insertProvince(Context context, int resId) {
		Resources resources = context.getResources();
		InputStream inputStream = null;
		BufferedReader bufferedReader = null;
		try {

			inputStream = resources.openRawResource(resId);
			// The resource must be GBK; another encoding would garble the Chinese lines before
			// they reach the DAO.
			bufferedReader = new BufferedReader(new InputStreamReader(
					inputStream, "GBK"));
			ProvinceDao provinceDao = new ProvinceDao(context);
			// The emptiness check makes seeding a one-time step, so calling this on every start
			// adds no duplicate rows; the resource is still opened each time.
			if (provinceDao.getAllProvince().size() == 0) {
				String strLine;
				while ((strLine = bufferedReader.readLine()) != null) {
					// Every line, blank ones included, is passed as-is to createProvinceTab.
					provinceDao.createProvinceTab(strLine);
				}
			}

		} catch (Resources.NotFoundException e) {
			Toast.makeText(context, "文本文件不存在", Toast.LENGTH_LONG).show();
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			Toast.makeText(context, "文本编码出现异常", Toast.LENGTH_LONG).show();
			e.printStackTrace();
		} catch (IOException e) {
			Toast.makeText(context, "文件读取错误", Toast.LENGTH_LONG).show();
			e.printStackTrace();
		} finally {
			try {
				if (inputStream != null) {
					inputStream.close();
				}
				if (bufferedReader != null) {
					bufferedReader.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Same steps as insertProvince, filling the city table through CityDao instead.
	 */
	public static void insertCity(Context context, int resId) {
		Resources resources = context.getResources();
		InputStream inputStream = null;
		BufferedReader bufferedReader = null;
		try {

			inputStream = resources.openRawResource(resId);
			bufferedReader = new BufferedReader(new InputStreamReader(
					inputStream, "GBK"));
			CityDao cityDao = new CityDao(context);
			if (cityDao.getAllCities().size() == 0) {
				String strLine;
				while ((strLine = bufferedReader.readLine()) != null) {
					cityDao.createCityTab(strLine);
				}
			}
		} catch (Resources.NotFoundException e) {
			Toast.makeText(context, "文本文件不存在", Toast.LENGTH_LONG).show();
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			Toast.makeText(context, "文本编码出现异常", Toast.LENGTH_LONG).show();
			e.printStackTrace();
		} catch (IOException e) {
			Toast.makeText(context, "文件读取错误", Toast.LENGTH_LONG).show();
			e.printStackTrace();
		} finally {
			try {
				if (inputStream != null) {
					inputStream.close();
				}
				if (bufferedReader != null) {
					bufferedReader.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
	}
}
