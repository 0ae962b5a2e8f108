/*
 * Robolectric tests of the clock and weather panel that RootView builds, read through
 * HostSupport.panel. They cover the redraw on the minute tick, the date format taken from the host
 * bundle, the next-alarm line read from system settings, and the temperature unit chosen by a
 * stored setting or by the locale. They also check that a weather broadcast from the service
 * updates the panel and the sky background. One test changes the default locale, and it is
 * restored after each test.
 */
package com.evrotia.goscreenlock.theme.skyfree.view;

import static com.evrotia.goscreenlock.theme.skyfree.view.HostSupport.*;
import static org.junit.Assert.*;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.text.format.Time;
import android.view.View;

import com.evrotia.goscreenlock.theme.skyfree.R;
import com.evrotia.goscreenlock.theme.skyfree.util.MyProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ClockWeatherViewTest {
    final Application app = RuntimeEnvironment.getApplication();
    final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    /**
     * Line indexes as in HostSupport.panel: 0 city, 1 current, 2 range, 3 time, 4 date, 5 alarm.
     */
    static String text(RootView root, int line) {
        return panel(root, line).getText().toString();
    }

    @Test
    public void timeTickRedrawsTheClock() {
        RootView root = start(bundle(7));
        // After 61 minutes of looper time, a tick must show the time read now, as HH:mm.
        idle(61 * 60 * 1000);
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        idle(0);
        Time now = new Time();
        now.setToNow();
        assertEquals(String.format("%02d:%02d", now.hour, now.minute), text(root, 3));
    }

    @Test
    public void dateUsesTheHostsFormatOrIsoByDefault() {
        String iso = DateFormat.format("yyyy-MM-dd", new Date()).toString();
        Bundle bundle = bundle(7);
        // Both "default" and a missing key give yyyy-MM-dd.
        bundle.putString("dateformat", "default");
        assertEquals(iso, text(start(bundle), 4));
        bundle.remove("dateformat");
        assertEquals(iso, text(start(bundle), 4));
    }

    @Test
    public void alarmLineNamesTheWeekdayAndHidesWithoutAlarm() {
        RootView root = start(bundle(7));
        Settings.System.putString(app.getContentResolver(),
                Settings.System.NEXT_ALARM_FORMATTED, "\u5468\u4e09 07:30");
        root.onResume();
        assertEquals(" WED 07:30", text(root, 5));
        assertEquals(View.VISIBLE, panel(root, 5).getVisibility());
        root.onPause();

        Settings.System.putString(app.getContentResolver(),
                Settings.System.NEXT_ALARM_FORMATTED, "");
        root.onResume();
        assertEquals(View.GONE, panel(root, 5).getVisibility());
        root.onPause();
    }

    @Test
    public void celsiusBySettingOrLocaleAndHiddenUnknownValues() {
        Locale.setDefault(Locale.CHINA);
        // Under the China locale, 71°F shows as 22°C, since (71-32)×5/9 ≈ 21.7.
        assertEquals("22°C", text(start(bundle(7)), 1));

        Locale.setDefault(Locale.US);
        ContentValues values = new ContentValues();
        // Stored settings f_first 1 and f_tscale 2 give Celsius even under the US locale.
        values.put("f_first", "1");
        values.put("f_tscale", "2");
        app.getContentResolver().insert(MyProvider.CONTENT_URI, values);
        Bundle bundle = bundle(7);
        // A high of 10000 must hide the range line.
        bundle.putFloat("hightemperature", 10000f);
        RootView root = start(bundle);
        assertEquals("22°C", text(root, 1));
        assertEquals(View.GONE, panel(root, 2).getVisibility());
    }

    @Test
    public void serviceBroadcastReachesThePanelAndTheSky() {
        RootView root = start(bundle(7));
        Intent weather = new Intent("com.evrotia.goscreenlock.theme.skyfree.weatherdfilter");
        // The extras are named as the service sends them. Type 5 must give bg_xiaxue as the sky
        // background.
        weather.putExtra("issucced", true);
        weather.putExtra("msg", "onStartCommand");
        weather.putExtra("cityname", "New York");
        weather.putExtra("type", 5);
        weather.putExtra("curr", 28f);
        weather.putExtra("high", 33f);
        weather.putExtra("low", 21f);
        app.sendBroadcast(weather);
        idle(0);
        assertEquals("New York", text(root, 0));
        assertEquals("28°F", text(root, 1));
        assertEquals("21°F\uff0f33°F", text(root, 2));
        assertEquals(R.drawable.bg_xiaxue, resId(root.skyView.getBackground()));
    }
}
