/*
 * Posts message 0x200 on each tick, as RefreshTask does, but reaches the service's handler through
 * a WeatherHandler instead of holding the service.
 */
package com.evrotia.goscreenlock.theme.skyfree.util;

import java.util.TimerTask;

final class ScheduledRefreshTask extends TimerTask {
	final WeatherHandler owner;

	ScheduledRefreshTask(WeatherHandler owner) {
		this.owner = owner;
	}

	public final void run() {
		if (owner.service.handler != null) {
			owner.service.handler.sendEmptyMessage(0x200);
		}
	}
}
