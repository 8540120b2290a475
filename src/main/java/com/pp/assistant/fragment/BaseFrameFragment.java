package com.pp.assistant.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.lib.http.LoadingInfo;
import com.pp.assistant.FrameInfo;
import com.pp.assistant.PPApplication;
import com.pp.assistant.R;
import com.pp.assistant.adapter.PPBaseAdapter;
import com.pp.assistant.fragment.base.PPBaseListFragment;
import com.pp.assistant.bean.resource.app.PPAppBean;
import com.pp.assistant.view.base.ListViewDelegate;
import com.pp.assistant.view.tabcontainer.TabStrip;
import com.pp.assistant.view.viewpager.FactoryPagerAdapter;
import com.pp.assistant.view.viewpager.PPViewPager;

/**
 * A list fragment whose frames are the pages of a pager under a tab strip. Each frame is known by
 * its tab's text id (getTabResIds), and the subclass builds adapters and requests by that id. A
 * tab tap or a swipe switches the frame; the tab strip's bar is the top bar the main screen shows
 * in its header.
 */
public abstract class BaseFrameFragment extends PPBaseListFragment implements TabStrip.TabCallback,
        FactoryPagerAdapter.ItemFactory, PPViewPager.OnPageChangeListener, AbsListView.OnScrollListener,
        ListViewDelegate.OnScrollDeltaChangedListener {

    protected PPViewPager pager;
    protected TabStrip tabStrip;
    /** The bar holding the tabs, see getTopBarView. */
    protected View topBarView;
    /** The title of the selected tab. */
    protected TextView tabIndicator;
    private int[] frameIds;
    private int pageWidth;
    private boolean switchedByTab;

    /** The text ids of the frames' tabs, one per frame, in order. */
    protected abstract int[] getTabResIds();

    protected abstract PPBaseAdapter createAdapter(int frameId, int frameIndex, FrameInfo info);

    protected abstract void configureRequest(int frameId, int frameIndex, LoadingInfo info);

    @Override
    protected int getFrameCount() {
        frameIds = getTabResIds();
        return frameIds.length;
    }

    @Override
    protected final int getFrameId(int frameIndex) {
        if (frameIds == null) {
            frameIds = getTabResIds();
        }
        return frameIds[frameIndex];
    }

    @Override
    protected final PPBaseAdapter createAdapter(int frameIndex, FrameInfo info) {
        return createAdapter(getFrameId(frameIndex), frameIndex, info);
    }

    @Override
    protected final void configureRequest(int frameIndex, LoadingInfo info) {
        configureRequest(getFrameId(frameIndex), frameIndex, info);
    }

    @Override
    protected boolean isRefreshEnabled(int frameIndex) {
        return isPullRefreshEnabled(getFrameId(frameIndex), frameIndex);
    }

    protected boolean isPullRefreshEnabled(int frameId, int frameIndex) {
        return !isCustomFrame(frameIndex);
    }

    @Override
    protected boolean shouldLoadFrame(int frameIndex) {
        return !isCustomFrame(frameIndex);
    }

    /** A frame the subclass fills itself instead of with a requested list. */
    protected boolean isCustomFrame(int frameIndex) {
        return false;
    }

    /** The page size of the frame's requests. */
    protected int getRequestCount(int frameIndex) {
        return 20;
    }

    /** The statistics name of a frame, by its id; the tab's text unless overridden. */
    public CharSequence getFrameName(int frameId) {
        return sResource.getString(frameId);
    }

    /** The prefix of the frame tracs of the banner on the frames. */
    protected String getBannerTrackPrefix() {
        return String.valueOf(getCurrModuleName()) + "_banner_";
    }

    public View getTopBarView() {
        return topBarView;
    }

    /** The view of one frame: its list with the loading and error views. */
    protected ViewGroup createContentView(ViewGroup parent, LayoutInflater inflater) {
        return (ViewGroup) inflater.inflate(R.layout.pp_frame_list, parent, false);
    }

    @Override
    protected ViewGroup initFrameView(ViewGroup rootView, int frameIndex, LayoutInflater inflater) {
        ViewGroup parent = pager != null ? pager : rootView;
        return createContentView(parent, inflater);
    }

    @Override
    public ViewGroup initInnerViews(int index) {
        boolean isNew = mFrameViews.get(index) == null;
        ViewGroup frameView = super.initInnerViews(index);
        if (isNew) {
            ListViewDelegate listView = getFrameListView(index);
            if (listView != null) {
                listView.setOnScrollListener(this);
                listView.setOnScrollDeltaChangedListener(this);
            }
        }
        return frameView;
    }

    @Override
    protected void initViews(ViewGroup rootView) {
        super.initViews(rootView);
        pager = (PPViewPager) rootView.findViewById(R.id.pp_view_pager);
        View tabContent = rootView.findViewById(R.id.pp_layout_scroll_content);
        if (tabContent != null) {
            topBarView = (View) tabContent.getParent();
            tabStrip = new TabStrip(this, rootView, getTabResIds(),
                    -sResource.getDimensionPixelSize(R.dimen.pp_height_main_tab_flip));
            View selected = tabStrip.getTabView(mCurrFrameIndex);
            selected.setSelected(true);
            if (selected instanceof TextView) {
                tabIndicator = (TextView) selected;
            }
        }
        if (pager != null) {
            pager.setOnPageChangeListener(this);
            pager.setOffscreenPageLimit(Math.max(1, mFrameCount - 1));
            pager.setAdapter(new FactoryPagerAdapter(this, this), mCurrFrameIndex);
        }
    }

    // ---- pager items ----

    @Override
    public int getItemCount() {
        return mFrameCount;
    }

    @Override
    public View createView(ViewGroup parent, int position) {
        View frameView = getFrameView(position);
        if (frameView.getVisibility() != View.VISIBLE) {
            frameView.setVisibility(View.VISIBLE);
        }
        return frameView;
    }

    @Override
    public boolean matchesItem(Object item) {
        return true;
    }

    @Override
    public int getViewportWidth() {
        if (pageWidth == 0) {
            pageWidth = PPApplication.getScreenWidth(PPApplication.getContext()) / Math.max(1, mFrameCount);
        }
        return pageWidth;
    }

    @Override
    public void onTabItemSelected(View item) {
        item.setSelected(true);
    }

    // ---- switching ----

    @Override
    protected boolean onTabItemViewClick(View view) {
        int index = tabStrip == null ? -1 : tabStrip.indexOfTab(view);
        if (index < 0 && view.getParent() instanceof View) {
            index = tabStrip.indexOfTab((View) view.getParent());
        }
        if (index >= 0) {
            onTabSelected(index);
        }
        return true;
    }

    /** A tab was tapped: the current one counts as a double tap, any other is switched to. */
    protected void onTabSelected(int frameIndex) {
        if (frameIndex == mCurrFrameIndex) {
            onTabDoubleClick();
            return;
        }
        switchedByTab = true;
        setCurrFrame(frameIndex, true);
    }

    @Override
    public void setCurrFrame(int frameIndex, boolean smooth) {
        if (pager != null && frameIndex >= 0 && frameIndex < mFrameCount) {
            pager.switchPage(frameIndex, smooth);
        }
    }

    /** Moves the tab selection from the old frame to the new one. */
    protected void onTabChanged(int oldIndex, int newIndex) {
        if (tabStrip == null) {
            return;
        }
        if (oldIndex >= 0 && oldIndex < mFrameCount) {
            tabStrip.getTabView(oldIndex).setSelected(false);
        }
        View selected = tabStrip.getTabView(newIndex);
        onTabItemSelected(selected);
        if (selected instanceof TextView) {
            tabIndicator = (TextView) selected;
        }
    }

    protected void onFrameShowFromTab(int frameIndex) {
        onFrameChanged(frameIndex);
    }

    protected void onFrameShowFromSwipe(int frameIndex) {
        onFrameChanged(frameIndex);
    }

    /** The pager came to rest on frameIndex. */
    public void onFramePageIdle(int frameIndex) {
        refreshBitmapIfNeed(frameIndex);
    }

    @Override
    public void onPageSelected(int position) {
        int oldIndex = mCurrFrameIndex;
        mCurrFrameIndex = position;
        mCurrPageIndex = position;
        onTabChanged(oldIndex, position);
        if (switchedByTab) {
            onFrameShowFromTab(position);
        } else {
            onFrameShowFromSwipe(position);
        }
        switchedByTab = false;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (tabStrip != null && mFrameCount > 0) {
            tabStrip.scrollToPosition((int) ((position + positionOffset) * getViewportWidth()));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == 0) {
            onFramePageIdle(mCurrFrameIndex);
        }
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        if (visible) {
            onPagerEnter();
        } else {
            onPagerLeave();
        }
    }

    /** The fragment's page of the main screen came into view. */
    protected void onPagerEnter() {
        if (mFrameViews != null && mFrameViews.get(mCurrFrameIndex) != null) {
            loadFrameIfNeed(mCurrFrameIndex);
        }
    }

    /** The fragment's page of the main screen went out of view. */
    protected void onPagerLeave() {
        ListViewDelegate listView = getCurrListView();
        if (listView != null) {
            listView.stopRefresh();
        }
    }

    // ---- lists ----

    /** Asks the current frame for its next page, as the "more apps" button does. */
    protected void onLoadMoreApps() {
        loadNextPage(mCurrFrameIndex);
    }

    /** An app's download or install state changed; the current list shows it again. */
    protected void onAppItemChanged(PPAppBean bean, int oldState, int newState) {
        refreshOnDataReady();
    }

    /** Shows the current frame's items again, e.g. once a pending result has been applied. */
    public void refreshOnDataReady() {
        PPBaseAdapter adapter = getFrameAdapter(mCurrFrameIndex);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onScrollDeltaChanged(ListViewDelegate listView, int yDelta) {
        onListViewScrolled(listView, yDelta);
    }

    /** A frame's list scrolled by yDelta pixels. */
    public void onListViewScrolled(ListViewDelegate listView, int yDelta) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Images skipped while flinging are loaded once the list rests.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            refreshBitmapIfNeed(mCurrFrameIndex);
        }
    }

    /** The egg on the frames moved to another of its pictures. */
    public void onEggIndexChanged(int index) {
    }
}
