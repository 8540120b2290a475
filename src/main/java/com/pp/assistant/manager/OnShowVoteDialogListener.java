package com.pp.assistant.manager;

/**
 * Shows the vote dialog for a reply of a question page.
 */
public interface OnShowVoteDialogListener {
    void onShowVoteDialog(int questionPosition, int replyPosition);
}
