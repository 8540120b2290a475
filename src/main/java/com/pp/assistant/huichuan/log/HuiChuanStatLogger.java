package com.pp.assistant.huichuan.log;

import com.pp.assistant.huichuan.model.HuiChuanPackageInfo;

/**
 * Logs HuiChuan ad requests and shows through ExposureTracker.
 */
public class HuiChuanStatLogger {

    /**
     * Logs how long a slot's ad request took (end - start) and how long the page waited for it
     * (end - loadStart), with the wait limit, whether ads were on and whether the wait timed out.
     */
    public static void logRequest(int slotType, long requestEndTime, long requestStartTime, long loadStartTime,
                                  boolean adEnabled, boolean timedOut, long waitTimeout, String requestId) {
        ExposureTracker log = new ExposureTracker();
        log.action = "request";
        log.resType = String.valueOf(slotType);
        log.position = (requestEndTime - requestStartTime) + "," + (requestEndTime - loadStartTime) + "," + waitTimeout;
        log.clickTarget = adEnabled + "," + timedOut;
        log.resName = requestId;
        ExposureTracker.send(log);
    }

    /**
     * The same as logRequest for a refresh; refreshType tells which refresh it was.
     */
    public static void logRefreshRequest(int slotType, long requestEndTime, long requestStartTime, long loadStartTime,
                                         boolean adEnabled, boolean timedOut, long waitTimeout, int refreshType,
                                         String requestId) {
        ExposureTracker log = new ExposureTracker();
        log.action = "refresh_request";
        log.resType = String.valueOf(slotType);
        log.position = (requestEndTime - requestStartTime) + "," + (requestEndTime - loadStartTime) + "," + waitTimeout;
        log.clickTarget = adEnabled + "," + timedOut;
        log.frameTrac = String.valueOf(refreshType);
        log.resName = requestId;
        ExposureTracker.send(log);
    }

    public static void logAdShow(HuiChuanPackageInfo info) {
        if (info == null) {
            return;
        }
        ExposureTracker.trackEvent(info.trackInfo, "show");
    }
}
