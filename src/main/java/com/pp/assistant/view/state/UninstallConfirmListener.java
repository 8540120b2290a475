/*
 * Handles the confirmation dialog that PPUninstallStateView shows for appType 1 apps. Cancel only
 * closes the dialog. Confirm builds an uninstall task from the stored bean's package name, name
 * and version, adds it to the package manager, and closes the dialog.
 */
package com.pp.assistant.view.state;

import android.view.View;

import com.pp.assistant.dialog.CustomDialog;
import com.pp.assistant.listener.DialogButtonListener;
import com.pp.assistant.manager.task.PackageTask;
import com.pp.assistant.packagemanager.PackageManager;
import com.pp.assistant.packagemanager.local.LocalAppBean;

final class UninstallConfirmListener extends DialogButtonListener {
    final PPUninstallStateView view;
    final LocalAppBean bean;

    UninstallConfirmListener(PPUninstallStateView view, LocalAppBean bean) {
        this.view = view;
        // The bean is captured when the dialog opens, so confirming later uses these values even
        // if the view has been rebound.
        this.bean = bean;
    }

    @Override
    public final void onLeftBtnClicked(CustomDialog dialog, View view) {
        dialog.dismiss();
    }

    @Override
    public final void onRightBtnClicked(CustomDialog dialog, View view) {
        PackageManager.getInstance().addTask(PackageTask.createUninstallTask(this.bean.packageName, this.bean.name, this.bean.versionName, this.bean.versionCode));
        dialog.dismiss();
    }

    private static final long serialVersionUID = 1704229433115707443L;
}
