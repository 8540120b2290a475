/*
 * Fills the list-added command with the succeeded and failed task lists under "successedList" and
 * "failedList".
 */
package com.lib.downloader.callback;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

final class ListAddedFiller implements DownloadEventBroadcaster.IntentFiller {
   final List successList;
   final List failedList;
   final DownloadEventBroadcaster owner;

   ListAddedFiller(DownloadEventBroadcaster owner, List successList, List failedList) {
      this.owner = owner;
      this.successList = successList;
      this.failedList = failedList;
   }

   @Override
   public final void fill(Intent intent) {
      List succeeded = this.successList;
      // The ArrayList cast selects Intent's Serializable overload of putExtra. Each list must be
      // an ArrayList or null, or the cast throws.
      intent.putExtra("successedList", (ArrayList)succeeded);
      List failed = this.failedList;
      intent.putExtra("failedList", (ArrayList)failed);
   }
}
