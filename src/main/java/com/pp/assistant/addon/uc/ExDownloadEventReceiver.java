package com.pp.assistant.addon.uc;

import android.net.Uri;

import com.lib.downloader.callback.DownloadTaskFactory;
import com.lib.downloader.callback.TaskStore;
import com.lib.downloader.info.RPPDTaskInfo;

/**
 * Reads the downloads that the browser helper hands over (wdj://uc_helper, ex_event 1001): the
 * address's parameters, whether the address already has a task, and the task for it.
 */
public final class ExDownloadEventReceiver {

    /**
     * The value of one query parameter of url, or null.
     */
    public static String getUrlParam(String url, String name) {
        try {
            return Uri.parse(url).getQueryParameter(name);
        } catch (RuntimeException e) {
            // An address without a hierarchical part has no query to read.
            return null;
        }
    }

    /**
     * True when a task of the download list already fetches url, so it is not handed over twice.
     */
    public static boolean isInFilterList(String url) {
        for (RPPDTaskInfo task : TaskStore.getInstance().getTasksByType(0, 0)) {
            if (url.equals(task.getDUrl())) {
                return true;
            }
        }
        return false;
    }

    /**
     * A file task that downloads url to fullPath and shows it as fileName.
     */
    public static RPPDTaskInfo createTask(String url, String fullPath, String fileName) {
        return DownloadTaskFactory.createFileTask(url, null, fullPath, fileName);
    }
}
