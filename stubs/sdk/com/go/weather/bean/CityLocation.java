/*
 * Stand-in for the outside weather SDK (com.go.weather), which can't be had here: the city that
 * LocationHelper found for a location fix.
 */
package com.go.weather.bean;

public class CityLocation {
    private final String cityId;
    private final String cityName;

    public CityLocation(String cityId, String cityName) {
        this.cityId = cityId;
        this.cityName = cityName;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }
}
