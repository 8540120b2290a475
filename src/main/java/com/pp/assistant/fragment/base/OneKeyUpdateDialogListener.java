/*
 * Handles the confirm button of the one-key update dialog. Each app in the list is installed at
 * once when its download task already finished a Wi-Fi update. Otherwise a new download task is
 * built for it. All new tasks are created together in one batch, after the caller's callback has
 * run.
 */
package com.pp.assistant.fragment.base;

import android.view.View;

import com.lib.downloader.callback.TaskManager;
import com.lib.downloader.callback.TaskStore;
import com.lib.downloader.info.RPPDTaskInfo;
import com.pp.assistant.activity.base.ActivityHost;
import com.pp.assistant.bean.resource.app.PPAppBean;
import com.pp.assistant.dialog.CustomDialog;
import com.pp.assistant.listener.DialogButtonListener;
import com.pp.assistant.manager.handler.TaskActionHandler;
import com.pp.assistant.packagemanager.update.UpdateAppBean;
import com.pp.assistant.view.state.PPAppStateView;

import java.util.ArrayList;
import java.util.List;

/**
 * The confirm dialog of a one-key update: confirming queues every update, as confirmOneKeyUpdate
 * does on Wi-Fi without asking.
 */
final class OneKeyUpdateDialogListener extends DialogButtonListener {

    private static final long serialVersionUID = 1L;

    final transient BaseViewFragment fragment;
    final DialogButtonListener callback;
    final List<UpdateAppBean> beanList;
    final transient ActivityHost activity;

    OneKeyUpdateDialogListener(BaseViewFragment fragment, DialogButtonListener callback,
            List<UpdateAppBean> beanList, ActivityHost activity) {
        this.fragment = fragment;
        this.callback = callback;
        this.beanList = beanList;
        this.activity = activity;
    }

    @Override
    public void onRightBtnClicked(CustomDialog dialog, View view) {
        dialog.dismiss();
        List<RPPDTaskInfo> taskInfos = new ArrayList<RPPDTaskInfo>();
        for (UpdateAppBean updateBean : beanList) {
            // Tasks are looked up by the update's unique id, and a missing task falls to the
            // new-task branch.
            RPPDTaskInfo taskInfo = TaskStore.getInstance().findTask(updateBean.uniqueId);
            if (taskInfo != null && taskInfo.isWifiUpdateCompleted()) {
                TaskActionHandler.installTask(taskInfo);
            } else {
                // Each update bean is cast to PPAppBean to build its task; a null result skips
                // that app.
                RPPDTaskInfo newTaskInfo = PPAppStateView.buildTaskInfo((PPAppBean) updateBean);
                if (newTaskInfo != null) {
                    newTaskInfo.setActionType(8);
                    newTaskInfo.setF(fragment.getOneKeyUpF());
                    taskInfos.add(newTaskInfo);
                }
            }
        }
        // The caller's own confirm handling runs before the batch is created, and it may be
        // absent.
        if (callback != null) {
            callback.onRightBtnClicked(dialog, view);
        }
        // An empty list, as when every app was installed or built no task, creates no batch.
        if (!taskInfos.isEmpty()) {
            TaskManager.getInstance().createBatchTask(taskInfos);
        }
    }
}
