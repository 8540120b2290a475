package com.pp.assistant.manager;

/**
 * Shows an image of a question page in full.
 */
public interface OnPreviewImageListener {
    void onPreviewImage(String srcUrl, String message);
}
