/*
 * Queued by TaskManager.deleteBatchTasks for each full 60-task chunk. When the queue reaches it,
 * supply() hands that chunk, the state and the flag to the current backend's deleteBatchTasks.
 */
package com.lib.downloader.callback;

import java.util.List;

final class BatchChunkUpdateOp implements TaskManager.ActionSupplier {
   final boolean flag;
   final TaskManager manager;
   final int state;
   final List tasks;

   BatchChunkUpdateOp(TaskManager manager, List tasks, int state, boolean flag) {
      this.manager = manager;
      this.tasks = tasks;
      this.state = state;
      this.flag = flag;
   }

   @Override
   public final TaskManager.RetryableAction supply() {
      TaskBackend backend = this.manager.backend;
      List list = this.tasks;
      int newState = this.state;
      boolean value = this.flag;
      return backend.deleteBatchTasks(list, newState, value);
   }
}
