package com.lib.downloader.callback;

import java.util.List;

/**
 * Last remainder of a batch removal; it is empty when the size is a multiple of 60.
 */
final class DeleteBatchOp implements TaskManager.ActionSupplier {
   final TaskManager manager;
   final List tasks;

   DeleteBatchOp(TaskManager manager, List tasks) {
      this.manager = manager;
      this.tasks = tasks;
   }

   @Override
   public final TaskManager.RetryableAction supply() {
      TaskBackend backend = this.manager.backend;
      List list = this.tasks;
      return backend.stopBatchTasks(list);
   }
}
