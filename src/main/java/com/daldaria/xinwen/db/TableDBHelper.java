package com.daldaria.xinwen.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * SQLite数据库帮助类：一个数据库一张表，表由domain类定义
 */
public class TableDBHelper extends OrmLiteSqliteOpenHelper {

	//数据库版本号
	private static final int DATABASE_VERSION = 1;
	//表对应的domain类
	private Class<?> tableClass;

	public TableDBHelper(Context context, String databaseName, Class<?> tableClass) {
		//传入上下文、数据库名、CursorFactory、版本号
		super(context, databaseName, null, DATABASE_VERSION);
		this.tableClass = tableClass;
	}

	/**
	 * 数据库数据初始化
	 */
	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			TableUtils.createTable(this.connectionSource, tableClass);
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 数据库更新，删除表后重建（deleteAll借此清空表）
	 */
	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource,
			int oldVersion, int newVersion) {

		try {
			TableUtils.dropTable(this.connectionSource, tableClass, true);
			onCreate(database, this.connectionSource);
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

}
