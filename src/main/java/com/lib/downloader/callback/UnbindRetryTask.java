/*
 * Second bind attempt, posted by BindRetryTask. If bindService fails again, it removes any delayed
 * timeoutTask and posts it at once.
 */
package com.lib.downloader.callback;

import com.pp.assistant.PPApplication;

final class UnbindRetryTask implements Runnable {
    final BindRetryTask owner;

    UnbindRetryTask(BindRetryTask br) {
        this.owner = br;
    }

    @Override
    public final void run() {
        if (!owner.owner.bindService()) {
            PPApplication.removeCallbacks(owner.owner.timeoutTask);
            PPApplication.post(owner.owner.timeoutTask);
        }
    }
}
