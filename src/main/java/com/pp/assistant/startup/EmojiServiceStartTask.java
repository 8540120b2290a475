package com.pp.assistant.startup;

import com.lib.downloader.callback.TaskStore;

/**
 * Emoji packs are downloads of their own source type; this loads their task list.
 */
final class EmojiServiceStartTask extends StartupTask {

    EmojiServiceStartTask(MainActivityTasks owner, String title) {
        super(title, 2000L);
    }

    @Override
    public void run() {
        TaskStore.getInstance().requestTaskList(0, 3, null);
    }
}
