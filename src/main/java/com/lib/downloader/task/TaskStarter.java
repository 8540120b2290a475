/*
 * Imports a batch of tasks paired by index with file paths. It registers tasks not yet in the
 * manager's task map, stores them in the database, moves each file to its task's local path and
 * notifies the task store. Events 1, 2 and 3 are dispatched at the start, after a successful
 * insert and after a failed one. The task map is filled before the insert and rolled back if the
 * insert returns non-zero.
 */
package com.lib.downloader.task;

import com.lib.common.tool.FileUtils2;
import com.lib.downloader.config.DownloadPaths;
import com.lib.downloader.info.RPPDTaskInfo;
import com.lib.downloader.storage.PrefsStore;
import com.pp.assistant.PPApplication;

import java.util.ArrayList;
import java.util.List;

final class TaskStarter implements Runnable {
    final TaskManager manager;

    final List tasks;
    final List filePaths;

    TaskStarter(TaskManager taskManager, List tasks, List paths) {
        manager = taskManager;

        this.tasks = tasks;
        this.filePaths = paths;
    }

    @Override
    public final void run() {
        ArrayList<RPPDTaskInfo> uniqueTasks;

        // When an input is missing or the two lists differ in length, nothing happens, not even
        // event 1.
        if (tasks == null) {
            return;
        }
        if (manager.taskMap == null) {
            return;
        }
        if (filePaths == null) {
            return;
        }
        if (tasks.size() != filePaths.size()) {
            return;
        }

        System.currentTimeMillis();
        manager.taskStore.onEventDispatched(1, null);

        uniqueTasks = new ArrayList<RPPDTaskInfo>();
        ArrayList<String> uniquePaths = new ArrayList<String>();
        // Indexing uses this copy because filePaths can shrink in the loop below, which would
        // shift later indices.
        List<String> paths = new ArrayList<String>(filePaths);

        // Ensure uniqueness against existing task map
        for (int index = 0; index < tasks.size(); index++) {
            RPPDTaskInfo task = (RPPDTaskInfo)tasks.get(index);
            // Each new task enters the map inside this loop, so a repeat of the same id later in
            // the list is treated as already known.
            if (manager.taskMap.get(task.getUniqueId()) == null) {
                uniqueTasks.add(task);
                uniquePaths.add(paths.get(index));
                manager.taskMap.put(task.getUniqueId(), task);
            } else {
                // Task already known; drop its path when the file name matches the download URL's
                String dUrl = task.getDUrl();
                // Example: a URL ending in /abc yields abc, which is compared with the path's file
                // name without its extension; with no slash, the whole URL is used.
                String urlName = dUrl.substring(dUrl.lastIndexOf("/") + 1);
                String filePath = paths.get(index);
                if (urlName.equals(FileUtils2.removeExtension(FileUtils2.getFileName(filePath)))) {
                    // This also removes the path from the caller's list.
                    filePaths.remove(filePath);
                }
            }
        }

        int status = manager.taskDb.insertAll(uniqueTasks);
        if (status != 0) {
            for (int i = 0; i < uniqueTasks.size(); i++) {
                manager.taskMap.delete(uniqueTasks.get(i).getUniqueId());
            }
            manager.taskStore.onEventDispatched(3, null);
            return;
        }

        // Set launch code after the tasks were stored
        PrefsStore.getInstance(PPApplication.getAppContext()).launchCode = 2;
        PrefsStore.getInstance(PPApplication.getAppContext()).save();
        manager.taskStore.onEventDispatched(2, null);

        // Rename file paths
        for (int i = 0; i < uniqueTasks.size(); i++) {
            // Path i is paired with unique task i by position.
            String filePath = uniquePaths.get(i);
            String expectedPath = uniqueTasks.get(i).getLocalPath();
            FileUtils2.renameFile(filePath, expectedPath);

            manager.taskStore.onTaskAdded(uniqueTasks.get(i), 3);
        }

        String rootDir = DownloadPaths.getRootDir();
        // Once every file has been moved, the pp/download directory under the root dir is deleted.
        FileUtils2.deleteFileOrDirectory((new StringBuilder()).append(rootDir).append("/").append("pp").append("/").append("download").toString());
    }

}
