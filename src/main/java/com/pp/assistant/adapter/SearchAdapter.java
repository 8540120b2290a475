package com.pp.assistant.adapter;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lib.common.bean.BaseBean;
import com.lib.common.tool.DisplayUtil;
import com.pp.assistant.FrameInfo;
import com.pp.assistant.R;
import com.pp.assistant.adapter.base.BaseListAdapter;
import com.pp.assistant.bean.keyword.KeywordV1Bean;
import com.pp.assistant.bean.keyword.SearchHistoryBean;
import com.pp.assistant.bean.keyword.SearchHotwordBean;
import com.pp.assistant.fragment.base.FragmentHost;
import com.pp.assistant.history.HistoryManager;

import java.util.List;

/**
 * The search page's hot keywords (command 159): one block per keyword group, its title over
 * its words. A word carries its bean (tag pp_tag_data) and its group's type (tag
 * pp_tag_id_layout_data: 0 soft, 1 game), so a tap searches it. Over them, the search history
 * (getHistoryView, shown again with each change of the list): a row per keyword
 * (pp_search_history_item_container), then the row that clears it.
 */
public class SearchAdapter extends BaseListAdapter {

    /** The adapter of the search page on screen; there is one search page at a time. */
    private static SearchAdapter sInstance;

    public SearchAdapter(FragmentHost fragment, FrameInfo info) {
        super(fragment, info);
        sInstance = this;
    }

    @Override
    public View createItemView(int position, View convertView, ViewGroup parent) {
        BaseBean bean = items.get(position);
        if (!(bean instanceof KeywordV1Bean)) {
            return super.createItemView(position, convertView, parent);
        }
        KeywordV1Bean group = (KeywordV1Bean) bean;
        LinearLayout block = new LinearLayout(context);
        block.setOrientation(LinearLayout.VERTICAL);
        block.setLayoutParams(new AbsListView.LayoutParams(-1, -2));
        int padding = DisplayUtil.dpToPx(12.0);
        block.setPadding(padding, padding, padding, 0);
        TextView title = new TextView(context);
        title.setText(group.title);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        title.setTextColor(0xFF999999);
        block.addView(title);
        addWords(block, group.whiteList, group.contentType);
        addWords(block, group.hotData, group.contentType);
        return block;
    }

    private void addWords(LinearLayout block, List<SearchHotwordBean> words, int type) {
        if (words == null) {
            return;
        }
        int padding = DisplayUtil.dpToPx(8.0);
        for (SearchHotwordBean word : words) {
            TextView text = new TextView(context);
            text.setText(word.getDisplayText());
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            text.setTextColor(0xFF333333);
            text.setPadding(0, padding, 0, padding);
            text.setId(R.id.framelayout_hot_item_title_layout);
            text.setTag(R.id.pp_tag_data, word);
            text.setTag(R.id.pp_tag_id_layout_data, Integer.valueOf(type));
            text.setOnClickListener(fragment.getOnClickListener());
            block.addView(text);
        }
    }

    private LinearLayout historyView;

    /** The search history block, made on first use. */
    public View getHistoryView() {
        if (historyView == null) {
            historyView = new LinearLayout(context);
            historyView.setOrientation(LinearLayout.VERTICAL);
            int padding = DisplayUtil.dpToPx(12.0);
            historyView.setPadding(padding, 0, padding, 0);
            bindHistory();
        }
        return historyView;
    }

    @Override
    public void notifyDataSetChanged() {
        bindHistory();
        super.notifyDataSetChanged();
    }

    private void bindHistory() {
        if (historyView == null) {
            return;
        }
        historyView.removeAllViews();
        List<SearchHistoryBean> history = HistoryManager.getInstance(context).getHistoryList();
        int padding = DisplayUtil.dpToPx(8.0);
        for (SearchHistoryBean bean : history) {
            if (bean.cleared) {
                continue;
            }
            TextView text = new TextView(context);
            text.setText(bean.keyword);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            text.setTextColor(0xFF333333);
            text.setPadding(0, padding, 0, padding);
            text.setId(R.id.pp_search_history_item_container);
            text.setOnClickListener(fragment.getOnClickListener());
            historyView.addView(text);
        }
        if (historyView.getChildCount() > 0) {
            TextView clear = new TextView(context);
            clear.setText(R.string.pp_text_clear_search_history);
            clear.setTextColor(0xFF999999);
            clear.setPadding(0, padding, 0, padding);
            clear.setId(R.id.pp_search_clear_history_text_view);
            clear.setOnClickListener(fragment.getOnClickListener());
            historyView.addView(clear);
        }
    }

    /** The search page goes away: its rows and their beans are let go. */
    public static void release() {
        if (sInstance != null) {
            sInstance.items.clear();
            sInstance.notifyDataSetInvalidated();
            sInstance = null;
        }
    }
}
