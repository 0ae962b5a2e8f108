/*
 * A TimerTask that posts message 0x200 to the service's handler on each tick; the handler then
 * refreshes the location without setting the requesting flag.
 */
package com.evrotia.goscreenlock.theme.skyfree.util;

import java.util.TimerTask;

/**
 * 发送0x200消息的定时任务
 *
 */
final class RefreshTask extends TimerTask {
	final WeatherService service;

	RefreshTask(WeatherService weatherService) {
		service = weatherService;
	}

	public final void run() {
		if (service.handler != null) {
			service.handler.sendEmptyMessage(0x200);
		}
	}
}
