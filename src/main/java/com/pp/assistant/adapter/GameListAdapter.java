package com.pp.assistant.adapter;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.lib.common.bean.BaseBean;
import com.lib.common.tool.DisplayUtil;
import com.pp.assistant.FrameInfo;
import com.pp.assistant.adapter.base.BaseListAdapter;
import com.pp.assistant.fragment.base.FragmentHost;

import java.util.List;

/**
 * A pick list of a game's gift dialog: one text row per item; the row of the item already
 * chosen (extraInfo) is marked, and a tap goes to clickListener with the item as the row's tag.
 */
public abstract class GameListAdapter extends BaseListAdapter {

    public View.OnClickListener clickListener;
    protected String extraInfo;

    public GameListAdapter(FragmentHost fragment, FrameInfo info) {
        super(fragment, info);
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    /** Adds a page of items; noMoreData tells that none follows. */
    public void appendData(List<? extends BaseBean> data, boolean noMoreData) {
        dataState.hasMore = !noMoreData;
        if (data != null && !data.isEmpty()) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    protected abstract CharSequence getItemText(BaseBean bean);

    /** The key an item is chosen by, compared with extraInfo. */
    protected abstract String getItemKey(BaseBean bean);

    @Override
    public View createItemView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int padding = DisplayUtil.dpToPx(12.0);
        row.setPadding(padding, padding, padding, padding);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        row.setLayoutParams(new AbsListView.LayoutParams(-1, -2));
        BaseBean bean = items.get(position);
        row.setText(getItemText(bean));
        boolean chosen = extraInfo != null && extraInfo.equals(getItemKey(bean));
        row.setTextColor(chosen ? 0xFF2CB45D : 0xFF333333);
        row.setSelected(chosen);
        row.setTag(bean);
        row.setOnClickListener(clickListener);
        return row;
    }
}
