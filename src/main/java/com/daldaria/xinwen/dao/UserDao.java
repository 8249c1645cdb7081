/*
 * Keeps the locally stored user in an ORMLite table; the Weibo, Renren and update tasks call
 * deleteAll then addUser to swap the stored user, and getUser reads it back as the row with the
 * lowest _id.
 */
package com.daldaria.xinwen.dao;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.daldaria.xinwen.db.UserDBHelper;
import com.daldaria.xinwen.domain.User;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class UserDao {
	private Context context;
	private UserDBHelper helper;
	private Dao<User, Integer> dao;

	public UserDao(Context context) {
		this.context = context;
		helper = new UserDBHelper(this.context);
		try {
			dao = helper.getDao(User.class);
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

	public int addUser(User user) {
		int flag = -1;
		try {
			// Returns the row count from create, or -1 on SQLException.
			flag = dao.create(user);
		} catch (SQLException e) {
			e.printStackTrace();
			flag = -1;
		}
		return flag;
	}

	public int deleteAll() {
		// Returns 1 without checking the outcome of onUpgrade.
		helper.onUpgrade(helper.getWritableDatabase(), 0, 0);
		return 1;
	}

	public User getUser() {
		List<User> users = new ArrayList<User>();
		QueryBuilder<User, Integer> queryBuilder = dao.queryBuilder();
		try {
			// With several rows, only the first in ascending _id order is returned; no rows or an
			// error gives null.
			PreparedQuery<User> prepare = queryBuilder.orderBy("_id", true).prepare();
			users = dao.query(prepare);
			if (users.size() == 0) {
				return null;
			}
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
		return users.get(0);
	}
}
