/*
 * Wraps an ORMLite DAO for Article rows: bulk insert, wiping the table, reading all or only liked
 * articles in ascending id order, lookup by id and update. Apart from deleteAll, the methods catch
 * SQLException and report failure through their return value (-1, null or an empty list) instead
 * of throwing.
 */
package com.daldaria.xinwen.dao;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.daldaria.xinwen.db.ArticleDBHelper;
import com.daldaria.xinwen.domain.Article;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ArticleDao {
	private Context context;
	private ArticleDBHelper helper;
	private Dao<Article, Integer> dao;

	public ArticleDao(Context context) {
		this.context = context;
		helper = new ArticleDBHelper(this.context);
		// If getDao fails, dao stays null and later calls throw NullPointerException, which their
		// SQLException catch blocks do not handle.
		try {
			dao = helper.getDao(Article.class);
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

	/**
	 * 添加一系列文章
	 * 
	 * @param articles
	 *            文章列表
	 * @return 是(1)否(-1)成功
	 */
	public int addAll(List<Article> articles) {
		int flag = -1;
		try {
			// Rows are created one by one without a transaction, so a failure partway returns -1
			// while the rows inserted before it stay stored.
			for (Article article : articles) {
				dao.create(article);
			}
			flag = 1;
		} catch (SQLException e) {
			e.printStackTrace();
			flag = -1;
		}
		return flag;
	}

	/**
	 * 删除所有文章列表
	 * 
	 * @return 1
	 */
	public int deleteAll() {
		// Delegates to the helper's onUpgrade with versions 0 and 0 on the writable database; the
		// return is 1 regardless of what that does.
		helper.onUpgrade(helper.getWritableDatabase(), 0, 0);
		return 1;
	}

	/**
	 * 按ID递增,获取全部文章
	 * 
	 * @return
	 */
	public List<Article> getAll() {
		List<Article> list = new ArrayList<Article>();
		try {
			QueryBuilder<Article, Integer> queryBuilder = dao.queryBuilder();
			PreparedQuery<Article> prepare = queryBuilder.orderBy("id", true).prepare();
			list = dao.query(prepare);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 按ID递增,获取喜欢的文章
	 * 
	 * @return
	 */
	public List<Article> getAllLike() {
		List<Article> list = new ArrayList<Article>();
		try {
			QueryBuilder<Article, Integer> queryBuilder = dao.queryBuilder();
			// The liked column is compared with the string "1".
			queryBuilder.where().eq("liked", "1");
			PreparedQuery<Article> prepare = queryBuilder.orderBy("id", true).prepare();
			list = dao.query(prepare);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}

	public Article getArticleById(int id) {
		List<Article> list = new ArrayList<Article>();
		try {
			QueryBuilder<Article, Integer> queryBuilder = dao.queryBuilder();
			// Returns the first match, or null when nothing matches or the query throws.
			queryBuilder.where().eq("id", id);
			PreparedQuery<Article> prepare = queryBuilder.orderBy("id", true).prepare();
			list = dao.query(prepare);
			if (list.size() == 0) {
				return null;
			}
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
		return list.get(0);
	}

	public int update(Article article) {
		int updateRow = 0;
		try {
			// Returns the number of rows ORMLite updated, 0 when no row has this article's id, or
			// -1 on SQLException.
			updateRow = dao.update(article);
		} catch (SQLException e) {
			e.printStackTrace();
			updateRow = -1;
		}
		return updateRow;
	}
}
