/*
 * Queued by TaskManager.createBatchTask for each full chunk of 60 tasks. supply() forwards that
 * chunk's copied list to the current backend's createBatchTask.
 */
package com.lib.downloader.callback;

import java.util.List;

final class CreateBatchChunkOp implements TaskManager.ActionSupplier {
   final TaskManager manager;
   final List tasks;

   CreateBatchChunkOp(TaskManager manager, List tasks) {
      this.manager = manager;
      this.tasks = tasks;
   }

   @Override
   public final TaskManager.RetryableAction supply() {
      TaskBackend backend = this.manager.backend;
      List list = this.tasks;
      return backend.createBatchTask(list);
   }
}
