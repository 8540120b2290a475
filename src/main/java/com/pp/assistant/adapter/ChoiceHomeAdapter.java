package com.pp.assistant.adapter;


import com.lib.common.bean.BaseBean;
import com.pp.assistant.FrameInfo;
import com.pp.assistant.bean.resource.app.PPAppBean;
import com.pp.assistant.fragment.base.FragmentHost;
import com.pp.assistant.packagemanager.update.UpdateAppBean;

import java.util.ArrayList;
import java.util.List;

import pp.lib.videobox.core.VideoBox;

/**
 * The recommend frame of the choice page: the feed (command 107), with the update card of
 * updatable apps on top and the "guess you like" apps after the first feed rows. The rows shown
 * are rebuilt from these three parts whenever one of them changes.
 */
public class ChoiceHomeAdapter extends PartListAdapter {

    /** Rows of the guess list are put after this many feed rows. */
    private static final int GUESS_POSITION = 3;
    private static boolean sHomeShown;

    /** The apps on the update card; null while there is no card. */
    public List<UpdateAppBean> updateApps;
    /** Plays the video cards of the feed; stopped when the page goes away. */
    public VideoBox videoController;
    private final List<BaseBean> guessData = new ArrayList<BaseBean>();
    private boolean cardExpanded;

    public ChoiceHomeAdapter(FragmentHost fragment, FrameInfo info, Runnable changeCallback) {
        super(fragment, info, changeCallback);
    }

    /** The main screen's splash is gone and the home page is in view. */
    public static void onHomeShown() {
        sHomeShown = true;
    }

    public static boolean isHomeShown() {
        return sHomeShown;
    }

    public void onStart() {
        notifyDataSetChanged();
    }

    @Override
    public void setItems(List<? extends BaseBean> newItems, boolean hasPage) {
        dataState.loadedPageCount = 1;
        super.setItems(newItems, hasPage);
    }

    @Override
    public void appendItems(List<? extends BaseBean> newItems, List<Integer> listIndexs, boolean hasPage) {
        dataState.hasMore = hasPage;
        appendPage(newItems);
    }

    public void setUpdateApps(List<? extends UpdateAppBean> apps) {
        updateApps = apps == null || apps.isEmpty() ? null : new ArrayList<UpdateAppBean>(apps);
        rebuild();
    }

    public void clearUpdateApps() {
        setUpdateApps(null);
    }

    /** The update card was opened or closed. */
    public void onExpandClick() {
        cardExpanded = !cardExpanded;
        rebuild();
    }

    public void resetCardState() {
        cardExpanded = false;
    }

    /** A pull reloaded the feed: the rows are shown again from the top. */
    public void notifyRefresh() {
        rebuild();
    }

    /** The recommended set's apps were queued; their rows show their new state. */
    public void refreshRecommendItems() {
        notifyDataSetChanged();
    }

    public void setGuessData(List<? extends BaseBean> data, boolean clear) {
        setPart(guessData, data, clear);
    }

    public void onAppStateChanged(PPAppBean app, int oldState, int newState) {
        notifyAppChanged(app);
    }

    @Override
    protected void rebuild() {
        items.clear();
        if (updateApps != null) {
            items.addAll(cardExpanded ? updateApps : updateApps.subList(0, 1));
        }
        int guessAt = Math.min(GUESS_POSITION, feed.size());
        items.addAll(feed.subList(0, guessAt));
        items.addAll(guessData);
        items.addAll(feed.subList(guessAt, feed.size()));
        notifyChanged();
    }
}
