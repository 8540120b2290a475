/*
 * Holds a cancel for later: TaskManager.cancelTask queues it, and supply() then calls cancelTask
 * with the stored id on whichever backend is current at that time.
 */
package com.lib.downloader.callback;

final class CancelTaskOp implements TaskManager.ActionSupplier {
   final long taskId;
   final TaskManager manager;

   CancelTaskOp(TaskManager manager, long taskId) {
      this.manager = manager;
      this.taskId = taskId;
   }

   @Override
   public final TaskManager.RetryableAction supply() {
      TaskBackend backend = this.manager.backend;
      long id = this.taskId;
      return backend.cancelTask(id);
   }
}
