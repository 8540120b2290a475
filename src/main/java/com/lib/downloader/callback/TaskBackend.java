package com.lib.downloader.callback;

import com.lib.downloader.info.RPPDTaskInfo;

import java.util.List;

/**
 * Operations TaskManager forwards. Each returns an action that drainQueue runs and retries while
 * it stays pending. isBusy and requestTaskList are called directly, not queued.
 */
interface TaskBackend {
   TaskManager.RetryableAction cancelTask(long taskId);

   TaskManager.RetryableAction createBatchTask(List<RPPDTaskInfo> tasks);

   TaskManager.RetryableAction createBatchTaskFlagged(List<RPPDTaskInfo> tasks, int state, boolean flag);

   TaskManager.RetryableAction createTask(RPPDTaskInfo info);

   boolean isBusy();

   TaskManager.RetryableAction queryByType(int type);

   TaskManager.RetryableAction queryTaskById(long taskId);

   TaskManager.RetryableAction queryTaskState(long taskId, int state);

   void requestTaskList();

   TaskManager.RetryableAction removeBatchTask(List<RPPDTaskInfo> tasks);

   TaskManager.RetryableAction removeTask(long taskId);

   TaskManager.RetryableAction removeTaskInfo(RPPDTaskInfo info);

   TaskManager.RetryableAction resumeAll();

   TaskManager.RetryableAction setNetworkPolicy(boolean enabled, boolean allowMobile, boolean force);

   TaskManager.RetryableAction updateTaskInfo(long taskId, RPPDTaskInfo info);

   TaskManager.RetryableAction updateTaskState(long taskId, int state, boolean flag);
}
