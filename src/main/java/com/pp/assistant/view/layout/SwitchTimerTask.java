/*
 * Runs on the timer thread and posts SwitchRunnable to the view, so the text change happens on the
 * UI thread.
 */
package com.pp.assistant.view.layout;

import java.util.TimerTask;

final class SwitchTimerTask extends TimerTask {

    final PPSearchTextSwitchView view;

    SwitchTimerTask(PPSearchTextSwitchView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.post(new SwitchRunnable(this));
    }
}
