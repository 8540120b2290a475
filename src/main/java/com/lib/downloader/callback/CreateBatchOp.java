/*
 * Carries the tasks left after the full 60-task chunks, an empty list when the input size is a
 * multiple of 60. supply() passes it to the backend's createBatchTask.
 */
package com.lib.downloader.callback;

import java.util.List;

final class CreateBatchOp implements TaskManager.ActionSupplier {
   final TaskManager manager;
   final List tasks;

   CreateBatchOp(TaskManager manager, List tasks) {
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
