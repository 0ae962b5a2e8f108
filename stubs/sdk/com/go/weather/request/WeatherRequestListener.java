/*
 * Stand-in for the outside weather SDK (com.go.weather), which can't be had here: the outcomes of
 * a WeatherRequest.
 */
package com.go.weather.request;

import com.go.weather.bean.CityWeather;

public interface WeatherRequestListener {
    void onNetworkUnavailable();

    void onErrorGeneral();

    void onSuccess(CityWeather weather);

    void onNoNewData();
}
