/*
 * Shows three fixed rows (Wi-Fi only downloads, about, feedback), each a BaseCategoryBean whose
 * categoryId names the row. loadFrame reads the "wifi_only" preference into wifiOnly before
 * building the rows, and bindRow shows that value in a check box on the Wi-Fi row. A tap on that
 * row flips wifiOnly, passes it to the task manager and binds the rows again. The other two rows
 * start their own activities.
 */
package com.pp.assistant.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.lib.common.bean.BaseBean;
import com.lib.common.sharedata.SharePrefReader;
import com.lib.downloader.callback.TaskManager;
import com.pp.assistant.FrameInfo;
import com.pp.assistant.R;
import com.pp.assistant.activity.AboutActivity;
import com.pp.assistant.activity.FeedbackActivity;
import com.pp.assistant.adapter.PPBaseAdapter;
import com.pp.assistant.adapter.base.BaseListAdapter;
import com.pp.assistant.bean.category.BaseCategoryBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The settings: downloads over Wi-Fi only (the download service's "wifi_only"), and the ways to
 * the about and feedback pages.
 */
public class SettingFragment extends RowListFragment {

    /**
     * These ids are stored in each row's categoryId, and both bindRow and processClick tell the
     * rows apart by them, so the three values must stay distinct.
     */
    private static final int ROW_WIFI_ONLY = 1;
    private static final int ROW_ABOUT = 2;
    private static final int ROW_FEEDBACK = 3;

    /** The Wi-Fi only setting as shown; read when the rows are made and flipped by a tap. */
    private boolean wifiOnly;

    @Override
    protected String getTitleName() {
        return getString(R.string.pp_text_setting);
    }

    @Override
    public CharSequence getCurrModuleName() {
        return "setting";
    }

    @Override
    public CharSequence getCurrPageName() {
        return "setting";
    }

    @Override
    protected PPBaseAdapter createAdapter(int frameIndex, FrameInfo info) {
        return new BaseListAdapter(this, info) {
            @Override
            protected void bindRow(View row, BaseBean bean, int position) {
                super.bindRow(row, bean, position);
                // The Wi-Fi row carries a check box showing the setting.
                CheckBox check = (CheckBox) row.findViewById(android.R.id.checkbox);
                // A row view may be bound to another row later. So the box is added to the Wi-Fi
                // row's LinearLayout only once, and each bind then shows or hides it rather than
                // removing it.
                boolean isSwitch = ((BaseCategoryBean) bean).categoryId == ROW_WIFI_ONLY;
                if (isSwitch && check == null) {
                    check = new CheckBox(context);
                    check.setId(android.R.id.checkbox);
                    // Not clickable or focusable, so a tap reaches the row and processClick, which
                    // flips the setting.
                    check.setClickable(false);
                    check.setFocusable(false);
                    ((LinearLayout) row).addView(check, new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                if (check != null) {
                    check.setVisibility(isSwitch ? View.VISIBLE : View.GONE);
                    // The box is unchecked on every row except the Wi-Fi one, so a reused box
                    // never carries the setting over to another row.
                    check.setChecked(isSwitch && wifiOnly);
                }
            }
        };
    }

    @Override
    public void loadFrame(int frameIndex) {
        // Read before the rows are shown, so the first bind checks the box from the stored value.
        wifiOnly = SharePrefReader.getInstance().getBoolean("wifi_only");
        List<BaseBean> rows = new ArrayList<BaseBean>();
        rows.add(createRow(ROW_WIFI_ONLY, getString(R.string.pp_setting_wifi_only)));
        rows.add(createRow(ROW_ABOUT, getString(R.string.pp_text_about)));
        rows.add(createRow(ROW_FEEDBACK, getString(R.string.pp_text_feedback)));
        showRows(frameIndex, rows);
    }

    private static BaseCategoryBean createRow(int id, String name) {
        BaseCategoryBean row = new BaseCategoryBean();
        row.categoryId = id;
        row.categoryName = name;
        return row;
    }

    @Override
    protected boolean processClick(View view, Bundle bundle) {
        // Views without a row bean as their tag go to the base handling.
        if (!(view.getTag() instanceof BaseCategoryBean)) {
            return super.processClick(view, bundle);
        }
        switch (((BaseCategoryBean) view.getTag()).categoryId) {
            case ROW_WIFI_ONLY:
                // The download service stores the choice and applies it to the running tasks.
                wifiOnly = !wifiOnly;
                TaskManager.getInstance().setNetworkPolicy(wifiOnly, true, true);
                // Notifying the adapter makes bindRow check the box from the new wifiOnly; when
                // there is no adapter, the redraw is skipped.
                PPBaseAdapter adapter = getFrameAdapter(getCurrFrameIndex());
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                return true;
            case ROW_ABOUT:
                // Both the about and feedback pages are opened with no extras.
                mActivity.startActivity(AboutActivity.class, null);
                return true;
            case ROW_FEEDBACK:
                mActivity.startActivity(FeedbackActivity.class, null);
                return true;
            default:
                // An id outside the three rows falls back to the base handling.
                return super.processClick(view, bundle);
        }
    }
}
