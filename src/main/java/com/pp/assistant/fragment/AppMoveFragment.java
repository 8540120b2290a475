package com.pp.assistant.fragment;

import com.lib.common.bean.BaseBean;
import com.pp.assistant.R;
import com.pp.assistant.packagemanager.local.LocalAppBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The installed apps that can move between the phone's storage and the sd card, each with its
 * move button (PPMoveStateView), which hands the move to the system's screen of the app.
 */
public class AppMoveFragment extends UninstallFragment {

    @Override
    protected String getTitleName() {
        return getString(R.string.title_app_move);
    }

    @Override
    public CharSequence getCurrPageName() {
        return "app_move";
    }

    @Override
    protected int getRowLayoutId() {
        return R.layout.pp_item_local_move;
    }

    @Override
    protected List<BaseBean> getRows(List<LocalAppBean> apps) {
        List<BaseBean> rows = new ArrayList<BaseBean>();
        for (LocalAppBean app : apps) {
            if (app.moveType != 0) {
                rows.add(app);
            }
        }
        return rows;
    }
}
