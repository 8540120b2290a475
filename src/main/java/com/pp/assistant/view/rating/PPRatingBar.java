/*
 * View that draws a five-star score from two bitmaps, a filled star and an empty one, scaled to a
 * square of starSize. setRating clamps the value to 0..5 and, for any fractional part, builds a
 * clip rectangle that covers the left half of the next star. onDraw paints the whole filled stars,
 * then the empty ones, then the half star through that clip. Size and spacing come from XML
 * attributes or dimension resources, and onMeasure reports the width of five stars and four gaps
 * whatever the parent's limits.
 */
package com.pp.assistant.view.rating;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.lib.common.tool.BitmapUtil;
import com.pp.assistant.PPApplication;
import com.pp.assistant.R;

/**
 * 用于显示用户的评分
 */
public class PPRatingBar extends View {

    protected Bitmap filledStarBitmap;
    protected Bitmap emptyStarBitmap;

    protected float rating = 0;
    protected float starSize = 0;
    protected float starSpacing = 0;
    protected Rect partialStarRect;

    private Paint paint;

    public PPRatingBar(Context context) {
        this(context, null);
    }

    public PPRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PPRatingBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // In the layout editor nothing is loaded, so the bitmaps stay null and onDraw draws
        // nothing.
        if (!isInEditMode()) {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);

            Resources res = PPApplication.getAppResources(context);
            if (attrs != null) {
                TypedArray typedArray = context
                        .obtainStyledAttributes(attrs, R.styleable.PPRatingBar);
                // Attribute indices 0 to 3 give the size, the spacing, the filled image and the
                // empty image; each falls back to its default resource when absent.
                starSize = typedArray.getDimension(0,
                        res.getDimension(R.dimen.pp_ratingstar_size));
                starSpacing = typedArray.getDimension(1,
                        res.getDimension(R.dimen.pp_ratingstar_spacing));

                int filledId = typedArray.getResourceId(2,
                        R.drawable.ic_star_filled_small);
                int emptyId = typedArray.getResourceId(3,
                        R.drawable.ic_star_empty_small);

                filledStarBitmap = BitmapUtil.decodeResource(filledId);
                emptyStarBitmap = BitmapUtil.decodeResource(emptyId);

                typedArray.recycle();
            } else {
                starSize = res.getDimension(R.dimen.pp_ratingstar_size);
                starSpacing = res.getDimension(R.dimen.pp_ratingstar_spacing);
                filledStarBitmap = BitmapUtil
                        .decodeResource(R.drawable.ic_star_filled_small);
                emptyStarBitmap = BitmapUtil
                        .decodeResource(R.drawable.ic_star_empty_small);
            }

            // 如果期望大小和图片大小不一样，进行放大缩小
            if (emptyStarBitmap != null && filledStarBitmap != null
                    && emptyStarBitmap.getWidth() != starSize) {
                try {
                    emptyStarBitmap = Bitmap.createScaledBitmap(emptyStarBitmap,
                            (int) starSize, (int) starSize, false);
                    filledStarBitmap = Bitmap.createScaledBitmap(
                            filledStarBitmap, (int) starSize, (int) starSize,
                            false);
                } catch (OutOfMemoryError e) {
                } catch (NoSuchMethodError e) {
                }
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (emptyStarBitmap == null || filledStarBitmap == null)
            return;

        // The cast truncates, so a rating of 3.7 gives 3 whole filled stars.
        int numFilledStars = (int) rating;

        canvas.save();

        int x = 0;
        // Example with starSize 20, spacing 4 and rating 3.7: filled stars are drawn at x 0, 24
        // and 48, and empty stars at 72 and 96.
        for (int i = 0; i < numFilledStars; i++) {
            canvas.drawBitmap(filledStarBitmap, x, 0, paint);
            x = (int) (x + (starSize + starSpacing));
        }
        for (int i = numFilledStars; i < 5; i++) {
            canvas.drawBitmap(emptyStarBitmap, x, 0, paint);
            x = (int) (x + (starSize + starSpacing));
        }

        // The half star is drawn over the empty star at the same x. The rectangle built in
        // setRating limits it to the left half, and save/restore removes the clip afterwards.
        if (partialStarRect != null) {
            x = (int) (numFilledStars * (starSize + starSpacing));
            canvas.clipRect(partialStarRect);
            canvas.drawBitmap(filledStarBitmap, x, 0, paint);
        }

        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: starSize 20 and spacing 4 give 5*20 + 4*4 = 116 by 20 pixels; the measure specs
        // are ignored.
        int width = (int) (starSize * 5 + starSpacing * 4);
        int height = (int) starSize;
        setMeasuredDimension(width, height);
    }

    /**
     * Changes only the size used for later measuring, drawing offsets and half-star rectangles.
     * The bitmaps keep their size and no redraw is requested here, so call this before setRating.
     */
    public void setHeight(int height) {
        starSize = height;
    }

    public void setRating(float rating) {
        if (rating < 0) {
            rating = 0;
        }
        if (rating > 5) {
            rating = 5;
        }

        this.rating = rating;

        int intRating = (int) rating;
        // Any fraction above zero shows exactly half a star. With starSize 20 and spacing 4, both
        // 3.1 and 3.9 give the rectangle from 72 to 82.
        if (rating > intRating) {
            int left = (int) (intRating * (starSize + starSpacing));
            int right = (int) (left + starSize / 2);
            partialStarRect = new Rect(left, 0, right, (int) starSize);
        } else {
            partialStarRect = null;
        }

        invalidate();
    }
}
