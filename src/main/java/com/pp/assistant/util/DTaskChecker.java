package com.pp.assistant.util;

import android.text.TextUtils;

import com.lib.common.tool.CryptoUtil;
import com.lib.downloader.info.RPPDTaskInfo;

import java.io.File;

/**
 * Checks that the file of a finished download is whole: its size matches the task's, and with
 * mode 1 also its MD5 where the task has one. Unfinished tasks pass.
 */
public final class DTaskChecker {

    /**
     * Told whether the task passed; a task that fails has a damaged file.
     */
    public interface Callback {
        void onResult(boolean success, RPPDTaskInfo task);
    }

    public static void check(RPPDTaskInfo task, Callback callback, int mode) {
        boolean success = true;
        if (task != null && task.isCompleted() && !TextUtils.isEmpty(task.getLocalPath())) {
            File file = new File(task.getLocalPath());
            if (file.isFile()) {
                if (task.getFileSize() > 0 && file.length() != task.getFileSize()) {
                    success = false;
                } else if (mode == 1 && !TextUtils.isEmpty(task.getCheckMD5())) {
                    success = task.getCheckMD5().equalsIgnoreCase(CryptoUtil.md5OfFile(file.getAbsolutePath()));
                }
            }
        }
        if (callback != null) {
            callback.onResult(success, task);
        }
    }
}
