/*
 * Handles the three outcomes of the cloud backup confirmation dialog. Cancel closes the progress
 * dialog and re-enables the backup button, the left button only re-enables the button, and the
 * right button starts the backup. Every path dismisses the dialog last.
 */
package com.pp.assistant.activity;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.pp.assistant.dialog.CustomDialog;
import com.pp.assistant.listener.DialogButtonListener;

final class CloudBackupDialogListener extends DialogButtonListener {

    private static final long serialVersionUID = -6579677890221493770L;

    final CloudBackupActivity activity;

    CloudBackupDialogListener(CloudBackupActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDialogCancel(FragmentActivity activity, DialogInterface dialog) {
        // The FragmentActivity parameter shadows the field, so the field must be reached through
        // this.activity.
        this.activity.closeProgressDialog();
        this.activity.backupButton.setEnabled(true);
        dialog.dismiss();
    }

    @Override
    public final void onLeftBtnClicked(CustomDialog dialog, View v) {
        // Declining re-enables the backup button, so a recovery is not held back by it.
        this.activity.backupButton.setEnabled(true);
        dialog.dismiss();
    }

    @Override
    public final void onRightBtnClicked(CustomDialog dialog, View v) {
        // The backup button's enabled state is left unchanged here, and startBackup runs before
        // the dialog is dismissed.
        this.activity.startBackup();
        dialog.dismiss();
    }
}
