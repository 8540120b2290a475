package com.pp.assistant.share;

/**
 * Tells, on the main thread, that a Weibo share found no Weibo app.
 */
public final class WeiboNotInstalledRunnable implements Runnable {

    final ShareManager manager;

    public WeiboNotInstalledRunnable(ShareManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.onWeiboNotInstalled();
    }
}
