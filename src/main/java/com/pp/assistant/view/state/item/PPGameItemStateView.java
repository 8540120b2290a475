/*
 * Game list row that adds a line of tag pills under the title, built from five optional text
 * fields of a ListAppBean. bindViews saves the tag row's inflated margins. onBeforeBind clears old
 * pills, then either zeroes those margins when every field is empty, or restores them and adds one
 * pill per non-empty field through TagAdapter. onDownloadStart also zeroes the margins when the
 * bean has no recommend text. TagAdapter creates each pill as a single-line, centred text view on
 * a rounded coloured background.
 */
package com.pp.assistant.view.state.item;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lib.common.tool.DisplayUtil;
import com.lib.widgets.relativelayout.BaseTagAdapter;
import com.pp.assistant.R;
import com.pp.assistant.bean.resource.app.ListAppBean;
import com.pp.assistant.view.font.FontTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * classdesc: 游戏列表item： title 下面添加一排标签
 */
public class PPGameItemStateView extends PPAppListRecommendStateView {
    
    /**
     * Receives one TextView per tag and is also returned as the foreground view.
     */
    protected ViewGroup tagGroup;
    /**
     * Its margins are switched between zero and the saved inflated values.
     */
    private View tagParent;
    /** Tag row margins as inflated, restored when a bound item has tags. */
    private int tagMarginLeft, tagMarginTop, tagMarginRight, tagMarginBottom;
    /** A part below the tags that a layout may have; this row's layout has none. */
    private View expandView;

    public PPGameItemStateView(Context context) {
        this(context, null);
        this.appContext = context;
    }

    /**
     * Both constructors set appContext only after super returns, so code run from the parent
     * constructor must not reach getGameTagColor or the tag adapter.
     */
    public PPGameItemStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.appContext = context;
    }

    private Context appContext;

    @Override
    protected final void onBeforeBind() {
        super.onBeforeBind();

        // Items that are not a ListAppBean leave the tag row untouched, including pills from an
        // earlier bind.
        if (itemBean instanceof ListAppBean) {
            ListAppBean bean = (ListAppBean) itemBean;
            // A reused row drops the tags of the item it showed before.
            tagGroup.removeAllViews();
            // 标签内容为空，清除间距
            if (TextUtils.isEmpty(bean.gameType) && 
                    TextUtils.isEmpty(bean.gameSubject) && 
                    TextUtils.isEmpty(bean.gameFeatures) && 
                    TextUtils.isEmpty(bean.gameField1) && 
                    TextUtils.isEmpty(bean.gameField2)) {
                // Zero margins let an empty tag row take no space.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tagParent.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, 0);
                tagParent.setLayoutParams(layoutParams);
            } else {
                // Restores the saved margins, since an earlier empty bind or onDownloadStart may
                // have zeroed them.
                RelativeLayout.LayoutParams tagParams = (RelativeLayout.LayoutParams) tagParent.getLayoutParams();
                tagParams.setMargins(tagMarginLeft, tagMarginTop, tagMarginRight, tagMarginBottom);
                tagParent.setLayoutParams(tagParams);

                if (expandView != null) {
                    expandView.getLayoutParams();
                }

                // Pills keep field order: type, subject, features, field1, field2, with empty ones
                // skipped. For example, only type and field2 set gives two pills in that order.
                List<TagInfo> tags = new ArrayList<TagInfo>();
                if (!TextUtils.isEmpty(bean.gameType)) {
                    tags.add(createTag(bean.gameType, getGameTagColor()));
                }
                if (!TextUtils.isEmpty(bean.gameSubject)) {
                    tags.add(createTag(bean.gameSubject, getGameTagColor()));
                }
                if (!TextUtils.isEmpty(bean.gameFeatures)) {
                    tags.add(createTag(bean.gameFeatures, getGameTagColor()));
                }
                if (!TextUtils.isEmpty(bean.gameField1)) {
                    tags.add(createTag(bean.gameField1, getGameTagColor()));
                }
                if (!TextUtils.isEmpty(bean.gameField2)) {
                    tags.add(createTag(bean.gameField2, getGameTagColor()));
                }
                // Views are created, bound and added one at a time, so the pill order follows the
                // list.
                TagAdapter adapter = new TagAdapter(appContext, tags);
                for (int i = 0; i < adapter.getCount(); i++) {
                    TextView tagView = adapter.createView();
                    adapter.bindView(i, tagView);
                    tagGroup.addView(tagView);
                }
            }
        }
    }

    /**
     * Read from resources on each call; every pill gets the same game_tag_bg colour.
     */
    private int getGameTagColor() {
        return appContext.getResources().getColor(R.color.game_tag_bg);
    }

    private TagInfo createTag(String text, int color) {
        TagInfo tag = new TagInfo();
        tag.text = text;
        tag.color = color;
        return tag;
    }

    @Override
    public Object getForeGroundView() {
        return tagGroup;
    }

    /**
     * A textWidth of 0 means not measured yet; getTextWidth caches the measured value into it.
     */
    class TagInfo {
        public int color;
        public String text;
        public int textWidth = 0;
    }

    static class TagAdapter extends BaseTagAdapter {
        private Context context;
        private List<TagInfo> tags;
        /**
         * These dp defaults are overwritten by the dimension resources in the constructor.
         */
        private int cornerRadius = DisplayUtil.dpToPx(20.0);
        private int textSize = DisplayUtil.dpToPx(10.0);

        public TagAdapter(Context context, List<TagInfo> tags) {
            this.tags = tags;
            this.context = context;
            cornerRadius = context.getResources().getDimensionPixelSize(R.dimen.game_tag_corner_radius);
            textSize = context.getResources().getDimensionPixelSize(R.dimen.game_tag_text_size);
        }

        private TagInfo getTag(int position) {
            return tags.get(position);
        }

        public final int getCount() {
            return tags.size();
        }

        public final String getText(int position) {
            return getTag(position).text;
        }

        @Override
        public final void bindView(int position, TextView view) {
            super.bindView(position, view);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setColor(getTag(position).color);
            // Uses half the configured radius with integer division, so 15 px gives 7.
            drawable.setCornerRadius(cornerRadius / 2);
            view.setBackgroundDrawable(drawable);
        }

        /**
         * Measures once and caches the result. Null or empty text stays 0 and is checked again on
         * each call.
         */
        public final int getTextWidth(int position) {
            TagInfo tag = getTag(position);
            float textSize = this.textSize;
            if (tag.textWidth == 0 && 
                    tag.text != null && 
                    !"".equals(tag.text)) {
                // Adds one pixel to the truncated float width, so 40.3 px is stored as 41.
                tag.textWidth = 1 + (int) DisplayUtil.measureTextWidth(tag.text, textSize);
                return tag.textWidth;
            }
            return tag.textWidth;
        }

        public final TextView createView() {
            TextView view = new FontTextView(context);
            // Horizontal padding is 9 dp on both sides, the same value getPaddingStart and
            // getPaddingEnd report.
            int padding = DisplayUtil.dpToPx(9.0);
            view.setPadding(padding, 0, padding, 0);
            view.setTextColor(context.getResources().getColor(R.color.game_tag_text));
            view.setGravity(Gravity.CENTER);
            // The size is set in pixels because textSize already holds a pixel dimension.
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
            view.setSingleLine(true);
            return view;
        }

        public final int getPaddingStart() {
            return DisplayUtil.dpToPx(9.0);
        }

        public final Object getItem(int position) {
            return getTag(position);
        }

        public final int getPaddingEnd() {
            return DisplayUtil.dpToPx(9.0);
        }

        public final int getCornerRadius() {
            return this.cornerRadius;
        }
    }
    
    @Override
    protected final void bindViews() {
        super.bindViews();
        tagParent = findViewById(R.id.pp_ll_game_field_parent);
        // Margins are read once from the inflated layout so onBeforeBind can restore them after
        // they were zeroed.
        RelativeLayout.LayoutParams initialParams = (RelativeLayout.LayoutParams) tagParent.getLayoutParams();
        tagMarginLeft = initialParams.leftMargin;
        tagMarginTop = initialParams.topMargin;
        tagMarginRight = initialParams.rightMargin;
        tagMarginBottom = initialParams.bottomMargin;
        tagGroup = (ViewGroup) findViewById(R.id.pp_cl_game_field);
    }
    
    @Override
    protected final void onDownloadStart() {
        super.onDownloadStart();
        
        //没有推荐文案时清除margin
        if(itemBean instanceof ListAppBean && null == ((ListAppBean) itemBean).recommend){
            RelativeLayout.LayoutParams tvLayoutParams = (RelativeLayout.LayoutParams) tagParent.getLayoutParams();
            tvLayoutParams.setMargins(0, 0, 0, 0);
            tagParent.setLayoutParams(tvLayoutParams);
        }
    }
}
