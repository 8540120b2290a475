package com.pp.assistant.fragment;

/**
 * The full list of a home page's rank (default fragment 10), opened from the rank entries with
 * the rank's "resourceType" and "order"; a RankFragment under its own page name.
 */
public class TopicFragment extends RankFragment {

    @Override
    public String getPVName(int frameIndex) {
        return "rank_list";
    }
}
