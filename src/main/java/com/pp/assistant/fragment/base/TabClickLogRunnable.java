/*
 * When run, writes the click log that the fragment's newClickLog builds for the click target
 * stored at construction.
 */
package com.pp.assistant.fragment.base;

import com.lib.statistics.AppStatisticsManager;

final class TabClickLogRunnable implements Runnable {
    final BaseViewFragment fragment;
    final String clickTarget;

    TabClickLogRunnable(BaseViewFragment fragment, String clickTarget) {
        this.fragment = fragment;
        this.clickTarget = clickTarget;
    }

    @Override
    public final void run() {
        AppStatisticsManager.write(fragment.newClickLog(clickTarget));
    }
}
