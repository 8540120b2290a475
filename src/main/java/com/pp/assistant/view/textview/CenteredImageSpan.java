/*
 * Draws an image span centered vertically on the text's ascent-to-descent band, and lifts it where
 * needed so it never passes the line's bottom.
 */
package com.pp.assistant.view.textview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 将图片相对文字垂直居中绘制，且不超出行底部
 */
public final class CenteredImageSpan extends ImageSpan {
    public CenteredImageSpan(Drawable d) {
    	super(d);
    }

    @Override
    public final void draw(Canvas canvas, CharSequence text, int start, int end, float left, int top, int y,
        int bottom, Paint paint) {
    	Drawable drawable = getDrawable();

		Paint.FontMetricsInt fm = paint.getFontMetricsInt();
		// This is the midpoint of y+ascent and y+descent minus half the drawable height: y=40,
		// ascent=-30, descent=8 and height 20 give 29-10=19.
		int transY = (y + (y + fm.descent) + fm.ascent) / 2 - drawable.getBounds().bottom / 2;
		transY = transY > bottom - drawable.getBounds().bottom ? bottom - drawable.getBounds().bottom : transY;

		canvas.save();
		canvas.translate(left, transY);
		drawable.draw(canvas);
		canvas.restore();
    }
}
