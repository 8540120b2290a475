/*
 * Fills the size-changed command with the task info under "taskInfo". sendCommand calls fill()
 * once for the main intent and once for the remote intent, so both get it.
 */
package com.lib.downloader.callback;

import android.content.Intent;

import com.lib.downloader.info.RPPDTaskInfo;

final class DSizeChangedFiller implements DownloadEventBroadcaster.IntentFiller {
   final RPPDTaskInfo info;
   final DownloadEventBroadcaster owner;

   DSizeChangedFiller(DownloadEventBroadcaster owner, RPPDTaskInfo info) {
      this.owner = owner;
      this.info = info;
   }

   @Override
   public final void fill(Intent intent) {
      RPPDTaskInfo taskInfo = this.info;
      intent.putExtra("taskInfo", taskInfo);
   }
}
