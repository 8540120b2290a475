package com.pp.assistant.fragment.base;

import android.view.View;
import android.view.ViewGroup;

import com.pp.assistant.R;

/**
 * A web page without the title bar's action on the right.
 */
public class CommonWebNoBtnsFragment extends CommonWebFragment {

    @Override
    public void initViews(ViewGroup rootView) {
        super.initViews(rootView);
        View rightText = rootView.findViewById(R.id.title_right_text);
        if (rightText != null) {
            rightText.setVisibility(View.GONE);
        }
    }
}
