/*
 * Runs the download button on an app detail page as one lyric progress label showing state text,
 * live download status and update sizes. getTvStateView must run first, because it creates
 * lyricProgressView and every other method writes to it. Progress ticks go through updateProgress
 * to updateInfoText, which writes network, retry or speed status. Task state hooks go through
 * updateTextForState, which maps state codes 1 to 6 to labels. The fixed show* states use
 * showDownloadText or set their own text, and each one finishes with applyStateStyle.
 * onDownloadStart also notifies startDTaskListener, and launchApp closes the host activity for
 * gift fragments.
 */
package com.pp.assistant.view.state;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StrikethroughSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lib.common.receiver.NetWorkReceiver;
import com.lib.common.tool.DisplayUtil;
import com.lib.downloader.callback.DownloadTaskFactory;
import com.lib.downloader.info.RPPDTaskInfo;
import com.pp.assistant.PPApplication;
import com.pp.assistant.R;
import com.pp.assistant.bean.resource.app.PPAppDetailBean;
import com.pp.assistant.decorator.ProgressDecorator;
import com.pp.assistant.fragment.ExternalGameGiftFragment;
import com.pp.assistant.packagemanager.update.UpdateAppBean;
import com.pp.assistant.util.SizeFormatter;
import com.pp.assistant.view.download.PPLyricProgressTextView;
import com.pp.assistant.view.download.PPProgressTextView;

public class PPAppDetailStateView extends PPDetailStateView {

  /**
   * Null until getTvStateView runs; all label methods dereference it without checking.
   */
  protected PPLyricProgressTextView lyricProgressView;

    /**
   * 开始进行下载任务回调接口
   */
  public PPAppHighDetailStateView.StartDTaskListener startDTaskListener;

  /**
   * Read only by showErrorState, and only when a fragment is set: true shows the waiting string
   * instead of waitingText.
   */
  public boolean waiting = false;

  public PPAppDetailStateView(Context context) {
    super(context);
  }

  public PPAppDetailStateView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public final void onProgressChanged(PPProgressTextView progessView, float progress) {
    // do nothing
  }

  @Override
  public final void updateProgress(RPPDTaskInfo taskInfo, float steps, float totalSteps) {
    super.updateProgress(taskInfo, steps, totalSteps);
    updateInfoText(taskInfo, lyricProgressView);
  }

  @Override
  protected final void bindViews() {
    super.bindViews();
  }

  @Override
  protected final void showRetryState() {
    showDownloadText();
  }

  @Override
  protected final void showUpdateState(UpdateAppBean updateBean) {
    // Progress is cleared so no old bar shows behind the update label. installingText stays as the
    // text when the item is not free-flow and updateBean is null.
    resetProgress();
    lyricProgressView.setText(installingText);
    applyStateStyle(true, false);

    boolean isFreeFlow = false;
    if (itemBean instanceof PPAppDetailBean && ((PPAppDetailBean)itemBean).mIsFreeFlowUpdate) {
      // The size is in KB, so it is multiplied by 1024 before formatting. The spans assume the
      // formatted string puts the size at index 8: the size is struck through, and everything from
      // 8 to the end is set to 13dip. A formatted size of 5 chars strikes 8 to 13, and setSpan
      // throws if the text is shorter than that.
      String strSize = SizeFormatter.formatSize(getContext(), ((PPAppDetailBean)itemBean).size * 1024L, false);
      isFreeFlow = true;
      String strTemp = getResources().getString(R.string.detail_free_flow_size,strSize,"0MB");
      SpannableString strSpan = new SpannableString(strTemp);
      strSpan.setSpan(new StrikethroughSpan(), 8, 8 + strSize.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      strSpan.setSpan(new AbsoluteSizeSpan(13, true), 8, strTemp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      lyricProgressView.setText(strSpan);
    }
    // The isFreeFlow flag keeps the free-flow text from being replaced. This branch strikes the
    // full size and shows the patch size after it, and it alone also resets the text colour to the
    // action colour.
    if (!isFreeFlow && updateBean != null) {
      String patchSize = SizeFormatter.formatSize(getContext(), updateBean.patchSize * 1024, false);
      String appUpdateSize = SizeFormatter.formatSize(getContext(), updateBean.size * 1024L, false);
      String strTemp = getResources().getString(R.string.detail_update_size_with_patch,appUpdateSize,patchSize);
      SpannableString strSpan = new SpannableString(strTemp);
      strSpan.setSpan(new StrikethroughSpan(), 8, 8 + appUpdateSize.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      strSpan.setSpan(new AbsoluteSizeSpan(13, true), 8, strTemp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      lyricProgressView.setText(strSpan);
      lyricProgressView.setTextColor(colorActionText);
    }
  }

  @Override
  protected final void showLowerVersionState() {
    showDownloadText();
  }

  @Override
  protected final void showUpdateCheckState(UpdateAppBean updateBean) {
    showDownloadText();

  }

  @Override
  protected final void setDownloadInstall() {
    showDownloadText();
  }

  @Override
  protected final void showReadyToInstallState() {
    showDownloadText();
  }

  @Override
  protected final void showInstallState(boolean versionMatched) {
    super.showInstallState(versionMatched);
  }

  @Override
  protected final void showErrorState() {
    resetProgress();
    // With no fragment, or with waiting false, the label falls back to waitingText; either way it
    // uses the green plain style.
    if (ppFragment != null){
      if(waiting){
        lyricProgressView.setText(R.string.state_waiting);
      }else{
        lyricProgressView.setText(waitingText);
      }
    } else {
      lyricProgressView.setText(waitingText);
    }
    applyStateStyle(true, false);
  }

  /**
   * Shared by the retry, lower-version, update-check, download-install and ready-to-install
   * states: progress goes to 0, then the green download label is shown.
   */
  private void showDownloadText() {
    resetProgress();
    lyricProgressView.setText(R.string.state_download);
    applyStateStyle(true, false);
  }

  private void resetProgress(){
    lyricProgressView.setProgress(0.0f);
  }

  @Override
  protected final void showResumeState() {
    lyricProgressView.setText(installingText);
    applyStateStyle(true, false);
  }

  @Override
  protected final void showUpgradeState() {
    lyricProgressView.setText(installingText);
    applyStateStyle(true, false);
  }

  @Override
  protected final void showFinishedState() {
    // The base handles the finished state first, then this label and the white style replace its
    // text.
    super.showFinishedState();
    lyricProgressView.setText(R.string.state_open);
    applyStateStyle(false, false);
  }

  @Override
  protected final void showFailedState(RPPDTaskInfo taskInfo) {
    // taskInfo must be non-null. The bar is restored to the task's progress and the text colour
    // pair is reset, and applyStateStyle at the end sets the white solid progress background.
    lyricProgressView.setProgressBGDrawable(getDrawableGreen());
    lyricProgressView.setProgress(taskInfo.getProgress());
    lyricProgressView.setVisibility(View.VISIBLE);
    lyricProgressView.setTextColors(new int[] {colorActionText, getFontBlackColor()});
    lyricProgressView.setText(R.string.state_continue);
    applyStateStyle(false, true);
  }

  @Override
  protected final void onDownloadStart() {
    // The base starts the download first; the listener is optional and skipped when null.
    super.onDownloadStart();

    if(startDTaskListener != null){
      startDTaskListener.onStartDTask();
    }
  }

  private void updateInfoText(RPPDTaskInfo taskInfo, TextView textView) {
    // Checks run in priority order, so a lost connection hides everything else. Example: connected
    // with retry count 2 shows the retrying string with 2. Speed 0 with ratio exactly 1.0 shows
    // queued, and speed 0 at any other ratio shows requesting.
    if (!NetWorkReceiver.isConnected()) {
      textView.setText(getResources().getString(R.string.network_disconnected));
    } else if (taskInfo.getCurRetryCnt() > 0) {
      textView.setText(getResources().getString(R.string.download_retrying_count, taskInfo.getCurRetryCnt()));
    } else if (taskInfo.getSpeedValue() == 0) {
      textView.setText(taskInfo.getRatio() == 1.0f ? R.string.state_queued : R.string.state_requesting);
    } else {
      textView.setText(R.string.state_downloading);
    }
  }

  /**
   * green为true时使用绿色实心背景和强调色文字，progressFrame为true时背景设置为进度背景
   */
  private void applyStateStyle(boolean green, boolean progressFrame) {
    Drawable bgDrawable = green ? getDrawableGreenSolid() : getDrawableWhiteSolid();
    if (progressFrame) {
      lyricProgressView.setProgressBGDrawable(bgDrawable);
    } else {
      lyricProgressView.setBGDrawable(bgDrawable);
    }
    // Non-green labels use the cached black font colour.
    int textColor = getFontBlackColor();
    lyricProgressView.setTextColor(green ? colorActionText : textColor);
  }

  @Override
  protected final void updateDisabledProgress(RPPDTaskInfo taskInfo) {
    // Both disabled-progress hooks let the base update first, then rewrite the label from the
    // task's state code.
    super.updateDisabledProgress(taskInfo);
    updateTextForState(taskInfo);
  }

  @Override
  protected final void updateProgressDisabled(RPPDTaskInfo taskInfo) {
    super.updateProgressDisabled(taskInfo);
    updateTextForState(taskInfo);
  }

  /**
   * taskInfo must be non-null, because only onTaskStateSync checks it. States other than 1 to 6
   * leave the label as it is.
   */
  private void updateTextForState(RPPDTaskInfo taskInfo) {
    switch (taskInfo.getState()) {
      case 1: {
        lyricProgressView.setText(R.string.state_queued);
        applyStateStyle(false, false);
        break;
      }
      case 2: {
        updateInfoText(taskInfo, lyricProgressView);
        applyStateStyle(false, true);
        break;
      }
      case 3: {
        if (DownloadTaskFactory.canResume(taskInfo)) {
          lyricProgressView.setText(R.string.state_resume);
          applyStateStyle(true, false);
        } else {
          lyricProgressView.setText(R.string.state_continue);
          applyStateStyle(false, true);
        }

        break;
      }
      case 4: {
        // Progress is cleared so the install label does not sit over a full bar.
        resetProgress();
        lyricProgressView.setText(R.string.pp_installapp);
        applyStateStyle(true, false);
        break;
      }
      case 5: {
        // Error codes 6 and 20 get their own strings; every other code gets its label from
        // DownloadTaskFactory.getTypeLabel. The progress background is used only when the error is
        // neither retryable nor resumable; otherwise the label is green.
        if(taskInfo.getErrCode() == 6){
            lyricProgressView.setText(R.string.download_file_lost);
        }else if(taskInfo.getErrCode() == 20){
            lyricProgressView.setText(R.string.detail_err_link_expired);
        }else{
            lyricProgressView.setText(DownloadTaskFactory.getTypeLabel(getContext(), taskInfo.getErrCode()));
        }
        boolean progressDecorator = !DownloadTaskFactory.isRetryableError(taskInfo) && !DownloadTaskFactory.canResume(taskInfo);
        applyStateStyle(!progressDecorator, progressDecorator);
        break;
      }
      case 6: {
        lyricProgressView.setText(R.string.download_state_deleted);
        applyStateStyle(true, false);
        break;
      }
    }
  }

  @Override
  protected final void onTaskFinished(RPPDTaskInfo taskInfo) {
    // As the rows do: a finished download says Install.
    super.onTaskFinished(taskInfo);
    onTaskStateSync(taskInfo);
  }

  @Override
  protected final void onTaskStateSync(RPPDTaskInfo taskInfo) {
    // A null task leaves the label unchanged, which is the only null guard before
    // updateTextForState.
    if (taskInfo == null) {
      return;
    }
    updateTextForState(taskInfo);
  }

  @Override
  public Drawable getDrawableDisable() {
    // The disabled look uses the solid disabled drawable.
    return getDrawableDisableSolid();
  }

  /**
   * Zero means not loaded yet; a resource colour whose value is 0 would therefore be read again on
   * every call.
   */
  private int cachedFontBlackColor;

  public int getFontBlackColor() {
    if (cachedFontBlackColor == 0) {
      cachedFontBlackColor = getResources().getColor(R.color.font_black);
    }
    return cachedFontBlackColor;
  }

  @Override
  public PPProgressTextView getTvStateView() {
    // Same setup as the list button: the view is inflated unattached, added explicitly, given the
    // action and black text colours, square progress ends and a 3dp progress decorator.
    lyricProgressView = (PPLyricProgressTextView) PPApplication.getLayoutInflater(getContext()).inflate(R.layout.pp_text_lyric_progress, this, false);
    addView(lyricProgressView);
    lyricProgressView.setTextColors(new int[] {colorActionText, getFontBlackColor()});
    lyricProgressView.setProgressRound(0);
    ProgressDecorator decorator = new ProgressDecorator(DisplayUtil.dpToPx(3.0));
    lyricProgressView.setViewDecorator(decorator);
    ProgressDecorator.attach(lyricProgressView);
    return lyricProgressView;
  }

  @Override
  protected final void launchApp() {
	// After the base launches the app, a host ExternalGameGiftFragment has its activity finished;
	// the instanceof test is false when ppFragment is null.
	super.launchApp();

	if(ppFragment instanceof ExternalGameGiftFragment ){
		ppFragment.getCurrActivity().finish();
	}
  }
  /**
   * Replaces any earlier listener; passing null stops the start callback.
   */
  public void setOnStartDTaskListener(PPAppHighDetailStateView.StartDTaskListener _startDTaskListener){
    startDTaskListener = _startDTaskListener;
  }

}
