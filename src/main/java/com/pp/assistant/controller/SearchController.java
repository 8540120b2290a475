/*
 * Drives a search header: it handles the keyboard search action and, optionally, fills a
 * suggestion list from the edit text's association callback. The static part tracks the last
 * keyword and a search session id, which is regenerated whenever a new non-empty keyword arrives
 * and cleared by init or resetSearchSessionId. Search requests, suggestion clicks and ad clicks
 * are posted as tasks through PPApplication. The suggestion list and adapter exist only when the
 * controller is built with observeSuggestion true, and the suggestion methods assume they exist.
 * The owner sets resourceType and searchListener after construction.
 */
package com.pp.assistant.controller;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.TextView;

import com.lib.common.tool.CryptoUtil;
import com.lib.common.tool.DeviceInfo;
import com.lib.downloader.callback.DownloadTaskFactory;
import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.ClickLog;
import com.lib.statistics.bean.PageViewLog;
import com.pp.assistant.FrameInfo;
import com.pp.assistant.PPApplication;
import com.pp.assistant.R;
import com.pp.assistant.adapter.SearchSuggestAdapter;
import com.pp.assistant.bean.keyword.AppAssociationBean;
import com.pp.assistant.bean.keyword.BaseKeywordBean;
import com.pp.assistant.bean.resource.ad.PPAdBean;
import com.pp.assistant.fragment.base.FragmentHost;
import com.pp.assistant.manager.GameAppointmentManager.OrderEvent;
import com.pp.assistant.stat.ResTypeConverter;
import com.pp.assistant.view.search.PPSearchEditText;

import java.util.List;

public final class SearchController implements
        TextView.OnEditorActionListener, PPSearchEditText.SearchAssociateCallback {

    public PPSearchEditText searchEditText;

    public ListView suggestListView;

    private SearchSuggestAdapter suggestAdapter;

    private InputMethodManager inputMethodManager;

    /**
     * The value 0 is logged as "app". The same value is returned from getAssociateType.
     */
    public byte resourceType;

    public SearchListener searchListener;

    /**
     * Static, so it is shared by every controller. It is compared in setCurrentKeyword to decide
     * whether a new session starts.
     */
    private static String lastKeyword;

    /**
     * An empty string means no session is active.
     */
    public static String searchSessionId = "";

    public SearchController(FragmentHost fragmentHost, View headerView) {
        this(fragmentHost, headerView, true);
    }

    /**
     * headerView must contain R.id.search_box as a PPSearchEditText. When observeSuggestion is
     * true, it must also contain R.id.search_suggest_list.
     */
    public SearchController(FragmentHost fragmentHost, View headerView,
            boolean observeSuggestion) {
        searchEditText = (PPSearchEditText) headerView
                .findViewById(R.id.search_box);
        inputMethodManager = (InputMethodManager) PPApplication.getAppContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        searchEditText.setOnEditorActionListener(this);
        if (observeSuggestion) {
            suggestListView = (ListView) headerView.findViewById(R.id.search_suggest_list);
            suggestAdapter = new SearchSuggestAdapter(fragmentHost, new FrameInfo());
            suggestListView.setAdapter(suggestAdapter);
            searchEditText.setSearchAssociateCallback(this);
        }
    }

    /**
     * A listItemType of 0 is logged as a suggestion click. Any other value is a history click,
     * whose page switches to "search_index" when parentTag is 21. The controller is passed in only
     * to read its resourceType. AppAssociationBean entries also carry their A/B test value.
     */
    static void logSuggestionClick(SearchController dependency,
            BaseKeywordBean bean) {
        ClickLog log = new ClickLog();
        log.module = "search";
        if (bean.listItemType == 0) {
            log.clickTarget = "sug";
            log.page = "search_sug";
        } else {
            log.clickTarget = "history_click";
            log.page = "search_sug";
            if (bean.parentTag == 21) {
                log.page = "search_index";
            }
        }
        if (dependency.resourceType == 0) {
            log.resType = "app";
        } else {
            log.resType = ResTypeConverter.getResTypeName(dependency.resourceType);
        }
        log.searchKeyword = bean.keyword;
        log.position = String.valueOf(bean.listItemPostion);
        if (bean instanceof AppAssociationBean) {
            AppAssociationBean aBean = (AppAssociationBean)bean;
            log.ex_a = aBean.abTestValue;
        }
        AppStatisticsManager.write(log);
    }

    /**
     * A new id is made only for a non-empty keyword that differs from the last one. So the
     * sequence "a", "a" keeps one session, while "a", "b" creates two. The id is the MD5 hex of a
     * generated unique id concatenated with the channel.
     */
    public static void setCurrentKeyword(String keyword) {
        if (!TextUtils.isEmpty(keyword)
                && !keyword.equals(lastKeyword)) {
            lastKeyword = keyword;
            searchSessionId = CryptoUtil
                    .md5HexOfString(
                            DownloadTaskFactory.generateUniqueId(
                                            3,
                                            0) + DeviceInfo.getChannel());
        }
    }

    /**
     * Differs from startSearchTaskFromPage only in the page position it passes: -1 here, 0 there.
     * Both use category 0 and scene -1.
     */
    public static void startSearchTask(String keyword,
            byte resourceType, String from) {
        startSearchTaskAt(keyword,
                resourceType, from, -1);
    }

    public static void postSearchTask(String keyword,
            byte resourceType, String from, byte category, int scene,
            int newParam) {
        // The SearchTask constructor takes its arguments in a different order. newParam carries
        // the page position from startSearchTaskAt.
        PPApplication.post(new SearchTask(from, resourceType, newParam,
                category, scene, keyword));
    }

    private static void startSearchTaskAt(String keyword,
            byte resourceType, String from, int pagePosition) {
        postSearchTask(keyword, resourceType, from, (byte) 0,
                -1, pagePosition);
    }

    public static void startSearchTaskFromPage(String keyword,
            byte resourceType, String from) {
        startSearchTaskAt(keyword,
                resourceType, from, 0);
    }

    /**
     * The main screen starts: the next search begins a new session.
     */
    public static void init() {
        // Clearing lastKeyword means that repeating the previous keyword after init still starts a
        // new session id.
        lastKeyword = null;
        resetSearchSessionId();
    }

    public static String getSearchSessionId() {
        return searchSessionId;
    }

    public static void resetSearchSessionId() {
        searchSessionId = "";
    }

    /**
     * The clicked view's tag must be a BaseKeywordBean. The returned keyword is left for the
     * caller to act on.
     */
    public String onSuggestionClicked(View view) {
        BaseKeywordBean bean = (BaseKeywordBean) view.getTag();
        String keyword = bean.keyword;
        // Moving focus to the list takes it away from the edit text.
        suggestListView.setFocusable(true);
        suggestListView.setFocusableInTouchMode(true);
        suggestListView.requestFocus();
        // The text is set without firing text-change handling, so choosing a suggestion does not
        // start another association lookup.
        searchEditText.setTextWithoutOnTextChanged(bean.keyword);
        suggestAdapter.setKeyword(keyword);
        hideKeyboard();
        PPApplication.post(new SuggestClickTask(this, bean));
        hideSuggestions();
        return keyword;
    }

    public void hideSuggestions() {
        suggestListView.setVisibility(View.GONE);
    }

    public void onAdItemClick(PPAdBean bean) {
        PPApplication.post(new AdItemClickTask(this, bean));
    }

    /**
     * Does nothing when the controller was built without suggestions, because the adapter is then
     * null.
     */
    public void onHistoryChanged(OrderEvent event) {
        if (suggestAdapter != null) {
            suggestAdapter.onOrderChanged(event.data);
        }
    }

    /**
     * A game was booked from the search results; the suggestions show it as booked.
     */
    public void onGameOrderState(OrderEvent event) {
        onHistoryChanged(event);
    }

    @Override
    public void onAssociateResult(List<? extends BaseKeywordBean> result,
            String input) {
        // Association results arrive asynchronously, so results for input that no longer matches
        // the trimmed text are dropped. For example, a late result for "m" is ignored once the box
        // holds "ma".
        if (searchEditText.getText()
                .toString().trim().equals(input)) {
            if(suggestListView.getVisibility() == View.GONE){
                suggestListView.setVisibility(View.VISIBLE);
            }
            suggestAdapter.setKeyword(input);
            suggestAdapter.setData(result, true);
            // A page view is logged each time a matching result set is shown.
            PageViewLog log = new PageViewLog();
            log.page = "search_sug";
            AppStatisticsManager.write(log);
        }
    }

    public void hideKeyboard() {
        inputMethodManager.hideSoftInputFromWindow(
                searchEditText.getWindowToken(), 0);
    }

    @Override
    public void onAssociateEmpty() {
        hideSuggestions();
    }

    @Override
    public byte getAssociateType() {
        return resourceType;
    }

    public boolean isSuggestionVisible() {
        // Returns false when there is no suggestion list, instead of touching a null view.
        return (suggestListView != null && suggestListView.getVisibility() == View.VISIBLE);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean result = false;
        // IME_NULL covers a hardware Enter key, which arrives with a KeyEvent. IME action buttons
        // pass a null event. Searching only on ACTION_DOWN keeps the matching key-up from
        // searching twice, while both events are still consumed. Without a listener, the method
        // returns false and the default handling runs.
        if (searchListener != null && (actionId == EditorInfo.IME_ACTION_SEARCH
                || actionId == EditorInfo.IME_NULL)) {
            if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                searchListener.onSearch(searchEditText.getText().toString());
            }
            result = true;
        }
        return result;
    }

    public interface SearchListener {
        public void onSearch(String keyword);
    }

}
