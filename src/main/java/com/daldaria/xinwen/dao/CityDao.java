/*
 * Stores cities in a local ORMLite table filled by one raw multi-row INSERT, and answers lookups
 * by province code, name or code, each ordered by _id ascending. Single-row lookups return the
 * first match or null, and list lookups return an empty list on failure.
 */
package com.daldaria.xinwen.dao;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.daldaria.xinwen.db.CityDBHelper;
import com.daldaria.xinwen.domain.City;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class CityDao {
	private Context context;
	private CityDBHelper helper;
	private Dao<City, Integer> dao;

	public CityDao(Context context) {
		this.context = context;
		helper = new CityDBHelper(context);
		try {
			dao = helper.getDao(City.class);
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
		// Returns 1 without checking the result of the helper's onUpgrade.
		helper.onUpgrade(helper.getWritableDatabase(), 0, 0);
		return 1;
	}

	public int createCityTab(String values) {
		int flag;
		// The caller's text is appended directly after VALUES and used as is, so it must be SQL
		// tuples of code, name and province code, such as " ('a','b','c'),('d','e','f')".
		String sql = "INSERT INTO `city` (`code`, `name`, `province_code`) VALUES";
		try {
			sql += values;
			// Returns what executeRawNoArgs reports for the statement, or -1 if it throws.
			flag = dao.executeRawNoArgs(sql);
		} catch (SQLException e) {
			e.printStackTrace();
			flag = -1;
		}
		return flag;
	}

	public List<City> getAllCities() {
		List<City> list = new ArrayList<City>();
		QueryBuilder<City, Integer> queryBuilder = dao.queryBuilder();
		try {
			PreparedQuery<City> prepare = queryBuilder.orderBy("_id", true).prepare();
			list = dao.query(prepare);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}

	public List<City> getCityByProvinceCode(String provinceCode) {
		List<City> list = new ArrayList<City>();
		try {
			QueryBuilder<City, Integer> queryBuilder = dao.queryBuilder();
			// Matches on province_code, so every city of one province comes back in _id order; an
			// unknown code gives an empty list.
			queryBuilder.where().eq("province_code", provinceCode);
			PreparedQuery<City> prepare = queryBuilder.orderBy("_id", true).prepare();
			list = dao.query(prepare);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}

	public City getCityByName(String cityName) {
		List<City> list = new ArrayList<City>();
		try {
			QueryBuilder<City, Integer> queryBuilder = dao.queryBuilder();
			queryBuilder.where().eq("name", cityName);
			PreparedQuery<City> prepare = queryBuilder.orderBy("_id", true).prepare();
			list = dao.query(prepare);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// Reached after a failed query too, since the catch leaves the list empty, so errors and
		// misses both return null.
		if (list.size() == 0) {
			return null;
		}
		return list.get(0);
	}

	public City getCityByCode(String cityCode) {
		List<City> list = new ArrayList<City>();
		try {
			QueryBuilder<City, Integer> queryBuilder = dao.queryBuilder();
			queryBuilder.where().eq("code", cityCode);
			PreparedQuery<City> prepare = queryBuilder.orderBy("_id", true).prepare();
			list = dao.query(prepare);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		if (list.size() == 0) {
			return null;
		}
		return list.get(0);
	}
}
