package com.pp.assistant.adapter;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lib.common.bean.BaseBean;
import com.lib.common.tool.DisplayUtil;
import com.pp.assistant.FrameInfo;
import com.pp.assistant.bean.game.GameRole;
import com.pp.assistant.bean.game.GameServerRole;
import com.pp.assistant.bean.game.ZoneRoleBean;
import com.pp.assistant.fragment.base.FragmentHost;

import java.util.ArrayList;
import java.util.List;

/**
 * The zones and roles a player already has in a game (for the gift of scene sceneId of app
 * appId), given as ZoneRoleBean or as GameServerRole: one row per role, "zone · role"; a tap goes to clickListener with the ZoneRoleBean as
 * the row's tag.
 */
public class ZoneRoleAdapter extends BaseAdapter implements PPBaseAdapter {

    public String appId;
    public String sceneId;
    public View.OnClickListener clickListener;
    private final FragmentHost fragment;
    private final List<ZoneRoleBean> roles = new ArrayList<ZoneRoleBean>();

    public ZoneRoleAdapter(FragmentHost fragment, FrameInfo info) {
        this.fragment = fragment;
    }

    @Override
    public void refreshData(List<?> data, boolean noMoreData) {
        roles.clear();
        if (data != null) {
            for (Object item : data) {
                add(item);
            }
        }
        notifyDataSetChanged();
    }

    /** A zone with its roles (GameServerRole) gives a row per role. */
    private void add(Object item) {
        if (item instanceof ZoneRoleBean) {
            roles.add((ZoneRoleBean) item);
        } else if (item instanceof GameServerRole && ((GameServerRole) item).roleList != null) {
            GameServerRole zone = (GameServerRole) item;
            for (GameRole role : zone.roleList) {
                ZoneRoleBean row = new ZoneRoleBean();
                row.mZoneId = zone.serverId;
                row.mZoneName = zone.serverName;
                row.mRoleId = role.roleId;
                row.mRoleName = role.roleName;
                row.mRoleLevel = role.roleLevel;
                row.mUcid = role.ucid;
                roles.add(row);
            }
        }
    }

    @Override
    public List<?> getListData() {
        return roles;
    }

    @Override
    public int getCount() {
        return roles.size();
    }

    @Override
    public Object getItem(int position) {
        return roles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView
                : new TextView(fragment.getCurrContext());
        int padding = DisplayUtil.dpToPx(12.0);
        row.setPadding(padding, padding, padding, padding);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        row.setTextColor(0xFF333333);
        row.setLayoutParams(new AbsListView.LayoutParams(-1, -2));
        ZoneRoleBean role = roles.get(position);
        row.setText(role.mZoneName + " · " + role.mRoleName + "  Lv." + role.mRoleLevel);
        row.setTag(role);
        row.setOnClickListener(clickListener);
        return row;
    }

    // ---- the list contract: a single page, no header or footer ----

    @Override
    public boolean hasMoreData() {
        return false;
    }

    @Override
    public List<? extends BaseBean> getItems() {
        return new ArrayList<BaseBean>();
    }

    @Override
    public void setItems(List<? extends BaseBean> items, boolean hasPage) {
        refreshData(items, !hasPage);
    }

    @Override
    public void appendItems(List<? extends BaseBean> items, List<Integer> listIndexs, boolean hasPage) {
        if (items != null) {
            for (Object item : items) {
                add(item);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public void clearItems() {
        roles.clear();
        notifyDataSetChanged();
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public boolean hasHeader() {
        return false;
    }

    @Override
    public boolean hasFooter() {
        return false;
    }

    @Override
    public boolean isShowFooter() {
        return false;
    }

    @Override
    public boolean supportsSwipe() {
        return false;
    }

    @Override
    public int countFirstTypeBefore(int position) {
        return -1;
    }

    @Override
    public int positionOfFirstType(int index) {
        return -1;
    }
}
