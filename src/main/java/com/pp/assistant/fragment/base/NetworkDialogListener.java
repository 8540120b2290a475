package com.pp.assistant.fragment.base;

import android.view.View;

import com.pp.assistant.dialog.CustomDialog;
import com.pp.assistant.listener.DialogButtonListener;

/**
 * Warns that updates run over mobile data; the right button opens the system settings to
 * switch to Wi-Fi.
 */
final class NetworkDialogListener extends DialogButtonListener {

    private static final long serialVersionUID = 1L;

    final transient BaseViewFragment fragment;

    NetworkDialogListener(BaseViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRightBtnClicked(CustomDialog dialog, View view) {
        dialog.dismiss();
        fragment.startSystemSetting();
    }
}
