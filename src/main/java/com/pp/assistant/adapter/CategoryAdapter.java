package com.pp.assistant.adapter;

import com.lib.common.bean.BaseBean;
import com.pp.assistant.FrameInfo;
import com.pp.assistant.adapter.base.BaseListAdapter;
import com.pp.assistant.fragment.base.FragmentHost;

import java.util.ArrayList;
import java.util.List;

/**
 * The category frame of the game home page: the top category ads, the "guess" categories, then
 * the categories themselves. The fragment sets adList and guessList and says when they changed.
 */
public class CategoryAdapter extends BaseListAdapter {

    public List adList;
    public List guessList;
    private final List<BaseBean> categories = new ArrayList<BaseBean>();

    public CategoryAdapter(FragmentHost fragment, FrameInfo info) {
        super(fragment, info);
    }

    @Override
    public void setItems(List<? extends BaseBean> newItems, boolean hasPage) {
        categories.clear();
        if (newItems != null) {
            categories.addAll(newItems);
        }
        dataState.hasMore = hasPage;
        rebuild();
    }

    @Override
    public void appendItems(List<? extends BaseBean> newItems, List<Integer> listIndexs, boolean hasPage) {
        dataState.hasMore = hasPage;
        if (newItems != null) {
            categories.addAll(newItems);
        }
        rebuild();
    }

    public void notifyGuessListChanged() {
        rebuild();
    }

    @Override
    public void notifyDataSetChanged() {
        if (rebuilding) {
            super.notifyDataSetChanged();
        } else {
            rebuild();
        }
    }

    private boolean rebuilding;

    @SuppressWarnings("unchecked")
    private void rebuild() {
        rebuilding = true;
        items.clear();
        if (adList != null) {
            items.addAll(adList);
        }
        if (guessList != null) {
            items.addAll(guessList);
        }
        items.addAll(categories);
        super.notifyDataSetChanged();
        rebuilding = false;
    }
}
