package com.pp.assistant.fragment;

import com.pp.assistant.PPApplication;
import com.pp.assistant.R;
import com.pp.assistant.bean.resource.app.LocalApkBean;
import com.pp.assistant.db.UninstallRecordManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The apps that were removed (those with an uninstall record) whose apk file is still on the
 * storage, each with its restore button (PPRestoreStateView), which installs the file again.
 */
public class AppRestoreFragment extends ApkManagerFragment {

    @Override
    protected String getTitleName() {
        return getString(R.string.title_app_restore);
    }

    @Override
    public CharSequence getCurrPageName() {
        return "app_restore";
    }

    @Override
    protected int getRowLayoutId() {
        return R.layout.pp_item_local_restore;
    }

    @Override
    protected List<LocalApkBean> filter(List<LocalApkBean> apks) {
        UninstallRecordManager records = UninstallRecordManager.getInstance(PPApplication.getAppContext());
        List<LocalApkBean> removed = new ArrayList<LocalApkBean>();
        for (LocalApkBean apk : apks) {
            if (!apk.isInstalled && records.hasRecord(apk.packageName)) {
                removed.add(apk);
            }
        }
        return removed;
    }
}
