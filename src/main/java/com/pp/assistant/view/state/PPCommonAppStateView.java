/*
 * State button for common app lists. Most of its state callbacks set the green background with the
 * get text. The update callbacks show the update text, the finished state shows the
 * complete-install text and the error state shows the error-retry text. A bound task is rendered
 * as in PPBestAppStateView: a green solid progress background with retry, resume or continue text
 * for stopped or errored tasks, and white solid otherwise. Behavior recording and the download
 * animation are both turned off.
 */
package com.pp.assistant.view.state;

import com.pp.assistant.R;
import android.content.Context;
import android.util.AttributeSet;

import com.lib.downloader.callback.DownloadTaskFactory;
import com.lib.downloader.info.RPPDTaskInfo;
import com.pp.assistant.packagemanager.update.UpdateAppBean;

public class PPCommonAppStateView extends PPAppStateView {

    private int lastState = -1;

    public PPCommonAppStateView(Context context) {
        this(context, null);
    }

    public PPCommonAppStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected final void showReadyToInstallState() {
        stateTextView.setBGDrawable(getDrawableGreen());
        stateTextView.setText(R.string.state_get);
    }

    @Override
    protected final void showFinishedState() {
        stateTextView.setBGDrawable(getDrawableGreen());
        stateTextView.setText(R.string.state_complete_install);
    }

    @Override
    protected final void showWaitState(boolean versionMatched) {
        stateTextView.setBGDrawable(getDrawableGreen());
        stateTextView.setText(R.string.state_get);
    }

    @Override
    protected final void showErrorState() {
        stateTextView.setText(R.string.state_error_retry);
    }

    @Override
    protected final void showPausedState(boolean versionMatched) {
        stateTextView.setBGDrawable(getDrawableGreen());
        stateTextView.setText(R.string.state_get);
    }

    @Override
    protected final void showRetryStateWithFlag(boolean versionMatched) {
        stateTextView.setBGDrawable(getDrawableGreen());
        stateTextView.setText(R.string.state_get);
    }

    @Override
    protected final void showResumeState() {
        // Sets only the text. The background stays as the previous state left it, unlike
        // showUpdateState, which also sets green.
        stateTextView.setText(R.string.state_update);
    }

    @Override
    protected final void showLowerVersionState() {
        stateTextView.setBGDrawable(getDrawableGreen());
        stateTextView.setText(R.string.state_get);
    }

    @Override
    protected final void showUpgradeState() {
        stateTextView.setText(R.string.state_update);
    }

    @Override
    protected final void showRetryState() {
        stateTextView.setBGDrawable(getDrawableGreen());
        stateTextView.setText(R.string.state_get);
    }

    @Override
    protected final void setDownloadInstall() {
        stateTextView.setBGDrawable(getDrawableGreen());
        stateTextView.setText(R.string.state_get);
    }

    @Override
    protected final void onStateUpdated() {
        // Switches to the solid green background and action text color, replacing the
        // getDrawableGreen background set by the show callbacks.
        stateTextView.setBGDrawable(getDrawableGreenSolid());
        stateTextView.setTextColor(colorActionText);
    }

    @Override
    protected final void showUpdateState(UpdateAppBean updateBean) {
        stateTextView.setBGDrawable(getDrawableGreen());
        stateTextView.setText(R.string.state_update);
    }

    @Override
    protected final void showUpdateCheckState(UpdateAppBean updateBean) {
        stateTextView.setBGDrawable(getDrawableGreen());
        stateTextView.setText(R.string.state_get);
    }
    
    @Override
    protected final void showStoppedState() {
        stateTextView.setBGDrawable(getDrawableGreen());
        stateTextView.setText(R.string.state_get);
    }

    @Override
    protected final void onTaskInfoBound(RPPDTaskInfo taskInfo) {

        // Unlike PPBestAppStateView, the action color is set here only for stopped or errored
        // tasks. Other tasks keep their current color unless their state is 1.
        if (taskInfo.isStopped() || taskInfo.isError()) {
            stateTextView.setTextColor(colorActionText);
            stateTextView.setProgressBGDrawable(getDrawableGreenSolid());

            if (DownloadTaskFactory.isRetryableError(taskInfo)) {
                stateTextView.setText(R.string.state_retry);
            } else if (DownloadTaskFactory.canResume(taskInfo)) {
                stateTextView.setText(R.string.state_resume);
            } else {
                stateTextView.setText(R.string.state_continue);
            }

        } else {
            stateTextView.setProgressBGDrawable(getDrawableWhiteSolid());

            if (taskInfo.getState() == 1) {
                stateTextView.setText(R.string.state_wait);
                stateTextView.setTextColor(colorNormalText);
            }
        }
    }

    @Override
    public final boolean isRecordBehavior() {
        return false;
    }

    @Override
    protected final boolean needsDownloadAnim() {
        return false;
    }
}
