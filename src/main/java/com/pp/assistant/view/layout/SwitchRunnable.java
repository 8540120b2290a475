/*
 * Runs on the UI thread for each timer tick. Unless the view is suspended, it shows
 * items[nextIndex] and advances nextIndex, wrapping to 0, so with 3 items the indices go 0, 1, 2,
 * 0.
 */
package com.pp.assistant.view.layout;

final class SwitchRunnable implements Runnable {

    final SwitchTimerTask timerTask;

    SwitchRunnable(SwitchTimerTask task) {
        timerTask = task;
    }

    @Override
    public void run() {

        if (! timerTask.view.suspended) {

            timerTask.view.currentIndex = timerTask.view.nextIndex;
            timerTask.view.setText(timerTask.view.items.get(timerTask.view.currentIndex).resName);

            timerTask.view.nextIndex ++;
            if (timerTask.view.nextIndex >= timerTask.view.items.size()) {
                timerTask.view.nextIndex = 0;
            }
        }
    }
}
