/*
 * Holds the drawing state of the cleaning ball: a square bounds box centred in the container's
 * padded area, a wave phase, the percent shown and a status code. The constructor places the box
 * inside both paddings. isAnimating and isWaiting read status, which resetStatus puts at 2, the
 * waiting value.
 */
package com.pp.assistant.view.cleaningball;

import android.graphics.RectF;

public final class BallState {
    RectF bounds;
    PPViewRectF container;
    float phase = 0F;
    public int status;
    public int maxStatus;
    int percent;
    int state;

    private int outerPadding = 5;
    private int innerPadding = 5;

    public BallState(PPViewRectF container) {
        this.container = container;
        percent = 0;
        resetStatus();
        bounds = new RectF();
        int offset = outerPadding + innerPadding;
        // hw and hh are the half-width and half-height of the padded area minus both paddings, and
        // the smaller becomes the radius. Example: a 200x100 area gives hw 90, hh 40 and radius
        // 40, so the else branch centres an 80-wide box horizontally.
        float hw = (container.width() - container.paddingLeft - container.paddingRight) / 2 - offset;
        float hh = (container.height() - container.paddingTop - container.paddingBottom) / 2 - offset;
        float radis = Math.min(hw, hh);
        if (hw <= hh) {
            bounds.left = container.paddingLeft + offset;
            bounds.right = bounds.left + radis * 2;
            bounds.top = container.paddingTop + hh - radis + offset;
            bounds.bottom = bounds.top + radis * 2;
        } else {
            bounds.top = container.paddingTop + offset;
            bounds.bottom = bounds.top + radis * 2;
            bounds.left = container.paddingLeft + hw - radis + offset;
            bounds.right = bounds.left + radis * 2;
        }
    }

    public final void resetStatus() {
        status = 2;
        maxStatus = 34;
    }

    /**
     * Status 1 to 15 counts as animating, which includes the waiting status 2.
     */
    public final boolean isAnimating() {
        return this.status > 0 && this.status < 16;
    }

    public final boolean isWaiting() {
        return this.status == 2;
    }
}
