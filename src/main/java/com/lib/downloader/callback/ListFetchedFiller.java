/*
 * Fills one chunk of a fetched task list, plus an "isLast" flag. The flag is false while more
 * chunks follow and true on the final one.
 */
package com.lib.downloader.callback;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

final class ListFetchedFiller implements DownloadEventBroadcaster.IntentFiller {
   final List list;
   final boolean isLast;
   final DownloadEventBroadcaster owner;

   ListFetchedFiller(DownloadEventBroadcaster owner, List list, boolean isLast) {
      this.owner = owner;
      this.list = list;
      this.isLast = isLast;
   }

   @Override
   public final void fill(Intent intent) {
      List tasks = this.list;
      // Stored as a parcelable array list, unlike in the list-added and list-deleted fillers. The
      // cast still requires an ArrayList or null.
      intent.putParcelableArrayListExtra("taskList", (ArrayList)tasks);
      boolean last = this.isLast;
      intent.putExtra("isLast", last);
   }
}
