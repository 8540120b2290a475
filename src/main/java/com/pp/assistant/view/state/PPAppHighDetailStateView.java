/*
 * Drives the download and install button on an app detail page, made of a state text view that is
 * also the click target, an action button, a progress bar and a status line. The base state view
 * calls the show...State hooks and the progress callbacks. Most hooks clear progress and status
 * through resetViews and then set the label on stateTextView. The download hooks hand over to
 * onTaskStateSync, which sets progress visibility, status text and button labels from the task's
 * state. mStateViewShown records whether the state text or the action button is in front, and a
 * download start while the text is in front plays the animations that slide the button in and
 * squash the text.
 */
package com.pp.assistant.view.state;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.lib.common.receiver.NetWorkReceiver;
import com.lib.common.tool.DisplayUtil;
import com.lib.downloader.callback.DownloadTaskFactory;
import com.lib.downloader.callback.TaskManager;
import com.lib.downloader.info.RPPDTaskInfo;
import com.lib.statistics.bean.ClickLog;
import com.pp.assistant.R;
import com.pp.assistant.util.SizeFormatter;
import com.pp.assistant.bean.resource.app.PPAppDetailBean;
import com.pp.assistant.packagemanager.update.UpdateAppBean;
import com.pp.assistant.view.download.PPProgressTextView;

public class PPAppHighDetailStateView extends PPAppStateView {

    /**
     * Progress bar bound in bindViews; it is returned by getProgressView and has its progress
     * reset to 0 by resetProgress.
     */
    protected PPProgressTextView mBtnProgress;
    /**
     * Status line under the button; updateStatusText writes it and hideStatusText makes it
     * invisible.
     */
    protected TextView mStatusTextView;
    /**
     * Action button that stands in for the state text while a task runs; its background icon shows
     * pause, resume or cancel.
     */
    protected View mActionView;
    /** True while the switch or show animation runs. */
    boolean hasAnimated;
    // True while the state text is shown in place of the action button
    protected boolean mStateViewShown = true;
    /**
     * When true, onTaskStateSync keeps the progress bar invisible even for an active task; the two
     * download-start hooks set it as they start the switch animations.
     */
    protected boolean mInterceptProgress = false;
    /**
     * Moves the action button from one full width to the right back to its layout position over
     * 300 ms.
     */
    protected TranslateAnimation mShowInstallAni;
    /**
     * The reverse move: from the layout position to one full width right, over 300 ms.
     */
    protected TranslateAnimation mPressButtonAni;
    protected AnimationSet mShowInstallView;
    protected AnimationSet mHideInstallView;
    /**
     * Copied into each click log by onStatLog, together with the search keyword below.
     */
    private String mLogPostion = "";
    private String mLogSearchKeyword = "";
    /**
     * Selects the available text over the install text in showErrorState when ppFragment is
     * set.
     */
    public boolean textFlag = false;
    /**
     * Called by onDownloadStart and by the last branch of onInstallFinish; when it is null,
     * nothing is called.
     */
    public StartDTaskListener mStartDTaskListener;
    public interface StartDTaskListener {
    	public void onStartDTask();
    }

    public PPAppHighDetailStateView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mShowInstallAni = new TranslateAnimation(
                                                 Animation.RELATIVE_TO_SELF, 1.0f,
                                                 Animation.RELATIVE_TO_SELF, 0.0f,
                                                 Animation.RELATIVE_TO_SELF, 0.0f,
                                                 Animation.RELATIVE_TO_SELF, 0.0f
                                            );
        mShowInstallAni.setAnimationListener(new HighDetailShowListener(this));
        mShowInstallAni.setDuration(300);

        mPressButtonAni = new TranslateAnimation(
                                                 Animation.RELATIVE_TO_SELF, 0.0f,
                                                 Animation.RELATIVE_TO_SELF, 1.0f,
                                                 Animation.RELATIVE_TO_SELF, 0.0f,
                                                 Animation.RELATIVE_TO_SELF, 0.0f
                                                 );
        mPressButtonAni.setAnimationListener(new HighDetailHideListener(this));
        mPressButtonAni.setDuration(300);

        // 20 dp converted to pixels and shared by every move below, so the left shift of the
        // squash and the right shift of the restore cancel out.
        final int installMove = DisplayUtil.dpToPx(20.0);

        // With false, each child keeps its own interpolator, and the set multiplies the transforms
        // of all children.
        AnimationSet showInstall = new AnimationSet(false);

        TranslateAnimation squashMoveX = new TranslateAnimation(Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, -installMove,
                Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 0.0f
                                                                      );
        squashMoveX.setDuration(300);
        showInstall.addAnimation(squashMoveX);

        // Squashes the height to 1/13 (0.0769) about a pivot at half the width and 0.782 of the
        // height.
        ScaleAnimation squashScale = new ScaleAnimation(1.0f, 1.0f, 1.0f, 0.07692308f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.78205127f);
        squashScale.setDuration(300);
        showInstall.addAnimation(squashScale);

        showInstall.setAnimationListener(new HighDetailFinishListener(this));

        mShowInstallView = showInstall;

        // First snaps the text into the squashed pose, then eases it back to normal size and
        // position.
        AnimationSet hideInstall = new AnimationSet(false);
        TranslateAnimation snapMoveX =  new TranslateAnimation(Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, -installMove,
                Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 0.0f
                                                                      );
        // The 1 ms children hold their end values for the rest of the set, so the text starts
        // already moved and squashed.
        snapMoveX.setDuration(1);
        hideInstall.addAnimation(snapMoveX);

        AlphaAnimation snapAlpha = new AlphaAnimation(0.0f, 1.0f);
        snapAlpha.setDuration(1);
        hideInstall.addAnimation(snapAlpha);

        ScaleAnimation snapScale = new ScaleAnimation(1.0f, 1.0f, 1.0f, 0.07692308f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.78205127f);
        snapScale.setDuration(1);
        hideInstall.addAnimation(snapScale);

        TranslateAnimation restoreMoveX = new TranslateAnimation(   Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, installMove,
                Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 0.0f
                                                                      );
        restoreMoveX.setDuration(300);
        hideInstall.addAnimation(restoreMoveX);

        // Combined with the 1/13 snap, the height factor runs as (1+12t)/13, so it is 1/13 at t=0,
        // 7/13 at t=0.5 and 1 at the end. The x shift likewise runs as −20dp + 20dp·t and ends at
        // 0.
        ScaleAnimation restoreScale = new ScaleAnimation(1.0f, 1.0f, 1.0f, 13.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.78205127f);
        restoreScale.setDuration(300);
        hideInstall.addAnimation(restoreScale);

        hideInstall.setAnimationListener(new HighDetailSwitchListener(this));

        mHideInstallView = hideInstall;
        // The labels are read once here, and the hooks reuse these copies.
        installText = getResources().getString(R.string.pp_btn_text_install);
        updateText = getResources().getString(R.string.pp_btn_text_update);
    }
	private String installText;
	private String updateText;

    private void hideStatusText() {
        mStatusTextView.setVisibility(View.INVISIBLE);
    }

    /**
     * Puts the text in front of the action button and clears any squash animation still on it, so
     * the text is drawn at full size.
     */
    final void showStateText() {
    	stateTextView.setVisibility(View.VISIBLE);
    	mActionView.setVisibility(View.INVISIBLE);
    	stateTextView.clearAnimation();
    	mStateViewShown = true;
    }

    /**
     * Progress goes to 0 before the bar is hidden, so a later show does not flash the old fill.
     */
    private void resetProgress() {
        mBtnProgress.setProgress(0);
        mBtnProgress.clearAnimation();
        mBtnProgress.setVisibility(View.INVISIBLE);
    }


    /**
     * Sets the open label in the action colour on the green solid background.
     */
    private void showInstallText() {
        stateTextView.setText(R.string.pp_btn_text_open);
        stateTextView.setTextColor(colorActionText);
        stateTextView.setBGDrawable(getDrawableGreenSolid());
    }

    private void showUpdateText() {
        stateTextView.setText(updateText);
        stateTextView.setTextColor(colorActionText);
        stateTextView.setBGDrawable(getDrawableGreenSolid());
    }

    // Shows the full package size struck through when the update costs no traffic
    private boolean showFreeFlowSize() {
        // Only detail beans flagged for free-flow update qualify. Otherwise the method returns
        // false and the caller keeps its own text.
        if (itemBean instanceof PPAppDetailBean && ((PPAppDetailBean) itemBean).mIsFreeFlowUpdate) {
            // The bean's size is multiplied by 1024 before formatting, and the long multiply keeps
            // large sizes from overflowing int.
            String fullPackageSize = SizeFormatter.formatSize(getContext(), 1024L * ((PPAppDetailBean) itemBean).size, false);
            SpannableString spannableString = new SpannableString(getResources().getString(R.string.pp_apprecommmend_promotion_tip_item_sizechange,
                    fullPackageSize, "0MB"));
            // The strikethrough starts at a fixed offset of 7 and spans the formatted size, which
            // relies on the resource text putting the first argument there; for "12.3MB" it covers
            // characters 7 to 13.
            spannableString.setSpan(new StrikethroughSpan(), 7, 7+fullPackageSize.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            stateTextView.setText(spannableString);
            return true;
        }

        return false;
    }

    /**
     * Each call starts with the pressed colour, and state 2 switches to the warning colour. States
     * outside 1–5 leave the text as it was.
     */
    private void updateStatusText(RPPDTaskInfo info) {
        mStatusTextView.setTextColor(colorPressedText);
        switch (info.getState()) {
            case 1:
               mStatusTextView.setText(R.string.pp_text_status_requesting);
                break;
            case 2:
                mStatusTextView.setTextColor(colorWarningText);
                // Checks run in order and the first match wins: no network, then a retry count
                // above 0, then a zero speed value, then a ratio of exactly 1.
                if (!NetWorkReceiver.isConnected()) {
                    mStatusTextView.setText(getResources().getString(R.string.pp_text_status_net_wrong));
                } else if (info.getCurRetryCnt() > 0) {
                    mStatusTextView.setText(getResources().getString(R.string.pp_text_status_retry_times,info.getCurRetryCnt()));
                } else if (info.getSpeedValue() == 0) {
                    // With a zero speed value, a ratio of exactly 1.0 shows the requesting text
                    // and anything lower shows the downloading text.
                    mStatusTextView.setText(info.getRatio() == 1.0f ? R.string.pp_text_status_requesting : R.string.pp_text_status_downloading);
                } else {
                    if (info.getRatio() == 1.0f) {
                        mStatusTextView.setText(getResources().getString(R.string.pp_text_status_verify_patch, info.getSpeed()));
                    } else {
                        // The speed value is split by ratio: with 1000 and 0.25, the first figure
                        // formats 250 and the second 750, and only the first is formatted with the
                        // true flag.
                        String downloadedSize = SizeFormatter.formatSize(getContext(), (long) (info.getSpeedValue() * info.getRatio()), true);
                        String totalSize = SizeFormatter.formatSize(getContext(), (long) (info.getSpeedValue() * (1.0f - info.getRatio())), false);
                        SpannableStringBuilder downloadingText = new SpannableStringBuilder(getResources().getString(R.string.pp_text_status_downloading_total, downloadedSize, totalSize));
                        // Only the first figure is coloured, in the theme colour.
                        downloadingText.setSpan(new ForegroundColorSpan(themeColor), 0, downloadedSize.length(), 34);
                        mStatusTextView.setText(downloadingText);
                    }
                }
                break;
            case 3:
                mStatusTextView.setText(R.string.pp_text_status_pause);
                break;
            case 4:
                hideStatusText();
                break;
            case 5:
                mStatusTextView.setText(DownloadTaskFactory.getTypeLabel(getContext(), info.getErrCode()));
                break;
        }
    }

    /**
     * resetViews(true) also brings the state text back in front of the action button; false leaves
     * the front view as it is.
     */
    private void resetViews(boolean flag) {
        resetProgress();
        hideStatusText();
        if (flag) {
            showStateText();
        }
    }

    @Override
    public final void updateProgress(RPPDTaskInfo info, float progress, float speed) {
        // The status line is refreshed on each progress tick after the base class has handled it.
        super.updateProgress(info, progress, speed);
        updateStatusText(info);
    }

    @Override
    protected final void onTaskStateSync(RPPDTaskInfo info) {
        // A null task only hides the progress bar and leaves the status line and the labels
        // untouched.
        if (info == null) {
            resetProgress();
        } else {
        	// Retryable errors and completed tasks hide the bar. Any other task shows it, unless
        	// mInterceptProgress holds it hidden during the switch.
        	if (info.isError() && DownloadTaskFactory.isRetryableError(info)) {
        		resetProgress();
        	}else if(info.isCompleted()){
        		resetProgress();
        	} else {
        		mBtnProgress.clearAnimation();
        		if (mInterceptProgress) {
        			mBtnProgress.setVisibility(View.INVISIBLE);
        		} else {
        			mBtnProgress.setVisibility(View.VISIBLE);
        		}
        	}
        	updateStatusText(info);
        	switch (info.getState()) {
           // States 1 and 2 empty the state text, so only the action button and the progress show.
           case 1:
               stateTextView.setText("");
               stateTextView.setTextColor(colorPressedText);
               break;
           case 2:
               stateTextView.setText("");
               break;
           case 3:
               // A paused task offers resume when it can be resumed, and otherwise a fresh
               // download.
               if (DownloadTaskFactory.canResume(info)) {
                   stateTextView.setText(R.string.pp_text_btn_resume);
               } else {
                   stateTextView.setText(R.string.pp_text_btn_download);
               }
               stateTextView.setTextColor(themeColor);
               break;
           case 4:
               hideStatusText();
               break;
           case 5:
               // The retryable check comes first, so a task that is both retryable and resumable
               // gets the retry label and the cancel icon.
               if (DownloadTaskFactory.isRetryableError(info)) {
            	   stateTextView.setText(R.string.pp_text_btn_retry);
                   mActionView.setBackgroundResource(R.drawable.pp_widget_cancel_btn_icon);
               } else if (DownloadTaskFactory.canResume(info)) {
            	   stateTextView.setText(R.string.pp_text_btn_resume);
                   mActionView.setBackgroundResource(R.drawable.pp_widget_resume_btn_icon);
               } else {
            	   stateTextView.setText(R.string.pp_text_btn_download);
                   mActionView.setBackgroundResource(R.drawable.pp_widget_resume_btn_icon);
               }
               break;
        }
    }
    }

    @Override
    protected final void showHighVersionState() {
        resetViews(false);
        showInstallText();
    }

    @Override
    protected final void showLowerVersionState() {
        resetViews(false);
        showInstallText();
    }

    @Override
    protected final void showRetryState() {
        resetViews(false);
        showInstallText();
    }

    @Override
    protected final void showOpenState() {
        resetViews(false);
        showInstallText();
    }

    @Override
    protected final void showUpdateState(UpdateAppBean updateBean) {
        // Unlike the other version hooks, this brings the text to the front before setting the
        // update label.
        resetViews(true);
        showUpdateText();

        // The free-flow text takes precedence; a null bean keeps the plain update label.
        if (showFreeFlowSize() || updateBean == null) {
            return;
        }
        // Both sizes are multiplied by 1024 before formatting. For a size of 20480 and a patch
        // size of 5120, the text strikes through the formatted 20480·1024 bytes and shows the
        // patch figure.
        String patchSize = SizeFormatter.formatSize(getContext(), 1024 * updateBean.patchSize, false);
        String totalSize = SizeFormatter.formatSize(getContext(), 1024L * updateBean.size, false);
        SpannableString spannableString = new SpannableString(getResources().getString(R.string.pp_text_patch_size_change,
                totalSize, patchSize));
        spannableString.setSpan(new StrikethroughSpan(), 7, 7+totalSize.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stateTextView.setText(spannableString);
    }

    @Override
    protected final void showUpdateCheckState(UpdateAppBean updateBean) {
        resetViews(false);
        showInstallText();
    }

    @Override
    protected final void setDownloadInstall() {
        resetViews(false);
        showInstallText();
    }

    @Override
    protected final void showFailedState(RPPDTaskInfo info) {
    	// Hides the text and shows the action button with the resume icon. It then clears
    	// mStateViewShown before the sync, so a later start does not replay the switch animations.
    	stateTextView.setText("");
    	stateTextView.setVisibility(View.INVISIBLE);
    	mActionView.setVisibility(View.VISIBLE);
    	mActionView.setBackgroundResource(R.drawable.pp_widget_resume_btn_icon);
        mStateViewShown = false;
        onTaskStateSync(info);
    }
    @Override
    protected final void showStoppedState() {
        resetViews(false);
        // Resets progress and status, then shows the waiting label on the green solid background.
        stateTextView.setText(R.string.pp_text_status_downloading_waiting);
        stateTextView.setTextColor(colorActionText);
        stateTextView.setBGDrawable(getDrawableGreenSolid());
    }
    @Override
	protected final void onDownloadStart() {
		super.onDownloadStart();
		// The base start runs first, then the optional listener.
		if(mStartDTaskListener!=null){
			mStartDTaskListener.onStartDTask();
		}
	}
    public void setOnStartDTaskListener(StartDTaskListener listener){
    	mStartDTaskListener=listener;
    }

    @Override
    protected final void showResumeState() {
        // Same as the update hook without the patch sizes; the free-flow text still replaces the
        // label when the bean qualifies.
        resetViews(true);
        showUpdateText();
        showFreeFlowSize();
    }
    @Override
    protected final void showUpgradeState() {
        resetViews(true);
        showUpdateText();
        showFreeFlowSize();
    }
    @Override
    protected final void showErrorState() {
        resetViews(true);
        // The available label needs both a fragment and textFlag; otherwise the install label read
        // in the constructor is used.
        if(ppFragment !=null && textFlag){
        	stateTextView.setText(R.string.pp_text_status_available);
        }else{
        	stateTextView.setText(installText);
        }
        stateTextView.setTextColor(colorActionText);
        stateTextView.setBGDrawable(getDrawableGreenSolid());
    }
    public void setStateViewText(int res){
    	stateTextView.setText(res);
    }

    @Override
    protected final void showFinishedState() {
        // The base finish runs first, then the install label in the pressed colour replaces
        // whatever it set.
        super.showFinishedState();
        stateTextView.setText(R.string.pp_text_btn_install);
        stateTextView.setTextColor(colorPressedText);
    }

	@Override
	protected final void updateDisabledProgress(RPPDTaskInfo info) {
		// Shows the progress bar, status line and action button with the text hidden, then lets
		// onTaskStateSync pick the labels and progress visibility.
		stateTextView.setVisibility(View.INVISIBLE);
		mBtnProgress.setVisibility(View.VISIBLE);
		stateTextView.setVisibility(View.INVISIBLE);
		mStatusTextView.setVisibility(View.VISIBLE);
		mActionView.setVisibility(View.VISIBLE);
		onTaskStateSync(info);
	}

    @Override
    protected final void updateProgressDisabled(RPPDTaskInfo info) {
        // The switch animations play only when the text was in front. Clearing mStateViewShown
        // afterwards keeps repeated calls from restarting them.
        if (mStateViewShown) {
            stateTextView.setText("");
            mActionView.startAnimation(mShowInstallAni);
            stateTextView.startAnimation(mShowInstallView);
            mInterceptProgress = true;
        }

        mStateViewShown = false;
        mActionView.setVisibility(View.VISIBLE);
        mActionView.setBackgroundResource(R.drawable.pp_widget_pause_btn_icon);
        onTaskStateSync(info);
    }

    @Override
    protected final void showDownloadStarted(RPPDTaskInfo info) {
        // The same switch as updateProgressDisabled: animate only from the text-shown state, then
        // show the pause icon and sync.
        if (mStateViewShown) {
            stateTextView.setText("");
            mActionView.startAnimation(mShowInstallAni);
            stateTextView.startAnimation(mShowInstallView);
            mInterceptProgress = true;
        }

        mStateViewShown = false;
        mActionView.setVisibility(View.VISIBLE);
        mActionView.setBackgroundResource(R.drawable.pp_widget_pause_btn_icon);
        onTaskStateSync(info);
    }

    @Override
    protected final void onTaskFinished(RPPDTaskInfo info) {
        super.onTaskFinished(info);
        // Syncs immediately; the runnable is posted to the view's message queue and so runs after
        // this method returns.
        onTaskStateSync(info);
        post(new HighDetailStartRunnable(this));
    }

    @Override
    protected final void bindViews() {
        super.bindViews();
        mBtnProgress = (PPProgressTextView) findViewById(R.id.fl_progress_button);
        // stateTextView and the other views come from this layout, so bindViews must run before
        // any state hook.
        stateTextView = (PPProgressTextView) findViewById(R.id.tv_state_view);
        mStatusTextView = (TextView) findViewById(R.id.tv_status_text);
        mActionView = findViewById(R.id.btn_action);
        // The action button takes the state view's id, so getId returns the same value whichever
        // of the two is clicked; both report clicks to this view.
        mActionView.setId(R.id.tv_state_view);
        mActionView.setOnClickListener(this);

        // High progress uses the hint colour and low progress the alternate blue.
        mBtnProgress.setHighProgressColor(colorHintText);
        mBtnProgress.setLowProgressColor(colorBlueAlt);

        mBtnProgress.enableHighlight();
        mBtnProgress.setProgressBGResource(R.color.pp_dtask_progress_bg);
    }

    @Override
    protected final void bindProgressView(PPProgressTextView btnProgress) {
        // The argument is ignored; the listener goes on the bar found in bindViews, which must
        // already have run.
        mBtnProgress.setOnProgressTextViewListener(this);
    }

    @Override
    protected View getClickView() {
    	// Clicks are taken from the state text view.
    	return stateTextView;
    }

    @Override
    public PPProgressTextView getProgressView() {
        return mBtnProgress;
    }

    @Override
    public PPProgressTextView getTvStateView() {
        return stateTextView;
    }

    @Override
    protected final void onStatLog(ClickLog params) {
        super.onStatLog(params);
        // These are set after the base call, so they replace any position, keyword or page it
        // filled in.
        params.position = mLogPostion;
        params.searchKeyword = mLogSearchKeyword;
        params.page = "app_detail";
    }

	@Override
	protected final void cancelPendingTask() {
		 // Deletes the task bound to this view through the shared task manager.
		 TaskManager.getInstance().deleteTask(getBindUniqueId(), 0, true);
	}

	@Override
	protected final void onInstallFinish() {
        // Does nothing without a task. Otherwise a retryable error deletes the task, a resumable
        // task is restarted as a new one, and any other task falls through to the default install
        // handling.
        RPPDTaskInfo info = getDTaskInfo();
        if (info != null) {
            if (DownloadTaskFactory.isRetryableError(info)) {
                // The task is deleted first, then the click is logged as a delete.
                cancelPendingTask();
                reportClick("delete");
            } else if (DownloadTaskFactory.canResume(info)) {
                // A new task is built from createTaskInfo and restarted, and the click is logged
                // as a fresh download.
                TaskManager.getInstance().restartNewTask(createTaskInfo());
               reportClick("down_again");
            } else {
                // The default install handling runs, then the start listener if one is set.
                super.onInstallFinish();
                if(mStartDTaskListener!=null){
        			mStartDTaskListener.onStartDTask();
        		}
            }
        }
	}

}
