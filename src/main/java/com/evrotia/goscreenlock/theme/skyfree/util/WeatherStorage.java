/*
 * Saves and loads the current weather reading through DatabaseContentProvider instead of using the
 * database directly. saveWeather deletes every stored row and then inserts the new one, leaving
 * only that reading. loadWeather reads the first row back into a WeatherData, or returns null if
 * there is none.
 */
package com.evrotia.goscreenlock.theme.skyfree.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

public final class WeatherStorage {
	private Context context = null;

	public WeatherStorage(Context context) {
		this.context = context;
	}

	/**
	 * 保存天气信息
	 * @param weather 新的天气信息
	 * @return 保存成功true，失败false
	 */
	public final boolean saveWeather(WeatherData weather) {
		if (weather == null) {
			return false;
		}

		//删除数据库记录
		context.getContentResolver().delete(
				DatabaseContentProvider.WEATHER_INFO_DELETE_URI, null, null);
		//保存记录
		ContentValues values = new ContentValues();
		// The keys are WeatherDbHelper's column names, so they must match the table created there.
		values.put(WeatherDbHelper.WEATHER_CITY_ID, weather.getCityId());
		values.put(WeatherDbHelper.WEATHER_CITY_NAME, weather.getCityName());
		values.put(WeatherDbHelper.WEATHER_TYPE, weather.getWeatherType());
		values.put(WeatherDbHelper.WEATHER_CURR_T, weather.getCurrTemp());
		values.put(WeatherDbHelper.WEATHER_HIGH_T, weather.getHighTemp());
		values.put(WeatherDbHelper.WEATHER_LOW_T, weather.getLowTemp());
		values.put(WeatherDbHelper.WEATHER_BUILD_TIME, weather.getBuildTime());
		context.getContentResolver().insert(
				DatabaseContentProvider.WEATHER_INFO_INSERT_URI, values);
		// true only means weather was non-null; the results of the delete and the insert are not
		// checked.
		return true;
	}

	/**
	 * 加载天气信息
	 * @return 加载到的天气信息，不存在返回null
	 */
	public final WeatherData loadWeather() {
		WeatherData weather = null;
		// A null projection and a null sort order return all columns in the database's own row
		// order, and only the first row is read.
		Cursor cursor = context.getContentResolver().query(
				DatabaseContentProvider.WEATHER_INFO_URI, null, null,
				null, null);
		// A null cursor, which the provider returns when its database failed to open, yields null,
		// the same result as an empty table.
		if (cursor != null) {
			if (cursor.moveToNext()) {
				weather = new WeatherData();
				weather.setCityId(cursor.getString(cursor
						.getColumnIndex(WeatherDbHelper.WEATHER_CITY_ID)));
				weather.setCityName(cursor.getString(cursor
						.getColumnIndex(WeatherDbHelper.WEATHER_CITY_NAME)));
				weather.setWeatherType(cursor.getInt(cursor
						.getColumnIndex(WeatherDbHelper.WEATHER_TYPE)));
				weather.setCurrTemp(cursor.getFloat(cursor
						.getColumnIndex(WeatherDbHelper.WEATHER_CURR_T)));
				weather.setHighTemp(cursor.getFloat(cursor
						.getColumnIndex(WeatherDbHelper.WEATHER_HIGH_T)));
				weather.setLowTemp(cursor.getFloat(cursor
						.getColumnIndex(WeatherDbHelper.WEATHER_LOW_T)));
				weather.setBuildTime((cursor.getLong(cursor
						.getColumnIndex(WeatherDbHelper.WEATHER_BUILD_TIME))));
			}
			cursor.close();
		}

		return weather;
	}
}
