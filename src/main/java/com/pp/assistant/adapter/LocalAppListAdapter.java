package com.pp.assistant.adapter;

import android.content.pm.PackageManager;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pp.assistant.FrameInfo;
import com.pp.assistant.R;
import com.pp.assistant.adapter.base.BaseListAdapter;
import com.pp.assistant.bean.resource.app.BaseLocalAppBean;
import com.pp.assistant.bean.resource.app.LocalApkBean;
import com.pp.assistant.fragment.base.FragmentHost;
import com.pp.assistant.packagemanager.local.LocalAppBean;
import com.pp.assistant.view.state.PPMoveStateView;
import com.pp.assistant.view.state.PPPMStateView;

/**
 * The rows of the package lists (uninstall, apk files, move, restore): an installed app or an apk
 * file with its name, version and size, and the row layout's button (a PPPMStateView), which
 * follows the package's job. Rows of other beans (listItemType 1, e.g. the manager's entries)
 * are BaseListAdapter's plain rows.
 */
public class LocalAppListAdapter extends BaseListAdapter {

    private final int rowLayoutId;

    public LocalAppListAdapter(FragmentHost fragment, FrameInfo info, int rowLayoutId) {
        super(fragment, info);
        this.rowLayoutId = rowLayoutId;
    }

    @Override
    public View createItemView(int position, View convertView, ViewGroup parent) {
        BaseLocalAppBean bean = (BaseLocalAppBean) items.get(position);
        View row = convertView != null && convertView.findViewById(R.id.btn_operation) != null ? convertView
                : layoutInflater.inflate(rowLayoutId, parent, false);
        long size = bean instanceof LocalAppBean ? ((LocalAppBean) bean).size : ((LocalApkBean) bean).size;
        ((TextView) row.findViewById(R.id.pp_local_item_name)).setText(bean.name);
        ((TextView) row.findViewById(R.id.pp_local_item_info))
                .setText(bean.versionName + "  " + Formatter.formatFileSize(context, size));
        ImageView icon = (ImageView) row.findViewById(R.id.pp_local_item_icon);
        try {
            icon.setImageDrawable(context.getPackageManager().getApplicationIcon(bean.packageName));
        } catch (PackageManager.NameNotFoundException e) {
            icon.setImageDrawable(null);
        }
        PPPMStateView stateView = (PPPMStateView) row.findViewById(R.id.btn_operation);
        stateView.setPPIFragment(fragment);
        if (stateView instanceof PPMoveStateView) {
            ((PPMoveStateView) stateView).setAdapterLocation(((LocalAppBean) bean).location);
        }
        stateView.bindItem(bean);
        row.setTag(bean);
        row.setOnLongClickListener(fragment.getOnLongClickListener());
        return row;
    }

    @Override
    public View createFirstView(int position, View convertView, ViewGroup parent) {
        return super.createItemView(position, convertView, parent);
    }
}
