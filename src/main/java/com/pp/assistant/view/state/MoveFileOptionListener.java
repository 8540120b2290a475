package com.pp.assistant.view.state;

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
        switch (radioId) {
            case 2131494295:
                setType = 4;
                break;
            case 2131494296:
                setType = 2;
                break;
            case 2131494297:
                setType = 1;
                break;
        }
        // The toast shown depends only on the boolean returned by setAsRingtone.
        if (DeviceInfo.setAsRingtone(this.stateView.getContext(), setType, this.taskInfo.getLocalPath())) {
            ToastUtil.showToast(2131493463);
        } else {
            ToastUtil.showToast(2131493462);
        }
        dialog.dismiss();
    }
}
