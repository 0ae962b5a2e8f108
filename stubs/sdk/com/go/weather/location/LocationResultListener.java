/*
 * Stand-in for the outside weather SDK (com.go.weather), which can't be had here: what
 * LocationHelper reports; the codes are listed in LocationHelper.
 */
package com.go.weather.location;

import android.location.Location;

import com.go.weather.bean.CityLocation;

public interface LocationResultListener {
    void onLocationFailed(int errorCode);

    void onLocationStopped();

    void onLocationSuccess(CityLocation location);

    void onLocationError(int errorCode);

    void onLocationChanged(Location location);
}
