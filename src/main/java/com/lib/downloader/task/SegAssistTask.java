/*
 * Lets a worker take over the segment that follows its own, if that segment's worker has not
 * started. The next segment is found through the current segment's retryCount, which holds its
 * segId. Merging adds the next segment's size to the current one and links the current segment to
 * whatever followed the merged one. The database is updated first, and the in-memory lists change
 * only on success. waitingForSync is cleared on every path, including after any Throwable.
 */
package com.lib.downloader.task;

import com.lib.common.sharedata.ShareDataManager;
import com.lib.downloader.info.TaskSegInfo;

import java.util.List;

final class SegAssistTask implements Runnable {
    final DownloadWorker segment;
    final DownloadTask task;

    SegAssistTask(DownloadTask task, DownloadWorker worker) {
        this.task = task;
        this.segment = worker;
    }

    @Override
    public final void run() {
        try {
            DownloadTask dt = this.task;
            if (dt.state == 2) {
                DownloadWorker curWorker = this.segment;
                if (ShareDataManager.getInstance().getBoolean("key_seg_assist_enable", true)) {
                    TaskManager manager = dt.manager;
                    List<TaskSegInfo> allSegments = manager.getSubTasks(dt.taskInfo.getUniqueId());
                    // A task with exactly one segment has nothing to merge.
                    if (allSegments != null && allSegments.size() != 1) {
                        TaskSegInfo curSegInfo = curWorker.segment;
                        if (curSegInfo.retryCount != 0) {
                            // a finished following segment cannot be taken over
                            boolean nextDone = false;
                            for (int i = 0; i < allSegments.size(); i++) {
                                TaskSegInfo segment = allSegments.get(i);
                                if (segment.segId == curSegInfo.retryCount) {
                                    nextDone = segment.isComplete();
                                    break;
                                }
                            }
                            if (!nextDone) {
                                long newSize = curSegInfo.segSize;
                                DownloadWorker victim = null;
                                // Only the worker whose segment has that segId is checked, and the
                                // scan stops there whether or not it qualifies.
                                for (int chunkIndex = 0; chunkIndex < dt.chunks.size(); chunkIndex++) {
                                    DownloadWorker worker = dt.chunks.get(chunkIndex);
                                    if (worker.segment.segId == curSegInfo.retryCount) {
                                        // only a worker that has not started yet is merged into this one
                                        if (!worker.completed && !worker.downloading && worker.segment.dSize == 0) {
                                            // Example: a current segSize of 2000000 and an
                                            // unstarted next segment of 1500000 give a newSize of
                                            // 3500000.
                                            newSize += worker.segment.segSize;
                                            dt.taskInfo.getFileSize();
                                            victim = worker;
                                        }
                                        break;
                                    }
                                }
                                if (victim != null) {
                                    long uniqueId = dt.taskInfo.getUniqueId();
                                    TaskSegInfo victimSeg = victim.segment;
                                    boolean merged;
                                    if (manager.groupDb != null
                                            && manager.groupDb.mergeSegments(curSegInfo.segId, newSize, victimSeg.retryCount, victimSeg.segId) != -2) {
                                        curSegInfo.segSize = newSize;
                                        // Taking over the victim's retryCount keeps the chain of
                                        // next-segment links intact past the removed segment.
                                        curSegInfo.retryCount = victimSeg.retryCount;
                                        manager.groupedTasks.get(uniqueId).remove(victimSeg);
                                        merged = true;
                                    } else {
                                        manager.notifyStorageError();
                                        merged = false;
                                    }
                                    if (merged) {
                                        dt.taskInfo.setHandledDoSegAssist();
                                        dt.chunks.remove(victim);
                                        // The removed worker is marked not running; the range it
                                        // held now belongs to the current segment.
                                        victim.running = false;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
            // a failed merge leaves the segments as they are
        }
        this.segment.waitingForSync = false;
    }
}
