/*
 * Receives the callbacks for one location request and turns them into handler messages or into a
 * retry with the next method, keeping the request code and method it was built with. Success sends
 * message 4 with the city, a stop sends 3, a failure with code 3 sends 2, and other failures go to
 * WeatherLocator.retryLocation. onLocationError follows the same chain inline: method 1 moves to
 * method 2 with timeout 15, method 2 moves to method 3 with timeout 50, and method 3 reports
 * exhaustion as message 5.
 */
package com.evrotia.goscreenlock.theme.skyfree.util;

import android.location.Location;
import android.os.Message;

final class WeatherLocationListener implements com.go.weather.location.LocationResultListener {
	final WeatherLocator owner;
	private final int requestCode;
	private final int method;

	WeatherLocationListener(WeatherLocator owner,int requestCode, int method) {
		this.owner = owner;
		this.requestCode = requestCode;
		this.method = method;
	}

	@Override
	public final void onLocationFailed(int errorCode) {
		if(errorCode == 3){	
				if(owner.handler != null){
					owner.handler.sendEmptyMessage(2);
				}
		}else{
			// The error code is always sent as 2, so at method 2 the original request code is kept.
			WeatherLocator.retryLocation(owner, requestCode, method, 2);
		}
	}

	@Override
	public final void onLocationStopped() {
		if(owner.handler != null){
			owner.handler.sendEmptyMessage(3);
		}
	}

	@Override
	public final void onLocationSuccess(com.go.weather.bean.CityLocation location) {
		Message msg = Message.obtain();
		msg.obj = location;
		msg.what = 4;
		if(owner.handler != null){
			owner.handler.sendMessage(msg);
		}
	}

	@Override
	public final void onLocationError(int errorCode) {
		switch (method) {
		case 1:
			if (errorCode == 6 || errorCode == 7) {
				owner.requestLocation(requestCode, 2, 15);
			} else {
				owner.requestLocation(method, 2, 15);
			}
			break;
		case 2:
			if (errorCode == 2 || errorCode == 1) {
				owner.requestLocation(requestCode, 3, 50);
			} else {
				owner.requestLocation(method, 3, 50);
			}
			break;
		case 3:
			if (owner.handler != null) {
				owner.handler.sendEmptyMessage(5);
			}
			break;
		}
	}

	@Override
	public final void onLocationChanged(Location location) {
		// Raw location updates are passed straight back to the location helper.
		owner.locator.handleLocation(location);
	}

}
