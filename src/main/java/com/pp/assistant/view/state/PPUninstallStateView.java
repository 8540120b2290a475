/*
 * Shows uninstall actions for a locally installed app, with itemBean cast to LocalAppBean
 * throughout. The installed state offers uninstall only while the package manager still knows the
 * package; otherwise it falls back to the error state labeled installed. getNormalPkgTask returns
 * an uninstall task directly unless appType is 1. For appType 1 it opens a dialog whose
 * UninstallConfirmListener adds the task on confirm.
 */
package com.pp.assistant.view.state;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;

import com.pp.assistant.R;
import com.pp.assistant.config.DialogHelper;
import com.pp.assistant.manager.task.PackageTask;
import com.pp.assistant.packagemanager.PackageManager;
import com.pp.assistant.packagemanager.local.LocalAppBean;

public class PPUninstallStateView extends PPPMStateView {
    public PPUninstallStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected final void showInstalledState() {
        LocalAppBean localApp = (LocalAppBean) this.itemBean;
        // This re-checks the package manager instead of trusting the bound bean, so a package
        // removed since binding shows the error state.
        if (PackageManager.getInstance().getLocalAppBean(localApp.packageName) != null) {
            stateTextView.setBGDrawable(getDrawableGreen());
            stateTextView.setText(R.string.uninstall);
        } else {
            showErrorState();
        }

    }

    @Override
    protected final void showErrorState() {
        super.showErrorState();
        stateTextView.setText(R.string.state_installed);
    }

    @Override
    protected final void showPausedOrResume(boolean versionMatched) {
        // Paused and resumed tasks both disable the view and show the uninstall-cancel label.
        disableView();
        stateTextView.setText(R.string.state_uninstall_cancel);
    }

    @Override
    protected PackageTask getNormalPkgTask() {
        LocalAppBean localApp = (LocalAppBean) this.itemBean;
        if (localApp.appType != 1) {
            return PackageTask.createUninstallTask(localApp.packageName, localApp.name, localApp.versionName, localApp.versionCode);
        } else {
            // System apps need a confirmation before the uninstall task is added
            DialogHelper.showMessageDialog((FragmentActivity) this.ppFragment.getCurrContext(), this.getResources().getString(R.string.install_manager_uninstall_tip), new UninstallConfirmListener(this, localApp));
            // No task is handed back here. The dialog's confirm button adds it later through
            // UninstallConfirmListener.
            return null;
        }
    }

    @Override
    protected final String getRootTipMessage() {
        // Only appType 1 gets a root tip message; every other type gets null.
        if (((LocalAppBean) this.itemBean).appType == 1) {
            return this.getContext().getString(R.string.cancel_uninstall_system_app_tip);
        } else {
            return null;
        }
    }
}
