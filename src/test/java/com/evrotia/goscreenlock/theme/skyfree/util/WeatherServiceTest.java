/*
 * Robolectric tests of WeatherService, fed by simulated network location fixes and a shadowed
 * connectivity manager. Each test starts the service through a ServiceController, which is kept so
 * that the @After hook destroys it. It then sends a fix and collects the "msg" extras of the
 * weather broadcasts, polling because the fetch finishes on another thread. The cases are a fetch
 * that is stored and shown by RootView, a repeated start, every provider off, no active network,
 * and a city with no weather.
 */
package com.evrotia.goscreenlock.theme.skyfree.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;

import com.evrotia.goscreenlock.theme.skyfree.R;
import com.evrotia.goscreenlock.theme.skyfree.view.HostSupport;
import com.evrotia.goscreenlock.theme.skyfree.view.RootView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class WeatherServiceTest {
    final Application app = RuntimeEnvironment.getApplication();
    final ShadowLocationManager locations =
            shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
    final List<ServiceController<WeatherService>> started = new ArrayList<>();

    /**
     * Network location is on for every test. The provider-off test overrides this by turning
     * location off as a whole.
     */
    @Before
    public void networkLocationOn() {
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
    }

    @After
    public void destroyServices() {
        started.forEach(ServiceController::destroy);
    }

    WeatherService startService() {
        // startCommand(0, 1) means flags 0 and start id 1.
        ServiceController<WeatherService> controller =
                Robolectric.buildService(WeatherService.class).create().startCommand(0, 1);
        started.add(controller);
        // Runs the looper tasks posted while the service was created and started.
        HostSupport.idle(0);
        return controller.get();
    }

    void locate(double latitude, double longitude) {
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        // Delivers the fix to listeners registered for the network provider.
        locations.simulateLocation(fix);
    }

    /** The msg of each weather broadcast so far, waiting up to a second for the fetch thread. */
    List<String> messages(int atLeast) throws InterruptedException {
        List<String> msgs = List.of();
        // Up to 100 rounds of a 10 ms sleep and a looper run, so about a second at most. Stops
        // early once atLeast messages are there, and may return fewer if time runs out.
        for (int i = 0; i < 100 && msgs.size() < atLeast; i++) {
            Thread.sleep(10);
            HostSupport.idle(0);
            msgs = shadowOf(app).getBroadcastIntents().stream()
                    .filter(b -> "com.evrotia.goscreenlock.theme.skyfree.weatherdfilter".equals(b.getAction()))
                    .map(b -> b.getStringExtra("msg")).collect(Collectors.toList());
        }
        return msgs;
    }

    @Test
    public void locatedCityWeatherIsStoredBroadcastAndShown() throws Exception {
        RootView root = HostSupport.start(HostSupport.bundle(1));
        startService();
        locate(31.2, 121.5);
        assertEquals(List.of("onSuccess"), messages(1));
        WeatherData stored = new WeatherStorage(app).loadWeather();
        // This fix must end in a stored record for city 101020100 with weather type 7 and 68
        // degrees.
        assertEquals("101020100", stored.getCityId());
        assertEquals(7, stored.getWeatherType());
        assertEquals(68f, stored.getCurrTemp(), 0f);
        // Lets 700 ms of main-looper time pass before checking the panel and the sky.
        HostSupport.idle(700);
        assertEquals("Shanghai", HostSupport.panel(root, 0).getText().toString());
        assertEquals(R.drawable.bg_yutian, HostSupport.resId(HostSupport.sky(root)));

        // A second start broadcasts "onStartCommand" right away, before any new fix arrives.
        WeatherService again = startService();
        assertEquals(List.of("onSuccess", "onStartCommand"), messages(2));
        locate(31.2, 121.5);
        HostSupport.idle(0);
        // cancel() returning true shows that updateTask was still pending after the repeated fix.
        // No third broadcast follows.
        assertTrue(again.updateTask.cancel());
        assertEquals(2, messages(3).size());
    }

    @Test
    public void everyProviderOffRunsTheChainThenPolls() {
        locations.setLocationEnabled(false);
        WeatherService service = startService();
        // With location off, no request is active. A further start command must leave pollTask
        // scheduled.
        assertFalse(service.requesting);
        started.get(0).startCommand(0, 2);
        assertTrue(service.pollTask.cancel());
    }

    @Test
    public void noActiveNetworkIsBroadcast() throws Exception {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        startService();
        locate(31.2, 121.5);
        assertEquals(List.of("onNetworkUnavailable"), messages(1));
    }

    @Test
    public void cityWithoutWeatherGivesNoNewData() throws Exception {
        startService();
        // A fix for which the fetch finds no weather must give onNoNewData.
        locate(64.1, -21.9);
        assertEquals(List.of("onNoNewData"), messages(1));
    }
}
