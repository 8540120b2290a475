package com.pp.assistant.fragment;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.lib.downloader.callback.TaskManager;
import com.lib.downloader.info.RPPDTaskInfo;
import com.lib.http.LoadingInfo;
import com.lib.http.data.HttpResultData;
import com.pp.assistant.FrameInfo;
import com.pp.assistant.PPApplication;
import com.pp.assistant.R;
import com.pp.assistant.adapter.PPBaseAdapter;
import com.pp.assistant.fragment.base.PPBaseListFragment;
import com.pp.assistant.activity.PPMainActivity;
import com.pp.assistant.bean.resource.ad.PPAdBean;
import com.pp.assistant.bean.resource.app.PPAppBean;
import com.pp.assistant.data.ListData;
import com.pp.assistant.manager.SettingsManager;
import com.pp.assistant.view.base.ListViewDelegate;
import com.pp.assistant.view.tabcontainer.TabStrip;
import com.pp.assistant.view.viewpager.FactoryPagerAdapter;
import com.pp.assistant.view.state.PPAppStateView;
import com.pp.assistant.view.viewpager.PPViewPager;
import com.pp.widgets.PPEggView;

import java.util.ArrayList;
import java.util.List;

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
    /** The egg floating over the frames; the subclass finds it in its layout. */
    protected PPEggView eggView;
    protected int[] frameIds;
    /** The kind of resources of the page (argument "resourceType"): 0 soft, 1 game. */
    protected byte resourceType;
    /** Whether recommended apps follow a download ("KEY_CONFIG_APPS_RECOMMEND"); null until read. */
    protected Boolean appsRecommendEnabled;
    /** The tab title colors, loaded when a tab is first switched. */
    protected ColorStateList normalTextColor;
    protected ColorStateList selectedTextColor;
    private int pageWidth;
    private boolean switchedByTab;

    /** The text ids of the frames' tabs, one per frame, in order. */
    protected abstract int[] getTabResIds();

    protected abstract PPBaseAdapter createAdapter(int frameId, int frameIndex, FrameInfo info);

    protected abstract void configureRequest(int frameId, int frameIndex, LoadingInfo info);

    /** Fills the request of a further page of a frame; its first request plus the paging. */
    protected void initNextPageRequest(int frameId, int frameIndex, LoadingInfo info) {
        configureRequest(frameId, frameIndex, info);
        appendRequestParams(frameIndex, info);
    }

    @Override
    protected final void prepareNextRequest(int frameIndex, LoadingInfo info) {
        initNextPageRequest(getFrameId(frameIndex), frameIndex, info);
    }

    /** The id of the current frame. */
    protected final int getCurrFrameId() {
        return getFrameId(mCurrFrameIndex);
    }

    @Override
    protected void initBaseArguments() {
        super.initBaseArguments();
        resourceType = mArgs.getByte("resourceType", resourceType);
    }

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

    /** The content of one frame: its list. */
    protected ViewGroup createContentView(ViewGroup parent, LayoutInflater inflater) {
        return (ViewGroup) inflater.inflate(R.layout.pp_frame_list_content, parent, false);
    }

    /** The view of one frame: its content under the loading and error views. */
    @Override
    protected ViewGroup initFrameView(ViewGroup rootView, int frameIndex, LayoutInflater inflater) {
        ViewGroup parent = pager != null ? pager : rootView;
        ViewGroup frameView = (ViewGroup) inflater.inflate(R.layout.pp_frame_list, parent, false);
        ViewGroup content = (ViewGroup) frameView.findViewById(R.id.pp_view_content);
        content.addView(createContentView(content, inflater));
        return frameView;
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
        if (tabIndicator != null && normalTextColor != null) {
            // a subclass colours the selected tab's text; the tab left gets the plain colours back
            tabIndicator.setTextColor(normalTextColor);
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

    /** A frame went out of view. */
    protected void onFrameHidden(int frameIndex) {
    }

    /** A frame's views are let go, as the fragment's view is. */
    protected void onFrameReleased(int frameIndex) {
    }

    @Override
    public void onDestroyView() {
        for (int i = 0; i < mFrameCount; i++) {
            if (mFrameViews != null && mFrameViews.get(i) != null) {
                onFrameReleased(i);
            }
        }
        super.onDestroyView();
    }

    @Override
    public void onPageSelected(int position) {
        int oldIndex = mCurrFrameIndex;
        if (oldIndex != position) {
            onFrameHidden(oldIndex);
        }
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
        onPagerScrollStateChanged(state);
    }

    /** The frames' pager started or stopped moving; state 0 is at rest. */
    public void onPagerScrollStateChanged(int state) {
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

    /** The egg's ad space answered; with ads in it the egg is shown. */
    protected void onEggDataLoaded(HttpResultData data) {
        if (eggView != null && data instanceof ListData && !((ListData) data).isEmpty()) {
            eggView.setTag(((ListData) data).listData.get(0));
            eggView.show();
        }
    }

    /** The egg's message of an activity was seen; its count goes up by one. */
    protected void markEggMessage(int activityId) {
        SettingsManager settings = SettingsManager.getInstance();
        int count = settings.getCount("long_event_egg_msg_count_id", activityId);
        settings.putIntBits("long_event_egg_msg_count_id", activityId, count + 1);
    }

    /** Any answer of the page came; rows of the current frame may show it. */
    protected void onDataResult(int commandId, HttpResultData data) {
        refreshOnDataReady();
    }

    /** A first page was applied: the frames that got their data leave the loading state. */
    protected void updateLoadingState() {
        for (int i = 0; i < mFrameCount; i++) {
            if (getFrameInfo(i).isLoaded() && mFrameViews != null && mFrameViews.get(i) != null) {
                hideLoadingView(i);
            }
        }
    }

    /** A further page was put in the current frame's adapter. */
    protected void onListDataAppended() {
        refreshOnDataReady();
    }

    /** An ad put in the feed was tapped. */
    protected void logAdClick(PPAdBean adBean) {
        logADClick(adBean, "rec_insert");
    }

    /** The list's "back to top" button: the current list goes to its first row. */
    protected void onBackToTopClick(View view) {
        ListViewDelegate listView = getCurrListView();
        if (listView != null) {
            listView.setSelection(0);
        }
    }

    /** The "another batch" button of a recommended block; with reload the frame is pulled. */
    protected void onExpandMoreClick(View view, boolean reload) {
        if (reload) {
            refreshFrame(mCurrFrameIndex);
        }
    }

    /** Queues the download of every app in the view's tag (a list of apps), marked with f. */
    protected void startBatchDownload(View view, String f) {
        Object tag = view.getTag();
        if (!(tag instanceof List)) {
            return;
        }
        List<RPPDTaskInfo> tasks = new ArrayList<RPPDTaskInfo>();
        for (Object item : (List) tag) {
            if (item instanceof PPAppBean) {
                RPPDTaskInfo task = PPAppStateView.buildTaskInfo((PPAppBean) item);
                if (task != null) {
                    task.setF(f);
                    tasks.add(task);
                }
            }
        }
        if (!tasks.isEmpty()) {
            TaskManager.getInstance().createBatchTask(tasks);
        }
    }

    /** The main screen's search box shows the hint of the page in view. */
    protected void refreshSearchHint() {
        if (getActivity() instanceof PPMainActivity) {
            ((PPMainActivity) getActivity()).refreshSearchHint();
        }
    }
}
