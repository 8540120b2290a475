/*
 * Recommendation button with see-through backgrounds. It overrides the green and gray drawable
 * getters to return a translucent and a transparent drawable, each loaded once per instance. Every
 * task state gets the translucent progress background and the action text colour. Ready-to-install
 * and finished states switch to the transparent background after the superclass has styled them.
 * The progress view is drawn through a ProgressDecorator using cornerRadius.
 */
package com.pp.assistant.view.state;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.lib.common.tool.DisplayUtil;
import com.lib.downloader.callback.DownloadTaskFactory;
import com.lib.downloader.info.RPPDTaskInfo;
import com.pp.assistant.PPApplication;
import com.pp.assistant.R;
import com.pp.assistant.decorator.ProgressDecorator;
import com.pp.assistant.view.download.PPProgressTextView;

/**
 * 具有半透明背景的Button组件
 *
 */

public class PPRecommandTranslucentStateView extends PPAppStateView {

	/**
	 * Computed once when the class loads, converting 2 dp to pixels, and shared by every instance.
	 */
	private static int cornerRadius = DisplayUtil.dpToPx(2.0);
	/**
	 * Both drawables stay null until their getter first runs, and each instance then keeps its own
	 * copy.
	 */
	private Drawable translucentBg;
	private Drawable transparentBg;

    public PPRecommandTranslucentStateView(Context context) {
        this(context, null);
    }

    public PPRecommandTranslucentStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) return;
    }

    /**
     * 初始化进度TextView的颜色与装饰
     * 
     * @param stateTextView
     */
	@Override
    protected final void bindProgressView(PPProgressTextView stateTextView) {
        super.bindProgressView(stateTextView);
        stateTextView.setHighProgressColor(0x33FFFFFF);
        stateTextView.setLowProgressColor(0x33FFFFFF);
        stateTextView.enableHighlight();
        // The view's own progress rounding is set to 0, while the decorator receives cornerRadius.
        stateTextView.setProgressRound(0);
        stateTextView.setViewDecorator(new ProgressDecorator(cornerRadius));
        ProgressDecorator.attach(stateTextView);
    }

    @Override
    protected final void onTaskInfoBound(RPPDTaskInfo taskInfo) {
        if (taskInfo.isStopped() || taskInfo.isError()) {
            // Both branches use the translucent background; the label rules match the other
            // recommendation views.
            stateTextView.setProgressBGDrawable(getTranslucentDrawable());
            if (DownloadTaskFactory.isRetryableError(taskInfo)) {
                stateTextView.setText(R.string.pp_text_retry);
            } else if (DownloadTaskFactory.canResume(taskInfo)) {
                stateTextView.setText(R.string.pp_text_resume);
            } else {
                stateTextView.setText(R.string.pp_text_download);
            }
        } else {
            stateTextView.setProgressBGDrawable(getTranslucentDrawable());
            if (taskInfo.getState() == 1) {
                stateTextView.setText(R.string.pp_text_pending);
            }
        }
        stateTextView.setTextColor(colorActionText);
    }

	@Override
    protected final void onStateUpdated() {
	    stateTextView.setTextColor(colorActionText);
	}
	
	@Override
	protected void setDefaultTextColor(int defaultTextColor) {
		super.setDefaultTextColor(this.colorActionText);
	}

    /**
     * Superclass code that asks for the gray or green drawable receives the transparent or
     * translucent one instead.
     */
    @Override
    public Drawable getDrawableGray() {
        return getTransparentDrawable();
    }

    @Override
    public Drawable getDrawableGreen() {
        return getTranslucentDrawable();
    }

    public Drawable getTranslucentDrawable() {
        if (translucentBg == null) {
            // Loaded from the application's resources rather than the view's context.
            translucentBg = PPApplication.getInstance().getResources().getDrawable(R.drawable.pp_bg_translucent_btn);
        }
        return translucentBg;
    }

    public Drawable getTransparentDrawable() {
        if (transparentBg == null) {
            transparentBg = PPApplication.getInstance().getResources().getDrawable(R.drawable.pp_bg_transparent_btn);
        }
        return transparentBg;
    }

    @Override
    protected final void showReadyToInstallState() {
        super.showReadyToInstallState();
        // Runs after the superclass call so the transparent background replaces whatever
        // background it set.
        stateTextView.setBGDrawable(getTransparentDrawable());
    }

    @Override
    protected final void showFinishedState() {
        super.showFinishedState();
        stateTextView.setBGDrawable(getTransparentDrawable());
    }
}
