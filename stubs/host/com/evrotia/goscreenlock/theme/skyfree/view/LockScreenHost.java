/*
 * Stand-in for the lock-screen host app, which can't be had here. It does the host's part under
 * Robolectric: reads its settings (-Dhost.settings, default stubs/host.properties), creates
 * RootView in an Activity, drives its lifecycle, starts the WeatherService that the theme asks
 * for, hands on onMonitor bundles and a drag path, then saves a screenshot and prints what shows.
 * Run: mvn -q test -Dtest=LockScreenHost -Dhost.settings=stubs/host.properties
 */
package com.evrotia.goscreenlock.theme.skyfree.view;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.skyfree.util.WeatherService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LockScreenHost {
    static final List<String> BOOLEANS = Arrays.asList("isdisplaydate", "islocksound",
            "isunlocksound", "isquake", "isfullscreen", "isweatherserviceopened");
    static final List<String> INTS = Arrays.asList("istime24", "call", "sms", "batterystate",
            "batterylevel", "lockbg", "musicmode", "weathertype", "param");
    static final List<String> FLOATS = Arrays.asList("currtemperature", "hightemperature",
            "lowtemperature");
    static final List<String> STRINGS = Arrays.asList("dateformat", "name", "cityname", "type");

    final Application app = RuntimeEnvironment.getApplication();
    final List<Intent> unlocks = new ArrayList<>();
    Properties settings = new Properties();

    /** Puts the value in the bundle with the type that RootView reads the key as. */
    static void put(Bundle bundle, String key, String value) {
        if (BOOLEANS.contains(key)) {
            bundle.putBoolean(key, Boolean.parseBoolean(value));
        } else if (INTS.contains(key)) {
            bundle.putInt(key, Integer.parseInt(value));
        } else if (FLOATS.contains(key)) {
            bundle.putFloat(key, Float.parseFloat(value));
        } else if (STRINGS.contains(key)) {
            bundle.putString(key, value);
        }
    }

    int setting(String key, int otherwise) {
        return Integer.parseInt(settings.getProperty(key, String.valueOf(otherwise)));
    }

    void runLooper(int millis) throws InterruptedException {
        for (int t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5); // lets the weather fetch thread run
        }
    }

    @Test
    public void run() throws Exception {
        try (InputStream in = new FileInputStream(
                System.getProperty("host.settings", "stubs/host.properties"))) {
            settings.load(in);
        }
        Bundle bundle = new Bundle();
        for (String key : settings.stringPropertyNames()) {
            put(bundle, key, settings.getProperty(key));
        }
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                unlocks.add(intent);
            }
        }, new IntentFilter("com.evrotia.goscreenlock.unlock"));

        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        RuntimeEnvironment.setQualifiers("w" + setting("host.width", 480) + "dp-h"
                + setting("host.height", 800) + "dp-mdpi");
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class);
        Activity activity = controller.get();
        activity.setTheme(android.R.style.Theme_DeviceDefault_NoActionBar_Fullscreen);
        controller.create();
        RootView root = new RootView(activity);
        activity.setContentView(root);
        controller.start().resume().visible();
        root.onStart(bundle);
        root.onResume();

        ServiceController<WeatherService> service = null;
        Intent started = shadowOf(app).getNextStartedService();
        if (started != null && WeatherService.class.getName().equals(started.getComponent().getClassName())) {
            LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
            shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
            service = Robolectric.buildService(WeatherService.class, started).create().startCommand(0, 1);
            Location fix = new Location(LocationManager.NETWORK_PROVIDER);
            fix.setLatitude(Double.parseDouble(settings.getProperty("host.latitude", "0")));
            fix.setLongitude(Double.parseDouble(settings.getProperty("host.longitude", "0")));
            shadowOf(locations).simulateLocation(fix);
            System.out.println("host: started WeatherService at " + fix.getLatitude() + ","
                    + fix.getLongitude());
        }
        runLooper(100);

        for (int n = 1; settings.getProperty("monitor." + n) != null; n++) {
            String[] parts = settings.getProperty("monitor." + n).split(",");
            Bundle monitor = new Bundle();
            monitor.putString("type", parts[0].trim());
            for (int i = 1; i < parts.length; i++) {
                String[] pair = parts[i].split("=", 2);
                if (pair.length == 1) {
                    monitor.putInt("param", Integer.parseInt(pair[0].trim()));
                } else {
                    put(monitor, pair[0].trim(), pair[1].trim());
                }
            }
            root.onMonitor(monitor);
            System.out.println("host: onMonitor " + monitor);
        }

        String drag = settings.getProperty("host.drag", "").trim();
        if (!drag.isEmpty()) {
            String[] points = drag.split("\\s+");
            long down = SystemClock.uptimeMillis();
            for (int i = 0; i < points.length; i++) {
                String[] xy = points[i].split(",");
                int action = i == 0 ? MotionEvent.ACTION_DOWN
                        : i == points.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
                root.dispatchTouchEvent(MotionEvent.obtain(down, down + 20 * i, action,
                        Float.parseFloat(xy[0]), Float.parseFloat(xy[1]), 0));
            }
            System.out.println("host: dragged " + drag);
        }

        runLooper(setting("host.millis", 2000));

        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        String path = settings.getProperty("host.screenshot", "target/lockscreen.png");
        try (OutputStream out = new FileOutputStream(path)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("host: screenshot " + path + " (" + shot.getWidth() + "x" + shot.getHeight() + ")");

        String[] lines = { "city", "current", "range", "time", "date", "alarm" };
        for (int i = 0; i < lines.length; i++) {
            TextView line = (TextView) root.effectView.getChildAt(i);
            System.out.println("panel " + lines[i] + ": "
                    + (line.getVisibility() == View.VISIBLE ? line.getText() : "(hidden)"));
        }
        String[] states = { "", "overcast", "rain", "snow", "sunny" };
        System.out.println("weather state: " + root.currentState + " " + states[root.currentState]);
        System.out.println("call badge: " + badge(root.infoView.callBadge));
        System.out.println("sms badge: " + badge(root.infoView.smsBadge));
        for (Intent unlock : unlocks) {
            System.out.println("unlock broadcast: " + unlock.getAction() + " " + unlock.getExtras());
        }

        root.onPause();
        root.onStop();
        root.onDestroy();
        boolean released = shadowOf(app).getReceiversForIntent(
                new Intent("com.evrotia.goscreenlock.theme.skyfree.weatherdfilter")).isEmpty()
                && shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_TIME_TICK)).isEmpty();
        System.out.println("receivers released: " + released);
        Intent stopped = shadowOf(app).getNextStoppedService();
        if (service != null && stopped != null) {
            service.destroy();
            System.out.println("service stopped: " + stopped.getComponent().getClassName());
        }
    }

    static String badge(TextView badge) {
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "(hidden)";
    }
}
