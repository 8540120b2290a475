package com.pp.assistant.fragment;

import android.os.Bundle;
import android.view.View;

import com.lib.common.bean.BaseBean;
import com.pp.assistant.R;
import com.pp.assistant.bean.category.BaseCategoryBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The app management page: one row per management screen (updates, uninstall, downloads); a
 * tap opens that screen in the default fragment activity.
 */
public class AppManageFragment extends RowListFragment {

    /** The default fragment ids of the screens, with the names of their rows. */
    private static final int[][] ENTRIES = {
            { 18, R.string.pp_upgrade },
            { 48, R.string.app_uninstall },
            { 37, R.string.download_ing },
    };

    @Override
    public CharSequence getCurrModuleName() {
        return "manage";
    }

    @Override
    public CharSequence getCurrPageName() {
        return "manage";
    }

    @Override
    public void loadFrame(int frameIndex) {
        List<BaseBean> entries = new ArrayList<BaseBean>();
        for (int[] entry : ENTRIES) {
            BaseCategoryBean row = new BaseCategoryBean();
            row.categoryId = entry[0];
            row.categoryName = getString(entry[1]);
            entries.add(row);
        }
        showRows(frameIndex, entries);
    }

    @Override
    protected boolean processClick(View view, Bundle bundle) {
        if (view.getTag() instanceof BaseCategoryBean) {
            mActivity.startDefaultActivity(((BaseCategoryBean) view.getTag()).categoryId, null);
            return true;
        }
        return super.processClick(view, bundle);
    }
}
