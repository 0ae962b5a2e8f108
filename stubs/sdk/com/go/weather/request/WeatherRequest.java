/*
 * Stand-in for the outside weather SDK (com.go.weather), which can't be had here. It fetches a
 * city's weather from the weather server stand-in (WeatherServer) when a network is active.
 */
package com.go.weather.request;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.go.weather.bean.CityWeather;
import com.go.weather.server.WeatherServer;

import java.io.IOException;
import java.util.Properties;

public class WeatherRequest {
    private final Context context;
    private final CityWeather weather;
    private final WeatherRequestListener listener;

    public WeatherRequest(Context context, CityWeather weather, WeatherRequestListener listener) {
        this.context = context;
        this.weather = weather;
        this.listener = listener;
    }

    /** Drops any weather from an earlier request. */
    public void prepare() {
        weather.now = null;
    }

    /** The server stand-in's data has one language, so there is nothing to choose. */
    public void setLanguage(String language) {
    }

    public void execute() {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            listener.onNetworkUnavailable();
            return;
        }
        try {
            Properties data = WeatherServer.load();
            String value = data.getProperty("weather." + weather.cityId);
            if (value == null) {
                listener.onNoNewData();
                return;
            }
            String[] now = value.split(",");
            weather.now = new CityWeather.Now(Integer.parseInt(now[0].trim()),
                    Float.parseFloat(now[1].trim()), Float.parseFloat(now[2].trim()),
                    Float.parseFloat(now[3].trim()));
        } catch (IOException | RuntimeException e) {
            listener.onErrorGeneral();
            return;
        }
        listener.onSuccess(weather);
    }
}
