/*
 * Runs the weather service's state machine on its handler, reacting to timer ticks, location
 * results and weather request results by changing the service's timers, current reading and flags.
 * Messages 0x100 and 0x200 start a location refresh. Messages 2, 3 and 5 report a failed, stopped
 * or exhausted location request and, if a request was pending, arm a ten-minute retry poll.
 * Message 4 carries a located city and decides whether to fetch weather. Messages 10 to 12 relay
 * request errors, and 13 stores a new reading and broadcasts it.
 */
package com.evrotia.goscreenlock.theme.skyfree.util;

import android.os.Handler;
import android.os.Message;

import java.util.Timer;

final class WeatherHandler extends Handler {
	final WeatherService service;

	WeatherHandler(WeatherService service) {
		this.service = service;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Only the poll message sets requesting, so a failure after it arms the retry poll again;
		// a 0x200 refresh leaves the flag as it is.
		if (msg.what == 0x100) {
			//轮询
			if (service.locator != null) {
				service.requesting = true;
				service.locator.refresh();
			}
			return;
		} else if (msg.what == 0x200) {
			//刷新
			if (service.locator != null) {
				service.locator.refresh();
				return;
			}
			return;
		}
		switch (msg.what) {
			case 2:
			case 3:
			case 5:
				// requesting is cleared first, so several failures for one request arm the poll
				// only once.
				if (service.requesting) {
					service.requesting = false;
					if (service.pollTimer != null && service.pollTask != null) {
						// Scheduling a task that was already scheduled, or one whose timer was
						// cancelled, throws IllegalStateException, so a running poll gets a new task.
						service.pollTask.cancel();
						service.pollTask = new RefreshTask(service);
						// The first tick comes after pollIntervalMs (10 minutes), and then one
						// every 10 minutes.
						service.pollTimer.schedule(service.pollTask, service.pollIntervalMs, service.pollIntervalMs);
					} else {
						// After a location success both references are null, so a new Timer is
						// built here.
						service.pollTimer = new Timer();
						service.pollTask = new ScheduledRefreshTask(this);
						service.pollTimer.schedule(service.pollTask, service.pollIntervalMs, service.pollIntervalMs);
					}
				}
				break;
			case 4://定位成功
				// A located city ends the retry poll. Both references are dropped so the failure
				// branch builds a new timer the next time.
				if (service.pollTimer != null) {
					service.pollTimer.cancel();
				}
				if (service.pollTask != null) {
					service.pollTask.cancel();
				}
				service.pollTask = null;
				service.pollTimer = null;
				com.go.weather.bean.CityLocation loc = (com.go.weather.bean.CityLocation) msg.obj;
				// Only the first result arms the hourly update timer; later results just fetch
				// weather for the located city.
				if (!service.resultReceived) {
					service.resultReceived = true;
					//更新受阻条件（当前天气有效 && 间隔小于1小时 && 地区未改变）
					if (service.currentWeather != null && (System.currentTimeMillis() - service.currentWeather.getBuildTime()) <= service.updateIntervalMs
							&& loc.getCityId().equals(service.currentWeather.getCityId())) {
						//已获取天气
						if (service.updateTimer != null) {
							if (service.updateTask != null) {
								// The first update is delayed until the stored reading is an hour
								// old. A reading built 40 minutes ago gives 3,600,000 - 2,400,000
								// = 1,200,000 ms, and updates then come every hour.
								service.updateTimer.schedule(service.updateTask, (service.updateIntervalMs - (System.currentTimeMillis() - service.currentWeather.getBuildTime())), service.updateIntervalMs);
							}
						}
					} else {
						//未获取天气
						if (service.currentWeather == null) {
							// Only the city fields are set here; type and temperatures keep old or
							// zero values until message 13 arrives.
							service.currentWeather = new WeatherData();
						}
						service.currentWeather.setCityId(loc.getCityId());
						service.currentWeather.setCityName(loc.getCityName());
						// The fetch runs on a new thread, and its result returns as message 13 or
						// one of 10 to 12.
						service.locator.fetchFromNetwork(loc);
						//启动定时更新
						if (service.updateTimer != null) {
							if (service.updateTask != null) {
								// updateTask, a PollTask from onCreate, is scheduled here or in
								// the fresh-reading branch, and only once because resultReceived
								// is now true.
								service.updateTimer.schedule(service.updateTask, service.updateIntervalMs, service.updateIntervalMs);
							}
						}
					}
				} else {
					//根据当前定位的城市刷新天气
					if (service.currentWeather == null) {
						service.currentWeather = new WeatherData();
					}
					service.currentWeather.setCityId(loc.getCityId());
					service.currentWeather.setCityName(loc.getCityName());
					service.locator.fetchFromNetwork(loc);
				}
				break;
			case 10:
				//网络错误
				service.sendWeatherBroadcast(false,"onNetworkUnavailable",null,0,0,0,0);
				break;
			case 11:
				//一般错误
				service.sendWeatherBroadcast(false,"onErrorGeneral",null,0,0,0,0);
				break;
			case 12:
				//无新数据
				service.sendWeatherBroadcast(false,"onNoNewData",null,0,0,0,0);
				break;
			case 13:
				WeatherData bean = (WeatherData)msg.obj;
				// The city fields set here are overwritten with the same values below; the new
				// object only gives the copies a target.
				if (service.currentWeather == null) {
					service.currentWeather = new WeatherData();
					service.currentWeather.setCityId(bean.getCityId());
					service.currentWeather.setCityName(bean.getCityName());
				}
				service.currentWeather.setCityId(bean.getCityId());
				service.currentWeather.setCityName(bean.getCityName());
				service.currentWeather.setWeatherType(bean.getWeatherType());
				service.currentWeather.setCurrTemp(bean.getCurrTemp());
				service.currentWeather.setHighTemp(bean.getHighTemp());
				service.currentWeather.setLowTemp(bean.getLowTemp());
				service.currentWeather.setBuildTime(bean.getBuildTime());
				// The reading is saved before it is broadcast, so onStartCommand can load and
				// announce it on a later start.
				service.storage.saveWeather(service.currentWeather);
				service.sendWeatherBroadcast(true,"onSuccess",service.currentWeather.getCityName(),service.currentWeather.getWeatherType(),service.currentWeather.getCurrTemp(),
						service.currentWeather.getHighTemp(),service.currentWeather.getLowTemp());
				break;
		}
	}
}
