package com.pp.assistant.view.base;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ListView;

/**
 * The app's ListView: it also tells how far the list has scrolled from its top, from the heights
 * of the rows it has laid out.
 */
public class PPBaseListView extends ListView {

    private final SparseIntArray rowHeights = new SparseIntArray();

    public PPBaseListView(Context context) {
        super(context);
    }

    public PPBaseListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PPBaseListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Pixels scrolled from the top: the heights of the rows above the first visible one (as last
     * laid out) plus how far that row is scrolled out. 0 while nothing is laid out.
     */
    public int getListViewScrollY() {
        View first = getChildAt(0);
        if (first == null) {
            return 0;
        }
        final int firstPosition = getFirstVisiblePosition();
        for (int i = 0; i < getChildCount(); i++) {
            rowHeights.put(firstPosition + i, getChildAt(i).getHeight() + getDividerHeight());
        }
        int scrollY = -first.getTop() + getPaddingTop();
        for (int i = 0; i < firstPosition; i++) {
            scrollY += rowHeights.get(i, first.getHeight());
        }
        return scrollY;
    }

    /**
     * Forgets the row heights, for when the rows change.
     */
    protected void clearRowHeights() {
        rowHeights.clear();
    }
}
