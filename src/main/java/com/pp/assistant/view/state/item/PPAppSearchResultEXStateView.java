/*
 * Shows an app row in search results. Every download-state method gives the action button the same
 * green solid background and action text colour, and changes only its label. While attached to a
 * window, the row is registered with FragmentEventManager under its ppFragment. It also forwards
 * list scroll callbacks to ListScrollHelper. The group returned by getForeGroundView is found in
 * bindViews, and subclasses may replace it there. Click logs for PPAppBean items that carry a
 * non-empty curl get the action "adcard".
 */
package com.pp.assistant.view.state.item;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.lib.statistics.bean.ClickLog;
import com.pp.assistant.R;
import com.pp.assistant.bean.resource.app.PPAppBean;
import com.pp.assistant.helper.ListScrollHelper;
import com.pp.assistant.manager.FragmentEventManager;
import com.pp.assistant.packagemanager.update.UpdateAppBean;

/**
 * 搜索结果  应用显示的样式
 */
public class PPAppSearchResultEXStateView extends PPAppMoreItemStateView implements AbsListView.OnScrollListener
{
    /**
     * Set in bindViews from grid_angle, and subclasses may reassign it after calling
     * super.bindViews. It is null if the layout lacks that id.
     */
    protected ViewGroup foreGroundView;

    public PPAppSearchResultEXStateView(Context context) {
        this(context, null);
    }

    public PPAppSearchResultEXStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onStatLog(ClickLog cLog) {
        super.onStatLog(cLog);
        // Only a PPAppBean with a non-empty curl changes the action. Every other item keeps
        // whatever super.onStatLog wrote into cLog.
        if (this.itemBean != null && this.itemBean instanceof PPAppBean) {
            if (!TextUtils.isEmpty(((PPAppBean) this.itemBean).curl)) {
                cLog.action = "adcard";
            }
        }
    }

    @Override
    protected void bindViews() {
    	super.bindViews();
        this.foreGroundView = (ViewGroup) this.findViewById(R.id.grid_angle);
    }
    
    @Override
    protected final void onBeforeBind() {
        super.onBeforeBind();
    }

    /**
     * Label mapping across the show* methods: update, resume and upgrade show "downloading"; error
     * shows "retry"; stopped shows "resume"; ready-to-install, retry, update-check, high-version
     * and lower-version all show plain "download".
     */
    @Override
    protected final void showUpdateState(UpdateAppBean itemBean) {

        this.stateTextView.setText(R.string.pp_btn_txt_downloading);
        this.stateTextView.setTextColor(this.colorActionText);

        this.setStateDrawable(this.getDrawableGreenSolid());
    }

    @Override
    protected final void showResumeState() {
        this.stateTextView.setText(R.string.pp_btn_txt_downloading);
        this.setStateDrawable(this.getDrawableGreenSolid());
        this.stateTextView.setTextColor(this.colorActionText);
    }

    @Override
    protected final void showErrorState() {
        this.stateTextView.setText(R.string.pp_btn_txt_download_retry);
        this.setStateDrawable(this.getDrawableGreenSolid());
        this.stateTextView.setTextColor(this.colorActionText);
    }

    @Override
    protected final void showReadyToInstallState() {
        this.stateTextView.setText(R.string.pp_btn_txt_download);
        this.setStateDrawable(this.getDrawableGreenSolid());
        this.stateTextView.setTextColor(this.colorActionText);
    }

    @Override
    protected final void showStoppedState() {
        this.stateTextView.setText(R.string.pp_btn_txt_download_resume);
        this.stateTextView.setTextColor(this.colorActionText);
        this.setStateDrawable(this.getDrawableGreenSolid());
    }

    @Override
    protected final void showRetryState() {
        this.stateTextView.setText(R.string.pp_btn_txt_download);
        this.stateTextView.setTextColor(this.colorActionText);
        this.setStateDrawable(this.getDrawableGreenSolid());
    }

    @Override
    protected final void showUpdateCheckState(UpdateAppBean itemBean) {
        this.stateTextView.setText(R.string.pp_btn_txt_download);
        this.stateTextView.setTextColor(this.colorActionText);
        this.setStateDrawable(this.getDrawableGreenSolid());
    }

    @Override
    protected final void showHighVersionState() {
        this.stateTextView.setText(R.string.pp_btn_txt_download);
        this.setStateDrawable(this.getDrawableGreenSolid());
        this.stateTextView.setTextColor(this.colorActionText);
    }

    @Override
    protected final void showLowerVersionState() {
        this.stateTextView.setText(R.string.pp_btn_txt_download);
        this.setStateDrawable(this.getDrawableGreenSolid());
        this.stateTextView.setTextColor(this.colorActionText);
    }

    @Override
    protected final void showUpgradeState() {
        this.stateTextView.setText(R.string.pp_btn_txt_downloading);
        this.setStateDrawable(this.getDrawableGreenSolid());
        this.stateTextView.setTextColor(this.colorActionText);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // ppFragment must already be set when the view attaches, because detach unregisters under
        // the same fragment key. If it changes in between, the pairing breaks.
        FragmentEventManager.getInstance().register(this.ppFragment, this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        FragmentEventManager.getInstance().unregister(this.ppFragment, this);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // Only the list and this row are passed on, and the position arguments are ignored.
        // Scroll-state changes below are deliberately a no-op.
        ListScrollHelper.onListScroll(view, this);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public Object getForeGroundView() {
        return this.foreGroundView;
    }

}
