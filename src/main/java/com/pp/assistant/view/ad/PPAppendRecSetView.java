/*
 * Paged strip of recommended apps. setRecommendData tags each app for downloads and stats, keeps
 * at most maxItems, groups them into full pages of pageSize, and gives the pages and the
 * pre-inflated pageViews to a RecommendPagerAdapter on the PPViewPager. A row of cursor dots
 * follows the current page: updateCursor builds it when data arrives, and onPageSelected moves the
 * highlight. Both use the shared pages, currentPage and showCursor fields. The constructors fix
 * the view ids so that onFinishInflate can find the title, the pager and the dot container.
 */
package com.pp.assistant.view.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lib.common.tool.DisplayUtil;
import com.lib.downloader.callback.DownloadTaskFactory;
import com.pp.assistant.PPApplication;
import com.pp.assistant.R;
import com.pp.assistant.adapter.RecommendPagerAdapter;
import com.pp.assistant.bean.resource.app.ListAppBean;
import com.pp.assistant.fragment.base.FragmentHost;
import com.pp.assistant.view.viewpager.PPViewPager;

import java.util.ArrayList;
import java.util.List;

public class PPAppendRecSetView extends LinearLayout implements PPViewPager.OnPageChangeListener {

    private TextView titleView;
    private PPViewPager viewPager;
    /**
     * Four page views are inflated once in the constructor, and the same array goes to every
     * adapter this view creates.
     */
    protected View[] pageViews;
    private LinearLayout cursorContainer;
    /** 要显示的广告位总数 */
    protected final int maxItems = 12;
    private int titleViewId;
    private int viewPagerId;
    protected List<List<ListAppBean>> pages;
    protected String statPage;
    /**
     * Written as a string into each app's statPosion; it stays -1 until setCurrentDisplayAppId is
     * called.
     */
    protected int currentDisplayAppId;
    protected int parentTag;
    private int cursorLayoutId;
    protected boolean showCursor;
    private int cursorNormalDrawable;
    private int cursorSelectedDrawable;
    /**
     * Index of the highlighted page; updateCursor resets it to 0 whenever it rebuilds the dots.
     */
    private int currentPage;
    private FragmentHost fragment;
    /** 每页显示应用数 */
    protected final int pageSize = 4;

    public PPAppendRecSetView(Context context) {
        super(context);
        this.currentPage = 0;
        this.currentDisplayAppId = -1;
        this.parentTag = -1;
        this.showCursor = true;
        initPageViews();
    }

    public PPAppendRecSetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.currentPage = 0;
        this.currentDisplayAppId = -1;
        this.parentTag = -1;
        this.showCursor = true;
        initPageViews();
    }

    /**
     * Reuses existing dot views first and creates 5 × 5 dp dots only for the missing positions, so
     * a later call with fewer pages just hides the extra dots. Every dot after the first gets a 6
     * dp left margin and the normal drawable. The first dot gets the selected drawable, matching
     * currentPage being reset to 0.
     */
    private void updateCursor(int pageCount) {
        if (!this.showCursor) {
            this.cursorContainer.setVisibility(View.GONE);
            return;
        }
        this.cursorContainer.setVisibility(View.VISIBLE);

        int height = DisplayUtil.dpToPx(5.0);
        int width = DisplayUtil.dpToPx(5.0);
        int left = DisplayUtil.dpToPx(6.0);

        int current = 0;
        this.currentPage = 0;

        // Zero means no drawable has been chosen, so the default normal and selected dot drawables
        // are used.
        if (this.cursorNormalDrawable == 0) {
            this.cursorNormalDrawable = R.drawable.aav;
        }
        if (this.cursorSelectedDrawable == 0) {
            this.cursorSelectedDrawable = R.drawable.aaz;
        }

        for (; current < pageCount; ++current) {
            View cursor;
            LayoutParams lp;

            if (this.cursorContainer.getChildCount() > current) {
                cursor = this.cursorContainer.getChildAt(current);
                cursor.setVisibility(View.VISIBLE);
                lp = (LinearLayout.LayoutParams) cursor.getLayoutParams();
            } else {
                cursor = new View(getContext());
                lp = new LinearLayout.LayoutParams(width, height);
                cursor.setLayoutParams(lp);
                this.cursorContainer.addView(cursor);
            }
            if (current != 0) {
                lp.leftMargin = left;
                cursor.setBackgroundResource(this.cursorNormalDrawable);
            } else {
                cursor.setBackgroundResource(this.cursorSelectedDrawable);
            }
        }

        int childCount = this.cursorContainer.getChildCount();
        // Example: with 3 existing dots and pageCount 2, dot 2 is hidden, not removed.
        if (childCount > pageCount) {
            int j = pageCount;
            for (; j < childCount; j++) {
                this.cursorContainer.getChildAt(j).setVisibility(View.GONE);
            }
        }
    }

    private void initPageViews() {
        this.titleViewId = R.id.ao8;
        this.viewPagerId = R.id.lo;
        this.cursorLayoutId = R.id.q1;
        LayoutInflater inflater = PPApplication.getLayoutInflater(PPApplication.getAppContext());
        pageViews = new View[this.pageSize];
        // Each page is inflated with a null parent, so it has no layout params from a parent until
        // the adapter attaches it.
        for (int i = 0, j = pageViews.length; i < j; ++i) {
            ViewGroup pageView = (ViewGroup) inflater.inflate(R.layout.q6, null);
            pageViews[i] = pageView;
        }
    }

    /**
     * Runs on the whole incoming list before truncation, so apps beyond maxItems are tagged too.
     * uniqueId is packed from 2, resType and versionId.
     */
    private void setBeanProperty(List<? extends ListAppBean> recommendList) {
        if (recommendList != null && !recommendList.isEmpty()) {
            for (ListAppBean appBean : recommendList) {
                if (appBean != null) {
                    appBean.uniqueId = DownloadTaskFactory.packUniqueId(2, appBean.resType,
                            appBean.versionId);
                    appBean.parentTag = this.parentTag;
                    appBean.statPage = this.statPage;
                    appBean.statPosion = new StringBuilder().append(this.currentDisplayAppId)
                            .toString();
                }
            }
        }
    }

    /**
     * This method will be invoked when the current page is scrolled.
     *
     * @param position the position of the page being displayed
     * @param positionOffset offset from [0, 1)
     * @param positionOffsetPixels offset in pixels
     */
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public final boolean isDataEmpty() {
        return this.pages == null || this.pages.isEmpty();
    }

    /**
     * This method will be invoked when a new page becomes selected.
     *
     * @param position Position index of the new selected page.
     */
    @Override
    public final void onPageSelected(int position) {
        // Without data, nothing changes. Positions are taken modulo the page count, so a position
        // past the end still maps to a dot: with 3 pages, position 4 highlights dot 1 and clears
        // the dot at the previous currentPage.
        if (this.pages != null) {
            int size = this.pages.size();
            if (this.cursorContainer != null && this.showCursor) {
                this.cursorContainer.getChildAt(this.currentPage % size).setBackgroundResource(
                        this.cursorNormalDrawable);
                this.cursorContainer.getChildAt(position % size).setBackgroundResource(
                        this.cursorSelectedDrawable);
            }
            this.currentPage = position;
        }
    }

    /**
     * Called when the scroll state changes.
     *
     * @param state The new scroll state.
     */
    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    public TextView getTvTitle() {
        return this.titleView;
    }

    public PPViewPager getViewPager() {
        return this.viewPager;
    }

    /**
     * Runs after inflation, when the ids set in initPageViews match children. Registering this
     * view on the pager here makes onPageSelected drive the dots.
     */
    protected void onFinishInflate() {
        this.titleView = (TextView) findViewById(this.titleViewId);
        this.viewPager = (PPViewPager) findViewById(this.viewPagerId);
        this.cursorContainer = (LinearLayout) findViewById(this.cursorLayoutId);
        this.viewPager.setOnPageChangeListener(this);
        super.onFinishInflate();
    }

    public void setCurrentDisplayAppId(int currentDisplayAppId) {
        this.currentDisplayAppId = currentDisplayAppId;
    }

    public void setIFragment(FragmentHost fragment) {
        this.fragment = fragment;
    }

    public void setIsShowCursor(boolean isShowCursor) {
        this.showCursor = isShowCursor;
    }

    public void setParentTag(int parentTag) {
        this.parentTag = parentTag;
    }

    public void setRecommendData(List<? extends ListAppBean> recommendList) {
        // Null or empty data hides the whole view and leaves the earlier pages and adapter as they
        // were.
        if (recommendList == null || recommendList.isEmpty()) {
            setVisibility(View.GONE);
            return;
        }
        setBeanProperty(recommendList);
        if (recommendList.size() > this.maxItems) {
            recommendList = recommendList.subList(0, this.maxItems);
        }
        List<List<ListAppBean>> newPages = new ArrayList<List<ListAppBean>>();
        int i = 0;
        List<ListAppBean> subList = null;
        // Only full pages are kept. With 10 apps, pages hold indexes 0–3 and 4–7; at index 8 only
        // 2 apps remain, fewer than pageSize, so the loop stops and those two are dropped. With
        // fewer than 4 apps, no page is made.
        while (i < recommendList.size()) {
            ListAppBean listItemBean = recommendList.get(i);
            List<ListAppBean> newPage;
            // Index 0 and every multiple of pageSize open a new page, and the other indexes join
            // the page just opened, so subList is always set before it is used.
            if (i != 0 && i % this.pageSize != 0) {
                subList.add(listItemBean);
            } else {
                if (recommendList.size() - i < this.pageSize) {
                    break;
                }
                newPage = new ArrayList<ListAppBean>();
                newPage.add(listItemBean);
                newPages.add(newPage);
                subList = newPage;
            }
            ++i;
        }

        if (newPages.isEmpty()) {
            setVisibility(View.GONE);
            return;
        }

        // A single page needs no dots. showCursor then stays false on later calls until
        // setIsShowCursor sets it back to true.
        if (newPages.size() == 1) {
            this.showCursor = false;
        }

        setVisibility(View.VISIBLE);
        this.pages = newPages;
        updateCursor(this.pages.size());
        this.viewPager.setAdapter(new RecommendPagerAdapter(this.fragment, newPages,
                this.pageViews));
    }

    public void setStatPage(String statPage) {
        this.statPage = statPage;
    }
}
