/*
 * Declares the operations a list view wrapper offers its callers. These cover header and footer
 * control, binding a PPBaseAdapter, pull-to-refresh and load-more switches, scroll position
 * queries and moves, and scroll and recycler listeners. Three nested callback interfaces report
 * events back: refresh start and end together with load-more requests, item removal, and vertical
 * scroll deltas.
 */
package com.pp.assistant.view.base;

import android.view.View;
import android.widget.AbsListView;

import com.pp.assistant.adapter.PPBaseAdapter;
import com.pp.assistant.view.listview.footer.ListFooter;
import com.pp.assistant.view.listview.item.ListItemInfo;

public interface ListViewDelegate
{
    void addHeaderView(View headerView);

    void clearScrollState();

    View getChildAt(int selectedPosition);

    int getFirstVisiblePosition();

    int getHeaderViewsCount();

    ListFooter getListFooter();

    int getListViewScrollY();

    PPBaseAdapter getPPBaseAdapter();

    void hideFooter();

    void notifyDataChanged();

    void resetList();

    public void setAdapterData(boolean deleteFormerCachedData,
                               PPBaseAdapter adapter);

    public void setAdapter(PPBaseAdapter adapter);

    public void setBackgroundResId(int backgroundResId);

    public void setFootViewBackgroundResId(int footViewBackgroundResId);

    public void setFooterState(int state);

    public void setForceShowFooter(int forceShowFooter);

    public void setListHeader(ListItemInfo info);

    public void setListLoadMoreEnable(boolean moreEnable);

    public void setLoadMoreEnable(boolean moreEnabled);

    public void setOnRefreshListener(OnListRefreshListener refreshListener);

    public void setOnRemoveItemListener(
            OnRemoveItemListener removeItemListener);

    public void setOnScrollDeltaChangedListener(
            OnScrollDeltaChangedListener deltaChangedListener);

    public void setOnScrollListener(AbsListView.OnScrollListener scrollListener);

    public void setRecyclerListener(AbsListView.RecyclerListener recyclerListener);

    public void setRefreshEnable(boolean enable);

    public void setSelection(int position);

    public void setSelectionFromTop(int position, int y);

    public void setShowFloatItemTopView(boolean show);

    public void showFooter();

    public void smoothScrollBy(int delatY, int duration);

    public void startRefresh();

    public void stopLoadMore();

    public void stopRefresh();

    public interface OnListRefreshListener
    {
        /**
         * Refresh and load-more callbacks receive the delegate that raised them, so one listener
         * can serve several lists and still tell them apart.
         */
        public void onLoadMore(ListViewDelegate listViewDelegate);

        public void onRefreshEnd(ListViewDelegate listViewDelegate);

        public void onRefreshStart(ListViewDelegate listViewDelegate);
    }

    /**
     * Takes no arguments, so a listener learns only that a removal happened, not which item.
     */
    public interface OnRemoveItemListener
    {
        public void onRemoveItem();
    }

    public interface OnScrollDeltaChangedListener
    {
        /**
         * Like the refresh callbacks, it passes the delegate along with the vertical change
         * yDelta.
         */
        public void onScrollDeltaChanged(ListViewDelegate listViewDelegate,
                                         int yDelta);
    }
}
