/*
 * Wraps the location helper for the weather service. refresh starts a request with method 1 and
 * timeout 10, and each request gets its own WeatherLocationListener that posts its results to the
 * handler. fetchFromNetwork starts a weather request for a located city on a new thread.
 * retryLocation moves through methods 1, 2 and 3 when a request fails.
 */
package com.evrotia.goscreenlock.theme.skyfree.util;

import android.content.Context;
import android.os.Handler;

public final class WeatherLocator {
	/**
	 * These fields are package-private so the listener and the request callback post to this
	 * handler and use this context.
	 */
	Handler handler;
	Context context;
	com.go.weather.location.LocationHelper locator;
	
	public WeatherLocator(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
		this.locator = new com.go.weather.location.LocationHelper(context, "en_US");
	}

	public final void refresh() {
		requestLocation(0x0, 1, 10);
	}

	/**
	 * 请求地理位置
	 * @param requestCode 请求码
	 * @param method 定位方式
	 * @param timeout 超时
	 */
	final void requestLocation(int requestCode, int method, int timeout) {
		this.locator.requestLocation(requestCode, method, timeout, new WeatherLocationListener(this, requestCode, method));
	}

	/** 
	 * 从网络获取天气数据
	 * @param pos 地理位置
	 */
	public final void fetchFromNetwork(com.go.weather.bean.CityLocation pos) {
		// Each call starts a new thread, with no limit on how many run at once.
		new Thread(new WeatherFetchTask(this, pos)).start();
	}

	public final void stop() {
		if (this.locator != null) {
			this.locator.stop();
		}
	}
	
	/** 定位失败后按定位方式依次改用下一种方式重试，全部失败时通知handler */
	static void retryLocation(WeatherLocator weatherlocator, int requestCode, int method, int errorCode) {
		// For example, method 1 with error 6 retries with the same request code, method 2 and
		// timeout 15. Method 3 has no next step and sends message 5.
		switch (method) {
		case 1:
			if (errorCode == 6 || errorCode == 7) {
				weatherlocator.requestLocation(requestCode, 2, 15);
			} else {
				weatherlocator.requestLocation(method, 2, 15);
			}
			break;
		case 2:
			if (errorCode == 2 || errorCode == 1) {
				weatherlocator.requestLocation(requestCode, 3, 50);
			} else {
				weatherlocator.requestLocation(method, 3, 50);
			}
			break;
		case 3:
			if (weatherlocator.handler != null) {
				weatherlocator.handler.sendEmptyMessage(5);
			}
			break;
		}
	}
}
