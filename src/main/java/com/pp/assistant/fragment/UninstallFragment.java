package com.pp.assistant.fragment;

import android.os.Bundle;
import android.view.View;

import com.lib.http.LoadingInfo;
import com.pp.assistant.FrameInfo;
import com.pp.assistant.adapter.PPBaseAdapter;
import com.pp.assistant.adapter.base.BaseListAdapter;
import com.pp.assistant.event.AppLaunchHelper;
import com.pp.assistant.packagemanager.PackageManager;
import com.pp.assistant.packagemanager.listener.PackageScanListener;
import com.pp.assistant.packagemanager.local.LocalAppBean;

import java.util.List;

/**
 * The installed apps; a tap asks the system to uninstall the app.
 */
public class UninstallFragment extends ResourceListFragment implements PackageScanListener {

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
    protected PPBaseAdapter createAdapter(int frameIndex, FrameInfo info) {
        return new BaseListAdapter(this, info);
    }

    @Override
    protected boolean isLoadEnabled(int frameIndex) {
        return false;
    }

    @Override
    protected void configureRequest(int frameIndex, LoadingInfo info) {
        // The apps are local; loadFrame asks PackageManager for them.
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
        if (apps == null || apps.isEmpty()) {
            finishLoadingFailure(scanFrameIndex, 0);
            return;
        }
        ((BaseListAdapter) getFrameAdapter(scanFrameIndex)).setData(apps);
        finishLoadingSuccess(scanFrameIndex);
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
