/*
 * Runs after a tab is chosen. For index 4 it marks that fragment, when present, with frame trace
 * "m_0" and refreshes the search hint. For every index it refreshes all PPDefaultWordEditText
 * words.
 */
package com.pp.assistant.activity;

import com.pp.assistant.fragment.base.BaseFragment;
import com.pp.assistant.view.search.PPDefaultWordEditText;

final class TabSelectRunnable implements Runnable {

    final PPMainActivity mainActivity;
    final int index;

    TabSelectRunnable(PPMainActivity mainActivity, int index) {
        this.mainActivity = mainActivity;
        this.index = index;
    }

    public final void run() {
        if(index == 4) {
            BaseFragment fragment = (BaseFragment) mainActivity.fragments.get(index);
            if(fragment != null)
                fragment.markNewFrameTrac("m_0");
            mainActivity.refreshSearchHint();
        }
        PPDefaultWordEditText.refreshAllWords();
    }
}
