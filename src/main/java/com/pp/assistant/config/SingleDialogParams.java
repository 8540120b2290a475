package com.pp.assistant.config;

/**
 * The text of a dialog with a message and one button.
 */
public final class SingleDialogParams {

    public final CharSequence content;

    public SingleDialogParams(CharSequence content) {
        this.content = content;
    }
}
