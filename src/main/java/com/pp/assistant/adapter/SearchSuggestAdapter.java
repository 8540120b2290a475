/*
 * Keeps two pieces of state for binding: the typed keyword and the name of the last game reported
 * as booked. bindRow colours the first occurrence of the keyword in each suggestion. It puts a
 * booked label in place of the count when the suggestion's keyword equals the booked name, and
 * hides that field when it ends up empty. Suggestion icons are loaded only when a URL is present.
 */
package com.pp.assistant.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.lib.common.bean.BaseBean;
import com.pp.assistant.FrameInfo;
import com.pp.assistant.R;
import com.pp.assistant.adapter.base.BaseListAdapter;
import com.pp.assistant.bean.keyword.BaseKeywordBean;
import com.pp.assistant.fragment.base.FragmentHost;

import java.util.List;

/**
 * The suggestions under the search box while the user types: each suggested keyword with the
 * typed part in green. A game booked meanwhile (by name) is shown as booked.
 */
public class SearchSuggestAdapter extends BaseListAdapter {

    /**
     * An empty string means no highlight; setKeyword turns null into an empty string, so this
     * field is never null.
     */
    private String keyword = "";
    /**
     * Stays null until a booking is reported, and each new booking replaces the name held before.
     */
    private String orderedName;

    public SearchSuggestAdapter(FragmentHost fragment, FrameInfo info) {
        super(fragment, info);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword == null ? "" : keyword;
    }

    /** Replaces the suggestions; with clear the earlier ones go. */
    public void setData(List<? extends BaseBean> data, boolean clear) {
        // Without clear, the new suggestions are added after the ones already shown.
        if (clear) {
            items.clear();
        }
        if (data != null) {
            items.addAll(data);
        }
        notifyChanged();
    }

    /** A game was booked; its suggestion shows it. */
    public void onOrderChanged(String gameName) {
        orderedName = gameName;
        // The items are unchanged; rebinding the rows lets the matching suggestion pick up the
        // booked label.
        notifyDataSetChanged();
    }

    @Override
    protected void bindRow(View row, BaseBean bean, int position) {
        super.bindRow(row, bean, position);
        if (!(bean instanceof BaseKeywordBean)) {
            return;
        }
        BaseKeywordBean suggestion = (BaseKeywordBean) bean;
        View[] parts = (View[]) row.getTag(R.id.pp_content_list);
        String text = suggestion.keyword == null ? "" : suggestion.keyword;
        SpannableString title = new SpannableString(text);
        // indexOf is case-sensitive and finds only the first match: the keyword "ma" in "gmail
        // map" gives start 1, so characters 1 to 3 turn green.
        int start = TextUtils.isEmpty(keyword) ? -1 : text.indexOf(keyword);
        if (start >= 0) {
            title.setSpan(new ForegroundColorSpan(0xFF2CB45D), start, start + keyword.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        ((TextView) parts[1]).setText(title);
        // The whole suggestion must equal the booked name; a partial match shows the count as
        // usual.
        boolean ordered = orderedName != null && orderedName.equals(suggestion.keyword);
        ((TextView) parts[2]).setText(ordered ? row.getResources().getString(R.string.myGameOrder)
                : (suggestion.dCountStr == null ? "" : suggestion.dCountStr));
        // The third field is hidden when it holds neither the booked label nor a count string.
        parts[2].setVisibility(TextUtils.isEmpty(((TextView) parts[2]).getText()) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(suggestion.iconSmallUrl)) {
            imageLoader.displayImage(suggestion.iconSmallUrl, parts[0],
                    com.pp.assistant.image.option.ImageOptions.getAdOptions());
        }
        row.setId(R.id.list_suggestion_item_container_layout);
    }
}
