/*
 * When run, builds a click log for the target "scan" with the fragment's newClickLog and writes it
 * to statistics.
 */
package com.pp.assistant.fragment.base;

import com.lib.statistics.AppStatisticsManager;

final class ScanClickLogRunnable implements Runnable {
    final BaseViewFragment fragment;

    ScanClickLogRunnable(BaseViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        AppStatisticsManager.write(fragment.newClickLog("scan"));
    }
}
