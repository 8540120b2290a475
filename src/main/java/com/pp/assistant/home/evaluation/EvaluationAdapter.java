package com.pp.assistant.home.evaluation;

import com.pp.assistant.FrameInfo;
import com.pp.assistant.adapter.base.BaseListAdapter;
import com.pp.assistant.fragment.base.FragmentHost;

/**
 * The review frame of the choice page (command 295): one card per editor's review, which opens
 * the review's page.
 */
public class EvaluationAdapter extends BaseListAdapter {

    public EvaluationAdapter(FragmentHost fragment, FrameInfo info, Runnable changeCallback) {
        super(fragment, info, changeCallback);
    }
}
