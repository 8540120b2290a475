package com.pp.assistant.fragment;

import android.view.View;

import com.lib.common.bean.BaseBean;
import com.lib.downloader.callback.TaskManager;
import com.lib.downloader.info.RPPDTaskInfo;
import com.pp.assistant.R;
import com.pp.assistant.bean.resource.app.RecoverAppBean;
import com.pp.assistant.view.state.PPAppStateView;

import java.util.ArrayList;
import java.util.List;

/**
 * The backed-up apps that this device lacks (CloudBackupActivity, argument
 * "key_recover_list_data_key"), with how many of the backup's apps are installed already
 * ("key_recover_install_count_key"). Each row's button restores its app, "Restore all" restores
 * them all: each is downloaded and then installed as any app of the store.
 */
public class RecoverListFragment extends RowListFragment {

    private ArrayList<RecoverAppBean> apps;

    @Override
    protected String getTitleName() {
        return getString(R.string.cloud_backups_list_recover_title,
                mArgs.getInt("key_recover_install_count_key"));
    }

    @Override
    public int getTitleRightTextResId() {
        return R.string.cloud_backups_list_recover_all;
    }

    @Override
    public CharSequence getCurrModuleName() {
        return "back_up";
    }

    @Override
    public CharSequence getCurrPageName() {
        return "recover_list";
    }

    @Override
    public void loadFrame(int frameIndex) {
        apps = mArgs.getParcelableArrayList("key_recover_list_data_key");
        showRows(frameIndex, apps == null ? new ArrayList<BaseBean>() : new ArrayList<BaseBean>(apps));
    }

    @Override
    public boolean onTitleRightClick(View view) {
        if (apps != null && !apps.isEmpty()) {
            restore(apps);
        }
        return true;
    }

    private static void restore(List<RecoverAppBean> chosen) {
        List<RPPDTaskInfo> tasks = new ArrayList<RPPDTaskInfo>();
        for (RecoverAppBean app : chosen) {
            tasks.add(PPAppStateView.buildTaskInfo(app));
        }
        TaskManager.getInstance().createBatchTask(tasks);
    }
}
