/*
 * Keeps the saved history entries whose keyword starts with the typed prefix, marks each with
 * listItemType 1, and posts the matches inside a SearchHistoryResultTask through
 * PPApplication.post. PPSearchEditText submits this task on the executor for association type 5;
 * matching is case-sensitive.
 */
package com.pp.assistant.view.search;

import com.pp.assistant.PPApplication;
import com.pp.assistant.bean.keyword.SearchHistoryBean;
import com.pp.assistant.history.HistoryManager;

import java.util.ArrayList;
import java.util.List;

final class SearchHistoryQueryTask implements Runnable {

    final PPSearchEditText editText;
    final String keyword;

    SearchHistoryQueryTask(PPSearchEditText editText, String keyword) {
        this.editText = editText;
        this.keyword = keyword;
    }

    @Override
    public final void run() {
        List<SearchHistoryBean> originList = HistoryManager.getInstance(PPApplication.getAppContext())
                .getHistoryList();
        List<SearchHistoryBean> list = new ArrayList<>();
        for (SearchHistoryBean item : originList) {
            if (item.keyword.startsWith(keyword)) {
                item.listItemType = 1;
                list.add(item);
            }
        }

        PPApplication.post(new SearchHistoryResultTask(this, list));
    }
}
