/*
 * Adapts the app state button for a game boutique list. A stopped or errored task gets a green
 * solid progress background and retry, resume or continue text, chosen in that order by
 * DownloadTaskFactory checks. Other tasks get a white background and, only in state 1, the wait
 * text. After every state update the button is redrawn green with the action text color, and
 * setDefaultTextColor forwards colorActionText whatever it is passed.
 */
package com.pp.assistant.view.state;

import com.pp.assistant.R;
import android.content.Context;
import android.util.AttributeSet;

import com.lib.downloader.callback.DownloadTaskFactory;
import com.lib.downloader.info.RPPDTaskInfo;
import com.pp.assistant.view.download.PPProgressTextView;

public class PPGameBoutiqueStateView extends PPAppStateView {

    public PPGameBoutiqueStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected final void onTaskInfoBound(RPPDTaskInfo rppdTaskInfo) {
        if (rppdTaskInfo.isStopped() || rppdTaskInfo.isError()) {
            stateTextView.setTextColor(colorActionText);
            stateTextView.setProgressBGDrawable(getDrawableGreenSolid());
            // Checked in order: a retryable error wins over a resumable task, and everything else
            // falls back to the continue text.
            if (DownloadTaskFactory.isRetryableError(rppdTaskInfo)) {
                stateTextView.setText(R.string.state_retry);
            } else if (DownloadTaskFactory.canResume(rppdTaskInfo)) {
                stateTextView.setText(R.string.state_resume);
            } else {
                stateTextView.setText(R.string.state_continue);
            }
        } else {
            stateTextView.setProgressBGDrawable(getDrawableWhiteSolid());
            // Only state 1 changes the text here; other running states keep whatever text was
            // already set.
            if (rppdTaskInfo.getState() == 1) {
                stateTextView.setText(R.string.state_wait);
                stateTextView.setTextColor(colorNormalText);
            }
        }
    }

    @Override
    protected final void bindProgressView(PPProgressTextView pp) {
        super.bindProgressView(pp);
        // setTextSize(float) uses scaled-pixel units, so this sets 11sp after the parent's setup.
        stateTextView.setTextSize(11.0f);
    }

    @Override
    protected final void onStateUpdated() {
        stateTextView.setBGDrawable(getDrawableGreenSolid());
        stateTextView.setTextColor(colorActionText);
    }

    @Override
    protected void setDefaultTextColor(int color) {
        super.setDefaultTextColor(colorActionText);
    }

}
