/*
 * Writes a "history" click log for a search started from a history entry, taking the keyword from
 * the entry's text view.
 */
package com.pp.assistant.fragment;

import android.widget.TextView;

import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.ClickLog;

final class SearchViewLogTask implements Runnable {
    final SearchFragment fragment;
    final TextView textView;

    SearchViewLogTask(SearchFragment fragment, TextView textView) {
        this.fragment = fragment;
        this.textView = textView;
    }

    @Override
    public final void run() {
        // A search started from a history entry.
        ClickLog clickLog = fragment.newClickLog("history");
        // The text is read when the task runs, not when it is built, so the log holds whatever the
        // view shows at that moment.
        clickLog.searchKeyword = String.valueOf(textView.getText());
        AppStatisticsManager.write(clickLog);
    }
}
