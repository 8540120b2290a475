/*
 * Handles the two buttons of a dialog shown before a one-key update. Both dismiss the dialog and
 * go on through the fragment's confirmOneKeyUpdate with the stored app list, callback and
 * no-longer-show flag. The right one first stores true under setting 6.
 */
package com.pp.assistant.fragment.base;

import android.view.View;

import com.pp.assistant.dialog.CustomDialog;
import com.pp.assistant.listener.DialogButtonListener;
import com.pp.assistant.manager.SettingsManager;
import com.pp.assistant.packagemanager.update.UpdateAppBean;

import java.util.List;

/**
 * Offered once on a rooted device before a one-key update: the right button turns silent
 * install on (setting 6). Either way the update goes on.
 */
final class RootSwitchDialogListener extends DialogButtonListener {

    private static final long serialVersionUID = 1L;

    final transient BaseViewFragment fragment;
    final List<UpdateAppBean> beanList;
    final DialogButtonListener callback;
    final boolean hasOptionToNoLongerShow;
    final transient SettingsManager settings;

    RootSwitchDialogListener(BaseViewFragment fragment, List<UpdateAppBean> beanList,
            DialogButtonListener callback, boolean hasOptionToNoLongerShow, SettingsManager settings) {
        this.fragment = fragment;
        this.beanList = beanList;
        this.callback = callback;
        this.hasOptionToNoLongerShow = hasOptionToNoLongerShow;
        this.settings = settings;
    }

    @Override
    public void onLeftBtnClicked(CustomDialog dialog, View view) {
        dialog.dismiss();
        // The left button records nothing, so the update goes on with the settings as they were.
        fragment.confirmOneKeyUpdate(fragment.mActivity, beanList, callback, hasOptionToNoLongerShow);
    }

    @Override
    public void onRightBtnClicked(CustomDialog dialog, View view) {
        dialog.dismiss();
        // Stored before confirmOneKeyUpdate runs, so the update continues only after the choice is
        // recorded.
        settings.edit().putBoolean(6, true).apply();
        fragment.confirmOneKeyUpdate(fragment.mActivity, beanList, callback, hasOptionToNoLongerShow);
    }
}
