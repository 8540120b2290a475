/*
 * Draws a filled right triangle in the view's top-left corner and writes text along its
 * hypotenuse. Both legs of the triangle equal the shorter of the measured width and height, so a
 * 60 by 40 view gets a 40-pixel triangle with corners at (0,0), (0,40) and (40,0). The XML
 * constructor reads the text, size, colours, paddings and style straight from android-namespace
 * attribute strings, and initPaint then copies size and style into a single shared Paint. onDraw
 * rebuilds both paths on every frame and recolours that paint twice, background first and text
 * second. So the colour setters only store a value and invalidate, while the size and style
 * setters must also update the paint.
 */
package com.lib.widgets.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.lib.common.tool.DisplayUtil;
import com.pp.assistant.PPApplication;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/** 
 * 
 * 角标TextView
 *  
 */  
public class CornerTextView extends View{

	
	/**
	 * Held in pixels, and it is the value given to Paint.setTextSize, so it must be changed
	 * through setTextSize to stay in step with the paint.
	 */
	private float textSize; // 文字大小
 
    /**
     * Passed to drawTextOnPath as the vertical offset, which moves the text perpendicular to the
     * hypotenuse.
     */
    private float ctPaddingBottom=0.0f; // 为像素
    @Deprecated
    private float ctPaddingLeft; // 为像素

    /**
     * A Typeface style constant such as Typeface.BOLD, combined with the default typeface in
     * initPaint and in setTextStyle.
     */
    private int textStyle;
	
	private String text="";
	
	/**
	 * Runs from the bottom-left to the top-right end of the hypotenuse.
	 */
	private Path wordsPath;
	
	private Path trianglePath;

	/**
	 * Applied to the shared paint just before the text is drawn.
	 */
	private int textColor; // 字体颜色
	
	/**
	 * Applied to the shared paint just before the triangle is drawn.
	 */
	private int backgColor; // 背景颜色
	
	/**
	 * One paint serves both the triangle and the text.
	 */
	private Paint paint;
	
	/**
	 * Uses fixed defaults: black text on gray, the reverse of the XML constructor's fallbacks of
	 * gray text on black.
	 */
	public CornerTextView(Context context) {
		super(context);
		
		textSize=14.0f;
		textColor=Color.BLACK;
		backgColor=Color.GRAY;
		ctPaddingLeft=0.0f;
		ctPaddingBottom=0.0f;
		textStyle=Typeface.NORMAL;
		text="";
		
		this.initPaint();
	}
	
	/**
	 * Each attribute is read as a raw string, and its form picks a branch. A null value falls back
	 * to a default, a leading @ marks a resource reference resolved through getResources, and
	 * anything else is parsed as a literal. attrs is read directly, so it must not be null.
	 */
	public CornerTextView(Context context,AttributeSet attrs) {
		super(context, attrs);
		
		String tmpText=null;
		tmpText=attrs.getAttributeValue("http://schemas.android.com/apk/res/android","textSize");
		// Without a textSize attribute, the default 14 is used as raw pixels and is not scaled by
		// density.
		if (tmpText==null) {
			this.textSize=14.0f;
		}
		else if (tmpText.startsWith("@")) {
			// getDimension returns the resource value already converted to pixels.
			int textSizeId=attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android","textSize", 0);
			float reffSize=getContext().getResources().getDimension(textSizeId);
			this.textSize=reffSize;
		}
		else if (tmpText.endsWith("sp")) {
			// "12sp" at scaledDensity 2 gives 24.5 px.
			float reffSize=Float.valueOf(tmpText.split("sp")[0]);
			this.textSize=reffSize*PPApplication.getAppContext().getResources().getDisplayMetrics().scaledDensity+0.5f;
		}
		else{
			// Other units, and theme attributes, are resolved by the resources.
			TypedArray array=context.obtainStyledAttributes(attrs,new int[] {android.R.attr.textSize});
			this.textSize=array.getDimension(0,14.0f);
			array.recycle();
		}
		
		tmpText=attrs.getAttributeValue("http://schemas.android.com/apk/res/android","textColor");
		if (tmpText==null) {
			this.textColor=Color.GRAY;
		}
		else if (tmpText.startsWith("@")) {
			int colorId=attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android","textColor", 0);
			this.textColor=getContext().getResources().getColor(colorId);
		}
		else{
			// A literal must be a form that Color.parseColor accepts, such as #RRGGBB or a colour
			// name; otherwise the constructor throws IllegalArgumentException.
			this.textColor=Color.parseColor(tmpText);
		}
		
		// The background colour comes from the android color attribute and is parsed in the same
		// three ways as textColor.
		tmpText=attrs.getAttributeValue("http://schemas.android.com/apk/res/android","color");
		if (tmpText==null) {
			this.backgColor=Color.BLACK;
		}
		else if (tmpText.startsWith("@")) {
			int colorId=attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android","color", 0);
			this.backgColor=getContext().getResources().getColor(colorId);
		}
		else
			this.backgColor=Color.parseColor(tmpText);
		
		// A literal is cut at dip and then converted, so 4dip at density 2 gives 4 x 2 + 0.5 = 8.5
		// px. A plain number is also read as dip, while other suffixes such as px make
		// Float.valueOf throw.
		tmpText=attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "paddingLeft");
		if (tmpText==null)
			this.ctPaddingLeft=0.0f;
		else if (tmpText.startsWith("@")) {
			int paddingId=attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android","paddingLeft", 0);
			this.ctPaddingLeft=getContext().getResources().getDimension(paddingId);
		}
		else
			this.ctPaddingLeft=dipToPx(Float.valueOf(tmpText.split("dip")[0]).floatValue());
		
		// Parsed the same way as paddingLeft; the result becomes the text's vertical offset in
		// onDraw.
		tmpText=attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "paddingBottom");
		if (tmpText==null)
			this.ctPaddingBottom=0.0f;
		else if (tmpText.startsWith("@")) {
			int paddingId=attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android","paddingBottom", 0);
			this.ctPaddingBottom=getContext().getResources().getDimension(paddingId);
		}
		else
			this.ctPaddingBottom=dipToPx(Float.valueOf(tmpText.split("dip")[0]).floatValue());
		
		// Read as a raw int, so the attribute's flag value (normal, bold, italic) goes straight to
		// Typeface.create, matching the Typeface style constants.
		this.textStyle=attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "textStyle", Typeface.NORMAL);
		
		this.text="";
		tmpText=attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text");
		this.text=(tmpText==null?"":tmpText);
		// A text that starts with @ is taken as a string resource reference and is replaced by the
		// resolved string.
		if (this.text.startsWith("@")) {
			int tmpId=attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android","text", 0);
			this.text=getContext().getResources().getString(tmpId);
		}
		
		this.initPaint();
		
	}
	
	/**
	 * Multiplies by the app-wide display density and adds 0.5. The result stays a float, so the
	 * added 0.5 remains in the value rather than serving to round it.
	 */
	private static float dipToPx(float dip){
       return dip*PPApplication.getAppContext().getResources().getDisplayMetrics().density+0.5f;
	}

	
	private Point startPoint=new Point();
	private Point endPoint=new Point();
	
	/**
	 * Size and typeface are copied into the paint here, and again by setTextSize and
	 * setTextStyle.
	 */
	private void initPaint(){
		paint=new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(textSize);
		paint.setTypeface(Typeface.create(Typeface.DEFAULT, textStyle));

		trianglePath=new Path();
		wordsPath=new Path();
		
		// 通过反射调用 setLayerType，关闭该View的硬件加速
		Class<?> cls = this.getClass();
		// Looks up setLayerType and LAYER_TYPE_SOFTWARE on the runtime class and invokes
		// setLayerType with this paint. If either member is missing or the call fails, the
		// exception is swallowed and the view keeps its default layer.
		try {
			Method setLayerType = cls.getMethod("setLayerType",
					new Class[] {int.class,Paint.class});
			Field LAYER_TYPE_SOFTWARE = cls
					.getField("LAYER_TYPE_SOFTWARE");
			Object software = LAYER_TYPE_SOFTWARE.getInt(null);

			if (setLayerType != null)
				setLayerType.invoke(this, new Object[] { software,paint});
		} catch (NoSuchMethodException e) {
		} catch (NoSuchFieldException e) {
		} catch (IllegalAccessException e) {
		} catch (IllegalArgumentException e) {
		} catch (InvocationTargetException e) {}
	}
	
	/**
	 * The smaller of the two measured sides, which is 0 before measurement; a 60 by 40 view yields
	 * 40.
	 */
	private int getMinBorderLength(){
		return ((this.getMeasuredWidth()>this.getMeasuredHeight()) ? this.getMeasuredHeight():this.getMeasuredWidth());
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// 长度为0时不计算文字位置
		int minLength=getMinBorderLength();
		
		if (minLength!=0 && this.text!=null && this.text.length()!=0) {
			// 斜边长度的一半
			float lengthHalf=DisplayUtil.measureTextWidth(this.text, this.textSize)/2.0f;
			// 斜边的距离
			float dis2center=minLength/2-lengthHalf/(float)Math.sqrt(2);
			
			this.startPoint.x=(int) dis2center;
			this.startPoint.y=(int)(minLength-dis2center);
			
			this.endPoint.x=this.startPoint.y;
			this.endPoint.y=this.startPoint.x;
		}
		
 		minLength = getMinBorderLength();
 		// 绘制背景三角形
		paint.setColor(backgColor);
		
		// The legs run along the top and left edges, so the filled half is the one touching the
		// view's top-left corner.
		trianglePath.reset();
		trianglePath.moveTo(0.0f, 0.0f);
		trianglePath.lineTo(0.0f, minLength);
		trianglePath.lineTo(minLength, 0.0f);
		trianglePath.close();
		canvas.drawPath(trianglePath, paint);
		
		// 绘制文字
		paint.setColor(textColor);
		// With CENTER alignment and a zero horizontal offset, the text is centred at the
		// hypotenuse midpoint, which is (20,20) for a 40-pixel side.
		paint.setTextAlign(Align.CENTER);
		
		wordsPath.reset();
		// Drawing from bottom-left to top-right makes the text read upward to the right, with the
		// tops of the glyphs pointing toward the corner.
		wordsPath.moveTo(0.0f, minLength);
		wordsPath.lineTo(minLength,0.0f);
		
		// For drawTextOnPath, a positive vertical offset moves the text below the path, here away
		// from the corner. A negative ctPaddingBottom pulls the text further into the triangle.
		canvas.drawTextOnPath(text, wordsPath, 0.0f, this.ctPaddingBottom, paint);
	}
	
	/**
	 * @param mText the mText to set
	 */
	public void setText(String mText) {
		// Null is stored as an empty string, so getText does not return null after this call.
		if (mText==null) {
			mText="";
		}
		this.text = mText;
		this.requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * 保留方法，目前不做任何处理
	 * @param triangleScale the triangleScale
	 */
	public void setTriangleScale(int triangleScale) {
	}

	/**
	 * @return the paint
	 */
	public Paint getPaint() {
		return paint;
	}

	/**
	 * @param paint the paint to set
	 */
	public void setPaint(Paint paint) {
		// Replaces the paint used for both draws. textSize and textStyle are not reapplied to it,
		// so the new paint's own size and typeface apply until setTextSize or setTextStyle is
		// called.
		this.paint = paint;
		invalidate();
	}

	/**
	 * @return the textColor
	 */
	public int getTextColor() {
		return textColor;
	}

	/**
	 * @param textColor the textColor to set
	 */
	public void setTextColor(int textColor) {
		this.textColor = textColor;
		invalidate();
	}
	
	/**
	 * @return the backgColor
	 */
	public int getBackgColor() {
		return backgColor;
	}

	/**
	 * @param backColor the backgColor to set
	 */
	public void setBackgColor(int backColor) {
		this.backgColor = backColor;
		invalidate();
	}

	/**
	 * @return the text
	 */
	public String getText() {
		return text;
	}
	
	/**
	 * @return the textSize
	 */
	public float getTextSize() {
		return textSize;
	}

	/**
	 * @param textSize the textSize to set
	 */
	public void setTextSize(float textSize) {
		this.textSize = textSize;
		// The text is drawn with the paint's size, so the paint is updated together with the
		// field.
		paint.setTextSize(textSize);
		invalidate();
	}
	
	/**
	 * @return the textStyle
	 */
	public int getTextStyle() {
		return textStyle;
	}

	/**
	 * @param textStyle the textStyle to set
	 */
	public void setTextStyle(int textStyle) {
		this.textStyle = textStyle;
		// A new typeface is built from the default typeface and set on the current paint.
		paint.setTypeface(Typeface.create(Typeface.DEFAULT, textStyle));
		invalidate();
	}

	/**
	 * @return the ctPaddingLeft
	 */
	@Deprecated
	public float getCTPaddingLeft() {
		return ctPaddingLeft;
	}

	/**
	 * @param paddingLeft the ctPaddingLeft to set
	 */
	@Deprecated
	public void setCTPaddingLeft(float paddingLeft) {
		this.ctPaddingLeft = paddingLeft;
	}
	
	/**
	 * @return the ctPaddingBottom
	 */
	public float getCTPaddingBottom() {
		return ctPaddingBottom;
	}

	/**
	 * @param ctPaddingBottom the ctPaddingBottom to set
	 */
	public void setCTPaddingBottom(float ctPaddingBottom) {
		this.ctPaddingBottom = ctPaddingBottom;
		invalidate();
	}

	/**
	 * @return the trianglePath
	 */
	public Path getTrianglePath() {
		// Returns the live path object that onDraw rewrites.
		return trianglePath;
	}

	/**
	 * @param trianglePath the trianglePath to set
	 */
	public void setTrianglePath(Path trianglePath) {
		// onDraw resets and rebuilds this path on every frame, so only the object is reused and
		// any shape set here is overwritten.
		this.trianglePath = trianglePath;
		invalidate();
	}

	/**
	 * @return the wordsPath
	 */
	public Path getWordsPath() {
		return wordsPath;
	}

	/**
	 * @param wordsPath the wordsPath to set
	 */
	public void setWordsPath(Path wordsPath) {
		// As with the triangle path, the contents of this path are replaced on the next draw.
		this.wordsPath = wordsPath;
		invalidate();
	}
	
	
}
