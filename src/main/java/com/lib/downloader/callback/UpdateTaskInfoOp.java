/*
 * Queued by TaskManager.resetFreeFlowTask. When the queue drains, supply() passes the stored id
 * and RPPDTaskInfo to the current backend's resetFreeFlowTask and returns the action it gets back.
 */
package com.lib.downloader.callback;

import com.lib.downloader.info.RPPDTaskInfo;

final class UpdateTaskInfoOp implements TaskManager.ActionSupplier {
   final RPPDTaskInfo info;
   final TaskManager manager;
   final long taskId;

   UpdateTaskInfoOp(TaskManager manager, long taskId, RPPDTaskInfo info) {
      this.manager = manager;
      this.taskId = taskId;
      this.info = info;
   }

   @Override
   public final TaskManager.RetryableAction supply() {
      TaskBackend backend = this.manager.backend;
      long id = this.taskId;
      RPPDTaskInfo taskInfo = this.info;
      return backend.resetFreeFlowTask(id, taskInfo);
   }
}
