/*
 * Stand-in for the outside weather SDK (com.go.weather), which can't be had here. It asks
 * Android's LocationManager for a fix and finds the nearest city of the weather server stand-in.
 *
 * Methods: 1 network provider, 2 GPS provider, 3 passive provider.
 * onLocationError codes: 6 network provider off, 7 no network fix in time,
 *                        1 GPS provider off,     2 no GPS fix in time,
 *                        4 passive provider off, 5 no passive fix in time.
 * onLocationFailed(3): a fix came, but the server's city table can't be read.
 * A fix goes to onLocationChanged; handleLocation(fix) then reports onLocationSuccess.
 */
package com.go.weather.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.go.weather.bean.CityLocation;
import com.go.weather.server.WeatherServer;

import java.io.IOException;
import java.util.Properties;

public class LocationHelper {
    private static final String[] PROVIDERS = {
            LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER,
            LocationManager.PASSIVE_PROVIDER };
    private static final int[] OFF_CODES = { 6, 1, 4 };
    private static final int[] TIMEOUT_CODES = { 7, 2, 5 };

    private final LocationManager manager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationResultListener listener;
    private LocationListener updates;

    public LocationHelper(Context context, String locale) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void requestLocation(int requestCode, int method, int timeoutSeconds,
            LocationResultListener resultListener) {
        stop();
        listener = resultListener;
        int index = method - 1;
        if (!manager.isProviderEnabled(PROVIDERS[index])) {
            resultListener.onLocationError(OFF_CODES[index]);
            return;
        }
        updates = location -> {
            stop();
            resultListener.onLocationChanged(location);
        };
        manager.requestLocationUpdates(PROVIDERS[index], 0, 0, updates, Looper.getMainLooper());
        handler.postDelayed(() -> {
            stop();
            resultListener.onLocationError(TIMEOUT_CODES[index]);
        }, timeoutSeconds * 1000L);
    }

    public void handleLocation(Location location) {
        Properties data;
        try {
            data = WeatherServer.load();
        } catch (IOException e) {
            listener.onLocationFailed(3);
            return;
        }
        String nearestId = null;
        String nearestName = null;
        float nearest = Float.MAX_VALUE;
        float[] distance = new float[1];
        for (String key : data.stringPropertyNames()) {
            if (key.startsWith("city.")) {
                String[] city = data.getProperty(key).split(",");
                Location.distanceBetween(location.getLatitude(), location.getLongitude(),
                        Double.parseDouble(city[1].trim()), Double.parseDouble(city[2].trim()),
                        distance);
                if (distance[0] < nearest) {
                    nearest = distance[0];
                    nearestId = key.substring("city.".length());
                    nearestName = city[0].trim();
                }
            }
        }
        if (nearestId == null) {
            listener.onLocationFailed(3);
        } else {
            listener.onLocationSuccess(new CityLocation(nearestId, nearestName));
        }
    }

    public void stop() {
        if (updates != null) {
            manager.removeUpdates(updates);
            updates = null;
        }
        handler.removeCallbacksAndMessages(null);
    }
}
