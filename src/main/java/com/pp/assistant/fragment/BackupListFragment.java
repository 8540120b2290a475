/*
 * Builds its rows locally in loadFrame: it looks up each package named in the arguments among
 * PackageManager's local apps and shows the result through showRows.
 */
package com.pp.assistant.fragment;

import com.lib.common.bean.BaseBean;
import com.pp.assistant.R;
import com.pp.assistant.bean.category.BaseCategoryBean;
import com.pp.assistant.packagemanager.PackageManager;
import com.pp.assistant.packagemanager.local.LocalAppBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The apps of the backup just made (CloudBackupActivity), from the packages of the argument
 * "key_back_list_data_key": each installed app with its name, version and size.
 */
public class BackupListFragment extends RowListFragment {

    @Override
    protected String getTitleName() {
        return getString(R.string.cloud_backups_list_backup_title);
    }

    @Override
    public CharSequence getCurrModuleName() {
        return "back_up";
    }

    @Override
    public CharSequence getCurrPageName() {
        return "backup_list";
    }

    @Override
    public void loadFrame(int frameIndex) {
        String[] packages = mArgs.getStringArray("key_back_list_data_key");
        List<BaseBean> rows = new ArrayList<BaseBean>();
        // A missing array gives an empty list instead of failing.
        for (String packageName : packages == null ? new String[0] : packages) {
            LocalAppBean app = PackageManager.getInstance().getLocalAppBean(packageName);
            if (app != null) {
                rows.add(app);
            } else {
                BaseCategoryBean row = new BaseCategoryBean();
                row.categoryName = packageName;
                rows.add(row);
            }
        }
        showRows(frameIndex, rows);
    }
}
