/*
 * Fills the task-deleted command with the task info under "taskInfo" and the caller's hash code
 * under "hashCode". The list-deleted filler uses the same "hashCode" key.
 */
package com.lib.downloader.callback;

import android.content.Intent;

import com.lib.downloader.info.RPPDTaskInfo;

final class TaskDeletedFiller implements DownloadEventBroadcaster.IntentFiller {
   final RPPDTaskInfo info;
   final int hashCode;
   final DownloadEventBroadcaster owner;

   TaskDeletedFiller(DownloadEventBroadcaster owner, RPPDTaskInfo info, int hashCode) {
      this.owner = owner;
      this.info = info;
      this.hashCode = hashCode;
   }

   @Override
   public final void fill(Intent intent) {
      RPPDTaskInfo taskInfo = this.info;
      intent.putExtra("taskInfo", taskInfo);
      int code = this.hashCode;
      intent.putExtra("hashCode", code);
   }
}
