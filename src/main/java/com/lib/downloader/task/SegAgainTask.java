package com.lib.downloader.task;

import com.lib.common.sharedata.ShareDataManager;
import com.lib.downloader.info.TaskSegInfo;

import java.util.Iterator;
import java.util.List;

/**
 * When a worker ends, this finishes the task once every chunk is complete. Otherwise it splits the
 * segment with the most bytes left and starts a new worker on its second half.
 */
final class SegAgainTask implements Runnable {
    final DownloadWorker segment;
    final DownloadTask task;

    SegAgainTask(DownloadTask dt, DownloadWorker tsi) {
        this.task = dt;
        this.segment = tsi;
    }

    @Override
    public final void run() {
        boolean allCompleted = true;
        // An empty chunk list counts as complete and finishes the task with 4.
        for (DownloadWorker s : this.task.chunks) {
            if (!s.completed) {
                allCompleted = false;
                break;
            }
        }
        if (allCompleted) {
            this.task.finish(4);
        } else if (this.task.state == 2) {
            DownloadTask dt = this.task;
            DownloadWorker curSeg = this.segment;
            if (ShareDataManager.getInstance().getBoolean("key_seg_again_enable", true) && !dt.taskInfo.isSelfUpdateDTask()) {
                // pick the unfinished segment with the most bytes left; a segment's worker may have
                // read more than is written (done)
                TaskSegInfo ti = null;
                long done = 0;
                // The scan runs backwards with a strict comparison, so a tie goes to the chunk
                // with the higher index.
                for (int i = dt.chunks.size() - 1; i >= 0; i--) {
                    DownloadWorker segment = dt.chunks.get(i);
                    TaskSegInfo cTask;
                    if (!segment.completed) {
                        cTask = segment.segment;
                        long read = Math.max(cTask.dSize, segment.readSize);
                        if (ti == null || cTask.segSize - read > ti.segSize - done) {
                            ti = cTask;
                            done = read;
                        }
                    }
                }
                // Segments with less than 1 MB (1048576 bytes) left are never split.
                if (ti != null && ti.segSize - done >= 1048576) {
                    long writeSize;
                    if (dt.chunkOffsets.isEmpty()) {
                        writeSize = 0;
                    } else {
                        writeSize = 0;
                        Iterator i2 = dt.chunkOffsets.iterator();
                        while (i2.hasNext()) {
                            writeSize += ((Long) i2.next()).longValue();
                        }
                        writeSize /= (long) dt.chunkOffsets.size();
                    }
                    // writeSize is the average speed sample scaled by the speed value, for example
                    // 200 / 1000 * 500 = 100; with no samples it is 0.
                    writeSize = (long) (((float) writeSize) / 1000.0f * ((float) dt.taskInfo.getSpeedValue()));
                    // A split happens only if more than five times the speed value plus writeSize
                    // remains.
                    if (ti.segSize - done > 5L * dt.taskInfo.getSpeedValue() + writeSize) {
                        // split the rest of the segment in half, leaving it what it fetches in the meantime
                        long offset = ((long) Math.ceil((double) ((ti.segSize - done - writeSize) / 2))) + (writeSize + done);
                        long newSegOffset = ti.offset + offset;
                        List segments = dt.manager.getSubTasks(dt.taskInfo.getUniqueId());
                        // A null segment list skips the split.
                        if (segments != null) {
                            int newSegIndex = ((TaskSegInfo) segments.get(segments.size() - 1)).state + 1;
                            TaskSegInfo newSegment = TaskSegInfo.create(dt.taskInfo.getUniqueId(), newSegOffset, ti.segSize - offset, newSegIndex);
                            TaskManager manager = dt.manager;
                            long uniqueId = dt.taskInfo.getUniqueId();
                            boolean suc2;
                            // The store is written first; on -2 or a missing store, no size, link
                            // or cache changes.
                            if (manager.groupDb != null && manager.groupDb.splitSegment(ti.segId, offset, newSegment) != -2) {
                                ti.segSize = offset;
                                ti.retryCount = newSegment.segId;
                                manager.groupedTasks.get(uniqueId).add(newSegment);
                                suc2 = true;
                            } else {
                                manager.notifyStorageError();
                                suc2 = false;
                            }
                            if (suc2) {
                                dt.taskInfo.setHandledDoSegAgain();
                            }
                            if (suc2) {
                                // A worker starts on the new segment only after the store and
                                // memory were both updated.
                                dt.addChunk(newSegment, curSeg.url, false);
                            }
                        }
                    }
                }
            }
        }
    }
}
