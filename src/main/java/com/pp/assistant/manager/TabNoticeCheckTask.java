package com.pp.assistant.manager;

/**
 * Posted by the main screen a little after it starts: shows a pending tab notice.
 */
public final class TabNoticeCheckTask implements Runnable {

    private final TabNoticeManager manager;

    public TabNoticeCheckTask(TabNoticeManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.check();
    }
}
