package com.pp.assistant.adapter;

import android.widget.ListAdapter;

import com.lib.common.bean.BaseBean;

import java.util.List;

/**
 * What lists and list fragments need from an adapter: its items, whether another page can be
 * loaded, and how a page of beans is put in or added.
 */
public interface PPBaseAdapter extends ListAdapter {

    boolean hasMoreData();

    List<? extends BaseBean> getItems();

    /** Replaces the items by a first page. */
    void setItems(List<? extends BaseBean> items, boolean hasPage);

    /** Adds a further page after the present items. */
    void appendItems(List<? extends BaseBean> items, List<Integer> listIndexs, boolean hasPage);

    void clearItems();

    void notifyDataSetChanged();
}
