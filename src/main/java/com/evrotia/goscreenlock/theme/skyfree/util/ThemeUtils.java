/*
 * Static helpers and shared screen values for the lock screen theme: dp-to-pixel conversion,
 * drawable lookup by name, date formatting, status bar height, vibration and the unlock broadcast.
 * The static fields keep their defaults until initDensity or loadStatusBarHeight is called, so
 * dpToPx before initDensity scales by 1.
 */
package com.evrotia.goscreenlock.theme.skyfree.util;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;

import com.evrotia.goscreenlock.theme.skyfree.DateFormatter;

import java.lang.reflect.Field;
import java.util.Date;

public final class ThemeUtils {

	public static int screenWidth = 480, screenHeight = 800;
	public static float density = 1;
	
	public static int statusBarHeight = 25;

	public static WeatherConfig config = null;

	public static void initDensity(Context context) {
		density = context.getResources().getDisplayMetrics().density;
	}

	public static int dpToPx(float dp) {
		// Rounds to the nearest pixel. For example, 10.3 dp at density 1.5 gives 15.45, plus 0.5
		// is 15.95, cast to 15.
		return (int) (dp * density + 0.5f);
	}

	public static int getDrawableId(Context context, String name) {
		// Returns 0 when this package has no drawable of that name.
		return context.getResources().getIdentifier(
				context.getPackageName() + ":drawable/" + name, null, null);
	}

	public static String formatDate(String format, Context context) {
		return DateFormatter.format(format, new Date(), context).toString();
	}

	public static void loadStatusBarHeight(Context context) {
		try {
			// Reads the internal resource id by reflection. On any failure statusBarHeight keeps
			// its previous value, 25 by default.
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			Field field = c.getField("status_bar_height");
			int x = Integer.parseInt(field.get(obj).toString());
			ThemeUtils.statusBarHeight = context.getResources()
				.getDimensionPixelSize(x);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void sendUnlockBroadcast(Context ctx, String action) {
		Intent intent = new Intent("com.evrotia.goscreenlock.unlock");
		intent.putExtra("theme", ctx.getPackageName());
		// type is 1 when an action is given and 0 otherwise; the action extra itself may be null.
		if (action != null) {
			intent.putExtra("type", 1);
		} else {
			intent.putExtra("type", 0);
		}
		intent.putExtra("action", action);
		intent.putExtra("pkgname", (String) null);
		intent.putExtra("classname", (String) null);
		ctx.sendBroadcast(intent);
	}
	
	public static void vibrate(Context context) {
		Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		// The pattern waits 50 ms and then vibrates for 50 ms. A repeat index of -1 plays it once.
		vibrator.vibrate(new long[]{50, 50}, -1);
	}
}
