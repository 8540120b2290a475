/*
 * Handles a tap in a ringtone page's list dialog. The dialog always closes first; then, only for a
 * completed download, the tapped item's string id picks a RingtoneManager type. The file's path is
 * then stored as the phone's default sound of that type.
 */
package com.pp.assistant.ajs;

import com.pp.assistant.R;
import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.View;

import com.lib.downloader.info.RPPDTaskInfo;
import com.pp.assistant.PPApplication;
import com.pp.assistant.dialog.CustomDialog;
import com.pp.assistant.listener.DialogButtonListener;

import java.io.File;

/**
 * Sets a downloaded ringtone file as the phone's ringtone, notification sound or alarm, as chosen
 * in the list dialog of a ringtone page (method 1113).
 */
final class TaskDialogCallback extends DialogButtonListener {
    private static final long serialVersionUID = 1L;

    /** The list items, as string ids: ringtone, notification sound, alarm. */
    private static final int ITEM_RINGTONE = R.string.set_as_ringtone;
    private static final int ITEM_NOTIFICATION = R.string.set_as_notification;
    private static final int ITEM_ALARM = R.string.set_as_alarm;

    final transient JsCommandHandler handler;
    final transient RPPDTaskInfo taskInfo;

    TaskDialogCallback(JsCommandHandler handler, RPPDTaskInfo taskInfo) {
        this.handler = handler;
        this.taskInfo = taskInfo;
    }

    @Override
    public final void onItemClicked(CustomDialog dialog, View view, int itemId) {
        dialog.dismiss();
        // Dismissing before this check means a missing or unfinished task still closes the dialog,
        // but its file is never set as a sound.
        if (taskInfo == null || !taskInfo.isCompleted()) {
            return;
        }
        int type;
        // The item id is matched against the string ids, for example a tap on set_as_notification
        // gives TYPE_NOTIFICATION; any other id returns without changing a sound.
        switch (itemId) {
            case ITEM_RINGTONE:
                type = RingtoneManager.TYPE_RINGTONE;
                break;
            case ITEM_NOTIFICATION:
                type = RingtoneManager.TYPE_NOTIFICATION;
                break;
            case ITEM_ALARM:
                type = RingtoneManager.TYPE_ALARM;
                break;
            default:
                return;
        }
        // The application context is used, so the setting does not depend on the activity that
        // showed the dialog.
        Context context = PPApplication.getAppContext();
        // The default for the chosen type now points to the downloaded file, replacing whatever
        // sound it pointed to before.
        RingtoneManager.setActualDefaultRingtoneUri(context, type,
                Uri.fromFile(new File(taskInfo.getLocalPath())));
    }
}
