/*
 * Renders an animated cleaning ball on a transparent SurfaceView placed above the window. A
 * background thread redraws about every 16 ms from a shared BallState, drawing the background
 * painter and then WavePainter for statuses 17 to 31 or StaticBallPainter for 34 to 47. On the UI
 * thread, ValueAnimators drive state.percent or state.phase, and onAnimationEnd advances the
 * status. The paths are 2 to 4 to 19 to 18 through startFinishing, and 18 to 20 to 3 to 2 or 34 to
 * 36 to 3 to 2 through startProgress. The surface callbacks start and stop the whole machinery.
 */
package com.pp.assistant.view.cleaningball;

import com.pp.assistant.R;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.lib.common.tool.DeviceInfo;
import com.pp.assistant.PPApplication;

public class PPCleaningBallView extends SurfaceView 
        implements
            Animator.AnimatorListener,
            ValueAnimator.AnimatorUpdateListener,
            SurfaceHolder.Callback
{
   
    /**
     * Created once in setAnimating as a CleaningBallPainter and drawn every frame beneath the
     * status-specific painter.
     */
    public BallPainter backgroundPainter;
    /** 状态在33到48之间时的绘制相关 */
    public BallPainter waterPainter;
    /** 状态在16到32之间时的绘制相关 */
    public WavePainter wavePainter;
    private Paint clearPaint;
    /**
     * Shared between the UI thread, which changes status, percent and phase, and the render
     * thread, which reads it each frame. It stays null until the first setAnimating(true), so
     * getStatus returns -1 and setStatus does nothing before that.
     */
    BallState state;
    /**
     * At most one animator is kept: animateProgress and animateAlpha cancel the previous one
     * before starting their own.
     */
    public Animator animator;
    public AnimationThread animationThread;
    private final boolean initialized = true;
    /**
     * Set in surfaceCreated and cleared in surfaceDestroyed. setAnimating and animateProgress
     * return early while it is false, and the render thread skips frames.
     */
    public boolean surfaceReady;
    public StatusListener statusListener;

    /**
     * Read when the status-20 animation ends: true goes on to the percent count-up (status 3),
     * false grows the static ball instead (status 35). startProgress sets it back to true when
     * called in status 18.
     */
    public boolean loopEnabled = true;

    /**
     * When true, reaching status 34 schedules CleaningBallRunnable after delayMillis, and
     * setAnimating(true) resets the status even when it is 34.
     */
    public boolean pendingFinish = false;
    
    /**
     * 状态变为34后延迟执行的时间，默认为5秒
     */
    public long delayMillis = 5000L;

    public PPCleaningBallView(Context context) {
        this(context, null);
    }

    public PPCleaningBallView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PPCleaningBallView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        
        setBackgroundColor(Color.TRANSPARENT);
        // Each frame is cleared with a CLEAR paint, so with a TRANSPARENT surface format and the
        // surface on top, only the ball shows over the window. The holder callback ties the
        // animation to the surface's lifetime.
        setZOrderOnTop(true);
        this.getHolder().setFormat(PixelFormat.TRANSPARENT);
        getHolder().addCallback(this);
        
        setOnClickListener(new CleaningBallClickListener(this));
    }
    
    

    /**
     * 更新内存使用信息
     */
    private void updateMemoryUsage() {

        long availableMemory = DeviceInfo.getAvailableMemory(PPApplication
                .getAppContext());
        PPApplication.getAppContext();
        long totalMemory = DeviceInfo.getTotalMemory();
        // 换算成MB
        int availableMb = (int) (availableMemory >> 20);
        int totalMb = (int) (totalMemory >> 20);
        " ".concat(String.valueOf(availableMb)).concat(" , ").concat(String.valueOf(totalMb));
        
        // Percent is the share of memory in use; for example, 4096 MB total with 1024 MB available
        // gives 100 * 3072 / 4096 = 75. Writing state.state as well makes getLastProgress return
        // it. Callers reach this only once state exists.
        int percent = (int) (100.0F * (totalMb - availableMb) / totalMb);
        // 更新状态信息
        state.percent = percent;
        state.state = percent;
    }

    /**
     * Shared ending of both startProgress paths: status 3 counts the percent up from 0, and
     * onAnimationEnd then settles on status 2.
     */
    private void completeAnimation() {
        setStatus(3);
        animateProgress(false);
    }

    /**
     * 百分比数值动画
     * 
     * @param value
     *            true表示百分比从当前值变到0，false表示从0变到当前值
     */
    private void animateProgress(boolean value) {
        // When the surface is not ready no animator starts, so onAnimationEnd will not advance the
        // status the caller just set.
        if (!surfaceReady) {
            return;
        }

        // 先停止当前动画
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (value) {
            // true counts the percent down to 0 (finishing, status 4); false counts up from 0 to
            // the stored value (status 3). For example, a stored 75 ticks from 0 to 75 over 800
            // ms.
            animator = ValueAnimator.ofInt(state.percent, 0);
        } else {
            animator = ValueAnimator.ofInt(0, state.percent);
        }
        if (animator instanceof ValueAnimator) {
            ((ValueAnimator) animator).addUpdateListener(this);
        }
        animator.addListener(this);
        animator.setDuration(800);
        animator.start();
    }

    /**
     * 缩放比例动画
     * 
     * @param value
     *            true表示从0变到1，false表示从1变到0
     */
    public final void animateAlpha(boolean value) {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (value) {
            // Phase goes from 0 to 1 when growing (statuses 19 and 35) and from 1 to 0 when
            // shrinking (20 and 36), over 500 ms.
            animator = ValueAnimator.ofFloat(0f, 1f);
        } else {
            animator = ValueAnimator.ofFloat(1f, 0f);
        }
        if (animator instanceof ValueAnimator) {
            ((ValueAnimator) animator).addUpdateListener(this);
        }
        animator.addListener(this);
        animator.setDuration(500);
        animator.start();
    }

    /**
     * start finishing
     * 
     * @return true if the status was 2 and the finishing animation started
     */
    public final boolean startFinishing() {
        int status = getStatus();
        // Only the settled status 2 can finish. The percent drains to 0, and the following
        // animation ends move the status from 4 to 19 and then 18.
        if (status == 2) {
            setStatus(4);
            animateProgress(true);
            return true;
        }
        return false;
    }

    /**
     * Start progress，dynamic show the progress.
     * 
     * @param percent
     *            the number of the progress
     * @return
     */
    public final boolean startProgress(int percent) {
        // Status 18 takes the given percent and shrinks the wave (status 20). Status 34 ignores
        // the argument, measures memory instead and shrinks the static ball (status 36). Any other
        // status, including -1 before the state exists, returns false.
        switch (getStatus()) {
            case 18:
                loopEnabled = true;

                state.state = percent;
                state.percent = percent;

                setStatus(20);
                animateAlpha(false);
                return true;
                
            case 34:
                updateMemoryUsage();// 更新手机内存使用情况

                setStatus(36);

                animateAlpha(false);
                return true;
        }

        return false;
    }

    /**
     * 背景动画控制
     * 
     * @param animating
     */
    public final void setAnimating(boolean animating) {
        if (!surfaceReady) {
            return;
        }

        if (animating) {
            // A thread that is already running only needs a status reset, except when the ball is
            // resting at 34 with no pending finish, which keeps its status.
            if (animationThread != null) {
                if (state.status != 34 || pendingFinish) {
                    state.resetStatus();
                    if (statusListener != null) {
                        statusListener.onStatusChanged(state);
                    }
                }
            } else {
                // 初始化状态信息
                if (state == null) {
                    // The state is built once, from the size and padding at the first
                    // surfaceCreated, and is then reused each time the surface is recreated.
                    PPViewRectF bounds = new PPViewRectF(this.getWidth(),
                            this.getHeight());
                    bounds.paddingLeft = this.getPaddingLeft();
                    bounds.paddingTop = this.getPaddingTop();
                    bounds.paddingRight = this.getPaddingRight();
                    bounds.paddingBottom = this.getPaddingBottom();
                    state = new BallState(bounds);
                    
                    updateMemoryUsage();// 更新手机内存使用情况
                } else {
                    updateMemoryUsage();// 更新手机内存使用情况
                    if (state.status != 34 || pendingFinish) {
                        state.resetStatus();// 状态复位
                    }
                }

                // 初始化球体背景画笔
                if (backgroundPainter == null) {
                    backgroundPainter = new CleaningBallPainter();
                    backgroundPainter.init(this.getContext(), state);
                }

                if (clearPaint == null) {
                    clearPaint = new Paint();
                    clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                }

                // 新建动画线程
                animationThread = new AnimationThread();
                // The new thread reads backgroundPainter, clearPaint and state, so all three are
                // set up before it starts.
                animationThread.running = true;
                animationThread.start();

                if (statusListener != null) {
                    statusListener.onStatusChanged(state);
                }
            }
        } else {
            // 停止动画线程
            if (animationThread != null) {
                // The thread is only flagged, not joined; it stops after its current loop
                // iteration.
                animationThread.running = false;
                animationThread = null;
            }

            if (animator != null) {
                // Listeners are removed before cancel, since a cancelled Animator still reports
                // onAnimationEnd, which would otherwise advance the status.
                animator.removeAllListeners();
                animator.cancel();
                animator = null;
            }

            if (getHandler() != null) {
                // Drops pending posts on the handler, including any delayed CleaningBallRunnable
                // scheduled by setStatus(34).
                getHandler().removeCallbacksAndMessages(null);
            }
        }
    }

    public int getLastProgress() {
        // Falls back to 100 when no state exists or its state value is 0.
        if (state != null && state.state != 0) {
            return state.state;
        }
        return 100;
    }

    public int getStatus() {
        return state == null ? -1 : state.status;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Each animation end moves the status one step. The percent animators end statuses 4 and
        // 3; the phase animators end 19, 20, 35 and 36.
        if (animation instanceof ValueAnimator) {
            if (state.status == 4) {
                // Phase restarts at 0 so the wave grows from nothing when animateAlpha(true) runs.
                state.phase = 0.0f;
                setStatus(19);
                animateAlpha(true);
            } else if (state.status == 3) {
                setStatus(2);
            } else if (state.status == 19) {
                setStatus(18);
            } else if (state.status == 20) {
                if (loopEnabled) {
                    completeAnimation();
                } else {
                    state.phase = 0.0f;
                    setStatus(35);
                    animateAlpha(true);
                }
            } else if (state.status == 35) {
                setStatus(34);
            } else if (state.status == 36) {
                completeAnimation();
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        
    }

    @Override
    public void onAnimationStart(Animator animation) {
        
    }

    public void onAnimationUpdate(ValueAnimator animation) {
        // The status set just before each animator starts decides how its values are read:
        // statuses 3 and 4 come with the int animator from animateProgress, and 19, 20, 35 and 36
        // with the float one from animateAlpha.
        if (state.status == 4
                || state.status == 3) {
            // 动画修改百分比
            int value = (Integer) animation.getAnimatedValue();
            state.percent = value;
        } else if (state.status == 19
                || state.status == 20) {
            // 动画修改缩放比例
            float value = (Float) animation.getAnimatedValue();
            state.phase = value;
        } else if (state.status == 35
                || state.status == 36) {
            // 动画修改缩放比例
            float value = (Float) animation.getAnimatedValue();
            state.phase = value;
        }
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // 未指定确切大小时使用资源中的默认尺寸
        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        int hMode = MeasureSpec.getMode(heightMeasureSpec);
        int newWidth = 0, newHeight = 0;
        // Without an exact size from the parent, the ball uses the dimension resources, for both
        // AT_MOST and UNSPECIFIED.
        if (wMode == MeasureSpec.UNSPECIFIED || wMode == MeasureSpec.AT_MOST) {
            newWidth = this.getContext().getResources()
                    .getDimensionPixelSize(R.dimen.cleaning_ball_width);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(newWidth,
                    MeasureSpec.EXACTLY);
        } else {
            newWidth = MeasureSpec.getSize(widthMeasureSpec);
        }

        if (hMode == MeasureSpec.UNSPECIFIED || hMode == MeasureSpec.AT_MOST) {
            newHeight = this.getContext().getResources()
                    .getDimensionPixelSize(R.dimen.cleaning_ball_height);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(newHeight,
                    MeasureSpec.EXACTLY);
        } else {
            newHeight = MeasureSpec.getSize(heightMeasureSpec);
        }
        setMeasuredDimension(newWidth, newHeight);

        String.format(
                "{%d,%d}onMeasure  {%d,%d}",
                wMode,hMode,
                newWidth,newHeight);

        // super.onMeasure sets the final measured size from these specs, which is why they are
        // rewritten to EXACTLY with the chosen sizes.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 设置状态并通知监听器
     */
    public void setStatus(int status) {
        // Repeating the current status does nothing, so the listener and the status-34 delay fire
        // once per change.
        if (state == null || state.status == status) {
            return;
        }

        state.status = status;

        // Each status with remainder 4 mod 16 records a maxStatus two below it: 4 gives 2, 20
        // gives 18 and 36 gives 34.
        if (state.status % 16 == 4) {
            switch (state.status) {
                case 4:
                    state.maxStatus = 2;
                    break;
                case 20:
                    state.maxStatus = 18;
                    break;
                case 36:
                    state.maxStatus = 34;
                    break;
                default:
                    break;
            }
        }

        if (statusListener != null) {
            statusListener.onStatusChanged(state);
        }

        // With pendingFinish set, reaching 34 posts CleaningBallRunnable after delayMillis;
        // nothing is posted while the view has no handler.
        if (status == 34
                && pendingFinish && getHandler() != null) {
            getHandler().postDelayed(new CleaningBallRunnable(this), delayMillis);
        }
    }

    public void setStatusListener(StatusListener statusListener) {
        this.statusListener = statusListener;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
            int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The flag is set first because setAnimating returns early while it is false.
        surfaceReady = true;
        setAnimating(true);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Stopping runs before the flag is cleared, for the same reason.
        setAnimating(false);
        surfaceReady = false;
    }
    
    /**
     * Render loop: sleep 16 ms, then, if the surface is ready, lock the canvas, clear it, draw and
     * post. A null or failed lock skips the frame.
     */
    class AnimationThread extends Thread {
        /**
         * volatile so that the UI thread's write in setAnimating(false) is seen by the loop.
         */
        private volatile boolean running = false;

        public static boolean isRunning(AnimationThread running) {
            return running.running;
        }

        @Override
        public final void run() {
            Canvas canvas;
            SurfaceHolder holder;
            while (AnimationThread.isRunning(this)) {

                try {
                    Thread.currentThread().sleep(16);
                } catch (InterruptedException e) {
                }

                if (!surfaceReady) {
                    continue;
                }

                holder = getHolder();
                canvas = null;

                try {
                    // Lock the Surface, getting a Canvas object to use for
                    // drawing.
                    canvas = holder.lockCanvas();
                } catch (Exception unused) {
                }

                // Drawing happens only on a canvas that was actually locked, and the CLEAR paint
                // first erases whatever the previous frame left.
                if (canvas != null) {
                    // 先擦除，再绘制球体背景
                    canvas.drawPaint(clearPaint);
                    if (backgroundPainter != null) {
                        backgroundPainter.draw(canvas, state);
                    }

                    // Painters are created lazily on this thread the first time their status range
                    // is reached, with phase reset to 0, and are reused after that.
                    if (state.status > 16
                            && state.status < 32) {
                        if (wavePainter == null) {
                            wavePainter = new WavePainter();
                            state.phase = 0;
                            wavePainter.init(PPCleaningBallView.this.getContext(),
                                    state);
                        }
                        if (wavePainter != null) {
                            wavePainter.draw(canvas, state);
                        }
                    }
                    else if (state.status > 33
                            && state.status < 48) {

                        if (waterPainter == null) {
                            waterPainter = new StaticBallPainter();
                            state.phase = 0;
                            waterPainter.init(
                                    PPCleaningBallView.this.getContext(),
                                    state);
                        }
                        if (waterPainter != null) {
                            waterPainter.draw(canvas, state);
                        }
                    }

                    try {
                        // 从画布中提交到界面
                        holder.unlockCanvasAndPost(canvas);
                    } catch (Exception e) {
                        // ignore
                    }
                }
            }
        }
    }
}
