/*
 * Holds a single-task create for later: TaskManager.createTask queues it, and when the queue
 * drains, supply() passes the stored RPPDTaskInfo to the current backend's createTask.
 */
package com.lib.downloader.callback;

import com.lib.downloader.info.RPPDTaskInfo;

final class CreateTaskOp implements TaskManager.ActionSupplier {
   final RPPDTaskInfo info;
   final TaskManager manager;

   CreateTaskOp(TaskManager manager, RPPDTaskInfo info) {
      this.manager = manager;
      this.info = info;
   }

   @Override
   public final TaskManager.RetryableAction supply() {
      TaskBackend backend = this.manager.backend;
      RPPDTaskInfo taskInfo = this.info;
      return backend.createTask(taskInfo);
   }
}
