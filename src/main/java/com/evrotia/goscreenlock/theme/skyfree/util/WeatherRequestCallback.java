/*
 * Runs one weather request for a city and turns its callbacks into messages on the locator's
 * handler: 10 for no network, 11 for a general error, 12 for no new data, and 13 with a
 * WeatherData built from the current conditions. The build time is the time the callback ran, not
 * a time taken from the response.
 */
package com.evrotia.goscreenlock.theme.skyfree.util;

import android.os.Message;

final class WeatherRequestCallback implements com.go.weather.request.WeatherRequestListener {
	final WeatherLocator owner;
	private final boolean cancelled;
	private com.go.weather.bean.CityWeather request;

	public WeatherRequestCallback(WeatherLocator owner, com.go.weather.bean.CityWeather request) {
		super();
		this.owner = owner;
		this.cancelled = false;
		this.request = request;
	}

	public final void startRequest() {
		com.go.weather.request.WeatherRequest task = new com.go.weather.request.WeatherRequest(owner.context, request, this);
		// The request is prepared, given the en_US language and then executed, in that order.
		task.prepare();
		task.setLanguage("en_US");
		task.execute();
	}

	@Override
	public final void onNetworkUnavailable() {
		if(owner.handler != null){
			owner.handler.sendEmptyMessage(10);
		}
	}

	@Override
	public final void onErrorGeneral() {
		if(owner.handler != null){
			owner.handler.sendEmptyMessage(11);
		}
	}

	@Override
	public final void onSuccess(com.go.weather.bean.CityWeather weather) {
		WeatherData data = new WeatherData();
		data.setCityId(weather.cityId);
		data.setCityName(weather.cityName);
		data.setWeatherType(weather.now.getWeatherType());
		data.setCurrTemp(weather.now.getCurrTemp());
		data.setHighTemp(weather.now.getHighTemp());
		data.setLowTemp(weather.now.getLowTemp());
		// WeatherHandler checks this stamp against the one-hour update interval to decide whether
		// to fetch again.
		data.setBuildTime(System.currentTimeMillis());
		Message message = Message.obtain();
		message.obj = data;
		message.what = 13;
		if(owner.handler != null){
			owner.handler.sendMessage(message);
		}
	}

	@Override
	public final void onNoNewData() {
		if(owner.handler != null){
			owner.handler.sendEmptyMessage(12);
		}
	}
}
