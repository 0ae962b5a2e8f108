/*
 * Runnable that redraws the clock and date by calling updateTime on the receiver's clockView.
 */
package com.evrotia.goscreenlock.theme.skyfree.view;

/**
 * 刷新时间显示的任务
 */
final class TimeRefreshTask implements Runnable {
    final TimeTickReceiver receiver;

    TimeRefreshTask(TimeTickReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public final void run() {
        this.receiver.clockView.updateTime();
    }
}
