/*
 * Lists the apk files that LocalApkScanner finds on storage and keeps that list current. loadFrame
 * records the frame and starts a scan on the scanner's default executor; filter narrows the result
 * on the scan's thread, and onPostExecute shows it only if the frame is still valid and the
 * fragment is attached. The fragment listens for package changes from onCreate to onDestroy and
 * scans again on each change. A long press on an apk row opens a confirm dialog; confirming
 * deletes the file and scans again.
 */
package com.pp.assistant.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.lib.common.tool.FileUtils2;
import com.pp.assistant.FrameInfo;
import com.pp.assistant.R;
import com.pp.assistant.adapter.LocalAppListAdapter;
import com.pp.assistant.adapter.PPBaseAdapter;
import com.pp.assistant.bean.resource.app.LocalApkBean;
import com.pp.assistant.config.DialogHelper;
import com.pp.assistant.dialog.CustomDialog;
import com.pp.assistant.listener.DialogButtonListener;
import com.pp.assistant.manager.task.PackageTask;
import com.pp.assistant.packagemanager.PackageManager;
import com.pp.assistant.packagemanager.listener.PackageChangeListener;
import com.pp.assistant.worker.LocalApkScanner;

import java.util.List;

/**
 * The apk files found on the storage (LocalApkScanner), each with its install button
 * (PPInstallStateView); a long press offers to delete the file.
 */
public class ApkManagerFragment extends RowListFragment implements PackageChangeListener {

    /**
     * Scans started later by package changes or deletions have no frame index of their own, so
     * they show their rows in the frame last passed to loadFrame.
     */
    private int scanFrameIndex;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // This is paired with the removal in onDestroy, so package changes stop starting scans
        // once the fragment is gone.
        PackageManager.getInstance().addPackageChangeListener(this);
    }

    @Override
    public void onDestroy() {
        PackageManager.removeListeners(this);
        super.onDestroy();
    }

    @Override
    protected String getTitleName() {
        return getString(R.string.title_apk_manager);
    }

    @Override
    public CharSequence getCurrModuleName() {
        return "manage";
    }

    @Override
    public CharSequence getCurrPageName() {
        return "apk_manager";
    }

    @Override
    protected PPBaseAdapter createAdapter(int frameIndex, FrameInfo info) {
        return new LocalAppListAdapter(this, info, getRowLayoutId());
    }

    protected int getRowLayoutId() {
        return R.layout.pp_item_local_install;
    }

    @Override
    public void loadFrame(int frameIndex) {
        scanFrameIndex = frameIndex;
        // The frame shows its loading state until the scan's onPostExecute delivers the rows.
        startLoading(frameIndex);
        scan();
    }

    final void scan() {
        new LocalApkScanner(null) {
            @Override
            protected List<LocalApkBean> doInBackground(Void[] params) {
                // This runs off the main thread, so an override of filter must not touch views.
                return filter(super.doInBackground(params));
            }

            @Override
            protected void onPostExecute(List<LocalApkBean> result) {
                // The scan can outlive the page. Its result is dropped if the frame has become
                // invalid or the fragment has no activity.
                if (!checkFrameStateInValid() && getActivity() != null) {
                    showRows(scanFrameIndex, result);
                }
            }
        }.executeOn(LocalApkScanner.getDefaultExecutor());
    }

    /** The apk files the list shows, chosen on the scan's thread: all of them. */
    protected List<LocalApkBean> filter(List<LocalApkBean> apks) {
        return apks;
    }

    /** An app installed or removed changes what the files' buttons show: they are read again. */
    @Override
    public void onPackageChanged(PackageTask task) {
        if (!checkFrameStateInValid() && getActivity() != null) {
            scan();
        }
    }

    @Override
    public boolean processLongClick(View view, Bundle bundle) {
        if (view.getTag() instanceof LocalApkBean) {
            LocalApkBean apk = (LocalApkBean) view.getTag();
            // The dialog's message names the apk. The listener carries only the file path and this
            // fragment.
            DialogHelper.showMessageDialog((FragmentActivity) getActivity(),
                    getString(R.string.apk_manager_delete_tip, apk.name), new DeleteListener(this, apk.apkPath));
            return true;
        }
        return super.processLongClick(view, bundle);
    }

    /** Deletes the file once the user confirms; the list is read again. */
    static final class DeleteListener extends DialogButtonListener {

        private static final long serialVersionUID = 1L;

        /**
         * The field is transient, so only apkPath is written when the listener is serialized; the
         * fragment is left out.
         */
        final transient ApkManagerFragment fragment;
        final String apkPath;

        DeleteListener(ApkManagerFragment fragment, String apkPath) {
            this.fragment = fragment;
            this.apkPath = apkPath;
        }

        @Override
        public void onRightBtnClicked(CustomDialog dialog, View view) {
            // The file is deleted before the rescan, so the new scan no longer finds it and its
            // row goes away.
            FileUtils2.deleteFileOrDirectory(apkPath);
            dialog.dismiss();
            fragment.scan();
        }
    }
}
