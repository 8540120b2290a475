/*
 * Drives the search entry page: it loads hot-word lists (command 159) or, when resourceType is 12,
 * an expression list (command 12, spaceId 1099), and it opens SearchResultActivity for a chosen
 * keyword. The search button, SearchController's onSearch callback, hot-word and tag taps,
 * suggestion and history taps, and download confirmation all lead to startSearch. startSearch
 * fills a Bundle, starts the result activity, runs a record task and posts a timing log. A
 * searching flag, cleared 200 ms after each search, drops repeated calls in that window. The
 * values read in onArgumentsSeted (resourceType, keyword, softFirst, searchSource) steer the
 * views, the request and the logging later on.
 */
package com.pp.assistant.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import com.lib.common.async.TaskExecutor;
import com.lib.common.bean.BaseBean;
import com.lib.common.sharedata.ShareDataManager;
import com.lib.common.tool.DeviceInfo;
import com.lib.common.tool.ToastUtil;
import com.lib.eventbus.EventBus;
import com.lib.http.LoadingInfo;
import com.lib.http.data.HttpErrorData;
import com.lib.http.data.HttpResultData;
import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.ClickLog;
import com.lib.statistics.bean.PageViewLog;
import com.lib.widgets.relativelayout.AdjustTextViewContainer;
import com.pp.assistant.FrameInfo;
import com.pp.assistant.PPApplication;
import com.pp.assistant.R;
import com.pp.assistant.adapter.SearchAdapter;
import com.pp.assistant.adapter.PPBaseAdapter;
import com.pp.assistant.activity.PPMainActivity;
import com.pp.assistant.activity.PPSearchActivity;
import com.pp.assistant.activity.SearchResultActivity;
import com.pp.assistant.bean.keyword.BaseKeywordBean;
import com.pp.assistant.bean.keyword.KeywordV1Bean;
import com.pp.assistant.bean.keyword.SearchHistoryBean;
import com.pp.assistant.bean.keyword.SearchHotwordBean;
import com.pp.assistant.bean.resource.ad.PPAdBean;
import com.pp.assistant.bean.resource.app.PPAppBean;
import com.pp.assistant.config.AppListUtils;
import com.pp.assistant.config.DialogHelper;
import com.pp.assistant.config.ShortcutHelper;
import com.pp.assistant.stat.report.StatLogger;
import com.pp.assistant.controller.SearchController;
import com.pp.assistant.controller.SearchController.SearchListener;
import com.pp.assistant.controller.SearchSuggestTask;
import com.pp.assistant.data.ListData;
import com.pp.assistant.history.HistoryManager;
import com.pp.assistant.view.base.ListViewDelegate;
import com.pp.assistant.fragment.base.BaseFrameFragment;
import com.pp.assistant.manager.GameAppointmentManager.OrderEvent;
import com.pp.assistant.manager.SettingsManager;
import com.pp.assistant.stat.report.LayoutListener;
import com.pp.assistant.stat.report.LayoutStatTracker;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class SearchFragment extends BaseFrameFragment implements SearchListener,
        AdjustTextViewContainer.OnTagClickListener {

    /**
     * Static flag set true in initViews and false in onDestroyView, so other code can tell whether
     * a search view currently exists.
     */
    public static boolean isSearchShowing = false;

    private View hintView;
    private View headerView;
    private View contentView;
    private int pageNumber;
    private int searchSource;
    /**
     * When false, onFirstLoadingSuccess swaps the first two keyword lists before showing them.
     */
    private boolean softFirst = false;
    /**
     * Timer index from the arguments; it is sent with the search log only when an empty input
     * re-searches the argument keyword and the index is not negative.
     */
    private int searchTimerIndex;
    /**
     * Taken from the first keyword list that survives filtering in onFirstLoadingSuccess; it stays
     * empty until then.
     */
    private String abTestValue = "";
    private boolean fromMainActivity;

    /**
     * Stays 0 unless the arguments carry 3, 5, 12 or 17; the value 12 switches the page to
     * expression mode.
     */
    private byte resourceType;
    private String keyword;

    protected int page = -1;

    private HistoryManager historyManager;
    private SearchController searchController;
    private SearchAdapter searchAdapter;

    private AlphaAnimation hideAnimation;
    private AlphaAnimation showAnimation;

    private boolean searching;
    private LayoutStatTracker layoutTracker;

    /**
     * Static accessors like this one let code holding a fragment reference read its private
     * fields.
     */
    static SearchAdapter getSearchAdapter(SearchFragment fragment) {
        return fragment.searchAdapter;
    }

    static void runSearchPostTask(SearchFragment fragment) {
        PPApplication.post(new SearchPostTask(fragment));
    }

    static int getPageNumber(SearchFragment fragment) {
        return fragment.pageNumber;
    }

    static boolean isFromMainActivity(SearchFragment fragment) {
        return fragment.fromMainActivity;
    }

    static HistoryManager getHistoryManager(SearchFragment fragment) {
        return fragment.historyManager;
    }

    static String getAbTestValue(SearchFragment fragment) {
        return fragment.abTestValue;
    }

    /**
     * Used for typed input (button, keyboard search, download fallback): the source type is 2 and
     * the search time is logged.
     */
    private void doSearch(String keyword, byte resType) {
        Bundle bundle = new Bundle();
        bundle.putInt("search_src_type", 2);
        startSearch(keyword, resType, true, bundle);
    }

    /**
     * Example: for kwd "" with the argument keyword "qq", it searches "qq" as a history re-search.
     * For "  ", or for "" with no argument keyword, it shows a toast, posts a search task with the
     * blank text and stops.
     */
    private void startSearch(String kwd, byte resType, boolean needLogTime, Bundle bundle) {
        // Drops any search started while the previous one is still inside its 200 ms window.
        if (searching) {
            return;
        }
        String keyword = kwd;
        boolean historyResearch = false;
        if (TextUtils.isEmpty(kwd.trim())) {
            if (this.keyword != null && kwd.length() == 0) {
                keyword = this.keyword;
                historyResearch = true;
            } else {
                ToastUtil.showToast(R.string.search_keyword_empty);
                SearchController.startSearchTaskFromPage(kwd, resourceType, "search_index");
                return;
            }
        }
        SearchController.setCurrentKeyword(keyword);
        // Set before the activity starts so taps arriving in the meantime are ignored;
        // resetSearching clears it later.
        searching = true;
        bundle.putString("keyword", keyword);
        bundle.putByte("resourceType", resType);
        bundle.putBoolean("key_start_from_launch", mActivity.isStartFromOther());
        bundle.putInt("page", pageNumber);

        mActivity.startActivity(SearchResultActivity.class, bundle);
        // Checks the field resourceType rather than resType. In expression mode (12) no
        // SearchRecordTask is run.
        if (resourceType != 12) {
            TaskExecutor.getInstance().execute(
                    new SearchRecordTask(this, keyword, resType));
        }
        resetSearching();
        if (needLogTime) {
            // Log flag 1 with the real timer index only for an argument-keyword re-search with a
            // non-negative index; otherwise flag 0 and index -1.
            if (historyResearch && searchTimerIndex >= 0) {
                SearchController.postSearchTask(keyword, resourceType, getCurrPageName().toString(), (byte) 1,
                        searchTimerIndex, pageNumber);
            } else {
                SearchController.postSearchTask(keyword, resourceType, getCurrPageName().toString(), (byte) 0, -1,
                        pageNumber);
            }
        }
    }

    /**
     * Maps softOrGameType 0 and 1 to recommend marks with source type 0, and 4 to the history mark
     * with source type 1. Any other value leaves the mark empty and sets no source type. These
     * searches are never time-logged.
     */
    private void searchRecommend(String keyword, int softOrGameType) {
        Bundle bundle = new Bundle();
        String defaultMarkId = "";
        switch (softOrGameType) {
            case 0:
                defaultMarkId = "search_rec_soft";
                bundle.putInt("search_src_type", 0);
                break;
            case 1:
                defaultMarkId = "search_rec_game";
                bundle.putInt("search_src_type", 0);
                break;
            case 4:
                defaultMarkId = "search_rec_history";
                bundle.putInt("search_src_type", 1);
                break;
            default:
                break;
        }
        bundle.putString("key_search_result_default_f", defaultMarkId);
        markNewFrameTrac(defaultMarkId);
        startSearch(keyword, resourceType, false, bundle);
    }

    /**
     * Clears the searching flag 200 ms after it was set. Until then startSearch returns at once.
     */
    private void resetSearching() {
        PPApplication.postDelayed(new Runnable() {
            @Override
            public void run() {
                searching = false;
            }
        }, 200L);
    }

    @Override
    protected final ViewGroup initFrameView(ViewGroup v, int frameType, LayoutInflater layoutInfalter) {
        ViewGroup container = super.initFrameView(v, frameType, layoutInfalter);
        // The history manager exists only outside expression mode. A null manager also keeps the
        // history header out of the list in onListViewCreated.
        if (resourceType != 12) {
            historyManager = HistoryManager.getInstance(PPApplication.getAppContext());
        }
        return container;
    }

    @Override
    public final CharSequence getCurrModuleName() {
        return "search";
    }

    @Override
    public final CharSequence getCurrPageName() {
        // Open suggestions take priority over the mode, so this page name can change while the
        // fragment is shown.
        if (searchController.isSuggestionVisible()) {
            return "search_sug";
        } else if (resourceType == 12) {
            return "searchexpression_result";
        } else {
            return "search_index";
        }
    }

    @Override
    public final String getPVName(int type) {
        return "search_index";
    }

    @Override
    public final String getFrameTrac(BaseBean data) {
        String trac;
        // Compares the exact class, so subclasses of PPAppBean get the base trac instead of a
        // related-download id.
        if (data.getClass().equals(PPAppBean.class)) {
            trac = "search_related_down_"
                    + ((PPAppBean) data).resId;
        } else {
            trac = super.getFrameTrac(data);
        }
        return trac;
    }

    @Override
    protected final PageViewLog getPVLog(String markId, CharSequence title) {
        PageViewLog pvLog = super.getPVLog(markId, title);
        String action;
        // A searchSource of 2 maps to "resident"; 1 and every other value map to "wdj". The
        // argument default is 1.
        switch (searchSource) {
            case 1:
                action = "wdj";
                break;
            case 2:
                action = "resident";
                break;
            default:
                action = "wdj";
                break;
        }
        pvLog.action = action;
        return pvLog;
    }

    @Override
    public final CharSequence getSearchKeyword() {
        CharSequence searchKeyword;
        // While suggestions are shown, the live text in the edit box is the keyword; otherwise it
        // is the argument keyword, which may be null.
        if (searchController.isSuggestionVisible()) {
            searchKeyword = searchController.searchEditText.getText().toString();
        } else {
            searchKeyword = keyword;
        }
        return searchKeyword;
    }

    @Override
    protected final int getFragmentLayoutId() {
        return R.layout.pp_fragment_search;
    }

    @Override
    protected final PPBaseAdapter createAdapter(int flag, FrameInfo info) {
        searchAdapter = new SearchAdapter(this, info);
        return searchAdapter;
    }

    @Override
    public final void onTagClick(int type, View v) {
        Bundle bundle = new Bundle();
        String searchText = (String) v.getTag();
        // A tag tap searches its text as a recommend of type 0 (soft), then posts a log task with
        // the tag type.
        searchRecommend(searchText, 0);
        PPApplication.post(new SearchTagClickTask(this, searchText, type));
    }

    @Override
    public final void onListViewCreated(ListViewDelegate listView) {
        super.onListViewCreated(listView);
        // The history is shown over the hot words wherever it is kept.
        if (historyManager != null) {
            listView.addHeaderView(searchAdapter.getHistoryView());
        }
    }

    @Override
    protected final void initFrameInfo(int type, FrameInfo info) {
        // Every load starts at offset 0 and page index 0.
        info.offset = 0;
        info.pageIndex = 0;
    }

    @Override
    protected final void configureRequest(int type, LoadingInfo param) {
        // Expression mode requests command 12 for ad space 1099; all other modes request the
        // keyword lists with command 159.
        if (resourceType == 12) {
            param.commandId = 12;
            param.addArg("spaceId", 1099);
        } else {
            param.commandId = 159;
        }
    }

    @Override
    protected final boolean isLoadEnabled(int flag) {
        return true;
    }

    @Override
    protected final void onFirstLoadingSuccess(LoadingInfo creator, HttpResultData data) {
        // Fades the list in and the hint out over 300 ms each, using the animations built in
        // initViews.
        contentView.startAnimation(showAnimation);
        hintView.startAnimation(hideAnimation);
        if (creator.commandId == 159) {
            ListData listData = (ListData) data;
            List list = listData.listData;
            // The swap happens before filtering. Example: [soft, game] with softFirst false
            // becomes [game, soft].
            if (!softFirst && list.size() > 1) Collections.swap(list, 0, 1);
            // Walks backwards so that removing entry i does not shift the entries that are still
            // to be checked.
            for (int i = list.size() - 1; i >= 0; i--) {
                KeywordV1Bean beanData = (KeywordV1Bean) list.get(i);
                // Drops a list only when both its white list and its hot data are empty.
                boolean remove = AppListUtils.isEmpty(beanData.whiteList) && AppListUtils
                        .isEmpty(beanData.hotData);
                if (remove) {
                    list.remove(i);
                }
            }
            if (list != null && !list.isEmpty()) {
                KeywordV1Bean bean = (KeywordV1Bean) list.get(0);
                abTestValue = bean.abTestValue;
            }
        }
        // Called last so the base frame sees the reordered and filtered list.
        super.onFirstLoadingSuccess(creator, data);
    }

    @Override
    protected final boolean onRequestError(int flag, int errorCode, LoadingInfo creator, HttpErrorData errorData) {
        return false;
    }

    @Override
    protected final boolean onRequestEmpty(int flag, LoadingInfo creator, HttpResultData data) {
        return false;
    }

    @Override
    protected final boolean isRefreshEnabled(int frameType) {
        return false;
    }

    @Override
    protected final boolean isFooterEnabled(int type) {
        return false;
    }

    @Override
    protected final int getStatType(int flag) {
        return 27;
    }

    @Override
    protected final int getBackgroundColorRes() {
        return R.color.page_background;
    }

    @Override
    public final int getErrorMsg(int type, int errCode) {
        int msg;
        // Only the two error codes listed keep the base message; every other code, server empties
        // included, shows the empty-result text.
        switch (errCode) {
            case -1610612734:
            case -1610612733:
                msg = super.getErrorMsg(type, errCode);
                break;
            default:
                msg = R.string.pp_request_error_empty;
                break;
        }
        return msg;
    }

    @Override
    public final int getErrorIcon(int type, int errCode) {
        int icon;
        // Uses the same two codes as getErrorMsg; every other code shows the search icon.
        switch (errCode) {
            case -1610612734:
            case -1610612733:
                icon = super.getErrorIcon(type, errCode);
                break;
            default:
                icon = R.drawable.pp_ico_search;
                break;
        }
        return icon;
    }

    @Override
    public final void getErrorViewIconParams(int flag, int errCode, View iconView) {
        super.getErrorViewIconParams(flag, errCode, iconView);
        // Hides the error view's top line for every error.
        View view = getErrorView(flag).getTopLineView();
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    protected final void onArgumentsSeted(Bundle bundle) {
        markAndUpdateFrameTrac("search");
        if (bundle != null) {
            // A missing resourceType reads as 0 with Bundle.getByte, which leaves the field at 0.
            byte resType = bundle.getByte("resourceType");
            switch (resType) {
                case 3:
                case 5:
                case 17:
                    resourceType = resType;
                    break;
                case 12:
                    resourceType = resType;
                    // The page number is read only in expression mode, with 2 as the default.
                    // startSearch passes it to the result activity and the search log.
                    pageNumber = bundle.getInt("page", 2);
                    break;
                default:
                    break;
            }
            // Checks the raw argument, so the keyword and timer index are read for types 0 and 17
            // only.
            if (resType == 0
                    || resType == 17) {
                keyword = bundle.getString("keyword");
                searchTimerIndex = bundle.getInt("search_timer_index");
            }
            page = bundle.getInt("page");
            fromMainActivity = bundle.getBoolean("SEARCH_FROM_MAINACTIVITY");
            softFirst = bundle.getBoolean("search_soft_first");
            searchSource = bundle.getInt("search_source", 1);
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Creates the search shortcut only for a supported region and only while setting 76 is
        // unset. Setting 76 is written afterwards, so later creations skip this block.
        if (ShortcutHelper.isSupportedRegion(ShareDataManager.getInstance().getString("key_search_region_code", ""))
                && !SettingsManager.getInstance().getFlag(76)) {
            Intent shortcutIntent = ShortcutHelper.createShortcutIntent(PPSearchActivity.class.getName());
            DeviceInfo.removeShortcut(PPApplication.getAppContext(), R.string.shortcut_search, shortcutIntent);
            DeviceInfo.addShortcut(PPApplication.getAppContext(), R.string.shortcut_search, R.drawable.ic_shortcut_search_new, shortcutIntent);
            ToastUtil.showToast(R.string.shortcut_success);
            SettingsManager.getInstance().newEditor().putBoolean(76, true).apply();
            ShortcutHelper.logShortcutCreated("search_shortcuts_create");
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Entries through the shortcut are logged twice, once through ShortcutHelper and once
            // through StatLogger.
            boolean isFromShortcut = bundle.getBoolean("key_is_shortcut_enter");
            if (isFromShortcut) {
                ShortcutHelper.logShortcutEntered("search_shortcuts");
                StatLogger.log("search_shortcuts");
            }
        }
    }

    @Override
    protected final ClickLog getClickLog(PPAppBean appBean) {
        ClickLog log = super.getClickLog(appBean);
        // String.valueOf turns a null keyword into the text "null" in the click log.
        log.searchKeyword = String.valueOf(getSearchKeyword());
        return log;
    }

    @Override
    protected final String getTitleName() {
        return null;
    }

    @Override
    public final boolean needDefaultImmersionStatusBar() {
        return false;
    }

    @Override
    public final int getImmersionDarkmode() {
        return 0;
    }

    @Override
    public final boolean needImmersionStatusBarBackground() {
        return false;
    }

    @Override
    public final void initImmersionStatusBar() {
        // Does nothing before initViews has found the header. Otherwise it pushes the header down
        // by the status bar height.
        if (headerView != null) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) headerView.getLayoutParams();
            int statusBarHeight = DeviceInfo.getStatusBarHeight(mContext);
            marginLayoutParams.topMargin += statusBarHeight;
        }
    }

    @Override
    protected final void initViews(ViewGroup container) {
        isSearchShowing = true;
        this.layoutTracker = new LayoutStatTracker();
        LayoutStatTracker tracker = this.layoutTracker;
        // 监听布局变化用于统计
        if (!LayoutStatTracker.reported) {
            if (tracker.layoutListener == null) {
                tracker.layoutListener = new LayoutListener(tracker, container);
            }
            container.getViewTreeObserver().addOnGlobalLayoutListener(tracker.layoutListener);
            tracker.rootView = container;
        }
        // Normal mode schedules suggestions 500 ms after setup. Expression mode builds the
        // controller with false and moves focus to the edit box's parent container.
        if (resourceType != 12) {
            searchController = new SearchController(this, container);
            PPApplication.postDelayed(new SearchSuggestTask(searchController), 500L);
        } else {
            searchController = new SearchController(this, container, false);
            searchController.searchEditText.setHint(R.string.pp_hint_search_express);
            View searchContentContainer = (View) searchController.searchEditText.getParent();
            searchContentContainer.setFocusable(true);
            searchContentContainer.setFocusableInTouchMode(true);
            searchContentContainer.requestFocus();
        }
        searchController.resourceType = resourceType;
        searchController.searchListener = this;
        // The argument keyword becomes the hint, which is what an empty submit later searches in
        // startSearch.
        if (keyword != null) {
            searchController.searchEditText.setHint(keyword);
        }

        /**
         * 搜索列表加载动画
         */
        headerView = container.findViewById(R.id.pp_lay_search_header);
        contentView = container.findViewById(R.id.framelayout_list_content);

        hintView = container.findViewById(R.id.ll_container_hint);
        // One-shot 300 ms fades that onFirstLoadingSuccess plays on the content and hint views.
        hideAnimation = new AlphaAnimation(1f, 0f);
        hideAnimation.setDuration(300);
        showAnimation = new AlphaAnimation(0f, 1f);
        showAnimation.setDuration(300);

        container.findViewById(R.id.btn_search).setOnClickListener(this);
        if (getCurrActivity() instanceof PPSearchActivity) {
            container.setBackgroundResource(0);
        }
        // The base setup runs after the controller and views exist, so base code can rely on them.
        super.initViews(container);

    }

    @Override
    protected final boolean processClick(View v, Bundle args) {
        boolean process = true;
        int viewId = v.getId();
        switch (viewId) {
            case R.id.search_box:
                break;
            case R.id.listitem_icon_layout: {// app list item -> app detail
                onAppListItemClick(v);
                PPAppBean appBean = ((PPAppBean) v.getTag());
                markNewFrameTrac("search_related_arg_" + appBean.resId);
            }
                break;
            case R.id.framelayout_hot_item_picture_layout:// 运营位应用icon -> 运营位广告
            case R.id.framelayout_hot_item_title_layout: {

                // Type 2 marks an ad slot: it goes through the ad click path and only resets the
                // search flag. Other types search the hot word's text.
                int softOrGameType = (Integer) v.getTag(R.id.pp_tag_id_layout_data);
                int position;
                String searchText;
                boolean isGIF;
                if (softOrGameType == 2) {
                    super.onItemAdViewClick(v);
                    PPAdBean appBean = (PPAdBean) v.getTag();
                    position = appBean.listItemPostion;
                    searchText = appBean.resName;
                    isGIF = false;
                    markNewFrameTrac("search_rec_topic");
                    resetSearching();
                } else {
                    SearchHotwordBean kwd = (SearchHotwordBean) v
                            .getTag(R.id.pp_tag_data);
                    searchRecommend(kwd.content, softOrGameType);
                    position = kwd.listItemPostion;
                    searchText = kwd.content;
                    isGIF = kwd.isDynamicIcon;
                }

                // Both branches post the same log task with the slot type, GIF flag, position and
                // text.
                PPApplication.post(new SearchHotwordLogTask(this, softOrGameType, isGIF, position, searchText));
            }
            break;

            case R.id.list_suggestion_item_btn:
            case R.id.list_suggestion_item_container_layout:
            case R.id.search_all_history_tv:
                processSugItemClick(v);
                break;
            case R.id.btn_search: {// 点击搜索按钮
                searchCurrentInput();
            }
            break;
            case R.id.pp_search_history_item_container: {// 搜索历史中的搜索项
                TextView textView = (TextView) v;
                Bundle bundle = new Bundle();
                startSearch(textView.getText().toString(), resourceType, false, bundle);
                AppStatisticsManager.execute(new SearchViewLogTask(this, textView));
            }
            break;
            case R.id.pp_search_clear_history_text_view: {// 清空搜索历史
                // Shows the confirm dialog only when at least one history entry is not yet marked
                // cleared.
                List<SearchHistoryBean> history = historyManager.getHistoryList();
                boolean canClearHistory = false;
                if (history.size() != 0) {
                    Iterator<SearchHistoryBean> it = history.iterator();
                    while (it.hasNext()) {
                        if (!it.next().cleared) {
                            canClearHistory = true;
                            break;
                        }
                    }
                    if (canClearHistory) {
                        DialogHelper.showDialog((FragmentActivity) mActivity, ((FragmentActivity) mActivity).getString(R.string.confirm_to_clear_search_history),
                                ((FragmentActivity) mActivity).getString(R.string.pp_text_clear_search_history), ((FragmentActivity) mActivity)
                                        .getString(R.string.cancel), ((FragmentActivity) mActivity).getString(R.string.confirm), new ClearHistoryListener(this));
                    }
                }
                break;
            }
            default:
                process = false;
                break;
        }

        return process;
    }

    /**
     * A keyword tag starts a search whose mark depends on the item type. Type 0 is an ordinary
     * suggestion with source 3. Type 1 is history: the "all history" view gives source 1, and a
     * single entry gives source 4. An ad tag goes to the ad click path instead.
     */
    private void processSugItemClick(View view) {
        int id = view.getId();
        Object tag = view.getTag();
        if (tag instanceof BaseKeywordBean) {
            String searchText = searchController.onSuggestionClicked(view);
            Bundle bundle = new Bundle();
            BaseKeywordBean suggestion = (BaseKeywordBean) tag;
            switch (suggestion.listItemType) {
                case 0:
                    bundle.putString("key_search_result_default_f", "search_related_ordinary_arg_" + searchText);
                    bundle.putInt("search_src_type", 3);
                    break;
                case 1:
                    if (id == R.id.search_all_history_tv) {
                        bundle.putString("key_search_result_default_f", "search_rec_history");
                        bundle.putInt("search_src_type", 1);
                    } else {
                        bundle.putString("key_search_result_default_f", "search_history_arg_" + searchText);
                        bundle.putInt("search_src_type", 4);
                    }
                    break;
                default:
                    break;
            }
            startSearch(searchText, resourceType, false, bundle);
        } else if (tag instanceof PPAdBean) {
            onItemAdViewClick(view);
            PPAdBean appBean = (PPAdBean) tag;
            searchController.onAdItemClick(appBean);
        }
    }

    private void searchCurrentInput() {
        doSearch(searchController.searchEditText.getText().toString(), resourceType);
    }

    @Override
    public final void onSearch(String newText) {
        // Ignores keyboard searches once the frame state is invalid.
        if (!checkFrameStateInValid())
            doSearch(newText, resourceType);
    }

    public final void onEventGameOrder(OrderEvent orderEvent) {
        // Forwards order changes to the controller's history, but only after initViews has created
        // the controller.
        if (searchController != null)
            searchController.onHistoryChanged(orderEvent);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        isSearchShowing = false;
    }

    @Override
    public final void downloadConfirmed(Bundle bundle) {
        // Acts only while visible. With a resource name, it searches that name and passes the
        // download details with source type 6. Without one, it searches whatever is typed.
        if (this.checkVisibleState(mIsVisibleToUser)) {
            String keyword = bundle.getString("key_res_name");
            if (keyword != null) {
                Bundle searchBundle = new Bundle();
                searchBundle.putInt("searchFromType", 1);
                searchBundle.putLong("key_unique_id", bundle.getLong("key_unique_id"));
                searchBundle.putInt("resourceId", bundle.getInt("resourceId"));
                searchBundle.putString("key_res_name", bundle.getString("key_res_name"));
                searchBundle.putString("packageName", bundle.getString("packageName"));
                searchBundle.putInt("search_src_type", 6);
                startSearch(keyword, resourceType, true, searchBundle);
            } else {
                searchCurrentInput();
            }
        }
    }

    @Override
    public final void onDestroy() {
        // Detaches the listener before teardown so controller callbacks no longer reach this
        // fragment.
        if (searchController != null) {
            searchController.searchListener = null;
        }
        LayoutStatTracker tracker = this.layoutTracker;
        // Removes the layout listener only if initViews attached one and kept its root view.
        if (tracker.layoutListener != null && tracker.rootView != null) {
            tracker.rootView.getViewTreeObserver().removeGlobalOnLayoutListener(tracker.layoutListener);
        }
        if (searchAdapter != null) {
            SearchAdapter.release();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    /**
     * Hides the keyboard first. Inside the main activity, back closes this fragment through the
     * parent and consumes the event; elsewhere the base handles it.
     */
    @Override
    public final boolean onBackClick(View v) {
        if (searchController != null) {
            searchController.hideKeyboard();
        }
        if (fromMainActivity) {
            PPMainActivity parent = (PPMainActivity) getActivity();
            parent.hideSearchFragment();
            return true;
        } else {
            return super.onBackClick(v);
        }
    }
}
