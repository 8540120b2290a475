/*
 * Shows an app row in search results. Its content line shows the download count and size, and a
 * message line sits under it. onPreTaskUpdate hides that message line for task states 1, 2, 3 and
 * 5, and shows it for any other state. Each download-state method sets the button label, the green
 * solid background and the action text colour, and makes the message line visible again. The
 * visibility the user sees therefore depends on which of these runs last. bindViews must run
 * before any of them, because they all dereference secondaryView.
 */
package com.pp.assistant.view.state.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.pp.assistant.PPApplication;
import com.pp.assistant.R;
import com.pp.assistant.bean.resource.app.PPAppBean;
import com.pp.assistant.packagemanager.update.UpdateAppBean;

public class PPAppSearchResultMsgStateView extends PPAppItemStateView
{
    /** The row's message line, under its content; the download states take its place. */
    private View secondaryView;

    public PPAppSearchResultMsgStateView(Context context) {
        super(context);
    }

    public PPAppSearchResultMsgStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onPreTaskUpdate() {
        super.onPreTaskUpdate();
        // super.onPreTaskUpdate runs first, so this.state already holds the new task state when it
        // is tested here.
        switch (this.state) {
            case 1 :
            case 2 :
            case 3 :
            case 5 :
                this.secondaryView.setVisibility(View.GONE);
                break;
            default :
                this.secondaryView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Label mapping matches the other search rows: update, resume and upgrade show "downloading";
     * error shows "retry"; stopped shows "resume"; the rest show "download". Each also re-shows
     * the message line.
     */
    @Override
    protected final void showUpdateState(UpdateAppBean itemBean) {
        this.stateTextView.setText(R.string.pp_btn_txt_downloading);

        this.secondaryView.setVisibility(View.VISIBLE);

        this.stateTextView.setTextColor(this.colorActionText);

        this.setStateDrawable(this.getDrawableGreenSolid());
    }

    @Override
    protected final void showResumeState() {
        this.stateTextView.setText(R.string.pp_btn_txt_downloading);
        this.secondaryView.setVisibility(View.VISIBLE);
        this.setStateDrawable(this.getDrawableGreenSolid());
        this.stateTextView.setTextColor(this.colorActionText);
    }

    @Override
    protected final void showErrorState() {
        this.stateTextView.setText(R.string.pp_btn_txt_download_retry);
        this.secondaryView.setVisibility(View.VISIBLE);

        this.setStateDrawable(this.getDrawableGreenSolid());
        this.stateTextView.setTextColor(this.colorActionText);
    }

    @Override
    protected final void showReadyToInstallState() {
        this.stateTextView.setText(R.string.pp_btn_txt_download);
        this.secondaryView.setVisibility(View.VISIBLE);
        this.setStateDrawable(this.getDrawableGreenSolid());
        this.stateTextView.setTextColor(this.colorActionText);
    }

    @Override
    protected final void showStoppedState() {
        this.stateTextView.setText(R.string.pp_btn_txt_download_resume);
        this.secondaryView.setVisibility(View.VISIBLE);
        this.stateTextView.setTextColor(this.colorActionText);
        this.setStateDrawable(this.getDrawableGreenSolid());
    }

    @Override
    protected final void showRetryState() {
        this.stateTextView.setText(R.string.pp_btn_txt_download);
        this.secondaryView.setVisibility(View.VISIBLE);
        this.stateTextView.setTextColor(this.colorActionText);
        this.setStateDrawable(this.getDrawableGreenSolid());
    }

    @Override
    protected final void showUpdateCheckState(UpdateAppBean itemBean) {
        this.stateTextView.setText(R.string.pp_btn_txt_download);
        this.secondaryView.setVisibility(View.VISIBLE);
        this.stateTextView.setTextColor(this.colorActionText);
        this.setStateDrawable(this.getDrawableGreenSolid());
    }

    @Override
    protected final void showHighVersionState() {
        this.stateTextView.setText(R.string.pp_btn_txt_download);
        this.secondaryView.setVisibility(View.VISIBLE);
        this.setStateDrawable(this.getDrawableGreenSolid());
        this.stateTextView.setTextColor(this.colorActionText);
    }

    @Override
    protected final void showLowerVersionState() {
        this.stateTextView.setText(R.string.pp_btn_txt_download);
        this.secondaryView.setVisibility(View.VISIBLE);
        this.setStateDrawable(this.getDrawableGreenSolid());
        this.stateTextView.setTextColor(this.colorActionText);
    }

    @Override
    protected final void showUpgradeState() {
        this.stateTextView.setText(R.string.pp_btn_txt_downloading);
        this.secondaryView.setVisibility(View.VISIBLE);
        this.setStateDrawable(this.getDrawableGreenSolid());
        this.stateTextView.setTextColor(this.colorActionText);
    }

    @Override
    protected final void refreshContent() {
        super.refreshContent();
        PPAppBean bean = (PPAppBean) this.itemBean;
        // dCountStr and sizeStr fill the resource's two format arguments in that order. Example:
        // "10k" and "5MB" give the count first and the size second, whatever the surrounding
        // wording.
        String text = String.format(PPApplication.getAppContext()
            .getString(R.string.pp_txt_download_count_and_size), new Object[]{
                bean.dCountStr, bean.sizeStr});
        // This replaces whatever text super.refreshContent put in contentView.
        this.contentView.setText(text);
    }

    protected final void hideProgressView() {
        // The guard leaves layouts without a progress view untouched, instead of failing.
        if (this.progressView != null) this.progressView.setVisibility(View.GONE);
    }

    @Override
    protected final void bindViews() {
        super.bindViews();
        // Looked up after super.bindViews, so the parent's views are already bound by the time the
        // message line is found.
        secondaryView = findViewById(R.id.pp_tv_app_recommend);
    }
}
