package com.pp.assistant.fragment;

final class SearchPostTask implements Runnable {
    final SearchFragment fragment;

    SearchPostTask(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // The search page's keyword and history lists are shown again.
        if (!fragment.checkFrameStateInValid() && SearchFragment.getSearchAdapter(fragment) != null) {
            SearchFragment.getSearchAdapter(fragment).notifyDataSetChanged();
        }
    }
}
