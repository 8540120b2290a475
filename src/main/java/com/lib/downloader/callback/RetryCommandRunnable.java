/*
 * Posted five seconds after sendCommand fails. It calls sendCommand again with the same command
 * and filler, and the filler fills new intents.
 */
package com.lib.downloader.callback;

final class RetryCommandRunnable implements Runnable {
   final String command;
   final DownloadEventBroadcaster.IntentFiller callback;

   RetryCommandRunnable(String command, DownloadEventBroadcaster.IntentFiller callback) {
      this.command = command;
      this.callback = callback;
   }

   @Override
   public final void run() {
      String cmd = this.command;
      DownloadEventBroadcaster.IntentFiller filler = this.callback;
      DownloadEventBroadcaster.sendCommand(cmd, filler);
   }
}
