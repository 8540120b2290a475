/*
 * Handles a single-choice dialog for a downloaded file. The chosen item picks a type flag, and
 * DeviceInfo.setAsRingtone applies the file at the task's local path with that flag. A toast then
 * reports whether it worked, and the dialog closes.
 */
package com.pp.assistant.view.state;

import com.pp.assistant.R;
import android.view.View;

import com.lib.common.tool.DeviceInfo;
import com.lib.common.tool.ToastUtil;
import com.lib.downloader.info.RPPDTaskInfo;
import com.pp.assistant.dialog.CustomDialog;
import com.pp.assistant.listener.DialogButtonListener;

final class MoveFileOptionListener extends DialogButtonListener
{
    private static final long serialVersionUID = -7229022237233055115L;
    
    final PPResStateView stateView;
    final RPPDTaskInfo taskInfo;
    
    MoveFileOptionListener(PPResStateView stateView, RPPDTaskInfo taskInfo) {
        this.stateView=stateView;
        this.taskInfo = taskInfo;
    }

    @Override
    public final void onItemClicked(CustomDialog dialog, View view, int radioId) {
        super.onItemClicked(dialog, view, radioId);
        // maps the chosen option to the type flag passed on with the file
        int setType = 0;
        // Example: choosing set_as_notification gives 2 and set_as_alarm gives 4. An id that
        // matches no case leaves 0, and that 0 is still passed to setAsRingtone.
        switch (radioId) {
            case R.string.set_as_alarm:
                setType = 4;
                break;
            case R.string.set_as_notification:
                setType = 2;
                break;
            case R.string.set_as_ringtone:
                setType = 1;
                break;
        }
        if (DeviceInfo.setAsRingtone(this.stateView.getContext(), setType, this.taskInfo.getLocalPath())) {
            ToastUtil.showToast(R.string.ringtone_set_success);
        } else {
            ToastUtil.showToast(R.string.ringtone_set_failed);
        }
        // The dialog closes after either toast, whether or not the file was applied.
        dialog.dismiss();
    }
}
