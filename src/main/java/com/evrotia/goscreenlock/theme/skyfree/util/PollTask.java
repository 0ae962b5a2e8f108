/*
 * A TimerTask that posts message 0x100 to the service's handler on each tick; the handler then
 * marks the service as requesting and refreshes the location.
 */
package com.evrotia.goscreenlock.theme.skyfree.util;

import java.util.TimerTask;

/**
 * 发送0x100消息的定时任务
 *
 */
final class PollTask extends TimerTask {
	final WeatherService service;

	PollTask(WeatherService weatherService) {
		service = weatherService;
	}

	public final void run() {
		if (service.handler != null) {
			service.handler.sendEmptyMessage(0x100);
		}
	}
}
