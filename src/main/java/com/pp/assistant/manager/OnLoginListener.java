package com.pp.assistant.manager;

/**
 * Told when a question page needs the user to log in.
 */
public interface OnLoginListener {
    void onLoginRequested();
}
