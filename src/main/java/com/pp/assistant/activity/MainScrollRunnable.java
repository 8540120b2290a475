/*
 * When the splash image is not at its minimum vertical scale, this starts the activity's scroll
 * animator. If a drag is in progress, it resets the scroll state instead.
 */
package com.pp.assistant.activity;

final class MainScrollRunnable implements Runnable {

    final PPMainActivity mainActivity;

    MainScrollRunnable(PPMainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public final void run() {
        if (mainActivity.splashImage != null && mainActivity.splashImage.getScaleY() != mainActivity.minDragY) {
            if (!mainActivity.isDragging) {
                mainActivity.createScrollAnimator().start();
            } else {
                mainActivity.resetScrollState();
            }
        }
    }
}
