/*
 * Stores a YouMeng record in a local ORMLite table through its own helper: addYoumeng inserts,
 * deleteAll resets the table via the helper's onUpgrade, and getYoumeng returns the row with the
 * lowest _id.
 */
package com.daldaria.xinwen.dao;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.daldaria.xinwen.db.YoumengDBHelper;
import com.daldaria.xinwen.domain.YouMeng;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class YoumengDao {

	private Context context;
	private YoumengDBHelper helper;
	private Dao<YouMeng, Integer> dao;

	public YoumengDao(Context context) {
		this.context = context;
		helper = new YoumengDBHelper(context);
		try {
			dao = helper.getDao(YouMeng.class);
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

	public int addYoumeng(YouMeng youMeng) {
		int flag = -1;
		try {
			// Returns the create row count, or -1 when the insert throws.
			flag = dao.create(youMeng);
		} catch (SQLException e) {
			e.printStackTrace();
			flag = -1;
		}
		return flag;
	}

	public int deleteAll() {
		// Returns 1 whatever onUpgrade does, so the value carries no success information.
		helper.onUpgrade(helper.getWritableDatabase(), 0, 0);
		return 1;
	}

	public YouMeng getYoumeng() {
		List<YouMeng> youmengs = new ArrayList<YouMeng>();
		// Built outside the try, so a null dao from a failed constructor throws
		// NullPointerException rather than returning null.
		QueryBuilder<YouMeng, Integer> queryBuilder = dao.queryBuilder();
		try {
			PreparedQuery<YouMeng> prepare = queryBuilder.orderBy("_id", true).prepare();
			youmengs = dao.query(prepare);
			if (youmengs.size() == 0) {
				return null;
			}
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
		return youmengs.get(0);
	}
}
