package com.pp.assistant.z;

import android.util.SparseBooleanArray;

/**
 * The 34 flags of the old settings layout, bits 0 to 33 in order, with their defaults; the bits
 * an install of that layout has not written yet get these values.
 */
final class SparseFlagArrayB extends SparseBooleanArray {

    SparseFlagArrayB() {
        SparseBooleanArray defaults = new SparseFlagArrayA();
        for (int i = 0; i < 34; i++) {
            put(i, defaults.get(i, false));
        }
    }
}
