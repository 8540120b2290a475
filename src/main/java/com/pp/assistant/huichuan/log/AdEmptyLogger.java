package com.pp.assistant.huichuan.log;

/**
 * Logs a slot position that had no ad left to fill it.
 */
public class AdEmptyLogger {

    public static void logEmpty(String slotId, String position, String requestId) {
        ExposureTracker log = new ExposureTracker();
        log.action = "empty";
        log.resType = slotId;
        log.position = position;
        log.resName = requestId;
        ExposureTracker.send(log);
    }
}
