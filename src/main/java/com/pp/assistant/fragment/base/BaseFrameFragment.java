package com.pp.assistant.fragment.base;

import android.view.ViewGroup;

import com.pp.assistant.view.base.ListViewDelegate;

/**
 * A list fragment of a single frame, such as the search page or the booked games list. The list
 * takes the background the subclass names.
 */
public abstract class BaseFrameFragment extends PPBaseListFragment {

    /** The color resource of the list's background; 0 keeps the layout's. */
    protected int getBackgroundColorRes() {
        return 0;
    }

    /** The statistics type of the frame's list, kept on the list view for its item logs. */
    protected int getStatType(int frameIndex) {
        return 0;
    }

    /** True while the fragment is shown to the user and running. */
    protected boolean checkVisibleState(boolean visibleToUser) {
        return visibleToUser && isResumed() && !checkFrameStateInValid();
    }

    @Override
    public ViewGroup initInnerViews(int index) {
        boolean isNew = mFrameViews.get(index) == null;
        ViewGroup frameView = super.initInnerViews(index);
        ListViewDelegate listView = getFrameListView(index);
        if (isNew && listView != null) {
            if (getBackgroundColorRes() != 0) {
                listView.setBackgroundResId(getBackgroundColorRes());
            }
            if (listView instanceof android.view.View) {
                ((android.view.View) listView).setTag(com.pp.assistant.R.id.pp_content_list,
                        Integer.valueOf(getStatType(index)));
            }
        }
        return frameView;
    }
}
