package com.pp.assistant.z;

import android.util.SparseBooleanArray;

/**
 * Defaults of SettingsManager's boolean flags, by flag number. Written on a fresh install and,
 * for flags added since, on an upgrade.
 */
final class SparseFlagArrayA extends SparseBooleanArray {

    SparseFlagArrayA() {
        put(0, false);
        put(3, false);   // logged in
        put(6, false);   // root install chosen
        put(7, false);   // install notification kept
        put(9, true);    // check installed apps for washing
        put(16, true);   // one-key update hint not shown yet
        put(22, true);   // app not started yet
        put(24, true);   // download guide not shown yet
        put(26, false);  // self-update check ran once
        put(37, false);  // taobao account bound
        put(50, true);   // auto-install prompt enabled
        put(51, true);   // auto-install prompt not closed
        put(52, false);  // launcher guide shown
        put(71, false);  // upgraded from an older version
        put(76, false);  // search shortcut made
        put(84, true);   // first cold launch not counted yet
        put(93, false);  // resident notification dot to clear
        put(105, true);  // explore tab not opened yet
        put(115, false); // self-update dialog showing
        put(120, false);
    }
}
