/*
 * Stand-in for the outside weather SDK (com.go.weather), which can't be had here: a city and, once
 * WeatherRequest has filled it, its weather now.
 */
package com.go.weather.bean;

public class CityWeather {
    public String cityName;
    public String cityId;
    public Now now;

    public CityWeather(String cityName, String cityId) {
        this.cityName = cityName;
        this.cityId = cityId;
    }

    /** The weather now: type code, and temperatures in Fahrenheit. */
    public static class Now {
        private final int weatherType;
        private final float currTemp;
        private final float highTemp;
        private final float lowTemp;

        public Now(int weatherType, float currTemp, float highTemp, float lowTemp) {
            this.weatherType = weatherType;
            this.currTemp = currTemp;
            this.highTemp = highTemp;
            this.lowTemp = lowTemp;
        }

        public int getWeatherType() {
            return weatherType;
        }

        public float getCurrTemp() {
            return currTemp;
        }

        public float getHighTemp() {
            return highTemp;
        }

        public float getLowTemp() {
            return lowTemp;
        }
    }
}
