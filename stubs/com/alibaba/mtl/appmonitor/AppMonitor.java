package com.alibaba.mtl.appmonitor;

import android.util.Log;

/**
 * Plain stand-in for the app monitoring SDK (the maker's SDK, on no registry): alarms go to the
 * platform log; nothing is sent.
 */
public final class AppMonitor {

    private AppMonitor() {
    }

    public static final class Alarm {

        private Alarm() {
        }

        public static void commitSuccess(String module, String point) {
            Log.i("AppMonitor", module + "." + point + " ok");
        }

        public static void commitFail(String module, String point, String errorCode, String errorMessage) {
            Log.w("AppMonitor", module + "." + point + " failed " + errorCode + " " + errorMessage);
        }
    }
}
