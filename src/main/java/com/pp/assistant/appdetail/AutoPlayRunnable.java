package com.pp.assistant.appdetail;

/**
 * Starts the video slot's video on its own, as a tap on the thumbnail would.
 */
final class AutoPlayRunnable implements Runnable {
    private final AppDetailVideoHolder holder;

    AutoPlayRunnable(AppDetailVideoHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.onClick(null);
    }
}
