/*
 * Builds a tab strip whose first tabs come from TabStrip's names or string ids, and whose later
 * tabs come from an ad list in bindAds, filling only the places left below five tabs. It overrides
 * TabStrip's hooks: tabs use the ad layout, each title gets a color selector but no fixed width,
 * the underline gets a background resource, and theming is skipped. Tab counts add the base count
 * to the ads kept in adBeans, which stays null until bindAds gets a non-empty list.
 */
package com.pp.assistant.view.tabcontainer;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lib.common.tool.DisplayUtil;
import com.lib.http.data.HttpResultData;
import com.pp.assistant.PPApplication;
import com.pp.assistant.R;
import com.pp.assistant.bean.resource.ad.PPAdBean;
import com.pp.assistant.data.ListData;
import com.pp.assistant.config.AppListUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AdTabStrip extends TabStrip {

    /**
     * Upper limit on base tabs plus ad tabs; bindAds adds only the difference.
     */
    public final int maxAdCount = 5;
    private GradientDrawable indicatorDrawable = null;
    int selectedIndex = -1;
    int lastIndex = -1;

    public AdTabStrip(final TabCallback pagerManager, final ViewGroup parent, List<String> names,
            int tabTextPadding) {
        super(pagerManager, parent, names, tabTextPadding);

        initDrawable();
    }

    public AdTabStrip(final TabCallback pagerManager, final ViewGroup parent, int[] ids, int tabTextPadding) {
        super(pagerManager, parent, ids, tabTextPadding);
        initDrawable();
    }
    
    /**
     * mutate gives this drawable its own state, so later changes to it do not reach other users of
     * the same resource.
     */
    private void initDrawable() {
        indicatorDrawable = (GradientDrawable) PPApplication
                .getAppContext().getResources().getDrawable(R.drawable.pp_bg_tab_indicator_shape);
        if (indicatorDrawable != null) {
            indicatorDrawable.mutate();
        }
    }
    
    @Override
    public int getDefaultTabWidth() {
        return DisplayUtil.dpToPx(8.0);
    }

    @Override
    public void applyTabStyle(View parent) {
        parent.setBackgroundResource(R.color.pp_bg_selector_tab_item);
    }

    @Override
    public void applyTabLayoutParams(ViewGroup parent, TextView title) {
        // Unlike the base version, this sets no layout params on the tab root, so the inflated
        // layout keeps its own size.
        title.setTextColor(parent.getResources().getColorStateList(R.color.pp_selector_tab_item_text_color));
    }

    /**
     * Appends ad tabs into the places left by the regular tabs.
     */
    public void bindAds(HttpResultData resultData) {
        // The result must be a ListData whose items are PPAdBean, or the casts fail. A null or
        // empty list leaves the strip and adBeans unchanged.
        List ads = ((ListData) resultData).listData;
        if (AppListUtils.isEmpty(ads)) {
            return;
        }
        Collections.sort(ads);
        // Places left for ads: 3 base tabs give 5 - 3 = 2, so with 4 ads only the first 2 after
        // sorting become tabs. With 5 or more base tabs the count is zero or less, the loop adds
        // nothing and adBeans becomes an empty list.
        int leftPlaces = maxAdCount - getBaseTabCount();
        int size = ads.size();
        int count = Math.min(leftPlaces, size);
        adBeans = new ArrayList<PPAdBean>();
        for (int i = 0; i < count; i++) {
            PPAdBean ad = (PPAdBean) ads.get(i);
            adBeans.add(ad);
            // Ad tabs share the callback's click listener and the same view id as the regular
            // tabs, so the id alone cannot separate them.
            View tabView = createTab(tabLayout, ad.resName);
            tabView.setOnClickListener(pagerCallback.getOnClickListener());
            tabView.setId(R.id.pp_tag_position);
            addTabView(tabView);
        }
    }

    public List<PPAdBean> adBeans;

    @Override
    protected boolean isStyled() {
        return false;
    }

    @Override
    public int getTabLayoutRes() {
        return R.layout.pp_item_tab_ad;
    }
    
    /**
     * Counts the titles given to the constructor: the id array if set, else the name list, else 1.
     */
    public final int getBaseTabCount() {
        if (tabTitleIds != null) {
            return tabTitleIds.length;
        } else if (tabTitles != null) {
        	return tabTitles.size();
        }
        return 1;
    }

    public final int getTabCount() {
        int count = 0;
        if (adBeans == null) {
            count = getBaseTabCount();
        } else {
            count = getBaseTabCount() + adBeans.size();
        }
        return count;
    }

    public final int getAdCount() {
        int adsCount = 0;
        if (adBeans == null) {
            adsCount = 0;
        } else {
            adsCount = adBeans.size();
        }
        return adsCount;
    }
}
