/*
 * Posted by PPRefreshLinearLayout when a refresh starts; when run, it records the finish time and
 * returns the layout to STATE_DONE.
 */
package com.pp.assistant.view.layout;

final class RefreshRunnable implements Runnable {

    final PPRefreshLinearLayout layout;

    RefreshRunnable(PPRefreshLinearLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.lastRefreshTime = System.currentTimeMillis();
        layout.setState(PPRefreshLinearLayout.STATE_DONE);
    }
}
