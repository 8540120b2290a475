/*
 * Shows a paged list of the user's appointment orders, fetched with request command 313. The base
 * frame drives loading, and this class only supplies request arguments and reacts to results.
 * configureRequest sets offset 0 and count 20, and appendRequestParams adds the stored offset
 * field. Each success callback (first, refresh and next page) copies ListData.offset back into
 * that field. The fragment registers with the event bus in onCreate and unregisters in onDestroy,
 * and an OrderEvent in between reloads frame 0.
 */
package com.pp.assistant.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.lib.eventbus.EventBus;
import com.lib.http.LoadingInfo;
import com.lib.http.data.HttpErrorData;
import com.lib.http.data.HttpResultData;
import com.lib.statistics.bean.KvLog;
import com.pp.assistant.FrameInfo;
import com.pp.assistant.R;
import com.pp.assistant.adapter.MyAppointmentAdapter;
import com.pp.assistant.adapter.PPBaseAdapter;
import com.pp.assistant.data.ListData;
import com.pp.assistant.fragment.base.BaseFrameFragment;
import com.pp.assistant.manager.GameAppointmentManager.OrderEvent;
import com.pp.assistant.view.base.ListViewDelegate;
import com.pp.assistant.view.listview.footer.ListFooter;

/**
 * 我的下单列表
 */
public final class MyAppointmentListFragment extends BaseFrameFragment {

    private MyAppointmentAdapter adapter;
    /**
     * Paging cursor. It stays 0 until a load succeeds and afterwards holds the offset the server
     * returned with the last successful page.
     */
    private int offset = 0; // 翻页用

    @Override
    protected final PPBaseAdapter createAdapter(int flag, FrameInfo info) {
        adapter = new MyAppointmentAdapter(this, info);
        return adapter;
    }

    @Override
    protected final void initFrameInfo(int flag, FrameInfo info) {

    }

    @Override
    protected final void configureRequest(int flag, LoadingInfo param) {
        param.commandId = 313;
        // Base arguments for every request; the saved offset is added separately in
        // appendRequestParams.
        param.addArg("offset", 0).addArg("count", 20);
    }

    @Override
    protected final boolean isLoadEnabled(int flag) {
        return true;
    }

    @Override
    protected final void onFirstLoadingSuccess(LoadingInfo creator, HttpResultData data) {
        super.onFirstLoadingSuccess(creator, data);
        // A null result leaves the previous offset in place, so the next page request repeats the
        // old cursor.
        if (data != null) {
            ListData listData = (ListData) data;
            offset = listData.offset; // 设置翻页offset
        }
    }

    @Override
    protected final boolean onRequestError(int flag, int errorCode, LoadingInfo creator, HttpErrorData errorData) {
        // Returning false leaves error and empty handling to the base frame; only the message text
        // and button are customised below.
        return false;
    }

    @Override
    protected final boolean onRequestEmpty(int flag, LoadingInfo creator, HttpResultData data) {
        return false;
    }

    @Override
    protected final boolean onErrorViewClick(View v) {
        return true;
    }

    @Override
    public final int getErrorMsg(int flag, int errCode) {
        return R.string.pp_text_state_none;
    }

    @Override
    public final void alterErrorBtn(int flag, View btnView, int buttonTextResId) {
        // The error view offers no button here, whatever text resource is passed in.
        btnView.setVisibility(View.GONE);
    }

    @Override
    protected final boolean onReloadClick(View v) {
        return true;
    }

    // 布局的ID
    @Override
    protected final int getFragmentLayoutId() {
        return R.layout.pp_fragment_my_appointment_list;
    }

    @Override
    protected final void initViews(ViewGroup viewGroup) {
        super.initViews(viewGroup);
        // 埋点，记录界面打开
        KvLog.Builder builder = new KvLog.Builder("pageview");
        builder.page = "my_appointment_list";
        builder.module = "game_appointment";
        builder.send();
        markNewFrameTrac("my_appointment_list");
    }

    @Override
    protected final void appendRequestParams(int flag, LoadingInfo creator) {
        super.appendRequestParams(flag, creator);
        // Sends the offset stored by the last successful load, so a next-page request continues
        // from where the server said the previous page ended.
        creator.addArg("offset", offset);
    }

    @Override
    protected final void onRefreshLoadingSuccess(LoadingInfo creator, HttpResultData data) {
        super.onRefreshLoadingSuccess(creator, data);
        if (data != null) {
            ListData listData = (ListData) data;
            offset = listData.offset; // 设置翻页offset
        }
    }

    @Override
    protected final void onNextLoadingSuccess(LoadingInfo creator, HttpResultData data) {
        super.onNextLoadingSuccess(creator, data);
        if (data != null) {
            ListData listData = (ListData) data;
            offset = listData.offset; // 设置翻页offset
        }
    }

    @Override
    protected final String getTitleName() {
        return sResource.getString(R.string.pp_title_my_appointment_list);
    }

    public final void onEventOrderSuccess(OrderEvent event) {
        // A new order changes the list, so frame 0 is reloaded from the start instead of only
        // appending a page.
        refreshFrame(0); //刷新列表
    }

    @Override
    protected final void onArgumentsSeted(Bundle bundle) {
    }

    @Override
    protected final void onVisibleChange(boolean visibleToUser) {
        super.onVisibleChange(visibleToUser);
        // Reports the frame as shown only when it becomes visible while already resumed; a visible
        // change before resume does not count.
        if (visibleToUser && isResumed()) {
            onFrameShow(0);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here pairs with the unregister in onDestroy, so order events reach only a
        // live fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public final CharSequence getCurrModuleName() {
        return "game_appointment";
    }

    @Override
    public final CharSequence getCurrPageName() {
        return "my_appointment_list";
    }

    @Override
    public final String getPVName(int type) {
        return "my_appointment_list";
    }

    @Override
    protected final boolean isFooterEnabled(int type) {
        return false;
    }

    @Override
    public final void setupListFooter(ListViewDelegate delegate) {
        ListFooter footer = delegate.getListFooter();
        if (footer != null) {
            // The footer is disabled above, but if the delegate still has one it gets the no-more
            // hint and the page background colour.
            footer.setHint(getString(R.string.pp_text_no_more_app));
            footer.setBackgroundColor(getResources().getColor(R.color.pp_bg_color_f7f7f7));
        }
    }
}
