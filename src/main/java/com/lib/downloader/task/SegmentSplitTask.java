/*
 * Handles the first response for a download: stores the file size and range support on the task
 * info, saves it and runs a BpSupportUpdater. For a multi-chunk task, the bytes not yet read are
 * divided into up to three chunks. The current worker keeps the first chunk. The others become new
 * segments, which are inserted through TaskListInsertTask and, while the task's state is 2,
 * started as workers on the same URL. A single-chunk task only gets its segment size set to a
 * positive file size.
 */
package com.lib.downloader.task;

import com.lib.downloader.info.RPPDTaskInfo;
import com.lib.downloader.info.TaskSegInfo;

import java.util.ArrayList;
import java.util.List;

final class SegmentSplitTask implements Runnable {
    final DownloadTask task;
    final DownloadWorker segment;
    final long fileSize;
    final boolean bpSupport;

    SegmentSplitTask(DownloadTask dt, DownloadWorker tsi, long fileSize, boolean bpSupport) {
        this.task = dt;
        this.segment = tsi;
        this.fileSize = fileSize;
        this.bpSupport = bpSupport;
    }

    @Override
    public final void run() {
        DownloadWorker cur = this.segment;
        TaskSegInfo ti = cur.segment;
        TaskManager manager = this.task.manager;
        RPPDTaskInfo taskInfo = this.task.taskInfo;
        long fSize = this.fileSize;
        boolean bSup = this.bpSupport;
        taskInfo.setFileSize(fSize);
        taskInfo.setBpSupport(bSup);
        manager.taskStore.onTaskInfoChanged(taskInfo);
        manager.execute(new BpSupportUpdater(manager, taskInfo));
        int cCnt = 1;
        if (this.task.isMultiChunk()) {
            DownloadTask dt = this.task;
            String url = cur.url;
            // What the current worker has read by now stays its own; only the bytes after it are
            // split, and the new chunks start there.
            long read = cur.readSize;
            long dsize = this.task.taskInfo.getDSize() + read;
            long fSize2 = this.fileSize - dsize;
            int mChunkCntByChange = cCnt;
            // ring, avatar, wallpaper and ROM files as well as files over 100 MB stay in one chunk
            if (!dt.taskInfo.isRingFile()) {
                if (!dt.taskInfo.isAvatarFile()) {
                    if (!dt.taskInfo.isWallpaperFile()) {
                        if (!dt.taskInfo.isRomFile()) {
                            if (fSize2 > 100 * 1048576) {
                                mChunkCntByChange = 1;
                            } else {
                                if (fSize2 > 256 * 1024) {
                                    // Over 256 KiB up to 512 KiB gives two chunks, above that
                                    // three, and 256 KiB or less stays at one; a nonzero
                                    // configured thread count below this lowers it.
                                    if (fSize2 <= 512 * 1024) {
                                        mChunkCntByChange = 2;
                                    } else {
                                        mChunkCntByChange = 3;
                                    }
                                }
                                int cCntByConfig = dt.taskInfo.getThreadCnt();
                                if (cCntByConfig != 0 && cCntByConfig < mChunkCntByChange) {
                                    mChunkCntByChange = cCntByConfig;
                                }
                            }
                        }
                    }
                }
            }
            // Example: fileSize 1000000, nothing stored yet and 100000 read give an fSize2 of
            // 900000 and three chunks of 300000. The current segment grows to 400000, and the new
            // segments start at 400000 and 700000.
            long segSize = (long) Math.ceil((double) (fSize2 / ((long) mChunkCntByChange)));
            List segments = new ArrayList();
            ti.segSize = read + segSize;
            segments.add(ti);
            while (cCnt < mChunkCntByChange) {
                dsize += segSize;
                // the last chunk takes the remainder
                if (cCnt == mChunkCntByChange - 1) {
                    // Long division can leave a rest, so this size is recomputed from the file
                    // size so the last chunk ends exactly at the file's end.
                    segSize = this.fileSize - dsize;
                }
                segments.add(TaskSegInfo.create(dt.taskInfo.getUniqueId(), dsize, segSize, cCnt));
                cCnt++;
            }
            manager.execute(new TaskListInsertTask(manager, segments, dt.taskInfo.getUniqueId()));
            if (dt.state == 2) {
                int i = 1;
                while (i < mChunkCntByChange) {
                    // Index 0 is the current worker's own segment, so only the new ones are added.
                    dt.addChunk((TaskSegInfo) segments.get(i), url, false);
                    i += 1;
                }
            }
            return;
        }
        if (this.fileSize > 0) {
            ti.segSize = this.fileSize;
        }
    }
}
