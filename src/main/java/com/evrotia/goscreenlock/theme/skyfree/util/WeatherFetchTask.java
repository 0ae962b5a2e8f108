/*
 * A Runnable that builds a weather request from the located city's name and id. It starts the
 * request through WeatherRequestCallback, which reports the outcome to the locator's handler.
 */
package com.evrotia.goscreenlock.theme.skyfree.util;

/**
 * Runs on its own thread; location must be non-null.
 */
final class WeatherFetchTask implements Runnable {
	final WeatherLocator owner;
	private final com.go.weather.bean.CityLocation location;

	WeatherFetchTask(WeatherLocator owner, com.go.weather.bean.CityLocation location) {
		super();
		this.owner = owner;
		this.location = location;
	}

	public final void run() {
		new WeatherRequestCallback(owner, new com.go.weather.bean.CityWeather(location.getCityName(), location.getCityId())).startRequest();
	}
}
