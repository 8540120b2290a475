/*
 * Queued by TaskManager.changeSourceType. supply() passes the stored id and int to the current
 * backend's changeSourceType. The constructor takes the id first and the int second.
 */
package com.lib.downloader.callback;

final class QueryTaskStateOp implements TaskManager.ActionSupplier {
   final TaskManager manager;
   final int state;
   final long taskId;

   QueryTaskStateOp(TaskManager manager, long taskId, int state) {
      this.manager = manager;
      this.taskId = taskId;
      this.state = state;
   }

   @Override
   public final TaskManager.RetryableAction supply() {
      TaskBackend backend = this.manager.backend;
      long id = this.taskId;
      int value = this.state;
      return backend.changeSourceType(id, value);
   }
}
