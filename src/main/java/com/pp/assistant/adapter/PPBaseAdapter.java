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

    /** The items as the list shows them. */
    List<?> getListData();

    /** Replaces the items; noMoreData tells that no further page follows. */
    void refreshData(List<?> data, boolean noMoreData);

    void notifyDataSetChanged();

    /** Whether the list's rows take taps at all. */
    boolean isEnabled();

    boolean hasHeader();

    boolean hasFooter();

    boolean isShowFooter();

    /** Whether a row may be swiped away. */
    boolean supportsSwipe();

    /** The index among the type-1 rows of the last one at or before position, or -1. */
    int countFirstTypeBefore(int position);

    /** The position of the index-th type-1 row, or -1. */
    int positionOfFirstType(int index);
}
