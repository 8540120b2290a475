/*
 * Fills in a missing resource type from the extension of a path, but only while the task's type is
 * still -1 and external storage is mounted. When a type is found, the show name becomes the path's
 * file name without its query part, and the local path moves to that name in the same directory.
 * The change is then saved and applied through a ResourceUpdateTask.
 */
package com.lib.downloader.task;

import android.text.TextUtils;

import com.lib.common.storage.StorageUtils;
import com.lib.common.tool.FileUtils2;
import com.lib.downloader.callback.DownloadTaskFactory;
import com.lib.downloader.info.RPPDTaskInfo;

import java.io.File;

final class ResTypeTask implements Runnable {
    final String path;
    final DownloadTask task;

    ResTypeTask(DownloadTask task, String path) {
        this.task = task;
        this.path = path;
    }

    @Override
    public final void run() {
        if (!TextUtils.isEmpty(this.path) && this.task.taskInfo.getResType() == -1 && StorageUtils.isSdCardMounted()) {
            int resType = DownloadTaskFactory.getResTypeByExtension(FileUtils2.getFileExtension(this.path));
            // An unrecognized extension leaves the task unchanged.
            if (resType == -1) {
                return;
            }
            String showName = DownloadTaskFactory.stripQuery(FileUtils2.getFileName(this.path));
            String localPath = FileUtils2.getParentDirectory(this.task.taskInfo.getLocalPath()) + File.separator + showName;
            TaskManager manager = this.task.manager;
            RPPDTaskInfo taskInfo = this.task.taskInfo;
            if (taskInfo.getResType() != resType) {
                taskInfo.setResType(resType);
                taskInfo.setShowName(showName);
                taskInfo.setLocalPath(localPath);
                manager.taskStore.onTaskInfoChanged(taskInfo);
                manager.execute(new ResourceUpdateTask(manager, taskInfo, resType, showName, localPath));
            }
        }
    }
}
