/*
 * Inflates a search-history layout into itself and fills its container with up to eight keyword
 * rows from setHistory. Each row carries its SearchHistoryBean as its tag, and one click listener
 * serves both the rows and the clear view. setOnclickLinstener must be called before setHistory,
 * because rows take whatever listener is current when they are built.
 */
package com.pp.assistant.view.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lib.common.tool.DisplayUtil;
import com.pp.assistant.R;
import com.pp.assistant.bean.keyword.SearchHistoryBean;

import java.util.List;

public class SearchHistoryListView extends LinearLayout {

    private LayoutInflater inflater;
    private LinearLayout historyContainer;
    private RelativeLayout clearView;
    private View.OnClickListener itemClickListener;

    public SearchHistoryListView(Context context) {
        super(context);
        initViews();
    }

    public SearchHistoryListView(Context context, AttributeSet attrs) {

        super(context, attrs);
        initViews();
    }

    public SearchHistoryListView(Context context, AttributeSet attrs,
            int defStyle) {

        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        inflater = LayoutInflater.from(getContext());
        // With attachToRoot true, the content is added to this view and inflate returns this view
        // itself, so parent is this layout.
        LinearLayout parent = (LinearLayout) inflater.inflate(R.layout.pp_view_search_history_layout, this, true);
        historyContainer = (LinearLayout) parent.findViewById(R.id.pp_layout_history);
        clearView = (RelativeLayout) parent.findViewById(R.id.pp_layout_clear_history);
    }

    public final void setHistory(List<SearchHistoryBean> data) {
        // Old rows are removed first, so each call replaces the list rather than adding to it.
        historyContainer.removeAllViews();
        if (data != null) {
            historyContainer.setVisibility(VISIBLE);
            int i = 0;
            for (SearchHistoryBean bean : data) {
                RelativeLayout item = (RelativeLayout) inflater.inflate(R.layout.pp_item_search_history_layout, null);
                ((TextView)item.findViewById(R.id.pp_tv_keyword)).setText(bean.keyword);
                item.setTag(bean);
                item.setOnClickListener(itemClickListener);
                // Each row is full width and 48dp high; the counter stops after the eighth row, so
                // a list of 12 shows 8.
                historyContainer.addView(item, LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(48.0));
                i++;
                if (i == 8) {
                    break;
                }
            }

            // An empty but non-null list hides the clear row yet leaves the container visible.
            if (data.size() > 0) {
                clearView.setVisibility(VISIBLE);
            } else {
                clearView.setVisibility(GONE);
            }
            clearView.setOnClickListener(itemClickListener);
        } else {
            clearView.setVisibility(GONE);
            historyContainer.setVisibility(GONE);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public void setOnclickLinstener(View.OnClickListener onclick) {
        this.itemClickListener = onclick;
    }
}
