/*
 * Reacts to a worker's report. If every worker of the task is completed, the task is finished with
 * code 4. Otherwise, while the task's state is 2 and the flag allows it (self-update tasks
 * excluded), the unfinished segment with the most bytes left is cut in two. The cut is stored
 * through the manager's group database first, and only on success are the segment sizes, the
 * manager's segment list and a new worker updated.
 */
package com.lib.downloader.task;

import com.lib.common.sharedata.ShareDataManager;
import com.lib.downloader.info.TaskSegInfo;

import java.util.Iterator;
import java.util.List;

final class SegAgainTask implements Runnable {
    final DownloadWorker segment;
    final DownloadTask task;

    SegAgainTask(DownloadTask task, DownloadWorker worker) {
        this.task = task;
        this.segment = worker;
    }

    @Override
    public final void run() {
        boolean allCompleted = true;
        for (DownloadWorker worker : this.task.chunks) {
            if (!worker.completed) {
                allCompleted = false;
                break;
            }
        }
        if (allCompleted) {
            this.task.finish(4);
        } else if (this.task.state == 2) {
            DownloadTask dt = this.task;
            DownloadWorker curWorker = this.segment;
            if (ShareDataManager.getInstance().getBoolean("key_seg_again_enable", true) && !dt.taskInfo.isSelfUpdateDTask()) {
                // pick the unfinished segment with the most bytes left; a segment's worker may have
                // read more than is written (done)
                TaskSegInfo target = null;
                long done = 0;
                // The scan runs from the last worker to the first with a strict comparison, so
                // equal remainders go to the segment nearer the end of the list.
                for (int i = dt.chunks.size() - 1; i >= 0; i--) {
                    DownloadWorker worker = dt.chunks.get(i);
                    TaskSegInfo segInfo;
                    if (!worker.completed) {
                        segInfo = worker.segment;
                        long read = Math.max(segInfo.dSize, worker.readSize);
                        if (target == null || segInfo.segSize - read > target.segSize - done) {
                            target = segInfo;
                            done = read;
                        }
                    }
                }
                // Segments with less than 1048576 bytes left are not split.
                if (target != null && target.segSize - done >= 1048576) {
                    long writeSize;
                    if (dt.chunkOffsets.isEmpty()) {
                        writeSize = 0;
                    } else {
                        writeSize = 0;
                        Iterator<Long> offsetIterator = dt.chunkOffsets.iterator();
                        while (offsetIterator.hasNext()) {
                            writeSize += offsetIterator.next().longValue();
                        }
                        writeSize /= dt.chunkOffsets.size();
                    }
                    // writeSize is the average of the values SpeedRecordTask stored, divided by
                    // 1000 and multiplied by the speed value; for example, an average of 2000 and
                    // a speed of 100000 give 200000 bytes.
                    writeSize = (long) (((float) writeSize) / 1000.0f * ((float) dt.taskInfo.getSpeedValue()));
                    // A split also needs more than five times the speed value plus writeSize left;
                    // with the numbers above, that is 700000 bytes.
                    if (target.segSize - done > 5L * dt.taskInfo.getSpeedValue() + writeSize) {
                        // split the rest of the segment in half, leaving it what it fetches in the meantime
                        long offset = ((long) Math.ceil((double) ((target.segSize - done - writeSize) / 2))) + (writeSize + done);
                        long newSegOffset = target.offset + offset;
                        List<TaskSegInfo> segments = dt.manager.getSubTasks(dt.taskInfo.getUniqueId());
                        if (segments != null) {
                            // The new index is one more than the state field of the last segment
                            // in the manager's list.
                            int newSegIndex = segments.get(segments.size() - 1).state + 1;
                            TaskSegInfo newSegment = TaskSegInfo.create(dt.taskInfo.getUniqueId(), newSegOffset, target.segSize - offset, newSegIndex);
                            TaskManager manager = dt.manager;
                            long uniqueId = dt.taskInfo.getUniqueId();
                            boolean split;
                            if (manager.groupDb != null && manager.groupDb.splitSegment(target.segId, offset, newSegment) != -2) {
                                target.segSize = offset;
                                // target.retryCount now holds the new segment's segId, which is
                                // the link SegAssistTask follows to find the next segment.
                                target.retryCount = newSegment.segId;
                                manager.groupedTasks.get(uniqueId).add(newSegment);
                                split = true;
                            } else {
                                manager.notifyStorageError();
                                split = false;
                            }
                            if (split) {
                                dt.taskInfo.setHandledDoSegAgain();
                            }
                            if (split) {
                                dt.addChunk(newSegment, curWorker.url, false);
                            }
                        }
                    }
                }
            }
        }
    }
}
