/*
 * Queued by TaskManager.restartNewTask. When the queue drains, supply() hands the stored
 * RPPDTaskInfo to the current backend's restartNewTask and returns the action it gets back.
 */
package com.lib.downloader.callback;

import com.lib.downloader.info.RPPDTaskInfo;

final class RemoveTaskInfoOp implements TaskManager.ActionSupplier {
   final RPPDTaskInfo info;
   final TaskManager manager;

   RemoveTaskInfoOp(TaskManager manager, RPPDTaskInfo info) {
      this.manager = manager;
      this.info = info;
   }

   @Override
   public final TaskManager.RetryableAction supply() {
      TaskBackend backend = this.manager.backend;
      RPPDTaskInfo taskInfo = this.info;
      return backend.restartNewTask(taskInfo);
   }
}
