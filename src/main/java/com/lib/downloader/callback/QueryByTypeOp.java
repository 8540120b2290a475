/*
 * Queued by TaskManager.setMaxTask. supply() passes the stored int to the current backend's
 * setMaxTask when the queue reaches it.
 */
package com.lib.downloader.callback;

final class QueryByTypeOp implements TaskManager.ActionSupplier {
   final TaskManager manager;
   final int type;

   QueryByTypeOp(TaskManager manager, int type) {
      this.manager = manager;
      this.type = type;
   }

   @Override
   public final TaskManager.RetryableAction supply() {
      TaskBackend backend = this.manager.backend;
      int value = this.type;
      return backend.setMaxTask(value);
   }
}
