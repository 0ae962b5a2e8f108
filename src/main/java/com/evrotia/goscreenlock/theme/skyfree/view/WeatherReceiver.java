/*
 * Applies weather results that arrive by broadcast. For the matching action it reads city, type
 * and temperatures from the extras. Only a successful result is stored in ThemeUtils.config, after
 * which the root view is refreshed.
 */
package com.evrotia.goscreenlock.theme.skyfree.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evrotia.goscreenlock.theme.skyfree.util.ThemeUtils;

final class WeatherReceiver extends BroadcastReceiver {
    final RootView rootView;

    WeatherReceiver(RootView rootView) {
        this.rootView = rootView;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {

        if ("com.evrotia.goscreenlock.theme.skyfree.weatherdfilter".equals(intent.getAction())) {
            // Missing boolean, int and float extras default to false and 0, so a broadcast without
            // "issucced" is treated as a failure.
            boolean issucced = intent.getExtras().getBoolean("issucced");
            String msg = intent.getExtras().getString("msg");
            String cityname = intent.getExtras().getString("cityname");
            int type = intent.getExtras().getInt("type");
            float curr = intent.getExtras().getFloat("curr");
            float high = intent.getExtras().getFloat("high");
            float low = intent.getExtras().getFloat("low");
            // On failure the stored config and the view are left as they were.
            if (issucced) {
                ThemeUtils.config.setCityName(cityname);
                ThemeUtils.config.setWeatherType(type);
                ThemeUtils.config.setCurrentTemp(curr);
                ThemeUtils.config.setHighTemp(high);
                ThemeUtils.config.setLowTemp(low);
                // The refresh flag is true only when msg is exactly "onStartCommand"; any other
                // message, including null, passes false.
                if ("onStartCommand".equals(msg)) {
                    RootView.refreshState(this.rootView, true);
                } else {
                    RootView.refreshState(this.rootView, false);
                }

            }
        }

    }
}
