package com.pp.assistant.view.search;

import com.pp.assistant.bean.keyword.SearchHistoryBean;

import java.util.List;

/**
 * Back on the main thread, hands the history words that match the typed text to the edit text's
 * association callback, as the server's suggestions are handed.
 */
final class SearchHistoryResultTask implements Runnable {
    final SearchHistoryQueryTask query;
    final List<SearchHistoryBean> result;

    SearchHistoryResultTask(SearchHistoryQueryTask query, List<SearchHistoryBean> result) {
        this.query = query;
        this.result = result;
    }

    @Override
    public final void run() {
        PPSearchEditText editText = query.editText;
        if (editText.searchAssociateCallback != null) {
            editText.searchAssociateCallback.onAssociateResult(result, query.keyword);
        }
    }
}
