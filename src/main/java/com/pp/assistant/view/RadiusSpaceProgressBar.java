/*
 * Shows a drawable, picked by percent, through a grey rounded rectangle filling the whole view,
 * with a plain rectangle drawn in CLEAR mode cutting the grey away from the left up to the
 * percent. Bitmaps are built once in onLayout and reused by every onDraw, and setPresent sets the
 * percent and redraws.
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

public class RadiusSpaceProgressBar extends View {

	public RadiusSpaceProgressBar(Context context) {
		this(context,null);
	}

	public RadiusSpaceProgressBar(Context context, AttributeSet attrs) {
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

	public RadiusSpaceProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		context = getContext();
		if (attrs!=null) {
			// Reads the PPSpaceProgressBar attribute set with the same indexes: drawables at 0 to
			// 2, radius at 3 and colour at 4.
			TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.PPSpaceProgressBar);
			lowDrawable = ta.getDrawable(0);
			midDrawable = ta.getDrawable(1);
			highDrawable = ta.getDrawable(2);
			// Without attributes the radius is 12 dp in pixels; from attributes the default is 12
			// raw pixels.
			radius = (int) ta.getDimension(3,12);
			progressColor = ta.getColor(4,Color.parseColor("#bcc6c6"));
			ta.recycle();
		} else {
			radius = DisplayUtil.dpToPx(12);
			progressColor = Color.parseColor("#bcc6c6");
		}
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
		// In the layout editor only the white background set in the constructor appears.
		if (!isInEditMode()) {

			canvas.drawColor(Color.WHITE);
			if (percent < 70) {
				lowDrawable.draw(canvas);
			} else if (percent >= 85) {
				highDrawable.draw(canvas);
			} else {
				midDrawable.draw(canvas);
			}

			// CLEAR acts only on this layer, so the white fill and the drawable beneath survive
			// and show where the grey is cut.
			int count = canvas.saveLayer(0, 0, barWidth, barHeight,
					null, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG
							| Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
							| Canvas.FULL_COLOR_LAYER_SAVE_FLAG
							| Canvas.CLIP_TO_LAYER_SAVE_FLAG);
			// For example, percent 50 and width 200 give 100. The clear rect spans -100 to 100, so
			// the drawable shows on the left half.
			int progressRight = percent * barWidth / 100;
			canvas.drawBitmap(roundBitmap, 0,0, paint);
			paint.setXfermode(new PorterDuffXfermode(
					android.graphics.PorterDuff.Mode.CLEAR));
			canvas.drawBitmap(clearBitmap, progressRight - barWidth,0, paint);
			// Reset so the grey bitmap is drawn normally on the next pass.
			paint.setXfermode(null);
			canvas.restoreToCount(count);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Sizes and bitmaps are fixed on the first changed layout; later layouts reuse them.
		if (changed && !boundsReady) {
			barWidth = getMeasuredWidth();
			barHeight = getMeasuredHeight();
			if (barHeight < radius) {
				barHeight = radius;
			}
			rect.set(0, 0, barWidth, barHeight);
			lowDrawable.setBounds(rect);
			midDrawable.setBounds(rect);
			highDrawable.setBounds(rect);

			// A grey bar with all four corners rounded.
			Bitmap roundBitmap = Bitmap.createBitmap(barWidth, barHeight, Bitmap.Config.ARGB_8888);
			Canvas roundCanvas = new Canvas(roundBitmap);
			Paint roundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			roundPaint.setColor(progressColor);
			rectF.set(0, 0, barWidth, barHeight);
			roundCanvas.drawRoundRect(rectF, radius, radius, roundPaint);
			this.roundBitmap = roundBitmap;

			// The cutter is a plain rectangle, so the cut edge at progressRight is straight while
			// the bar's right end stays round.
			Bitmap clearBitmap = Bitmap.createBitmap(barWidth, barHeight, Bitmap.Config.ARGB_8888);
			Canvas clearCanvas = new Canvas(clearBitmap);
			Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			clearPaint.setColor(progressColor);
			rectF.set(0, 0, barWidth, barHeight);
			clearCanvas.drawRect(rectF, clearPaint);
			this.clearBitmap = clearBitmap;

			boundsReady = true;
		}
	}


	/**
	 * Expects 0 to 100: negative values cut nothing, and 100 or more cut the whole bar.
	 */
	public void setPresent(int percent) {
		this.percent = percent;
		invalidate();
	}
}
