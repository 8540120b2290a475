package com.pp.assistant.manager;

/**
 * Told when a question page asks to go back.
 */
public interface OnBackClickListener {
    void onBackClick();
}
