package com.pp.assistant.umid;

import com.lib.statistics.bean.BaseLog;

/**
 * Hands a new UMID to SecurityInitializer and to the statistics, whose logs carry it.
 */
final class UmidResultListener {

    private final SecurityInitializer initializer;

    UmidResultListener(SecurityInitializer initializer) {
        this.initializer = initializer;
    }

    void onUmid(String umid) {
        initializer.umid = umid;
        BaseLog.umid = umid;
    }
}
