/*
 * Fills two rows of a container found after inflation with at most six hot-search keyword tags.
 * Each tag goes into the first row that still has room, and tags that fit neither row are dropped.
 * Tags are built as single-line, ellipsized text views and measured without constraints; each
 * carries tagPosition and its bean as view tags, plus the stored click listener. The beans that
 * were placed are reported in one "search_success_hotword" event per view instance, built from
 * keywordBean, which must be set before setNoIconStyle runs.
 */
package com.pp.assistant.view.search;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lib.common.tool.DeviceInfo;
import com.lib.common.tool.DisplayUtil;
import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.EventLog;
import com.pp.assistant.R;
import com.pp.assistant.bean.keyword.KeywordV1Bean;
import com.pp.assistant.bean.keyword.SearchHotwordBean;
import com.pp.assistant.view.font.FontTextView;

import java.util.ArrayList;
import java.util.List;

public class PPSearchHotwordView extends LinearLayout {

    private static class TagHolder {
        View view;
    }

    /**
     * Upper bound on tags considered per call to setNoIconStyle; entries beyond it are ignored.
     */
    private final int maxTags = 6;

    /**
     * Gap after each tag. It is also deducted from a row's remaining width.
     */
    public int tagMargin;
    public int itemSpacing;

    /**
     * Base of each row's width budget, reduced by itemSpacing.
     */
    public int screenWidth;
    int horizontalPadding;

    private TextView titleView;
    public ViewGroup rowContainer;

    private SparseArray<TextView> tagViews = new SparseArray<>();
    private SparseArray<TagHolder> containerHolders = new SparseArray<>();
    public OnClickListener clickListener;

    public KeywordV1Bean keywordBean;
    /**
     * Copied onto every tag under R.id.pos_index so the click listener can read it.
     */
    public int tagPosition;

    /**
     * Once set, later setNoIconStyle calls on this instance write no further hotword events.
     */
    private boolean hotwordsLogged;

    public PPSearchHotwordView(Context context) {
        this(context, null);
    }

    public PPSearchHotwordView(Context context, AttributeSet attrs) {
        super(context, attrs);

        itemSpacing = getResources().getDimensionPixelSize(R.dimen.hotword_spacing);
        screenWidth = DeviceInfo.getScreenWidth(getContext());
        horizontalPadding = DisplayUtil.dpToPx(12);

        tagMargin = DisplayUtil.dpToPx(12);
    }

    /**
     * measure(0, 0) passes UNSPECIFIED specs, so the result is the tag's preferred width, capped
     * by the max width set in createTagView.
     */
    public static int measureViewWidth(TextView view) {
        view.measure(0, 0);
        return view.getMeasuredWidth();
    }

    private void logHotwords(List<SearchHotwordBean> list) {
        if (hotwordsLogged) {
            return;
        }
        hotwordsLogged = true;

        StringBuilder builder = new StringBuilder();
        SearchHotwordBean bean;
        // Builds "content:type:position" entries, where type is 0 with no icon, 1 with a static
        // icon and 2 with a dynamic icon, and position is 1-based. Example: "abc" with no icon at
        // index 0 and "def" with a dynamic icon at index 3 give "abc:0:1,def:2:4".
        for (int i = 0; i < list.size(); i++) {
            bean = list.get(i);
            int type = 0;
            if (!TextUtils.isEmpty(bean.iconUrl)) {
                if (bean.isDynamicIcon) {
                    type = 2;
                } else {
                    type = 1;
                }
            }
            builder.append(bean.content).append(":")
                    .append(type).append(":")
                    .append(bean.listItemPostion + 1)
                    .append(",");
        }
        // Drops the trailing comma; an empty list yields an empty string.
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }

        logHotwordSuccess(builder.toString());
    }

    public final TextView createTagView() {
        TextView view = new FontTextView(getContext());
        view.setBackgroundResource(R.drawable.hotword_tag_bg);
        view.setClickable(true);
        view.setPadding(horizontalPadding, 0, horizontalPadding, 0);
        view.setSingleLine(true);
        view.setTextSize(13);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(0xFFFFFFFF);
        view.setMaxWidth(DisplayUtil.dpToPx(98));
        view.setEllipsize(TextUtils.TruncateAt.END);
        // MATCH_PARENT height makes each tag fill the row's height.
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    public final void logHotwordSuccess(String resId) {
        // contentType 0, 1 or 2 maps to the same digit as a string; any other value leaves resType
        // empty.
        final int resourceType = keywordBean.contentType;
        String resType = "";
        switch (resourceType) {
            case 0:
                resType = "0";
                break;
            case 1:
                resType = "1";
                break;
            case 2:
                resType = "2";
                break;
        }
        //返回abtest中的参数
        final String abTestValue = keywordBean.abTestValue;

        EventLog log = new EventLog();
        log.module = "search";
        log.page = "search_index";
        log.action = "search_success_hotword";
        log.resType = resType;
        log.resId = resId;
        log.ex_a = abTestValue;
        AppStatisticsManager.write(log);
    }

    /**
     * Returns a fresh empty view that serves as the spacer placed after each tag.
     */
    public RelativeLayout getTagContainerView() {
        return new RelativeLayout(getContext());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        titleView = (TextView) findViewById(R.id.pp_tv_search_hot_title);
        rowContainer = (ViewGroup) findViewById(R.id.pp_ll_search_hotwords_container);

    }

    public void setIsTop(boolean isTop) {
        if (isTop) {
            setPadding(0, DisplayUtil.dpToPx(24), 0, DisplayUtil.dpToPx(24));
        } else {
            setPadding(0, 0, 0, DisplayUtil.dpToPx(24));
        }
    }

    public void setNoIconStyle(List<SearchHotwordBean> hotwords) {
        final List<SearchHotwordBean> tagBeans = new ArrayList<>();

        // Both row budgets start at the screen width minus itemSpacing.
        int row1Width = screenWidth - itemSpacing;
        int row2Width = screenWidth - itemSpacing;

        final ViewGroup parent = this.rowContainer;
        // rowContainer must hold at least two ViewGroup children. Both are emptied before being
        // refilled.
        ViewGroup row1 = (ViewGroup) parent.getChildAt(0);
        ViewGroup row2 = (ViewGroup) parent.getChildAt(1);
        row1.removeAllViews();
        row2.removeAllViews();

        final int count = Math.min(maxTags, hotwords.size());
        for (int i = 0; i < count; ++i) {
            TextView view = createTagView();
            final SearchHotwordBean item = hotwords.get(i);
            // Set from the input index even for tags that get dropped, so the logged positions can
            // skip numbers.
            item.listItemPostion = i;
            view.setText(item.content);

            view.setTag(R.id.pos_index, tagPosition);
            view.setTag(R.id.search_hotword_bean, item);
            view.setOnClickListener(clickListener);

            int itemWidth = measureViewWidth(view);
            // Strict comparison against the remaining width minus the margin. Example: with a
            // screen of 1080, spacing 60 and margin 36, row 1 starts at 1020. A 300 px tag fits
            // and leaves 684; a following 700 px tag then goes to row 2. Smaller tags later in the
            // list can still land in row 1, so row order need not follow input order.
            if (itemWidth < row1Width - tagMargin) {
                view.setId(R.id.search_row_1);
                row1.addView(view);
                // The spacer is added with width tagMargin and height 0.
                row1.addView(getTagContainerView(), tagMargin, 0);
                row1Width -= itemWidth + tagMargin;
                tagBeans.add(item);
            } else if (itemWidth < row2Width - tagMargin) {
                view.setId(R.id.search_row_2);
                row2.addView(view);
                row2.addView(getTagContainerView(), tagMargin, 0);
                row2Width -= itemWidth + tagMargin;
                tagBeans.add(item);
            }
        }
        // Only row 2 is hidden when nothing was placed in it; row 1 stays visible even if it is
        // empty.
        if (row2.getChildCount() == 0) {
            row2.setVisibility(GONE);
        } else {
            row2.setVisibility(VISIBLE);
        }

        // Only the beans actually placed are logged.
        logHotwords(tagBeans);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Stored so that tags created later receive the listener. It is also pushed to views
        // already held in both arrays, and it does not call the superclass, so the layout itself
        // gets no listener.
        this.clickListener = l;
        for (int i = 0; i < tagViews.size(); ++i) {
            TextView view = tagViews.get(i);
            view.setOnClickListener(l);
        }

        for (int i = 0; i < containerHolders.size(); ++i) {
            final TagHolder holder = containerHolders.get(i);
            holder.view.setOnClickListener(l);
        }
    }

    /**
     * titleView is set in onFinishInflate, so this must not be called before inflation finishes.
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }
}
