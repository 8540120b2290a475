package com.pp.assistant.adapter;

import com.lib.common.bean.BaseBean;
import com.pp.assistant.FrameInfo;
import com.pp.assistant.adapter.base.BaseListAdapter;
import com.pp.assistant.bean.resource.BaseRemoteResBean;
import com.pp.assistant.fragment.base.FragmentHost;

import java.util.HashSet;
import java.util.Set;

/**
 * The games open for booking (command 320). A game booked meanwhile shows as booked.
 */
public class GameAppointmentAdapter extends BaseListAdapter {

    /** The weight the list's recommendation statistics give a row. */
    public int recWeight;
    private final Set<Integer> orderedAppIds = new HashSet<Integer>();

    public GameAppointmentAdapter(FragmentHost fragment, FrameInfo info) {
        super(fragment, info);
    }

    public void onAppOrdered(int appId) {
        orderedAppIds.add(appId);
        notifyDataSetChanged();
    }

    public boolean isOrdered(int appId) {
        return orderedAppIds.contains(appId);
    }

    @Override
    protected void bindRow(android.view.View row, BaseBean bean, int position) {
        super.bindRow(row, bean, position);
        if (bean instanceof BaseRemoteResBean && isOrdered(((BaseRemoteResBean) bean).resId)) {
            row.setAlpha(0.6f);
        } else {
            row.setAlpha(1.0f);
        }
    }
}
