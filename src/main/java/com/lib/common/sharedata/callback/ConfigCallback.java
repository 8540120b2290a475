package com.lib.common.sharedata.callback;

/**
 * Told when a shared setting it listens to changed; it reads the new value itself.
 */
public interface ConfigCallback {
    void onConfigChanged(String key);
}
