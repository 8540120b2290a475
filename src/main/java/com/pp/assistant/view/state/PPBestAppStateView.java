/*
 * State button for app items that keeps the action text color. Its default color, its state
 * refresh and its bound tasks all use colorActionText, except a waiting task in state 1, which
 * switches to colorNormalText. A stopped or errored task gets a green solid progress background
 * with retry, resume or continue text. Any other task gets a white solid one.
 */
package com.pp.assistant.view.state;

import com.pp.assistant.R;
import android.content.Context;
import android.util.AttributeSet;

import com.lib.downloader.callback.DownloadTaskFactory;
import com.lib.downloader.info.RPPDTaskInfo;

public class PPBestAppStateView extends PPAppStateView {

    public PPBestAppStateView(Context context) {
        this(context, null);
    }

    public PPBestAppStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected final void onTaskInfoBound(RPPDTaskInfo taskInfo) {
        
        stateTextView.setTextColor(colorActionText);

        // Retryable wins over resumable, and any other stopped or errored task shows the continue
        // text. For other tasks, only state 1 changes the text; otherwise the existing text stays.
        if (taskInfo.isStopped() || taskInfo.isError()) {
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
    protected void setDefaultTextColor(int color) {
        // The color passed in is ignored. The default is always colorActionText.
        super.setDefaultTextColor(colorActionText);
    }

    @Override
    protected final void onStateUpdated() {
        stateTextView.setBGDrawable(getDrawableGreenSolid());
        stateTextView.setTextColor(colorActionText);
    }
}
