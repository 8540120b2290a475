/*
 * Fills the list-deleted command with the task list under "taskList" and the caller's hash code
 * under "hashCode".
 */
package com.lib.downloader.callback;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

final class ListDeletedFiller implements DownloadEventBroadcaster.IntentFiller {
   final List list;
   final int hashCode;
   final DownloadEventBroadcaster owner;

   ListDeletedFiller(DownloadEventBroadcaster owner, List list, int hashCode) {
      this.owner = owner;
      this.list = list;
      this.hashCode = hashCode;
   }

   @Override
   public final void fill(Intent intent) {
      List tasks = this.list;
      // The cast requires an ArrayList or null and sends the list through the Serializable
      // overload of putExtra.
      intent.putExtra("taskList", (ArrayList)tasks);
      int code = this.hashCode;
      intent.putExtra("hashCode", code);
   }
}
