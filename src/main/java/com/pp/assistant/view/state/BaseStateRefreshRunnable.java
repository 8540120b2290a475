/*
 * Runnable that defers a call to onDownloadStart on its captured view. Its run body matches
 * BaseStateRedrawRunnable's.
 */
package com.pp.assistant.view.state;

final class BaseStateRefreshRunnable implements Runnable {
    final PPBaseStateView baseStateView;

    BaseStateRefreshRunnable(PPBaseStateView view) {
        this.baseStateView = view;
    }

    @Override
    public final void run() {
        this.baseStateView.onDownloadStart();
    }
}
