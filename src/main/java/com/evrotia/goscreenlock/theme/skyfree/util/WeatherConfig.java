package com.evrotia.goscreenlock.theme.skyfree.util;

/**
 * Settings container; several fields have a setter but no getter here.
 */
public final class WeatherConfig {
	/** 日期格式 */
	private String dateFormat;
	/** 更新频率 */
	private int interval;
	/** 当前温度 */
	private float currentTemp;
	/** 最高温度 */
	private float highTemp;
	/** 最低温度 */
	private float lowTemp;
	/** 插件是否启用 */
	@SuppressWarnings("unused")
	private boolean enabled;
	/** 是否自动更新 */
	private boolean autoUpdate;
	/** 用户设置城市名称 */
	private String cityName;
	/** 是否使用摄氏度label */
	private boolean useCelsius;
	/** 天气变化时通知 */
	private boolean notifyEnabled;
	private String locale;
	
	/** 是否震动 */
	private boolean vibrate;
	
	/** 颜色索引 */
	private int colorIndex;
	/** 文字大小 */
	private int textSizeLarge, textSizeSmall;
	
	
	/** X坐标 */
	private int marginX;
	/** Y坐标 */
	private int marginY;
	/** 布局ID */
	private int layoutId;
	
	/** 显示时钟 */
	private boolean showClock;
	/** 天气图标 */
	private int iconStyle;
	
	public final String getDateFormat() {
		return dateFormat;
	}

	public final void setDateFormat(String dateFormat) {
		this.dateFormat = dateFormat;
	}

	public final int getInterval() {
		return interval;
	}

	public final void setInterval(int interval) {
		this.interval = interval;
	}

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

	public final boolean isEnabled() {
		return enabled;
	}

	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public final void setAutoUpdate(boolean autoUpdate) {
		this.autoUpdate = autoUpdate;
	}

	public final String getCityName() {
		return cityName;
	}

	public final void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public final void setUseCelsius(boolean useCelsius) {
		this.useCelsius = useCelsius;
	}

	public final void setNotifyEnabled(boolean notifyEnabled) {
		this.notifyEnabled = notifyEnabled;
	}

	public final void setLocale(String locale) {
		this.locale = locale;
	}

	public final boolean isVibrate() {
		return vibrate;
	}

	public final void setVibrate(boolean vibrate) {
		this.vibrate = vibrate;
	}

	public final void setColorIndex(int colorIndex) {
		this.colorIndex = colorIndex;
	}

	public final int getTextSizeLarge() {
		return textSizeLarge;
	}

	/**
	 * Values are clamped to 0..99: -5 gives 0 and 120 gives 99.
	 */
	public final void setTextSizeLarge(int textSizeLarge) {
		if (textSizeLarge < 0) {
			this.textSizeLarge = 0;
		} else if (textSizeLarge > 99) {
			this.textSizeLarge = 99;
		} else {
			this.textSizeLarge = textSizeLarge;
		}
	}

	public final int getTextSizeSmall() {
		return textSizeSmall;
	}

	/**
	 * Clamped to 0..99 in the same way as the large size.
	 */
	public final void setTextSizeSmall(int textSizeSmall) {
		if (textSizeSmall < 0) {
			this.textSizeSmall = 0;
		} else if (textSizeSmall > 99) {
			this.textSizeSmall = 99;
		} else {
			this.textSizeSmall = textSizeSmall;
		}
	}

	public final void setMarginX(int marginX) {
		this.marginX = marginX;
	}

	public final void setMarginY(int marginY) {
		this.marginY = marginY;
	}

	public final int getLayoutId() {
		return layoutId;
	}

	public final void setLayoutId(int layoutId) {
		this.layoutId = layoutId;
	}

	public final boolean isShowClock() {
		return showClock;
	}

	public final void setShowClock(boolean showClock) {
		this.showClock = showClock;
	}

	public final void setIconStyle(int iconStyle) {
		this.iconStyle = iconStyle;
	}
	
	
}
