/*
 * Fills the info-changed command by putting the task info under "taskInfo". The state, size, added
 * and deleted fillers use the same key.
 */
package com.lib.downloader.callback;

import android.content.Intent;

import com.lib.downloader.info.RPPDTaskInfo;

final class InfoChangedFiller implements DownloadEventBroadcaster.IntentFiller {
   final RPPDTaskInfo info;
   final DownloadEventBroadcaster owner;

   InfoChangedFiller(DownloadEventBroadcaster owner, RPPDTaskInfo info) {
      this.owner = owner;
      this.info = info;
   }

   @Override
   public final void fill(Intent intent) {
      RPPDTaskInfo taskInfo = this.info;
      intent.putExtra("taskInfo", taskInfo);
   }
}
