package com.pp.assistant.startup;

import com.lib.downloader.config.DownloadPaths;

import java.io.File;

/**
 * Emoji packs are downloads of resource type 12; their folder is made ready before the first pack
 * comes.
 */
final class EmojiServiceStartTask extends StartupTask {

    EmojiServiceStartTask(MainActivityTasks owner, String title) {
        super(title, 2000L);
    }

    @Override
    public void run() {
        File dir = new File(DownloadPaths.getDirByType(12));
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
    }
}
