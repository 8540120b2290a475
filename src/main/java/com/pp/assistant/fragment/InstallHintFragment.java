/*
 * Lists the download tasks from the task store's type query whose package is not installed here,
 * using DownloadFragment's list. A tap on a view tagged with a task installs that task, and any
 * other tap goes to DownloadFragment.
 */
package com.pp.assistant.fragment;

import android.os.Bundle;
import android.view.View;

import com.lib.downloader.callback.TaskStore;
import com.lib.downloader.info.RPPDTaskInfo;
import com.pp.assistant.manager.handler.TaskActionHandler;
import com.pp.assistant.packagemanager.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The apps that were downloaded but are not installed; a tap installs one.
 */
public class InstallHintFragment extends DownloadFragment {

    @Override
    public CharSequence getCurrModuleName() {
        return "install_hint";
    }

    @Override
    public CharSequence getCurrPageName() {
        return "install_hint";
    }

    @Override
    protected List<RPPDTaskInfo> loadTasks() {
        List<RPPDTaskInfo> notInstalled = new ArrayList<RPPDTaskInfo>();
        // Filters into a fresh list. A task with no package name is left out, and so is one whose
        // package the package manager already knows as a local app.
        for (RPPDTaskInfo task : TaskStore.getInstance().getTasksByType(0, 3)) {
            String packageName = task.getPackageName();
            if (packageName != null && PackageManager.getInstance().getLocalAppBean(packageName) == null) {
                notInstalled.add(task);
            }
        }
        return notInstalled;
    }

    @Override
    protected boolean processClick(View view, Bundle bundle) {
        // Only views tagged with a task are handled here. Any other view, including one with no
        // tag, falls through to DownloadFragment.
        if (view.getTag() instanceof RPPDTaskInfo) {
            TaskActionHandler.installTask((RPPDTaskInfo) view.getTag());
            return true;
        }
        return super.processClick(view, bundle);
    }
}
