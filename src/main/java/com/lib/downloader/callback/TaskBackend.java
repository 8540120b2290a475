/*
 * The operations a download backend provides. TaskManager implements it by queueing each call as
 * an op, and each op repeats the same call on the concrete backend chosen at drain time. Most
 * methods return a RetryableAction, which drainQueue runs and may retry. isBusy and
 * requestTaskList are plain synchronous calls.
 */
package com.lib.downloader.callback;

import com.lib.downloader.info.RPPDTaskInfo;

import java.util.List;

interface TaskBackend {
   TaskManager.RetryableAction cancelTask(long taskId);

   TaskManager.RetryableAction createBatchTask(List<RPPDTaskInfo> tasks);

   TaskManager.RetryableAction deleteBatchTasks(List<RPPDTaskInfo> tasks, int state, boolean flag);

   TaskManager.RetryableAction createTask(RPPDTaskInfo info);

   boolean isBusy();

   TaskManager.RetryableAction setMaxTask(int type);

   TaskManager.RetryableAction startTask(long taskId);

   TaskManager.RetryableAction changeSourceType(long taskId, int state);

   void requestTaskList();

   TaskManager.RetryableAction stopBatchTasks(List<RPPDTaskInfo> tasks);

   TaskManager.RetryableAction restartTask(long taskId);

   TaskManager.RetryableAction restartNewTask(RPPDTaskInfo info);

   TaskManager.RetryableAction initTaskList();

   TaskManager.RetryableAction setNetworkPolicy(boolean enabled, boolean allowMobile, boolean force);

   TaskManager.RetryableAction resetFreeFlowTask(long taskId, RPPDTaskInfo info);

   TaskManager.RetryableAction deleteTask(long taskId, int state, boolean flag);
}
