/*
 * Draws outlined text into an off-screen bitmap sized to the view and shows that bitmap in place
 * of normal TextView drawing. Text changes and size changes mark the bitmap dirty so that onDraw
 * re-renders it before drawing; while the view has no positive size there is no bitmap and default
 * drawing is used.
 */
package com.pp.assistant.view.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.pp.assistant.R;
import com.pp.assistant.view.font.FontTextView;

public class PPStrokedTextView extends FontTextView {

	public PPStrokedTextView(Context context) {
		super(context);
		initAttributes(context, null, 0);
	}

	public PPStrokedTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(context, attrs, 0);
	}

	public PPStrokedTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(context, attrs, defStyle);
	}
	
	private int strokeColor;
	private float strokeWidth;
	private int textColor;
	
	private void initAttributes(Context ctx, AttributeSet attrs, int defStyle){
		TypedArray a = ctx.obtainStyledAttributes(attrs, R.styleable.PPStrokedTextView, defStyle, 0);
		// styleable indices: 0 stroke color, 1 text color, 2 stroke width
		strokeColor = a.getColor(0, Color.BLACK);
		strokeWidth = a.getFloat(2, 0);
		textColor = a.getColor(1, Color.WHITE);
        a.recycle();
        
        dirty = true;
        paint.setAntiAlias(true);
        // Fill-and-stroke lets one paint do both passes: the stroke pass widens the glyphs and the
        // later zero-width pass fills them.
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
	}
	
	private final Paint paint = new Paint();
	private final Canvas canvas = new Canvas();
	/**
	 * Cache of the rendered text; null while the view has no positive size.
	 */
	private Bitmap bitmap;
	private boolean dirty;	// when true, re-render bitmap
	
	@Override
	protected void onDraw(Canvas canvas) {
		if(bitmap != null){
			if(dirty){
				updateBitmap();
			}
			canvas.drawBitmap(bitmap, 0, 0, paint);
		}else{
			super.onDraw(canvas);
		}
	}
	
	private void updateBitmap(){
		int measuredWidth = getMeasuredWidth();
		int measuredHeight = getMeasuredHeight();
		String text = getText().toString();
		Rect ascent = new Rect();
		Paint iconPaint = getPaint();

		paint.setTextSize(getTextSize());
		// Half the stroke width is added since the outline reaches beyond the glyphs: width 50.2
		// and stroke 3 give ceil(51.7) = 52.
		int textWidth = (int) Math.ceil(paint.measureText(text) + strokeWidth / 2);
		// The bounds of "x" from the view's own paint give the x-height used to center the
		// baseline.
		iconPaint.getTextBounds("x" , 0, 1, ascent);
		canvas.setBitmap(bitmap);
		// Clears the reused bitmap so earlier text does not show through.
		canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		
		int iconLeft;
		int iconTop;
		int textX;
		int baselineY;
		
		//画复合图标，均从左上内边距处开始
        iconLeft = getPaddingLeft(); 
        iconTop = getPaddingTop();
        Drawable[] iconds = this.getCompoundDrawables();
        // Every non-null compound drawable is drawn at the same top-left padding corner, so they
        // overlap.
        for (int i = 0; i < iconds.length; i++) {
			if (iconds[i] != null) {
				iconds[i].setBounds(iconLeft,
						iconTop, 
						iconLeft + iconds[i].getIntrinsicWidth(),
						iconTop + iconds[i].getIntrinsicHeight());
				iconds[i].draw(canvas);
			}
		}
		
		//画text
        textX = (measuredWidth - getPaddingRight()) - textWidth;
        // Centers the x-height band: height 60 and x-height 20 give baseline 40.
        baselineY = (measuredHeight + ascent.height()) / 2;
        
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(strokeColor);
        paint.setTextSize(getTextSize());
        // The outline goes first so that the fill drawn next covers its inner half.
        canvas.drawText(text, textX, baselineY, paint);
        
        paint.setStrokeWidth(0);
        paint.setColor(textColor);
        canvas.drawText(text, textX, baselineY, paint);
        
		dirty = false;
	}
	
	@Override
	protected void onTextChanged(CharSequence text, int start, int before, int after) {
		super.onTextChanged(text, start, before, after);
		dirty = true;
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if(w > 0 && h > 0){
			dirty = true;
			bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		}else{
			bitmap = null;
		}
	}
	
}
