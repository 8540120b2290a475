package com.pp.assistant.manager;

/**
 * Shows the list dialog a question page asks for.
 */
public interface OnShowDialogListener {
    void onShowDialog(String[] items);
}
