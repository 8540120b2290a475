package com.pp.assistant.fragment;

import com.pp.assistant.history.HistoryManager;

final class SearchRecordTask implements Runnable {
    final SearchFragment fragment;
    final String keyword;
    final byte resType;

    SearchRecordTask(SearchFragment fragment, String keyword, byte resType) {
        this.fragment = fragment;
        this.keyword = keyword;
        this.resType = resType;
    }

    @Override
    public final void run() {
        // Runs on a worker thread: the keyword goes to the top of the search history.
        HistoryManager historyManager = SearchFragment.getHistoryManager(fragment);
        if (historyManager != null) {
            historyManager.addHistory(keyword, resType);
            SearchFragment.runSearchPostTask(fragment);
        }
    }
}
