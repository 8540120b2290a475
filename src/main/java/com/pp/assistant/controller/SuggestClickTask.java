package com.pp.assistant.controller;

import com.pp.assistant.bean.keyword.BaseKeywordBean;

/**
 * Logs the click on a suggestion or history entry, after the click itself is handled.
 */
final class SuggestClickTask implements Runnable {

    private final SearchController controller;
    private final BaseKeywordBean bean;

    SuggestClickTask(SearchController controller, BaseKeywordBean bean) {
        this.controller = controller;
        this.bean = bean;
    }

    @Override
    public void run() {
        SearchController.logSuggestionClick(controller, bean);
    }
}
