package com.pp.assistant.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lib.common.bean.BaseBean;
import com.lib.common.tool.DisplayUtil;
import com.lib.downloader.callback.TaskManager;
import com.lib.downloader.info.RPPDTaskInfo;
import com.lib.http.LoadingInfo;
import com.lib.http.data.HttpResultData;
import com.lib.statistics.AppStatisticsManager;
import com.pp.assistant.R;
import com.pp.assistant.activity.AppCommentDetailActivity;
import com.pp.assistant.bean.resource.app.PPAppBean;
import com.pp.assistant.data.AppDetailData;
import com.pp.assistant.view.base.ListViewDelegate;
import com.pp.assistant.view.state.PPAppStateView;

import java.util.ArrayList;
import java.util.List;

/**
 * The detail of an app (arguments "appId", "resourceType", titled "key_app_name"), from command
 * 9: the app's row, whose tap downloads it, its description above, and its earlier versions
 * below.
 */
public class AppDetailFragment extends RowListFragment implements AppCommentDetailActivity.TouchInterceptor {

    /** "key_appdetail_start_state" of a detail opened from the UC browser's helper link. */
    private static final int START_FROM_UC = 12;

    private PPAppBean app;
    private TextView descView;
    /** The whole description over the page, while it is open; Back closes it first. */
    public View overlayView;

    @Override
    protected void onArgumentsSeted(Bundle bundle) {
        super.onArgumentsSeted(bundle);
        if (title == null) {
            title = bundle.getString("key_app_name");
        }
    }

    @Override
    public CharSequence getCurrModuleName() {
        return "detail";
    }

    @Override
    public CharSequence getCurrPageName() {
        return "app_detail";
    }

    /** A detail opened from the UC browser goes back there on Back. */
    public boolean shouldBackToUC() {
        return mArgs != null && mArgs.getInt("key_appdetail_start_state") == START_FROM_UC;
    }

    @Override
    public boolean intercept(MotionEvent event) {
        // The page takes its touches the normal way.
        return false;
    }

    @Override
    protected void configureRequest(int frameIndex, LoadingInfo info) {
        info.commandId = 9;
        info.addArg("appId", mArgs.getInt("appId"));
        info.addArg("resourceType", resourceType);
    }

    @Override
    protected void onFrameDataLoaded(LoadingInfo info, HttpResultData data) {
        if (!(data instanceof AppDetailData) || ((AppDetailData) data).appDetailBean == null) {
            finishLoadingFailure(info.frameIndex, 0);
            return;
        }
        AppDetailData detail = (AppDetailData) data;
        app = detail.appDetailBean;
        List<BaseBean> rows = new ArrayList<BaseBean>();
        rows.add(app);
        if (detail.historyList != null) {
            rows.addAll(detail.historyList);
        }
        ListViewDelegate listView = getFrameListView(info.frameIndex);
        if (listView != null && descView == null && !TextUtils.isEmpty(detail.appDetailBean.desc)) {
            descView = new TextView(mContext);
            int padding = DisplayUtil.dpToPx(12.0);
            descView.setPadding(padding, padding, padding, padding);
            descView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            descView.setTextColor(0xFF666666);
            descView.setText(detail.appDetailBean.desc);
            descView.setMaxLines(4);
            descView.setOnClickListener(new DescClickListener(this, detail.appDetailBean.desc));
            listView.addHeaderView(descView);
        }
        if (title == null) {
            setTitleName(app.resName);
        }
        showRows(info.frameIndex, rows);
    }

    /** Shows text over the whole page. */
    void showOverlayView(CharSequence text) {
        if (overlayView == null) {
            ViewGroup content = (ViewGroup) getRootView().findViewById(R.id.pp_view_content);
            if (content == null) {
                return;
            }
            TextView overlay = new TextView(mContext);
            int padding = DisplayUtil.dpToPx(12.0);
            overlay.setPadding(padding, padding, padding, padding);
            overlay.setBackgroundColor(0xFFFFFFFF);
            overlay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            overlay.setTextColor(0xFF333333);
            overlay.setOnClickListener(new DescClickListener(this, null));
            content.addView(overlay, new ViewGroup.LayoutParams(-1, -1));
            overlayView = overlay;
        }
        ((TextView) overlayView).setText(text);
        overlayView.setVisibility(View.VISIBLE);
    }

    public void hideOverlayView() {
        if (overlayView != null) {
            overlayView.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean onAppListItemClick(View view) {
        if (app != null && view.getTag() == app) {
            // The app of this page: its download starts.
            RPPDTaskInfo task = PPAppStateView.buildTaskInfo(app);
            if (task != null) {
                TaskManager.getInstance().createTask(task);
                AppStatisticsManager.write(getClickLog(app));
            }
            return true;
        }
        return super.onAppListItemClick(view);
    }
}
