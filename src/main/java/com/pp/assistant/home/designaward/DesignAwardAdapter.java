/*
 * Binds the design award list. Each row gets the base binding first; then an award item that
 * carries award data shows the award's title in the row's description view.
 */
package com.pp.assistant.home.designaward;

import android.view.View;
import android.widget.TextView;

import com.lib.common.bean.BaseBean;
import com.pp.assistant.FrameInfo;
import com.pp.assistant.R;
import com.pp.assistant.adapter.base.BaseListAdapter;
import com.pp.assistant.fragment.base.FragmentHost;
import com.pp.assistant.home.designaward.bean.DesignAwardBean;

/**
 * The design award frame of the soft home page (command 296): the awarded apps, each with the
 * award's title.
 */
public class DesignAwardAdapter extends BaseListAdapter {

    public DesignAwardAdapter(FragmentHost fragment, FrameInfo info) {
        super(fragment, info);
    }

    @Override
    protected void bindRow(View row, BaseBean bean, int position) {
        super.bindRow(row, bean, position);
        // Items that are not a DesignAwardBean, or that lack an awardBean, keep the base binding
        // unchanged.
        if (bean instanceof DesignAwardBean && ((DesignAwardBean) bean).awardBean != null) {
            DesignAwardBean award = (DesignAwardBean) bean;
            // The row's tag under R.id.pp_content_list is a View array, and its third element is
            // the text view used here.
            TextView desc = (TextView) ((View[]) row.getTag(R.id.pp_content_list))[2];
            desc.setText(award.awardBean.title);
            desc.setVisibility(View.VISIBLE);
        }
    }
}
