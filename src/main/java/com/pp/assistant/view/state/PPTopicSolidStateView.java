/*
 * Topic variant of the solid app state view. Its error state shows the state_view label instead of
 * install-failed, and its progress view fills its parent.
 */
package com.pp.assistant.view.state;

import android.content.Context;
import android.util.AttributeSet;

import com.pp.assistant.R;
import com.pp.assistant.view.download.PPProgressTextView;

public class PPTopicSolidStateView extends PPSolidAppStateView {
    public PPTopicSolidStateView(Context context) {
        super(context);
    }

    public PPTopicSolidStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected final void showErrorState() {
        super.showErrorState();
        stateTextView.setText(R.string.state_view);
    }

    @Override
    protected final void bindProgressView(PPProgressTextView pPProgressTextView) {
        super.bindProgressView(pPProgressTextView);
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT. Both sizes are set after the parent binds the
        // view, so they take effect over its values.
        pPProgressTextView.getLayoutParams().width = -1;
        pPProgressTextView.getLayoutParams().height = -1;
    }
}
