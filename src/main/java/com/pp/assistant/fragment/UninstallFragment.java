package com.pp.assistant.fragment;

import android.os.Bundle;
import android.view.View;

import com.pp.assistant.event.AppLaunchHelper;
import com.pp.assistant.packagemanager.PackageManager;
import com.pp.assistant.packagemanager.listener.PackageScanListener;
import com.pp.assistant.packagemanager.local.LocalAppBean;

import java.util.List;

/**
 * The installed apps; a tap asks the system to uninstall the app.
 */
public class UninstallFragment extends RowListFragment implements PackageScanListener {

    private int scanFrameIndex;

    @Override
    public CharSequence getCurrModuleName() {
        return "manage";
    }

    @Override
    public CharSequence getCurrPageName() {
        return "uninstall";
    }

    @Override
    public void loadFrame(int frameIndex) {
        scanFrameIndex = frameIndex;
        startLoading(frameIndex);
        PackageManager.getInstance().queryInstalledApps(this);
    }

    @Override
    public void onScanFinished(List<LocalAppBean> apps) {
        if (checkFrameStateInValid() || getActivity() == null) {
            return;
        }
        showRows(scanFrameIndex, apps);
    }

    @Override
    protected boolean processClick(View view, Bundle bundle) {
        if (view.getTag() instanceof LocalAppBean) {
            AppLaunchHelper.uninstallApp(getActivity(), ((LocalAppBean) view.getTag()).packageName);
            return true;
        }
        return super.processClick(view, bundle);
    }
}
