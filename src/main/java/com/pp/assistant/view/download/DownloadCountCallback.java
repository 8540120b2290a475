/*
 * Keeps the download count view current: on each change reported by the observer hub it reloads
 * the count, then hands lastCount as it stands after the reload to updateCount.
 */
package com.pp.assistant.view.download;

import com.pp.assistant.config.DownloadObserverHub.DownloadObserver;

final class DownloadCountCallback implements DownloadObserver {

final PPDownloadCountView countView;

DownloadCountCallback(PPDownloadCountView pPDownloadCountView) {
    countView = pPDownloadCountView;
}

@Override
public final void onDownloadChanged() {
    countView.reloadCount();
    countView.updateCount(countView.lastCount);
}
}
