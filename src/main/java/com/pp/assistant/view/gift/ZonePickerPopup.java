/*
 * Drives the paged zone-picker dialog. On show it binds the views, wires load-more and refresh to
 * requestPage through a ZoneRefreshListener, and asks for the first page of 20 (command 301) when
 * no zones are cached. Each reply replaces or extends the cached zones according to the page
 * number sent, while PageState counts pages and zones received against the server total to decide
 * when paging ends. Picking a zone hands it to the gift dialog and reshows it; a failed first page
 * closes the picker with a message.
 */
package com.pp.assistant.view.gift;

import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.lib.common.tool.CollectionUtils;
import com.lib.common.tool.DisplayUtil;
import com.lib.http.HttpTaskManager;
import com.lib.http.LoadingInfo;
import com.lib.http.data.HttpErrorData;
import com.lib.http.data.HttpResultData;
import com.pp.assistant.FrameInfo;
import com.pp.assistant.R;
import com.pp.assistant.adapter.GameListAdapter;
import com.pp.assistant.adapter.GameZoneAdapter;
import com.pp.assistant.bean.game.GameServerZone;
import com.pp.assistant.data.ListData;
import com.pp.assistant.dialog.CustomDialog;
import com.pp.assistant.fragment.base.FragmentHost;
import com.pp.assistant.listener.DialogButtonListener;
import com.pp.assistant.manager.RequestManager;
import com.pp.assistant.config.DialogHelper;
import com.pp.assistant.view.listview.PPListView;
import com.pp.assistant.view.loading.PPRotateLoadingView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ZonePickerPopup extends DialogButtonListener implements View.OnClickListener, HttpTaskManager.LoadingListener {
    public ZonePickerPopup(GameGiftDialog dlg, FragmentHost fragment, String appId, String sceneId) {
        listener = dlg;
        this.fragment = fragment;
        this.appId = appId;
        this.sceneId = sceneId;
    }

    private FragmentHost fragment;
    private String appId, sceneId;
    /**
     * All zones received so far: a first-page reply replaces the list and later pages extend it.
     */
    List<GameServerZone> zones;
    GameGiftDialog listener;
    CustomDialog dialog;
    TextView titleView;
    PPListView listView;
    PPRotateLoadingView loadingView;

    /**
     * Reset by a non-append request and advanced only by replies carrying at least one zone.
     */
    private PageState pageState = new PageState();

    GameListAdapter adapter;
    /**
     * A refresh zeroes the counters, so it asks for page 1; load-more asks for one past the last
     * page that returned zones, e.g. after two filled pages page is 2 and the request sends page
     * 3.
     */
    void requestPage(boolean loadMore) {
        if (!loadMore) {
            pageState.page = pageState.loadedCount = 0;
        }
        LoadingInfo loadingInfo = new LoadingInfo(null, null);
        loadingInfo.commandId = 301;
        loadingInfo.addArg("appId", String.valueOf(appId));
        loadingInfo.addArg("page", pageState.page + 1);
        loadingInfo.addArg("count", 20);

        RequestManager.getInstance().sendRequest(loadingInfo, this);
    }

    /**
     * Sums unconstrained row heights until they pass the 300 dp cap, then adds one divider per gap
     * among all rows; 3 rows of 150 px with 1 px dividers give 450 + 2 = 452 px.
     */
    private void updateListHeight() {
        int h = 0, dip = DisplayUtil.dpToPx(300.0);
        for (int i = 0; i < adapter.getCount(); i++) {
            View view = adapter.getView(i, null, listView);
            view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            h += view.getMeasuredHeight();
            if (h > dip) break;
        }
        ViewGroup listParentLayout = (ViewGroup) listView.getParent();
        ViewGroup.LayoutParams layoutParams = listParentLayout.getLayoutParams();
        layoutParams.height = h + (adapter.getCount() - 1) * listView.getDividerHeight();
        listParentLayout.setLayoutParams(layoutParams);
    }

    public final WindowManager.LayoutParams configureWindow(WindowManager.LayoutParams params) {
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        return params;
    }

    @Override
    public final void onDialogShow(FragmentActivity hostActivity, CustomDialog dialog) {
        super.onDialogShow(hostActivity, dialog);
        this.dialog = dialog;
        titleView = (TextView) dialog.findViewById(R.id.j9);
        listView = (PPListView) dialog.findViewById(R.id.ba);
        listView.setLoadMoreEnable(true);
        listView.setOnRefreshListener(new ZoneRefreshListener(this));
        loadingView = (PPRotateLoadingView) dialog.findViewById(R.id.em);
        loadingView.showLoading();

        listView.setAdapter(getAdapter());

        titleView.setText(R.string.zone_picker_title);
        this.dialog.rootView.setBackgroundColor(Color.TRANSPARENT);

        if (CollectionUtils.isEmpty(zones)) {
            requestPage(false);
        }
    }

    /**
     * Built once and reused across shows, so appended pages stay; rows report their clicks to this
     * popup.
     */
    private GameListAdapter getAdapter() {
        if (adapter == null) {
            adapter = new GameZoneAdapter(fragment, new FrameInfo());
            adapter.setExtraInfo(sceneId);
            adapter.clickListener = this;
        }
        return adapter;
    }

    @Override
    public final void onClick(View v) {
        // Any tagged row is taken as a zone; the gift dialog gets it with true and is reshown.
        if (v.getTag() != null) {
            dialog.dismiss();
            GameServerZone zone = (GameServerZone) v.getTag();
            if (listener != null) {
                listener.setZone(zone, true);
                listener.show();
            }
        }
    }

    @Override
    public final boolean onHttpLoadingSuccess(int command, int uniqueId, LoadingInfo loadingInfo, HttpResultData data) {
        // Every reply first stops the spinner and both list indicators, whatever the command.
        loadingView.hideLoading();
        listView.stopRefresh();
        listView.stopLoadMore();

        switch (command) {
            case 301: {
                ListData listData = (ListData) data;

                if (listData != null) {
                    pageState.totalCount = listData.totalCount;
                    // Append or replace follows the page number read back from the request, not
                    // the current counters.
                    int page = (Integer) loadingInfo.requestArgs.get("page");
                    List<GameServerZone> items = listData.listData;
                    boolean isAppend = page > 1 ? true : false,
                            noMoreData = false;
                    if (!CollectionUtils.isEmpty(items)) {
                        // Nulls are dropped before counting, so they neither advance the page nor
                        // add to loadedCount.
                        for (Iterator<GameServerZone> it = items.iterator(); it.hasNext(); ) {
                            if (it.next() == null) {
                                it.remove();
                            }
                        }
                    }
                    int curPageCount = items == null ? 0 : items.size();
                    // With a total of 45, pages of 20, 20 and 5 bring loadedCount to 20, 40 and
                    // 45, and only the third sets noMoreData.
                    if (curPageCount > 0) {
                        pageState.page ++;
                        pageState.loadedCount += curPageCount;
                    }
                    // 已加载条数不小于总数时，没有更多数据
                    noMoreData = pageState.loadedCount >= pageState.totalCount;
                    if (isAppend) {
                        // An empty later page ends paging even below the total; an empty list is
                        // appended so the adapter still gets that flag.
                        if (CollectionUtils.isEmpty(items)) {
                            items = new ArrayList<>();
                            noMoreData = true;
                        }
                        zones.addAll(items);
                        getAdapter().appendData(items, noMoreData);
                        listView.stopLoadMore();
                    } else {
                        // A first page replaces the cache even when empty or null; in that case
                        // the adapter is not refreshed and the list height stays unchanged.
                        zones = items;
                        if (!CollectionUtils.isEmpty(items)) {
                            getAdapter().refreshData(zones, noMoreData);
                            listView.setVisibility(View.VISIBLE);
                            loadingView.hideLoading();
                            updateListHeight();
                        }
                    }
                }
                break;
            }
        }
        return false;
    }

    @Override
    public final boolean onHttpLoadingFailure(int command, int uniqueId, LoadingInfo loadingInfo, HttpErrorData errorData) {
        loadingView.hideLoading();
        listView.stopRefresh();
        // A later page's failure keeps the picker and its loaded zones; a first-page failure, or
        // any other command, closes it.
        if (command == 301
                && (Integer) loadingInfo.requestArgs.get("page") > 1) {
            if (errorData.errorCode == -1610612735) {
                // 分页失败且为该错误码时，按没有更多数据处理
                adapter.appendData(null, true);
                listView.stopLoadMore();
            } else {
                // Other follow-up failures end the load-more, leaving the footer hint, instead of
                // closing the dialog.
                listView.stopLoadMore();
            }
        } else {
            dialog.dismiss();

            // Action 3 with the load-failed text by default; the error code handled above switches
            // to action 2 with the empty-list text.
            int action = 3, msgRes = R.string.picker_load_failed;
            if (errorData.errorCode == -1610612735) {
                msgRes = R.string.picker_empty;
                action = 2;
            }

            if (listener != null) {
                listener.logAction(action);
            }
            DialogHelper.showMessageDialog(fragment.getCurrContext(), fragment.getCurrContext().getString(msgRes)
                    , new ZoneCloseListener(this, action));
        }
        return false;
    }
    /**
     * page counts the pages that returned zones, loadedCount the zones kept, and totalCount holds
     * the server total from the latest reply.
     */
    class PageState {
        public int page;
        public int totalCount;
        public int loadedCount;
    }
}
