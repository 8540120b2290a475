/*
 * Shows app search results for a keyword in a single-frame tab pager, wiring a search box run by
 * SearchController to a grouped network load. loadPageData builds a LoadingGroup with command 151
 * that holds a search request (117) and an ad request (156). On first or refresh success,
 * applySearchResult fills the related-keyword strip, sets the adapter's ad budget and folds
 * results past foldCount behind a footer item; next-page success only folds. New searches come
 * from the button, a suggestion, a related keyword or a download started from the suggestion list;
 * each sets keyword and resourceType and normally reaches reset, which clears the panel and
 * adapter, reruns stored frame requests and loads the current frame again. Clicks, loads and
 * failures also write statistics logs, and fields keep the keyword and download trace strings that
 * later click handlers read.
 */
package com.pp.assistant.fragment;

import com.pp.assistant.R;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lib.common.async.TaskExecutor;
import com.lib.common.bean.BaseBean;
import com.lib.common.sharedata.ShareDataManager;
import com.lib.common.tool.CollectionUtils;
import com.lib.common.tool.DeviceInfo;
import com.lib.common.tool.DisplayUtil;
import com.lib.common.tool.ToastUtil;
import com.lib.eventbus.EventBus;
import com.lib.http.LoadingGroup;
import com.lib.http.LoadingInfo;
import com.lib.http.TaskInfo;
import com.lib.http.data.HttpErrorData;
import com.lib.http.data.HttpResultData;
import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.ClickLog;
import com.lib.statistics.bean.EventLog;
import com.lib.statistics.bean.PageViewLog;
import com.pp.assistant.FrameInfo;
import com.pp.assistant.PPApplication;
import com.pp.assistant.activity.PPMainActivity;
import com.pp.assistant.adapter.SearchResultAdapter;
import com.pp.assistant.adapter.BaseItemAdapter;
import com.pp.assistant.bean.keyword.BaseKeywordBean;
import com.pp.assistant.bean.resource.BaseRemoteResBean;
import com.pp.assistant.bean.resource.ad.AdExDataBean;
import com.pp.assistant.bean.resource.ad.PPAdBean;
import com.pp.assistant.bean.resource.app.ExRecommendSetAppBean;
import com.pp.assistant.bean.resource.app.ExRecommendSetBean;
import com.pp.assistant.bean.resource.app.PPAppBean;
import com.pp.assistant.bean.resource.app.SearchAppSetBean;
import com.pp.assistant.bean.resource.app.SearchListAppBean;
import com.pp.assistant.config.AppListUtils;
import com.pp.assistant.controller.AppStartHelper;
import com.pp.assistant.controller.SearchController;
import com.pp.assistant.controller.SearchController.SearchListener;
import com.pp.assistant.data.AppSearchData;
import com.pp.assistant.data.AppSearchDataEx;
import com.pp.assistant.data.ListData;
import com.pp.assistant.font.FontManager.FontStyle;
import com.pp.assistant.fragment.base.PPWebView;
import com.pp.assistant.fragment.base.TabPagerFragment;
import com.pp.assistant.manager.FragmentEventManager;
import com.pp.assistant.manager.GameAppointmentManager.OrderEvent;
import com.pp.assistant.manager.RequestManager;
import com.pp.assistant.z.PosConfig;
import com.pp.assistant.stat.ResTypeConverter;
import com.pp.assistant.view.base.ListViewDelegate;
import com.pp.assistant.view.font.FontTextView;
import com.pp.assistant.view.listview.PPListView;
import com.pp.assistant.view.scrollview.PPHorizontalScrollView;
import com.pp.assistant.view.search.PPSearchEditText;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own scroll listener, passing every scroll callback on to FragmentEventManager, and
 * as the SearchController's search listener, so a search submitted from the controller runs
 * doSearch only while checkFrameStateInValid returns false.
 */
public final class SearchResultAppFragment extends TabPagerFragment implements OnScrollListener, SearchListener
{
	/**
	 * Current search term: set from the arguments (empty if absent), from the trimmed edit text in
	 * doSearch, or from a tapped keyword, and read by loadPageData, the logs and
	 * SearchController.setCurrentKeyword.
	 */
	public String keyword;
	private SearchResultAdapter searchAdapter;
	/**
	 * -1 means no saved position; any other value makes onResume select that row in the current
	 * frame's list.
	 */
	private int savedListPosition = -1;
	private SearchController searchController;
	private PPSearchEditText searchEditText;
	/**
	 * Last TaskInfo sent for each frame index, filled by sendRequest and run again by reset; the
	 * index comes from loadingInfo.frameIndex, so it must stay below 3.
	 */
	private TaskInfo[] frameRequests = new TaskInfo[3];
	/**
	 * Source code sent as the resourceType argument of the search request: search_src_type from
	 * the arguments (default 2), then 2 for the button, 3 or 4 for suggestions, 5 for related
	 * keywords and 6 for a download from the suggestion list.
	 */
	private int resourceType;
	/**
	 * Resource type from the arguments, handed to SearchController and startSearchTask; frame 0
	 * forces it to 0 in onFrameChanged, and a value of 5 makes getFirstShowFrameIndex choose frame
	 * 1.
	 */
	private byte searchResourceType;
	/**
	 * Copy of searchResourceType taken in onArgumentsSeted and again before a search from the
	 * button.
	 */
	private byte savedResourceType;
	/**
	 * Row that applySearchResult refills with one text view per related query.
	 */
	private LinearLayout keywordContainer;

	/**
	 * Trace used for downloads of plain SearchListAppBean items and after app-list clicks;
	 * defaults to search_res_default and is replaced when a related keyword or a suggestion starts
	 * a new search.
	 */
	private String defaultFrameTrac;

	private PPHorizontalScrollView keywordScrollView;

	/**
	 * Right margin in pixels after each related keyword view, computed once from 12dp the first
	 * time the strip is built.
	 */
	private int keywordMargin;
	/**
	 * Container of the related-keyword strip; reset hides it and applySearchResult shows it again
	 * when a result carries queries.
	 */
	private ViewGroup keywordPanel;
	/**
	 * Count of non-type-13 results seen since the last applySearchResult, carried across pages so
	 * foldResults knows where the fold limit falls.
	 */
	private int displayedCount;
	/**
	 * Visible results allowed before folding, read from key_app_search_result_fold_count with a
	 * default of 20.
	 */
	private int foldCount;
	/**
	 * Results cut off by foldResults; a new list is made for each first or refresh load, and its
	 * items go back into the adapter when the fold footer is clicked.
	 */
	private List<BaseBean> foldedItems;

	/**
	 * Posts an EventLog for a finished search through PPApplication.post. An errorCode of 0 sets
	 * the action to search_no_result, any other value uses firstResult, and the page mirrors the
	 * action. keyword is read inside the runnable, not captured when it is posted.
	 */
	private void logSearchResult(final long sessionId, final int resType, final int errorCode, final String abTestModel,
			final String firstResult, final String hasPackages)
	{
		PPApplication.post(new Runnable()
		{
			@Override
			public void run()
			{
				EventLog log = new EventLog();
				log.resType = String.valueOf(resType);
				log.module = "search";
				if (errorCode == 0) {
					log.action = "search_no_result";
				} else {
					log.action = firstResult;
				}
				log.searchKeyword = keyword;
				log.ex_a = abTestModel;
				log.ex_b = hasPackages;
				log.ex_c = String.valueOf(sessionId);
				log.page = log.action;
				AppStatisticsManager.write(log);
			}
		});
	}

	/**
	 * Applies a first-page or refresh result: caps the adapter's ads, rebuilds the related-keyword
	 * strip, folds the list and stores a template ad. The cast requires the result to be an
	 * AppSearchDataEx.
	 */
	private void applySearchResult(HttpResultData result)
	{
		AppSearchDataEx data = (AppSearchDataEx) result;
		SearchResultAdapter searchAdapter = this.searchAdapter;
		// at most one ad per ten results, capped by the configured maximum
		int maxAdCount = ShareDataManager.getInstance().getInt("key_search_ad_max_count", 3);
		// Example: totalCount 45 gives 4, above the default maximum 3, so 3 stays; totalCount 25
		// gives 2, which replaces the maximum. Fewer than 10 results allow no ads.
		int pageAdCount = data.totalCount / 10;
		if (pageAdCount <= maxAdCount)
		{
			maxAdCount = pageAdCount;
		}
		searchAdapter.adMaxCount = maxAdCount;
		// Counters restart so the new result begins a fresh ad and fold count.
		searchAdapter.adInsertedCount = 0;
		displayedCount = 0;

		List<String> queries = data.queries;
		String abTestModel = data.queriesABTestValue;
		long sessionId = data.requestId;

		// The strip is rebuilt only while the frame state is valid and the server returned related
		// queries; otherwise the panel is left as it is.
		if (!checkFrameStateInValid() && !CollectionUtils.isEmpty(queries))
		{
			// Scroll back to the start and drop old keyword views before adding the new ones.
			keywordScrollView.scrollTo(0, 0);
			keywordContainer.removeAllViews();
			keywordPanel.setVisibility(View.VISIBLE);
			if (keywordMargin == 0)
			{
				keywordMargin = DisplayUtil.dpToPx(12d);
			}
			// At most ten keywords are shown: with 14 queries the loop runs ten times.
			for (int i = 0; i < (queries.size() > 10 ? 10: queries.size()); i++)
			{
				FontTextView fontTextView = new FontTextView(getActivity());
				fontTextView.setTextColor(getResources().getColor(R.color.keyword_text));
				fontTextView.setText(queries.get(i));
				// The plain tag carries the A/B value and the keyed tag the session id;
				// processClick reads both back when a keyword is tapped.
				fontTextView.setTag(abTestModel);
				fontTextView.setTag(R.id.tag_search_session, sessionId);
				fontTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				// Every keyword view shares this id, which sends its click to the
				// search_related_keyword branch of processClick.
				fontTextView.setId(R.id.search_related_keyword);
				fontTextView.setGravity(Gravity.CENTER_VERTICAL);
				fontTextView.setOnClickListener(getOnClickListener());
				fontTextView.setCustomFont(FontStyle.MEDIUM);
				LinearLayout.LayoutParams layparams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.MATCH_PARENT);
				layparams.setMargins(0, 0, keywordMargin, 0);
				keywordContainer.addView(fontTextView, layparams);
			}

			// Logged once per strip rebuild, not once per keyword.
			EventLog log = new EventLog();
			log.module = String.valueOf(getCurrModuleName());
			log.page = String.valueOf(getCurrPageName());
			log.action = "search_success_hotkey";
			log.searchKeyword = keyword;
			log.ex_a = abTestModel;
			AppStatisticsManager.write(log);
		}
		// A new list for each applied result, so folded items from an earlier search are dropped.
		foldedItems = new ArrayList<BaseBean>();
		foldResults(data.listData);

		// The first template app, when present, is wrapped as an AdExDataBean with list item type
		// 13 and handed to the adapter; the element must be an ExRecommendSetAppBean for the cast.
		if (AppListUtils.isNotEmpty(data.templateAppInfo))
		{
			SearchResultAdapter adapter = this.searchAdapter;
			ExRecommendSetAppBean bean = (ExRecommendSetAppBean) data.templateAppInfo.get(0);
			if (bean != null)
			{
				AdExDataBean adBean = new AdExDataBean();
				adBean.exData = new ExRecommendSetBean();
				((ExRecommendSetBean)adBean.exData).content = new ArrayList<ExRecommendSetAppBean>();
				((ExRecommendSetBean)adBean.exData).content.add(bean);
				adBean.listItemType = 13;
				adBean.resId = bean.resId;
				adBean.positionNo = bean.positionNo;
				adapter.templateAdBean = adBean;
			}
		}
	}

	// moves the results beyond the fold count into foldedItems and appends a fold footer
	private void foldResults(List<BaseBean> list)
	{
		// Folding is skipped when key_app_search_result_fold (on by default) is off, or when an
		// earlier page already reached the limit, so only the page that crosses foldCount is cut.
		boolean isOn = ShareDataManager.getInstance().getBoolean("key_app_search_result_fold", true);
		if (!isOn || displayedCount >= foldCount)
		{
			return;
		}
		// originSize is taken before any removal so each removal below uses the same index.
		int originSize = list.size();
		int endIndex = 0;
		// Counts each non-type-13 item; every item beyond foldCount adds one to endIndex. Example:
		// foldCount 20, displayedCount 15 and a page of 10 apps give endIndex 5.
		for (int i = 0; i < list.size(); i++)
		{
			if (((BaseRemoteResBean) list.get(i)).resType != 13)
			{
				if (++displayedCount > foldCount)
				{
					endIndex++;
				}
			}
		}
		// Removing at originSize - endIndex again and again takes the last endIndex items in
		// order: with 10 items and endIndex 5, index 5 is removed five times, moving items 5 to 9
		// into foldedItems. The cut is by position, so type-13 items in the tail are folded too.
		for (int i = 0; i < endIndex; i++)
		{
			BaseBean removed = list.remove(originSize - endIndex);
			foldedItems.add(removed);
		}
		// Only when something was folded, a footer bean with list item type 12 ends the list and
		// load-more is turned off until the footer is clicked.
		if (!AppListUtils.isEmpty(foldedItems))
		{
			BaseBean footer = new BaseBean();
			footer.listItemType = 12;
			list.add(footer);
			getCurrListView().setListLoadMoreEnable(false);
		}
	}

	/**
	 * Builds a URL-encoded string of the form (Android;N;os version;model) for the ua argument; an
	 * UnsupportedEncodingException leaves it null, and loadPageData then sends no ua.
	 */
	private static String buildUserAgent()
	{
		StringBuffer buff = new StringBuffer();
		buff.append("(Android;");
		buff.append("N;");
		buff.append(DeviceInfo.getOsVersion() + ";");
		buff.append(DeviceInfo.getModel() + ")");
		String ua = null;
		try
		{
			ua = URLEncoder.encode(buff.toString(), "UTF-8");
		}
		catch (UnsupportedEncodingException ue)
		{
			// ignore this exception .
		}
		return ua;
	}

	/**
	 * Starts a search from the edit text. Text that is empty after trimming only shows a toast and
	 * leaves keyword as it was. Otherwise it hides suggestions, calls reset to load the frame for
	 * the new keyword, tells SearchController about the search, has ShareDataManager stop caching
	 * frames on a background task, and hides the soft keyboard.
	 */
	private void doSearch()
	{
		final ListViewDelegate listView = getCurrListView();
		// Load-more is turned back on because a fold footer may have turned it off.
		if (listView != null)
		{
			listView.setListLoadMoreEnable(true);
		}
		PPSearchEditText searchEditText = searchController.searchEditText;
		String text = searchEditText.getText().toString().trim();
		if (TextUtils.isEmpty(text))
		{
			ToastUtil.showToast(R.string.search_keyword_empty);
			return;
		}
		else
		{
			keyword = text;
		}
		searchController.hideSuggestions();
		reset();
		SearchController.startSearchTask(keyword, searchResourceType, getCurrPageName().toString());
		TaskExecutor.getInstance().submit(new Runnable() {
			
			@Override
			public void run() {
				ShareDataManager.setNeedFrameToCache(false);				
			}
		});
		InputMethodManager imm = (InputMethodManager) PPApplication.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
	}

	/**
	 * A resource type of 5 starts on frame 1; every other type starts on frame 0.
	 */
	@Override
	protected int getFirstShowFrameIndex(){
		switch(searchResourceType){
			case 5:
				return 1;
			default:
				return 0;
		}
	}
	/**
	 * Only the app result frame gets an adapter, which is kept in searchAdapter for later result
	 * handling; other frame ids get null.
	 */
	@Override
	public BaseItemAdapter createPageAdapter(int frameId, int frameIndex, FrameInfo info)
	{
		BaseItemAdapter adapter = null;
		switch (frameId)
		{
			case R.string.frame_search_result_apps:
				searchAdapter = new SearchResultAdapter(this, info);
				adapter = searchAdapter;
			default:
				break;
		}
        return adapter;
	}

	/**
	 * Chooses the trace recorded with a download. Examples: a PPAppBean with parentTag 24 gives
	 * wdc; a SearchListAppBean with parentTag 2 gives search_result_rec; a plain PPAppBean with
	 * resId 7 gives search_related_down_7. Beans matched by none of these use the base class.
	 */
	@Override
	protected String getDownloadFrameTrac(int position, BaseBean bean)
	{
		String frameTrac;
		if (bean instanceof PPAppBean && ((PPAppBean) bean).parentTag == 24)
		{
			frameTrac = "wdc";
		}
		else if (bean instanceof SearchListAppBean)
		{
			switch (((SearchListAppBean) bean).parentTag)
			{
				case 1:
					frameTrac = "classifiedrank";
					break;
				case 2:
					frameTrac = "search_result_rec";
					break;
				default:
					frameTrac = defaultFrameTrac;
					break;
			}
		}
		else
		{
			// ExRecommendSetAppBean items with dataSource 1 or 0 return at once with their module
			// ad id appended; other dataSource values go on to the class checks below.
			if (bean instanceof ExRecommendSetAppBean)
			{
				ExRecommendSetAppBean setAppBean = (ExRecommendSetAppBean) bean;
				if (setAppBean.dataSource == 1)
				{
					return "search_res_special_down_" + setAppBean.modelADId;
				}
				if (setAppBean.dataSource == 0)
				{
					return "search_res_insert_down_" + setAppBean.modelADId;
				}
			}
			// getClass().equals matches PPAppBean itself only, not its subclasses.
			if (bean.getClass().equals(PPAppBean.class))
			{
				frameTrac = "search_related_down_" + ((PPAppBean) bean).resId;
			}
			else
			{
				frameTrac = super.getDownloadFrameTrac(position, bean);
			}
		}
		return frameTrac;
	}

	@Override
	protected int[] getPageIds(){
		return new int[]{R.string.frame_search_result_apps};
	}

	@Override
	protected int getFrameCount()
	{
		// One frame per page id: the base fills framePages here.
		return super.getFrameCount();
	}

	/**
	 * Every frame id reports the same page-view name.
	 */
	@Override
	public String getPVName(int frameId)
	{
	    return "search_result_app";
	}

	@Override
	protected PageViewLog getPVLog(String action, CharSequence stayTime) {
		return super.getPVLog(action, stayTime);
	}

	@Override
	protected void initPageInfo(int frameId, FrameInfo info)
	{
	}

	/**
	 * After the base reload, the controller is given the current keyword again.
	 */
	@Override
    protected void reloadData()
	{
		super.reloadData();
		SearchController.setCurrentKeyword(keyword);
	}

	/**
	 * Load-more is turned back on before the base refresh, since folding may have turned it off.
	 */
	@Override
	public void onRefreshStart(ListViewDelegate listView)
	{
		listView.setListLoadMoreEnable(true);
		super.onRefreshStart(listView);
	}

	/**
	 * Handles the related-apps request sent from onStartDownloadClick (command 67): when more than
	 * three items come back, their list data is inserted for the app whose unique id was attached,
	 * read here as a Long session id. Returns true for every command.
	 */
	protected boolean onRequestResult(int commandId, LoadingInfo loadingInfo, HttpResultData result)
	{
		switch (commandId) {
			case 67:
				AppSearchData data = (AppSearchData) result;
				if (data.items != null && data.items.size() > 3) {
					long sessionId = (Long) loadingInfo.attachedObj;
					searchAdapter.insertRelatedApps(sessionId, data.listData);
				}
				break;
			default:
				break;
		}
		return true;
	}

	/**
	 * Request type 0 loads 10 items; other request types use the base count.
	 */
	@Override
	protected int getPageLoadCount(int frameIndex,int requestType)
	{
		if(requestType == 0){
			return 10;
		}
		return super.getPageLoadCount(frameIndex, requestType);
	}

	/**
	 * Frame 0 gets a LoadingGroup so that loadPageData can attach the search and ad requests to it
	 * as children.
	 */
	@Override
	protected LoadingInfo createLoadingInfo(final int pageType, int frameIndex){
		LoadingInfo loadingInfo = null;
		switch (frameIndex) {
			case 0:
				loadingInfo = new LoadingGroup(String.valueOf(getCurrPageName()), String.valueOf(getCurrModuleName()));
				break;
			default:
				loadingInfo = super.createLoadingInfo(pageType, frameIndex);
				break;
		}
		return loadingInfo;
	}

	/**
	 * Fills the frame-0 LoadingGroup with two children: a search request (117) with keyword, page,
	 * resourceType, position and ua, and an ad request (156) for space 1289 with the screen width.
	 * The group carries command 151, which the success and failure callbacks match on. The cast
	 * requires createLoadingInfo to have built a LoadingGroup.
	 */
	@Override
	public void loadPageData(int frameId, int frameIndex, LoadingInfo loadingInfo)
	{
		String keyword = this.keyword;
		switch (frameId) {
			case R.string.frame_search_result_apps: {
				LoadingGroup loadingGroup = (LoadingGroup) loadingInfo;
				FrameInfo frameInfo = getFrameInfo(frameIndex);
				int pageNo = getFrameInfo(frameIndex).pageIndex;
				// a fresh load starts again from the first page
				if (!frameInfo.isLoaded()) {
					frameInfo.setLoadState(2);
					frameInfo.clearState(0);
					frameInfo.clearState(1);
					pageNo = 0;
				}
				LoadingInfo searchInfo = new LoadingInfo(String.valueOf(getCurrPageName()), String.valueOf(getCurrModuleName()));
				searchInfo.commandId = 117;
				searchInfo.cacheExpires = -1L;
				searchInfo.addArg("keyword", keyword);
				searchInfo.addArg("count", 10);
				// Server pages count from 1 while pageIndex counts from 0: pageIndex 2 requests
				// page 3.
				int page = pageNo + 1;
				searchInfo.addArg("page", page);
				searchInfo.addArg("resourceType", resourceType);
				searchInfo.addArg("pos", PosConfig.getPos("search_result_top", null));
				// Only the first page asks for 4 recommendations; later pages send recommend 0.
				if (page == 1) {
					searchInfo.addArg("rcount", 4);
					searchInfo.addArg("recommend", 1);
				} else {
					searchInfo.addArg("recommend", 0);
				}
				// ua is sent only when encoding produced a value.
				if (buildUserAgent() != null) {
					searchInfo.addArg("ua", buildUserAgent());
				}
				searchInfo.addArg("s", "1");
				LoadingInfo adInfo = new LoadingInfo(String.valueOf(getCurrPageName()), String.valueOf(getCurrModuleName()));
				adInfo.commandId = 156;
				adInfo.addArg("keyword", keyword);
				adInfo.addArg("spaceId", 1289);
				adInfo.addArg("screenWidth", PPApplication.getDisplayMetrics(PPApplication.getContext()).widthPixels);
				// One retry, command 151 for the callbacks, and needLog turned off for the group.
				loadingGroup.retryCount = 1;
				loadingGroup.commandId = 151;
				loadingGroup.addChild(searchInfo);
				loadingGroup.addChild(adInfo);
				loadingGroup.needLog = false;
				break;
			}
			default:
				break;
		}
	}

	/**
	 * For the search group (151) it logs a success with the A/B value of the first PPAppBean and
	 * whether related queries exist, writes a separate event when the first item has list item
	 * type 11, and applies the result; the base handler then gets data whose list is already
	 * folded.
	 */
	@Override
	protected void onFirstLoadingSuccess(final LoadingInfo loadingInfo, HttpResultData data)
	{
		int type = loadingInfo.commandId;
		final String keyword = this.keyword;
		switch (type) {
			case 151: {
				final ListData listData = (ListData) data;
				String abTestModel = null;
				for (Object item : listData.listData) {
					if (item instanceof PPAppBean) {
						// abTestValue of the first app in the result
						abTestModel = ((PPAppBean)item).abTestValue;
						break;
					}
				}
				String hasPackages = AppListUtils.isEmpty(((AppSearchDataEx)data).queries)?"no":"yes";
				logSearchResult(loadingInfo.sessionId, resourceType, 1, abTestModel, "search_success_app", hasPackages);

				// The first item is read directly, so a successful result is expected to hold at
				// least one item.
				BaseRemoteResBean firstBean = (BaseRemoteResBean) listData.listData.get(0);
				if (firstBean.listItemType == 11) {
					EventLog log = new EventLog();
					log.action = "search_result_alazd";
					log.module = "search";
					log.resType = ResTypeConverter.getResTypeName(firstBean.resType);
					log.resId = String.valueOf(firstBean.resId);
					log.resName = String.valueOf(firstBean.resName);
					log.searchKeyword = keyword;
					AppStatisticsManager.write(log);
				}
				applySearchResult(data);
				break;
			}
			default:
				break;
		}
		super.onFirstLoadingSuccess(loadingInfo, data);
	}

	/**
	 * For the search group, error -1610612735 logs through logSearchResult with errorCode 0,
	 * giving the search_no_result action; any other error posts a ClickLog whose action is the
	 * error code. Other commands log nothing before the base handler.
	 */
	@Override
	protected void onFirstLoadingFailure(final LoadingInfo loadingInfo, final HttpErrorData errorData)
	{
		int type = loadingInfo.commandId;
		if (errorData.errorCode == -1610612735)
		{
			switch (type)
			{
			case 151:
				
                logSearchResult(loadingInfo.sessionId, resourceType, 0, "", "search_success_app", "no");
                break;
			}
		}
		else
		{
			switch (type)
			{
			case 151:
				PPApplication.post(new Runnable()
				{
					@Override
					public void run()
					{
						ClickLog log = new ClickLog();
						log.module = "search";
						log.page = "search_failure_app";
						log.action = String.valueOf(errorData.errorCode);
						AppStatisticsManager.write(log);
					}
				});
				break;
			}
		}
		super.onFirstLoadingFailure(loadingInfo, errorData);
	}

	/**
	 * Stores each sent TaskInfo by frame index so reset can run it again; a later send for the
	 * same frame replaces the stored one.
	 */
	@Override
	protected TaskInfo sendRequest(LoadingInfo loadingInfo)
	{
		int frameIndex = loadingInfo.frameIndex;
		frameRequests[frameIndex] = super.sendRequest(loadingInfo);
		return frameRequests[frameIndex];
	}

	/**
	 * Creates the SearchController over the view holder, makes this fragment its listener, shows
	 * the current keyword without firing text listeners, and sends search button clicks to
	 * processClick. Making the edit text's parent focusable lets later code move focus there by
	 * calling requestFocus on it.
	 */
	@Override
	protected void initViews(ViewGroup viewHolder)
	{
		super.initViews(viewHolder);
		searchController = new SearchController(this, viewHolder);
		searchController.resourceType = searchResourceType;
		searchController.searchListener = this;
		searchEditText = searchController.searchEditText;
		
		ViewGroup parent =  (ViewGroup) searchEditText.getParent();
		parent.setFocusable(true);
		parent.setFocusableInTouchMode(true);
		searchEditText.setTextWithoutOnTextChanged(keyword);
		searchController.suggestListView.setBackgroundColor(Color.WHITE);
		viewHolder.findViewById(R.id.search_header_bar);
		ImageView searchButton = (ImageView) viewHolder.findViewById(R.id.search_button);
		searchButton.setOnClickListener(this);
	}

	/**
	 * Frame 0 inflates the search result layout and keeps the keyword strip views that
	 * applySearchResult and reset use; its list reports scrolling to this fragment.
	 */
	@Override
	protected ViewGroup initFrameView(ViewGroup contentView, int frameIndex, LayoutInflater inflater)
	{
		ViewGroup pageView;
		if (frameIndex == 0)
		{
			pageView = (ViewGroup) inflater.inflate(R.layout.pp_frame_search_result, contentView, false);
			keywordContainer = (LinearLayout) pageView.findViewById(R.id.keyword_container);
			keywordPanel = (ViewGroup) pageView.findViewById(R.id.keyword_panel);
			keywordScrollView = (PPHorizontalScrollView) pageView.findViewById(R.id.keyword_scroll_view);
			PPListView listView = (PPListView) pageView.findViewById(R.id.pp_content_list);
			listView.setOnScrollListener(this);
		}
		else
		{
			pageView = super.initFrameView(contentView, frameIndex, inflater);
		}
		return pageView;
	}

	/**
	 * The title depends only on whether suggestions are showing, not on the position.
	 */
	@Override
	public CharSequence getPageTitle(int position){
		String title ;
		if(searchController.isSuggestionVisible()){
			title = "search_sug";
		}else {
			title = "search_result_app";
		}
	    return title;
	}

	@Override
	public void onPageSelected(int position)
	{
		super.onPageSelected(position);

	}

	@Override
    protected int getFragmentLayoutId()
	{
		return R.layout.pp_fragment_search_result;
	}

	/**
	 * EventBus callback, registered in onCreate: removes the app with the event's id from the
	 * results and passes the event to the controller; either may still be null before the views
	 * are built.
	 */
	public void onEventGameOrderState(OrderEvent event)
	{
	    if(searchAdapter != null) {
	    	searchAdapter.removeItem(event.appId);
	    }
	    if (searchController != null) {
			searchController.onGameOrderState(event);
		}
	}

	/**
	 * Detaches the controller's listener and unregisters from EventBus, pairing with the
	 * registration in onCreate, before the base destroy runs.
	 */
	@Override
	public void onDestroy()
	{
		if (searchController != null)
		{
			searchController.searchListener = null;
		}
		EventBus.getInstance().unregister(this);
		super.onDestroy();
		FragmentEventManager.getInstance().onFragmentDestroy(this);
	}

	/**
	 * Leaving this screen clears the search session id kept by SearchController.
	 */
	@Override
	public boolean onBackClick(View v)
	{
		SearchController.resetSearchSessionId();
		return super.onBackClick(v);
	}

	@Override
	public boolean needDefaultImmersionStatusBar()
	{
		return false;
	}

	@Override
	public int getImmersionDarkmode()
	{
		return 0;
	}

	@Override
	public boolean needImmersionStatusBarBackground()
	{
		return true;
	}

	@Override
	public void loadFrame(int frameIndex)
	{
		FrameInfo frameInfo = getFrameInfo(frameIndex);
		frameInfo.reset();
		super.loadFrame(frameIndex);
	}

	/**
	 * Switching to frame 0 sets the resource type to 0; the controller gets the current value
	 * before the base handler runs.
	 */
	@Override
	protected void onFrameChanged(int frameIndex)
	{
		switch (frameIndex)
		{
			case 0:
				searchResourceType = 0;
				break;
			default:
				break;
		}
		searchController.resourceType = searchResourceType;
		super.onFrameChanged(frameIndex);
	}

	/**
	 * Dispatches clicks by view id; branches that return true end there, while the others go on to
	 * the base processClick after their own handling.
	 */
	@Override
	protected boolean processClick(View v, Bundle bundle)
	{
		int id = v.getId();
		switch (id)
		{
		case R.id.search_fold_footer: {
			// fold footer: show the folded results
			ListViewDelegate listView = getCurrListView();
			// Folded items are appended, load-more is turned back on, and the footer is removed at
			// the position held in its tag, which must be an Integer.
			searchAdapter.addData(foldedItems, false);
			listView.setListLoadMoreEnable(true);
			int position = (Integer) v.getTag();
			searchAdapter.getListData().remove(position);
			searchAdapter.notifyDataSetChanged();
			break;
		}
		case R.id.search_related_keyword: {
			// related keyword under the search box
			TextView keywordView = (TextView) v;
			// Starts a new search for the tapped keyword with resourceType 5 and tags later
			// downloads with search_correlation_ plus the keyword; the tags set in
			// applySearchResult give the A/B value and session id, with empty strings when
			// missing.
			String text = keywordView.getText().toString();
			String abTestValue = (String) keywordView.getTag();
			Object sessionTag = keywordView.getTag(R.id.tag_search_session);
			String sessionId = "";
			if (abTestValue == null)
			{
				abTestValue = "";
			}
			if (sessionTag != null)
			{
				sessionId = sessionTag.toString();
			}
			ClickLog log = new ClickLog();
			log.module = "search";
			log.page = "search_result_app";
			log.clickTarget = "cor_keyword";
			log.searchKeyword = keyword;
			log.action = text;
			log.ex_a = abTestValue;
			log.ex_c = sessionId;
			log.ex_d = "sm_hotkey";
			AppStatisticsManager.write(log);
			defaultFrameTrac = "search_correlation_" + text;
			markNewFrameTrac("search_correlation_" + text);
			keyword = text;
			((ViewGroup) searchEditText.getParent()).requestFocus();
			searchEditText.setTextWithoutOnTextChanged(keyword);
			// Frame caching is turned back on in a background task, the opposite of what doSearch
			// sets.
			TaskExecutor.getInstance().execute(new Runnable() {
				
				@Override
				public void run() {
					ShareDataManager.setNeedFrameToCache(true);
				}
			});
			resourceType = 5;
			reset();
			break;
		}
		case R.id.search_list_ad:
		case R.id.search_list_ad_alt:
			onListAdItemClick(v);
			break;
		// Opens screen 30 with the set's package and rank name, marked as coming from search.
		case R.id.search_rank_set:
		case R.id.search_set_app:
		case R.id.search_set_app_alt: {
			markNewFrameTrac("classifiedrank");
			SearchAppSetBean config = (SearchAppSetBean) v.getTag();
			Bundle arguments = new Bundle();
			arguments.putString("packageName", config.packageName);
			arguments.putString("key_title_name", config.rankName);
			arguments.putInt("from", SourceType.SEARCH);
			mActivity.startDefaultActivity(30, arguments);
			return true;
		}
		case R.id.search_rank_app:
		case R.id.app_icon_frame:
		case R.id.search_rank_app_alt:
			onAppListItemClick(v);
			markNewFrameTrac("classifiedrank");
			return true;
		// A search from the button uses resourceType 2; the current searchResourceType is saved
		// first.
		case R.id.search_button:
			savedResourceType = searchResourceType;
			resourceType = 2;
			doSearch();
			return true;
		// The tag must be a PPAppBean; its id, name, type and package open the detail page.
		case R.id.search_question_app: {
            ClickLog log = new ClickLog();
            log.module = "search";
            log.page = "search_result_app";
            log.clickTarget = "search_question_app";
            log.searchKeyword = keyword;
            AppStatisticsManager.write(log);

			PPAppBean bean = (PPAppBean) v.getTag();
			Bundle bundleInfo = new Bundle();
			bundleInfo.putInt("appId", bean.resId);
			bundleInfo.putString("key_app_name", bean.resName);
			bundleInfo.putByte("resourceType", bean.resType);
			bundleInfo.putString("packageName", bean.packageName);
			AppStartHelper.startAppDetail(bean, bundleInfo, mActivity);
			break;
		}
		// Opens the detail page and logs a ClickLog that uses the trigger app id as position; a
		// null tag only marks the trace. resType 0 logs soft, 1 or 8 logs game, and others leave
		// it unset.
		case R.id.search_rec_app:
		case R.id.search_rec_app_icon:
		case R.id.search_rec_app_name:
		case R.id.search_rec_app_alt: {
			// recommended app in the search result
			SearchListAppBean recAppBean = (SearchListAppBean) v.getTag();
			markNewFrameTrac("search_result_rec");
			if (recAppBean != null)
			{
				Bundle detailArgs = new Bundle();
				detailArgs.putInt("appId", recAppBean.resId);
				detailArgs.putByte("resourceType", recAppBean.resType);
				detailArgs.putString("key_abtest_value", recAppBean.abTestValue);
				if (recAppBean.resName != null)
				{
					detailArgs.putString("key_app_name", recAppBean.resName);
				}

				AppStartHelper.startAppDetail(recAppBean, detailArgs, mActivity);
			}
			if (recAppBean == null)
			{
				return true;
			}

            ClickLog log = new ClickLog();
            log.module = "search";
            log.page = "search_result_app";
            log.action = "down_recapp";
            log.clickTarget = "rec_app_rg";
            log.position = String.valueOf(recAppBean.triggerAppId);
            log.resId = String.valueOf(recAppBean.resId);
            log.resName = recAppBean.resName;
            log.searchKeyword = keyword;
            log.packId = String.valueOf(recAppBean.versionId);
            log.ex_a = recAppBean.abTestValue;

            switch (recAppBean.resType) {
                case 0:
                    log.resType = "soft";
                    break;
                case 1:
                case 8:
                    log.resType = "game";
                    break;
                default:
                    break;
            }

            AppStatisticsManager.write(log);

			return true;
		}
		// A keyword tag takes the keyword chosen by the controller and searches with resourceType
		// 3 for list item type 0 or 4 otherwise; an ad tag is handled as an ad click. Any other
		// tag does nothing but still returns true.
		case R.id.search_keyword_item:
		case R.id.search_keyword_item_alt: {
			Object mayKeyword = v.getTag();
			if (mayKeyword instanceof BaseKeywordBean)
			{
				BaseKeywordBean bean = (BaseKeywordBean) mayKeyword;
				keyword = searchController.onSuggestionClicked(v);
				resourceType = bean.listItemType == 0 ? 3 : 4;
				defaultFrameTrac = "search_related_ordinary_arg_" + keyword;
				TaskExecutor.getInstance().execute(new Runnable() {
					
					@Override
					public void run() {
						ShareDataManager.setNeedFrameToCache(true);
					}
				});
				reset();
			}
			else if (mayKeyword instanceof PPAdBean)
			{
				PPAdBean ad = (PPAdBean) mayKeyword;
				onItemAdViewClick(v);
				searchController.onAdItemClick(ad);
			}
			return true;
		}
		// The trace gets the tapped app's resId appended.
		case R.id.search_related_app: {
			onAppListItemClick(v);
            PPAppBean ppAppBean = (PPAppBean) v.getTag();
            markNewFrameTrac("search_related_arg_" + ppAppBean.resId);
			return true;
		}
		default:
			break;
		}

        return super.processClick(v, bundle);
	}

    /**
     * Ad types 4 and 10 also log a search_insert_topic click and set the trace to
     * search_insert_topic_ plus the ad's data.
     */
    @Override
    protected void logADListItemClick(PPAdBean bean) {
        super.logADListItemClick(bean);
        if (bean.type == 4 ||  bean.type == 10) {
            ClickLog log = new ClickLog();
            log.module = "search";
            log.page = "search_result_app";
            log.clickTarget = "search_insert_topic";
            log.searchKeyword = keyword;
            log.resId = String.valueOf(bean.resId);
            log.position = String.valueOf(bean.data);
            AppStatisticsManager.write(log);

            this.markNewFrameTrac("search_insert_topic_" + bean.data);
        }
    }

	/**
	 * Does nothing when checkIsDoubleClick reports a double click; otherwise opens the app detail
	 * with the keyword, A/B value and source search, logs the click and marks defaultFrameTrac as
	 * the trace. Returns true in both cases.
	 */
	protected boolean onAppListItemClick(View v)
	{
		if (!checkIsDoubleClick())
		{
			PPAppBean bean = (PPAppBean) v.getTag();
			Bundle bundle = new Bundle();
			bundle.putInt("appId", bean.resId);
			bundle.putString("key_app_name", bean.resName);
			bundle.putByte("resourceType", bean.resType);
			bundle.putString("packageName", bean.packageName);
			bundle.putString("keyword", keyword);
			bundle.putString("key_abtest_value", bean.abTestValue);
			bundle.putString("resource", "search");
			AppStartHelper.startAppDetail(bean, bundle, mActivity);
			logAppListItemClick(bean);
			this.markNewFrameTrac(this.defaultFrameTrac);
		}
		return true;
	}

	/**
	 * Reads the search state from the arguments: the keyword (empty if absent), the resource
	 * types, the default trace and the fold count. Without search_src_type the source is 2.
	 */
	@Override
	protected void onArgumentsSeted(Bundle args)
	{
		keyword = args.getString("keyword");
		if (keyword == null)
		{
			keyword = "";
		}
		searchResourceType = args.getByte("resourceType");
		int searchFromType = args.getInt("searchFromType",-1);
		if (searchFromType != -1 && searchFromType == 1){
			long uniqueId = args.getLong("key_unique_id" ,-1);
			int resId = args.getInt("resourceId");
			String resName = args.getString("key_res_name");
			String packageName = args.getString("packageName");
		}
		defaultFrameTrac = args.getString("key_search_result_default_f");
		if(defaultFrameTrac == null){
			defaultFrameTrac = "search_res_default";
		}
		resourceType = args.getInt("search_src_type", 2);
		savedResourceType = searchResourceType;
		// Read once here, so a changed setting applies from the next time this fragment is opened.
		foldCount = ShareDataManager.getInstance().getInt("key_app_search_result_fold_count", 20);
		SearchController.setCurrentKeyword(keyword);
	}

	/**
	 * Prepares for a new keyword: hides the strip, turns load-more back on, clears the adapter,
	 * runs each stored frame request again, updates the controller's keyword, and after the base
	 * reset loads the current frame.
	 */
	@Override
	protected void reset()
	{
		if (keywordPanel != null)
		{
			keywordPanel.setVisibility(View.GONE);
		}
		ListViewDelegate listView = getCurrListView();
		if (listView != null)
		{
			listView.setListLoadMoreEnable(true);
		}
		if (searchAdapter != null)
		{
			searchAdapter.reset();
		}
		// Each stored TaskInfo is run through runTask; null slots for frames never sent are
		// skipped.
		for (TaskInfo info : frameRequests)
		{
			if (info != null)
			{
				info.runTask();
			}
		}

		SearchController.setCurrentKeyword(keyword);
		super.reset();
		// The shown frame searches the new keyword from its first page.
		loadFrameIfNeed(getCurrFrameIndex());
	}
	
	

	@Override
	public void onResume()
	{
		super.onResume();
		if(savedListPosition != -1){
			PPListView listView = (PPListView) getFrameListView(getCurrFrameIndex());
			if(listView != null){
				listView.setSelection(savedListPosition);
			}				
		}
		
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}
	
	/**
	 * Registers with EventBus so onEventGameOrderState receives order events; onDestroy
	 * unregisters.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		EventBus.getInstance().register(this);
	}

	/**
	 * Returns true for every error and does nothing else.
	 */
	protected boolean onRequestError(int commandId, int errorType, LoadingInfo loadingInfo, HttpErrorData errorData) {
		return true;
	}
	
	/**
	 * Every frame is reported as needing a load.
	 */
	protected boolean needLoadFrame(int frameIndex) {
		return true;
	}
	
	/**
	 * dataSource 1 gives search_res_special; every other bean gives search_res_insert_.
	 */
	@Override
	public String getRecFrameTrac(BaseBean bean) {
		 if (bean instanceof ExRecommendSetAppBean && ((ExRecommendSetAppBean) bean).dataSource == 1) {
			return "search_res_special";
		}
		else
		{
			return "search_res_insert_";
		}
	}
	
	/**
	 * Format template with two positional string arguments that the caller fills in.
	 */
	@Override
	public String getAdBigFrameTrac(BaseBean bean) {
		return "search_res_pic_%1$s_%2$s";
	}
	
	@Override
	public String getRecInsertDown(BaseBean baseBean) {
		return "search_res_insert_down_";
	}
	
	@Override
	public String getNavFrameTrac(BaseBean bean) {
		return "search_res_4pic_%1$s_%2$s";
	}

	/**
	 * Builds the app click log: action adcard when the bean has a curl; position alazd for list
	 * item type 11; the module id or toprec when listItemPostion is -1; the list position
	 * otherwise. Example: a plain app at position 4 logs position 4 and no packId.
	 */
	protected ClickLog getClickLog(PPAppBean bean){
		ClickLog log = new ClickLog();
		if (!TextUtils.isEmpty(bean.curl)) {
			log.action = "adcard";
		}
		log.module = getCurrModuleName().toString();
        log.resId = String.valueOf(bean.resId);
        log.resName = bean.resName;
        log.clickTarget = "app_rg";
        log.page = getCurrPageName().toString();
        log.resType = ResTypeConverter.getResTypeName(bean.resType);
        if (bean.listItemType == 11) {
			log.position = "alazd";
			log.packId = String.valueOf(bean.versionId);
        } else if (bean.listItemPostion == -1) {
			if (bean instanceof ExRecommendSetAppBean) {
				log.position = String.valueOf(((ExRecommendSetAppBean) bean).moduleId);
			} else {
				log.position = "toprec";
				log.packId = String.valueOf(bean.versionId);
			}
		} else {
			log.position = String.valueOf(bean.listItemPostion);
		}
        log.searchKeyword = keyword;
        log.ex_a = bean.abTestValue;
		log.ex_c = "" + bean.sessionId;
		log.ex_d = bean.abTestModel;
		return log;
	}

	@Override
	public void onStop()
	{
		super.onStop();
	}

	/**
	 * When the frame is in error with code -1610612735, reload leaves search instead: frame 0
	 * opens the main activity at fragment 0, frame 1 opens screen 6, and this activity finishes
	 * after 500 ms. Other cases use the base reload.
	 */
	@Override
	protected boolean onReloadClick(View v)
	{
		int frameIndex = getCurrFrameIndex();
		if(checkError(frameIndex)){
		FrameInfo currFrameInfo = getCurrFrameInfo();
		int errorCode = currFrameInfo.errorCode;
		if (errorCode == -1610612735 )
			{
				switch (frameIndex) {
					case 0:
						Bundle b = new Bundle();
						b.putInt("key_show_fg_index",0);
						b.putInt("key_curr_frame_index", 0);
						System.gc();
						mActivity.startActivity(PPMainActivity.class, b);
						break;
					case 1:
						mActivity.startDefaultActivity(6,null);
					default:
						break;

				}
				PPApplication.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						mActivity.finish();
					}
				}, 500);
				return true;
			}
		}
		return super.onReloadClick(v);
	}

	/**
	 * For error -1610612735 on frame 0 the button shows the hint string with everything up to and
	 * including its last bullet colored by search_hint_highlight. Example: for a hint of A•B the
	 * bullet is at index 1, so characters 0 and 1 are colored.
	 */
	@Override
	public void alterErrorBtn(int frameIndex, View btnView, int errorCode)
    {
	    switch (errorCode)
	    {
        case -1610612735:
            setErrorBtnStyle(btnView);
            switch (frameIndex) {
				case 0:
					String mes = sResource.getString(R.string.search_no_result_hint);
					SpannableString span = new SpannableString(mes);
					int mLength = mes.lastIndexOf("•");
					span.setSpan(new ForegroundColorSpan(sResource.getColor(R.color.search_hint_highlight)), 0, mLength + 1,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					((TextView)btnView).setText(span);
					break;
				default:
					break;
            }
            break;
        default:
            super.alterErrorBtn(frameIndex, btnView, errorCode);
            break;
        }
    }

	/**
	 * Error -1610612735 shows the search icon; other codes use the base icon.
	 */
	@Override
	public int getErrorIcon(int frameIndex, int errorCode)
	{
		switch (errorCode)
		{
		case -1610612735:
			return R.drawable.error_icon_search_empty;
		default:
			return super.getErrorIcon(frameIndex, errorCode);
		}
	}

	/**
	 * Frame 0 with error -1610612735 shows frame_search_apps; other frames and codes use the base
	 * message.
	 */
	@Override
	public int getErrorMsg(int frameIndex, int errorCode)
	{
		switch (errorCode)
		{
		case -1610612735:
			switch (frameIndex)
			{
				case 0:
					return R.string.frame_search_apps;
				default:
					return super.getErrorMsg(frameIndex, errorCode);
			}
		default:
			return super.getErrorMsg(frameIndex, errorCode);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVDisplayViewIndex, int displayViewSize, int totalSize)
	{
		FragmentEventManager.getInstance().onScroll(this, view, firstVDisplayViewIndex, displayViewSize, totalSize);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		FragmentEventManager.getInstance().onScrollStateChanged(this, view, scrollState);
	}

	protected String getTitleName() {
	    return null;
    }

	@Override
	protected void showErrorView(int frameIndex, int state)
	{
		super.showErrorView(frameIndex, state);
	}

	/**
	 * Frame 2 is treated as a PPWebView and reloaded directly; other frames reset their info and
	 * use the base reload.
	 */
	@Override
	public void reloadFrame(int frameIndex)
	{
		ViewGroup currFrameView = getFrameView(frameIndex);
		if(frameIndex == 2){
			PPWebView webView = (PPWebView)currFrameView;
			webView.reload();
		}else {
			FrameInfo info = getFrameInfo(frameIndex);
			info.reset();
			super.reloadFrame(frameIndex);
		}
	}

	
	/**
	 * While suggestions are visible, a download also searches for the app's name with resourceType
	 * 6. Otherwise, for a result app whose useSmRec is 1 and whose bundle has a package name, it
	 * logs rec_down_success and requests related apps (command 67, 30 items) keyed by the package
	 * name, attaching the unique id for onRequestResult.
	 */
	@Override
	protected void onStartDownloadClick(View button, Bundle bundle)
	{
		super.onStartDownloadClick(button, bundle);
		//正在搜索建议中
		if(searchController.isSuggestionVisible()){
			String keyword = bundle.getString("key_res_name");
			if(keyword != null){
				((ViewGroup)searchEditText.getParent()).requestFocus();
				searchEditText.setTextWithoutOnTextChanged(keyword);
			}
			resourceType = 6;
			doSearch();
		}else {
			long uniqueId = bundle.getLong("key_unique_id", -1);
			if(searchAdapter != null && uniqueId != -1){
				SearchListAppBean bean = searchAdapter.findAppByUniqueId(uniqueId);
				if(bean != null){
					boolean fromDeskRec = bean.useSmRec == 1 ? true : false;
					if(fromDeskRec){
						String packageName = bundle.getString("packageName");
						int resId = bean.resId;
						String resName = bean.resName;
						if (packageName != null){
							EventLog log = new EventLog();
							log.action = "rec_down_success";
							log.module = "rec_down";
							log.page = "search_result_rec";
							// Uses searchResourceType, not the bean's own type: 0 logs soft, 1 or
							// 8 logs game, and others leave resType unset.
							switch (searchResourceType) {
								case 0:
									log.resType = "soft";
									break;
								case 1:
								case 8:
									log.resType = "game";
									break;
							}
							log.resId = String.valueOf(resId);
							log.resName = resName;
							AppStatisticsManager.write(log);

							LoadingInfo loadingInfo = new LoadingInfo(String.valueOf(getCurrPageName()), String.valueOf(getCurrModuleName()));
	 				        loadingInfo.commandId = 67;
	 				        loadingInfo.loadingType = 2;
	 				        loadingInfo.addArg("keyword", packageName);
	 				        loadingInfo.addArg("count", 30);
	 				        loadingInfo.addArg("resourceId", resId);
	 				        loadingInfo.attachedObj = uniqueId;
	 				        RequestManager.getInstance().sendRequest(loadingInfo, this);
						}
					}
				}
			}
		}
	}
    /**
     * A refresh of the search group is applied like a first load, so counters restart and folding
     * begins again from the first item.
     */
    @Override
    protected void onRefreshLoadingSuccess(LoadingInfo loadingInfo, HttpResultData data) {
        int type = loadingInfo.commandId;
        switch (type) {
            case 151:
                applySearchResult(data);
            default:
                break;
        }
        super.onRefreshLoadingSuccess(loadingInfo, data);
    }
    /**
     * Later pages of the search group are only folded, so displayedCount keeps counting from
     * earlier pages and the strip and ad limits stay as they were.
     */
    @Override
    protected void onNextLoadingSuccess(LoadingInfo loadingInfo, HttpResultData adapter) {
        int requestType = loadingInfo.commandId;
        switch (requestType) {
            case 151:
                FrameInfo info = getFrameInfo(0);
                ListData listData = (ListData)adapter;
                foldResults(listData.listData);
                break;
            default:
                break;
        }
        super.onNextLoadingSuccess(loadingInfo, adapter);
    }
    @Override
    protected void onNextLoadingFailure(LoadingInfo loadingInfo, HttpErrorData httpErrorData) {
        super.onNextLoadingFailure(loadingInfo, httpErrorData);
    }

	/**
	 * While suggestions show, the typed text counts as the keyword; otherwise the last searched
	 * keyword is returned.
	 */
	@Override
	public CharSequence getSearchKeyword(){
		if (searchController.isSuggestionVisible())
		{
			return searchController.searchEditText.getText().toString();
		}
		return keyword;
	}

	public boolean showItemWandouGuess(){
		return true;
	}

	@Override
	public CharSequence getCurrModuleName()
	{
		return "search";
	}

	/**
	 * After the base fills the log, a SearchListAppBean with parentTag 1 sets toprec, 2 sets the
	 * trigger app id when it is not -1, and 24 changes the module to down_wdc.
	 */
	@Override
	public void getStateViewLog(ClickLog log, BaseBean bean){
		super.getStateViewLog(log, bean);
		if( bean instanceof  SearchListAppBean){
			SearchListAppBean searchListAppBean = (SearchListAppBean) bean;
			switch (searchListAppBean.parentTag){
				case 1:
					log.position = "toprec";
					break;
				case 2:
					if(searchListAppBean.triggerAppId != -1){
						log.position = String.valueOf(searchListAppBean.triggerAppId);
					}
					break;
				case 24:
					log.module = "down_wdc";
					break;
				default:
					break;
			}
		}
	}

	/**
	 * SearchController callback; the search runs only while the frame state is valid.
	 */
	@Override
	public void onSearch(String keyword) {
		if (!checkFrameStateInValid()) {
			doSearch();
		}
	}
}
