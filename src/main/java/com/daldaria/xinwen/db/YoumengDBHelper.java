/*
 * Follows the same pattern for the "Youmeng" database and its one table mapped from YouMeng. The
 * table is created on first open, then dropped and rebuilt whenever the version number grows.
 */
package com.daldaria.xinwen.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.daldaria.xinwen.domain.YouMeng;

import java.sql.SQLException;

/**
 * SQLite数据库帮助类
 */
public class YoumengDBHelper extends OrmLiteSqliteOpenHelper {

	//数据库名字
	private static final String DATABASE_NAME = "Youmeng";
	//数据库版本号
	private static final int DATABASE_VERSION = 1;  
  
	public YoumengDBHelper(Context context) {
		//传入上下文、数据库名、CursorFactory、版本好
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * 数据库数据初始化
	 */
	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			// The SQLException is caught and printed, so onCreate returns normally even when the
			// table was not created.
			TableUtils.createTable(this.connectionSource, YouMeng.class);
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
			// Dropping and then creating means an upgrade keeps no rows. The ignore-errors flag
			// lets the drop pass when the table does not exist.
			TableUtils.dropTable(this.connectionSource, YouMeng.class, true);
			onCreate(database, this.connectionSource);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
	}

}
