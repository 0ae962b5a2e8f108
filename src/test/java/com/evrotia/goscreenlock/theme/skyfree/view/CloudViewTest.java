/*
 * Tests CloudView's AnimationThread one frame at a time. The loop runs on the test thread while a
 * watcher thread ends it. The first test checks how clouds drift and wrap at the edge. The second
 * checks where rain drops appear, how they move, their alpha step and their removal.
 */
package com.evrotia.goscreenlock.theme.skyfree.view;

import static com.evrotia.goscreenlock.theme.skyfree.view.HostSupport.*;
import static org.junit.Assert.*;

import android.graphics.Point;
import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CloudViewTest {

    /** Runs exactly one frame of AnimationThread: a watcher ends the loop once cloud 0 moved. */
    static void frame(CloudView view) throws Exception {
        // The watcher relies on this Point changing in place. It clears running once x moves, so
        // run() returns after that frame.
        Point cloud = view.clouds.get(0).getLocation();
        int x = cloud.x;
        Thread watcher = new Thread(() -> {
            while (cloud.x == x) {
                try {
                    Thread.sleep(1);
                } catch (InterruptedException e) {
                    return;
                }
            }
            view.running = false;
        });
        view.running = true;
        watcher.start();
        new AnimationThread(view).run();
        watcher.join();
    }

    @Test
    public void cloudsDriftRightAndWrapPastTheEdge() throws Exception {
        CloudView view = start(bundle(1)).bottomView;
        Point cloud1 = view.clouds.get(1).getLocation();
        int x1 = cloud1.x;
        // Putting cloud 0 at the right edge makes it wrap back to minus its bitmap width.
        view.clouds.get(0).getLocation().x = RootView.screenWidth;
        frame(view);
        // Each cloud moves right by its own size in every frame.
        assertEquals(x1 + view.clouds.get(1).getSize(), cloud1.x);
        assertEquals(-view.cloudBitmaps[0].getWidth(), view.clouds.get(0).getLocation().x);
    }

    @Test
    public void rainDropsAppearInACloudDriftDownLeftAndGoOnceFaded() throws Exception {
        CloudView view = start(bundle(7)).bottomView;
        frame(view);
        assertEquals(1, view.starGroup1.size());
        Petal drop = view.starGroup1.get(0);
        Point cloud = view.clouds.get(0).getLocation();
        int w = view.cloudBitmaps[0].getWidth();
        int h = view.cloudBitmaps[0].getHeight();
        // A new drop must appear inside this box: from a third to three quarters of the cloud's
        // width, and from half to two thirds of its height, widened by 3 px on each side.
        Rect box = new Rect(cloud.x + w / 3, cloud.y + h / 2, cloud.x + w - w / 4,
                cloud.y + h - h / 3);
        box.inset(-3, -3);
        Point first = new Point(drop.getPosition());
        assertTrue(box.contains(first.x, first.y));
        // A drop starts at alpha 70 and gains 20 in a frame.
        assertEquals(70, drop.getAlpha());

        frame(view);
        assertTrue(drop.getPosition().x < first.x && drop.getPosition().y > first.y);
        assertEquals(90, drop.getAlpha());

        // A killed drop at alpha 0 is removed on the next frame.
        drop.kill();
        drop.setAlpha(0);
        frame(view);
        assertFalse(view.starGroup1.contains(drop));
    }
}
