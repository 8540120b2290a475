package com.pp.assistant.adapter;

import com.lib.common.bean.BaseBean;
import com.pp.assistant.FrameInfo;
import com.pp.assistant.bean.resource.app.PPAppBean;
import com.pp.assistant.fragment.base.FragmentHost;

import java.util.ArrayList;
import java.util.List;

/**
 * The recommend frame of the soft home page: the feed, the navigation ads put in at a place in
 * it, and the search ads after the first rows.
 */
public class RecommendAdAdapter extends PartListAdapter {

    private static final int NAV_AD_POSITION = 2;
    private static final int SEARCH_AD_POSITION = 5;

    public byte resourceType;
    private final List<BaseBean> navAds = new ArrayList<BaseBean>();
    private final List<BaseBean> searchAds = new ArrayList<BaseBean>();
    private int navAdPosition = -1;
    private boolean detailOpened;

    public RecommendAdAdapter(FragmentHost fragment, FrameInfo info, Runnable changeCallback) {
        super(fragment, info, changeCallback);
    }

    /** The feed position the navigation ads go to. */
    public static int getNavAdPosition() {
        return NAV_AD_POSITION;
    }

    @Override
    public void appendItems(List<? extends BaseBean> newItems, List<Integer> listIndexs, boolean hasPage) {
        dataState.hasMore = hasPage;
        appendPage(newItems);
    }

    public void setNavAds(List<? extends BaseBean> ads) {
        navAds.clear();
        if (ads != null) {
            navAds.addAll(ads);
        }
    }

    /** Puts the navigation ads in at position, moved down by the count already put in. */
    public void insertNavAds(int position, int insertedCount) {
        navAdPosition = position + insertedCount;
        rebuild();
    }

    public void setSearchAds(List<? extends BaseBean> ads, boolean clear) {
        setPart(searchAds, ads, clear);
    }

    /** An app's detail was opened from the feed; the next rebuild keeps the rows where they are. */
    public void onItemDetailClick() {
        detailOpened = true;
    }

    public void onAppStateChanged(PPAppBean app, int oldState, int newState) {
        notifyAppChanged(app);
    }

    @Override
    protected void rebuild() {
        items.clear();
        items.addAll(feed);
        if (!navAds.isEmpty() && navAdPosition >= 0) {
            items.addAll(Math.min(navAdPosition, items.size()), navAds);
        }
        if (!searchAds.isEmpty()) {
            items.addAll(Math.min(SEARCH_AD_POSITION, items.size()), searchAds);
        }
        detailOpened = false;
        notifyChanged();
    }
}
