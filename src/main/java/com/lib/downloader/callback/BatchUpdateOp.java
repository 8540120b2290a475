/*
 * Carries the last chunk from TaskManager.deleteBatchTasks, which may be partial or empty. When
 * the queue reaches it, supply() forwards the list, state and flag to the backend's
 * deleteBatchTasks.
 */
package com.lib.downloader.callback;

import java.util.List;

final class BatchUpdateOp implements TaskManager.ActionSupplier {
   final boolean flag;
   final TaskManager manager;
   final int state;
   final List tasks;

   BatchUpdateOp(TaskManager manager, List tasks, int state, boolean flag) {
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
