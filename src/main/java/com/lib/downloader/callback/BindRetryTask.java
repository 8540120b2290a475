/*
 * Makes one attempt to bind the download service and, if bindService reports failure, posts an
 * UnbindRetryTask to try again 1000 ms later.
 */
package com.lib.downloader.callback;

import com.pp.assistant.PPApplication;

final class BindRetryTask implements Runnable {
    final DownloadServiceClient owner;

    BindRetryTask(DownloadServiceClient dm) {
        this.owner = dm;
    }

    @Override
    public final void run() {
        if (!owner.bindService()) {
            PPApplication.postDelayed(new UnbindRetryTask(this), 1000);
        }
    }
}
