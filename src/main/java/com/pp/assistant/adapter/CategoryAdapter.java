package com.pp.assistant.adapter;

import android.view.View;

import com.lib.common.bean.BaseBean;
import com.pp.assistant.FrameInfo;
import com.pp.assistant.R;
import com.pp.assistant.bean.category.ResCategoryBean;
import com.pp.assistant.fragment.base.FragmentHost;

import java.util.List;

/**
 * The category frame of the game home page: the top category ads, the "guess" categories, then
 * the categories themselves. The fragment sets adList and guessList and says when they changed.
 */
public class CategoryAdapter extends PartListAdapter {

    public List adList;
    public List guessList;
    private boolean rebuilding;

    public CategoryAdapter(FragmentHost fragment, FrameInfo info) {
        super(fragment, info);
    }

    @Override
    public void appendItems(List<? extends BaseBean> newItems, List<Integer> listIndexs, boolean hasPage) {
        dataState.hasMore = hasPage;
        if (newItems != null) {
            feed.addAll(newItems);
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

    @Override
    protected final void rebuild() {
        rebuilding = true;
        items.clear();
        addHeadRows();
        items.addAll(feed);
        super.notifyDataSetChanged();
        rebuilding = false;
    }

    /** The rows above the categories: the top ads, then the guess categories. */
    @SuppressWarnings("unchecked")
    protected void addHeadRows() {
        if (adList != null) {
            items.addAll(adList);
        }
        if (guessList != null) {
            items.addAll(guessList);
        }
    }

    /** A category row opens the category's apps through the fragment's game or soft category click. */
    @Override
    protected void bindRow(View row, BaseBean bean, int position) {
        super.bindRow(row, bean, position);
        if (bean instanceof ResCategoryBean) {
            row.setId(dataState.resourceType == 1 ? R.id.pp_layout_game : R.id.pp_layout_app);
        }
    }
}
