/*
 * Builds the path of a liquid surface inside a circle. A level from 0 to 100 picks a horizontal
 * chord, the arc below that chord forms the bowl, and a sine wave shifted by the given phase is
 * traced along the chord. The same Path instance is reset and returned on every call.
 */
package com.pp.assistant.view.cleaningball;

import android.graphics.Path;
import android.graphics.RectF;

public final class WavePathBuilder {

    private int level;
    private PPWaveRectF cachedWave;
    private final RectF cachedOval = new RectF();
    private Path path = new Path();

    public final Path buildWavePath(int level, RectF oval, float phase) {
        path.reset();
        PPWaveRectF newWave;
        // The chord geometry is cached by level and oval, so it is rebuilt when either changes.
        if (this.level == level && this.cachedWave != null && this.cachedOval.equals(oval)) {
            newWave = this.cachedWave;
        } else {
            this.level = level;
            this.cachedOval.set(oval);
            // angle of the water level on the circle, from -PI/2 (empty) to PI/2 (full)
            double radisl = Math.PI * (level / 100f) - Math.PI / 2;
            float radisr = oval.width() / 2;
            float radisy = oval.centerX();
            float radisz = oval.bottom;
            // offsety is half the chord length and offsetz is the height of the level above the
            // centre; top is measured up from the oval's bottom. Example: level 50 gives angle 0,
            // a chord as wide as the oval and a top at bottom minus the radius, which is the
            // centre line.
            float offsety = (float) (Math.cos(radisl) * radisr);
            float offsetz = (float) (Math.sin(radisl) * radisr);
            float right = radisy + offsety;
            float left = radisy - offsety;
            float top = offsetz + radisr;
            top = radisz - top;
            float bottom = radisz;
            PPWaveRectF wave = this.cachedWave = new PPWaveRectF(left, top, right, bottom);

            // forIn is the chord's distance below the centre as a fraction of the radius. Its asin
            // gives the arc's start angle in degrees, and 180 - 2*angle sweeps to the mirrored
            // point.
            float forIn = (cachedWave.top - oval.centerY()) / (oval.width() / 2);
            float angle = (float) Math.toDegrees(Math.asin(forIn));
            float sweep = 180 - ((angle) * 2);
            wave.angleStart = angle;
            wave.angleSweep = sweep;
            newWave = wave;
        }
        path.moveTo(newWave.right, newWave.top);
        float waveWidth = newWave.width();

        RectF bounds = new RectF(oval);
        int waveHeight =  5;
        // period is chosen so that one sine cycle spans 1.5 chord widths.
        double period = (Math.PI * 2) / (1.5f * waveWidth);

        // The arc is anchored at the wave's height at the left end, where the sine argument is
        // just phase. The value is clamped to -1..1 so that asin stays defined when a crest passes
        // the circle's top or bottom.
        float forIn = ((float) (newWave.top + waveHeight * Math.sin(period * (newWave.left - newWave.left) + phase)) - oval.centerY()) / (oval.width() / 2);
        if (forIn > 1) {
            forIn = 1;
        } else if (forIn < -1) {
            forIn = -1;
        }
        float angle = (float) Math.toDegrees(Math.asin(forIn));
        float sweep = 180 - ((angle) * 2);
        path.addArc(bounds, angle, sweep);
        waveHeight = 5;
        // The wave is sampled every 5 px from left to right, and sampled points that fall outside
        // the circle are skipped.
        for (float pointer = newWave.left + waveHeight; pointer < newWave.right; pointer += waveHeight) {
            float pointerY = (float) (newWave.top + waveHeight * Math.sin(period * (pointer - newWave.left) + phase));
            float offset = oval.centerX();
            double deltaY = Math.pow(pointer - offset, 2) + Math.pow(pointerY - oval.centerY(), 2);
            if (deltaY < Math.pow(oval.width() / 2, 2)) {
                path.lineTo(pointer, pointerY);
            }
        }

        // Returns the wave to the chord's right end, near where the arc began.
        path.lineTo(newWave.right, newWave.top);
        return path;
    }
}
