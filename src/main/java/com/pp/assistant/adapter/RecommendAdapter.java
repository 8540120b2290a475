package com.pp.assistant.adapter;

import com.lib.common.bean.BaseBean;
import com.pp.assistant.FrameInfo;
import com.pp.assistant.bean.resource.app.PPAppBean;
import com.pp.assistant.fragment.base.FragmentHost;

import java.util.ArrayList;
import java.util.List;

import pp.lib.videobox.core.VideoBox;

/**
 * The recommend frame of the game home page: the feed pages, each tagged with the batch it came
 * from, and the "guess" games after the first rows.
 */
public class RecommendAdapter extends PartListAdapter {

    private static final int GUESS_POSITION = 3;

    /** Plays the video cards of the feed; stopped when the page goes away. */
    public VideoBox playerController;
    private final List<BaseBean> guessList = new ArrayList<BaseBean>();
    private int lastBatch = -1;
    private boolean refreshPending;

    public RecommendAdapter(FragmentHost fragment, FrameInfo info, Runnable changeCallback) {
        super(fragment, info, changeCallback);
    }

    @Override
    public void setItems(List<? extends BaseBean> newItems, boolean hasPage) {
        refreshPending = false;
        super.setItems(newItems, hasPage);
    }

    @Override
    public void appendItems(List<? extends BaseBean> newItems, List<Integer> listIndexs, boolean hasPage) {
        dataState.hasMore = hasPage;
        appendData(newItems, lastBatch);
    }

    /** Adds a further page of the feed that came with the given batch number. */
    public void appendData(List<? extends BaseBean> data, int batchIndex) {
        lastBatch = batchIndex;
        appendPage(data);
    }

    /** The refresh button was tapped; the next first page replaces the feed. */
    public void prepareRefresh() {
        refreshPending = true;
    }

    public boolean isRefreshPending() {
        return refreshPending;
    }

    public void setGuessList(List<? extends BaseBean> data, boolean clear) {
        setPart(guessList, data, clear);
    }

    /** The installed games with gifts changed; their rows are bound again. */
    public void notifyGiftChanged() {
        notifyDataSetChanged();
    }

    public void updateAppItem(PPAppBean app, int oldState, int newState) {
        notifyAppChanged(app);
    }

    @Override
    protected void rebuild() {
        items.clear();
        int guessAt = Math.min(GUESS_POSITION, feed.size());
        items.addAll(feed.subList(0, guessAt));
        items.addAll(guessList);
        items.addAll(feed.subList(guessAt, feed.size()));
        notifyChanged();
    }
}
