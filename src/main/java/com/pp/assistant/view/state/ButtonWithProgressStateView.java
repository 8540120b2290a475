/*
 * Draws an app's download and install state as a single full-size progress label that works as a
 * button. The base view calls getTvStateView to build the label and bindProgressView to size and
 * colour it, then calls the show* and task hooks as the state changes. Every task-driven hook
 * (failed, started, finished, the two disabled-progress ones) hands off to onTaskStateSync, which
 * turns the task's state code into a label. applyStateStyle then picks a green or white background
 * and the matching text colour. onStatLog adds the action and search frame tracking to click logs.
 */
package com.pp.assistant.view.state;

import com.pp.assistant.R;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.lib.common.tool.DisplayUtil;
import com.lib.downloader.callback.DownloadTaskFactory;
import com.lib.downloader.info.RPPDTaskInfo;
import com.lib.statistics.bean.ClickLog;
import com.pp.assistant.PPApplication;
import com.pp.assistant.bean.resource.app.ListAppBean;
import com.pp.assistant.decorator.ProgressDecorator;
import com.pp.assistant.packagemanager.update.UpdateAppBean;
import com.pp.assistant.view.download.PPLyricProgressTextView;
import com.pp.assistant.view.download.PPProgressTextView;

public class ButtonWithProgressStateView extends PPAppStateView {

  /**
   * Optional click-log action set through setAction; onStatLog applies it only when it is
   * non-empty, so null or "" keeps whatever action the base log already has.
   */
  private String action;

  public ButtonWithProgressStateView(Context context) {
    this(context, null);
  }

  public ButtonWithProgressStateView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public final void onProgressChanged(PPProgressTextView progessView, float progress) {
    // do nothing
  }

  @Override
  public PPProgressTextView getTvStateView() {
    // Inflated with this view as parent but not attached, so it gets layout params from this
    // layout; the addView below is what actually shows it. The colour pair is action text first,
    // then normal text; round 0 gives square progress ends, and the decorator is built with a 3dp
    // size.
    PPLyricProgressTextView stateTextView =
        (PPLyricProgressTextView) PPApplication.getLayoutInflater(getContext()).inflate(R.layout.pp_text_lyric_progress, this, false);
    addView(stateTextView);
    stateTextView.setTextColors(new int[] {colorActionText, colorNormalText});
    stateTextView.setProgressRound(0);
    ProgressDecorator decorator = new ProgressDecorator(DisplayUtil.dpToPx(3.0));
    stateTextView.setViewDecorator(decorator);
    ProgressDecorator.attach(stateTextView);

    return stateTextView;
  }

  @Override
  protected final void bindProgressView(PPProgressTextView progessView) {
    super.bindProgressView(progessView);
    // Layout params exist because getTvStateView added the view with inflated params; MATCH_PARENT
    // makes the label fill the whole button.
    progessView.getLayoutParams().width = LayoutParams.MATCH_PARENT;
    progessView.getLayoutParams().height = LayoutParams.MATCH_PARENT;
    // getDimension already returns pixels, so the size is applied in COMPLEX_UNIT_PX to avoid
    // scaling it twice.
    progessView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.state_button_progress_text_size));
    progessView.setHighProgressColor(colorHintText);
    progessView.setLowProgressColor(colorBlueAlt);
    progessView.refreshColors();
    // A freshly bound button starts in the disabled look until a state hook sets a real label.
    showDisabledState();

  }

  @Override
  protected void setStateDrawable(Drawable drawable) {
    stateTextView.setBGDrawable(drawable);
  }

  @Override
  protected void showRetryState() {
    // Several states (retry, lower version, update check, download-install, ready to install, high
    // version) share this label and the green, plain-background style.
    stateTextView.setText(R.string.state_download);
    applyStateStyle(true, false);
  }

  @Override
  protected final void showUpdateState(UpdateAppBean updateBean) {
    stateTextView.setText(R.string.state_topic_update);
    applyStateStyle(true, false);
  }

  @Override
  protected void showLowerVersionState() {
    stateTextView.setText(R.string.state_download);
    applyStateStyle(true, false);
  }

  @Override
  protected void showErrorState() {
    stateTextView.setText(R.string.state_unavailable);
    applyStateStyle(true, false);
  }

  @Override
  protected final void showFailedState(RPPDTaskInfo taskInfo) {
    // A failed task is drawn from its own state code, so the failure text comes from the state-5
    // branch of onTaskStateSync.
    onTaskStateSync(taskInfo);
  }

  @Override
  protected final void showUpdateCheckState(UpdateAppBean updateBean) {
    stateTextView.setText(R.string.state_download);
    applyStateStyle(true, false);
  }

  @Override
  protected final void setDownloadInstall() {
    stateTextView.setText(R.string.state_download);
    applyStateStyle(true, false);
  }

  @Override
  protected void showReadyToInstallState() {
    stateTextView.setText(R.string.state_download);
    applyStateStyle(true, false);
  }

  @Override
  protected final void showStoppedState() {
    stateTextView.setText(R.string.state_resume_download);
    applyStateStyle(true, false);
  }

  @Override
  protected void showResumeState() {
    stateTextView.setText(R.string.state_topic_update);
    applyStateStyle(true, false);
  }

  @Override
  protected void showUpgradeState() {
    stateTextView.setText(R.string.state_topic_update);
    applyStateStyle(true, false);
  }

  @Override
  protected final void showDownloadStarted(RPPDTaskInfo taskInfo) {
    onTaskStateSync(taskInfo);
  }

  @Override
  protected final void showInstallState(boolean versionMatched) {
    // Only a matched version shows a label. Otherwise the button is left in the disabled look.
    if (versionMatched) {
      // The cancel label uses the white, non-highlighted style.
      stateTextView.setText(R.string.dialog_btn_cancel);
      applyStateStyle(false, false);
    } else {
      showDisabledState();
    }
  }

  @Override
  protected final void disableView() {
    super.disableView();
  }

  @Override
  protected void showFinishedState() {
    stateTextView.setText(R.string.state_open);
    applyStateStyle(false, false);
  }

  @Override
  protected void showHighVersionState() {
    stateTextView.setText(R.string.state_download);
    applyStateStyle(true, false);
  }

  @Override
  protected final void updateProgressDisabled(RPPDTaskInfo taskInfo) {
    onTaskStateSync(taskInfo);
  }

  @Override
  protected final void onTaskFinished(RPPDTaskInfo taskInfo) {
    onTaskStateSync(taskInfo);
  }

  @Override
  protected final void updateDisabledProgress(RPPDTaskInfo taskInfo) {
    onTaskStateSync(taskInfo);
  }

  @Override
  protected final void onTaskStateSync(RPPDTaskInfo taskInfo) {
    if (taskInfo == null) {
      return;
    }
    switch (taskInfo.getState()) {
      case 1: {
        stateTextView.setText(R.string.state_wait);
        applyStateStyle(false, false);
        break;
      }
      case 2: {
        stateTextView.setText(R.string.state_downloading);
        applyStateStyle(false, true);
        break;
      }
      case 3: {
        // A resumable paused task gets the green resume label; otherwise it shows continue in
        // white on the progress background so the partial progress stays visible.
        if (DownloadTaskFactory.canResume(taskInfo)) {
          stateTextView.setText(R.string.state_resume);
          applyStateStyle(true, false);
        } else {
          stateTextView.setText(R.string.state_continue);
          applyStateStyle(false, true);
        }

        break;
      }
      case 5: {
        boolean progressDecorator = false;
        // The retryable check comes first, so a task that is both retryable and resumable shows
        // retry. The progress background is used only when neither holds. Example: not retryable
        // but resumable gives resume with applyStateStyle(true, false).
        if (DownloadTaskFactory.isRetryableError(taskInfo)) {
          stateTextView.setText(R.string.state_retry);
        } else if (DownloadTaskFactory.canResume(taskInfo)) {
          stateTextView.setText(R.string.state_resume);
        } else {
          stateTextView.setText(R.string.state_continue);
          progressDecorator = true;
        }
        applyStateStyle(!progressDecorator, progressDecorator);
      }
    }

  }

  /**
   * highlight picks the green solid drawable and colorActionText, otherwise white solid and
   * colorNormalText; progressDecorator decides whether the drawable replaces the progress
   * background or the plain background. Example: (false, true) puts white behind the progress and
   * uses normal text colour.
   */
  private void applyStateStyle(boolean highlight, boolean progressDecorator) {
    Drawable bgDrawable = highlight ? getDrawableGreenSolid() : getDrawableWhiteSolid();
    if (progressDecorator) {
      stateTextView.setProgressBGDrawable(bgDrawable);
    } else {
      stateTextView.setBGDrawable(bgDrawable);
    }
    stateTextView.setTextColor(highlight ? colorActionText : colorNormalText);
  }

  /**
   * 进行了统计，所以需要统计action，以及position和frameTrac
   */
  @Override
  final protected void onStatLog(ClickLog clickLog) {
    // The base fills the log first, so the values set below overwrite its action, position and
    // frame fields.
    super.onStatLog(clickLog);
    if (!TextUtils.isEmpty(action)) {
      clickLog.action = action;
    }
    if (itemBean != null && itemBean instanceof ListAppBean) {
      // parentTag 18 gets a fixed frame name, while 19 appends the position, so positionNo 4 gives
      // "search_res_section_4" and position "4". Other tags keep the base values.
      switch (((ListAppBean) itemBean).parentTag) {
        case 18: {
          clickLog.frameTrac = "search_res_goldsingle";
          clickLog.position = itemBean.positionNo + "";
          break;
        }
        case 19: {
          clickLog.frameTrac = "search_res_section_" + itemBean.positionNo;
          clickLog.position = itemBean.positionNo + "";
          break;
        }
      }
    }
  }

  /**
   * Takes effect on the next logged click; passing null or "" turns the override off.
   */
  public void setAction(String action) {
    this.action = action;
  }
}
