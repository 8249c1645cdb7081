/*
 * Opens an SQLite database named "LikeArticle" through OrmLite and manages the one table mapped
 * from LikeArticle. Android calls onCreate when the database file is first made and onUpgrade when
 * DATABASE_VERSION is higher than the stored version.
 */
package com.daldaria.xinwen.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.daldaria.xinwen.domain.LikeArticle;

import java.sql.SQLException;

public class LikeArticleDBHelper extends OrmLiteSqliteOpenHelper {

	//数据库名字
	private static final String DATABASE_NAME = "LikeArticle";
	//数据库版本号
	private static final int DATABASE_VERSION = 1;  
  
	public LikeArticleDBHelper(Context context) {
		//传入上下文、数据库名、CursorFactory、版本好
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * 数据库数据初始化
	 */
	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			// This uses the helper's own connectionSource field, not the parameter. A failure is
			// only printed, so the table may be left missing.
			TableUtils.createTable(this.connectionSource, LikeArticle.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		  
	}

	/**
	 * 数据库更新
	 */
	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource,
			int oldVersion, int newVersion) {
		
		try {
			// The true flag tells OrmLite to ignore errors, so a missing table does not block the
			// recreate step below.
			TableUtils.dropTable(this.connectionSource, LikeArticle.class, true);
			onCreate(database, this.connectionSource);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
	}

}
