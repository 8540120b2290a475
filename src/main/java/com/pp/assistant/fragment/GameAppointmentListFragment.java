/*
 * Shows a paged list of games that can be pre-ordered, loaded with command 320 and drawn by a
 * GameAppointmentAdapter. The first request sends offset 0. After each successful first or next
 * load, the server's offset is stored and appended to the next page request. The fragment
 * registers with EventBus so that every OrderEvent marks the matching app in the adapter.
 */
package com.pp.assistant.fragment;

import android.os.Bundle;

import com.lib.eventbus.EventBus;
import com.lib.http.LoadingInfo;
import com.lib.http.data.HttpErrorData;
import com.lib.http.data.HttpResultData;
import com.lib.statistics.bean.PageViewLog;
import com.pp.assistant.FrameInfo;
import com.pp.assistant.R;
import com.pp.assistant.adapter.GameAppointmentAdapter;
import com.pp.assistant.adapter.PPBaseAdapter;
import com.pp.assistant.data.ListData;
import com.pp.assistant.fragment.base.PPBaseListFragment;
import com.pp.assistant.manager.GameAppointmentManager.OrderEvent;

/**
 * 游戏预约列表页面
 */
public final class GameAppointmentListFragment extends PPBaseListFragment {
    
    /**
     * Kept so that order events can reach the adapter created in createAdapter.
     */
    private GameAppointmentAdapter adapter;
    
    /**
     * The paging cursor, copied from the last ListData response.
     */
    private int offset;
    
    @Override
    protected void onArgumentsSeted(Bundle args) {
        
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }
    
    @Override
    public void onDestroy(){
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public CharSequence getCurrPageName() {
        return "game_appointment_list";
    }

    @Override
    public CharSequence getCurrModuleName() {
        return "game_appointment";
    }

    @Override
    protected String getTitleName() {
        return sResource.getString(R.string.pp_text_appointment_list);
    }

    @Override
    protected void initFrameInfo(int type, FrameInfo frameInfo) {

    }

    @Override
    protected PPBaseAdapter createAdapter(int type, FrameInfo frameInfo) {
        adapter = new GameAppointmentAdapter(this, frameInfo);
        return adapter;
    }

    @Override
    protected void configureRequest(int type, LoadingInfo loadingInfo) {
        loadingInfo.commandId = 320;
        // The first page always starts at offset 0.
        loadingInfo.addArg("offset", 0);
    }

    @Override
    protected boolean onRequestEmpty(int startId, LoadingInfo loadingData,
            HttpResultData resultData) {
        // Empty results get no special handling here.
        return false;
    }

    @Override
    protected boolean onRequestError(int startId, int errorCode,
            LoadingInfo loadingData, HttpErrorData errorData) {
        return false;
    }

    /**
     * Assumes every result is ListData. A null result leaves the previous offset unchanged.
     */
    private void updateOffset(HttpResultData resultData) {
        if (resultData != null) {
            ListData listData = (ListData) resultData;
            offset = listData.offset;
        }
    }

    @Override
    protected void onFirstLoadingSuccess(LoadingInfo loadingData, HttpResultData resultData) {
       super.onFirstLoadingSuccess(loadingData, resultData);
       updateOffset(resultData);
    }

    @Override
    protected boolean isCacheEnabled(int startId) {
        return true;
    }

    @Override
    protected void appendRequestParams(int startId, LoadingInfo loadingData) {
        super.appendRequestParams(startId, loadingData);
        // Each later page request carries the offset stored from the previous response.
        loadingData.addArg("offset", offset);
    }

    @Override
    protected void onNextLoadingSuccess(LoadingInfo loadingData, HttpResultData resultData) {
       super.onNextLoadingSuccess(loadingData, resultData);
       updateOffset(resultData);
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.pp_fragment_app_list_with_title;
    }

    /**
     * Every OrderEvent is forwarded whatever its type, using only the app id. Nothing happens
     * before the adapter exists.
     */
    public void onEventOrderSuccess(OrderEvent event) {
        if (adapter != null) {
            adapter.onAppOrdered(event.appId);
        }
    }

    @Override
    protected PageViewLog getPVLog(String url, CharSequence fromPageName) {
        PageViewLog viewLog = super.getPVLog(url, fromPageName);
        // Page-view logs for this page carry "page" in ex_a.
        viewLog.ex_a = "page";
        return viewLog;
    }

    @Override
    public String getPVName(int position) {
        return "game_appointment_list";
    }

}
