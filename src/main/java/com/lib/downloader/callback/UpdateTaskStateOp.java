/*
 * Queued by TaskManager.deleteTask. When the queue reaches it, supply() forwards the id, state and
 * flag, in that order, to the current backend's deleteTask.
 */
package com.lib.downloader.callback;

final class UpdateTaskStateOp implements TaskManager.ActionSupplier {
   final boolean flag;
   final TaskManager manager;
   final int state;
   final long taskId;

   UpdateTaskStateOp(TaskManager manager, long taskId, int state, boolean flag) {
      this.manager = manager;
      this.taskId = taskId;
      this.state = state;
      this.flag = flag;
   }

   @Override
   public final TaskManager.RetryableAction supply() {
      TaskBackend backend = this.manager.backend;
      long id = this.taskId;
      int newState = this.state;
      boolean value = this.flag;
      return backend.deleteTask(id, newState, value);
   }
}
