/*
 * Reads a JSON tab configuration from the arguments, then puts a tab strip of the sub tab names
 * above a pager whose pages are this fragment's frame views. The pager's adapter calls createView,
 * which returns getFrameView, so each page is built by initFrameView: a native sub tab gets a
 * container that an explore feed fragment is added to, and any other sub tab gets a web view on
 * its address. Tab taps and setCurrFrame go through switchFrame to the pager, and onPageSelected
 * then moves the tab selection and the current indices. Page scrolling moves the strip in steps of
 * getViewportWidth.
 */
package com.pp.assistant.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.lib.common.bean.TabConfig;
import com.pp.assistant.PPApplication;
import com.pp.assistant.R;
import com.pp.assistant.fragment.base.BaseViewFragment;
import com.pp.assistant.fragment.base.FrameGroupFragment;
import com.pp.assistant.fragment.base.PPWebView;
import com.pp.assistant.manager.DiscoverTabManager;
import com.pp.assistant.view.tabcontainer.TabStrip;
import com.pp.assistant.view.viewpager.FactoryPagerAdapter;
import com.pp.assistant.view.viewpager.PPViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen's explore tab when its configuration has several sub tabs: a tab strip of
 * the sub tab names over a pager whose pages show the sub tabs' pages. The configuration comes
 * as JSON in the argument "bundle_string_sub_tab".
 */
public class SubTabFragment extends BaseViewFragment implements TabStrip.TabCallback,
        FactoryPagerAdapter.ItemFactory, PPViewPager.OnPageChangeListener, FrameGroupFragment {

    /**
     * Stays null when the argument is missing or empty, and getTitleName then returns null.
     */
    private TabConfig tabConfig;
    /**
     * Starts as an empty list, so the loops and size checks below work without a configuration; it
     * is replaced only by a parsed list that is not null.
     */
    private List<TabConfig.SubTab> subTabs = new ArrayList<TabConfig.SubTab>();
    private PPViewPager pager;
    private TabStrip tabStrip;
    /**
     * Cached by getViewportWidth; 0 means not computed yet.
     */
    private int pageWidth;

    @Override
    protected void onArgumentsSeted(Bundle bundle) {
        super.onArgumentsSeted(bundle);
        String json = bundle.getString("bundle_string_sub_tab");
        if (!TextUtils.isEmpty(json)) {
            tabConfig = new Gson().fromJson(json, TabConfig.class);
            if (tabConfig != null && tabConfig.subTabs != null) {
                subTabs = tabConfig.subTabs;
            }
        }
    }

    @Override
    protected int getFrameCount() {
        // Never below 1, so the base class keeps one frame even with no sub tabs: 3 sub tabs give
        // 3 frames, none gives 1.
        return Math.max(1, subTabs.size());
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.pp_fragment_tab_pager;
    }

    @Override
    protected String getTitleName() {
        return tabConfig == null ? null : tabConfig.tabName;
    }

    @Override
    public CharSequence getCurrModuleName() {
        return "explore";
    }

    @Override
    public CharSequence getCurrPageName() {
        // Empty with no sub tabs; String.valueOf turns a null name into the text "null".
        return subTabs.isEmpty() ? "" : String.valueOf(subTabs.get(mCurrFrameIndex).name);
    }

    @Override
    public String getPVName(int frameIndex) {
        // The frame index is the suffix: frame 2 gives "explore_2".
        return "explore_" + frameIndex;
    }

    @Override
    protected void initViews(ViewGroup rootView) {
        super.initViews(rootView);
        pager = (PPViewPager) rootView.findViewById(R.id.pp_view_pager);
        List<String> names = new ArrayList<String>();
        for (TabConfig.SubTab subTab : subTabs) {
            names.add(subTab.name);
        }
        // The strip is built only when there is at least one name, so tabStrip stays null
        // otherwise and every later use checks it.
        if (!names.isEmpty()) {
            tabStrip = new TabStrip(this, rootView, names,
                    -sResource.getDimensionPixelSize(R.dimen.pp_height_main_tab_flip));
            // Marks the tab of the starting frame before the pager opens on that same index.
            tabStrip.getTabView(mCurrFrameIndex).setSelected(true);
        }
        pager.setOnPageChangeListener(this);
        pager.setAdapter(new FactoryPagerAdapter(this, this), mCurrFrameIndex);
    }

    /**
     * A native sub tab's page holds the explore feed (InfoFlowTabFragment, over the channels of
     * DiscoverTabManager); any other is a web view on the sub tab's address.
     */
    @Override
    protected ViewGroup initFrameView(ViewGroup rootView, int frameIndex, LayoutInflater inflater) {
        // The index check matters because frame 0 exists with no sub tabs; that frame falls
        // through to a web view that loads nothing.
        if (frameIndex < subTabs.size() && TabConfig.isNative(subTabs.get(frameIndex))) {
            final FrameLayout page = new FrameLayout(inflater.getContext());
            // The generated id lets the fragment transaction name this container as the feed's
            // parent.
            page.setId(View.generateViewId());
            // The feed is added only when DiscoverTabManager has channels; with none the page
            // stays an empty container.
            if (!DiscoverTabManager.getTabs().isEmpty()) {
                // One tag per frame, e.g. frame 1 gives "sub_tab_feed_1", so a feed left from a
                // saved state is found again.
                final String tag = "sub_tab_feed_" + frameIndex;
                // a feed restored with the activity has lost its page: it goes, and a new one
                // comes into this page once the page is on screen
                Fragment restored = getFragmentManager().findFragmentByTag(tag);
                if (restored != null) {
                    getFragmentManager().beginTransaction().remove(restored).commit();
                }
                // View.post holds the runnable until the page is attached, so the container id can
                // be found when the add runs.
                page.post(new Runnable() {
                    @Override
                    public void run() {
                        getFragmentManager().beginTransaction().add(page.getId(), new InfoFlowTabFragment(), tag).commit();
                    }
                });
            }
            return page;
        }
        PPWebView webView = new PPWebView(inflater.getContext());
        if (frameIndex < subTabs.size() && !TextUtils.isEmpty(subTabs.get(frameIndex).url)) {
            webView.loadUrl(subTabs.get(frameIndex).url);
        }
        return webView;
    }

    @Override
    protected boolean onReloadClick(View view) {
        // Only a web page reloads; a native page ignores it, but the click still counts as
        // handled.
        View page = getFrameView(mCurrFrameIndex);
        if (page instanceof PPWebView) {
            ((PPWebView) page).reload();
        }
        return true;
    }

    @Override
    protected boolean onTabItemViewClick(View view) {
        // A tap can land on a child inside a tab, so when the view itself is no tab its parent is
        // looked up; -1 means neither is a tab and nothing switches.
        int index = tabStrip == null ? -1 : tabStrip.indexOfTab(view);
        if (index < 0 && tabStrip != null && view.getParent() instanceof View) {
            index = tabStrip.indexOfTab((View) view.getParent());
        }
        if (index >= 0) {
            switchFrame(index);
        }
        return true;
    }

    @Override
    public void switchFrame(int frameIndex) {
        // Bounded by the sub tab count, not getFrameCount, so with no sub tabs no switch happens.
        if (pager != null && frameIndex >= 0 && frameIndex < getItemCount()) {
            pager.switchPage(frameIndex, true);
        }
    }

    @Override
    public void setCurrFrame(int frameIndex, boolean smooth) {
        // The smooth flag is not passed on; switchFrame always asks the pager for an animated
        // switch.
        switchFrame(frameIndex);
    }

    // ---- pager ----

    @Override
    public int getItemCount() {
        return subTabs.size();
    }

    @Override
    public View createView(ViewGroup parent, int position) {
        return getFrameView(position);
    }

    @Override
    public boolean matchesItem(Object item) {
        return true;
    }

    @Override
    public int getViewportWidth() {
        if (pageWidth == 0) {
            // Screen width split by the tab count: a 1080 px screen and 3 sub tabs give 360;
            // Math.max avoids dividing by zero.
            pageWidth = PPApplication.getScreenWidth(PPApplication.getContext()) / Math.max(1, subTabs.size());
        }
        return pageWidth;
    }

    @Override
    public void onTabItemSelected(View item) {
        item.setSelected(true);
    }

    @Override
    public void onPageSelected(int position) {
        if (tabStrip != null) {
            // The old tab is deselected through mCurrFrameIndex before it is overwritten below, so
            // this order is needed.
            tabStrip.getTabView(mCurrFrameIndex).setSelected(false);
            onTabItemSelected(tabStrip.getTabView(position));
        }
        mCurrFrameIndex = position;
        mCurrPageIndex = position;
        onFrameChanged(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (tabStrip != null) {
            // The strip offset follows the swipe: position 1, offset 0.5 and width 360 give 540
            // px.
            tabStrip.scrollToPosition((int) ((position + positionOffset) * getViewportWidth()));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onTabDoubleClick() {
        View page = getFrameView(mCurrFrameIndex);
        // Scrolls the current page back to its top.
        page.scrollTo(0, 0);
    }
}
