/*
 * Writes the page-view log when the dialog shows. On the right button, it either queues the
 * finished task under its unique id or starts its download, depending on status. It then writes
 * the click log and closes the dialog.
 */
package com.pp.assistant.manager;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.lib.downloader.info.RPPDTaskInfo;
import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.ClickLog;
import com.pp.assistant.dialog.CustomDialog;
import com.pp.assistant.listener.DialogButtonListener;

/**
 * Asks before the gift's game is fetched: with status 1 its download is complete and the right
 * button installs it, with status 0 the right button starts the download.
 */
final class TaskConfirmDialogListener extends DialogButtonListener {

    private static final long serialVersionUID = 1L;

    /**
     * The logs and the task are transient, so only status survives serialization. That is why each
     * use checks for null.
     */
    final transient ClickLog pvLog;
    final transient RPPDTaskInfo task;
    final int status;
    final transient ClickLog clickLog;

    TaskConfirmDialogListener(ClickLog pvLog, RPPDTaskInfo task, int status, ClickLog clickLog) {
        this.pvLog = pvLog;
        this.task = task;
        this.status = status;
        this.clickLog = clickLog;
    }

    @Override
    public void onDialogShow(FragmentActivity activity, CustomDialog dialog) {
        if (pvLog != null) {
            AppStatisticsManager.write(pvLog);
        }
    }

    @Override
    public void onRightBtnClicked(CustomDialog dialog, View v) {
        if (task != null) {
            // Any status other than 1, not only 0, starts the download.
            if (status == 1) {
                GameGiftManager.addTask(task.getUniqueId(), task);
            } else {
                GameGiftManager.startDownload(task);
            }
        }
        if (clickLog != null) {
            // The click log is marked "install" for status 1 and "down" otherwise, matching the
            // branch taken above.
            clickLog.clickTarget = status == 1 ? "install" : "down";
            AppStatisticsManager.write(clickLog);
        }
        // The dialog closes even when the task or the click log is null.
        dialog.dismiss();
    }
}
