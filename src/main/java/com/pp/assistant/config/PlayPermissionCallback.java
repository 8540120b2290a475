package com.pp.assistant.config;

/**
 * Told whether a video may be played now (network there, mobile data accepted).
 */
public interface PlayPermissionCallback {

    void onResult(boolean allowed);
}
