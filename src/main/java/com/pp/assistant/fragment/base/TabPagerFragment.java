/*
 * Shows pages identified by integer ids in a view pager with a tab strip, one list frame per page.
 * Each per-frame hook is routed to a per-page-id hook that a subclass implements. getFrameCount
 * fills framePages from getPageIds, and a frame maps to an id through getPageByFrame and
 * framePages, so initBase must have run before any such lookup. Paging keeps the tab highlight,
 * tab offset and saved list positions in step. Tab taps are dropped while the main activity
 * reports touch activity. Loading, reloading, statistics trac and PV names all go through the page
 * id.
 */
package com.pp.assistant.fragment.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lib.common.bean.BaseBean;
import com.lib.http.LoadingInfo;
import com.pp.assistant.FrameInfo;
import com.pp.assistant.PPApplication;
import com.pp.assistant.R;
import com.pp.assistant.activity.PPMainActivity;
import com.pp.assistant.activity.base.ActivityHost;
import com.pp.assistant.adapter.BaseItemAdapter;
import com.pp.assistant.adapter.PPBaseAdapter;
import com.pp.assistant.view.base.ListViewDelegate;
import com.pp.assistant.view.listview.PPListView;
import com.pp.assistant.view.tabcontainer.TabStrip;
import com.pp.assistant.view.viewpager.FactoryPagerAdapter;
import com.pp.assistant.view.viewpager.PPViewPager;

import java.util.List;

/**
 * 此Fragment允许放多Page于ViewPager中,并带有Tab导航
 */
public abstract class TabPagerFragment extends PPBaseListFragment implements
        TabStrip.TabCallback, PPViewPager.OnPageChangeListener, FactoryPagerAdapter.ItemFactory {

    protected PPViewPager pager;
    protected TabStrip tabContainer;

    /**
     * Width of one tab in pixels; zero until getViewportWidth computes it.
     */
    protected int pageWidth;
    /**
     * page ids, indexed by page
     */
    protected int[] framePages;

    /**
     * zero based list view scroll position of each frame
     */
    protected int[] framePositions;

    //Simple Access

    public final Context getAppContext() {
        return mContext;
    }

    /**
     * Returns 0 when framePages is not filled yet or the current frame's page index falls outside it.
     */
    protected final int getCurrPageType() {
       final int currPage = getPageByFrame(getCurrFrameIndex());
       return framePages != null && currPage < framePages.length
                && currPage >= 0 ? framePages[currPage] : 0;
    }


    //View / Layout / Factory

    protected int getFragmentLayoutId() {
        return R.layout.pp_fragment_tab_pager;
    }

    @Override
    protected void initViews(ViewGroup parent) {
        super.initViews(parent);

        pager = (PPViewPager) parent.findViewById(R.id.pp_view_pager);
        // The tab labels come from page ids when there are any.
        tabContainer = createTabContainer(parent, getPageIds());

        pager.setOnPageChangeListener(this);
        pager.setOffscreenPageLimit(getOffscreenLimit());
        //paging
        FactoryPagerAdapter adapter = new FactoryPagerAdapter(this, this);
        pager.setAdapter(adapter, mCurrPageIndex);
    }

    /**
     * 创建此Fragment的Tab标签
     */
    public TabStrip createTabContainer(ViewGroup parent, int[] pageIds) {
        // Builds the strip from page ids when the given array is non-empty, else from getTabNames,
        // which is null by default. The tab height dimension is passed negated.
        if (pageIds!= null && pageIds.length != 0)
            return new TabStrip(this,parent, getPageIds(),
                -sResource.getDimensionPixelSize(R.dimen.pp_height_main_tab_flip));
        else {
            return new TabStrip(this,parent, getTabNames(),
                    -sResource.getDimensionPixelSize(R.dimen.pp_height_main_tab_flip));
        }
    }


    @Override
    public boolean matchesItem(Object item) {
        return false;
    }

    //Frame

    @Override
    protected int getFrameCount() {
        //also fills framePages
        framePages = getPageIds();
        // getPageIds must not return null, or reading length throws.
        return framePages.length;
    }

    /**
     * The per-request item count comes from getPageLoadCount for the frame's page id: 20 unless
     * overridden.
     */
    protected final int getFrameLimit(int fragmentIndex) {
        int pageIndex = getPageByFrame(fragmentIndex);
        int pageId = framePages[pageIndex];
        return getPageLoadCount(pageId, fragmentIndex);
    }

    @Override
    void initBase(int seed) {
        // Same order as the named-page variant: width first, then getFrameCount fills framePages
        // while framePositions is sized.
        super.initBase(seed);
        pageWidth = getViewportWidth();
        framePositions = new int[getFrameCount()];
    }

    @Override
    protected void initFrameInfo(int frameIndex, FrameInfo info) {
        int pageIndex = getPageByFrame(frameIndex);
        int pageId = framePages[pageIndex];
        initPageInfo(pageId, info);
    }


    public int getOffscreenLimit() {
        return 1;
    }


    protected abstract int[] getPageIds();

    public List<String> getTabNames() {
        return null;
    }

    @Override
    public final int getItemCount() {
        return getPagerCount();
    }

    protected int getPageLoadCount(int page, int frame) {
        return 20;
    }

    //Page

    public int computePageWidth() {
        // Integer division: a 1080 px screen and 3 pages give 360. getPagerCount must not be 0.
        return PPApplication.getScreenWidth(PPApplication.getContext()) / getPagerCount();
    }

    /**
     * Cached after first use; a subclass changes the width by overriding computePageWidth.
     */
    @Override
    public final int getViewportWidth() {
        if (pageWidth == 0) {
            pageWidth = computePageWidth();
        }
        return pageWidth;
    }

    /**
     * Maps the current frame to its page id and asks getPageTitle, which is empty by default.
     */
    @Override
    public CharSequence getCurrPageName() {
        int frameIndex = getCurrFrameIndex();
        int pageIndex = getPageByFrame(frameIndex);
        int page = framePages[pageIndex];
        return getPageTitle(page);
    }

    //Frame View / Adapter

    @Override
    public View createView(ViewGroup frameParent, int frameIndex) {
        View frameView = getFrameView(frameIndex);

        // Restores the list position saved by switchTab; 0 is skipped, since a list already starts
        // there.
        if (framePositions[frameIndex] > 0) {
            ListViewDelegate listView = getFrameListView(frameIndex);
            if (listView != null) {
                PPListView pplv = (PPListView)listView;
                pplv.setSelection(framePositions[frameIndex]);
            }
        }

        // Makes the frame view visible again in case it was left hidden.
        if (frameView.getVisibility() != View.VISIBLE) {
            frameView.setVisibility(View.VISIBLE);
        }

        return frameView;
    }

    protected final PPBaseAdapter createAdapter(int frameIndex, FrameInfo info) {
        int pageIndex = getPageByFrame(frameIndex);
        int pageId = framePages[pageIndex];
        PPBaseAdapter adapter = createPageAdapter(pageId, frameIndex, info);
        return adapter;
    }

    /**
     * 创建第page页的Adapter
     */
    public abstract BaseItemAdapter createPageAdapter(int pageId, int frameIndex, FrameInfo info);

    //Load

    /**
     * 加载第page页的初始化信息<br/>
     *
     * @param pageId
     * @param info
     */
    protected abstract void initPageInfo(int pageId, FrameInfo info);

    /**
     * 通过指定index,加载第page页的数据<br/>
     *
     * @param pageId
     * @param frameIndex frame of the page
     */
    public abstract void loadPageData(int pageId, int frameIndex, LoadingInfo info);

    /**
     * First loads and reloads both resolve the frame's page id, but reloads go through reloadPage,
     * so a subclass can load differently on reload.
     */
    protected void configureRequest(int frameIndex, LoadingInfo info) {
        int pageIndex = getPageByFrame(frameIndex);
        int pageId = framePages[pageIndex];

        loadPageData(pageId, frameIndex, info);
    }

    @Override
    public void reloadFrame(int frameIndex, LoadingInfo info) {
        int pageIndex = getPageByFrame(frameIndex);
        int pageId = framePages[pageIndex];

        reloadPage(pageId, frameIndex, info);
    }

    /**
     * reload the page, by default the same as {@link #loadPageData}
     *
     * @param pageId
     * @param frameIndex frame of the page
     */
    public void reloadPage(int pageId, int frameIndex, LoadingInfo info) {
        loadPageData(pageId, frameIndex, info);
    }


    /** Loads the current page again, as after a new query. */
    protected void reloadData() {
        // Calls the one-argument reloadFrame of the base class, not the two-argument override
        // here.
        reloadFrame(getCurrFrameIndex());
    }

    /** The frame trac of a download started from the row at position; the bean's by default. */
    protected String getDownloadFrameTrac(int position, BaseBean bean) {
        return getFrameTrac(bean);
    }

    public boolean isPageSelectable(int page, int frameIndex) {
        return true;
    }

    /**
     * Asks isPageSelectable with the frame's page id; every page is selectable by default.
     */
    protected final boolean isPageReady(int frameIndex) {
        int pageIndex = getPageByFrame(frameIndex);
        return isPageSelectable(framePages[pageIndex], frameIndex);
    }

    /**
     * The title text on tab
     *
     * @param page the page type
     * @return
     */
    public CharSequence getPageTitle(int page) {
        return "";
    }

    /**
     * 获取pageType的统计PV
     *
     * @param page the page type
     * @param frameIndex ListViewFrame index (zero based)
     */
    public String getPageIdentifier(int page, int frameIndex){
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
       return currPage < framePages.length ? false : false;
    }

    protected final boolean isFrameLoadFailed(int frameIndex) {
        int pageIndex = getPageByFrame(frameIndex);
        return false;
    }

    //Stat

    @Deprecated
    public String getFrameTracLegacy(int pageId, int frameIndex) {
        return super.getFrameTrac(frameIndex);
    }

    @Override
    @Deprecated
    public final String getFrameTrac(int frameIndex) {
        // Resolves the current frame's page id, not the one for frameIndex, before calling
        // getFrameTracLegacy, which ignores the id by default.
        int currPage = getCurrFrameIndex();
        currPage = getPageByFrame(currPage);
        int pageId = framePages[currPage];
        return getFrameTracLegacy(pageId, frameIndex);
    }

    /**
     * 获取pageType的统计Trac
     * @param pageId the page type
     * @param bean the bean to track
     */
    public String getPageTrac(int pageId, BaseBean bean) {
        return super.getFrameTrac(bean);
    }

    /**
     * When frame trac is not high priority, the bean's trac comes from getPageTrac with the
     * current page id, so a subclass can vary it per page. Otherwise the base value is used
     * directly. Both paths give the same string unless getPageTrac is overridden.
     */
    @Override
    public String getFrameTrac(BaseBean bean) {
        if (!isFrameTracHighPriority()) {
            int currFrame = getCurrFrameIndex();
            currFrame = getPageByFrame(currFrame);
            int pageId = framePages[currFrame];
            return getPageTrac(pageId, bean);
        }
        return super.getFrameTrac(bean);
    }

    /**
     * Gives the PV name for the frame's page id through getPageIdentifier, which is null by
     * default.
     */
    @Override
    public String getPVName(int frameIndex) {
        int currPage = getPageByFrame(frameIndex);
        int pageId = framePages[currPage];
        return getPageIdentifier(pageId, frameIndex);
    }



    //Interactive

    protected final void scrollTabTo(int dx) {
        if (tabContainer != null) {
            int x = dx;
            tabContainer.scrollToPosition(x);
        }
    }

    /**
     * Moves the tabs with the swipe. With mPagerCount 3 and pageWidth 360, page 1 scrolled 540 px
     * gives -540/3 - 360 = -540; the integer division truncates.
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

        // Runs before mCurrPageIndex changes, so switchTab still sees the old index.
        switchTab(oldTab, newTab);

        mCurrPageIndex =  newTab;
    }


    /**
     * Casts the list delegate to PPListView, so another list type throws ClassCastException. Both
     * tab views are used without null checks.
     */
    public void switchTab(int oldTab,int newTab) {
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

    @Override
    public void onPageScrollStateChanged(int state) {
        // Only state 0 is acted on, and onFrameChanged fires only when the settled page maps to a
        // different frame.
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

    /**
     * Tab taps are dropped while the host is a PPMainActivity whose touchActive flag is set; any
     * other host always passes the tap on. Returns true either way.
     */
    public boolean onTabItemViewClick(View tabView) {
        boolean isInterInstall = false;
        ActivityHost host = getCurrActivity();
        if (host instanceof PPMainActivity) {
            PPMainActivity mainActivity = (PPMainActivity)host;
            if (mainActivity.touchActive) {
                isInterInstall = true;
            }
        }
        if (!isInterInstall) {
            onTabClicked(tabContainer.indexOfTab(tabView), tabView);
        }
        return true;
    }

    @Override
    public void onTabItemSelected(View tabView) {
        tabView.setSelected(true);
    }

    /**
     * A tap on the current tab calls onTabDoubleClick and still switches, smoothly, to the same
     * page.
     */
    public void onTabClicked(int index,View currentView) {
        if (index == getCurrPageIndex()) {
            onTabDoubleClick();
        }
        pager.switchPage(index, true);
    }

    /**
     * Does nothing when already on the page. A non-smooth switch sets the tab offset at once: page
     * 2 with pageWidth 360 gives -720.
     */
    @Override
    public void setCurrFrame(int frameIndex, boolean smooth) {
        int pageIndex = getPageByFrame(frameIndex);
        if (mCurrPageIndex == pageIndex) {
            //no need to switch page
            return;
        }
        pager.switchPage(pageIndex,smooth);
        if (!smooth) {
            int x = -pageIndex * pageWidth;
            scrollTabTo(x);
        }
    }


}
