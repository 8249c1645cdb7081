/*
 * Stores provinces in a local ORMLite table filled by one raw multi-row INSERT, lists them in _id
 * order and finds one by name or by code. Lookups return null when nothing matches or the query
 * fails.
 */
package com.daldaria.xinwen.dao;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.daldaria.xinwen.db.ProvinceDBHelper;
import com.daldaria.xinwen.domain.Province;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ProvinceDao {
	private Context context;
	private ProvinceDBHelper helper;
	private Dao<Province, Integer> dao;

	public ProvinceDao(Context context) {
		this.context = context;
		helper = new ProvinceDBHelper(context);
		try {
			dao = helper.getDao(Province.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void finalize() throws Throwable {
		OpenHelperManager.releaseHelper();
		helper.close();
		helper = null;
		super.finalize();
	}

	public int deleteAll() {
		helper.onUpgrade(helper.getWritableDatabase(), 0, 0);
		return 1;
	}

	/**
	 * The values text is appended straight after VALUES, so it must hold SQL tuples of code, name
	 * and country code, each in parentheses and separated by commas; returns executeRawNoArgs's
	 * result or -1 on SQLException.
	 */
	public int createProvinceTab(String values) {
		int flag;
		String sql = "INSERT INTO `province` (`code`, `name`, `country_code`) VALUES";
		try {
			sql += values;
			flag = dao.executeRawNoArgs(sql);
		} catch (SQLException e) {
			e.printStackTrace();
			flag = -1;
		}
		return flag;
	}

	public List<Province> getAllProvince() {
		List<Province> list = new ArrayList<Province>();
		// queryBuilder is called outside the try block, so a null dao from a failed constructor
		// throws NullPointerException here.
		QueryBuilder<Province, Integer> queryBuilder = dao.queryBuilder();
		try {
			PreparedQuery<Province> prepare = queryBuilder.orderBy("_id", true).prepare();
			list = dao.query(prepare);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}

	public Province getProvinceByName(String provinceName) {
		List<Province> list = new ArrayList<Province>();
		try {
			QueryBuilder<Province, Integer> queryBuilder = dao.queryBuilder();
			queryBuilder.where().eq("name", provinceName);
			PreparedQuery<Province> prepare = queryBuilder.orderBy("_id", true).prepare();
			list = dao.query(prepare);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// An empty list here covers both no match and a caught SQLException.
		if (list.size() == 0) {
			return null;
		}
		return list.get(0);
	}

	public Province getProvinceByCode(String provinceCode) {
		List<Province> list = new ArrayList<Province>();
		try {
			QueryBuilder<Province, Integer> queryBuilder = dao.queryBuilder();
			queryBuilder.where().eq("code", provinceCode);
			PreparedQuery<Province> prepare = queryBuilder.orderBy("_id", true).prepare();
			list = dao.query(prepare);
			// Unlike getProvinceByName, the empty check sits inside the try; the results are the
			// same: null on a miss or an error.
			if (list.size() == 0) {
				return null;
			}

		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
		return list.get(0);
	}
}
