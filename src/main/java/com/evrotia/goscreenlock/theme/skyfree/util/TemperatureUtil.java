/*
 * Converts Fahrenheit to Celsius: 212 gives (212-32)*5/9 = 100.
 */
package com.evrotia.goscreenlock.theme.skyfree.util;

/**
 * 温度单位换算
 */
public final class TemperatureUtil {

	public static float toCelsius(float fahrenheit) {
		return (fahrenheit - 32) * 5 / 9;
	}
}
