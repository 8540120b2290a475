package com.lib.downloader.callback;

import java.util.List;

/**
 * One full 60-task slice of a batch removal, holding its own copy of the chunk.
 */
final class DeleteBatchChunkOp implements TaskManager.ActionSupplier {
   final TaskManager manager;
   final List tasks;

   DeleteBatchChunkOp(TaskManager manager, List tasks) {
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
