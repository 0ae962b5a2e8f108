/*
 * A value object for one weather reading: city id and name, weather type, current, high and low
 * temperatures, and the build time in milliseconds since the epoch. WeatherRequestCallback stamps
 * that time when a result arrives. WeatherHandler and WeatherStorage copy the fields one at a
 * time, and toString labels them with names that differ from the fields.
 */
package com.evrotia.goscreenlock.theme.skyfree.util;

public final class WeatherData {
	private String cityId;
	private String cityName;
	private int weatherType;
	private float currTemp;
	private float highTemp;
	private float lowTemp;
	private long buildTime;

	/**
	 * WeatherHandler compares this with the current time to decide whether a reading is under an
	 * hour old. It is 0 until set.
	 */
	public final long getBuildTime() {
		return buildTime;
	}

	public final void setBuildTime(long buildTime) {
		this.buildTime = buildTime;
	}

	public final String getCityId() {
		return cityId;
	}

	public final void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public final String getCityName() {
		return cityName;
	}

	public final void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public final int getWeatherType() {
		return weatherType;
	}

	public final void setWeatherType(int weatherType) {
		this.weatherType = weatherType;
	}

	public final float getCurrTemp() {
		return currTemp;
	}

	public final void setCurrTemp(float currTemp) {
		this.currTemp = currTemp;
	}

	public final float getHighTemp() {
		return highTemp;
	}

	public final void setHighTemp(float highTemp) {
		this.highTemp = highTemp;
	}

	public final float getLowTemp() {
		return lowTemp;
	}

	public final void setLowTemp(float lowTemp) {
		this.lowTemp = lowTemp;
	}
	
	@Override
	public final String toString() {
		return "WeatherDataBean [mCityId=" + cityId + ", mCityName="
		+ cityName + ", mWeatherType=" + weatherType + ", mWeatherCurrT="
		+ currTemp + ", mWeatherHighT=" + highTemp
		+ ", mWeatherLowT=" + lowTemp + ", mBuildTime="
		+ buildTime + "]";
	}
}
