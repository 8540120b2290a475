/*
 * Gives TaskMonitor the owning download task's finished segments after a consistency pass. The
 * pass checks chunks and state, handles a lost temp file, folds worker retry counts into the task
 * info, and checks progress and free space. It returns null when there is nothing to save or the
 * task was failed.
 */
package com.lib.downloader.task;

import com.lib.downloader.callback.DownloadTaskFactory;
import com.lib.downloader.info.TaskSegInfo;

import java.util.List;

final class RetryTaskSource implements TaskMonitor.TaskProvider {
    final DownloadTask owner;

    RetryTaskSource(DownloadTask task) {
        owner = task;
    }

    @Override
    public final List<TaskSegInfo> getTasks() {
        if (owner.chunks.isEmpty()) {
            return null;
        }

        if (owner.state != 2) {
            return null;
        }

        // A lost temp file is re-pointed using the writer's path with its temp suffix stripped; if
        // the writer already uses the expected temp path, the task fails with code 6 instead.
        if (owner.taskInfo.isDTmpFileLost()) {
            if (!owner.taskInfo.getTmpDPath().equals(owner.writer.filePath)) {
            	String localPath = DownloadTaskFactory.stripTpSuffix(owner.writer.filePath);
                owner.taskInfo.setLocalPath(localPath);
                owner.taskInfo.setTmpDPath();
            } else {
                owner.fail(6);
                return null;
            }
        }

        int retryCnt = 0;
        for (int i = 0; i < owner.chunks.size(); i++) {
            DownloadWorker worker = owner.chunks.get(i);
            // A running worker with no retries resets the count to 0 and ends the scan; e.g.
            // counts 2 then 1 give 2, but 3 then a running 0 give 0.
            if (worker.retryCount == 0) {
                if (worker.running) {
                    retryCnt = 0;
                    break;
                }
            } else if (worker.retryCount > retryCnt) {
                retryCnt = worker.retryCount;
            }
        }

        // 将所有的retry设置为1
        if (retryCnt == 1) {
            for (int i = 0; i < owner.chunks.size(); i++) {
                DownloadWorker worker = owner.chunks.get(i);
                worker.retryCount = 1;
            }
        }

        int newCurrRetryCnt = retryCnt;
        boolean needUpdateRetryCnt = newCurrRetryCnt != owner.taskInfo.getCurRetryCnt();
        if(needUpdateRetryCnt)
            owner.taskInfo.setCurRetryCnt(newCurrRetryCnt);

        // This is compared before updateProgress overwrites the task's size with bytesCount, so it
        // still detects unsaved progress.
        boolean needUpdateDBCache = owner.taskInfo.getDSize() != owner.bytesCount;

        if(owner.isNetworkAvailable() || needUpdateRetryCnt) {
            owner.manager.updateProgress(owner.taskInfo, owner.bytesCount, owner.bytesCount - owner.taskInfo.getDSize());

            if (owner.taskInfo.isRomFile())
                if (!DownloadTask.hasEnoughSpace(owner.calcBufferSize() - owner.getTotalSize())) {
                    owner.fail(4);
                    return null;
                }
        }

        if(needUpdateDBCache) {
            return owner.takeFinishedChunks();
        }  else {
            return null;
        }
    }
}
