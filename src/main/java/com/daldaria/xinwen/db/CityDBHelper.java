package com.daldaria.xinwen.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.daldaria.xinwen.domain.City;

import java.sql.SQLException;

/**
 * SQLite数据库帮助类，city表
 */
public class CityDBHelper extends OrmLiteSqliteOpenHelper {

	//数据库名字
	private static final String DATABASE_NAME = "City";
	//数据库版本号
	private static final int DATABASE_VERSION = 1;

	public CityDBHelper(Context context) {
		//传入上下文、数据库名、CursorFactory、版本号
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * 数据库数据初始化
	 */
	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			TableUtils.createTable(this.connectionSource, City.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 数据库更新，删除city表后重建（deleteAll借此清空表）
	 */
	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource,
			int oldVersion, int newVersion) {

		try {
			TableUtils.dropTable(this.connectionSource, City.class, true);
			onCreate(database, this.connectionSource);
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

}
