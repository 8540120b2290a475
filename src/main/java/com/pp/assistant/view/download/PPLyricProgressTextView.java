/*
 * Draws the label text in two colors split at the current progress. onDraw builds a horizontal
 * LinearGradient from colors with both stops at progress / 100, so with CLAMP the text left of the
 * split takes colors[0] and the rest colors[1]. setProgress moves the stops, setTextColors
 * supplies the pair, and setNeedTwoColor turns the split off.
 */
package com.pp.assistant.view.download;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * 带进度条和多颜色渐变的TextView
 */
public class PPLyricProgressTextView extends PPProgressTextView {

    protected Shader gradientShader; //渐变shader
    protected Paint rectPaint; //画矩形条用的画笔
    protected int[] colors; //渐变Shader的颜色
    protected float[] positions; //渐变Shader的停靠点
    //是否需要两种颜色.
    protected boolean needTwoColor = true;

    public float getProcess(){
        return this.progress;
    }

    @Override
    protected Paint getRectPaint() {
        if (rectPaint == null) {
            rectPaint = new Paint();
            rectPaint.setAntiAlias(true);
            rectPaint.setFilterBitmap(true);
        }
        return rectPaint;
    }

    public PPLyricProgressTextView(Context context) {
        this(context, null);
    }

    public PPLyricProgressTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if(colors != null && positions != null && needTwoColor){
            // Rebuilt on every draw across the canvas width: with width 200 and progress 40, the
            // color changes at x = 80. colors must hold exactly two entries to match the two
            // positions.
            gradientShader = new LinearGradient(0, 0, canvas.getWidth(), 0, colors, positions, Shader.TileMode.CLAMP);
            getPaint().setShader(gradientShader);
        } else {
            getPaint().setShader(null);
        }
        super.onDraw(canvas);
    }

    public void setNeedTwoColor(boolean needTwoColor) {
        this.needTwoColor = needTwoColor;
    }

    @Override
    public void setProgress( float process ) {
        // Both stops sit at the same point, giving a hard edge rather than a blend.
        positions = new float[]{process / 100f, process / 100f};
        super.setProgress(process);
    }

    @Override
    public void setTextColor(int color) {
        // Outside the range above 0 up to 100 the positions are dropped, so onDraw clears the
        // shader and the plain color shows; within that range the split survives the color change.
        if(progress <=0 || progress > 100){
            positions = null;
        }
        super.setTextColor(color);
    }


    public void setTextColors(int[] colors) {
        this.colors = colors;
    }
}
