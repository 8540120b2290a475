/*
 * Builds the download record list from TaskStore's tasks. loadFrame turns each task from loadTasks
 * into a DRecordAppBean, copying its ids, names, version, addresses and a formatted file size, and
 * hands the list to showRows. The adapter from createAdapter then fills each record row from its
 * bean, showing the check box only in edit mode.
 */
package com.pp.assistant.fragment;

import android.view.View;
import android.view.ViewGroup;

import com.lib.common.bean.BaseBean;
import com.lib.downloader.callback.TaskStore;
import com.lib.downloader.info.RPPDTaskInfo;
import com.pp.assistant.FrameInfo;
import com.pp.assistant.PPApplication;
import com.pp.assistant.R;
import com.pp.assistant.adapter.PPBaseAdapter;
import com.pp.assistant.adapter.base.BaseListAdapter;
import com.pp.assistant.bean.resource.app.DRecordAppBean;
import com.pp.assistant.util.SizeFormatter;
import com.pp.assistant.view.item.PPUserDowanloadRecordItemView;
import com.pp.assistant.view.state.PPBaseStateView;

import java.util.ArrayList;
import java.util.List;

/**
 * The "download history" tab of the download manager (LibActivity): the finished downloads, each
 * an app of the user's download record in its record row (PPUserDowanloadRecordItemView).
 */
public class UserDownRecordFragment extends DownloadFragment {

    @Override
    protected String getTitleName() {
        return getString(R.string.user_down_record);
    }

    @Override
    public CharSequence getCurrPageName() {
        return "down_record";
    }

    @Override
    protected List<RPPDTaskInfo> loadTasks() {
        // Overridable, so a subclass can list other tasks through the same conversion.
        return TaskStore.getInstance().getTasksByType(0, 3);
    }

    @Override
    protected PPBaseAdapter createAdapter(int frameIndex, FrameInfo info) {
        // One layout for every row, whatever its bean.
        return new BaseListAdapter(this, info) {
            @Override
            protected int getRowLayout(BaseBean bean) {
                return R.layout.pp_item_user_down_record;
            }

            @Override
            protected PPBaseStateView createStateRow(int layout, int position, View convertView, ViewGroup parent) {
                // The cast holds only while pp_item_user_down_record inflates a
                // PPUserDowanloadRecordItemView.
                PPUserDowanloadRecordItemView row = (PPUserDowanloadRecordItemView) super.createStateRow(layout, position, convertView, parent);
                // The row keeps its bean; the items are the DRecordAppBean objects that loadFrame
                // built.
                row.appBean = (DRecordAppBean) items.get(position);
                row.nameView.setText(row.appBean.resName);
                // Version and size with two spaces between: "2.1" and "12.3 MB" give "2.1  12.3
                // MB".
                row.infoView.setText(row.appBean.versionName + "  " + row.appBean.sizeStr);
                row.checkView.setSelected(row.appBean.isChecked);
                // The check box state comes from the bean, and the box is shown only while the row
                // is in edit mode.
                row.checkView.setVisibility(row.editMode ? View.VISIBLE : View.GONE);
                return row;
            }
        };
    }

    @Override
    public void loadFrame(int frameIndex) {
        List<DRecordAppBean> records = new ArrayList<DRecordAppBean>();
        for (RPPDTaskInfo task : loadTasks()) {
            DRecordAppBean app = new DRecordAppBean();
            app.uniqueId = task.getUniqueId();
            app.resId = task.getResId();
            app.resType = (byte) task.getResType();
            app.resName = task.getShowName();
            app.packageName = task.getPackageName();
            app.versionName = task.getVersionName();
            app.versionCode = task.getVersionCode();
            app.dUrl = task.getDUrl();
            app.iconUrl = task.getIconUrl();
            // The size text is made once here, so rows only display it.
            app.sizeStr = SizeFormatter.formatSize(PPApplication.getAppContext(), task.getFileSize(), false);
            records.add(app);
        }
        showRows(frameIndex, records);
    }
}
