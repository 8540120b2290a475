package com.pp.assistant.fragment.base;

import android.view.View;
import android.view.ViewGroup;

/**
 * A web page over the whole screen, without the title bar.
 */
public class FullScreenWebFragment extends CommonWebFragment {

    @Override
    public void initViews(ViewGroup rootView) {
        super.initViews(rootView);
        if (mTitleContainer != null) {
            mTitleContainer.setVisibility(View.GONE);
        }
    }
}
