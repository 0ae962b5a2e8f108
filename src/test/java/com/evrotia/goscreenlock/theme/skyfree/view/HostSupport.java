/*
 * Helpers that build the host's start bundle and start a RootView inside a Robolectric Activity.
 * They also advance the main looper and reach into the view tree for the panel lines, the sky
 * background and the resource a drawable was made from.
 */
package com.evrotia.goscreenlock.theme.skyfree.view;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;

import java.time.Duration;

/** Drives RootView as the host app does: an Activity holds it, onStart gets the host's bundle. */
public final class HostSupport {

    /**
     * Shanghai at 71, 75 and 60 degrees with the given weather type, the date format dd/MM/yyyy
     * and the weather service flag false.
     */
    public static Bundle bundle(int weatherType) {
        Bundle b = new Bundle();
        b.putInt("weathertype", weatherType);
        b.putString("cityname", "Shanghai");
        b.putString("dateformat", "dd/MM/yyyy");
        b.putFloat("currtemperature", 71f);
        b.putFloat("hightemperature", 75f);
        b.putFloat("lowtemperature", 60f);
        b.putInt("lockbg", 0);
        b.putBoolean("isweatherserviceopened", false);
        return b;
    }

    public static RootView start(Bundle bundle) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RootView root = new RootView(activity);
        activity.setContentView(root);
        // onStart gets the bundle after the view is attached, and idle(0) runs the tasks it
        // posted.
        root.onStart(bundle);
        idle(0);
        return root;
    }

    public static void idle(long ms) {
        // Advances the paused main looper by ms, running every task that falls due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Line i of the clock and weather panel: city, current, range, time, date, alarm. */
    public static TextView panel(RootView root, int i) {
        // Depends on the view tree: child 3 of RootView's child 0 holds the panel lines.
        ViewGroup content = (ViewGroup) root.getChildAt(0);
        return (TextView) ((ViewGroup) content.getChildAt(3)).getChildAt(i);
    }

    public static Drawable sky(RootView root) {
        return root.skyView.getBackground();
    }

    public static int resId(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }
}
