/*
 * Tests RootView as a whole: what onStart shows from the host bundle, and that it starts
 * WeatherService. It checks that onResume starts the cloud thread after a delay and onPause stops
 * it. It checks that onDestroy unregisters both receivers, stops the service and drops the clouds.
 * It also checks how onMonitor handles call and sms counts and weather updates.
 */
package com.evrotia.goscreenlock.theme.skyfree.view;

import static com.evrotia.goscreenlock.theme.skyfree.view.HostSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evrotia.goscreenlock.theme.skyfree.R;
import com.evrotia.goscreenlock.theme.skyfree.util.WeatherService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class RootViewTest {
    final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void startShowsTheHostsWeatherAndAsksForTheService() {
        RootView root = start(bundle(7));

        assertEquals(R.drawable.bg_yutian, resId(root.skyView.getBackground()));
        assertEquals(R.drawable.bg, resId(root.getBackground()));
        assertEquals("Shanghai", panel(root, 0).getText().toString());
        assertEquals("71°F", panel(root, 1).getText().toString());
        assertEquals("60°F\uff0f75°F", panel(root, 2).getText().toString());
        assertEquals(android.text.format.DateFormat.format("dd/MM/yyyy", new Date()).toString(),
                panel(root, 4).getText().toString());
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(WeatherService.class.getName(), service.getComponent().getClassName());
    }

    @Test
    public void lifecycleStartsAndStopsTheCloudsAndReleasesAll() throws Exception {
        RootView root = start(bundle(7));
        root.onResume();
        // At 100 ms the animation thread does not exist yet. By 250 ms it is running.
        idle(100);
        assertNull(root.bottomView.animThread);
        idle(150);
        assertTrue(root.bottomView.running);
        Thread thread = root.bottomView.animThread;

        root.onPause();
        assertFalse(root.bottomView.running);
        assertNull(root.bottomView.animThread);
        // onPause only tells the thread to stop, and join waits for it to end.
        thread.join(1000);
        assertFalse(thread.isAlive());

        root.onDestroy();
        assertTrue(shadowOf(app).getReceiversForIntent(
                new Intent("com.evrotia.goscreenlock.theme.skyfree.weatherdfilter")).isEmpty());
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_TIME_TICK)).isEmpty());
        assertEquals(WeatherService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertNull(root.bottomView.clouds);
    }

    /**
     * A bundle of the shape onMonitor reads for a call or sms count.
     */
    static Bundle monitor(String type, int param) {
        Bundle b = new Bundle();
        b.putString("type", type);
        b.putInt("param", param);
        return b;
    }

    @Test
    public void monitorClampsCountsAndFadesIntoANewWeather() {
        RootView root = start(bundle(7));
        // 120 calls show as 99, and a negative sms count hides the badge.
        root.onMonitor(monitor("call", 120));
        root.onMonitor(monitor("sms", -4));
        assertEquals("99", root.infoView.callBadge.getText().toString());
        assertEquals(View.GONE, root.infoView.smsBadge.getVisibility());

        Bundle weather = bundle(5);
        weather.putString("type", "weather");
        root.onMonitor(weather);
        // A change of weather type starts an animation on contentLayout. The old sky stays until
        // 700 ms have passed, and then type 5's background shows.
        assertNotNull(root.contentLayout.getAnimation());
        assertEquals(R.drawable.bg_yutian, resId(root.skyView.getBackground()));
        idle(700);
        assertEquals(R.drawable.bg_xiaxue, resId(root.skyView.getBackground()));
        idle(700);

        // With the same weather type again there is no animation. Only the panel text changes, to
        // 50°F here.
        root.contentLayout.clearAnimation();
        weather.putFloat("currtemperature", 50f);
        root.onMonitor(weather);
        assertNull(root.contentLayout.getAnimation());
        assertEquals("50°F", panel(root, 1).getText().toString());
    }
}
