/*
 * Paints the cleaning ball on a canvas. It draws a dark filled disc; while the state is animating
 * it adds two phase-shifted wave paths and the centred percent text; it then draws an outer ring
 * and a translucent border ring. init must run before draw, because it creates every paint and
 * captures the state's bounds as the circle to draw. Each draw call advances both wave phases by
 * 0.09, so one call is one animation step.
 */
package com.pp.assistant.view.cleaningball;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.lib.common.tool.DisplayUtil;

public final class CleaningBallPainter implements BallPainter {
    private static int maxAlpha = 100;
    /**
     * Alpha for the front wave. The back wave uses waveAlpha, so the two layers differ in opacity.
     */
    private static int fullAlpha = 200;
    private static int waveAlpha = 180;

    private WavePathBuilder ballView;

    private int ringWidth = 5;
    private int ringGap = 5;
    private Paint outerRingPaint;
    private Paint borderPaint;
    private Paint fillPaint;
    private Paint waveFillPaint;

    private float waveOffsetBack = 0;
    private float wavePhase;
    private Paint wavePaint;

    private int textSize = DisplayUtil.dpToPx(24);

    private int unitTextSize = DisplayUtil.dpToPx(10);

    private int waveColor = 0xcc000000;

    RectF lastSize;

    private TextPaint percentPaint;
    private TextPaint unitPaint;

    @Override
    public final void init(Context context, BallState state) {
        // Only the reference is kept, so later changes to state.bounds move the drawn ball.
        lastSize = state.bounds;
        ballView = new WavePathBuilder();
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(waveColor);
        waveFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        waveFillPaint.setStyle(Paint.Style.FILL);
        waveFillPaint.setColor(0xff00ff00);
        waveFillPaint.setAlpha(waveAlpha);
        wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        wavePaint.setStyle(Paint.Style.FILL);
        wavePaint.setColor(0xff00ff00);
        wavePaint.setAlpha(fullAlpha);
        Paint boundPaint = new Paint();
        boundPaint.setColor(0xffff0000);
        boundPaint.setStrokeWidth(1);
        borderPaint = new Paint();
        borderPaint.setColor(0x66FFFFFF);
        borderPaint.setStrokeWidth(ringGap);
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        outerRingPaint = new Paint();
        outerRingPaint.setColor(waveColor);
        outerRingPaint.setStrokeWidth(ringWidth);
        outerRingPaint.setAntiAlias(true);
        outerRingPaint.setStyle(Paint.Style.STROKE);
        percentPaint = new TextPaint();
        percentPaint.setTypeface(Typeface.DEFAULT_BOLD);
        percentPaint.setTextSize(textSize);
        percentPaint.setColor(0xffffffff);
        percentPaint.setAntiAlias(true);
        unitPaint = new TextPaint();
        unitPaint.setTextSize(unitTextSize);
        unitPaint.setColor(0xffffffff);
        unitPaint.setAntiAlias(true);
        // The front wave starts half a cycle from the back wave, whose offset starts at 0, so the
        // two layers begin out of step.
        wavePhase = (float) Math.PI;
    }

    @Override
    public final void draw(Canvas canvas, BallState state) {
        canvas.drawCircle(lastSize.centerX(), lastSize.centerY(),
                lastSize.width() / 2,
                fillPaint);
        if (state.isAnimating()) {
            int per = state.percent;
            // Both phases wrap to 0 once they pass 2*PI, which keeps the sine argument small.
            wavePhase += 0.09f;
            if (wavePhase > Math.PI * 2) {
                wavePhase = 0;
            }
            waveOffsetBack += 0.09f;
            if (waveOffsetBack > Math.PI * 2) {
                waveOffsetBack = 0;
            }
            // The colour follows state.state. Values up to 80 pick the green wave and values of 81
            // and above pick the orange one; the alphas are set again on every frame.
            int lastProgress = state.state;
            if (lastProgress < 61) {
                wavePaint.setColor(0xff22c485);
                waveFillPaint.setColor(0xff22c485);
                wavePaint.setAlpha(fullAlpha);
                waveFillPaint.setAlpha(waveAlpha);
            } else if (lastProgress < 81) {
                wavePaint.setColor(0xff22c485);
                waveFillPaint.setColor(0xff22c485);
                wavePaint.setAlpha(fullAlpha);
                waveFillPaint.setAlpha(waveAlpha);
            } else {
                wavePaint.setColor(0xfff06f37);
                waveFillPaint.setColor(0xfff06f37);
                wavePaint.setAlpha(fullAlpha);
                waveFillPaint.setAlpha(waveAlpha);
            }
            // The level used for the wave is capped at 80, and while waiting it is raised to at
            // least 20. Example: percent 95 draws the wave at 80, but the text still shows 95.
            if (per > 80) {
                per = 80;
            } else if (per < 20 && state.isWaiting()) {
                per = 20;
            }
            // The back layer is drawn first and the front layer over it, at the same level and a
            // different phase. buildWavePath reuses one Path, so each result has to be drawn
            // before the next call.
            canvas.drawPath(ballView.buildWavePath(per, lastSize, waveOffsetBack), waveFillPaint);
            canvas.drawPath(ballView.buildWavePath(per, lastSize, wavePhase), wavePaint);
            {
                String text = String.valueOf(state.percent);
                float textWidth = percentPaint.measureText(text);
                // totalHeight runs from the top of the large digits to the bottom of the small
                // unit text, and the baseline centres that block vertically on the ball.
                float totalHeight = unitPaint.descent() - percentPaint.ascent();
                float percentBaseX = lastSize.centerX() - textWidth / 2;
                float percentBaseY = lastSize.centerY() + totalHeight / 2 - unitPaint.descent();
                canvas.drawText(text, percentBaseX, percentBaseY, percentPaint);
                String unitText = "%";
                // The percent sign starts right after the digits. Its baseline works out to the
                // digits' top plus the unit text's full height, so the sign hangs near the top of
                // the number.
                canvas.drawText(unitText, percentBaseX + textWidth,
                        percentBaseY - totalHeight + unitPaint.descent() + (unitPaint.descent() - unitPaint.ascent()),
                        unitPaint);
            }
        }
        // ringWidth/2 and ringGap/2 are integer halves, both 2. With radius r the dark ring covers
        // r-0.5 to r+4.5 and the border covers r+4.5 to r+9.5, so the two rings touch.
        canvas.drawCircle(lastSize.centerX(), lastSize.centerY(), lastSize.width() / 2 + ringWidth / 2, outerRingPaint);
        canvas.drawCircle(lastSize.centerX(), lastSize.centerY(), lastSize.width() / 2 + ringWidth + ringGap / 2, borderPaint);
    }
}
