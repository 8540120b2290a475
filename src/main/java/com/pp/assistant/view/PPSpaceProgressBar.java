/*
 * Shows a drawable through a grey rounded bar whose left part is cut away in proportion to the
 * percent. The constructor gathers drawables, corner radius and grey colour, onLayout fixes sizes
 * and builds two rounded bitmaps once, and onDraw composites them in an offscreen layer;
 * setPresent stores the percent and redraws.
 */
package com.pp.assistant.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.lib.common.tool.DisplayUtil;
import com.pp.assistant.R;

/**
 * Picks a drawable by percent: below 70 it is low, 70 to 84 mid, and 85 and up high. A grey
 * rounded bar then covers it, with the part from 0 to progressRight cleared.
 */
public class PPSpaceProgressBar extends View {

	public PPSpaceProgressBar(Context context, AttributeSet attrs) {
		this(context,attrs, 0);
	}

	private Drawable lowDrawable;
	private Drawable midDrawable;
	private Drawable highDrawable;
	private Bitmap roundBitmap;
	private Bitmap clearBitmap;
	private Rect rect;
	private RectF rectF;
	private Paint paint;
	private int barWidth;
	private int barHeight;
	private int radius;
	private int progressColor;
	private int percent;

	public PPSpaceProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		context = getContext();
		if (attrs!=null) {
			TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.PPSpaceProgressBar);
			lowDrawable = ta.getDrawable(0);
			midDrawable = ta.getDrawable(1);
			highDrawable = ta.getDrawable(2);
			// From attributes the default radius is 12 raw pixels; without attributes it is 12 dp
			// converted to pixels.
			radius = (int) ta.getDimension(3,12);
			progressColor = ta.getColor(4,Color.parseColor("#bcc6c6"));
			ta.recycle();
		} else {
			radius = DisplayUtil.dpToPx(12);
			progressColor = Color.parseColor("#bcc6c6");
		}
		// Each drawable not set in the layout falls back to a built-in resource, so none is null
		// when drawing.
		if(lowDrawable == null) {
			lowDrawable = context.getResources().getDrawable(R.drawable.pp_appmanager_speedbox_junk);
		}
		if(midDrawable == null) {
			midDrawable = context.getResources().getDrawable(R.drawable.pp_appmanager_speedbox_useful);
		}
		if(highDrawable == null) {
			highDrawable = context.getResources().getDrawable(R.drawable.pp_appmanager_speedbox_using);
		}
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(progressColor);
		paint.setStrokeWidth(0);
		paint.setStyle(Paint.Style.FILL);
		rect = new Rect();
		rectF = new RectF();
		setBackgroundColor(Color.WHITE);
	}

	private boolean boundsReady;

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// In the layout editor only the inherited white background is drawn.
		if (!isInEditMode()) {

			canvas.drawColor(Color.WHITE);
			if (percent < 70) {
				lowDrawable.draw(canvas);
			} else if (percent >= 85) {
				highDrawable.draw(canvas);
			} else {
				midDrawable.draw(canvas);
			}

			// The offscreen layer keeps CLEAR from wiping the white fill and the drawable already
			// on the canvas; it removes only grey drawn inside the layer.
			int count = canvas.saveLayer(0, 0, barWidth, barHeight,
					null, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG
							| Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
							| Canvas.FULL_COLOR_LAYER_SAVE_FLAG
							| Canvas.CLIP_TO_LAYER_SAVE_FLAG);
			// For example, percent 40 and width 300 give 120. clearBitmap then spans -180 to 120,
			// so the drawable shows from 0 to 120.
			int progressRight = percent * barWidth / 100;
			canvas.drawBitmap(roundBitmap, 0,barHeight / 2 - radius, paint);
			paint.setXfermode(new PorterDuffXfermode(
					android.graphics.PorterDuff.Mode.CLEAR));
			canvas.drawBitmap(clearBitmap, progressRight - barWidth,barHeight/2-radius, paint);
			// Reset, or the grey bitmap drawn with this paint on the next pass would clear as
			// well.
			paint.setXfermode(null);
			canvas.restoreToCount(count);
		}
	}

	private Bitmap createRoundBitmap() {
		Bitmap roundBitmap = Bitmap.createBitmap(barWidth, radius * 2, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(roundBitmap);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(progressColor);
		rectF.set(0, 0, barWidth, radius * 2);
		canvas.drawRoundRect(rectF, radius, radius, paint);
		return roundBitmap;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Runs once, on the first changed layout; later size changes keep the first sizes.
		if (changed && !boundsReady) {
			barWidth = getMeasuredWidth();
			barHeight = getMeasuredHeight();
			if (barHeight < radius) {
				barHeight = radius;
			}

			// A strip 2 * radius tall centred in the view: height 40 and radius 12 give 8 to 32.
			rect.set(0, barHeight / 2 - radius, barWidth, barHeight / 2 + radius);

			lowDrawable.setBounds(rect);
			midDrawable.setBounds(rect);
			highDrawable.setBounds(rect);

			roundBitmap = createRoundBitmap();
			// Two equal bitmaps: one draws the grey bar, and the other, drawn with CLEAR, cuts it.
			clearBitmap = createRoundBitmap();
			boundsReady = true;
		}
	}


	/**
	 * Meant for 0 to 100: a negative value clears nothing, and any value of 100 or more clears the
	 * whole bar.
	 */
	public void setPresent(int percent) {
		this.percent = percent;
		invalidate();
	}
}
