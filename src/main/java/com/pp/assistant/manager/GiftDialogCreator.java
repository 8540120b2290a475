package com.pp.assistant.manager;

import android.support.v4.app.FragmentActivity;

import com.pp.assistant.dialog.CustomDialog;
import com.pp.assistant.dialog.DialogCreator;

/**
 * The plain two-button dialog of the gift code: close on the left, copy on the right. Its listener
 * fills in the gift and its code when it shows.
 */
class GiftDialogCreator extends DialogCreator {

    private static final long serialVersionUID = 1L;

    @Override
    public CustomDialog createDialog(FragmentActivity activity) {
        CustomDialog dialog = new CustomDialog(activity);
        dialog.leftText = activity.getString(android.R.string.cancel);
        dialog.rightText = activity.getString(android.R.string.copy);
        return dialog;
    }
}
