/*
 * Runnable that starts a CloudView's AnimationThread only when RootView.resumed is true, running
 * is false and animThread is null, so a second post while a thread is stored does nothing.
 */
package com.evrotia.goscreenlock.theme.skyfree.view;

final class CloudStartTask implements Runnable {

    final CloudView cloudView;

    CloudStartTask(CloudView cloudView) {
        this.cloudView = cloudView;
    }

    @Override
    public final void run() {
        if (RootView.resumed && !cloudView.running && cloudView.animThread == null) {
            cloudView.animThread = new AnimationThread(cloudView);
            cloudView.running = true;
            cloudView.animThread.start();
        }
    }

}
