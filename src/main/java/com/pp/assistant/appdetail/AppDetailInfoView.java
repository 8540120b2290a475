/*
 * Shows a list of ready-made text lines as plain TextViews stacked in the info part's container,
 * one per string, in list order.
 */
package com.pp.assistant.appdetail;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pp.assistant.R;

import java.util.List;

/**
 * The information part of a detail page: one line each for the version, size, update date,
 * publisher and language (AppDetailConverter.toInfoData).
 */
public class AppDetailInfoView extends AppDetailView<List<String>> {
    private final LinearLayout linesLayout;

    public AppDetailInfoView(Context context, ViewStub viewStub) {
        super(context, viewStub);
        linesLayout = (LinearLayout) findView(R.id.pp_layout_detail_info_lines);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pp_part_detail_info;
    }

    @Override
    public void bindData(List<String> lines) {
        super.bindData(lines);
        // Clearing first makes each bind replace the lines instead of adding to them; an empty
        // list leaves the container empty.
        linesLayout.removeAllViews();
        for (String line : lines) {
            TextView lineView = new TextView(context);
            lineView.setText(line);
            lineView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            lineView.setTextColor(context.getResources().getColor(R.color.pp_category_sub_cate_n));
            // Lines are added with the container's default layout params and get no tag or click
            // listener.
            linesLayout.addView(lineView);
        }
    }
}
