package com.pp.assistant.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;

/**
 * A card in a list. In list mode, the first card of a section keeps a gap above it that parts it
 * from the section before; the other cards sit right under the one above.
 */
public class AdCardView extends LinearLayout {

    private final int sectionGap;
    private boolean inListMode;

    public AdCardView(Context context) {
        this(context, null);
    }

    public AdCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        sectionGap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                getResources().getDisplayMetrics());
    }

    public void setInListMode(boolean inListMode) {
        this.inListMode = inListMode;
    }

    public void setFirstInSection(boolean first) {
        int top = inListMode && first ? sectionGap : 0;
        setPadding(getPaddingLeft(), top, getPaddingRight(), getPaddingBottom());
    }
}
