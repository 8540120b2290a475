/*
 * Posted by MainTouchListener when the splash image is released at its minimum scale; it calls the
 * activity's onSplashTapped.
 */
package com.pp.assistant.activity;

final class TouchTapRunnable implements Runnable {

    final MainTouchListener touchListener;

    TouchTapRunnable(MainTouchListener maintouchlistener) {
        touchListener = maintouchlistener;
    }

    public final void run() {
        touchListener.mainActivity.onSplashTapped();
    }
}
