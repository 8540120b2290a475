/*
 * A ListView with a pull-to-refresh header and a load-more footer. The header's top padding runs
 * from minus its height (hidden) to zero (shown), and onTouchEvent moves refreshState from done
 * through pull and release to refreshing, telling OnListRefreshListener when a refresh starts.
 * stopRefresh ends it, either at once or after a delay. Reaching the last item in onScroll, or a
 * data change, calls loadMore, which the loadingMore flag blocks until stopLoadMore. The list
 * registers itself as its own scroll listener and passes scroll events on to the listener its
 * owner sets.
 */
package com.pp.assistant.view.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ProgressBar;

import com.pp.assistant.R;
import com.pp.assistant.adapter.PPBaseAdapter;
import com.pp.assistant.view.base.ListViewDelegate;
import com.pp.assistant.view.base.PPBaseListView;
import com.pp.assistant.view.listview.footer.ListFooter;
import com.pp.assistant.view.listview.item.ListItemInfo;

/**
 * The app's list: pull down at the top to refresh, and the next page loads when the list reaches
 * its footer (or the footer is tapped). The owner gets both through OnListRefreshListener and
 * ends them with stopRefresh and stopLoadMore.
 */
public class PPListView extends PPBaseListView implements ListViewDelegate, AbsListView.OnScrollListener {

    /**
     * A step run once the list has settled.
     */
    public interface Callback {
        void onCallback();
    }

    /**
     * Asked when a pull ends short of a refresh; returning true keeps the header where it is.
     */
    public interface RefreshCancelListener {
        boolean onRefreshCancel(Object obj);
    }

    /**
     * Told when a refresh has ended and the header is hidden again.
     */
    interface OnNotifyListener {
        void onNotify(PPListView listView);
    }

    /**
     * Refresh states in the order a pull moves through them; refreshing lasts until stopRefresh or
     * setRefreshEnable(false).
     */
    private static final int STATE_DONE = 0;
    private static final int STATE_PULL_TO_REFRESH = 1;
    private static final int STATE_RELEASE_TO_REFRESH = 2;
    private static final int STATE_REFRESHING = 3;

    /** Pulls are followed at half the finger's distance. */
    private static final int PULL_RATIO = 2;

    /**
     * Also the adapter handed to the ListView, so it must be a ListAdapter as well (see
     * setAdapter).
     */
    PPBaseAdapter adapter;
    ListFooter footerView;
    /**
     * 1 always shows the footer, 2 always hides it, 0 shows it while there is more data and, with
     * its hint, after the last page.
     */
    int footerState;
    boolean footerEnabled = true;
    OnNotifyListener listener;

    private final LinearLayout headerView;
    private final int headerHeight;
    private int refreshState = STATE_DONE;
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean loadingMore;
    /**
     * The finger's y at touch down; -1 while no touch is in progress.
     */
    private int touchDownY = -1;

    /**
     * Milliseconds the header stays after stopRefresh; used only when needDelayRefreshBack is also
     * set and this value is above zero.
     */
    private int defaultRefreshDelayTime;
    private boolean needDelayRefreshBack;

    private OnListRefreshListener refreshListener;
    private RefreshCancelListener refreshCancelListener;
    private OnRemoveItemListener removeItemListener;
    private OnScrollDeltaChangedListener scrollDeltaListener;
    private AbsListView.OnScrollListener scrollListener;

    private boolean velocityTrackerEnabled;
    private VelocityTracker velocityTracker;
    private float velocityY;
    /**
     * The last value from getListViewScrollY, so onScroll can report the change since its previous
     * call.
     */
    private int lastScrollY;
    /**
     * The row count at the last data change; -1 means no count has been seen yet, so the first
     * count is never taken as a removal.
     */
    private int lastItemCount = -1;

    public PPListView(Context context) {
        this(context, null);
    }

    public PPListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 56 dp in pixels, for example 168 px at density 3; it is both the spinner's height and
        // the distance a pull must cover.
        headerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56,
                getResources().getDisplayMetrics());
        headerView = new LinearLayout(context);
        headerView.setGravity(Gravity.CENTER);
        headerView.addView(new ProgressBar(context, null, android.R.attr.progressBarStyleSmall),
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, headerHeight));
        // the list's top content, which a page under a moving header (the explore feed) adjusts
        headerView.setId(R.id.pp_top_content);
        headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        // A top padding of minus the height pushes the header's content out of sight while the
        // header stays at position 0.
        setHeaderTop(-headerHeight);
        // Added before any other header, so the refresh header sits at position 0, which isAtTop
        // and setSelection(0) rely on; false keeps it from being selectable.
        super.addHeaderView(headerView, null, false);

        footerView = new ListFooter(context);
        // Hidden until loadMore or the footer state shows it.
        footerView.setVisibility(View.GONE);
        footerView.setOnClickListener(new LoadMoreClickListener(this));
        super.addFooterView(footerView, null, false);

        // Reads refreshListener when called, so a listener set later still gets onRefreshEnd.
        listener = new OnNotifyListener() {
            @Override
            public void onNotify(PPListView listView) {
                if (refreshListener != null) {
                    refreshListener.onRefreshEnd(listView);
                }
            }
        };
        // Goes to super directly, because this class's setOnScrollListener stores any other
        // listener instead of installing it.
        super.setOnScrollListener(this);
    }

    private void setHeaderTop(int top) {
        headerView.setPadding(0, top, 0, 0);
    }

    // ---- refresh ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Collects every event while tracking is on; the tracker is read and recycled on lift or
        // cancel.
        if (velocityTrackerEnabled) {
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            }
            velocityTracker.addMovement(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownY = (int) event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // With no down recorded, the first move becomes the start point, so the pull is
                // counted from there.
                if (touchDownY < 0) {
                    touchDownY = (int) event.getY();
                }
                if (refreshEnabled && refreshState != STATE_REFRESHING && isAtTop()) {
                    // Example with headerHeight 168: a 400 px drag gives a pull of 200, the
                    // release state and a header top of 32; a 200 px drag gives a pull of 100, the
                    // pull state and a header top of -68.
                    int pull = ((int) event.getY() - touchDownY) / PULL_RATIO;
                    if (pull > 0) {
                        refreshState = pull >= headerHeight ? STATE_RELEASE_TO_REFRESH : STATE_PULL_TO_REFRESH;
                        setHeaderTop(pull - headerHeight);
                        // Keeps the header at the top while it grows; returning true stops the
                        // list from scrolling under the finger.
                        setSelection(0);
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchDownY = -1;
                if (velocityTracker != null) {
                    // Units of 1000 give pixels per second.
                    velocityTracker.computeCurrentVelocity(1000);
                    velocityY = velocityTracker.getYVelocity();
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                // A release past the header's height starts a refresh; a shorter pull hides the
                // header unless the cancel listener returns true.
                if (refreshState == STATE_RELEASE_TO_REFRESH) {
                    beginRefresh();
                } else if (refreshState == STATE_PULL_TO_REFRESH) {
                    if (refreshCancelListener == null || !refreshCancelListener.onRefreshCancel(this)) {
                        resetState();
                    }
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * True when the refresh header is the first visible row and its top is no more than
     * headerHeight above the top padding; a list with no children also counts.
     */
    private boolean isAtTop() {
        if (getFirstVisiblePosition() != 0) {
            return false;
        }
        View first = getChildAt(0);
        return first == null || first.getTop() >= getPaddingTop() - headerHeight;
    }

    private void beginRefresh() {
        refreshState = STATE_REFRESHING;
        // Zero padding shows the whole header for as long as the refresh lasts.
        setHeaderTop(0);
        if (refreshListener != null) {
            refreshListener.onRefreshStart(this);
        }
    }

    /**
     * Hides the refresh header and forgets any pull.
     */
    final void resetState() {
        refreshState = STATE_DONE;
        setHeaderTop(-headerHeight);
    }

    /**
     * Ends a refresh: the header goes away and the owner is told.
     */
    final void update() {
        new EnableCallback(this).onCallback();
        new ListenerNotifier(this).onCallback();
    }

    /**
     * Shows the top of the list and refreshes it, as a pull would.
     */
    final void reload() {
        setSelection(0);
        beginRefresh();
    }

    @Override
    public void startRefresh() {
        if (!refreshEnabled || refreshState == STATE_REFRESHING) {
            return;
        }
        // A width of 0 means the list has not been laid out yet, so the reload is posted to run
        // later instead of now.
        if (getWidth() == 0) {
            post(new ReloadRunnable(this));
        } else {
            reload();
        }
    }

    @Override
    public void stopRefresh() {
        if (refreshState != STATE_REFRESHING) {
            return;
        }
        // Example: with the flag set and 500 ms, the header stays half a second longer, and the
        // list is disabled so touches are ignored until UpdateRunnable runs.
        if (needDelayRefreshBack && defaultRefreshDelayTime > 0) {
            setEnabled(false);
            postDelayed(new UpdateRunnable(this), defaultRefreshDelayTime);
        } else {
            update();
        }
    }

    @Override
    public void setRefreshEnable(boolean enable) {
        this.refreshEnabled = enable;
        // Turning refresh off in the middle of a refresh hides the header and drops the state;
        // onRefreshEnd is not called.
        if (!enable) {
            resetState();
        }
    }

    /**
     * Shows the given view in the refresh header instead of the spinner; null leaves the list
     * without a refresh header, so pulling down does not refresh it.
     */
    public void setRefreshView(View refreshView) {
        // This removes the spinner too, so a null view leaves an empty header.
        headerView.removeAllViews();
        if (refreshView != null) {
            headerView.addView(refreshView);
        }
        setRefreshEnable(refreshView != null);
    }

    public void setRefreshCancelListener(RefreshCancelListener listener) {
        this.refreshCancelListener = listener;
    }

    public void setDefaultRefreshDelayTime(int delayMillis) {
        this.defaultRefreshDelayTime = delayMillis;
    }

    public void setNeedDelayRefreshBack(boolean needDelay) {
        this.needDelayRefreshBack = needDelay;
    }

    @Override
    public void setOnRefreshListener(OnListRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    // ---- load more and footer ----

    /**
     * Asks the owner for the next page, unless a load is already running, loading more is off or
     * the list has no rows yet (its first page is still to come).
     */
    final void loadMore() {
        // When hasMoreData is false, paging stops; an empty adapter waits for its first page to
        // arrive by other means.
        if (loadingMore || !loadMoreEnabled || adapter == null || adapter.isEmpty() || !adapter.hasMoreData()) {
            return;
        }
        // Set before the owner is asked, so further onScroll calls at the bottom return early
        // until stopLoadMore.
        loadingMore = true;
        footerView.setVisibility(View.VISIBLE);
        footerView.showLoading();
        if (refreshListener != null) {
            refreshListener.onLoadMore(this);
        }
    }

    @Override
    public void stopLoadMore() {
        loadingMore = false;
        footerView.showHint();
        new FooterVisibilityCallback(this).onCallback();
        // After the last page, this step leaves footer state 1 alone; otherwise the footer shows
        // with its hint only when it is enabled and the state is not 2, so state 0 with the footer
        // enabled shows it and state 2 hides it.
        if (adapter != null && !adapter.hasMoreData() && footerState != 1) {
            footerView.setVisibility(footerEnabled && footerState != 2 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setLoadMoreEnable(boolean moreEnabled) {
        this.loadMoreEnabled = moreEnabled;
    }

    @Override
    public void setListLoadMoreEnable(boolean moreEnable) {
        this.footerEnabled = moreEnable;
        // State 1 keeps the footer showing even when it is switched off here.
        if (!moreEnable && footerState != 1) {
            footerView.setVisibility(View.GONE);
        }
        new FooterVisibilityCallback(this).onCallback();
    }

    @Override
    public ListFooter getListFooter() {
        return footerView;
    }

    @Override
    public void showFooter() {
        footerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideFooter() {
        footerView.setVisibility(View.GONE);
    }

    @Override
    public void setFooterState(int state) {
        this.footerState = state;
        new FooterVisibilityCallback(this).onCallback();
    }

    @Override
    public void setForceShowFooter(int forceShowFooter) {
        setFooterState(forceShowFooter);
    }

    @Override
    public void setFootViewBackgroundResId(int footViewBackgroundResId) {
        footerView.setBackgroundResource(footViewBackgroundResId);
    }

    // ---- adapter ----

    @Override
    public void setAdapter(PPBaseAdapter adapter) {
        this.adapter = adapter;
        // A new adapter's first count must not be compared with the old adapter's count.
        lastItemCount = -1;
        clearRowHeights();
        // The cast throws ClassCastException when the adapter is not also a ListAdapter.
        super.setAdapter((ListAdapter) adapter);
        onDataChanged();
    }

    @Override
    public void setAdapterData(boolean deleteFormerCachedData, PPBaseAdapter adapter) {
        // Clears the scroll state and jumps to the top before the data changes.
        if (deleteFormerCachedData) {
            resetList();
        }
        // The same adapter only needs a data-changed notice; a different one is set in full.
        if (this.adapter != adapter) {
            setAdapter(adapter);
        } else {
            notifyDataChanged();
        }
    }

    @Override
    public PPBaseAdapter getPPBaseAdapter() {
        return adapter;
    }

    @Override
    public void notifyDataChanged() {
        Object current = adapter;
        if (current instanceof BaseAdapter) {
            ((BaseAdapter) current).notifyDataSetChanged();
        }
        onDataChanged();
    }

    private void onDataChanged() {
        if (adapter == null) {
            return;
        }
        // Example: 20 rows before and 18 now reports a removal; going from 0 to 20, or from 20 to
        // 25, does not.
        int count = ((ListAdapter) adapter).getCount();
        if (removeItemListener != null && lastItemCount >= 0 && count < lastItemCount) {
            removeItemListener.onRemoveItem();
        }
        lastItemCount = count;
        new FooterVisibilityCallback(this).onCallback();
        // Posted, so the load-more check runs after the current message rather than inside the
        // data change.
        post(new LoadMoreChecker(this));
    }

    @Override
    public void resetList() {
        clearScrollState();
        setSelection(0);
    }

    @Override
    public void setListHeader(ListItemInfo info) {
        // Goes after the refresh header, which stays at position 0.
        addHeaderView(info.getItemView());
    }

    @Override
    public void setOnRemoveItemListener(OnRemoveItemListener removeItemListener) {
        this.removeItemListener = removeItemListener;
    }

    @Override
    public void setBackgroundResId(int backgroundResId) {
        setBackgroundResource(backgroundResId);
    }

    /**
     * Draws the pressed row's selector over the row rather than under it.
     */
    @Override
    public void setShowFloatItemTopView(boolean show) {
        setDrawSelectorOnTop(show);
    }

    /**
     * Shows the given position at the top of the list.
     */
    final void handlePosition(int position) {
        setSelection(position);
    }

    // ---- scrolling ----

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener scrollListener) {
        // The list itself must stay the ListView's listener for refresh, paging and scroll deltas;
        // any other listener, null included, is stored and fed from onScroll and
        // onScrollStateChanged.
        if (scrollListener == this) {
            super.setOnScrollListener(scrollListener);
        } else {
            this.scrollListener = scrollListener;
        }
    }

    @Override
    public void setOnScrollDeltaChangedListener(OnScrollDeltaChangedListener deltaChangedListener) {
        this.scrollDeltaListener = deltaChangedListener;
    }

    @Override
    public void clearScrollState() {
        // The velocity drops to 0, so getVelocityY does not report a fling from before the reset.
        clearRowHeights();
        lastScrollY = 0;
        velocityY = 0;
    }

    public void setEnableVelocityTracker(boolean enable) {
        this.velocityTrackerEnabled = enable;
        // Turning tracking off in the middle of a gesture frees the tracker at once.
        if (!enable && velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * The vertical speed of the last fling, in pixels per second (0 unless the tracker is on).
     */
    public float getVelocityY() {
        return velocityY;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollDeltaListener != null) {
            int scrollY = getListViewScrollY();
            // Example: a move from 250 to 300 reports +50; equal values report nothing.
            if (scrollY != lastScrollY) {
                scrollDeltaListener.onScrollDeltaChanged(this, scrollY - lastScrollY);
                lastScrollY = scrollY;
            }
        }
        // totalItemCount also counts the refresh header and the footer: 20 rows make 22 items, so
        // with the first visible at 15 and 7 visible the sum is 22 and the next page loads.
        if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loadMore();
        }
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
