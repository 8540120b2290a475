/*
 * Forwards batch count changes to the count view, calling the static reset first and returning the
 * view's onCountChanged result.
 */
package com.pp.assistant.view.download;

final class DownloadCountTaskListener implements com.lib.downloader.listener.BatchListener {

final PPDownloadCountView countView;

DownloadCountTaskListener(PPDownloadCountView countView) {
    this.countView = countView;
}

@Override
public final boolean onCountChanged(int count, int reason) {
    PPDownloadCountView.reset();
    return countView.onCountChanged(count, reason);
}
}
