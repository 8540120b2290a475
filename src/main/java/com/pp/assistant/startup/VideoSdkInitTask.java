package com.pp.assistant.startup;

import com.pp.assistant.PPApplication;
import pp.lib.videobox.download.PlayerLoader;

/**
 * Loads the video player if it is already downloaded; source 0 is the start.
 */
final class VideoSdkInitTask extends StartupTask {

    VideoSdkInitTask(MainAppTasks owner, String title) {
        super(title);
    }

    @Override
    public void run() {
        PlayerLoader.getInstance().tryInit(PPApplication.getAppContext(), 0);
    }
}
