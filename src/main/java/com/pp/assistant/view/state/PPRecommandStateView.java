/*
 * Recommendation button in which every download-task state uses the green solid progress
 * background and the action text colour. After any state update it reapplies the green background,
 * and it replaces any requested default text colour with the action colour.
 */
package com.pp.assistant.view.state;

import android.content.Context;
import android.util.AttributeSet;

import com.lib.downloader.callback.DownloadTaskFactory;
import com.lib.downloader.info.RPPDTaskInfo;
import com.pp.assistant.R;

public class PPRecommandStateView extends PPAppStateView {

    public PPRecommandStateView(Context context) {
        this(context, null);
    }

    public PPRecommandStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) {
            return;
        }
    }

    @Override
    protected final void onTaskInfoBound(RPPDTaskInfo taskInfo) {
    	
        // The background is the same in both branches. The branches differ only in label: retry,
        // then resume, then download for stopped or failed tasks, and pending only when the state
        // equals 1.
        if (taskInfo.isStopped() || taskInfo.isError()) {
            stateTextView.setProgressBGDrawable(getDrawableGreenSolid());
            if (DownloadTaskFactory.isRetryableError(taskInfo)) {
                stateTextView.setText(R.string.pp_text_retry);
            } else if (DownloadTaskFactory.canResume(taskInfo)) {
                stateTextView.setText(R.string.pp_text_resume);
            } else {
                stateTextView.setText(R.string.pp_text_download);
            }
        } else {
            stateTextView.setProgressBGDrawable(getDrawableGreenSolid());
            if (taskInfo.getState() == 1) {
                stateTextView.setText(R.string.pp_text_pending);
            }
        }
        // Applied after both branches, so the colour never depends on the task state.
        stateTextView.setTextColor(colorActionText);
    }

    @Override
    protected final void onStateUpdated() {
        stateTextView.setBGDrawable(getDrawableGreenSolid());
        stateTextView.setTextColor(colorActionText);
    }

    @Override
    protected void setDefaultTextColor(int color) {
        // The argument is ignored, so callers can't change this view's default text colour.
        super.setDefaultTextColor(colorActionText);
    }
}
