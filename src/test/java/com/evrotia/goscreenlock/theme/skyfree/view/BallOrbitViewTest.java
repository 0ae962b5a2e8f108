/*
 * Checks that after onResume, 500 ms of frames turn ball 0 but not the last ball, whose 1500 ms
 * delay has not run out. After onPause the angles stay the same.
 */
package com.evrotia.goscreenlock.theme.skyfree.view;

import static com.evrotia.goscreenlock.theme.skyfree.view.HostSupport.*;
import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BallOrbitViewTest {

    @Test
    public void ballsOrbitAfterTheirDelayAndStopOnPause() {
        RootView root = start(bundle(7));
        BallOrbitView sky = root.skyView;
        int last = BallOrbitView.BALLS.length - 1;
        float first = sky.angles[0];
        float delayed = sky.angles[last];

        root.onResume();
        idle(500);
        assertTrue(sky.angles[0] > first);
        assertEquals(delayed, sky.angles[last], 0f);

        root.onPause();
        float paused = sky.angles[0];
        // idle runs every frame posted in that time, so a running loop would have moved ball 0.
        idle(500);
        assertEquals(paused, sky.angles[0], 0f);
    }
}
