/*
 * A RectF that also carries a package-visible start angle and sweep angle; toString prints the
 * four edges and both angles.
 */
package com.pp.assistant.view.cleaningball;

import android.graphics.RectF;

/**
 * 扩展RectF,使之包含角度信息
 */
public class PPWaveRectF extends RectF {
    float angleStart;
    float angleSweep;

    public PPWaveRectF(float l, float t, float r, float b) {
        super(l, t, r, b);
    }

    public String toString() {
        return String.format("[%f,%f] - [%f,%f] - angel[%f,%f]", left, top,
                right, bottom, angleStart, angleSweep);
    }
}
