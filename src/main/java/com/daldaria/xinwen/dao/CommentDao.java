/*
 * Opens the ORMLite DAO for Comment rows through its own CommentDBHelper and, on garbage
 * collection, releases and closes that helper; no query methods are defined here.
 */
package com.daldaria.xinwen.dao;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.daldaria.xinwen.db.CommentDBHelper;
import com.daldaria.xinwen.domain.Comment;

import java.sql.SQLException;

public class CommentDao {

	private Context context;
	private CommentDBHelper helper;
	private Dao<Comment, Integer> dao;

	public CommentDao(Context context) {
		super();
		this.context = context;
		helper = new CommentDBHelper(context);
		try {
			dao = helper.getDao(Comment.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void finalize() throws Throwable {
		// Called only by the garbage collector, so when the helper closes is not predictable.
		OpenHelperManager.releaseHelper();
		helper.close();
		helper = null;
		super.finalize();
	}
}
