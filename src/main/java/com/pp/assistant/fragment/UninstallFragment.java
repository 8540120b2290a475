/*
 * Lists the installed apps through PackageManager: loadFrame starts the frame's loading and asks
 * for a scan, and onScanFinished fills the remembered frame with the rows getRows builds. A
 * package change asks for the same scan again, so the list follows installs and removals. The
 * change listener is added in onCreate and removed in onDestroy, and the scan listener is passed
 * with each query.
 */
package com.pp.assistant.fragment;

import android.os.Bundle;

import com.lib.common.bean.BaseBean;
import com.pp.assistant.FrameInfo;
import com.pp.assistant.R;
import com.pp.assistant.adapter.LocalAppListAdapter;
import com.pp.assistant.adapter.PPBaseAdapter;
import com.pp.assistant.manager.task.PackageTask;
import com.pp.assistant.packagemanager.PackageManager;
import com.pp.assistant.packagemanager.listener.PackageChangeListener;
import com.pp.assistant.packagemanager.listener.PackageScanListener;
import com.pp.assistant.packagemanager.local.LocalAppBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The installed apps with their sizes, each with its uninstall button (PPUninstallStateView),
 * which hands the app to the system uninstaller; an app leaves the list once it is removed.
 */
public class UninstallFragment extends RowListFragment implements PackageScanListener, PackageChangeListener {

    /**
     * The scan callback carries no frame, so its rows go to the frame of the latest loadFrame.
     */
    private int scanFrameIndex;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        PackageManager.getInstance().addPackageChangeListener(this);
    }

    @Override
    public void onDestroy() {
        // Removed before super.onDestroy, so no scan or change result reaches the fragment after
        // it ends.
        PackageManager.removeListeners(this);
        super.onDestroy();
    }

    @Override
    protected String getTitleName() {
        return getString(R.string.app_uninstall);
    }

    @Override
    public CharSequence getCurrModuleName() {
        return "manage";
    }

    @Override
    public CharSequence getCurrPageName() {
        return "uninstall";
    }

    @Override
    protected PPBaseAdapter createAdapter(int frameIndex, FrameInfo info) {
        return new LocalAppListAdapter(this, info, getRowLayoutId());
    }

    /**
     * Overridable so a subclass can give each row another layout.
     */
    protected int getRowLayoutId() {
        return R.layout.pp_item_local_uninstall;
    }

    @Override
    public void loadFrame(int frameIndex) {
        scanFrameIndex = frameIndex;
        startLoading(frameIndex);
        PackageManager.getInstance().queryInstalledApps(this);
    }

    @Override
    public void onScanFinished(List<LocalAppBean> apps) {
        // A result that comes after the frame or activity is gone is dropped.
        if (checkFrameStateInValid() || getActivity() == null) {
            return;
        }
        showRows(scanFrameIndex, getRows(apps));
    }

    /** The rows of the installed apps. */
    protected List<BaseBean> getRows(List<LocalAppBean> apps) {
        // Copied into a list of BaseBean for showRows; subclasses can override this to pick other
        // rows.
        return new ArrayList<BaseBean>(apps);
    }

    /** An app installed or removed: the list is read again. */
    @Override
    public void onPackageChanged(PackageTask task) {
        if (checkFrameStateInValid() || getActivity() == null) {
            return;
        }
        // This refresh skips startLoading, so the old rows stay until onScanFinished replaces
        // them.
        PackageManager.getInstance().queryInstalledApps(this);
    }
}
