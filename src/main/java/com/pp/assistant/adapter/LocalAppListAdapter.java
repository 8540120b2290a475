/*
 * Builds one row per package bean. A recycled row is reused only when it still has the
 * btn_operation button, and otherwise the layout chosen at construction is inflated. Name, info
 * text and icon are then filled according to the bean's kind. The bean is handed to the row's
 * state button, which the fragment drives. Rows that go through createFirstView are built by the
 * base class instead.
 */
package com.pp.assistant.adapter;

import android.content.pm.PackageManager;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lib.common.bean.BaseBean;
import com.pp.assistant.FrameInfo;
import com.pp.assistant.R;
import com.pp.assistant.adapter.base.BaseListAdapter;
import com.pp.assistant.bean.resource.app.BaseLocalAppBean;
import com.pp.assistant.bean.resource.app.LocalApkBean;
import com.pp.assistant.bean.resource.app.WashAppBean;
import com.pp.assistant.fragment.base.FragmentHost;
import com.pp.assistant.packagemanager.local.LocalAppBean;
import com.pp.assistant.view.state.PPBaseStateView;
import com.pp.assistant.view.state.PPMoveStateView;

/**
 * The rows of the package lists (uninstall, apk files, move, restore, wash): an installed app, an
 * apk file or a flagged app with its name, version and size, and the row layout's button (a
 * PPPMStateView, which follows the package's job, or the wash list's PPWashStateView). Rows of other beans (listItemType 1, e.g. the manager's entries)
 * are BaseListAdapter's plain rows.
 */
public class LocalAppListAdapter extends BaseListAdapter {

    /**
     * This layout must hold pp_local_item_name, pp_local_item_info, pp_local_item_icon and
     * btn_operation, since createItemView looks each one up and uses it without a null check.
     */
    private final int rowLayoutId;

    public LocalAppListAdapter(FragmentHost fragment, FrameInfo info, int rowLayoutId) {
        super(fragment, info);
        this.rowLayoutId = rowLayoutId;
    }

    @Override
    public View createItemView(int position, View convertView, ViewGroup parent) {
        BaseBean bean = items.get(position);
        // A convert view without the button, such as a plain row from createFirstView, would leave
        // the lookups below null, so a fresh row is inflated for it instead.
        View row = convertView != null && convertView.findViewById(R.id.btn_operation) != null ? convertView
                : layoutInflater.inflate(rowLayoutId, parent, false);
        TextView name = (TextView) row.findViewById(R.id.pp_local_item_name);
        TextView info = (TextView) row.findViewById(R.id.pp_local_item_info);
        String packageName;
        if (bean instanceof WashAppBean) {
            WashAppBean app = (WashAppBean) bean;
            packageName = app.packageName;
            name.setText(app.resName);
            info.setText(app.getSizeText());
        } else {
            // Every bean that is not a WashAppBean must be a BaseLocalAppBean, and its size is
            // read as a LocalAppBean's or else as a LocalApkBean's.
            BaseLocalAppBean app = (BaseLocalAppBean) bean;
            packageName = app.packageName;
            long size = app instanceof LocalAppBean ? ((LocalAppBean) app).size : ((LocalApkBean) app).size;
            name.setText(app.name);
            // For example, version 2.1.0 and 3,620,000 bytes give "2.1.0  3.45 MB", with two
            // spaces between the version and the size.
            info.setText(app.versionName + "  " + Formatter.formatFileSize(context, size));
        }
        ImageView icon = (ImageView) row.findViewById(R.id.pp_local_item_icon);
        // The icon comes from the installed package; an apk file that is not installed clears the
        // image, so a recycled row does not keep the previous icon.
        try {
            icon.setImageDrawable(context.getPackageManager().getApplicationIcon(packageName));
        } catch (PackageManager.NameNotFoundException e) {
            icon.setImageDrawable(null);
        }
        PPBaseStateView stateView = (PPBaseStateView) row.findViewById(R.id.btn_operation);
        stateView.setPPIFragment(fragment);
        // A move button needs the app's location, so on this layout the bean must be a
        // LocalAppBean.
        if (stateView instanceof PPMoveStateView) {
            ((PPMoveStateView) stateView).setAdapterLocation(((LocalAppBean) bean).location);
        }
        stateView.bindItem(bean);
        // The bean is kept as the row's tag next to the fragment's long-click listener.
        row.setTag(bean);
        row.setOnLongClickListener(fragment.getOnLongClickListener());
        return row;
    }

    @Override
    public View createFirstView(int position, View convertView, ViewGroup parent) {
        return super.createItemView(position, convertView, parent);
    }
}
