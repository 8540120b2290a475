/*
 * Drives the role-picker dialog. On show it binds the title, list and loading views, attaches a
 * lazily built role adapter, and, when no roles are cached, sends request 302 with the app, scene
 * and server ids. A successful reply fills the adapter from the first entry's role list and sizes
 * the list's parent to its rows, capped near 300 dp. Picking a role hands it to the gift dialog
 * and reshows that dialog; a failed load closes the picker, logs an action and shows a message
 * dialog.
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
import com.pp.assistant.adapter.GameRoleAdapter;
import com.pp.assistant.bean.game.GameRole;
import com.pp.assistant.bean.game.GameServerRole;
import com.pp.assistant.data.ListData;
import com.pp.assistant.dialog.CustomDialog;
import com.pp.assistant.fragment.base.FragmentHost;
import com.pp.assistant.listener.DialogButtonListener;
import com.pp.assistant.manager.RequestManager;
import com.pp.assistant.config.DialogHelper;
import com.pp.assistant.view.listview.PPListView;
import com.pp.assistant.view.loading.PPRotateLoadingView;

import java.util.List;

public final class RolePickerPopup extends DialogButtonListener implements View.OnClickListener, HttpTaskManager.LoadingListener {
    public RolePickerPopup(GameGiftDialog dlg, FragmentHost fragment, String appId, String sceneId, String serverId, String roleKey) {
        listener = dlg;
        this.fragment = fragment;
        this.appId = appId;
        this.sceneId = sceneId;
        this.serverId = serverId;
        this.roleKey = roleKey;
    }

    private FragmentHost fragment;
    private String appId, sceneId, serverId;
    private String roleKey;
    /**
     * Cached reply data; while it is non-empty, a later show sends no new request.
     */
    List<GameRole> roles;
    /**
     * Gift dialog that gets the chosen role and is reshown; onClick and the failure handler skip
     * it when null.
     */
    GameGiftDialog listener;
    CustomDialog dialog;
    TextView titleView;
    PPListView listView;
    PPRotateLoadingView loadingView;

    GameListAdapter adapter;

    /**
     * Sets full width, content height and centred gravity on the given params and returns that
     * same object.
     */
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
        loadingView = (PPRotateLoadingView) dialog.findViewById(R.id.em);

        loadingView.showLoading();

        listView.setAdapter(getAdapter());

        titleView.setText(R.string.role_picker_title);
        this.dialog.rootView.setBackgroundColor(Color.TRANSPARENT);

        if (CollectionUtils.isEmpty(roles)) {
            LoadingInfo loadingInfo = new LoadingInfo(null, null);
            loadingInfo.commandId = 302;
            loadingInfo.addArg("appId", String.valueOf(appId));
            loadingInfo.addArg("sceneId", String.valueOf(sceneId));
            loadingInfo.addArg("serverId", String.valueOf(serverId));

            RequestManager.getInstance().sendRequest(loadingInfo, this);
        }
    }

    /**
     * Built once and reused; it is always created as a GameRoleAdapter, so the cast on return
     * holds. Rows report their clicks to this popup.
     */
    private GameRoleAdapter getAdapter() {
        if (adapter == null) {
            adapter = new GameRoleAdapter(fragment, new FrameInfo());
            adapter.setExtraInfo(roleKey);
            adapter.clickListener = this;
        }
        return (GameRoleAdapter) adapter;
    }

    @Override
    public final void onClick(View v) {
        // Only rows tagged with a GameRole count; other clicks leave the picker open.
        if (v.getTag() != null && v.getTag() instanceof GameRole) {
            dialog.dismiss();
            GameRole role = (GameRole) v.getTag();

            // The role is set before the gift dialog shows again, so it has the selection by
            // the time it redraws.
            if (listener != null) {
                listener.setRole(role);
                listener.show();
            }
        }
    }

    @Override
    public final boolean onHttpLoadingSuccess(int command, int uniqueId, LoadingInfo loadingInfo, HttpResultData data) {
        switch (command) {
            case 302: {
                ListData listData = (ListData) data;
                if (listData != null) {
                    // Stored even when null or empty, so such a reply leaves nothing cached and
                    // the next show requests again.
                    roles = listData.listData;
                    List items = roles;
                    if (!CollectionUtils.isEmpty(items)) {
                        // TODO 这种类型直接取0了??重视!!!
                        GameServerRole item = (GameServerRole) items.get(0);
                        // Without an entry or a role list nothing is filled, and the loading view
                        // is not hidden here.
                        if (item != null && !CollectionUtils.isEmpty(item.roleList)) {
                            getAdapter().refreshData(item.roleList, true);
                            listView.setVisibility(View.VISIBLE);
                            loadingView.hideLoading();

                            // 用当前最终列表的adapter和dip高度来设置列表高度
                            int h = 0, dip = DisplayUtil.dpToPx(300.0);
                            // Makes sure the adapter field is set before the loop reads it
                            // directly.
                            getAdapter();
                            // Row heights are measured unconstrained and summed until the total
                            // passes the 300 dp cap; with a 900 px cap and 180 px rows, 4 rows
                            // stop at 720 px, while 10 rows stop after the sixth at 1080 px.
                            for (int i = 0; i < adapter.getCount(); i++) {
                                View view = adapter.getView(i, null, listView);
                                view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                                h += view.getMeasuredHeight();
                                if (h > dip) break;
                            }
                            ViewGroup listParentLayout = (ViewGroup) listView.getParent();
                            ViewGroup.LayoutParams layoutParams = listParentLayout.getLayoutParams();
                            // One divider is added per gap among all rows: 4 rows with 2 px
                            // dividers give 720 + 3 × 2 = 726 px.
                            layoutParams.height = h + (adapter.getCount() - 1) * listView.getDividerHeight();
                            listParentLayout.setLayoutParams(layoutParams);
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
        dialog.dismiss();

        // Action 3 with the load-failed text is the default; one specific error code switches to
        // action 2 with the empty-list text.
        int action = 3, msgRes = R.string.picker_load_failed;
        if (errorData.errorCode == -1610612735) {
            msgRes = R.string.picker_empty;
            action = 2;
        }

        if (listener != null) {
            listener.logAction(action);
        }
        // The message dialog's close button logs a click with the same action through
        // RoleCloseListener.
        DialogHelper.showMessageDialog(fragment.getCurrContext(), fragment.getCurrContext().getString(msgRes)
                , new RoleCloseListener(this, action));
        return false;
    }
}
