/*
 * Shows a list of roles grouped by zone that is passed in up front, so unlike the other pickers it
 * sends no request. Each show binds the views, builds a fresh zone-role adapter carrying the app
 * and scene ids, fills it when the list is non-empty, and sizes the list's parent at once. Picking
 * a row turns its bean into a zone and a role, hands both to the gift dialog and reshows it.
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
import com.pp.assistant.FrameInfo;
import com.pp.assistant.R;
import com.pp.assistant.adapter.ZoneRoleAdapter;
import com.pp.assistant.adapter.PPBaseAdapter;
import com.pp.assistant.bean.game.GameRole;
import com.pp.assistant.bean.game.GameServerRole;
import com.pp.assistant.bean.game.GameServerZone;
import com.pp.assistant.bean.game.ZoneRoleBean;
import com.pp.assistant.dialog.CustomDialog;
import com.pp.assistant.fragment.base.FragmentHost;
import com.pp.assistant.listener.DialogButtonListener;
import com.pp.assistant.view.listview.PPListView;
import com.pp.assistant.view.loading.PPRotateLoadingView;

import java.util.List;

public final class RoleSummaryPopup extends DialogButtonListener implements View.OnClickListener {
    public RoleSummaryPopup(GameGiftDialog dlg, FragmentHost fragment, List<GameServerRole> zoneRoles, String appId, String sceneId) {
        listener = dlg;
        this.fragment = fragment;
        this.roles = zoneRoles;
        this.appId = appId;
        this.sceneId = sceneId;
    }

    private FragmentHost fragment;
    /**
     * Supplied by the caller and never reloaded here.
     */
    List<GameServerRole> roles;
    private String appId, sceneId;
    GameGiftDialog listener;
    CustomDialog dialog;
    TextView titleView;
    PPListView listView;
    PPRotateLoadingView loadingView;

    PPBaseAdapter adapter;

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

        // A new adapter is made on every show, so the rows always reflect the current roles list.
        ZoneRoleAdapter roleAdapter = new ZoneRoleAdapter(fragment, new FrameInfo());
        roleAdapter.appId = appId;
        roleAdapter.sceneId = sceneId;
        roleAdapter.clickListener = this;
        adapter = roleAdapter;
        // With no roles the loading spinner stays visible and the list keeps the visibility it
        // had.
        if (CollectionUtils.isNotEmpty(roles)) {
            adapter.refreshData(roles, true);
            loadingView.hideLoading();
            listView.setVisibility(View.VISIBLE);
        }

        listView.setAdapter(adapter);

        // 用当前最终列表的adapter和dip高度来设置列表高度
        int h = 0, dip = DisplayUtil.dpToPx(300.0);
        // Same sizing as the role picker: unconstrained row heights are summed until they pass the
        // 300 dp cap, then one divider is added per gap among all rows.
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

        titleView.setText(R.string.zone_picker_title);
        this.dialog.rootView.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public final void onClick(View v) {
        // Any tagged row counts; its tag is expected to be a ZoneRoleBean.
        if (v.getTag() != null) {
            dialog.dismiss();
            ZoneRoleBean roleBean = (ZoneRoleBean) v.getTag();
            if (listener != null) {
                // Only the zone id and name and the role's id, name, level and ucid are copied;
                // other fields of the new objects keep their defaults.
                GameServerZone zone = new GameServerZone();
                zone.serverId = roleBean.mZoneId;
                zone.serverName = roleBean.mZoneName;
                GameRole role = new GameRole();
                role.roleId = roleBean.mRoleId;
                role.roleName = roleBean.mRoleName;
                role.roleLevel = roleBean.mRoleLevel;
                role.ucid = roleBean.mUcid;

                // The zone is set with false, unlike the zone picker's true, and before the role;
                // only then is the gift dialog shown.
                listener.setZone(zone, false);
                listener.setRole(role);
                listener.show();

            }
        }
    }
}
