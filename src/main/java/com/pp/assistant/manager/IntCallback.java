/*
 * Callback that delivers a single int result.
 */
package com.pp.assistant.manager;

public interface IntCallback {
    void onResult(int value);
}
