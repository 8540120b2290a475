/*
 * Queued by TaskManager.restartTask. supply() calls the current backend's restartTask with the
 * stored id.
 */
package com.lib.downloader.callback;

final class RemoveTaskOp implements TaskManager.ActionSupplier {
   final TaskManager manager;
   final long taskId;

   RemoveTaskOp(TaskManager manager, long taskId) {
      this.manager = manager;
      this.taskId = taskId;
   }

   @Override
   public final TaskManager.RetryableAction supply() {
      return this.manager.backend.restartTask(this.taskId);
   }
}
