/*
 * Keeps one process-wide search history. getInstance creates the manager once, and load reads the
 * stored JSON into a cached list on first use. addHistory and clearHistory replace that cache and
 * write it back through save. The public methods are synchronized, so calls on the instance share
 * the cache one at a time.
 */
package com.pp.assistant.history;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pp.assistant.bean.keyword.SearchHistoryBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The search history, newest first and at most MAX_COUNT keywords, kept as JSON in the
 * preferences "search_history". A keyword searched again moves to the top.
 */
public final class HistoryManager {

    static final int MAX_COUNT = 20;
    static final String PREFS = "search_history";
    static final String KEY = "history";

    private static HistoryManager instance;

    private final SharedPreferences prefs;
    private final Gson gson = new Gson();
    private List<SearchHistoryBean> history;

    private HistoryManager(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized HistoryManager getInstance(Context context) {
        if (instance == null) {
            // Using the application context, when there is one, keeps the singleton from holding
            // on to an activity.
            instance = new HistoryManager(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    /**
     * A copy of the history, newest first.
     */
    public synchronized List<SearchHistoryBean> getHistoryList() {
        // Copied so that callers cannot change the cached list.
        return new ArrayList<SearchHistoryBean>(load());
    }

    /**
     * One history serves every resource type, so resType does not split it.
     */
    public synchronized void addHistory(String keyword, byte resType) {
        if (keyword == null || keyword.trim().length() == 0) {
            return;
        }
        List<SearchHistoryBean> list = load();
        for (Iterator<SearchHistoryBean> it = list.iterator(); it.hasNext();) {
            // The match is exact and case-sensitive, so "QQ" and "qq" stay two entries.
            if (keyword.equals(it.next().keyword)) {
                it.remove();
            }
        }
        SearchHistoryBean bean = new SearchHistoryBean();
        bean.keyword = keyword;
        bean.time = System.currentTimeMillis();
        list.add(0, bean);
        // Example: 20 entries plus a new keyword give 21, so the oldest is dropped. A keyword
        // already present gives 19 and then 20, so nothing is dropped.
        while (list.size() > MAX_COUNT) {
            list.remove(list.size() - 1);
        }
        save(list);
    }

    public synchronized void clearHistory() {
        save(new ArrayList<SearchHistoryBean>());
    }

    private List<SearchHistoryBean> load() {
        if (history == null) {
            List<SearchHistoryBean> stored = null;
            try {
                // With no stored string Gson returns null, and malformed JSON throws; both cases
                // end as an empty list.
                stored = gson.fromJson(prefs.getString(KEY, null), new TypeToken<List<SearchHistoryBean>>() {
                }.getType());
            } catch (RuntimeException e) {
                stored = null;
            }
            history = stored != null ? stored : new ArrayList<SearchHistoryBean>();
        }
        return history;
    }

    private void save(List<SearchHistoryBean> list) {
        history = list;
        // The cache is replaced first, so later calls see the new list without reading the
        // preferences again.
        prefs.edit().putString(KEY, gson.toJson(list)).apply();
    }
}
