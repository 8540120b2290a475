/*
 * Posted when the cursor exit animation ends; calls the guide's removeFromParent, which does
 * nothing when the guide is already detached.
 */
package com.pp.assistant.view.download;

//从父布局中移除自己
final class GuideDismissRunnable implements Runnable {

    final GuideDismissListener listener;

    GuideDismissRunnable(GuideDismissListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.guideView.removeFromParent();
    }
}
