/*
 * drainQueue posts one of these after handling each item, so the next queued op runs on a later
 * posted turn.
 */
package com.lib.downloader.callback;

final class DrainQueueRunnable implements Runnable {
   final TaskManager manager;

   DrainQueueRunnable(TaskManager manager) {
      this.manager = manager;
   }

   @Override
   public final void run() {
      this.manager.drainQueue();
   }
}
