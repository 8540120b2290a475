/*
 * Queued by TaskManager.initTaskList. supply() returns the current backend's initTaskList action.
 */
package com.lib.downloader.callback;

final class ResumeAllOp implements TaskManager.ActionSupplier {
   final TaskManager manager;

   ResumeAllOp(TaskManager manager) {
      this.manager = manager;
   }

   @Override
   public final TaskManager.RetryableAction supply() {
      return this.manager.backend.initTaskList();
   }
}
