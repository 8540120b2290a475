/*
 * Turns the chip list from AppDetailConverter into a row of TextViews inside the inflated part's
 * tags container. Each chip gets an id telling its kind, its source object as tag, and the shared
 * eventListener as click handler, so the listener can tell a category from a tag and read the
 * object behind the tapped chip. Binding again rebuilds the whole row.
 */
package com.pp.assistant.appdetail;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lib.common.tool.DisplayUtil;
import com.pp.assistant.R;
import com.pp.assistant.appdetail.bean.ContentTag;
import com.pp.assistant.bean.category.CategoryAppsBean;

import java.util.List;

/**
 * The category and tag chips of a detail page (AppDetailConverter.toCategoryData): a category chip
 * (pp_tv_category) carries its CategoryAppsBean as tag, a tag chip (pp_tv_personal) its ContentTag;
 * a tap goes to the page.
 */
public class AppDetailCategoryView extends AppDetailView<List<Object>> {
    private final LinearLayout chipsLayout;

    public AppDetailCategoryView(Context context, ViewStub viewStub) {
        super(context, viewStub);
        // This is found after the superclass has inflated the stub, which calls getLayoutId before
        // this constructor's body runs.
        chipsLayout = (LinearLayout) findView(R.id.pp_layout_detail_tags);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pp_part_detail_category;
    }

    @Override
    public void bindData(List<Object> chips) {
        super.bindData(chips);
        // Clearing first makes each bind replace the chips instead of adding to them; an empty
        // list leaves the row empty.
        chipsLayout.removeAllViews();
        // 8 dp in pixels serves as side padding, half of it as top and bottom padding, and the gap
        // after each chip; at density 2 that is 16 px, 8 px and 16 px.
        int padding = DisplayUtil.dpToPx(8.0);
        for (Object chip : chips) {
            TextView chipView = new TextView(context);
            // Any element that is not a CategoryAppsBean is cast to ContentTag, so any other type
            // throws ClassCastException.
            if (chip instanceof CategoryAppsBean) {
                // Every chip of the same kind shares this id, so a click handler can use the id
                // only to tell the kind.
                chipView.setId(R.id.pp_tv_category);
                chipView.setText(((CategoryAppsBean) chip).categoryName);
            } else {
                chipView.setId(R.id.pp_tv_personal);
                chipView.setText(((ContentTag) chip).title);
            }
            // The tag carries the chip's own object to the click handler.
            chipView.setTag(chip);
            chipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            chipView.setTextColor(context.getResources().getColor(R.color.pp_category_sub_cate_n));
            chipView.setBackgroundResource(R.drawable.bg_green_border);
            chipView.setPadding(padding, padding / 2, padding, padding / 2);
            chipView.setOnClickListener(eventListener);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.rightMargin = padding;
            chipsLayout.addView(chipView, params);
        }
    }
}
