/*
 * Item view that adds a rank label to PPAppItemStateView: bindViews finds the label, and setTag
 * writes a one-based rank derived from the tag.
 */
package com.pp.assistant.view.state.item;

import com.pp.assistant.R;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class PPAppCustomRankItemStateView extends PPAppItemStateView {
    protected TextView rankView;

    public PPAppCustomRankItemStateView(Context context) {
        super(context);
    }

    public PPAppCustomRankItemStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected final void bindViews() {
        super.bindViews();
        // setTag writes into rankView, so bindViews must have run before any tag is set.
        this.rankView = (TextView) findViewById(R.id.rank_text);
    }

    // the tag holds the zero-based position; the rank shown starts at 1
    @Override
    public void setTag(Object tag) {
        super.setTag(tag);
        // The tag must be a non-null Integer: any other object fails the cast, and null fails on
        // intValue. For example, a tag of 2 shows "3".
        Integer position = (Integer) tag;
        this.rankView.setText(new StringBuilder().append(1 + position.intValue()).toString());
    }
}
