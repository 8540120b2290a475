package com.pp.assistant.huichuan.ad;

/**
 * State of the HuiChuan ads shown in the feed: needRefresh asks for new ads on the next load, and
 * clearExposure lets ads shown before be logged as shown again. This build has no ad service, so
 * no ad is shown and there is no exposure to clear.
 */
public class AdManagerBase {
    public boolean needRefresh;

    public void clearExposure() {
        // no ads are placed without the ad service, so nothing has been logged as shown
    }
}
