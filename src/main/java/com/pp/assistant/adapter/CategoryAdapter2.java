package com.pp.assistant.adapter;

import com.lib.common.bean.BaseBean;
import com.pp.assistant.FrameInfo;
import com.pp.assistant.fragment.base.FragmentHost;

import java.util.ArrayList;
import java.util.List;

/**
 * The category frame of the soft home page: the category ads (adList), the search ads, then the
 * categories, laid out as CategoryAdapter does.
 */
public class CategoryAdapter2 extends CategoryAdapter {

    private final List<BaseBean> searchAds = new ArrayList<BaseBean>();

    public CategoryAdapter2(FragmentHost fragment, FrameInfo info) {
        super(fragment, info);
    }

    public void setSearchAds(List<? extends BaseBean> ads, boolean clear) {
        setPart(searchAds, ads, clear);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void addHeadRows() {
        if (adList != null) {
            items.addAll(adList);
        }
        items.addAll(searchAds);
    }
}
