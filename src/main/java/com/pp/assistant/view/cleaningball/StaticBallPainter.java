/*
 * Draws one bitmap loaded at init, scaled by the state's phase and centered in the bounds taken at
 * init. PPCleaningBallView uses it for statuses 34 to 47, where phase animates between 0 and 1.
 */
package com.pp.assistant.view.cleaningball;

import com.pp.assistant.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;

/**
 * 绘制居中缩放的静态图片
 */
public final class StaticBallPainter implements BallPainter {
    RectF bounds;
    private Bitmap bitmap;
    private Paint paint;

    @Override
    public final void init(Context ctx, BallState state) {
        // init must run before draw. The drawable must be a BitmapDrawable, or the cast throws
        // ClassCastException.
        bounds = state.bounds;
        bitmap = ((BitmapDrawable) ctx.getResources().getDrawable(
                R.drawable.cleaning_ball)).getBitmap();

        Paint paint = new Paint();
        paint.setColor(Color.RED);
        paint.setStrokeWidth(1);

        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public final void draw(Canvas canvas, BallState state) {
        if (null != bitmap) {
            Matrix mBitmapMatrix = new Matrix();

            // 将图片宽高缩放，乘以相应比列数值，
            float currentScale = 1.0f * state.phase;
            // Phase is the scale itself, so the bitmap is at native size at phase 1 and vanishes
            // at 0. For example, a 100 px bitmap at phase 0.5 in 200 px bounds is drawn 50 px
            // wide, offset 75 px from the left.
            mBitmapMatrix.setScale(currentScale, currentScale);
            // 让图片居中显示,内容移动该坐标系到该区域中央显示
            mBitmapMatrix.postTranslate(
                    bounds.left
                            + (bounds.width() - currentScale
                                    * bitmap.getWidth()) / 2,
                    bounds.top
                            + (bounds.height() - currentScale
                                    * bitmap.getHeight()) / 2);

            // 直接进行绘图填充
            canvas.drawBitmap(bitmap, mBitmapMatrix, paint);
        }
    }

}
