package com.pp.assistant.manager;

/**
 * Told the result of a reply on a question page.
 */
public interface OnReplyListener {
    void onReplyResult(int state, String message);
}
