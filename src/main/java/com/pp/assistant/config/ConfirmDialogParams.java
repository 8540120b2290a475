/*
 * Holds the three texts that DialogHelper.showConfirmDialog reads; they are set once in the
 * constructor and never changed.
 */
package com.pp.assistant.config;

/**
 * The texts of a confirm dialog.
 */
public final class ConfirmDialogParams {

    public final CharSequence title;
    public final CharSequence confirmText;
    public final CharSequence content;

    public ConfirmDialogParams(CharSequence title, CharSequence confirmText, CharSequence content) {
        this.title = title;
        this.confirmText = confirmText;
        this.content = content;
    }
}
