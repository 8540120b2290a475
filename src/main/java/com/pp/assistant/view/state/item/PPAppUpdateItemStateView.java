/*
 * Shows one row of the app update list. The row has an expandable header with the update notes, a
 * usage label, the size, a detail hint for failures or patch size, and a select/download button.
 * checkedStates is assigned from outside and keyed by each app's uniqueId. It records whether a
 * row is expanded and checked, so refreshExpandState can restore a recycled row and header clicks
 * can update it. onBeforeBind caches itemBean as updateApp before the parent's bind steps run, and
 * every later step reads updateApp. createTaskInfo marks download tasks for fake updates so
 * FakeUpHandler can recognise them.
 */
package com.pp.assistant.view.state.item;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lib.common.bean.BaseBean;
import com.lib.common.collect.LongKeyMap;
import com.lib.common.theme.ThemeManager;
import com.lib.common.theme.attr.ThemeAttr;
import com.lib.common.theme.attr.ThemeAttrType;
import com.lib.common.theme.attr.ThemeMode;
import com.lib.downloader.info.RPPDTaskInfo;
import com.lib.statistics.bean.ClickLog;
import com.lib.widgets.relativelayout.PPExpandView;
import com.pp.assistant.R;
import com.pp.assistant.fragment.base.FragmentHost;
import com.pp.assistant.helper.AppendRecSetHelper;
import com.pp.assistant.manager.handler.AppStateHandler;
import com.pp.assistant.manager.handler.FakeUpHandler;
import com.pp.assistant.packagemanager.update.UpdateAppBean;
import com.pp.assistant.util.SizeFormatter;
import com.pp.assistant.view.state.PPBaseStateView;

public class PPAppUpdateItemStateView extends PPAppMoreItemStateView
{

    /**
     * Enabled only while the row is checked. Its plain tag holds whatever setTag received, and its
     * tag_stat_view tag points back to this row.
     */
    public TextView downloadButton;
    public UpdateAppBean updateApp;
    /**
     * Not created here, so it must be assigned before a header click or refreshExpandState. A
     * missing entry is treated as unchecked.
     */
    public LongKeyMap<Boolean> checkedStates;
    private ViewGroup foreGroundGroup;
    public PPExpandView expandView;
    public View selectView;
    private View titleView;
    private View detailHintContainer;
    private TextView detailHintView;
    private TextView usageView;
    private TextView sizeView;
    private ThemeAttr colorStyle;

    public PPAppUpdateItemStateView(Context context) {
        this(context, null);
    }

    public PPAppUpdateItemStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void hideDetailViews() {
        this.detailHintView.setVisibility(View.GONE);
        this.detailHintContainer.setVisibility(View.GONE);
    }

    /**
     * Uses usageView's current text, so onBindExtra must have set it before any description is
     * built.
     */
    private String getFreqHint() {
        return this.getResources().getString(R.string.pp_level_highly_frequent, new Object[]{
            this.usageView.getText()
        });
    }

    private void setDetailHint(String value) {
        this.detailHintView.setVisibility(View.VISIBLE);
        this.detailHintView.setText(value);
        this.detailHintContainer.setVisibility(View.VISIBLE);
    }

    @Override
    protected final void onStatLog(ClickLog cLog) {
        super.onStatLog(cLog);
    }

    /**
     * The first height stored for an app is kept, and later calls never overwrite it. Both the
     * button and the map entry follow checked, and the header click passes the expand view's state
     * as checked.
     */
    protected final void applyExpandState(UpdateAppBean itemBean, final int maxHeight,
                                          final boolean checked) {
        if (!itemBean.isMaxHeightSetted) {
            itemBean.maxHeight = maxHeight;
            itemBean.isMaxHeightSetted = true;
        }
        this.downloadButton.setEnabled(checked);
        this.checkedStates.put(itemBean.uniqueId, checked);
    }

    @Override
    protected final boolean handleViewClick(View v, Bundle pvMap) {
        boolean needPost = false;
        switch (v.getId()) {
            case R.id.update_item_header_container :
                // With notes present and the header collapsed, the full notes are shown without a
                // line limit. The toggle is then posted to run later on the expand view's queue
                // instead of in this click.
                if (this.descView != null
                        && !TextUtils.isEmpty(this.updateApp.updateVersionDesc)) {
                    if (!this.expandView.getState()) {
                        needPost = true;
                        this.descView.setText(this.getFreqHint() + this.updateApp.updateVersionDesc);
                        this.descView.setMaxLines(Integer.MAX_VALUE);

                        this.expandView.prepare();
                    } else {
                        // Collapsing joins the notes into one line so the single-line ellipsis
                        // applies. Example: "Fixes\nBugs" becomes "FixesBugs".
                        String desc = this.updateApp.updateVersionDesc.replaceAll("\n", "");
                        this.descView.setText(this.getFreqHint() + desc);
                        this.descView.setMaxLines(1);

                    }
                }

                if(needPost) {
                    this.expandView.post(new StateRefreshTask(this));
                } else {
                    // Reached when there are no notes or the header is expanded. The toggle
                    // happens immediately, the new state is stored, and selectView follows the
                    // map, where null counts as false.
                    this.expandView.toggle();
                    this.applyExpandState(this.updateApp, this.expandView.getMaxHeight(),
                        this.expandView.getState());
                    this.selectView.setSelected(this.checkedStates.get(this.updateApp.uniqueId) == null ? false
                            : this.checkedStates.get(this.updateApp.uniqueId).booleanValue());
                }
                break;
        }
        return false;
    }

    @Override
    protected final void onBindExtra() {
        super.onBindExtra();
        this.sizeView.setVisibility(View.VISIBLE);
        this.sizeView.setText(this.updateApp.sizeStr);

        // Hints are cleared before the usage label is chosen. refreshContent may show them again.
        this.hideDetailViews();
        this.usageView.setTextColor(PPBaseStateView.getThemeColor());
        // Example: usage type 1 on an important app shows "seldom·important". Any other type shows
        // "important", or "new" in orange, which replaces the theme colour set above.
        switch (this.updateApp.mAppUsageType) {
            case 1 :
                if (this.updateApp.isImportant()) {
                    this.usageView.setText(this.getResources()
                        .getString(R.string.pp_level_high_seldom)
                            + "·"
                            + this.getResources().getString(R.string.pp_level_important));
                } else {
                    this.usageView.setText(this.getResources()
                        .getString(R.string.pp_level_high_seldom));
                }
                break;
            default : {
                if (this.updateApp.isImportant()) {
                    this.usageView.setText(this.getResources().getString(
                        R.string.pp_level_important));
                } else {
                    this.usageView.setTextColor(this.getResources().getColor(R.color.pp_bg_FF8400));
                    this.usageView.setText(this.getResources().getString(R.string.pp_txt_new));
                }
            }
        }
    }

    @Override
    protected final void refreshContent() {
        // The parent's refreshContent is not called, so this method fully owns the content line
        // and the hints.
        this.contentView.setTextColor(this.colorLinkText);
        this.contentView.setText(this.updateApp.getUpdateInfo());
        this.sizeView.setVisibility(View.VISIBLE);

        // task info hints
        RPPDTaskInfo taskInfo = this.getDTaskInfo();
        if (taskInfo != null) {
            // Failure checks come first and each returns early, so a failed task never also shows
            // the patch size.
            if (AppStateHandler.hasError(this.getBindUniqueId())) {
                this.setDetailHint(this.getResources()
                    .getString(R.string.pp_text_download_update_failed));
                return;
            }
            FakeUpHandler.Holder.getInstance();
            if (FakeUpHandler.hasError(taskInfo)) {
                this.setDetailHint(this.getResources().getString(
                    R.string.pp_text_download_update_failed));
                return;
            }
        }

        // show the patch size for incremental updates
        if (this.updateApp.hasIncrementalUpdate && (taskInfo == null || taskInfo.isPatchUpdate())) {
            this.setDetailHint(SizeFormatter.formatSize(this.getContext(),
                1024 * this.updateApp.patchSize, false));
        }
    }

    @Override
    protected final void updateDescText() {
        // An empty note gets a fixed placeholder. Otherwise the usage hint is prefixed and
        // newlines are removed to fit the single line set in bindViews.
        if (TextUtils.isEmpty(this.updateApp.updateVersionDesc)) {
            this.descView.setText(R.string.pp_update_without_desc);
        } else {
            String desc = this.updateApp.updateVersionDesc.replaceAll("\n", "");
            this.descView.setText(this.getFreqHint() + desc);
        }
    }
    
    protected final void bindExtraInfo() {
    }
    
    /**
     * Rebuilds the expand UI from checkedStates, because the row may be a recycled view. prepare
     * runs before expand or collapse, and a checked row shows the full notes with the button
     * enabled.
     */
    public final void refreshExpandState() {
        this.expandView.prepare();
         
        Boolean checked = this.checkedStates.get(this.updateApp.uniqueId);
        if (checked != null && checked) {
            this.descView.setText(this.getFreqHint() + this.updateApp.updateVersionDesc);
            this.descView.setMaxLines(Integer.MAX_VALUE);
            this.expandView.expand();
            this.downloadButton.setEnabled(true);
            this.selectView.setSelected(true);
        } else {
            this.expandView.collapse();
            this.selectView.setSelected(false);
            this.downloadButton.setEnabled(false);
            this.descView.setMaxLines(1);
        }

        // Restores the height that applyExpandState saved the first time this app was toggled.
        if (this.updateApp.isMaxHeightSetted) {
            this.expandView.setMaxHeight(this.updateApp.maxHeight);
        }

        // The ignored label is chosen when the app's topicId equals the download button's view id;
        // any other value shows the plain ignore label.
        if (this.updateApp.topicId == R.id.update_item_download_btn) {
            this.downloadButton.setText(R.string.pp_btn_txt_update_ignore_ignored);
        } else {
            this.downloadButton.setText(R.string.pp_btn_txt_update_ignore);
        }
    }

    @Override
    protected final void bindViews() {
        super.bindViews();
        // Starts collapsed to one ellipsized line, which matches the state refreshExpandState
        // gives unchecked rows.
        this.descView.setMaxLines(1);
        this.descView.setEllipsize(TextUtils.TruncateAt.END);

        this.titleView = this.findViewById(R.id.update_item_title_container);
        this.selectView = this.findViewById(R.id.update_item_select_btn);
        this.expandView = (PPExpandView) this.findViewById(R.id.update_item_header_container);
        this.detailHintContainer = this.findViewById(R.id.update_item_detail_hint_container);
        this.detailHintView = (TextView) this.findViewById(R.id.update_item_detail_hint);
        this.usageView = (TextView) this.findViewById(R.id.update_item_desc_view);
        this.sizeView = (TextView) this.findViewById(R.id.update_item_app_size);
        this.downloadButton = (TextView) this.findViewById(R.id.update_item_download_btn);
        // The fragment's shared click listener set in setPPIFragment can read this row back from
        // the button through this tag.
        this.downloadButton.setTag(R.id.tag_stat_view, this);
        this.foreGroundGroup = (ViewGroup) this.findViewById(R.id.fore_ground);

        // Title and header clicks come to this view, and handleViewClick acts only on the header
        // id.
        this.titleView.setOnClickListener(this);
        this.expandView.setOnClickListener(this);
        if (this.colorStyle == null) {
            this.colorStyle = new ThemeAttr(ThemeAttrType.FONT_COLOR, ThemeMode.DEFAULT);
        }
        ThemeManager.getInstance();
        ThemeManager.getInstance();
    }

    @Override
    public BaseBean getBindBean() {
        return this.itemBean;
    }

    @Override
    public Object getForeGroundView() {
        return this.foreGroundGroup;
    }

    @Override
    protected final void onTaskStateSync(RPPDTaskInfo taskInfo) {
        super.onTaskStateSync(taskInfo);
        if (null != taskInfo) {
            // Any non-null task sync clears the detail hints set by refreshContent.
            this.hideDetailViews();
        }
    }

    @Override
    protected final void onTaskFinished(RPPDTaskInfo taskInfo) {
        // The size and hints are hidden before the parent runs its finish handling.
        this.sizeView.setVisibility(View.GONE);
        this.hideDetailViews();
        super.onTaskFinished(taskInfo);
    }

    @Override
    protected final void showFinishedState() {
        super.showFinishedState();
        this.hideDetailViews();
    }

    public void setAppendRecSetHelper(AppendRecSetHelper helper) {
    }

    @Override
    public void setPPIFragment(FragmentHost ppIFragment) {
        super.setPPIFragment(ppIFragment);

        // Needs bindViews to have run and super to have set ppFragment. Button clicks go to the
        // fragment's listener, not to this view.
        this.downloadButton.setOnClickListener(this.ppFragment.getOnClickListener());
    }

    @Override
    public void setTag(Object tag) {
        // View's own tag is left unchanged here. updateApp must already be set by onBeforeBind, or
        // the title and header get a null tag.
        this.titleView.setTag(this.updateApp);
        this.expandView.setTag(this.updateApp);
        this.downloadButton.setTag(tag);
    }

    @Override
    protected final RPPDTaskInfo createTaskInfo() {
        RPPDTaskInfo taskInfo = super.createTaskInfo();

        // mark fake update tasks
        FakeUpHandler.Holder.getInstance();
        // Only updates that FakeUpHandler selects get the marker. All other tasks are returned as
        // the parent built them.
        if (FakeUpHandler.shouldFakeUp(this.updateApp)) {
            // Tasks for fake updates carry this marker, which FakeUpHandler can later
            // recognise from the task.
            taskInfo.setF("m_u_fake_up");
        }
        return taskInfo;
    }

    @Override
    protected final void onBeforeBind() {
        // Assigned before super.onBeforeBind so any bind step the parent starts already sees the
        // current app.
        this.updateApp = (UpdateAppBean) this.itemBean;
        super.onBeforeBind();
    }
}
