/*
 * Tests the unlock wheel through touch events sent to RootView. A turn past 90 degrees sends the
 * unlock broadcast, and vibrates only when isquake is set. A short turn follows the finger and
 * then returns to rest. The tips follow the lifecycle and the wheel bitmap follows the weather.
 */
package com.evrotia.goscreenlock.theme.skyfree.view;

import static com.evrotia.goscreenlock.theme.skyfree.view.HostSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;

import com.evrotia.goscreenlock.theme.skyfree.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SkyWheelViewTest {
    final Application app = RuntimeEnvironment.getApplication();

    /** Presses on the wheel and turns it clockwise by degrees, in steps of 10. */
    static void turn(RootView root, int degrees, boolean release) {
        SkyWheelView wheel = root.infoView;
        long t = SystemClock.uptimeMillis();
        for (int a = 0; a <= degrees; a += 10) {
            // Points lie 60 px from the wheel centre. They start straight up (a-90 degrees) and
            // step 10 degrees clockwise, since screen y grows downward.
            double r = Math.toRadians(a - 90);
            // The first point presses inside the radius and the rest move. Each step adds 10 to
            // rotation.
            int action = a == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + a, action,
                    (float) (wheel.centerX + 60 * Math.cos(r)),
                    (float) (wheel.centerY + 60 * Math.sin(r)), 0));
        }
        if (release) {
            // Releases at the top of the circle.
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + degrees + 10, MotionEvent.ACTION_UP,
                    wheel.centerX, wheel.centerY - 60, 0));
        }
    }

    List<Intent> unlocks() {
        return shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "com.evrotia.goscreenlock.unlock".equals(i.getAction())).toList();
    }

    boolean vibrated() {
        return shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating();
    }

    @Test
    public void turnPastNinetyDegreesUnlocksAndVibratesWithIsquake() {
        Bundle bundle = bundle(7);
        bundle.putBoolean("isquake", true);
        turn(start(bundle), 120, true);
        assertEquals(1, unlocks().size());
        // The unlock intent carries the theme's package name and type 0.
        assertEquals(app.getPackageName(), unlocks().get(0).getStringExtra("theme"));
        assertEquals(0, unlocks().get(0).getIntExtra("type", -1));
        assertTrue(vibrated());
    }

    @Test
    public void unlockWithoutIsquakeDoesNotVibrate() {
        turn(start(bundle(7)), 120, true);
        assertEquals(1, unlocks().size());
        assertFalse(vibrated());
    }

    @Test
    public void shortTurnFollowsTheFingerThenReturnsToRest() {
        RootView root = start(bundle(7));
        // Held at 60 degrees, under 90, the wheel shows about 60. The call with 0 degrees is a new
        // press and release, which resets rotation without unlocking.
        turn(root, 60, false);
        assertEquals(60f, root.infoView.rotation, 0.5f);
        turn(root, 0, true);
        assertEquals(0f, root.infoView.rotation, 0f);
        assertTrue(unlocks().isEmpty());
    }

    @Test
    public void tipsFollowTheLifecycleAndTheWheelTheWeather() {
        RootView root = start(bundle(7));
        // Weather type 7 must pick wheel_yutian and type 3 must pick wheel_yintian.
        assertEquals(R.drawable.wheel_yutian, shadowOf(root.infoView.wheelBitmap).getCreatedFromResId());
        root.onResume();
        assertEquals(View.VISIBLE, root.infoView.tipsView.getVisibility());
        root.onPause();
        assertEquals(View.GONE, root.infoView.tipsView.getVisibility());

        Bundle weather = bundle(3);
        weather.putString("type", "weather");
        root.onMonitor(weather);
        idle(700);
        assertEquals(R.drawable.wheel_yintian, shadowOf(root.infoView.wheelBitmap).getCreatedFromResId());
    }
}
