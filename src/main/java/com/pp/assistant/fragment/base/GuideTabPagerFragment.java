/*
 * Shows named pages in a view pager under a tab strip, with one list frame per page. Paging keeps
 * the tab highlight, the tab scroll offset and each frame's list position in step. getFrameCount
 * fills pageList from getPageNames and initBase sizes framePositions, so both must run before any
 * page lookup. Each lookup calls pageList.get and throws IndexOutOfBoundsException when the
 * frame's page is out of range. Page selection swaps tab focus and saves the old list position,
 * which createView restores. The discover tab list is carried across recreation in the saved
 * instance state.
 */
package com.pp.assistant.fragment.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lib.common.bean.BaseBean;
import com.lib.common.tool.CollectionUtils;
import com.lib.http.LoadingInfo;
import com.pp.assistant.FrameInfo;
import com.pp.assistant.PPApplication;
import com.pp.assistant.R;
import com.pp.assistant.adapter.BaseItemAdapter;
import com.pp.assistant.adapter.PPBaseAdapter;
import com.pp.assistant.manager.DiscoverTabManager;
import com.pp.assistant.view.CardGuideView;
import com.pp.assistant.view.listview.PPListView;
import com.pp.assistant.view.base.ListViewDelegate;
import com.pp.assistant.view.tabcontainer.TabStrip;
import com.pp.assistant.view.viewpager.FactoryPagerAdapter;
import com.pp.assistant.view.viewpager.PPViewPager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 此Fragment允许放多Page于ViewPager中,并带有Tab导航
 */
public abstract class GuideTabPagerFragment extends PPBaseListFragment implements
        TabStrip.TabCallback, PPViewPager.OnPageChangeListener, FactoryPagerAdapter.ItemFactory {

    protected PPViewPager viewPager;
    protected TabStrip tabContainer;
    protected CardGuideView guideView;

    /**
     * Width of one tab in pixels: the screen width divided by the pager count, filled lazily by
     * getViewportWidth.
     */
    private int pageWidth;

    /**
     * Null until getFrameCount runs.
     */
    private List<String> pageList;

    /**
     * zero based list view scroll position of each frame
     */
    private int[] framePositions;

    protected int getFragmentLayoutId() {
        return R.layout.pp_fragment_tab_pager;
    }

    /**
     * init the pager, the guide view and the tabs
     * @param parent  parent view
     */
    @Override
    protected void initViews(ViewGroup parent) {
        super.initViews(parent);
        viewPager = (PPViewPager) parent.findViewById(R.id.pp_view_pager);
        guideView = (CardGuideView) parent.findViewById(R.id.card_guide_view);
        getPageNames();
        tabContainer = createTabContainer(parent);

        viewPager.setOnPageChangeListener(this);
        viewPager.setOffscreenPageLimit(getOffscreenLimit());
        //paging
        FactoryPagerAdapter adapter = new FactoryPagerAdapter(this, this);
        // Opens on mCurrPageIndex rather than page 0.
        viewPager.setAdapter(adapter, mCurrPageIndex);
    }

    protected TabStrip createTabContainer(ViewGroup parent) {
        return new TabStrip(this,parent, getPageNames(),
                sResource.getDimensionPixelSize(R.dimen.pp_height_main_tab_flip));
    }

    private void scrollTabTo(int dx) {
        if (tabContainer != null) {
            int x = dx;
            tabContainer.scrollToPosition(x);
        }
    }

    /**
     * Moves the tab strip with the finger. The swipe pixels are divided by the page count because
     * a tab is that many times narrower than the screen. E.g. with mPagerCount 3 and pageWidth
     * 360, page 1 scrolled 540 px gives -540/3 - 1*360 = -540. The integer division truncates
     * toward zero.
     */
    @Override
    public void onPageScrolled(int page, float pagePositionOffset, int pagePositionOffsetPixles) {
        //tab cursor position change
        int offset = -pagePositionOffsetPixles / mPagerCount
                - page * pageWidth;
        scrollTabTo(offset);
    }

    @Override
    public void onPageSelected(int page) {
        //Tab Flip UI change
        int newTab = page;
        int oldTab = mCurrPageIndex;

        // Must run before mCurrPageIndex is overwritten, because it needs the old index to save
        // that frame's list position and clear its tab.
        switchTabPosition(oldTab, newTab);

        mCurrPageIndex =  newTab;
    }


    /**
     * Casts the list delegate to PPListView, so a frame list of another type throws
     * ClassCastException. Both tab views are used without null checks, so both indexes must have
     * tabs.
     */
    protected void switchTabPosition(int oldTab,int newTab) {
        // remember the list position of the old frame
        ListViewDelegate listView = getFrameListView(oldTab);
        if (listView != null) {
            PPListView pplv = (PPListView) listView;
            int lastPos = pplv.getFirstVisiblePosition();//当前view是切换前该frame的view
            framePositions[oldTab] = lastPos;
        }

        // Exchange tab focus
        View oldView = tabContainer.getTabView(oldTab);
        View newView = tabContainer.getTabView(newTab);
        oldView.setSelected(false);
        onTabItemSelected(newView);
    }

    /**
     * Only state 0 is acted on. The frame then follows the page chosen in onPageSelected, and
     * onFrameChanged fires only when that frame differs, so a swipe back to the same page triggers
     * nothing.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        switch (state) {
            case 0:
                int pageIndex = mCurrPageIndex;
                int frameIndex = getFrameByPage(pageIndex);
                if (frameIndex != mCurrFrameIndex) {
                    mCurrFrameIndex = frameIndex;
                    onFrameChanged(mCurrFrameIndex);
                }
                break;
            default:
                break;
        }
    }


    //Frame

    @Override
    protected int getFrameCount() {
        pageList = getPageNames();
        return pageList.size();
    }

    /**
     * Every page loads 20 items per request; the lookup only checks that the page exists.
     */
    protected final int getFrameLimit(int frameIndex) {
        int pageIndex = getPageByFrame(frameIndex);
        pageList.get(pageIndex);
        return 20;
    }

    /**
     * pageWidth is taken before framePositions is sized, and the getFrameCount call here is what
     * first fills pageList.
     */
    @Override
    void initBase(int seed) {
        super.initBase(seed);
        pageWidth = getViewportWidth();
        framePositions = new int[getFrameCount()];
    }

    @Override
    protected final void initFrameInfo(int frameIndex, FrameInfo info) {
        int pageIndex = getPageByFrame(frameIndex);
        pageList.get(pageIndex);
        initPageInfo(info);
    }

    protected int getOffscreenLimit() {
        return 2;
    }


    //Page

    /**
     * @return the names of the pages
     */
    protected abstract List<String> getPageNames();

    @Override
    public final int getItemCount() {
        return getPagerCount();
    }

    /**
     * Computed once and cached. getPagerCount must not be 0, or the integer division throws; a
     * 1080 px screen and 4 pages give 270.
     */
    @Override
    public final int getViewportWidth() {
        if (pageWidth == 0) {
            pageWidth = PPApplication.getScreenWidth(PPApplication.getContext()) / getPagerCount();
        }
        return pageWidth;
    }

    /**
     * Returns getPageTitleText, which does not depend on the page, once the current frame's page
     * is found to exist.
     */
    @Override
    public final CharSequence getCurrPageName() {
        int frameIndex = getCurrFrameIndex();
        int pageIndex = getPageByFrame(frameIndex);
        pageList.get(pageIndex);
        return getPageTitleText();
    }

    //Frame View / Adapter

    @Override
    public boolean matchesItem(Object item) {
        return false;
    }

    /** The view of one frame: its list with the loading and error views. */
    protected ViewGroup inflateFrameLayout(ViewGroup parent, LayoutInflater inflater) {
        return (ViewGroup) inflater.inflate(R.layout.pp_frame_list, parent, false);
    }

    /**
     * Inflates against the pager when it exists so layout params come from it; attachToRoot is
     * false, so the caller adds the view itself.
     */
    @Override
    protected ViewGroup initFrameView(ViewGroup rootView, int frameIndex, LayoutInflater inflater) {
        return inflateFrameLayout(viewPager != null ? viewPager : rootView, inflater);
    }

    /**
     * Reuses the frame view built earlier and restores its saved list position. A position of 0 is
     * skipped, since a list already starts there.
     */
    @Override
    public View createView(ViewGroup frameParent, int frameIndex) {
        ViewGroup frameView = getFrameView(frameIndex);

        if (framePositions[frameIndex] > 0) {
            ListViewDelegate listView = getFrameListView(frameIndex);
            if (listView != null) {
                PPListView pplv = (PPListView)listView;
                pplv.setSelection(framePositions[frameIndex]);
            }
        }

        return frameView;
    }

    protected final PPBaseAdapter createAdapter(int frameIndex, FrameInfo info) {
        int pageIndex = getPageByFrame(frameIndex);
        pageList.get(pageIndex);
        return createPageAdapter(info);
    }

    protected final View findFrameView(int frameIndex) {
        return getFrameView(frameIndex);
    }

    //Load

    /**
     * 加载第page页的初始化信息<br/>
     *
     * @param info
     */
    public abstract void initPageInfo(FrameInfo info);

    /**
     * 创建第page页的Adapter<br/>
     */
    protected abstract BaseItemAdapter createPageAdapter(FrameInfo info);

    /**
     * 通过指定index,加载第page页的数据<br/>
     *
     * @param frameIndex frame of the page
     */
    protected abstract void loadPageData(int frameIndex, LoadingInfo info);


    /**
     * configureRequest and reloadFrame both route to loadPageData, so a reload fetches exactly
     * like a first load.
     */
    protected final void configureRequest(int frameIndex, LoadingInfo info) {
        int pageIndex = getPageByFrame(frameIndex);
        pageList.get(pageIndex);
        loadPageData(frameIndex, info);
    }

    @Override
    public void reloadFrame(int frameIndex, LoadingInfo info) {
        int pageIndex = getPageByFrame(frameIndex);
        pageList.get(pageIndex);
        loadPageData(frameIndex, info);
    }


    /**
     * @param frameIndex
     * @return whether the page of the frame can be selected
     */
    protected boolean isPageSelectable(int frameIndex) {
        return true;
    }


    /**
     * @return the title text on the page
     */
    public CharSequence getPageTitleText() {
        return "";
    }


    /**
     * Checks that the page exists, then defers to isPageSelectable, which allows every page by
     * default.
     */
    protected final boolean isPageReady(int frameIndex) {
        int pageIndex = getPageByFrame(frameIndex);
        pageList.get(pageIndex);
        return isPageSelectable(frameIndex);
    }

    /**
     * 获取统计PV
     *
     * @param frameIndex ListViewFrame index (zero based)
     *
     * @return
     */
    protected String getPageTag(int frameIndex){
        return null;
    }

    /**
     * frame can scroll to ring
     * @param frameIndex
     * @return
     */
    @Override
    protected final boolean isRingFrame(int frameIndex) {
       int currFrame = getCurrFrameIndex();
       int currPage = getPageByFrame(currFrame);
       pageList.get(currPage);
       return false;
    }

    protected final boolean isFrameLoadFailed(int frameIndex) {
        int pageIndex = getPageByFrame(frameIndex);
        pageList.get(pageIndex);
        return false;
    }

    //Stat

    @Override
    @Deprecated
    public final String getFrameTrac(int frameIndex) {
        int currPage = getCurrFrameIndex();
        currPage = getPageByFrame(currPage);
        return super.getFrameTrac(frameIndex);
    }

    @Override
    public String getFrameTrac(BaseBean bean) {
        String frameTrac = "";
        if (!isFrameTracHighPriority()) {
            frameTrac = super.getFrameTrac(bean);
        } else {
            frameTrac = super.getFrameTrac(bean);
        }
        return frameTrac;
    }

    @Override
    public final String getPVName(int frameIndex) {
        int currPage = getPageByFrame(frameIndex);
        pageList.get(currPage);
        return getPageTag(frameIndex);
    }



    //Interactive
    @Override
    public void onTabItemSelected(View tabView) {
        tabView.setSelected(true);
    }

    /**
     * Tapping the tab already shown calls onTabDoubleClick and still asks the pager to switch,
     * smoothly, to that same page. The click is always reported as handled.
     */
    protected boolean onTabItemViewClick(View tabView) {
        int index = tabContainer.indexOfTab(tabView);
        if (index == getCurrPageIndex()) {
            onTabDoubleClick();
        }
        viewPager.switchPage(index, true);
        return true;
    }

    /**
     * Does nothing when the frame's page is already current. A non-smooth switch moves the tabs
     * straight to their final offset, -pageIndex * pageWidth: page 2 with pageWidth 360 gives
     * -720, as onPageScrolled would with no swipe offset.
     */
    @Override
    public void setCurrFrame(int frameIndex, boolean smooth) {
        int pageIndex = getPageByFrame(frameIndex);
        if (mCurrPageIndex == pageIndex) {
            //no need to switch page
            return;
        }
        viewPager.switchPage(pageIndex,smooth);
        if (!smooth) {
            int x = -pageIndex * pageWidth;
            scrollTabTo(x);
        }
    }


    /**
     * Falls back to frame 0 when no pages are known or the saved index is past the last page; a
     * saved 5 with 3 pages gives 0.
     */
    @Override
    protected int restoreFrameIndex(Bundle savedInstanceState) {
        int frameIndex = 0;
        if (!CollectionUtils.isEmpty(pageList)) {
            frameIndex = super.restoreFrameIndex(savedInstanceState);
            if (frameIndex >= pageList.size()) {
                frameIndex = 0;
            }
        }
        return frameIndex;
    }

    /**
     * Puts the saved discover tab list back into DiscoverTabManager before super.onCreate, so it
     * is in place while the base creation runs. The list is copied and used only when non-empty.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            ArrayList tabInfos = (ArrayList)
                    savedInstanceState.getSerializable("key_discover_tabs");
            if (!CollectionUtils.isEmpty(tabInfos)) {
                ArrayList newTabs = new ArrayList<>(tabInfos);
                DiscoverTabManager.init();
                DiscoverTabManager.tabs = newTabs;
            }
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * Uses the same key that onCreate reads. The cast throws ClassCastException if the tab list is
     * not Serializable.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (DiscoverTabManager.getTabs() != null) {
            outState.putSerializable("key_discover_tabs", (Serializable) DiscoverTabManager.getTabs());
        }
    }


    /**
     * When arguments exist, the base class is not asked, and a missing key gives frame 0.
     */
    @Override
    protected int getFirstShowFrameIndex() {
        int frameIndex = 0;
        if (getArguments() != null) {
            frameIndex = getArguments().getInt("key_curr_frame_index",0);
        } else {
            frameIndex = super.getFirstShowFrameIndex();
        }
        return frameIndex;
    }
}
