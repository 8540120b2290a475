package com.pp.assistant.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.lib.common.bean.BaseBean;
import com.lib.common.collect.LongKeyMap;
import com.pp.assistant.FrameInfo;
import com.pp.assistant.R;
import com.pp.assistant.adapter.base.BaseListAdapter;
import com.pp.assistant.fragment.base.FragmentHost;
import com.pp.assistant.packagemanager.update.UpdateAppBean;
import com.pp.assistant.view.state.PPBaseStateView;
import com.pp.assistant.view.state.item.PPAppUpdateItemStateView;

/**
 * The update list's rows (PPAppUpdateItemStateView): each row's expanded part stays as the user
 * left it while the list is shown.
 */
public class UpdateListAdapter extends BaseListAdapter {

    /** Whether a row is expanded, by its update's uniqueId. */
    private final LongKeyMap<Boolean> checkedStates = new LongKeyMap<Boolean>();

    public UpdateListAdapter(FragmentHost fragment, FrameInfo info) {
        super(fragment, info);
    }

    @Override
    protected int getRowLayout(BaseBean bean) {
        return bean instanceof UpdateAppBean ? R.layout.pp_item_app_update : super.getRowLayout(bean);
    }

    @Override
    protected PPBaseStateView createStateRow(int layout, int position, View convertView, ViewGroup parent) {
        PPBaseStateView row = super.createStateRow(layout, position, convertView, parent);
        if (row instanceof PPAppUpdateItemStateView) {
            ((PPAppUpdateItemStateView) row).checkedStates = checkedStates;
            ((PPAppUpdateItemStateView) row).refreshExpandState();
        }
        return row;
    }
}
