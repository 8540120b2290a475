/*
 * Shows the exact-match style of a search result. It adds three thumbnails sized from the screen
 * width and up to four coloured sub-category tags under the app row. onBindExtra rebuilds the tags
 * on every bind. Each tag carries its SearchSubCate as its view tag and shares the
 * sub_cat_item_layout id, so handleViewClick can open that category and write a click log. All
 * stat logs from this row are stamped with the position "alazd", which overrides the parent's
 * logging.
 */
package com.pp.assistant.view.state.item;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lib.common.tool.CollectionUtils;
import com.lib.common.tool.DisplayUtil;
import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.ClickLog;
import com.pp.assistant.PPApplication;
import com.pp.assistant.R;
import com.pp.assistant.bean.resource.app.SearchListAppBean;
import com.pp.assistant.bean.resource.app.SearchListAppBean.SearchSubCate;
import com.pp.assistant.bitmap.option.ThumbnailImageOption;
import com.pp.assistant.view.font.FontTextView;

import java.util.List;

/**
 * 搜管某一应用时'精准匹配样式'
 */
public class PPAppSearchResultMatchStateView extends PPAppSearchResultEXStateView
{
    /**
     * Computed once in the constructor and applied to each thumbnail's layout params in bindViews.
     */
    private int thumbWidth;
    /**
     * Filled in bindViews with three views. Index i shows thumbnailList entry i in loadIcons.
     */
    private View[] thumbViews;

    public PPAppSearchResultMatchStateView(Context context) {
        this(context, null);
    }

    public PPAppSearchResultMatchStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Three thumbnails share the width left after 51dp of spacing. Example: a 1080px screen at
        // density 3 gives 51dp = 153px, so (1080 - 153) / 3 = 309px each.
        this.thumbWidth = (PPApplication.getScreenWidth(PPApplication.getAppContext()) - DisplayUtil.dpToPx(51.0)) / 3;
    }

    @Override
    protected final void onStatLog(ClickLog cLog) {
        super.onStatLog(cLog);
        cLog.position = "alazd";

    }

    @Override
    protected final boolean handleViewClick(View view, Bundle bundle) {
        switch (view.getId()) {
        case R.id.sub_cat_item_layout: {
            // The tag is the SearchSubCate attached in onBindExtra. Its parent id goes out as
            // categoryId and its own id as subCategoryId.
            SearchSubCate cat = (SearchSubCate) view.getTag();
            Bundle catBundle = new Bundle();
            catBundle.putInt("categoryId", cat.parentCategoryId);
            catBundle.putInt("subCategoryId", cat.categoryId);
            catBundle.putByte("resourceType", ((SearchListAppBean) this.itemBean).resType);
            catBundle.putString("key_category_name", cat.categoryName);
            catBundle.putString("key_res_name", this.ppFragment.getSearchKeyword().toString());
            // Opens the activity with code 7 and the category bundle, then logs the click against
            // the current search keyword.
            this.ppFragment.getCurrActivity().startDefaultActivity(7, catBundle);
            ClickLog cLog = new ClickLog();
            cLog.module = this.ppFragment.getCurrModuleName().toString();
            cLog.page = "search_result_app";
            cLog.clickTarget = "search_first_label";
            if(this.itemBean != null){
                // resType 0 is logged as "soft" and 1 as "game". Any other value leaves
                // cLog.resType unset. Concatenating with "" turns a null resName into the text
                // "null".
                if(((SearchListAppBean)this.itemBean).resType == 0)
                    cLog.resType = "soft";
                if(((SearchListAppBean)this.itemBean).resType == 1)
                    cLog.resType = "game";
                cLog.resId = ((SearchListAppBean)this.itemBean).resId + "";
                cLog.resName = ((SearchListAppBean)this.itemBean).resName + "";
            }
            cLog.position = "alazd";
            cLog.searchKeyword = this.ppFragment.getSearchKeyword() + "";
            AppStatisticsManager.write(cLog);
            this.ppFragment.markNewFrameTrac("search_res_default");
            return true;
        }
        }
        // Any view other than a sub-category tag falls through to the parent's click handling.
        return super.handleViewClick(view, bundle);
    }

    @Override
    protected final void loadIcons() {
        super.loadIcons();
        // thumbnailList must hold at least three entries, or List.get throws for the missing
        // index.
        for (int i = 0; i < 3; i++) {
            this.imageLoader.displayImage(((SearchListAppBean) this.itemBean).thumbnailList.get(i), this.thumbViews[i], new ThumbnailImageOption(), null);
        }
    }

    @Override
    protected final void onBindExtra() {
        super.onBindExtra();
        // A null item changes nothing, so the tag layout keeps whatever the previous bind left in
        // it.
        if (this.itemBean != null) {
            List<SearchSubCate> cats = ((SearchListAppBean) this.itemBean).subCategories;
            ViewGroup subCatLayout = (ViewGroup) this.findViewById(R.id.sub_cat_layout);
            if (CollectionUtils.isNotEmpty(cats)) {
                int tagNum = 0;
                // At most four tags are shown. Example: six categories give four tags, and two
                // categories give two.
                if (cats.size() > 4) {
                    tagNum = 4;
                } else {
                    tagNum = cats.size();
                }
                // The old tags are cleared first so a recycled row does not accumulate tags from
                // earlier binds.
                subCatLayout.removeAllViews();
                subCatLayout.setVisibility(View.VISIBLE);

                // 最大添加四个
                for (int i = 0; i < tagNum; i++) {
                    SearchSubCate cat = cats.get(i);
                    int drawableId = 0;
                    // Each position 0 to 3 gets its own background selector. The loop cap of four
                    // keeps drawableId from staying 0.
                    switch (i) {
                        case 0 :
                            drawableId = R.drawable.search_channel_01_selector;
                            break;
                        case 1 :
                            drawableId = R.drawable.search_channel_02_selector;
                            break;
                        case 2 :
                            drawableId = R.drawable.search_channel_03_selector;
                            break;
                        case 3 :
                            drawableId = R.drawable.search_channel_04_selector;
                            break;
                    }
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DisplayUtil
                            .dpToPx(27.0));
                    // The test uses the full list size, not tagNum. With three categories, tags 0
                    // and 1 get an 8dp right margin and the last gets none. With six categories, i
                    // = 3 is still below 5, so the fourth tag keeps its margin too.
                    if (cats.size() > 1 && i < cats.size() - 1) {
                        params.setMargins(0, 0, DisplayUtil.dpToPx(8.0), 0);
                    }
                    FontTextView tagTxView = new FontTextView(this.ppFragment.getCurrContext());
                    tagTxView.setTextColor(Color.WHITE);
                    tagTxView.setLayoutParams(params);
                    tagTxView.setGravity(Gravity.CENTER);
                    tagTxView.setEllipsize(TextUtils.TruncateAt.END);
                    tagTxView.setText(cat.categoryName);
                    tagTxView.setTextSize(12.0f);
                    tagTxView.setSingleLine();
                    tagTxView.setBackgroundResource(drawableId);
                    // The shared id together with the SearchSubCate tag is what the
                    // sub_cat_item_layout case in handleViewClick reads back.
                    tagTxView.setId(R.id.sub_cat_item_layout);
                    tagTxView.setTag(cat);
                    tagTxView.setOnClickListener(this);
                    tagTxView.setPadding(DisplayUtil.dpToPx(10.0), 0, DisplayUtil.dpToPx(10.0), 0);
                    subCatLayout.addView(tagTxView);
                }
            } else {
                // Reached when CollectionUtils.isNotEmpty is false, so a row without categories
                // hides the whole tag strip.
                subCatLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected final void bindViews() {
        super.bindViews();

        // Replaces the grid_angle group that the parent's bindViews stored, so getForeGroundView
        // returns app_fore_ground for this layout.
        this.foreGroundView = (ViewGroup) this.findViewById(R.id.app_fore_ground);
        this.thumbViews = new View[3];
        this.thumbViews[0] = this.findViewById(R.id.img_view_0);
        this.thumbViews[1] = this.findViewById(R.id.img_view_1);
        this.thumbViews[2] = this.findViewById(R.id.img_view_2);

        View[] views = this.thumbViews;
        int count = views.length;
        for (int index = 0; index < count; index++) {
            View thumb = views[index];
            // The layout params are changed in place, and the height keeps a 13:20 ratio. Example:
            // a width of 309 gives a height of 20 * 309 / 13 = 475 in integer division.
            ViewGroup.LayoutParams thumbParams = thumb.getLayoutParams();
            thumbParams.width = this.thumbWidth;
            thumbParams.height = 20 * this.thumbWidth / 13;
        }

    }
}
