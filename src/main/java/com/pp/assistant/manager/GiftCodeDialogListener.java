package com.pp.assistant.manager;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.ClickLog;
import com.pp.assistant.bean.resource.gifbox.PPGameGiftBean;
import com.pp.assistant.dialog.CustomDialog;
import com.pp.assistant.event.AppLaunchHelper;
import com.pp.assistant.listener.DialogButtonListener;

/**
 * The buttons of a gift code dialog: the dialog shows the gift, its code and how to use it; the
 * right button copies the code and opens the game when it is installed, the left one closes.
 * The view log handed over is written when it shows, the click log at each button click.
 */
class GiftCodeDialogListener extends DialogButtonListener {

    private static final long serialVersionUID = 1L;

    final PPGameGiftBean giftBean;
    final String usage;
    final String code;
    final transient ClickLog clickLog;
    final transient ClickLog pvLog;
    final transient View view;

    GiftCodeDialogListener(PPGameGiftBean giftBean, String usage, String code, ClickLog clickLog, ClickLog pvLog,
                           View view) {
        this.giftBean = giftBean;
        this.usage = usage;
        this.code = code;
        this.clickLog = clickLog;
        this.pvLog = pvLog;
        this.view = view;
    }

    @Override
    public void onDialogShow(FragmentActivity activity, CustomDialog dialog) {
        if (pvLog != null) {
            AppStatisticsManager.write(pvLog);
        }
        if (dialog.titleView != null) {
            dialog.titleView.setText(giftBean.giftName);
        }
        if (dialog.messageView != null) {
            dialog.messageView.setText(usage == null ? code : code + "\n" + usage);
        }
    }

    @Override
    public void onLeftBtnClicked(CustomDialog dialog, View v) {
        log("close");
        dialog.dismiss();
    }

    @Override
    public void onRightBtnClicked(CustomDialog dialog, View v) {
        log("copy");
        boolean installed = giftBean.packageName != null && GameGiftManager.isPackageInstalled(giftBean.packageName);
        GameGiftManager.copyToClipboard(view, code, installed);
        if (installed) {
            AppLaunchHelper.launch(dialog.getContext(), giftBean.packageName);
        }
        dialog.dismiss();
    }

    private void log(String target) {
        if (clickLog != null) {
            clickLog.clickTarget = target;
            AppStatisticsManager.write(clickLog);
        }
    }
}
