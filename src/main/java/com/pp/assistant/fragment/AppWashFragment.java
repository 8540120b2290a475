/*
 * Shows a list without any network request. loadFrame takes the list handed in the arguments,
 * keeps only its WashAppBean items and shows them through showRows. Rows are drawn by
 * LocalAppListAdapter with the wash row layout. Item taps reach onAppListItemClick, which opens
 * the original app's detail when the row has one.
 */
package com.pp.assistant.fragment;

import android.view.View;

import com.lib.common.bean.BaseBean;
import com.pp.assistant.FrameInfo;
import com.pp.assistant.R;
import com.pp.assistant.adapter.LocalAppListAdapter;
import com.pp.assistant.adapter.PPBaseAdapter;
import com.pp.assistant.bean.resource.app.WashAppBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The installed apps the wash check flagged (argument "bean", the list the notification
 * carries), each with its button (PPWashStateView) that downloads and installs the genuine
 * package; a tap opens the detail of the app's original.
 */
public class AppWashFragment extends RowListFragment {

    @Override
    protected String getTitleName() {
        return getString(R.string.pp_text_found_safety_risk);
    }

    @Override
    public CharSequence getCurrModuleName() {
        return "manage";
    }

    @Override
    public CharSequence getCurrPageName() {
        return "app_wash";
    }

    @Override
    protected PPBaseAdapter createAdapter(int frameIndex, FrameInfo info) {
        return new LocalAppListAdapter(this, info, R.layout.pp_item_local_wash);
    }

    @Override
    public void loadFrame(int frameIndex) {
        List<BaseBean> apps = new ArrayList<BaseBean>();
        // A missing argument or a value that is not a List gives an empty list, and items of other
        // types are dropped.
        Serializable handed = mArgs.getSerializable("bean");
        if (handed instanceof List) {
            for (Object item : (List) handed) {
                if (item instanceof WashAppBean) {
                    apps.add((WashAppBean) item);
                }
            }
        }
        showRows(frameIndex, apps);
    }

    @Override
    protected boolean onAppListItemClick(View view) {
        if (view.getTag() instanceof WashAppBean && ((WashAppBean) view.getTag()).originalApp != null) {
            startAppDetailActivity(((WashAppBean) view.getTag()).originalApp);
            return true;
        }
        // A row without an original app, or a tag of another type, gets the base class's tap
        // handling.
        return super.onAppListItemClick(view);
    }
}
