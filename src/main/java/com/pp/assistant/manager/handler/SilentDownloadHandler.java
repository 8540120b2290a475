package com.pp.assistant.manager.handler;

import com.lib.downloader.info.RPPDTaskInfo;

/**
 * Downloads that run without the user asking (silent pushes and Wi-Fi updates).
 */
public final class SilentDownloadHandler {

    public static boolean isSilentDownload(RPPDTaskInfo task) {
        return task != null && task.isSilentTask();
    }
}
