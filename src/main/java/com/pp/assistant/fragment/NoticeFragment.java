package com.pp.assistant.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

import com.lib.common.tool.DisplayUtil;
import com.pp.assistant.bean.resource.push.PPPushBean;
import com.pp.assistant.view.base.ListViewDelegate;

import java.io.Serializable;

/**
 * A notice opened from its notification (default fragment 35): the pushed message of the
 * "pushBean" argument, its title over its text. The code names no request for notices, so the
 * page shows what the push brought, and its empty state without one.
 */
public class NoticeFragment extends RowListFragment {

    protected PPPushBean pushBean;

    @Override
    protected void onArgumentsSeted(Bundle bundle) {
        super.onArgumentsSeted(bundle);
        Serializable push = bundle.getSerializable("pushBean");
        pushBean = push instanceof PPPushBean ? (PPPushBean) push : null;
        if (title == null && pushBean != null) {
            title = pushBean.title;
        }
    }

    @Override
    public CharSequence getCurrModuleName() {
        return "notice";
    }

    @Override
    public CharSequence getCurrPageName() {
        return "notice";
    }

    @Override
    protected boolean isFooterEnabled(int frameIndex) {
        return false;
    }

    @Override
    public void loadFrame(int frameIndex) {
        ListViewDelegate listView = getFrameListView(frameIndex);
        if (pushBean == null || listView == null) {
            finishLoadingFailure(frameIndex, -1610612735);
            return;
        }
        TextView textView = new TextView(mContext);
        int padding = DisplayUtil.dpToPx(12.0);
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(0xFF333333);
        textView.setText(!TextUtils.isEmpty(pushBean.htmlContent) ? Html.fromHtml(pushBean.htmlContent)
                : pushBean.content);
        listView.addHeaderView(textView);
        finishLoadingSuccess(frameIndex);
    }
}
