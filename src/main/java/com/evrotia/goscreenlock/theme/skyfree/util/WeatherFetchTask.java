package com.evrotia.goscreenlock.theme.skyfree.util;

/**
 * Runs on its own thread; result must be non-null.
 */
final class WeatherFetchTask implements Runnable {
	final WeatherLocator owner;
	private final com.go.weather.bean.CityLocation result;

	WeatherFetchTask(WeatherLocator owner, com.go.weather.bean.CityLocation result) {
		super();
		this.owner = owner;
		this.result = result;
	}

	public final void run() {
		new WeatherRequestCallback(owner, new com.go.weather.bean.CityWeather(result.getCityName(), result.getCityId())).startRequest();
	}
}
