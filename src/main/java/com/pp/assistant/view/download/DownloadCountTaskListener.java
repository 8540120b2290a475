package com.pp.assistant.view.download;

final class DownloadCountTaskListener implements com.lib.downloader.listener.BatchListener {

final PPDownloadCountView countView;

DownloadCountTaskListener(PPDownloadCountView pPDownloadCountView) {
    countView = pPDownloadCountView;
}

/**
 * The static hook runs before the instance handler, whose result is returned unchanged.
 */
@Override
public final boolean onCountChanged(int i, int j) {
    PPDownloadCountView.reset();
    return countView.onCountChanged(i, j);
}
}
