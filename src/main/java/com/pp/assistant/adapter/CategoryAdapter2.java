package com.pp.assistant.adapter;

import com.lib.common.bean.BaseBean;
import com.pp.assistant.FrameInfo;
import com.pp.assistant.adapter.base.BaseListAdapter;
import com.pp.assistant.fragment.base.FragmentHost;

import java.util.ArrayList;
import java.util.List;

/**
 * The category frame of the soft home page: the category ads (adList), the search ads, then the
 * categories.
 */
public class CategoryAdapter2 extends BaseListAdapter {

    public List adList;
    private final List<BaseBean> searchAds = new ArrayList<BaseBean>();
    private final List<BaseBean> categories = new ArrayList<BaseBean>();
    private boolean rebuilding;

    public CategoryAdapter2(FragmentHost fragment, FrameInfo info) {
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

    public void setSearchAds(List<? extends BaseBean> ads, boolean clear) {
        searchAds.clear();
        if (!clear && ads != null) {
            searchAds.addAll(ads);
        }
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

    @SuppressWarnings("unchecked")
    private void rebuild() {
        rebuilding = true;
        items.clear();
        if (adList != null) {
            items.addAll(adList);
        }
        items.addAll(searchAds);
        items.addAll(categories);
        super.notifyDataSetChanged();
        rebuilding = false;
    }
}
