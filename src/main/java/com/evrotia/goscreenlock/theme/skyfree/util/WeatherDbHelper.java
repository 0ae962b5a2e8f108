/*
 * Creates and upgrades the sky.db SQLite database, which holds one table of weather readings. Its
 * column names are the public constants that the provider and storage code use. onCreate builds
 * the table. onUpgrade drops the table and builds it again, so any stored reading is lost whenever
 * DATABASE_VERSION goes up.
 */
package com.evrotia.goscreenlock.theme.skyfree.util;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 外部天气数据库
 */
public final class WeatherDbHelper extends SQLiteOpenHelper {
	public static final String WEATHER_INFO_TABLE_NAME = "tb_weather_info";
	public static final String WEATHER_BUILD_TIME = "weather_build_time";
	public static final String WEATHER_CITY_ID = "city_id";
	public static final String WEATHER_CITY_NAME = "city_name";
	public static final String WEATHER_TYPE = "weather_type";
	public static final String WEATHER_CURR_T = "weather_curr_t";
	public static final String WEATHER_HIGH_T = "weather_high_t";
	public static final String WEATHER_LOW_T = "weather_low_t";

	private static final String DATABASE_NAME = "sky.db";
	/**
	 * When this value goes up, onUpgrade runs on existing databases.
	 */
	private static final int DATABASE_VERSION = 2;

	public WeatherDbHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		// IF NOT EXISTS makes a repeated call harmless. An SQLException is printed and swallowed,
		// so the table may be missing.
		try {
			//创建城市天气信息表
			final String SQL_CREATE_TABLE_INFO_EN =
				"CREATE TABLE IF NOT EXISTS "
					+ WEATHER_INFO_TABLE_NAME
					+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ WEATHER_CITY_ID + " TEXT,"
					+ WEATHER_CITY_NAME + " TEXT,"
					+ WEATHER_TYPE + " INTEGER,"
					+ WEATHER_CURR_T + " FLOAT,"
					+ WEATHER_HIGH_T + " FLOAT,"
					+ WEATHER_LOW_T + " FLOAT,"
					+ WEATHER_BUILD_TIME + " LONG"
					+ ");";
			// By SQLite's type-affinity rules, FLOAT gives REAL affinity and LONG gives NUMERIC
			// affinity.
			db.execSQL(SQL_CREATE_TABLE_INFO_EN);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + WEATHER_INFO_TABLE_NAME);
		onCreate(db);
	}
}
