/*
 * Keeps the category list in a local ORMLite table: addAll inserts a list, deleteAll resets the
 * table through the helper, and getAll reads every row ordered by _id ascending.
 */
package com.daldaria.xinwen.dao;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.daldaria.xinwen.db.CategoryDBHelper;
import com.daldaria.xinwen.domain.Category;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class CategoryDao {
	private Context context;
	private CategoryDBHelper helper;
	private Dao<Category, Integer> dao;

	public CategoryDao(Context context) {
		this.context = context;
		helper = new CategoryDBHelper(context);
		try {
			// On SQLException dao stays null, and getAll then throws NullPointerException because
			// queryBuilder is called outside its try block.
			dao = helper.getDao(Category.class);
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

	public int addAll(List<Category> categories) {
		int flag = -1;
		try {
			// Inserts stop at the first SQLException and -1 is returned, but rows created before
			// it are not removed.
			for (Category category : categories) {
				dao.create(category);
			}
			flag = 1;
		} catch (SQLException e) {
			e.printStackTrace();
			flag = -1;
		}
		return flag;
	}

	public int deleteAll() {
		// Always returns 1; the helper's onUpgrade with versions 0 and 0 does the work.
		helper.onUpgrade(helper.getWritableDatabase(), 0, 0);
		return 1;
	}

	/**
	 * 获取所有类别
	 * 
	 * @return
	 */
	public List<Category> getAll() {
		List<Category> list = new ArrayList<Category>();
		QueryBuilder<Category, Integer> queryBuilder = dao.queryBuilder();
		try {
			PreparedQuery<Category> prepare = queryBuilder.orderBy("_id", true).prepare();
			list = dao.query(prepare);
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return list;
	}
}
