/*
 * Draws an animated download progress bar over PPProgressTextView when the view has a tag and
 * progress mode type 1 is on. It draws a rounded background box, a high-progress bar and, when
 * enabled, a low-progress bar over it. On a draw with no progress and a tip text, the box's right
 * edge is animated from 0 to full width through the bgRectRight property; otherwise it is set to
 * full width at once. The property setters for the animators store a value and post a redraw, and
 * reset clears the flags so the expansion can play again.
 */
package com.pp.assistant.view.download;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;

import com.lib.common.bean.BaseBean;
import com.lib.common.tool.DisplayUtil;
import com.pp.assistant.R;

import java.util.ArrayList;

/**
 * 带动画的下载进度条View
 */
public class PPAnimProgressTextView extends PPProgressTextView {

    // 记录动画的状态
    private final int STATE_INIT = 0;
    private final int STATE_LOADING = 1;
    private final int STATE_SPLIT = 2;
    private final int STATE_DONE = 3;

    /**
     * 动画状态标识
     */
    volatile int animState = STATE_INIT;

    // 横条的高度
    private float barHeight;
    // 横条的宽度
    private float barWidth = -1;
    /**
     * Top inset of the bar within the barHeight strip. A value of 0 means it has not been
     * computed, and onDraw fills it on first use.
     */
    private float barTop;

    private Matrix shaderMatrix;

    private Shader shader;

    /**
     * 最大的分裂帧状态
     */
    private final int maxSplitFrame = 11;
    /**
     * 分裂帧的动画小图集合
     */
    ArrayList<Bitmap> splitBitmaps;

    /**
     * 当前振滚帧下标
     */
    private volatile int splitFrame = 0;

    // 分裂滚轮的宽高
    private float splitWidth = 0.7F;
    private float splitHeight = 0.7F;

    // 进度条底框的矩形
    private RectF bgRect;

    // 低显进度条的矩形
    private RectF animProgressRect = new RectF();

    /**
     * A negative value means the background box has not been sized yet, which lets onDraw choose
     * between an animated width and an immediate one.
     */
    private float bgRectRight = -1F;   //底框的右边

    private Matrix translateMatrix;

    /**
     * 分裂动画时，标识是否已经开始了移动振轮的动画
     */
    volatile boolean animating = true;

    /**
     * 分裂动画是否已经开始
     */
    boolean splitStarted = false;

    // 当前分裂帧的动画
    ObjectAnimator splitAnimator;
    AnimatorSet animatorSet;

    private boolean needSplitAnim = true;

    /**
     * 端点线间距
     */
    private float strokeInset;

    protected int progressBgColor;

    private float leftPadding;
    private float rightPadding;
    private float thumbWidth;
    private float thumbHeight;
    private float thumbScale = 1;
    private float floatDpUnit;

    public PPAnimProgressTextView(Context context) {
        this(context,null);
    }

    public PPAnimProgressTextView(Context context, AttributeSet attrs) {
        super(context,attrs);
        floatDpUnit = DisplayUtil.dpToPx(1);
        // Every size is a dp count times one dp in pixels, so the bar keeps its proportions across
        // screen densities.
        roundRadius = 1.25F*floatDpUnit;
        strokeInset = 2.5F*floatDpUnit;
        thumbWidth = 16F*floatDpUnit;
        thumbHeight = 11F*floatDpUnit;
        leftPadding = 10F*floatDpUnit;
        rightPadding = 5F*floatDpUnit;
        splitWidth = 23F*floatDpUnit;
        splitHeight= 20F*floatDpUnit;
        barHeight= 22F*floatDpUnit;
        bgRect = new RectF();
        shaderMatrix = new Matrix();
        translateMatrix = new Matrix();
        this.setTag(R.id.app_download_group_item_id,Integer.valueOf(1));
        getPaint().setAntiAlias(true);
    }

    // 回收分裂帧的小图
    final void recycleSplitBitmaps() {
        // Recycles each frame bitmap and drops the list. A second call does nothing because the
        // list is then null.
        if (splitBitmaps != null) {
            for (int i = 0; i < splitBitmaps.size(); i++) {
                Bitmap bitmap = splitBitmaps.get(i);
                if (bitmap != null) {
                    bitmap.recycle();
                }
            }
            splitBitmaps = null;
        }
    }

    /**
     * 获取分裂动画
     */
    private ObjectAnimator getThumbSplitAnim() {
        // Animates the spiltFrame property from 0 to maxSplitFrame + 1 over one second. The
        // property name has to match the setSpiltFrame spelling for ObjectAnimator to find the
        // setter.
        ObjectAnimator splitAnim = ObjectAnimator.ofInt(this, "spiltFrame", 0, maxSplitFrame + 1);
        splitAnim.setDuration(1000L);
        splitAnim.addListener(new AnimProgressListener(this));
        return splitAnim;
    }

    @Override
    protected final void onProgressReset() {
        if (animating) {
            // 动画还没完成
        } else {
            // 动画已完成
        }
    }

    @Override
    public final void reset() {
        super.reset();
        // Putting bgRectRight back to -1 lets the next draw replay the expansion of the box.
        animState = STATE_INIT;
        bgRectRight = -1F;
        animating = true;
        splitStarted = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 是否被设置过
        boolean hasSet = this.getTag() != null;
        if (!hasSet) {
            super.onDraw(canvas);
            return;
        }

        if (this.progressMode) {
            switch (this.progressType) {
                case 1:
                    // 初始化横条的上边距
                    if (barTop == 0F) {
                        // Centres the bar vertically. With barHeight 22 dp and strokeInset 2.5 dp,
                        // barTop is 9.75 dp and the bar is 2.5 dp tall.
                        barTop = (barHeight - strokeInset) / 2;
                    }
                    // The tag has to be a BaseBean here. An extraInt of 0 is treated as having a
                    // tip text, which enables the expansion animation.
                    boolean hasTipText = ((BaseBean) getTag()).extraInt == 0;
                    // The box is sized in one of three ways: it expands from 0 over 250 ms when
                    // nothing is downloaded yet, it jumps to full width once progress exists, or
                    // it jumps to full width when there is no tip text. bgRectRight is set to 0
                    // before the animator starts, so this branch is not entered again on the next
                    // frame.
                    if (bgRectRight < 0 && progress <= 0F && hasTipText) {
                        bgRectRight = 0F;
                        ObjectAnimator thumbScaleAnim = ObjectAnimator.ofFloat(this, "bgRectRight", 0F, getWidth() - rightPadding);
                        thumbScaleAnim.setInterpolator(new DecelerateInterpolator());
                        thumbScaleAnim.setDuration(250L);
                        thumbScaleAnim.addListener(new AnimProgressAdapter(this));
                        thumbScaleAnim.start();
                    } else if (bgRectRight < 0 && progress > 0F) {
                        bgRectRight = getWidth() - rightPadding;
                        animating = false;
                    } else if (!hasTipText) {
                        bgRectRight = getWidth() - rightPadding;
                        animating = false;
                    }
                    // barWidth is computed once from the first width seen, and reset does not
                    // clear it.
                    if (barWidth < 0) {
                        barWidth = getWidth() - leftPadding - rightPadding;
                    }

                    animProgressRect.left = leftPadding;
                    animProgressRect.top = barTop;
                    // Example: width 300 px with paddings 30 and 15 gives barWidth 255, so
                    // progress 40 puts the right edge at 255*0.4 + 30 = 132 px.
                    animProgressRect.right = barWidth * progress / 100f + leftPadding;
                    animProgressRect.bottom = barHeight - barTop;
                    float offset = animProgressRect.right;

                    // 画底框
                    getPaint().setColor(progressBgColor);
                    bgRect.left = leftPadding;
                    bgRect.top = barTop;
                    bgRect.right = bgRectRight;
                    bgRect.bottom = barHeight - barTop;
                    canvas.drawRoundRect(bgRect, roundRadius, roundRadius, getPaint());

                    // While nothing is downloaded, the split has not started and a tip is shown,
                    // only the empty box is drawn.
                    if (!(progress > 0F) && !splitStarted && hasTipText) {
                        return;
                    }
                    // 画高显
                    getPaint().setColor(highProgressColor);
                    canvas.drawRoundRect(animProgressRect, roundRadius, roundRadius, getPaint());

                    // 只有开启了低显才画低显
                    if (highlightEnabled) {
                        getPaint().setColor(lowProgressColor);
                        // animProgressRect is reused after the high bar is drawn, so the low layer is
                        // painted over it.
                        animProgressRect.right = barWidth * displayProgress / 100f + leftPadding;
                        canvas.drawRoundRect(animProgressRect, roundRadius, roundRadius, getPaint());
                    }

                    break;
                default:
                    super.onDraw(canvas);
            }
        } else {
            super.onDraw(canvas);
        }
    }

    // 底框伸展动画开始：进度还不画
    final void showSoftCircle() {
        animating = true;
    }

    // 底框伸展动画结束：进度可以画了
    final void hideSoftCircle() {
        // Ends the expansion phase and posts a redraw, which works from any thread.
        animating = false;
        postInvalidate();
    }

    // 按当前进度刷新文本
    final void updateText() {
        // Reports the current progress to the listener, if one is set.
        if (progressListener != null) {
            progressListener.onProgressChanged(this, progress);
        }
    }

    // 分裂动画结束
    final void closeSoftAppAnimation() {
        // Marks the split animation done, frees the frame bitmaps and redraws.
        animState = STATE_DONE;
        splitStarted = false;
        recycleSplitBitmaps();
        postInvalidate();
    }

    // 设置底框的右边
    public void setBgRectRight(float pRectRight) {
        this.bgRectRight = pRectRight;
        postInvalidate();
    }

    // 设置shader的平移
    public void setEndMatrixTranslateX(float pTranslateX) {
        // The shader is updated only when it has been set. The 16 ms delay is about one frame at
        // 60 fps.
        this.shaderMatrix.setTranslate(pTranslateX, 0F);
        if (this.shader != null) {
            this.shader.setLocalMatrix(shaderMatrix);
        }
        this.postInvalidateDelayed(16L);
    }

    // 设置低显进度
    public void setLowProgress(float low) {
        this.displayProgress = low;
    }

    // 设置是否需要分裂的动画
    public void setNeedSplitAnim(boolean needSplitAnim) {
        this.needSplitAnim = needSplitAnim;
    }

    @Override
    public void setProgressBGResource(int color) {

        try {
            // A colour id that cannot be resolved falls back to the default progress background
            // colour.
            progressBgColor = this.getResources().getColor(color);
        } catch (Exception e) {
            progressBgColor = this.getResources().getColor(R.color.pp_progress_bg);
        }
        // progressMode must be true for onDraw to take the custom bar path.
        this.progressMode = true;
        clearAnimation();

        // 设置当前进度为普通进度
        setProgress(this.progress);
        return;

    }

    /**
     * Target of the spiltFrame animator. The name's spelling must stay as it is for the property
     * lookup.
     */
    public void setSpiltFrame(int frame) {
        this.splitFrame = frame;
        postInvalidate();
    }

    public void setThumbScale(float scale) {
        this.thumbScale = scale;
        postInvalidate();
    }
}
