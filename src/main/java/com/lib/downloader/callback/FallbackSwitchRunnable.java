/*
 * When run, checks the client and, only if it is not busy, asks the TaskManager singleton to
 * switch to its fallback backend.
 */
package com.lib.downloader.callback;

final class FallbackSwitchRunnable implements Runnable {
   FallbackSwitchRunnable(DownloadServiceClient owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      DownloadServiceClient client = this.owner;
      if(!client.isBusy()) {
         TaskManager.getInstance().fallbackBackend();
      }
   }

   final DownloadServiceClient owner;
}
