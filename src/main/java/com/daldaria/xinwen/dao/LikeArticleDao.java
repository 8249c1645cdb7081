/*
 * Keeps a local set of liked articles keyed by article id: adding skips ids already present,
 * deleting removes one by id, and getById, which both rely on, finds a row by id.
 */
package com.daldaria.xinwen.dao;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.daldaria.xinwen.db.LikeArticleDBHelper;
import com.daldaria.xinwen.domain.LikeArticle;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class LikeArticleDao {

	private Context context;
	private LikeArticleDBHelper helper;
	private Dao<LikeArticle, Integer> dao;

	public LikeArticleDao(Context context) {
		super();
		this.context = context;
		helper = new LikeArticleDBHelper(context);
		try {
			dao = helper.getDao(LikeArticle.class);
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

	public int addlikeArticle(LikeArticle la) {
		int flag = -1;
		try {
			// Duplicate check: an existing row with the same id makes the method return 0 without
			// inserting; a new row returns the create count, normally 1, and errors return -1.
			LikeArticle article = getById(la.getId());
			if (article == null) {
				flag = dao.create(la);
			} else {
				flag = 0;
			}

		} catch (SQLException e) {
			e.printStackTrace();
			flag = -1;
		}
		return flag;
	}

	public int deleteLikeArticleById(int id) {
		LikeArticle article = getById(id);
		// Stays -1 when no row has this id or the delete throws; otherwise it is the count of rows
		// deleted.
		int flag = -1;
		if (article != null) {
			try {
				flag = dao.delete(article);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return flag;
	}

	public LikeArticle getById(int id) {
		List<LikeArticle> list = new ArrayList<LikeArticle>();
		try {
			QueryBuilder<LikeArticle, Integer> queryBuilder = dao.queryBuilder();
			queryBuilder.where().eq("id", id);
			PreparedQuery<LikeArticle> prepare = queryBuilder.orderBy("id", true).prepare();
			list = dao.query(prepare);
			// Null for no match and for a failed query alike.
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
