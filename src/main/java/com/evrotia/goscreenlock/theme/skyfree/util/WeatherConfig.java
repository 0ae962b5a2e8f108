/*
 * A plain mutable holder of theme settings and live status: date format, weather values, sounds,
 * vibration, time format, missed call and unread message counts, battery, background, full screen
 * and music mode. Fields start at Java defaults (null, 0 or false) until set. Only the two
 * counters have logic, each clamped into 0..99; every other setter stores its argument as given.
 * Several fields, such as displayDate, lockSound, time24 and batteryLevel, have setters but no
 * getters in this class.
 */
package com.evrotia.goscreenlock.theme.skyfree.util;

public final class WeatherConfig {
	/** 日期格式 */
	private String dateFormat;
	/** 天气类型 */
	private int weatherType;
	/** 当前温度 */
	private float currentTemp;
	/** 最高温度 */
	private float highTemp;
	/** 最低温度 */
	private float lowTemp;
	/** 天气服务是否已开启 */
	private boolean weatherServiceOpened;
	/** 是否显示日期 */
	private boolean displayDate;
	/** 用户设置城市名称 */
	private String cityName;
	/** 锁屏声音 */
	private boolean lockSound;
	/** 解锁声音 */
	private boolean unlockSound;
	private String name;
	
	/** 是否震动 */
	private boolean vibrate;
	
	/** 24小时制 */
	private int time24;
	/** 未接来电数、未读短信数 */
	private int callCount, smsCount;
	
	
	/** 电池状态 */
	private int batteryState;
	/** 电池电量 */
	private int batteryLevel;
	/** 锁屏背景 */
	private int lockBackground;
	
	/** 是否全屏 */
	private boolean fullScreen;
	/** 音乐模式 */
	private int musicMode;
	
	public final String getDateFormat() {
		return dateFormat;
	}

	public final void setDateFormat(String dateFormat) {
		this.dateFormat = dateFormat;
	}

	/**
	 * Stored as given; no range is checked against any set of weather types.
	 */
	public final int getWeatherType() {
		return weatherType;
	}

	public final void setWeatherType(int weatherType) {
		this.weatherType = weatherType;
	}

	/**
	 * Temperatures are stored as floats with no unit conversion or rounding.
	 */
	public final float getCurrentTemp() {
		return currentTemp;
	}

	public final void setCurrentTemp(float currentTemp) {
		this.currentTemp = currentTemp;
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

	public final boolean isWeatherServiceOpened() {
		return weatherServiceOpened;
	}

	public final void setWeatherServiceOpened(boolean weatherServiceOpened) {
		this.weatherServiceOpened = weatherServiceOpened;
	}

	public final void setDisplayDate(boolean displayDate) {
		this.displayDate = displayDate;
	}

	/**
	 * Null until setCityName is called.
	 */
	public final String getCityName() {
		return cityName;
	}

	public final void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public final void setLockSound(boolean lockSound) {
		this.lockSound = lockSound;
	}

	public final void setUnlockSound(boolean unlockSound) {
		this.unlockSound = unlockSound;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final boolean isVibrate() {
		return vibrate;
	}

	public final void setVibrate(boolean vibrate) {
		this.vibrate = vibrate;
	}

	public final void setTime24(int time24) {
		this.time24 = time24;
	}

	public final int getCallCount() {
		return callCount;
	}

	public final void setCallCount(int callCount) {
		// Clamps the value into 0..99: -3 stores 0, 150 stores 99 and 42 is kept.
		if (callCount < 0) {
			this.callCount = 0;
		} else if (callCount > 99) {
			this.callCount = 99;
		} else {
			this.callCount = callCount;
		}
	}

	public final int getSmsCount() {
		return smsCount;
	}

	/**
	 * Clamped to 0..99 in the same way as the call count.
	 */
	public final void setSmsCount(int smsCount) {
		if (smsCount < 0) {
			this.smsCount = 0;
		} else if (smsCount > 99) {
			this.smsCount = 99;
		} else {
			this.smsCount = smsCount;
		}
	}

	public final void setBatteryState(int batteryState) {
		this.batteryState = batteryState;
	}

	public final void setBatteryLevel(int batteryLevel) {
		this.batteryLevel = batteryLevel;
	}

	/**
	 * 0 until setLockBackground is called.
	 */
	public final int getLockBackground() {
		return lockBackground;
	}

	public final void setLockBackground(int lockBackground) {
		this.lockBackground = lockBackground;
	}

	public final boolean isFullScreen() {
		return fullScreen;
	}

	public final void setFullScreen(boolean fullScreen) {
		this.fullScreen = fullScreen;
	}

	public final void setMusicMode(int musicMode) {
		this.musicMode = musicMode;
	}
	
	
}
