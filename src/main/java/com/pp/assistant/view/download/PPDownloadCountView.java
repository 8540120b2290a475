/*
 * Shows the download task count on a badge inside a RelativeLayout inflated from getLayoutResId.
 * The constructor registers a batch listener with TaskStore and an observer with
 * DownloadObserverHub, both built with this view, and detaching removes them. onCountChanged caps
 * the shown number at 99, swaps the dot and badge backgrounds, and slides in or out when the view
 * is shown. onTaskListLoaded plays a fade when a completed APK was modified within the last day.
 * Registration happens only in the constructor.
 */
package com.pp.assistant.view.download;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lib.common.tool.BitmapUtil;
import com.lib.common.tool.FileUtils2;
import com.lib.downloader.callback.TaskStore;
import com.lib.downloader.info.RPPDTaskInfo;
import com.lib.downloader.listener.BatchListener;
import com.pp.assistant.R;
import com.pp.assistant.anim.RotateAnim;
import com.pp.assistant.config.DownloadObserverHub;

import java.io.File;
import java.util.List;

public class PPDownloadCountView extends RelativeLayout implements
        TaskStore.TaskListCallback {

    /**
     * Starts at Integer.MAX_VALUE so that the first onCountChanged with any smaller count takes
     * the decrease path.
     */
    int lastCount = Integer.MAX_VALUE;

    TextView countText;
    View badgeView;
    private View iconView;
    View dotView;
    protected View container;

    protected Drawable bgNormal;
    protected Drawable bgBadge;
    protected Drawable bgAlt;
    protected Drawable bgAltBadge;

    private RotateAnim slideInAnim;
    RotateAnim slideOutAnim;
    private RotateAnim fadeAnim;

    private BatchListener taskListener;
    private DownloadObserverHub.DownloadObserver countObserver;

    private int colorHigh;
    protected int colorLow;
    private int backgroundAlpha;

    /**
     * Read from attribute 0. When false, a rise of type 1 while shown updates neither the text nor
     * the backgrounds, but lastCount still moves.
     */
    boolean autoStartAnimation = true;
    /**
     * Attribute 1. When positive, every background change sets the alpha to 255 - 255*alphaStep,
     * and the clamp in setBackgroundAlpha turns that into 0 for any step of 1 or more.
     */
    private int alphaStep = -1;
    private int baseOffset = 0;
    private int scaleFactor = 1;

    public PPDownloadCountView(Context context) {
        this(context, null);
    }

    public PPDownloadCountView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PPDownloadCountView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        if(attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PPDownloadCountView);
            autoStartAnimation = ta.getBoolean(0, true);
            alphaStep = ta.getInt(1, -1);
            ta.recycle();
        }

        LayoutInflater.from(context).inflate(getLayoutResId(), this);
        countText = (TextView) findViewById(R.id.count_text);
        badgeView = findViewById(R.id.download_icon);
        iconView = findViewById(R.id.download_icon_bg);
        dotView = findViewById(R.id.unopen_hit);
        container = findViewById(R.id.download_container);

        // Only the lowest 8 bits of each colour, its blue channel, are kept. setBackgroundAlpha
        // blends between the two values and uses the result as a grey level.
        colorHigh = 255 & this.getResources().getColor(
                R.color.app_white);
        colorLow = 255 & this.getResources().getColor(
                R.color.tab_green);

        slideInAnim = new RotateAnim(720.0F, false);
        slideInAnim.setDuration(416);

        slideOutAnim = new RotateAnim(360.0F, true);
        slideOutAnim.setDuration(208);

        fadeAnim = new RotateAnim(720.0F, false);
        fadeAnim.setDuration(1200);

        // In edit mode the drawables come straight from Resources instead of BitmapUtil, and no
        // TaskStore listener is registered.
        if (isInEditMode()) {
            bgNormal = this.getResources().getDrawable(R.drawable.download_count_bg_normal);
            bgBadge = this.getResources().getDrawable(R.drawable.download_count_bg_badge);
            bgAlt = this.getResources().getDrawable(R.drawable.download_count_bg_alt);
            bgAltBadge = this.getResources().getDrawable(R.drawable.download_count_bg_alt_badge);
        } else {
            bgNormal = BitmapUtil.loadDrawable(R.drawable.download_count_bg_normal);
            bgBadge = BitmapUtil.loadDrawable(R.drawable.download_count_bg_badge);
            bgAlt = BitmapUtil.loadDrawable(R.drawable.download_count_bg_alt);
            bgAltBadge = BitmapUtil.loadDrawable(R.drawable.download_count_bg_alt_badge);
        }

        setBackgroundAlpha(255);
        if (!isInEditMode()) {
            if (taskListener == null) {
                taskListener = new DownloadCountTaskListener(this);
                TaskStore tm = TaskStore.getInstance();
                tm.addBatchListener(taskListener);
            }
        }
        countObserver = new DownloadCountCallback(this);
        DownloadObserverHub.addObserver(countObserver);
    }

    protected static void reset() {
    }

    private void animateCount(int count) {
        // Animates only when updateCount succeeded and the view is on screen. A positive count
        // animates the number; zero animates the badge and the dot.
        if (updateCount(count) && this.isShown()) {
            if (count > 0) {
                countText.startAnimation(slideInAnim);
            } else {
                badgeView.startAnimation(slideInAnim);
                dotView.startAnimation(slideInAnim);
            }
        }
    }

    // 下载数变化时更新显示，数目减少时用slideOutAnim
    final boolean onCountChanged(int count, int type) {
        // A drop updates the text and plays the slide-out animation. A rise or an equal count
        // updates silently while hidden, and while shown it animates in unless it is type 1 with
        // auto-start off. The return value is always false.
        if (lastCount > count) {
            updateCount(count);
            if (isShown()) {
                if (count > 0) {
                    countText.startAnimation(slideOutAnim);
                } else {
                    badgeView.startAnimation(slideOutAnim);
                    dotView.startAnimation(slideOutAnim);
                }
            }
        } else if (!isShown()) {
            updateCount(count);
        } else if (type != 1 || autoStartAnimation) {
            animateCount(count);
        }
        lastCount = count;
        return false;
    }

    /**
     * Reads the number of unfinished download tasks into lastCount.
     */
    final void reloadCount() {
        lastCount = TaskStore.getInstance().getTasksByType(0, 2).size();
    }

    final boolean updateCount(int pCount) {
        // Returns false when the layout has no badge view, which makes animateCount skip its
        // animation.
        if (badgeView == null)
            return false;

        if (pCount == 0)
            countText.setText("");
        else {
            // Example: 150 is shown as 99, and 0 clears the text instead of showing a zero.
            if (pCount > 99)
                pCount = 99;
            countText.setText(String.valueOf(pCount));
        }
        setDownloadBackground(pCount);
        return true;
    }

    private void setDownloadBackground(int pCount) {
        // The container and icon backgrounds are the same either way; only the dot and badge
        // differ. Zero gives them bgBadge and bgNormal, and a nonzero count clears them.
        if (pCount == 0) {
            dotView.setBackgroundDrawable(bgBadge);
            container.setBackgroundDrawable(bgAltBadge);
            badgeView.setBackgroundDrawable(bgNormal);
            iconView.setBackgroundDrawable(bgAlt);
        } else {
            dotView.setBackgroundDrawable(null);
            badgeView.setBackgroundDrawable(null);
            container.setBackgroundDrawable(bgAltBadge);
            iconView.setBackgroundDrawable(bgAlt);
        }
        if (alphaStep > 0) {
            setBackgroundAlpha(255 - 255 * alphaStep);
        }
    }

    @Override
    public final boolean onTaskListLoaded(final List<RPPDTaskInfo> taskInfos) {
        // A null or empty list returns false without animating.
        if (taskInfos == null || taskInfos.size() <= 0) {
            return false;
        }

        for (RPPDTaskInfo taskInfo : taskInfos) {
            // The first completed task whose APK exists and was modified within 24 hours
            // (86,400,000 ms) triggers the fade, if the view is shown, and returns true. Tasks
            // after it are not checked.
            if (taskInfo != null && taskInfo.isCompleted()) {
                File file = new File(taskInfo.getRealLocalApkPath());
                if (FileUtils2.isPathExists(file.getAbsolutePath())
                        && System.currentTimeMillis() - file.lastModified() < 24 * 60 * 60 * 1000) {
                    if (isShown()) {
                        startAnimation(fadeAnim);
                    }
                    return true;
                }
            }
        }

        return false;
    }

    protected int getLayoutResId() {
        return R.layout.pp_view_download_count;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Both registrations are removed and nulled, so a second detach does nothing; nothing
        // re-adds them on a later attach.
        if (taskListener != null) {
            TaskStore.removeBatchListener(taskListener);
            taskListener = null;
        }

        if (countObserver != null) {
            DownloadObserverHub.removeObserver(countObserver);
            countObserver = null;
        }

        super.onDetachedFromWindow();
    }

    public void setBackgroundAlpha(int pAlpha) {
        if (pAlpha < 0)
            this.backgroundAlpha = 0;
        else if (pAlpha > 255)
            this.backgroundAlpha = 255;
        else
            this.backgroundAlpha = pAlpha;
        // The normal drawables take the alpha and the badge drawables take its complement, so the
        // two sets cross-fade.
        bgNormal.setAlpha(backgroundAlpha);
        bgAlt.setAlpha(backgroundAlpha);
        bgBadge.setAlpha(255 - backgroundAlpha);
        bgAltBadge.setAlpha(255 - backgroundAlpha);

        // The text grey runs from colorHigh at alpha 0 to colorLow at alpha 255. Example: alpha
        // 255 gives exactly colorLow.
        int color = (int) (colorHigh - 1.0F * backgroundAlpha / 255 * (colorHigh - colorLow));
        countText.setTextColor(Color.rgb(color, color, color));
    }

    /**
     * 是否需要自动开始动画，默认为true
     */
    public void setNeedAutoStartAnimation(boolean value) {
        autoStartAnimation = value;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

}
