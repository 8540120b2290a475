package com.lib.widgets.relativelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * A container of word tags. A click on a tag is reported with the tag's type and view.
 */
public class AdjustTextViewContainer extends RelativeLayout {

    public interface OnTagClickListener {
        void onTagClick(int type, View view);
    }

    public AdjustTextViewContainer(Context context) {
        super(context);
    }

    public AdjustTextViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
