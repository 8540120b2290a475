/*
 * Limits how many download tasks run at once. Tasks that need no scheduling start immediately and
 * are kept in directTasks. The rest move from waitingQueue to readyQueue to runningQueue, with
 * ready plus running held to MAX_CONCURRENT_DOWNLOADS, and each started task's DownloadTask is
 * kept in scheduledTasks. Stop, fail and delete remove a task from whichever holds it and set its
 * state through the manager, and schedule() refills freed slots. Chunk workers of every task run
 * on one shared thread pool.
 */
package com.lib.downloader.task;

import com.lib.common.collect.TaskQueue;
import com.lib.downloader.config.DownloadHost;
import com.lib.downloader.info.RPPDTaskInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskScheduler implements DownloadTask.TaskListener, DownloadHost {
    private static ThreadPoolExecutor executor;
    private int MAX_CONCURRENT_DOWNLOADS = 2;
    private TaskQueue<RPPDTaskInfo> runningQueue;
    private TaskQueue<RPPDTaskInfo> waitingQueue;
    private Map<Long, DownloadTask> directTasks;
    private Map<Long, DownloadTask> scheduledTasks;
    private TaskManager manager;
    private TaskQueue<RPPDTaskInfo> readyQueue;

    /**
     * Moves at most one task per call, the head of the waiting queue, marks it state 2 and tries
     * to start it.
     */
    private void promoteWaiting() {
        if (this.waitingQueue.size() > 0 && hasFreeSlot()) {
            RPPDTaskInfo t2 = (RPPDTaskInfo) this.waitingQueue.popHead();
            this.readyQueue.append(t2);
            this.manager.changeState(t2, 2);
            startReady();
        }
    }

    /**
     * Direct tasks are not counted.
     */
    private int activeCount() {
        return this.runningQueue.size() + this.readyQueue.size();
    }

    private boolean hasFreeSlot() {
        return activeCount() < this.MAX_CONCURRENT_DOWNLOADS;
    }

    protected TaskScheduler(int i, TaskManager manager) {
        this.manager = manager;
        this.waitingQueue = new TaskQueue<>(6);
        this.runningQueue = new TaskQueue<>(3);
        this.readyQueue = new TaskQueue<>(3);
        this.directTasks = new HashMap<>(3);
        this.scheduledTasks = new HashMap<>(3);
        this.MAX_CONCURRENT_DOWNLOADS = i;
    }

    /**
     * This gate counts DownloadTasks in scheduledTasks rather than queue entries, so a slot is
     * reused only after onTaskFinished drops the finished task's entry.
     */
    private void startReady() {
        if (this.readyQueue.size() > 0) {
            boolean area;
            if (this.scheduledTasks.size() < this.MAX_CONCURRENT_DOWNLOADS) {
                area = true;
            } else {
                area = false;
            }
            if (area) {
                RPPDTaskInfo readyTask = (RPPDTaskInfo) this.readyQueue.popHead();
                this.runningQueue.append(readyTask);
                long uniqueId = readyTask.getUniqueId();
                DownloadTask downloadTask = new DownloadTask(readyTask, this);
                this.scheduledTasks.put(Long.valueOf(uniqueId), downloadTask);
                downloadTask.start();
            }
        }
    }

    /**
     * A ready task is started first; promoting then adds at most one more, which promoteWaiting
     * also tries to start.
     */
    protected final void schedule() {
        startReady();
        promoteWaiting();
    }

    /**
     * Raising the limit by n calls schedule n times. Lowering it sends tasks back to waiting,
     * taking ready ones from the tail first, then running ones. Example: going from 3 to 1 with
     * one ready and two running tasks ends with one running and two waiting.
     */
    protected final void setMaxConcurrent(int i) {
        int n;
        int oldMax = this.MAX_CONCURRENT_DOWNLOADS;
        int delta = i - oldMax;
        if (delta != 0) {
            RPPDTaskInfo taskInfo;
            this.MAX_CONCURRENT_DOWNLOADS = i;
            if (delta > 0) {
                n = 0;
                while (n < delta) {
                    schedule();
                    n++;
                }
            } else if (activeCount() > i) {
                // send surplus tasks back to the waiting queue
                int size = this.readyQueue.size();
                int k = 0;
                while (k < size) {
                    if (activeCount() > i) {
                        // The task is already popped, so stopTask reaches its last branch (state
                        // 3, any DownloadTask finished), and addTask then queues it again as
                        // waiting.
                        taskInfo = (RPPDTaskInfo) this.readyQueue.popTail();
                        stopTask(taskInfo);
                        addTask(taskInfo);
                        k++;
                    } else {
                        break;
                    }
                }
                size = this.runningQueue.size();
                n = 0;
                while (n < size) {
                    if (activeCount() > i) {
                        taskInfo = (RPPDTaskInfo) this.runningQueue.popTail();
                        stopTask(taskInfo);
                        addTask(taskInfo);
                        n++;
                    } else {
                        return;
                    }
                }
            }
        }
    }

    /**
     * Direct tasks bypass the limit entirely. A queued task is appended, and with a free slot the
     * head of the waiting queue (not necessarily t) is promoted. t is marked state 1 whenever it
     * ends up waiting.
     */
    protected final void addTask(RPPDTaskInfo t) {
        if (t.noNeedSchedule()) {
            DownloadTask downloadTask;
            this.manager.changeState(t, 2);
            downloadTask = new DownloadTask(t, this);
            this.directTasks.put(Long.valueOf(t.getUniqueId()), downloadTask);
            downloadTask.start();
            return;
        }
        this.waitingQueue.append(t);
        if (hasFreeSlot()) {
            if (this.waitingQueue.size() > 1) {
                this.manager.changeState(t, 1);
            }
            promoteWaiting();
            return;
        }
        this.manager.changeState(t, 1);
    }

    /**
     * Checked in this order: direct, waiting, ready, running. State 3 is set before any
     * DownloadTask is finished, and only the ready branch and the last branch call schedule().
     */
    protected final void stopTask(RPPDTaskInfo t) {
        DownloadTask task = this.directTasks.remove(Long.valueOf(t.getUniqueId()));
        if (task != null) {
            this.manager.changeState(t, 3);
            task.finish(3);
        } else if (this.waitingQueue.remove(t)) {
            this.manager.changeState(t, 3);
        } else if (this.readyQueue.remove(t)) {
            this.manager.changeState(t, 3);
            schedule();
        } else {
            this.runningQueue.remove(t);
            this.manager.changeState(t, 3);
            DownloadTask running = this.scheduledTasks.get(Long.valueOf(t.getUniqueId()));
            if (running != null) {
                running.finish(3);
            }
            schedule();
        }
    }

    /**
     * manager.failTask is called on every path, even when the task is in no queue; a running task
     * also has its DownloadTask finished with code 3.
     */
    protected final void failTask(RPPDTaskInfo t, int i) {
        if (this.waitingQueue.remove(t) || this.readyQueue.remove(t)) {
            this.manager.failTask(t, i);
            schedule();
        } else if (this.runningQueue.remove(t)) {
            this.manager.failTask(t, i);
            DownloadTask task = (DownloadTask) this.scheduledTasks.get(Long.valueOf(t.getUniqueId()));
            if (task != null) {
                task.finish(3);
            }
        } else {
            DownloadTask task = (DownloadTask) this.directTasks.remove(Long.valueOf(t.getUniqueId()));
            if (task != null) {
                this.manager.failTask(t, i);
                task.finish(3);
                return;
            }
            this.manager.failTask(t, i);
        }
    }

    /**
     * On every path the task's files are deleted, the manager is told and schedule() runs; a
     * started DownloadTask is finished with code 6 first.
     */
    protected final void deleteTask(RPPDTaskInfo t, int i) {
        DownloadTask task;
        if (!this.waitingQueue.remove(t) && !this.readyQueue.remove(t)) {
            if (this.runningQueue.remove(t)) {
                task = (DownloadTask) this.scheduledTasks.get(Long.valueOf(t.getUniqueId()));
                if (task != null) {
                    task.finish(6);
                }
            } else {
                task = (DownloadTask) this.directTasks.remove(Long.valueOf(t.getUniqueId()));
                if (task != null) {
                    task.finish(6);
                }
            }
        }
        t.deleteFiles(true);
        this.manager.deleteTask(t, i);
        schedule();
    }

    /**
     * A pool with no core threads, no thread limit and a SynchronousQueue gives each worker its
     * own thread at once and ends idle threads after 60 seconds. The pool is static, so all
     * schedulers share it.
     */
    @Override
    public final void onChunkAdded(DownloadWorker worker) {
        if (executor == null) {
            executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS, new SynchronousQueue());
        }
        executor.execute(worker);
    }

    /**
     * A direct task is only dropped from directTasks. For a scheduled task that completed or
     * failed, it leaves the running queue and scheduledTasks. Otherwise, its scheduledTasks entry
     * is kept while its info is still in runningQueue, and schedule() then fills any free slot.
     */
    @Override
    public final void onTaskFinished(DownloadTask downloadTask) {
        RPPDTaskInfo t = downloadTask.taskInfo;
        if (this.directTasks.remove(Long.valueOf(t.getUniqueId())) == null) {
            if (!t.isCompleted() && !t.isError()) {
                if (!this.runningQueue.contains(downloadTask.taskInfo)) {
                    this.scheduledTasks.remove(Long.valueOf(downloadTask.taskInfo.getUniqueId()));
                }
            } else {
                this.runningQueue.remove(t);
                this.scheduledTasks.remove(Long.valueOf(downloadTask.taskInfo.getUniqueId()));
            }
            schedule();
        }
    }
}
