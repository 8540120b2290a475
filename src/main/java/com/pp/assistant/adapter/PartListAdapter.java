package com.pp.assistant.adapter;

import com.lib.common.bean.BaseBean;
import com.pp.assistant.FrameInfo;
import com.pp.assistant.adapter.base.BaseListAdapter;
import com.pp.assistant.bean.resource.app.PPAppBean;
import com.pp.assistant.fragment.base.FragmentHost;

import java.util.ArrayList;
import java.util.List;

/**
 * A list whose rows are its loaded pages (feed) with other parts put in among them: the
 * subclass's rebuild lays the parts out again whenever one of them changes.
 */
public abstract class PartListAdapter extends BaseListAdapter {

    /** The rows of the loaded pages, before the other parts are put in. */
    protected final List<BaseBean> feed = new ArrayList<BaseBean>();

    public PartListAdapter(FragmentHost fragment, FrameInfo info) {
        super(fragment, info);
    }

    public PartListAdapter(FragmentHost fragment, FrameInfo info, Runnable changeCallback) {
        super(fragment, info, changeCallback);
    }

    @Override
    public void setItems(List<? extends BaseBean> newItems, boolean hasPage) {
        feed.clear();
        if (newItems != null) {
            feed.addAll(newItems);
        }
        dataState.hasMore = hasPage;
        rebuild();
    }

    /** A further page of the feed: counted and laid out when it has rows. */
    protected void appendPage(List<? extends BaseBean> rows) {
        if (rows != null && !rows.isEmpty()) {
            dataState.loadedPageCount++;
            feed.addAll(rows);
            rebuild();
        }
    }

    /** Replaces the rows of a part by rows (none when clear) and lays the list out again. */
    protected void setPart(List<BaseBean> part, List<? extends BaseBean> rows, boolean clear) {
        part.clear();
        if (!clear && rows != null) {
            part.addAll(rows);
        }
        rebuild();
    }

    /** An app's state changed: its row, when shown, is bound again. */
    protected void notifyAppChanged(PPAppBean app) {
        if (items.contains(app)) {
            notifyDataSetChanged();
        }
    }

    /** Lays the rows out again from the parts. */
    protected abstract void rebuild();
}
