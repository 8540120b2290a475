/*
 * Runs one download. It picks and prepares a writable local path, creates a DownloadWorker for
 * each unfinished segment, and reports the outcome once every chunk handed to the writer is
 * accounted for. Callbacks from workers and from FileWriter2 arrive through WorkerCallback and
 * WriterListener, and each is turned into a posted task. start sets state 2 and registers the
 * monitor observer. finish stops the workers, may queue a closing chunk on FileWriterThread,
 * merges the end state, and calls notifyResult when doneCount matches runningCount; notifyResult
 * persists sizes or the failure and hands segments to TaskManager.
 */
package com.lib.downloader.task;

import android.os.Environment;
import android.text.TextUtils;

import com.lib.common.storage.StorageUtils;
import com.lib.common.tool.FileUtils2;
import com.lib.downloader.config.DownloadPaths;
import com.lib.downloader.info.RPPDTaskInfo;
import com.lib.downloader.info.TaskSegInfo;
import com.lib.shell.ShellExecutor;
import com.pp.assistant.PPApplication;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class DownloadTask implements
        DownloadWorker.WorkerCallback, FileWriter2.WriterListener {
    public final RPPDTaskInfo taskInfo;

    final TaskManager manager;
    final List<DownloadWorker> chunks;
    final FileWriter2 writer;

    /**
     * Counts chunks handed to the writer: getBufferCount adds one per call, and finish adds one
     * for the closing chunk it queues. finish calls notifyResult only when doneCount has reached
     * this value.
     */
    final AtomicInteger runningCount;
    List<Long> chunkOffsets;
    /**
     * Chunks the writer has finished with, raised by refreshCounts and compared with runningCount
     * in finish.
     */
    int doneCount;
    /**
     * Task state. start sets 2, and finish merges in a new value using the priorities order.
     * notifyResult acts only on 3, 4, 5 and 6.
     */
    int state;
    /**
     * start seeds this with the bytes already downloaded, either the resume offset or the sum of
     * stored segment dSize values. notifyResult stores it as both file size and dSize for state 4.
     */
    long bytesCount;

    private final TaskListener listener;
    /**
     * Registered with TaskMonitor in start and removed again at the top of finish.
     */
    private TaskMonitor.TaskProvider observer;

    public DownloadTask(RPPDTaskInfo taskInfo, TaskListener listener) {
        observer = new RetryTaskSource(this);
        runningCount = new AtomicInteger(0);
        chunkOffsets = new ArrayList<Long>();
        chunks = new ArrayList<DownloadWorker>();
        manager = TaskManager.getInstance();
        writer = new FileWriter2();
        this.listener = listener;
        this.taskInfo = taskInfo;
    }

    /**
     * True when the first value getStorageSizes reports for the internal data directory is at
     * least needSize; isPathAllowed passes calcBufferSize here.
     */
    public static boolean hasEnoughSpace(long needSize) {
        String internalPath = Environment.getDataDirectory().getAbsolutePath();
        long[] sizes = StorageUtils.getStorageSizes(internalPath);
        if (sizes[0] >= needSize) {
            return true;
        }

        return false;
    }

    /**
     * Chooses where the download lives and opens the writer on its temp path, returning false
     * after calling fail when that is impossible. With isNew, candidate locations are probed in
     * turn. Without it, the existing temp file is kept where it is or copied to a new location.
     */
    private boolean prepareLocalPath(boolean isNew) {
        boolean success;
        int error;
        // Fresh file: each candidate is probed with checkWritable, where -1 means success, and the
        // next candidate is tried only while error is not -1.
        if (isNew) {
            String rootPath = DownloadPaths.getRootDir();
            String localPath = taskInfo.getLocalPath();
            // With no root dir, the private path is the only candidate; if isPathAllowed refuses
            // it, error keeps the initial 3 and the task fails with that code.
            if (TextUtils.isEmpty(rootPath)) {
                error = 3;
                String path = DownloadPaths.getPrivateFilePath(localPath);
                if (isPathAllowed()) {
                    taskInfo.setLocalPath(path);
                    taskInfo.setTmpDPath();
                    error = checkWritable(taskInfo.getTmpDPath());
                }
            } else {
                // A local path built while the root was unknown starts with the text null;
                // String.replace swaps every occurrence of null for the root dir.
                if (localPath.startsWith("null")) {
                    taskInfo.setLocalPath(localPath.replace("null", DownloadPaths.getRootDir()));
                    taskInfo.setTmpDPath();
                }

                // Fallback order: the root dir (error 4 when it is low on space), then the public
                // download path, then the external root, then the private path.
                if (isLowSpace(rootPath)) {
                    error = 4;
                } else {
                    error = checkWritable(taskInfo.getTmpDPath());
                    // Only error 9 tries the public download path; a 4 from a full disk skips it
                    // and goes to the external root.
                    if (error == 9) {
                        taskInfo.setLocalPath(DownloadPaths.getPublicDownloadPath(localPath));
                        taskInfo.setTmpDPath();
                        error = checkWritable(taskInfo.getTmpDPath());
                    }
                }

                // Example: the root probe and the public path both return 9, so the external path
                // is probed; if that returns -1, the private path below is skipped.
                if (error != -1) {
                    rootPath = DownloadPaths.getExternalRootDir();
                    if (!TextUtils.isEmpty(rootPath)) {
                        if (!isLowSpace(rootPath)) {
                            String path = DownloadPaths.getExternalFilePath(localPath);
                            taskInfo.setLocalPath(path);
                            taskInfo.setTmpDPath();
                            error = checkWritable(taskInfo.getTmpDPath());
                        }
                    }
                }

                if (error != -1) {
                    String path = DownloadPaths.getPrivateFilePath(localPath);
                    if (isPathAllowed()) {
                        taskInfo.setLocalPath(path);
                        taskInfo.setTmpDPath();
                        error = checkWritable(taskInfo.getTmpDPath());
                    }
                }
            }

            // localPath still holds the value read at entry, so restoring it undoes every
            // candidate tried before fail records the last error code.
            if (error != -1) {
                taskInfo.setLocalPath(localPath);
                taskInfo.setTmpDPath();
                fail(error);
                return false;
            }

            // Any relocation, including the null-prefix replacement, makes the path differ from
            // the entry value, and the new path is passed to renameTaskFile.
            if (!localPath.equals(taskInfo.getLocalPath())) {
                manager.renameTaskFile(taskInfo, taskInfo.getLocalPath());
            }
        } else {
            // Resuming must preserve the partial file. It stays put when its path is under the
            // root dir and the root has room, or when it lies outside the root dir and the
            // external root exists with room. A file under a low root is copied to the external
            // path.
            RPPDTaskInfo info = taskInfo;
            String root = DownloadPaths.getRootDir();
            if (TextUtils.isEmpty(root)) {
                success = false;
            } else if (info.isRomFile()) {
                success = false;
            } else {
                success = true;
                String localPath = info.getLocalPath();
                String tmpPath = info.getTmpDPath();
                if (localPath.startsWith(root) && !isLowSpace(root)) {
                    success = true;
                } else {
                    String newRoot = DownloadPaths.getExternalRootDir();
                    if (TextUtils.isEmpty(newRoot)) {
                        success = false;
                    } else if (isLowSpace(newRoot)) {
                        success = false;
                    } else if (!localPath.startsWith(root)) {
                        success = true;
                    } else {
                        info.setLocalPath(DownloadPaths.getExternalFilePath(localPath));
                        info.setTmpDPath();
                        // Copy first, then rename, and delete the old temp file only if the rename
                        // succeeded. If the copy fails, the partial copy is deleted and both paths
                        // are restored.
                        if (FileUtils2.copyFileOrDirectory(tmpPath, info.getTmpDPath()))  {
                            if (manager.renameTaskFile(info, info.getLocalPath())) {
                                FileUtils2.deleteFileOrDirectory(tmpPath);
                            }
                            success = true;
                        } else {
                            FileUtils2.deleteFileOrDirectory(info.getTmpDPath());
                            info.setLocalPath(localPath);
                            info.setTmpDPath();
                            success = false;
                        }
                    }
                }
            }

            // Second chance: copy into the private path if isPathAllowed. If this also fails, the
            // code still goes on to open the writer on the current temp path.
            if (!success) {
                RPPDTaskInfo info2 = taskInfo;
                String root2 = DownloadPaths.getRootDir();
                if (TextUtils.isEmpty(root2)) {
                    success = false;
                } else if (info2.isRomFile()) {
                    success = false;
                } else if (!isPathAllowed()) {
                    success = false;
                } else {
                    String localPath = info2.getLocalPath();
                    String tmpPath = info2.getTmpDPath();
                    info2.setLocalPath(DownloadPaths.getPrivateFilePath(localPath));
                    info2.setTmpDPath();
                    if (FileUtils2.copyFileOrDirectory(tmpPath, info2.getTmpDPath())) {
                        if (manager.renameTaskFile(info2, info2.getLocalPath())) {
                            FileUtils2.deleteFileOrDirectory(tmpPath);
                        }
                        success = true;
                    } else {
                        FileUtils2.deleteFileOrDirectory(info2.getTmpDPath());
                        info2.setLocalPath(localPath);
                        info2.setTmpDPath();
                        success = false;
                    }
                }
            }
        }

        // Both branches end here; if the writer cannot open the temp path, the task fails with 6.
        if (!writer.open(taskInfo.getTmpDPath(), this)) {
            error = 6;
            fail(error);
            return false;
        }

        return true;
    }

    /**
     * Low means the first value getStorageSizes reports for path is below 5242880 bytes (5 MiB).
     */
    private static boolean isLowSpace(String path) {
        long[] sizes = StorageUtils.getStorageSizes(path);
        if (sizes[0] < 5242880L) {
            return true;
        }

        return false;
    }

    /**
     * Probes a path by deleting whatever is there and creating an empty file with its parent
     * directories. It returns -1 on success, 4 when the IOException message mentions ENOSPC or No
     * space, and 9 otherwise. Because it deletes existing data, it is called only from the isNew
     * branch of prepareLocalPath.
     */
    private static int checkWritable(String pathname) {
        int error;

        FileUtils2.deleteFileOrDirectory(pathname);
        try {
            FileUtils2.createParentDirectories(pathname);
            new File(pathname).createNewFile();
            error = -1;
        } catch (IOException e) {
            String message = e.getMessage();
            if (message != null && (message.contains("ENOSPC") || message.contains("No space"))) {
                error = 4;
            } else {
                error = 9;
            }
        }

        return error;
    }

    /**
     * Decides whether the private path may be used. It refuses tasks that are both isWifiUpdated
     * and isSilentTask, isPPKFile or isEmoji tasks, internal space below calcBufferSize, and APK
     * files when there is neither root nor a chmod command. The space check runs only after the
     * flag checks pass.
     */
    private boolean isPathAllowed() {
    	boolean allowed = true;
        
        if (taskInfo.isWifiUpdated()
                && taskInfo.isSilentTask()) {
        	return false;
		} else if (taskInfo.isPPKFile()) {
			return false;
		} else if (taskInfo.isEmoji()) {
			return false;
		} else if (!hasEnoughSpace(calcBufferSize())) {
			return false;
		} else if (taskInfo.isApkFile()
				&& !ShellExecutor.hasRoot()
				&& !ShellExecutor.hasCommand("chmod")) {
			return false;
		}
    	return allowed;
    }

    /**
     * With no stored segments, a single segment starts at the resumable offset. Otherwise each
     * incomplete stored segment gets a worker, and a task whose segments are all complete finishes
     * with 4 at once.
     */
    public final void start() {
    	boolean noUnfinished = true;
        TaskSegInfo segInfo;
        int i;
        List<TaskSegInfo> subTaskList;
        long offset;

        TaskMonitor.addListener(observer);
        state = 2;
        subTaskList = manager.getSubTasks(this.taskInfo.getUniqueId());
        bytesCount = 0;

        if (subTaskList == null) {
            // First time start
            if (this.taskInfo.isBpSupport()) {
                // Only a task with bp support resumes from its stored dSize; any other task
                // restarts at 0.
                offset = this.taskInfo.getDSize();
            } else {
                offset = 0;
            }

            bytesCount = offset;
            segInfo = TaskSegInfo.create(taskInfo.getUniqueId(), offset, -1L, 0);
            boolean isFirst;
            // Offset 0 means a fresh file, so prepareLocalPath takes the isNew branch, whose
            // probes delete any old temp file; a non-zero offset keeps the partial file.
            if (offset == 0) {
                isFirst = noUnfinished;
            } else {
                isFirst = false;
            }

            // Has prepared local path
            if (prepareLocalPath(isFirst)) {
                this.taskInfo.setStartTime(System.currentTimeMillis());
                String url = this.taskInfo.getDUrl();
                if (offset != 0) {
                    noUnfinished = false;
                }
                // The third argument is true only when the download starts at offset 0.
                addChunk(segInfo, url, noUnfinished);
            }
        } else {
            // Continue with existing subtasks
            if (prepareLocalPath(false)) {
                this.taskInfo.setStartTime(System.currentTimeMillis());
                // bytesCount sums dSize over all segments, complete or not. Each unfinished
                // segment records its list index in state before its worker is created.
                for (i = 0; i < subTaskList.size(); i++) {
                    segInfo = subTaskList.get(i);
                    bytesCount += segInfo.dSize;
                    if (!segInfo.isComplete()) {
                        segInfo.state = i;
                        addChunk(segInfo, taskInfo.getDUrl(), false);
                        noUnfinished = false;
                    }
                }

                // Every stored segment was already complete, so no worker was created and the task
                // finishes with 4 directly.
                if (noUnfinished) {
                    finish(4);
                }
            }
        }
    }

    /**
     * The worker is kept in chunks, which finish, isNetworkAvailable and takeFinishedChunks walk,
     * and is then handed to the listener.
     */
    final void addChunk(TaskSegInfo segment, String url, boolean retry) {
        DownloadWorker chunk = new DownloadWorker(segment, this, url, retry);
        chunks.add(chunk);
        listener.onChunkAdded(chunk);
    }

    /**
     * Each callback below only wraps its arguments in a task and posts it with PPApplication.post;
     * none of them changes this object inline.
     */
    @Override
    public final void onRedirect(String newUrl) {
        PPApplication.post(new ResTypeTask(this, newUrl));
    }

    @Override
    public final void onStatus(int status, boolean isFinish) {
        PPApplication.post(new StateUpdateTask(this, isFinish, status));
    }

    @Override
    public final void onPauseRequested(DownloadWorker worker) {
        PPApplication.post(new SegAssistTask(this, worker));
    }

    @Override
    public final void onChunkDone(DownloadWorker worker, int size, boolean isFinish) {
        PPApplication.post(new ProgressUpdateTask(this, size, worker, isFinish));
    }

    @Override
    public final void onSegmentStart(DownloadWorker worker, boolean success, long endOffset) {
        PPApplication.post(new SegmentSplitTask(this, worker, endOffset, success));
    }

    @Override
    public final void onResponseTime(long readCost) {
        PPApplication.post(new SpeedRecordTask(this, readCost));
    }

    @Override
    public final void onTaskFailed(DownloadWorker worker) {
        PPApplication.post(new ChunkDispatchTask(this, worker));
    }

    @Override
    public final void onTaskCompleted(DownloadWorker worker) {
        PPApplication.post(new SegAgainTask(this, worker));
    }

    /**
     * Space wanted for a download is the total size times a factor. The factor is 2.0 below 10 MiB
     * and falls by 0.1 per 10 MiB step to 1.6 at 40 MiB and above. Example: 15 MiB (15728640) uses
     * 1.9 and gives 29884416; an unknown size defaults to 50 MiB and gives 83886080.
     */
    final long calcBufferSize() {
        long total = getTotalSize();
        float extra;
        if (total < 10 * 1024 * 1024) {
            extra = 2.0f;
        } else if (total < 20 * 1024*1024) {
            extra = 1.9f;
        } else if (total < 30*1024*1024) {
            extra = 1.8f;
        } else if (total < 40*1024*1024) {
            extra = 1.7f;
        } else {
            extra = 1.6f;
        }

        return (long)(extra * total);
    }

    /**
     * Stops all workers. If chunks are still counted, or the task completed, a closing chunk is
     * queued behind them.
     */
    final void finish(int taskState) {
        Iterator<DownloadWorker> iterator;
        FileWriterThread thread;
        // States in rising precedence: a value later in this array replaces one earlier in it.
        int[] priorities = new int[]{2, 4, 5, 3, 6};

        TaskMonitor.removeListener(observer);
        // Workers are stopped and a closing chunk is considered only while the task is in state 2.
        if (state == 2) {
            iterator = chunks.iterator();
            while (iterator.hasNext()) {
                DownloadWorker worker = iterator.next();
                worker.running = false;
            }

            int workerCount = runningCount.get();

            // Example: runningCount 3 becomes 4 when the closing chunk is queued, so notifyResult
            // below runs only if doneCount is already 4.
            if (workerCount > 0 || taskState == 4) {
                thread = FileWriterThread.getInstance();
                if (thread != null) {
                    // Queue a final chunk that closes the file
                    runningCount.incrementAndGet();
                    Chunk closingChunk = thread.taskPool.acquire();
                    closingChunk.init(null, this.writer, null, 0, -1L, true);
                    // push ignores the queue's capacity of 100, so the closing chunk is added even
                    // when the queue is full.
                    thread.pendingQueue.push(closingChunk);
                }
            }
        }

        // Keep whichever of the current and new state comes later in priorities
        for (int i = 4; i >= 0; i--) {
            // Example: state 4 with taskState 5 checks 6 and 3 without a match, then 5 matches, so
            // state becomes 5. If neither value is in the array, state is left unchanged.
            int priority = priorities[i];
            if (priority == state || priority == taskState) {
                state = priority;
                break;
            }
        }

        // refreshCounts does not call notifyResult itself.
        if (doneCount == runningCount.get()) {
            notifyResult();
        }
    }

    /**
     * Counts one more chunk that the writer has finished with.
     */
    final void refreshCounts() {
        doneCount++;
    }

    /**
     * The code is stored on the task info before finishing with 5, so notifyResult can pass it to
     * failTask.
     */
    final void fail(int errCode) {
        taskInfo.setErrCode(errCode);
        finish(5);
    }

    /**
     * Acts on the merged state. State 4 stores bytesCount as file size and dSize, updates the
     * store, queues SizeUpdater and changes state. State 5 fails the task with its error code,
     * state 6 deletes its files, and state 3 does nothing extra. For these four states, segments
     * are then saved and the listener is told; any other state returns without either. Example:
     * bytesCount 1048576 gives file_size and d_size 1048576.
     */
    final void notifyResult() {
        switch (state) {
            case 3:
                break;
            case 4:
                TaskManager tm = manager;
                RPPDTaskInfo task = taskInfo;
                long size = bytesCount;
                task.setFileSize(size);
                task.setDSize(size);
                tm.taskStore.onTaskDSizeChanged(task);
                tm.execute(new SizeUpdater(tm, task));
                manager.changeState(taskInfo, 4);
                break;
            case 5:
                manager.failTask(taskInfo, taskInfo.getErrCode());
                break;
            case 6:
                taskInfo.deleteFiles(true);
                break;
            default:
                return;
        }

        // Non-empty only for multi-chunk tasks; takeFinishedChunks returns null otherwise.
        List<TaskSegInfo> completeGroups = takeFinishedChunks();
        if (completeGroups != null && !completeGroups.isEmpty()) {
            manager.saveGroups(completeGroups);
        }
        listener.onTaskFinished(this);
    }

    @Override
    public final boolean isNetworkAvailable() {
        // True as soon as any worker's downloading flag is set; with no workers it is false.
        for (int i = 0; i < chunks.size(); i++) {
            if (chunks.get(i).downloading) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean cmp;
        // Two tasks are equal by unique id. Any other object is compared through taskInfo.equals,
        // so equality with a task info object depends on that method.
        if (obj instanceof DownloadTask) {
            cmp = (taskInfo.getUniqueId() == ((DownloadTask)obj).taskInfo.getUniqueId());
        } else {
            cmp = taskInfo.equals(obj);
        }
        return cmp;
    }

    /**
     * Collects the segment of each worker whose cancelled flag is set, clearing the flag so a
     * later call skips it. The worker is dropped from chunks when its segment is complete;
     * incomplete segments are returned but their workers stay.
     */
    final List<TaskSegInfo> takeFinishedChunks() {
        if (!isMultiChunk()) {
            return null;
        }

        List<TaskSegInfo> relatedChunks = new ArrayList(chunks.size());

        DownloadWorker downloadWorker;
        Iterator<DownloadWorker> iterator = chunks.iterator();
        while (iterator.hasNext()) {
            downloadWorker = iterator.next();

            boolean left;
            if (downloadWorker.cancelled) {
                downloadWorker.cancelled = false;
                left = true;
            } else {
                left = false;
            }

            if (left) {
                relatedChunks.add(downloadWorker.segment);
                if (downloadWorker.segment.isComplete()) {
                    iterator.remove();
                }
            }
        }

        return relatedChunks;
    }

    final boolean isMultiChunk() {
        return taskInfo.isBpSupport() && !taskInfo.isSingleTask();
    }

    /**
     * Each call counts one more chunk in flight and returns the new total, which finish compares
     * with doneCount.
     */
    @Override
    public final int getBufferCount() {
        return this.runningCount.incrementAndGet();
    }

    @Override
    public final Chunk.Callback getWriter() {
        return this.writer;
    }

    @Override
    public final RPPDTaskInfo getTaskInfo() {
        return this.taskInfo;
    }

    /**
     * Prefers the check size, then the file size, and falls back to 52428800 bytes (50 MiB) when
     * both are zero or negative, so calcBufferSize always gets a positive base.
     */
    final long getTotalSize() {
        long remoteTotal = taskInfo.getCheckSize();
        if (remoteTotal <= 0) {
            remoteTotal = taskInfo.getFileSize();
        }
        if (remoteTotal <= 0) {
            remoteTotal = 50 * 1024 * 1024;
        }
        return remoteTotal;
    }

    /**
     * onChunkAdded receives each worker from addChunk; onTaskFinished is called at the end of
     * notifyResult for states 3 to 6.
     */
    public interface TaskListener {
        void onChunkAdded(DownloadWorker downloadWorker);

        void onTaskFinished(DownloadTask task);
    }

}
