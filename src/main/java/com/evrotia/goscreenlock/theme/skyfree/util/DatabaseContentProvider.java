/*
 * Exposes the single weather table of the sky.db database through content URIs, so other code
 * reads and writes it through a ContentResolver instead of opening the database itself. onCreate
 * opens the database once and keeps the handle. query, insert and delete each act only when the
 * URI matches their own code and the handle is non-null; otherwise they return null, the URI
 * unchanged, or 0. The three URIs differ only in a trailing path segment that picks the operation,
 * not a row. update and getType do nothing.
 */
package com.evrotia.goscreenlock.theme.skyfree.util;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * 外部天气数据库访问类
 */
public class DatabaseContentProvider extends ContentProvider {
	/**
	 * Set once in onCreate. database stays null if opening failed, and every operation then falls
	 * back to its empty result.
	 */
	private WeatherDbHelper dbHelper = null;
	private SQLiteDatabase database = null;

	/**
	 * The root code -1 equals what match returns for an unknown URI, so such URIs fall through
	 * every case below.
	 */
	private static final UriMatcher uriMatcher = new UriMatcher(-1);

	// UriMatcher匹配码
	private static final int MATCHER_WEATHER_INFO_QUERY = 100;
	private static final int MATCHER_WEATHER_INFO_INSERT = 101;
	private static final int MATCHER_WEATHER_INFO_DELETE = 102;

	static {
		uriMatcher.addURI("com.evrotia.goscreenlock.theme.skyfree.provider", "tb_weather_info", MATCHER_WEATHER_INFO_QUERY);
		// The trailing 0 and 1 select insert and delete and are not row ids, so tb_weather_info/5
		// matches nothing.
		uriMatcher.addURI("com.evrotia.goscreenlock.theme.skyfree.provider", "tb_weather_info/0", MATCHER_WEATHER_INFO_INSERT);
		uriMatcher.addURI("com.evrotia.goscreenlock.theme.skyfree.provider", "tb_weather_info/1", MATCHER_WEATHER_INFO_DELETE);
	}

	public static final Uri WEATHER_INFO_URI = Uri
			.parse("content://com.evrotia.goscreenlock.theme.skyfree.provider/tb_weather_info");
	public static final Uri WEATHER_INFO_INSERT_URI = Uri
			.parse("content://com.evrotia.goscreenlock.theme.skyfree.provider/tb_weather_info/0");
	public static final Uri WEATHER_INFO_DELETE_URI = Uri
			.parse("content://com.evrotia.goscreenlock.theme.skyfree.provider/tb_weather_info/1");

	@Override
	public boolean onCreate() {
		dbHelper = new WeatherDbHelper(getContext());
		try {
			// Errors are only printed. The provider still reports itself created, with database
			// left null.
			database = dbHelper.getReadableDatabase();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		Cursor cur = null;
		// Only the bare table URI can be queried; the insert and delete URIs get a null cursor
		// here.
		switch (uriMatcher.match(uri)) {
		case MATCHER_WEATHER_INFO_QUERY:
			if (database != null) {
				cur = database.query(WeatherDbHelper.WEATHER_INFO_TABLE_NAME,
						projection, selection, selectionArgs, null, null,
						sortOrder);
			}
			break;
		}
		return cur;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		if (uri == null || values == null) {
			return null;
		}
		// 只对tb_weather_info/0做插入，其他Uri原样返回
		if (uriMatcher.match(uri) == MATCHER_WEATHER_INFO_INSERT) {
			if (database != null) {
				database.insert(
						WeatherDbHelper.WEATHER_INFO_TABLE_NAME, null,
						values);
			} else {
				return null;
			}
		}
		// A non-matching URI is returned unchanged although nothing was inserted, and the row id
		// from insert is not passed back.
		return uri;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int matcherCode = uriMatcher.match(uri);
		if (matcherCode == MATCHER_WEATHER_INFO_DELETE) {
			if (database != null) {
				// Returns the number of rows removed; a null selection removes every row.
				return database.delete(WeatherDbHelper.WEATHER_INFO_TABLE_NAME,
						selection, selectionArgs);
			}
		}
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		return 0;
	}

}
