/*
 * Queued by TaskManager.startTask. supply() calls startTask with the stored id on the backend that
 * is current at drain time.
 */
package com.lib.downloader.callback;

final class QueryTaskOp implements TaskManager.ActionSupplier {
   final TaskManager manager;
   final long taskId;

   QueryTaskOp(TaskManager manager, long taskId) {
      this.manager = manager;
      this.taskId = taskId;
   }

   @Override
   public final TaskManager.RetryableAction supply() {
      return this.manager.backend.startTask(this.taskId);
   }
}
