/*
 * Copies setNetworkPolicy's three flags unchanged into the setWifiOnly extras, in the order the
 * constructor takes them.
 */
package com.lib.downloader.callback;

import android.content.Intent;

final class WifiOnlyFiller implements RemoteDownloader.IntentFiller {
    final RemoteDownloader owner;
    final boolean wifiOnly;
    final boolean needContinue;
    final boolean needSave;

    WifiOnlyFiller(RemoteDownloader owner, boolean wifiOnly, boolean needContinue, boolean needSave) {
        this.owner = owner;
        this.wifiOnly = wifiOnly;
        this.needContinue = needContinue;
        this.needSave = needSave;
    }

    @Override
    public final void fill(Intent intent) {
        // The wifiOnly field is written under the key "isWifiOnly", which matches
        // setNetworkPolicy's parameter name rather than the field name.
        intent.putExtra("isWifiOnly", wifiOnly);
        intent.putExtra("needContinue", needContinue);
        intent.putExtra("needSave", needSave);
    }
}
