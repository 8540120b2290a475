/*
 * Handles a two-button dialog on the cloud backup screen. The left button only dismisses it, and
 * the right button opens the system Settings screen before dismissing it.
 */
package com.pp.assistant.activity;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.pp.assistant.dialog.CustomDialog;
import com.pp.assistant.listener.DialogButtonListener;

final class SettingsDialogListener extends DialogButtonListener {

    private static final long serialVersionUID = 6105978590145606988L;

    final CloudBackupActivity activity;

    SettingsDialogListener(CloudBackupActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLeftBtnClicked(CustomDialog dialog, View v) {
        dialog.dismiss();
    }

    @Override
    public final void onRightBtnClicked(CustomDialog dialog, View v) {
        // ACTION_SETTINGS opens the top-level device settings rather than a specific settings
        // page.
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        activity.startActivity(intent);
        dialog.dismiss();
    }
}
