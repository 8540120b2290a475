package com.pp.assistant.manager.handler;

import com.lib.downloader.callback.TaskStore;
import com.lib.downloader.info.RPPDTaskInfo;

/**
 * The state of an app's update download, looked up by the app's unique id (the id of its task).
 */
public final class AppStateHandler {

    /**
     * An update is pending while its patch is being downloaded or waits to: the app then shows
     * the smaller update size.
     */
    public static boolean isUpdatePending(long uniqueId) {
        RPPDTaskInfo task = TaskStore.getInstance().findTask(uniqueId);
        return task != null && task.isPatchUpdate() && !task.isCompleted() && !task.isError();
    }

    /**
     * The app's update download failed.
     */
    public static boolean hasError(long uniqueId) {
        RPPDTaskInfo task = TaskStore.getInstance().findTask(uniqueId);
        return task != null && task.isError();
    }
}
