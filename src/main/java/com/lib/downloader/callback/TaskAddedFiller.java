/*
 * Fills the task-added command: the task info goes under "taskInfo" and the integer result code
 * under "resCode". Both intents that sendCommand builds get these extras.
 */
package com.lib.downloader.callback;

import android.content.Intent;

import com.lib.downloader.info.RPPDTaskInfo;

final class TaskAddedFiller implements DownloadEventBroadcaster.IntentFiller {
   final RPPDTaskInfo info;
   final int resCode;
   final DownloadEventBroadcaster owner;

   TaskAddedFiller(DownloadEventBroadcaster owner, RPPDTaskInfo info, int resCode) {
      this.owner = owner;
      this.info = info;
      this.resCode = resCode;
   }

   @Override
   public final void fill(Intent intent) {
      RPPDTaskInfo taskInfo = this.info;
      intent.putExtra("taskInfo", taskInfo);
      int code = this.resCode;
      intent.putExtra("resCode", code);
   }
}
