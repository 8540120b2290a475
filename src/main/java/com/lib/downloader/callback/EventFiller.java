/*
 * Fills a generic event command: the integer event id goes under "event" and the Bundle under
 * "params". This is done on both intents that sendCommand builds.
 */
package com.lib.downloader.callback;

import android.content.Intent;
import android.os.Bundle;

final class EventFiller implements DownloadEventBroadcaster.IntentFiller {
   final int event;
   final Bundle params;
   final DownloadEventBroadcaster owner;

   EventFiller(DownloadEventBroadcaster owner, int event, Bundle params) {
      this.owner = owner;
      this.event = event;
      this.params = params;
   }

   @Override
   public final void fill(Intent intent) {
      int eventId = this.event;
      intent.putExtra("event", eventId);
      Bundle extras = this.params;
      intent.putExtra("params", extras);
   }
}
