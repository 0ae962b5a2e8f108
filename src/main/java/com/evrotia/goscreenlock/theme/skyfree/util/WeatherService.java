/*
 * An Android service that keeps the current weather reading and broadcasts it. onStartCommand
 * starts a location request and rebroadcasts the last saved reading. Results flow from
 * WeatherLocator to WeatherHandler, which works on this service's package-private fields: locator,
 * handler, storage, the current reading, both timer and task pairs, and the requesting and
 * resultReceived flags. onDestroy cancels the timers and tasks and stops the location helper.
 */
package com.evrotia.goscreenlock.theme.skyfree.util;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;

import java.util.Timer;
import java.util.TimerTask;

public class WeatherService  extends Service {

	/** 天气定位相关 */
	WeatherLocator locator;
	Handler handler;

	/** 天气信息存储 */
	WeatherStorage storage = null;
	/**
	 * Loaded from storage on each start command and updated by each new reading.
	 */
	WeatherData currentWeather;

	/** 定时器 */
	TimerTask updateTask;
	TimerTask pollTask;
	Timer updateTimer;
	Timer pollTimer;

	/** 是否正在请求 */
	boolean requesting;
	int retryCount = 0;
	/** 首次定位结果是否已处理 */
	boolean resultReceived;

	/** 轮询间隔（10分钟）*/
	final int pollIntervalMs = 10 * 60 * 1000;

	/** 更新间隔（1小时）*/
	final int updateIntervalMs =   60 * 60 * 1000;
	
	public WeatherService() {
	}
	
	@Override
	public void onCreate() {
		resultReceived = false;
		handler = new WeatherHandler(this);
		updateTimer = new Timer();
		// Created here but scheduled only by WeatherHandler after the first location result. A
		// TimerTask can be scheduled only once.
		updateTask = new PollTask(this);
		pollTimer = new Timer();
		pollTask = new RefreshTask(this);

		// The handler must exist before the locator, because the locator keeps it for posting
		// results.
		locator = new WeatherLocator(this, handler);
		storage = new WeatherStorage(this);
		super.onCreate();
	}
	
	@Override
	public void onDestroy() {
		if (updateTimer != null) {
			updateTimer.cancel();
			updateTimer = null;
		}
		if (updateTask != null) {
			updateTask.cancel();
			updateTask = null;
		}
		if (pollTimer != null) {
			pollTimer.cancel();
			pollTimer = null;
		}
		if (pollTask != null) {
			pollTask.cancel();
			pollTask = null;
		}
		if (locator != null) {
			locator.stop();
		}
		super.onDestroy();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (locator != null) {
			// Setting requesting makes a failed lookup arm the ten-minute retry poll.
			requesting = true;
			locator.refresh();
		}
		
		// The stored reading is broadcast at once, before any new result can arrive.
		this.currentWeather = this.storage.loadWeather();
		if (currentWeather != null) {
			this.sendWeatherBroadcast(true,"onStartCommand", this.currentWeather.getCityName(),
					this.currentWeather.getWeatherType(), this.currentWeather.getCurrTemp(),
					this.currentWeather.getHighTemp(), this.currentWeather.getLowTemp());
		}
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	final void sendWeatherBroadcast(boolean isSucced, String msg, String cityName,
			int weatherType, float currTemp, float highTemp, float lowTemp) {
		
		// Every outcome uses this one action; receivers read issucced and msg to tell success from
		// each kind of error.
		Intent i = new Intent("com.evrotia.goscreenlock.theme.skyfree.weatherdfilter");
		Bundle bundle = new Bundle();
		bundle.putBoolean("issucced", isSucced);
		bundle.putString("msg", msg);
		bundle.putString("cityname", cityName);
		bundle.putInt("type", weatherType);
		bundle.putFloat("curr", currTemp);
		bundle.putFloat("high", highTemp);
		bundle.putFloat("low", lowTemp);
		i.putExtras(bundle);
		
		sendBroadcast(i);
	}
	
}
