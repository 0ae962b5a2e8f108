/*
 * Robolectric tests of two content providers, used through the application's ContentResolver. The
 * weather test saves one record twice and expects a single row that loads back equal. It then
 * checks that an insert and a delete sent straight to the weather URI leave that row in place. The
 * settings test reads the value of a column before anything is written, then reads back values
 * written by insert.
 */
package com.evrotia.goscreenlock.theme.skyfree.util;

import static org.junit.Assert.*;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProvidersTest {
    final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    int weatherRows() {
        // try-with-resources closes the cursor. Returns how many rows the weather URI gives.
        try (Cursor cursor = resolver.query(DatabaseContentProvider.WEATHER_INFO_URI, null, null, null, null)) {
            return cursor.getCount();
        }
    }

    @Test
    public void weatherStoreKeepsOneRecordAndIgnoresOtherPaths() {
        WeatherStorage storage = new WeatherStorage(RuntimeEnvironment.getApplication());
        WeatherData weather = new WeatherData();
        weather.setCityId("2643743");
        weather.setCityName("London");
        weather.setWeatherType(4);
        weather.setCurrTemp(52f);
        weather.setHighTemp(57f);
        weather.setLowTemp(46f);
        weather.setBuildTime(1234567890123L);
        storage.saveWeather(weather);
        // Saving the same record a second time must replace the row, not add one.
        storage.saveWeather(weather);
        assertEquals(1, weatherRows());
        // Compared through toString, so every field printed there must survive the save and load.
        assertEquals(weather.toString(), storage.loadWeather().toString());

        ContentValues values = new ContentValues();
        values.put(WeatherDbHelper.WEATHER_CITY_NAME, "Elsewhere");
        resolver.insert(DatabaseContentProvider.WEATHER_INFO_URI, values);
        assertEquals(0, resolver.delete(DatabaseContentProvider.WEATHER_INFO_URI, null, null));
        assertEquals(1, weatherRows());
    }

    @Test
    public void settingsReadBackAndDefaultToZero() {
        try (Cursor unset = resolver.query(MyProvider.CONTENT_URI, null, null, null, null)) {
            unset.moveToFirst();
            // Before any insert, column 1 of the settings cursor reads "0".
            assertEquals("0", unset.getString(1));
        }

        ContentValues values = new ContentValues();
        values.put("f_first", "1");
        values.put("f_tscale", "2");
        resolver.insert(MyProvider.CONTENT_URI, values);
        try (Cursor saved = resolver.query(MyProvider.CONTENT_URI, null, null, null, null)) {
            saved.moveToFirst();
            assertEquals("1", saved.getString(saved.getColumnIndex("f_first")));
            assertEquals("2", saved.getString(saved.getColumnIndex("f_tscale")));
        }
    }
}
