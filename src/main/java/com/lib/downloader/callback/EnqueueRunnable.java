/*
 * Posted by TaskManager.enqueue. It adds the op to the manager's queue and starts drainQueue right
 * away only when isBusy() returns true.
 */
package com.lib.downloader.callback;

final class EnqueueRunnable implements Runnable {
   final TaskManager.ActionSupplier action;
   final TaskManager manager;

   EnqueueRunnable(TaskManager manager, TaskManager.ActionSupplier action) {
      this.manager = manager;
      this.action = action;
   }

   @Override
   public final void run() {
      this.manager.queue.offer(this.action);
      if(this.manager.isBusy()) {
         this.manager.drainQueue();
      }
   }
}
