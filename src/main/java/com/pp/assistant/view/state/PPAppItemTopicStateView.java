/*
 * Drives the action button and progress bar for one app row in a topic list. bindViews finds the
 * row's children and makes stateTextView point at the row's action_btn. onBeforeBind then fills in
 * the name, the ad label and the icon from the bound PPAppBean. Most callbacks that carry a task
 * go through onTaskStateSync, which sets the progress view's visibility and picks the button text
 * from the task's state code. bgDrawable is the background shared between these steps:
 * showFinishedState replaces it, and onPreResourceUpdate and bindProgressView put it back.
 */
package com.pp.assistant.view.state;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lib.cache.DefaultImageLoader;
import com.lib.common.tool.AdLabelHelper;
import com.lib.downloader.callback.DownloadTaskFactory;
import com.lib.downloader.info.RPPDTaskInfo;
import com.lib.statistics.bean.ClickLog;
import com.lib.widgets.textview.CornerTextView;
import com.pp.assistant.PPApplication;
import com.pp.assistant.R;
import com.pp.assistant.bean.resource.app.ExRecommendSetAppBean;
import com.pp.assistant.bean.resource.app.PPAppBean;
import com.lib.view.drawable.DisplayOptions;
import com.pp.assistant.image.option.IconImageOption;
import com.pp.assistant.packagemanager.update.UpdateAppBean;
import com.pp.assistant.view.download.PPProgressTextView;
import com.pp.assistant.view.statedrawable.LightStateDrawable;

/**
 * 专题app item区域里app的状态按钮
 *
 */
public class PPAppItemTopicStateView extends PPAppStateView {

    /**
     * Separate from the button. onTaskStateSync shows it while a task is in flight, and
     * resetProgress zeroes and hides it otherwise.
     */
    protected PPProgressTextView progressView;
    /**
     * Found in bindViews and handed out only through getIvRank. This class never changes it.
     */
    protected View ivRank;
    protected View ivIcon;
    protected TextView tvName;

    protected DefaultImageLoader imageLoader;
    protected DisplayOptions imageConfig;
    protected Drawable bgDrawable;
    /**
     * The view found as R.id.state_red_mark. onBeforeBind applies the ad label to it for ad
     * resources and clears it for all others.
     */
    private View badgeView;

    /**
     * 角标
     */
    private CornerTextView tvCorner;


    public PPAppItemTopicStateView(Context context) {
        this(context, null);
    }

    public PPAppItemTopicStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Created once per view. onPreResourceUpdate and bindProgressView put it back on the
        // button, so a background that showFinishedState swapped in lasts only until the next
        // state change.
        bgDrawable = new LightStateDrawable(PPApplication.getAppResources(context));
    }

    @Override
    public final void onItemTypeSet(int itemType) {
        // The int is shown as a percentage after the installing text, separated by two spaces. For
        // example, 45 gives the installing string, two spaces, then "45%".
        stateTextView.setText(getResources().getString(R.string.state_installing) + "  " + itemType + "%");
    }

    @Override
    protected final void showHighVersionState() {
        stateTextView.setText(R.string.state_resume_download);
    }

    @Override
    protected final void onPreResourceUpdate() {
        // Passing null takes the first branch of onTaskStateSync. The progress view is reset and
        // hidden, and no state text is set before the background is restored.
        onTaskStateSync(null);
        stateTextView.setBGDrawable(bgDrawable);
    }

    @Override
    protected final void onBeforeBind() {
        tvName.setText(getBindResName());
        
        // Shadows the field with a cast local. The cast throws ClassCastException if the bound
        // bean is not a PPAppBean.
        PPAppBean itemBean = (PPAppBean)this.itemBean;
        if(itemBean.isAdResource()){
        	AdLabelHelper.applyAdLabel(badgeView, 1, this.itemBean);
        }else{
        	AdLabelHelper.clearBackground(badgeView);
        }
        // imageLoader and imageConfig are only assigned in bindViews, so binding must happen after
        // bindViews has run.
        imageLoader.displayImage(itemBean.iconUrl, ivIcon, imageConfig, null);
        
    }

    @Override
    protected final void showErrorState() {
        stateTextView.setText(R.string.state_unavailable);
    }

    @Override
    public final void showFailedState(RPPDTaskInfo taskInfo) {
        onTaskStateSync(taskInfo);
    }

    @Override
    protected final void showResumeState() {
        stateTextView.setText(R.string.state_topic_update);
    }

    @Override
    public final void updateDisabledProgress(RPPDTaskInfo taskInfo) {
        onTaskStateSync(taskInfo);
    }

    @Override
    public final void onTaskFinished(RPPDTaskInfo taskInfo) {
        super.onTaskFinished(taskInfo);
        onTaskStateSync(taskInfo);
    }

    @Override
    protected final void onTaskStateSync(RPPDTaskInfo taskInfo) {
        // Visibility of the progress view is decided first. Only when a task is present is the
        // button text then chosen by state code.
        if (taskInfo == null) {
            resetProgress();

        } else {
            // A retryable error and a completed task both zero and hide the progress view. Any
            // other task, including a non-retryable error, keeps it visible with its animation
            // cleared.
            if (taskInfo.isError() && DownloadTaskFactory.isRetryableError(taskInfo)) {
                resetProgress();

            } else if (taskInfo.isCompleted()) {
                resetProgress();

            } else {
                progressView.clearAnimation();
                progressView.setVisibility(VISIBLE);
            }

            // Only codes 1, 2, 3 and 5 change the text; any other code keeps the text already on
            // the button. Only codes 1 and 3 set a color, so code 2 keeps whatever color was set
            // before.
            switch (taskInfo.getState()) {
                case 1:
                    stateTextView.setText(R.string.state_wait);
                    stateTextView.setTextColor(colorPressedText);
                    break;

                case 2:
                    stateTextView.setText(R.string.state_downloading);
                    break;

                case 3:
                    if (DownloadTaskFactory.canResume(taskInfo)) {
                        stateTextView.setText(R.string.state_resume);
                    } else {
                        stateTextView.setText(R.string.state_continue);
                    }
                    stateTextView.setTextColor(themeColor);
                    break;

                case 5:
                    // Retryable is checked before resumable, so a task that passes both shows the
                    // retry text. A task that passes neither shows the continue text.
                    if (DownloadTaskFactory.isRetryableError(taskInfo)) {
                        stateTextView.setText(R.string.state_retry);
                    } else if (DownloadTaskFactory.canResume(taskInfo)) {
                        stateTextView.setText(R.string.state_resume);
                    } else {
                        stateTextView.setText(R.string.state_continue);
                    }
                    break;
            }
        }
    }


    /**
     * The bar is zeroed before it is hidden. When onTaskStateSync later makes it visible again, it
     * starts from zero instead of an earlier task's value.
     */
    private void resetProgress() {
        progressView.setProgress(0);
        progressView.clearAnimation();
        progressView.setVisibility(GONE);
    }

    @Override
    protected final void updateProgressDisabled(RPPDTaskInfo taskInfo) {
        onTaskStateSync(taskInfo);
    }

    @Override
    protected final void showStoppedState() {
        stateTextView.setText(R.string.state_download);
    }

    @Override
    protected final void showReadyToInstallState() {
        stateTextView.setText(R.string.state_download);
    }

    @Override
    protected final void showUpgradeState() {
        stateTextView.setText(R.string.state_topic_update);
    }

    @Override
    public void setTag(Object tag) {
        super.setTag(tag);
        // Whatever tag the row receives, the button's own tag becomes the icon view.
        stateTextView.setTag(ivIcon);
    }

    @Override
    protected final void showFinishedState() {
        stateTextView.setText(R.string.state_open);
        stateTextView.setTextColor(colorNormalText);
        // White solid background with normal text color. onPreResourceUpdate restores bgDrawable
        // on the next change.
        stateTextView.setBGDrawable(getDrawableWhiteSolid());
    }


    @Override
    protected final void showUpdateCheckState(UpdateAppBean updateBean) {
        stateTextView.setText(R.string.state_download);
    }


    @Override
    protected final void showUpdateState(UpdateAppBean updateBean) {
        stateTextView.setText(R.string.state_topic_update);
    }

    @Override
    protected final void showDownloadStarted(RPPDTaskInfo taskInfo) {

        onTaskStateSync(taskInfo);
    }
    
    @Override
    protected final void setDownloadInstall() {
        stateTextView.setText(R.string.state_download);
    }
    
    @Override
    protected final void showLowerVersionState() {
        stateTextView.setText(R.string.state_download);
    }

    @Override
    protected final void showRetryState() {
        stateTextView.setText(R.string.state_download);
    }

    @Override
    protected final void bindViews() {
        // The parent's bindViews finds nothing, so every child used here is looked up in this
        // row's own layout.
        super.bindViews();

        progressView = (PPProgressTextView) findViewById(R.id.progress);
        // stateTextView is reassigned after super.bindViews, so from here it refers to action_btn
        // in this layout.
        stateTextView = (PPProgressTextView) findViewById(R.id.action_btn);
        
        ivRank = findViewById(R.id.iv_rank);
        ivIcon = findViewById(R.id.iv_app_icon);
        tvName = (TextView) findViewById(R.id.tv_app_name);
        tvCorner = (CornerTextView) findViewById(R.id.tv_corner);
        badgeView = findViewById(R.id.state_red_mark);
        
        // Progress colors and background are set once here; nothing else in this class changes
        // them.
        progressView.setHighProgressColor(colorHintText);
        progressView.setLowProgressColor(colorBlueAlt);
        progressView.enableHighlight();
        progressView.setProgressBGResource(R.color.topic_progress_bg);

        imageConfig = IconImageOption.getInstance();
        imageLoader = DefaultImageLoader.getInstance();
    }
    
    @Override
    protected final void bindProgressView(PPProgressTextView progressTv) {
        // The argument is not used. The listener goes on the separately found progress view, and
        // the background goes on the action button.
        progressView.setOnProgressTextViewListener(this);
        stateTextView.setBGDrawable(bgDrawable);
    }
    
    @Override
    protected final void showDisabledState() {
        super.showDisabledState();
        stateTextView.setText(R.string.state_unavailable);
    }
    
    @Override
    protected View getClickView() {
        // Clicks are taken on the action button, so getClickView and getTvStateView return the
        // same view.
        return stateTextView;
    }


    public View getIvRank() {
        return ivRank;
    }

    @Override
    public PPProgressTextView getTvStateView() {
        return stateTextView;
    }
    
    @Override
    public PPProgressTextView getProgressView() {
        return progressView;
    }
    
    public CornerTextView getTvCorner() {
        return tvCorner;
    }

    @Override
    public final void onStatLog(ClickLog log) {
        super.onStatLog(log);

        // For down and up clicks on an ExRecommendSetAppBean, modelADId is written into
        // searchKeyword as text after the parent has filled the log. For example, modelADId 42
        // gives "42".
        if(("down".equals(log.clickTarget) || "up".equals(log.clickTarget)) && itemBean instanceof  ExRecommendSetAppBean){
            ExRecommendSetAppBean appBean = (ExRecommendSetAppBean) itemBean;
            log.searchKeyword = String.valueOf(appBean.modelADId);
        }
    }
}
