package com.pp.assistant.manager;

/**
 * Told the result of asking a question on a question page.
 */
public interface OnAskQuestionListener {
    void onAskResult(String state);
}
