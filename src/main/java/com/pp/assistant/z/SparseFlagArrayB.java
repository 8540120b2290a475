package com.pp.assistant.z;

import android.util.SparseBooleanArray;

/**
 * Flags 0 to 100 in order, with their defaults: the two 64-bit blocks that SettingsManager.writeBits
 * fills, so that its last block is block 1 and bits_count reaches 101 once they are written.
 */
final class SparseFlagArrayB extends SparseBooleanArray {

    SparseFlagArrayB() {
        SparseBooleanArray defaults = new SparseFlagArrayA();
        for (int i = 0; i < 101; i++) {
            put(i, defaults.get(i, false));
        }
    }
}
