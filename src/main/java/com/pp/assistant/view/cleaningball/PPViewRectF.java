/*
 * A RectF anchored at the origin with the given width and height, plus padding fields settable
 * only within this package. toShortString puts the four paddings in front of RectF's short form.
 */
package com.pp.assistant.view.cleaningball;

import android.graphics.RectF;

/**
 * 用于记录了画布的区域大小和padding
 */
public class PPViewRectF extends RectF {

    int paddingLeft;
    int paddingRight;
    int paddingTop;
    int paddingBottom;
    
    public PPViewRectF(float width, float height) {
        super(0, 0, width, height);
    }

    public String toShortString() {
        String superStr = super.toShortString();
        StringBuilder sb = new StringBuilder();
        // Each padding is preceded by an opening bracket and only the last is followed by a
        // closing one. For example, paddings 1, 2, 3, 4 on a 100 x 50 rect give [1,[2,[3,[4],[0.0,
        // 0.0][100.0, 50.0].
        sb.append("[").append(paddingLeft).append(",")
        .append("[").append(paddingTop).append(",")
        .append("[").append(paddingRight).append(",")
        .append("[").append(paddingBottom).append("]").append(",")
        .append(superStr);
        return sb.toString();
    }
}
