package com.lib.cache;

/**
 * Maps DisplayOptions.getTransitionType() (counted from 1) to the way drawInto shows a loaded
 * image: 1 cross-fades from transparent.
 */
final class TransitionSwitchMap {
    static final int[] cases = { 1 };

    private TransitionSwitchMap() {
    }
}
