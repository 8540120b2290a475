/*
 * Button listener for the prompt shown when a claim returns flag -1. Left closes the prompt; right
 * opens the installed game or queues its download. Both log result clicks with action 1, and a
 * download also sends the version id as the pack id.
 */
package com.pp.assistant.view.gift;

import android.view.View;

import com.lib.downloader.callback.TaskManager;
import com.lib.downloader.info.RPPDTaskInfo;
import com.lib.shell.pkg.utils.PackageUtils;
import com.pp.assistant.PPApplication;
import com.pp.assistant.dialog.CustomDialog;
import com.pp.assistant.listener.DialogButtonListener;
import com.pp.assistant.view.state.PPAppStateView;

final class GiftResultCallback extends DialogButtonListener {

    /**
     * Captured when the prompt was created, so an install or removal after that is not seen.
     */
    final boolean installed;

    final GameGiftDialog owner;

    GiftResultCallback(GameGiftDialog host, boolean installed) {
        owner = host;
        this.installed = installed;
    }

    @Override
    public final void onLeftBtnClicked(CustomDialog dialog, View button) {
        super.onLeftBtnClicked(dialog, button);
        dialog.dismiss();
        owner.logClick(1, "close", null);
    }

    /**
     * Only defers to the base listener.
     */
    @Override
    public final void onButtonAttach(CustomDialog dialog, View button) {
        super.onButtonAttach(dialog, button);
    }

    @Override
    public final void onRightBtnClicked(CustomDialog dialog, View button) {
        super.onRightBtnClicked(dialog, button);
        dialog.dismiss();
        
        if (installed) {
            PackageUtils.openApp(PPApplication.getAppContext(), owner.app.packageName);
        } else {
            RPPDTaskInfo taskInfo = PPAppStateView.buildTaskInfo(owner.app);
            TaskManager.getInstance().createTask(taskInfo);
        }
        owner.logClick(1, installed ? "open" : "down", installed ? null : new StringBuilder().append(owner.app.versionId).toString());
    }
}
