/*
 * Runnable that calls onDownloadStart on the state view it captured, so that call can be posted
 * and run later.
 */
package com.pp.assistant.view.state;

final class BaseStateRedrawRunnable implements Runnable {
    final PPBaseStateView baseStateView;

    BaseStateRedrawRunnable(PPBaseStateView view) {
        this.baseStateView = view;
    }

    @Override
    public final void run() {
        this.baseStateView.onDownloadStart();
    }
}
