/*
 * Handles only the once-a-minute time tick: it posts a TimeRefreshTask to the clock view's
 * handler, so the refresh runs on that handler's thread.
 */
package com.evrotia.goscreenlock.theme.skyfree.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 每分钟刷新时间的广播接收者
 */
final class TimeTickReceiver extends BroadcastReceiver {
    final ClockWeatherView clockView;

    TimeTickReceiver(ClockWeatherView clockView) {
        this.clockView = clockView;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
            clockView.handler.post(new TimeRefreshTask(this));
        }
    }
}
