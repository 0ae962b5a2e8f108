/*
 * Stand-in for the weather SDK's weather server, which can't be had here. Its data is a
 * properties file, stubs/weather.properties unless the system property "weather.server" names
 * another:
 *   city.ID=name,latitude,longitude
 *   weather.ID=type,current,high,low   (type code as the theme reads it; temperatures in F)
 */
package com.go.weather.server;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public final class WeatherServer {

    public static Properties load() throws IOException {
        Properties data = new Properties();
        try (InputStream in = new FileInputStream(
                System.getProperty("weather.server", "stubs/weather.properties"))) {
            data.load(in);
        }
        return data;
    }
}
