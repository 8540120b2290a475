/*
 * Draws the wave bitmap scaled by the state's phase times a fit-to-width factor, centered and
 * turned 30 degrees further on each call. It then moves and draws seven white particles that spawn
 * at the centre of the state's container. PPCleaningBallView calls draw once per render-loop frame
 * for statuses 17 to 31, so rotation and particle motion advance per frame, not per unit of time.
 * The particles and their Random are created on the first draw outside statuses 19 and 20 and kept
 * for later frames.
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

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 在控件上绘制球体，有3个部分
 * 1、RectF，Matrix 实现 球体 的 缩放动画
 * 2、Matrix 实现 球体 的 旋转动画
 * 3、绘制向外运动的粒子
 */
public final class WavePainter implements BallPainter {
    private Bitmap bitmap;
    private Paint bitmapPaint;
    private List<WaveParticle> particles;
    RectF bounds;
    private Random random;
    private Paint particlePaint;
    private int rotation = 0;// 旋转角度

    private float scale = 1.0f;// 缩放系数

    /**
     * 绘制粒子 
     * @param canvas 画布 
     * @param state 数据信息
     */
    private void drawParticles(Canvas canvas, BallState state) {

        boolean clearing = false;

        // No particles are moved or drawn during statuses 19 and 20, while the phase is animating.
        switch (state.status) {
            case 19:
            case 20:
                clearing = true;
                break;

        }

        if (clearing) {
            return;
        }

        // Seven particles, one per 45-degree sector by index 0 to 6, covering 0 to 314 degrees.
        int count = 7;
        if (particles == null) {
            random = new Random();
            particles = new ArrayList<WaveParticle>(4);

            WaveParticle p;
            for (int i = 0; i < count; i++) {
                p = new WaveParticle(i);
                p.reset(state.container);
                particles.add(p);
            }
        }

        WaveParticle p;
        RectF bounds = state.container;
        Random r = this.random;
        for (int i = 0; i < count; i++) {
            p = particles.get(i);

            // A particle that leaves the container returns to its centre with alpha 0 and waits to
            // respawn.
            if (!bounds.contains(p.x, p.y)) {
                // 出界逻辑
                p.reset(bounds);
                p.randomizeAngle(r);
            } else if (p.alpha == 0) {
                // 消失逻辑
                int cyc = p.lifetime;
                // nextInt(62) returns 0 to 61 and only 61 passes, so an idle particle respawns
                // with chance 1 in 62 per frame, with a fresh angle and alpha 1.0.
                int randomlife = r.nextInt(cyc);
                if (cyc - randomlife == 1) {
                    p.randomizeAngle(r);
                    p.alpha = 1.0f;
                }
            } else {

                // 运动逻辑
                p.x += WaveParticle.speed * Math.cos(p.angle);// update x
                p.y += WaveParticle.speed * Math.sin(p.angle);// update y
                // Each frame the particle moves 10 px along its angle; alpha grows by 0.04 and is
                // capped at 2.0, reached 25 frames after a respawn at 1.0.
                p.alpha += 0.04;
                if (p.alpha > 2.00f) {
                    p.alpha = 2.00f;
                }

            }

            // Idle particles, whose alpha is exactly 0 because reset sets it so, are not drawn.
            if (p.alpha == 0) {
                continue;
            }

            // Moving particles have alpha between 1.0 and 2.0, so getAlpha yields 0 down to -255
            // and each of them passes this check. The radius 10 * alpha grows from 10 to 20 px.
            if (p.getAlpha() < 200) {
                this.particlePaint.setAlpha((int) p.getAlpha());
                canvas.drawCircle(p.x, p.y, 10 * p.alpha, particlePaint);
            }
        }
    }

    @Override
    public final void init(Context ctx, BallState state) {
        bounds = state.bounds;

        bitmap = ((BitmapDrawable) ctx.getResources().getDrawable(
                R.drawable.cleaning_wave)).getBitmap();

        // Fit-to-width factor. For example, 300 px wide bounds and a 150 px bitmap give 2, so at
        // phase 1 the bitmap spans the width, and at phase 0.5 it is 150 px wide, offset 75 px
        // from the left.
        scale = bounds.width() / bitmap.getWidth();

        Paint paint = new Paint();
        paint.setColor(Color.RED);
        paint.setStrokeWidth(1);

        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        particlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        particlePaint.setColor(Color.WHITE);
    }

    @Override
    public final void draw(Canvas canvas, BallState state) {

        // 填充缩放显示
        if (null != bitmap) {
            Matrix mBitmapMatrix = new Matrix();

            // 将图片宽高缩放，乘以相应比列数值，
            float currentScale = scale * state.phase;
            mBitmapMatrix.setScale(currentScale, currentScale);
            // 让图片居中显示,内容移动该坐标系到该区域中央显示
            mBitmapMatrix.postTranslate(
                    bounds.left
                            + (bounds.width() - currentScale
                                    * bitmap.getWidth()) / 2,
                    bounds.top
                            + (bounds.height() - currentScale
                                    * bitmap.getHeight()) / 2);

            // 旋转
            rotation = 30 + rotation;// 简单步进旋转
            // Rotation has just advanced 30 degrees; the sequence runs 30, 60 and so on up to 360,
            // then wraps to 0 on the next step.
            if (rotation > 360) {
                rotation = 0;
            }
            mBitmapMatrix.postRotate(rotation, bounds.centerX(),
                    bounds.centerY());// 这里是绕画布中点旋转

            // 填充球体在做缩放、旋转的处理
            canvas.drawBitmap(bitmap, mBitmapMatrix, bitmapPaint);

        }

        // 绘制动画粒子
        drawParticles(canvas, state);
    }

    /**
     * Holds a particle's position, its direction in radians and a size value alpha that is 0 while
     * idle and between 1.0 and 2.0 while moving. lifetime sets the respawn odds.
     */
    static class WaveParticle {
        float x;
        float y;
        double angle = Math.PI; 
        float alpha = 0.00f;
        int lifetime = 62;

        private int index;

        static int speed = 10;

        /**
         * @param type
         *            粒子序号，决定运动方向所在的45度区间
         */
        public WaveParticle(int type) {
            index = type;
        }

        /**
         * Maps alpha linearly: 0 gives 255, 1.0 gives 0 and 2.0 gives -255.
         */
        public final int getAlpha() {
            return (int) (255.0f * (1.0f - alpha));
        }

        public final void reset(RectF bounds) {
            x = bounds.centerX();
            y = bounds.centerY();
            alpha = 0.00f;
        }

        public final void randomizeAngle(Random rand) {
            // Index 3, for example, gives a random whole degree from 135 to 179, converted to
            // radians.
            int magin = 45 * index;
            double degree = rand.nextInt(45) + magin;
            angle = Math.toRadians(degree);
        }
    }
}
