package com.pp.assistant.huichuan.manager;

import com.pp.assistant.huichuan.model.HuiChuanAd;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * Request state of one HuiChuan ad slot group: the ads by slot id, the request's times and id,
 * and a latch that a waiting page awaits (at most WAIT_TIMEOUT ms) while a request is out.
 * This build has no ad service, so adEnabled stays false and no request is sent: pages show
 * their own content only.
 */
public class AdManagerBase {
    public static final long WAIT_TIMEOUT = 500;

    public final Map<String, HuiChuanAd> adMap = new HashMap<>();
    public CountDownLatch latch;
    public boolean adEnabled;
    public boolean timedOut;
    public boolean isRefresh;
    public long requestStartTime;
    public long requestEndTime;
    public long loadStartTime;
    public String requestId;

    /**
     * Drops the ads and the request state, and lets anyone waiting on the latch go on.
     */
    public synchronized void release() {
        adMap.clear();
        if (latch != null) {
            latch.countDown();
            latch = null;
        }
        isRefresh = false;
        timedOut = false;
        requestId = null;
    }
}
