/*
 * Shows a pager of discover tabs, one list frame per tab, with tabs listed by DiscoverTabManager.
 * Tabs whose tabData.type is 1 are the only pages that load, refresh and can be selected; each
 * request uses command 240 with the tab's resId. List scrolling drives a collapsing header in
 * PPMainActivity through the static headerOffset and maxHeaderOffset, and syncFrameScroll keeps
 * the other frames' lists past the header once it is collapsed. A delayed task, queued by
 * scheduleAutoRefresh, plays the first visible video below the top bar; hiding the page, switching
 * tabs or pulling to refresh cancels it. Clicks go through processClick and checkPlayPermission
 * before a video plays or a topic detail opens.
 */
package com.pp.assistant.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lib.common.bean.BaseBean;
import com.lib.common.tool.CollectionUtils;
import com.lib.common.tool.DisplayUtil;
import com.lib.common.tool.NetworkUtil;
import com.lib.common.tool.ToastUtil;
import com.lib.http.LoadingInfo;
import com.lib.http.data.HttpErrorData;
import com.lib.http.data.HttpResultData;
import com.lib.d.stat.WaEvents;
import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.ClickLog;
import com.lib.statistics.bean.EventLog;
import com.lib.statistics.bean.PageViewLog;
import com.lib.animation.ViewHelper;
import com.pp.assistant.FrameInfo;
import com.pp.assistant.PPApplication;
import com.pp.assistant.R;
import com.pp.assistant.activity.PPMainActivity;
import com.pp.assistant.adapter.InfoFlowAdapter;
import com.pp.assistant.adapter.BaseItemAdapter;
import com.pp.assistant.bean.resource.ad.PPRangAdBean;
import com.pp.assistant.bean.resource.infoflow.PPInfoFlowBean;
import com.pp.assistant.config.DialogHelper;
import com.pp.assistant.config.PlayPermissionCallback;
import com.pp.assistant.data.ListData;
import com.pp.assistant.fragment.base.GuideTabPagerFragment;
import com.pp.assistant.fragment.base.PPWebView;
import com.pp.assistant.listener.TabChangeListener;
import com.pp.assistant.manager.DiscoverTabManager;
import com.pp.assistant.manager.FragmentLifecycleManager;
import com.pp.assistant.exitwindow.PreloadManager;
import com.pp.assistant.share.ShareHelper;
import com.pp.assistant.video.PlayStatsReporter;
import com.pp.assistant.video.SourceStatistics;
import com.pp.assistant.video.VideoShareStatistics;
import com.pp.assistant.video.binder.InfoFlowVideoBinder;
import com.pp.assistant.video.helper.LikeEventHelper;
import com.pp.assistant.video.helper.StatUtil;
import com.pp.assistant.video.processor.InfoFlowUriProcessor;
import com.pp.assistant.view.base.ListViewDelegate;
import com.pp.assistant.view.listview.PPListView;
import com.pp.assistant.view.listview.footer.ListFooter;
import com.pp.assistant.view.loading.LoadingView;
import com.pp.assistant.view.tabcontainer.TabStrip;
import com.wa.base.wa.WaLogEntry;
import com.wa.base.wa.WaLogger;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import pp.lib.videobox.VideoBoxHelper;
import pp.lib.videobox.core.UriProcessor;
import pp.lib.videobox.core.VideoBox;

public final class InfoFlowTabFragment extends GuideTabPagerFragment
implements AbsListView.OnScrollListener , PPListView.RefreshCancelListener {

	/**
	 * Pixels the header has moved so far. Being static, it is shared by every instance.
	 * updateHeaderOffset clamps it to 0..maxHeaderOffset, and onFrameShow snaps it to either end.
	 */
	private static float headerOffset = 0;
	/**
	 * Copied from PPMainActivity.maxScrollOffset in initViews and again on every onFrameShow. It
	 * is the full travel of the header.
	 */
	private static float maxHeaderOffset = 0;
	/**
	 * Last pager scroll state seen by onPageScrollStateChanged. The list callback
	 * onScrollStateChanged has a parameter with the same name that hides this field.
	 */
	int scrollState;

	/**
	 * Set by a tab item click and cleared when the user starts dragging the pager (state 1).
	 * switchTabPosition reads it so that only real tab clicks are logged.
	 */
	private volatile boolean tabClicked;

	@Override
	protected TabStrip createTabContainer(ViewGroup parent) {
		// The strip is built from the same tab names as the pages, with the height taken from
		// size_45.
		return new DiscoverTabManager(this, parent, this.getPageNames(), sResource.getDimensionPixelSize(R.dimen.size_45));
	}

	@Override
	protected int getFragmentLayoutId() {
		return R.layout.pp_frag_video_tab_layout;
	}

	@Override
	protected ViewGroup inflateFrameLayout(ViewGroup parent, LayoutInflater inflater) {
		ViewGroup view = (ViewGroup)inflater.inflate(R.layout.pp_video_frag_listview_holder, parent, false);
		return view;
	}

	protected boolean isTabEnabled(int index) {
		return true;
	}


	protected String getErrorMessage(HttpErrorData errorData) {
		return getResources().getString(R.string.nodate_msg);
	}

	@Override
	protected List<String> getPageNames() {
		// A new list is built, so callers may change it without touching the manager's list.
		return new ArrayList(DiscoverTabManager.getTabNames());
	}

	@Override
	protected String getPageTag(int frameIndex) {
		// Besides returning the tag, this marks it as the current frame trace, so merely asking
		// for a tag has that side effect.
		String newsFeedPage = buildNewsfeedPage(frameIndex);
		markNewFrameTrac(newsFeedPage);
		return newsFeedPage;
	}

	@Override
	protected boolean isPageSelectable(int index) {
		// Only video tabs (tabData.type == 1) can be selected, and isFrameRefreshable below uses
		// the same test.
		return isVideoTab(index);
	}

	protected boolean isFrameRefreshable(int index) {
		return isVideoTab(index);
	}

	@Override
	public void onPageSelected(int positon) {
		super.onPageSelected(positon);
		// Any guide tip left on screen is hidden whenever another page becomes current.
		this.hideTipView();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		((DiscoverTabManager) tabContainer).scrollIndicator(position, positionOffset);
	}

	@Override
	public View createView(ViewGroup container, int position) {
		// Creating a page can happen while the header is already collapsed. Every attached frame's
		// list is therefore re-synced, so the new page does not open with a gap where the header
		// was.
		View frameView = super.createView(container, position);
		for (int i = 0; i < mFrameViews.size(); i++) {
			View view = (View) mFrameViews.get(i);
			if (view != null && view.getParent() != null) {
				syncFrameScroll((PPListView) getFrameListView(i));
			}
		}
		return frameView;
	}

	@Override
	protected int getOffscreenLimit() {
		// With more than three tabs, every page stays alive: 5 tabs gives a limit of 4, which
		// covers all the other pages. With three or fewer tabs, or no tab list, the base default
		// applies.
		if(DiscoverTabManager.getTabs() != null) {
			int tabSize = DiscoverTabManager.getTabs().size();
			if(tabSize > 3) {
				return tabSize - 1;
			}
		}
		return super.getOffscreenLimit();
	}

	/**
	 * Only returns the tab bean at index from DiscoverTabManager. switchTabPosition uses it to get
	 * the tab name for its click log.
	 */
	static PPRangAdBean scrollTabTo(int index) {
		return DiscoverTabManager.getTabAd(index);
	}

	/**
	 * For a tab with resId 12 and resName "news", the result is "newsfeed_12_news". It serves as
	 * page tag, page title and stat page name.
	 */
	public static String buildNewsfeedPage(int frameIndex) {
		PPRangAdBean tab = DiscoverTabManager.getTabAd(frameIndex);
		return new StringBuilder("newsfeed_").append(String.valueOf(tab.resId)).append("_").append(tab.resName)
				.toString();
	}

	@Override
	public void initPageInfo(FrameInfo frameInfo) {
		// Only a frame not yet loaded is reset to load state 1 and page 0. A loaded frame keeps
		// its paging.
		if (!frameInfo.isLoaded()) {
			frameInfo.setLoadState(1);
			frameInfo.setPageIndex(0);
		}
	}

	@Override
	protected void onFirstLoadingSuccess(LoadingInfo info, HttpResultData resultData) {
		// Results that arrive after the frame state turned invalid are dropped. Otherwise
		// separator rows (types 11 and 12) are stripped before the base class shows the data.
		if (this.checkFrameStateInValid()) {
			return;
		} else {
			removeSeparatorItems(resultData);
			super.onFirstLoadingSuccess(info, resultData);
		}
	}

	@Override
	protected void onFirstLoadingFailure(LoadingInfo info, HttpErrorData errorData) {
		// Only a corePv "load" event is logged, with page e_tab_p, psr 0 and the error code. super
		// is not called here.
		int errorCode = errorData.errorCode;
		WaLogEntry entry = WaEvents.createActionEvent("pageView", "load");
		entry.put("ps","e_tab_p").put("psr", "0").put("ec",String.valueOf(errorCode));
		WaLogger.log("corePv", entry);
	}

	/**
	 * Maps the launch source code to SourceStatistics.source, which getPVLog attaches to every
	 * page view. 4 becomes from_float, 5 becomes from_exit_win and 2 becomes from_notice. Any
	 * other value, including the default 1 from onArgumentsSeted, becomes from_tab.
	 */
	public static void setInfoFlowSource(int startSource) {
		switch (startSource) {
			case 4:
				SourceStatistics.source = "from_float";
				break;
			case 5:
				SourceStatistics.source = "from_exit_win";
				break;
			case 2:
				SourceStatistics.source = "from_notice";
				break;
			default:
				SourceStatistics.source = "from_tab";
				break;
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Before the fragment is attached, mActivity is null and nothing happens. When hidden,
		// pending autoplay is cancelled and any playing video stops. When shown, autoplay is
		// queued again.
		if (mActivity != null) {
			if (!isVisibleToUser) {
				PPApplication.removeCallbacks(this.autoRefreshTask);
				if (videoPlayer != null) {
					videoPlayer.stop();
				}
			} else {
				this.scheduleAutoRefresh();
			}
			this.hideTipView();
		}
	}

	@Override
	protected PageViewLog getPVLog(String frameTag, CharSequence modeName) {
		// The page view log uses the frame tag as page and the launch source stored by
		// setInfoFlowSource.
		PageViewLog pvInfo = new PageViewLog();
		pvInfo.page = frameTag;
		pvInfo.module = modeName.toString();
		pvInfo.source = SourceStatistics.source;
		return pvInfo;
	}

	@Override
	public CharSequence getPageTitleText() {
		return buildNewsfeedPage(getCurrFrameIndex());
	}

	@Override
	public CharSequence getCurrModuleName() {
		return "explore";
	}

	@Override
	public String getNavFrameTrac(BaseBean bean) {
		return "e_tab_p";
	}

	@Override
	protected void prepareRefreshRequest(int frameIndex, LoadingInfo info) {
		// Pull-to-refresh sends the same command and tabId as loadPageData, so a refresh returns
		// the tab's first page again.
		info.commandId = 240;
		info.addArg("tabId", Integer.valueOf(DiscoverTabManager.getTabAd(frameIndex).resId));
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		super.onPageScrollStateChanged(state);
		// Idle (0) queues autoplay once the pager settles. Dragging (1) clears tabClicked, so a
		// swipe that changes page is not logged as a tab click.
		switch (state) {
			case 0:
				scheduleAutoRefresh();
				break;
			case 1:
				tabClicked = false;
				break;
			default: break;
		}
		scrollState = state;
	}

	@Override
	protected int getFirstShowFrameIndex() {
		if (getArguments() != null) {
			// Bundle.getInt yields 0 when the key is missing. findTabIndexByResId maps 0 to -1,
			// which falls through to the base default.
			int tabId = this.getArguments().getInt("key_video_tab_id");
			int tabIndex = findTabIndexByResId(tabId);
			if (tabIndex != -1) {
				return tabIndex;
			}
		}
		return super.getFirstShowFrameIndex();
	}

	public void setCurrFrameByTabId(int defIndex, int tabId) {
		int index = InfoFlowTabFragment.findTabIndexByResId(tabId);
		// If tabId matches no tab, the caller's defIndex is used unchanged.
		if (index != -1) {
			defIndex = index;
		}
		super.setCurrFrame(defIndex, false);
	}

    @Deprecated
	protected void fillTabRequest(int i, LoadingInfo loadingInfo) {
		// Builds the same request as loadPageData without its preload and cache settings, and also
		// records the refresh time.
		PPRangAdBean tab = DiscoverTabManager.getTabAd(i);
		loadingInfo.commandId = 240;
		loadingInfo.addArg("tabId", Integer.valueOf(tab.resId));
        recordRefreshTime(i);
	}

	@Override
	protected void loadPageData(int frameIndex, LoadingInfo loadingInfo) {
		// Only video tabs get a request; other tabs leave loadingInfo untouched. Preload is off
		// and cacheExpires is -1. The refresh time is stamped here, so onFrameShow's two-hour
		// check counts from this request.
		if (isVideoTab(frameIndex)) {
			PPRangAdBean tab = DiscoverTabManager.getTabAd(frameIndex);
			loadingInfo.commandId = 240;
			loadingInfo.addArg("tabId", Integer.valueOf(tab.resId));
			loadingInfo.isSupportPreLoad = false;
			loadingInfo.cacheExpires = -1l;
			recordRefreshTime(frameIndex);
		}
	}

	private static boolean isVideoTab(int frameIndex) {
		// A tab is a video tab when its tabData.type is 1. This test gates selection, refresh,
		// loading and the auto-update in onFrameShow.
		return DiscoverTabManager.getTabAd(frameIndex).tabData.type == 1;
	}

    /**
     * Frame index mapped to the epoch milliseconds of the last load or auto-update. onFrameShow
     * treats a missing entry as time 0.
     */
    HashMap<Integer, Long> lastRefreshTimes = new HashMap<Integer, Long>();

    private void recordRefreshTime(int frameIndex) {
        lastRefreshTimes.put(frameIndex, System.currentTimeMillis());
    }

	private static int findTabIndexByResId(int tabResId) {
		// 0 means no tab was asked for and returns -1 at once. Otherwise the first tab with a
		// matching resId wins, and -1 comes back when none matches or the list is empty.
		if(tabResId != 0) {
			List<PPRangAdBean> tabs = DiscoverTabManager.getTabs();
			if(!CollectionUtils.isEmpty(tabs)) {
				for(int i = 0; i < tabs.size(); i++) {
					PPRangAdBean tabAd = tabs.get(i);
					if(tabAd.resId == tabResId) {
						return i;
					}
				}
			}
		}
		return -1;
	}

	@Override
	protected BaseItemAdapter createPageAdapter(FrameInfo frameInfo) {
		// The adapter gets adapterClickTask, which hides the guide tip.
		InfoFlowAdapter adapter = new InfoFlowAdapter(this, frameInfo, adapterClickTask);
		return adapter;
	}

	@Override
	protected void initViews(ViewGroup parent) {
		// the first page loads as the pager is set up, and its loading view is placed under topBar
		this.topBar = (RelativeLayout)parent.findViewById(R.id.top_bar);
		super.initViews(parent);
		videoPlayer = VideoBoxHelper.create(getActivity());
		// Registered here and removed again in onDestroyView.
		FragmentLifecycleManager.getInstance().register(this.tabChangeListener);
		PreloadManager.start();
		maxHeaderOffset = PPMainActivity.maxScrollOffset;
		// On a first build, the top bar leaves the fragment layout and fills the activity's
		// fragmentHolder, which is cleared first. A rebuilt fragment leaves the bar where it is.
		if (topBar.getParent() != null && !this.isRebuild()) {
			((ViewGroup)topBar.getParent()).removeView(topBar);
			ViewGroup holder = ((PPMainActivity)getActivity()).fragmentHolder;
			holder.removeAllViews();
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			holder.addView(topBar, params);
		}
		sResource.getDimension(R.dimen.pp_height_tab_strip);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Undoes initViews' registration. Each frame adapter's like data is also unregistered, so
		// LikeEventHelper holds no data from destroyed lists.
		FragmentLifecycleManager lifecycleManager = FragmentLifecycleManager.getInstance();
		TabChangeListener listener = this.tabChangeListener;
		lifecycleManager.listeners.remove(listener);
		int frameCount = getFrameCount();
		for (int i = 0; i < frameCount; i++) {
			ListViewDelegate frameView = getFrameListView(i);
			if (frameView != null) {
				InfoFlowAdapter adapter = (InfoFlowAdapter) frameView.getPPBaseAdapter();
				if (adapter != null) {
					LikeEventHelper.getInstance().unregister(adapter.likeData);
				}
			}
		}
	}

	protected void hideTipView() {
		// guideView may be null when no guide was created.
		if(guideView != null) {
			guideView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The player paused with the fragment resumes, and autoplay is queued again.
		if(videoPlayer != null) {
			videoPlayer.resume();
		}
        scheduleAutoRefresh();
	}

    @Override
    public void onStart() {
        super.onStart();
        // The receiver is registered in onStart and unregistered in onStop, so welcome events are
        // only seen while the fragment is started.
        LocalBroadcastManager.getInstance(PPApplication.getAppContext()).registerReceiver(this.welcomeReceiver, new IntentFilter("on_welcome_fragment_dismiss"));
    }

    private void scheduleAutoRefresh() {
		// While the main activity shows its splash, any pending run is only cancelled. Otherwise a
		// pending run is removed before reposting, so repeated calls leave one run queued, 1000 ms
		// out. A null activity also takes the posting branch.
		PPMainActivity mainActivity = (PPMainActivity)getCurrActivity();
        if(mainActivity != null && PPMainActivity.isSplashShown()) {
            PPApplication.removeCallbacks(autoRefreshTask);
        } else {
            PPApplication.removeCallbacks(autoRefreshTask);
            PPApplication.runOnUiThreadDelayed(autoRefreshTask, 1000L);
        }
    }

    private BroadcastReceiver welcomeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Marks that the welcome screen has gone. switchTabPosition then reschedules autoplay
            // when the user leaves frame 0.
            needsRefresh = true;
            scheduleAutoRefresh();
        }
    };

	@Override
	protected ViewGroup initFrameView(ViewGroup parent, int i, LayoutInflater layoutInflater) {
		ViewGroup fragmentLayout = inflateFrameLayout(parent, layoutInflater);
		final PPListView listView = (PPListView) fragmentLayout.findViewById(R.id.pp_list_view);
		listView.setRefreshCancelListener(this);
		// Only the first frame's list waits 1800 ms before its refresh header returns, and only it
		// delays that return. The other frames return at once.
		if (i == 0) {
			listView.setDefaultRefreshDelayTime(1800);
			listView.setNeedDelayRefreshBack(true);
		} else {
			listView.setDefaultRefreshDelayTime(0);
			listView.setNeedDelayRefreshBack(false);
		}
		listView.setOnScrollListener(this);
		// The list keeps a tag pointing at the activity's fragment holder, where initViews moved
		// the top bar.
		listView.setTag(R.id.fragment_holder, ((PPMainActivity)getActivity()).fragmentHolder);
		PPRangAdBean tabAd = DiscoverTabManager.getTabAd(i);
		// Tabs with subType 1 are synced with the header after their first layout pass. The list
		// has no scroll position to compare before that.
		boolean needTopPadding = tabAd.tabData != null && tabAd.tabData.subType == 1;
		if (needTopPadding) {
			listView.post(new Runnable() {
				@Override
				public void run() {
					syncFrameScroll(listView);
				}
			});
		}
		return fragmentLayout;
	}

    private void reportClick(String extra) {
        // One click log with the current module and page, and the given target as clickTarget.
        ClickLog clickLog = new ClickLog();
        clickLog.module = getCurrModuleName().toString();
        clickLog.page = getCurrPageName().toString();
        clickLog.clickTarget = extra;
        AppStatisticsManager.write(clickLog);
    }

	protected int getFooterHeight() {
		return 0;
	}

	protected int getHeaderHeight() {
		return 0;
	}

	/**
	 * Set by the welcome broadcast. switchTabPosition reads it to decide whether leaving frame 0
	 * reschedules autoplay.
	 */
	private boolean needsRefresh;

	@Override
	protected void switchTabPosition(final int newIndex, final int prevIndex) {
		super.switchTabPosition(newIndex, prevIndex);
		// Leaving frame 0 after the welcome broadcast queues autoplay. Any other switch cancels it
		// and stops the player.
		if (prevIndex == 0 && needsRefresh) {
            scheduleAutoRefresh();
        } else {
            PPApplication.removeCallbacks(autoRefreshTask);
            if(videoPlayer != null) {
                videoPlayer.stop();
            }
		}

		// tabClicked is copied now, because a pager drag may clear it before the posted runnable
		// runs. The click is logged only when the index changed and the tab exists.
		final boolean clicked = tabClicked;
		PPApplication.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				PPRangAdBean tab = scrollTabTo(newIndex);
				if (clicked && newIndex != prevIndex && tab != null) {
					reportClick(tab.resName);
				}
			}
		});
	}

	protected String getTitleName() {
		return null;
	}
	
	@Override
	protected void onRefreshLoadingFailure(LoadingInfo info, HttpErrorData errorData) {
		// A failed pull-down is counted, a network toast is shown, and autoplay is queued again.
		super.onRefreshLoadingFailure(info, errorData);
		SourceStatistics.reportPullDown("pull_down_empty", getCurrPageName().toString());
		showErrorToast();
		scheduleAutoRefresh();
	}

    @Override
	protected void onRefreshLoadingSuccess(LoadingInfo info, HttpResultData resultData) {
		SourceStatistics.reportPullDown("pull_down_data", getCurrPageName().toString());
		removeSeparatorItems(resultData);
		// Besides dropping types 11 and 12, this path adds its own separator. The comment below
		// describes how the previous one is managed.
		ListData data = (ListData) resultData;
		ListViewDelegate frameView = getFrameListView(info.getFrameIndex());
		InfoFlowAdapter adapter = (InfoFlowAdapter) frameView.getPPBaseAdapter();
		List listData = data.listData;
		BaseBean separatorBean = new BaseBean();
		separatorBean.listItemType = 1;
		// A separator bean (listItemType 1) is appended after the freshly loaded items. The one
		// added by the previous refresh is removed from the adapter first, so only the newest
		// separator stays. Each frame keeps its own index, none at first, and an index of 0 is
		// never removed. An index beyond the adapter's current size is skipped.
		listData.add(separatorBean);
		Integer lastIndex = lastInsertedIndexes.get(info.getFrameIndex());
		if (lastIndex != null && lastIndex.intValue() > 0) {
			if (lastIndex.intValue() < adapter.getItems().size()) {
				adapter.getItems().remove(lastIndex.intValue());
			}
		}
		// The stored index is the separator's position in this response. With 8 items plus the
		// separator, it is 8.
		lastInsertedIndexes.put(info.getFrameIndex(), listData.size() - 1);
		// The data goes in as a refresh, together with the response's offsets and last-page flag.
		adapter.addRefreshData(listData, data.mListOffsets, data.isLast);
		// The appended separator is not counted: 11 rows, one of them the separator, gives 10.
		int newCount = data.listData.size() - 1;
		getCurrContext().getString(R.string.pp_tip_tab_update_secsee, newCount);
		frameView.hideFooter();
        // The footer is hidden and autoplay is queued again after new data arrives.
        scheduleAutoRefresh();
	}

	/**
	 * Removes rows of listItemType 11 and 12 from the response list in place. An Iterator is used
	 * because removing inside a for-each loop would throw ConcurrentModificationException. Every
	 * load path calls this before handing data on.
	 */
	private static void removeSeparatorItems(HttpResultData resultData) {
		ListData data = (ListData) resultData;
		Iterator iterator = data.listData.iterator();
		while (iterator.hasNext()) {
			BaseBean baseBean = (BaseBean) iterator.next();
			switch (baseBean.listItemType) {
				case 11:
				case 12:
					iterator.remove();
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Frame index mapped to the index of the separator added by that frame's last refresh.
	 * onRefreshLoadingSuccess reads and replaces it.
	 */
	private HashMap<Integer, Integer> lastInsertedIndexes = new HashMap<Integer, Integer>();

	@Override
	public void onRefreshStart(final ListViewDelegate frameView) {
		reportClick("pull_down");
		// Only the first frame really refreshes: autoplay is cancelled and the player stops before
		// the base class starts loading. Other frames only log pull_down_nodata and hide the
		// footer, and no request is sent.
		if (getCurrFrameIndex() == 0) {
			PPApplication.removeCallbacks(autoRefreshTask);
			videoPlayer.stop();
			super.onRefreshStart(frameView);
		} else {
			SourceStatistics.reportPullDown("pull_down_nodata", getCurrPageName().toString());
			PPApplication.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					frameView.hideFooter();
				}
			});
		}
	}
	
	@Override
	public void onLoadMore(ListViewDelegate frameView) {
		super.onLoadMore(frameView);
		// After the base starts loading the next page, a pull_up click and stat are recorded.
		reportClick("pull_up");
		SourceStatistics.reportPullUp("pull_up_data", getCurrPageName().toString());
	}
	
	@Override
	protected void onFrameDataFailed(LoadingInfo loadingInfo, HttpErrorData httpErrorData) {
		super.onFrameDataFailed(loadingInfo, httpErrorData);
	}
	
    @Override
    protected void onFrameDataLoaded(LoadingInfo info, HttpResultData resultData) {
        // New rows slide down from 10 dp above over 500 ms while fading in over 1000 ms, with a 50
        // ms start offset and deceleration. Each row starts 10% of the animation's duration after
        // the previous one. The animation is set before the base adds the data, so the new rows
        // use it.
        AnimationSet animationSet = new AnimationSet(true);
		Animation translate = new TranslateAnimation(0f, 0f, -DisplayUtil.dpToPx(10.0), 0f);
        translate.setDuration(500);
        Animation alpha = new AlphaAnimation(0.0f, 1.0f);
		alpha.setDuration(1000);
		animationSet.addAnimation(translate);
		animationSet.addAnimation(alpha);
		animationSet.setStartOffset(50);
		animationSet.setInterpolator(new DecelerateInterpolator());
        LayoutAnimationController lac = new LayoutAnimationController(animationSet, 0.1f);
        lac.setOrder(LayoutAnimationController.ORDER_NORMAL);
        ((ListView)this.getCurrListView()).setLayoutAnimation(lac);
        removeSeparatorItems(resultData);
        super.onFrameDataLoaded(info, resultData);
    }


	@Override
	protected void onNextLoadingFailure(LoadingInfo loadingInfo, HttpErrorData httpErrorData) {
		// A next-page failure shows the network toast after the base handling.
		super.onNextLoadingFailure(loadingInfo, httpErrorData);
		showErrorToast();
	}

	private void showErrorToast() {
		Toast.makeText(getActivity(), R.string.network_error_toast, Toast.LENGTH_LONG).show();
	}

	@Override
	public void onLoadMoreEmpty(ListViewDelegate frameView) {
		// Empty load-more results are counted under the current page's newsfeed name, and the
		// footer hint changes when a footer exists.
		super.onLoadMoreEmpty(frameView);
		String newsFeedPage = InfoFlowTabFragment.buildNewsfeedPage(getCurrPageIndex());
		StatUtil.reportEmtpyDataOrError("pull_up_empty", newsFeedPage);
		SourceStatistics.reportPullUp("pull_up_empty", newsFeedPage);
		ListViewDelegate listView = getCurrListView();
		ListFooter listFooter = listView.getListFooter();
        if (listFooter != null)
            listFooter.setHint(getString(R.string.pp_tip_tab_loadmore_fail));
	}

	@Override
	protected void onNextLoadingSuccess(LoadingInfo loadingInfo, HttpResultData httpResultData) {
		// Same guard and separator stripping as onFirstLoadingSuccess.
		if (this.checkFrameStateInValid()) {
			return;
		} else {
			removeSeparatorItems(httpResultData);
			super.onNextLoadingSuccess(loadingInfo, httpResultData);
		}
	}

	@Override
	public void reloadFrame(int frameIndex) {
		View view = getContentView(frameIndex);
		// A frame whose content is a web view reloads its page. Other frames go through the base
		// reload.
		if (view instanceof PPWebView) {
			((PPWebView) view).reload();
		} else {
			super.reloadFrame(frameIndex);
		}
	}

	@Override
	protected void hideContentView(int frameIndex) {
		super.hideContentView(frameIndex);
	}

	/**
	 * Walks the visible rows top to bottom and returns the first row holding a PPInfoFlowBean
	 * whose video_title lies below the bottom of the top bar. With the bar at y 0 and height 100,
	 * a title at y 80 is skipped and one at y 300 is returned. A bean row with no video_title
	 * stops the search with null. If no title qualifies, the last visible row is returned when it
	 * holds a bean.
	 */
	protected View findVisibleVideoView() {
		ListView listView = (ListView) this.getCurrListView();
		int startIndex = listView.getFirstVisiblePosition();
		int endIndex = startIndex + listView.getChildCount();
		int[] locationOnScreen = new int[2];
		listView.getLocationOnScreen(locationOnScreen);
		for (int index = startIndex; index < endIndex; ++index) {
			View firstVisibleChild = listView.getChildAt(index - startIndex);
			int realIndex = index;
			PPInfoFlowBean bean = null;
			ListView listView2 = (ListView) this.getCurrListView();
			if (listView2 != null && listView2.getAdapter().getCount() > realIndex && listView2.getItemAtPosition(realIndex) instanceof PPInfoFlowBean) {
				bean = (PPInfoFlowBean) listView2.getItemAtPosition(realIndex);
			}
			if (bean != null) {
				View titleTextView = firstVisibleChild.findViewById(R.id.video_title);
				if (titleTextView == null) {
					return null;
				}
				int[] titleTextViewLocationOnScreen = new int[2];
				titleTextView.getLocationOnScreen(titleTextViewLocationOnScreen);
				listView.getPaddingTop();
				int[] topBarLocationOnScreen = new int[2];
				this.topBar.getLocationOnScreen(topBarLocationOnScreen);
				// the first item whose title is below the top bar
				if(topBarLocationOnScreen[1] + topBar.getHeight() < titleTextViewLocationOnScreen[1]) {
					return firstVisibleChild;
				}
			}
			if (index == endIndex - 1 && bean != null) {
				return firstVisibleChild;
			}
		}
		return null;
	}

	@Override
	public void onStop() {
		// Pairs with the registration in onStart.
		super.onStop();
        LocalBroadcastManager.getInstance(PPApplication.getAppContext()).unregisterReceiver(this.welcomeReceiver);
    }

	/**
	 * True during touch scrolling or flinging. onScroll moves the header only then.
	 */
	private boolean isScrolling;

    /**
     * The pull_up_nodata click and stat are sent on the first touch scroll of this instance, then
     * never again.
     */
    private boolean shouldReportNoData = true;
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Scroll callbacks outside a user scroll, such as layout changes, do not move the header.
		if (isScrolling) {
			updateHeaderOffset(view);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
			case SCROLL_STATE_IDLE:
				isScrolling = false;
				// Once the user has scrolled past the list headers, the visible guide is hidden
				// and the activity's canScroll is turned off.
				if(guideView != null && guideView.getVisibility() == View.VISIBLE &&
						getCurrListView().getFirstVisiblePosition() >= getCurrListView().getHeaderViewsCount()){
					guideView.setVisibility(View.GONE);
					if (getActivity() != null) {
						((PPMainActivity)getActivity()).canScroll = false;
					}
				}
				break;
			case SCROLL_STATE_TOUCH_SCROLL:
				isScrolling = true;
                if (shouldReportNoData) {
                    reportClick("pull_up_nodata");
                    SourceStatistics.reportPullUp("pull_up_nodata", getCurrPageName().toString());
                    shouldReportNoData = false;
                }
				break;
			case SCROLL_STATE_FLING:
				isScrolling = true;
				break;
			default:
				break;
		}
		PPMainActivity mainActivity = (PPMainActivity) getActivity();
		// At idle, touch input is enabled again only when the header sits at either end, and the
		// search tint is reset. While moving, the search hint is refreshed.
		if (scrollState == SCROLL_STATE_IDLE) {
			float headerOffset = this.headerOffset;
			float maxOffset = maxHeaderOffset - this.headerOffset;
			if ((headerOffset == 0 || maxOffset == 0) && mainActivity != null) {
				mainActivity.setTouchEnabled(true);
			}
			if (mainActivity != null) {
				mainActivity.resetSearchTint();
			}
		} else {
			mainActivity.refreshSearchHint();
		}
		// Only the current frame's list can snap the header. hashCode is compared against the
		// current list.
		if (view != null &&  getCurrListView() != null && view.hashCode() == getCurrListView().hashCode()) {
			switch (scrollState) {
				case SCROLL_STATE_IDLE: {
					updateHeaderOffset(view);
					float headerOffset = this.headerOffset;
					float maxOffset = maxHeaderOffset - this.headerOffset;
					// A header stopped part-way snaps to the nearer end. With max 200 and offset
					// 60, the rest is 140, so it goes to 0: scroll by -60, percent 0.3, duration
					// 600 × 0.3 = 180 ms. With offset 150, the rest is 50, so it goes to 200:
					// scroll by +50 over 150 ms.
					if (headerOffset != 0 && maxOffset != 0) {
						final float currentOffset = this.headerOffset;
						final float destOffset = Math.abs(headerOffset) <= Math.abs(maxOffset) ? 0 : maxHeaderOffset;
						float delta = Math.abs(destOffset - currentOffset);
						final float percent = delta / maxHeaderOffset;
						final float FLING_SPEED_MAX = 600f;
						float velocityY = ((PPListView) getCurrListView()).getVelocityY();
						float velocity = Math.abs(DisplayUtil.pxToDp((int)velocityY));
						final PPMainActivity activity = (PPMainActivity)getActivity();
						// Created once and reused. It keeps the activity seen on first creation
						// and re-enables touch after the snap.
						if (smoothScrollTask == null) {
							smoothScrollTask = new Runnable() {
								@Override
								public void run() {
									activity.setTouchEnabled(true);
								}
							};
						}
						PPApplication.removeCallbacks(smoothScrollTask);
						// Touch stays off for the snap's duration. Any earlier pending re-enable
						// is removed first, so only the latest snap ends it.
						activity.setTouchEnabled(false);
						// Below 600 dp per second the scroll is posted so it runs after the
						// current event. At higher speeds it starts at once.
						if (velocity < FLING_SPEED_MAX) {
							PPApplication.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									getCurrListView().smoothScrollBy((int) (destOffset - currentOffset), (int) (FLING_SPEED_MAX * percent));
								}
							});
						} else {
							getCurrListView().smoothScrollBy((int)(destOffset - currentOffset), (int) (FLING_SPEED_MAX * percent));
						}
						PPApplication.runOnUiThreadDelayed(smoothScrollTask, (int)(FLING_SPEED_MAX * percent));
					}
					break;
				}
				case SCROLL_STATE_TOUCH_SCROLL:
					// A new touch scroll sets the baseline that updateHeaderOffset measures deltas
					// from.
					lastScrollY = ((PPListView)view).getListViewScrollY();
					break;
				default:
					break;
			}
		}
	}


	/**
	 * Scroll position from the last header update. At 0, the next update only records a baseline
	 * and does not move the header.
	 */
	private float lastScrollY = 0;
	public RelativeLayout topBar;

	/**
	 * True while headerOffset sits at maxHeaderOffset, so the other frames are synced only when
	 * the header first reaches that end.
	 */
	private boolean headerFullyShown = false;

	private void updateHeaderOffset(AbsListView view) {
		if (view != null &&  getCurrListView() != null && view.hashCode() == getCurrListView().hashCode()) {
			// The list's scroll change since the last call goes to the activity and into
			// headerOffset, clamped to 0..max. With max 200, offset 190 and delta 30, it becomes
			// 220 and clamps to 200. On first reaching 200, every other attached frame is synced.
			if(lastScrollY != 0) {
				PPListView listView = (PPListView) view;
				float currScrollY = listView.getListViewScrollY();
				float delta = currScrollY - lastScrollY;
				((PPMainActivity)getActivity()).updateHeaderScroll(delta);
				if (topBar != null) {
					headerOffset += delta;
					if (headerOffset > maxHeaderOffset) {
						headerOffset = maxHeaderOffset;
					} else if(headerOffset < 0) {
						headerOffset = 0;
					}
					if (headerOffset == maxHeaderOffset) {
						if (!headerFullyShown) {
							for (int i = 0; i < mFrameViews.size(); i++) {
								View frameView = (View) mFrameViews.get(i);
								if (frameView == null || frameView.getParent() == null) continue;
								if (i == getCurrFrameIndex()) continue;
								PPListView otherListView = (PPListView) getFrameListView(i);
								syncFrameScroll(otherListView);
							}
						}
						headerFullyShown = true;
					} else {
						headerFullyShown = false;
					}
				}
			}
			// The baseline is updated even when the delta was skipped.
			lastScrollY = ((PPListView)view).getListViewScrollY();
		}

	}

	@Override
	protected void onFrameShow(int pos) {
		super.onFrameShow(pos);
		maxHeaderOffset = PPMainActivity.maxScrollOffset;
		// A video frame whose data expired reloads when its last request is over two hours old, or
		// when none was recorded, since a missing time counts as 0. The list then jumps to the top
		// and is synced with the header after layout.
		if (isVideoTab(pos)) {
			if(((FrameInfo) mFrameInfos.get(pos)).isExpired()) {
				long now = System.currentTimeMillis();
                Long lastTime = lastRefreshTimes.get(pos);
                if(now - (lastTime != null ? lastTime :  0) > TWO_HOURS) {
					refreshFrame(pos);
					recordRefreshTime(pos);

					EventLog eventLog = new EventLog();
					eventLog.module = getCurrModuleName().toString();
					eventLog.page = getCurrPageName().toString();
					eventLog.clickTarget = "auto_update";
					AppStatisticsManager.write(eventLog);
					SourceStatistics.reportAutoUpdate(getCurrPageName().toString(), "auto_update");
					final ListViewDelegate listView = getCurrListView();
					if (listView != null) {
						if(listView.getFirstVisiblePosition() != 0) {
							listView.setSelection(0);
						}
						if (listView instanceof PPListView) {
							((PPListView) listView).post(new Runnable() {
								@Override
								public void run() {
									syncFrameScroll((PPListView) listView);
								}
							});
						}
					}
                }
            }

		}
		// A tab of type 2 gets the trace e_tab_ followed by its resId, for example e_tab_7, or
		// e_tab_0 when the tab cannot be read. Every other tab gets e_tab_p.
		int tabType = 0;
		List<PPRangAdBean> tabs = DiscoverTabManager.getTabs();
		if(tabs != null && tabs.size() > pos) {
			PPRangAdBean tabAd = tabs.get(pos);
			if(tabAd != null && tabAd.tabData != null) {
				tabType = tabAd.tabData.type;
			}
		}
		String frameTrac = "e_tab_p";
		if(tabType == 2) {
			StringBuilder builder = new StringBuilder("e_tab_");
			List<PPRangAdBean> tabList = DiscoverTabManager.getTabs();
			int resId = 0;
			if(tabList != null && !tabList.isEmpty() && tabList.size() > pos) {
				PPRangAdBean tab = tabList.get(pos);
				if(tab != null) {
					resId = tab.resId;
				}
			}
			builder.append(resId);
			frameTrac = builder.toString();
		}
		markNewFrameTrac(frameTrac);

		// The newly shown list is aligned with the header state the activity keeps across pages.
		final float scrollOffset = ((PPMainActivity)getActivity()).getScrollOffset();
		final PPListView currListView = (PPListView) getCurrListView();
		if (currListView == null) {
			return;
		}
		currListView.setEnableVelocityTracker(true);
		// The baseline is taken from the shown list, so the first delta after a page switch is not
		// measured against another list.
		lastScrollY = currListView.getListViewScrollY();
		View topContentVG = currListView.findViewById(R.id.pp_top_content);
		ViewGroup.LayoutParams lp = topContentVG.getLayoutParams();
		if (!currListView.getAdapter().isEmpty()) {
			// With content and a header that has moved, a list not yet scrolled past that offset
			// is scrolled by the full maxHeaderOffset.
			if(scrollOffset > 0 && lastScrollY < scrollOffset) {
				scrollListByPixels(currListView, (int)maxHeaderOffset);
			}
		} else {
			// An empty list is hidden until its first layout, then scrolled and shown. The
			// listener removes itself, so this runs once.
			ViewHelper.setAlpha(currListView, 0);
			currListView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
				@Override
				public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
					if(scrollOffset > 0) {
						scrollListByPixels(currListView, (int)maxHeaderOffset);
					}
					// placed under the header, the list shows again
					ViewHelper.setAlpha(currListView, 1);
					currListView.removeOnLayoutChangeListener(this);
				}
			});
		}
		// headerOffset follows the activity only at the two ends. A value in between is left as it
		// was.
		if (scrollOffset == maxHeaderOffset) {
			headerOffset = maxHeaderOffset;
		} else if(scrollOffset == 0){
			headerOffset = 0;
		}
		// The same params are set again, which asks the view for a new layout pass.
		topContentVG.setLayoutParams(lp);
	}

	/**
	 * From API 19, ListView.scrollListBy is used directly. Older versions call AbsListView's
	 * private trackMotionScroll by reflection, with the distance negated and passed as both
	 * arguments. Any reflection failure is rethrown as a RuntimeException.
	 */
	public static void scrollListByPixels(PPListView listView, int totalPixels) {
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			listView.scrollListBy(totalPixels);
		} else {
			totalPixels = -totalPixels;
			final int start = totalPixels;
			final int end = totalPixels;
			try {
				Class<?> clazz = AbsListView.class;
				Method trackMotionScroll = clazz.getDeclaredMethod("trackMotionScroll", new Class[]{int.class, int.class});
				trackMotionScroll.setAccessible(true);
				trackMotionScroll.invoke(listView, start, end);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
	}

	private void syncFrameScroll(PPListView otherListView) {
		if (otherListView != null) {
			// Only when the activity reports the header fully at maxHeaderOffset, and the list is
			// scrolled less than that, is the list scrolled by the whole maxHeaderOffset. With max
			// 200 and a list at 0, it moves 200.
			float scrollOffset = ((PPMainActivity)getActivity()).getScrollOffset();
			float currentMaxHeaderOffset = maxHeaderOffset;
			if (scrollOffset == currentMaxHeaderOffset && otherListView.getListViewScrollY() < currentMaxHeaderOffset) {
				scrollListByPixels(otherListView, (int)maxHeaderOffset);
			}
		}
	}

	private static final long HOUR = 60 * 60 * 1000;
	/**
	 * 7,200,000 ms. onFrameShow compares the time since a frame's last request with this.
	 */
	private static final long TWO_HOURS = 2 * HOUR;

	protected boolean handleCustomError(int accept, int frameIndex, LoadingInfo info, HttpErrorData errorData) {
		return false;
	}

	@Override
	public boolean onRefreshCancel(Object obj) {
		return false;
	}

	protected boolean handleCustomResult(int accept, LoadingInfo info, HttpResultData resultData) {
		// Command 240 results go through onFrameDataLoaded, which adds the row animation and
		// strips the separators. The method returns false for every command.
		switch (accept) {
			case 240:
				this.onFrameDataLoaded(info, resultData);
				break;
			default:
				break;
		}
		return false;
	}

	@Override
	protected void onArgumentsSeted(Bundle bundle) {
		// With no source in the bundle, 1 is used, which maps to from_tab.
		setInfoFlowSource(bundle.getInt("key_info_flow_start_source", 1));
	}

	@Override
	public void onTabDoubleClick() {
		super.onTabDoubleClick();
		// A double tap on the tab stops playback and queues autoplay again.
		if (videoPlayer != null) {
			videoPlayer.stop();
		}
		scheduleAutoRefresh();
	}

	@Override
	protected boolean onTabItemViewClick(View view) {
		// Marks the next page switch as coming from a tab click. A pager drag clears it.
		tabClicked = true;
		return super.onTabItemViewClick(view);
	}

	@Override
	protected boolean processClick(final View view, Bundle bundle) {
		switch (view.getId()) {
			// If playback is allowed at once, playVideo runs inside checkPlayPermission and the
			// click is consumed. When the dialog is shown instead, the click also reaches
			// super.processClick.
			case R.id.video_title: {
				PPInfoFlowBean tag = (PPInfoFlowBean) view.getTag();
				if (checkPlayPermission(tag, new PlayPermissionCallback() {
					@Override
					public void onResult(boolean allowed) {
						if (allowed) {
							playVideo(view);
						}
					}
				})) {
					return true;
				}
				break;
			}
			case R.id.video_topic_play: {
				// The item tag is the topic and tag_video_bean holds the video. Both go to the
				// detail page once allowed.
				final PPInfoFlowBean tag = (PPInfoFlowBean) view.getTag(R.id.tag_video_bean);
				checkPlayPermission(tag, new PlayPermissionCallback() {
					@Override
					public void onResult(boolean allowed) {
						if (allowed) {
							openTopicWithVideo((PPInfoFlowBean) view.getTag(), tag);
						}
					}
				});
				break;
			}
			case R.id.video_topic_open: {
				checkPlayPermission(null, new PlayPermissionCallback() {
					@Override
					public void onResult(boolean allowed) {
						if (allowed) {
							openTopic((PPInfoFlowBean) view.getTag());
						}
					}
				});
				break;
			}
			case R.id.video_refresh:
				// A manual refresh starts the list's pull-down and is counted as click_update.
				getCurrListView().startRefresh();
				SourceStatistics.reportAutoUpdate(getCurrPageName().toString(), "click_update");
				break;
			case R.id.video_share:
				if (getActivity() != null) {
					PPInfoFlowBean tag = (PPInfoFlowBean) view.getTag();
					// pageResId is filled from templateId before the stat reads it.
					tag.pageResId = String.valueOf(tag.templateId);
					VideoShareStatistics.reportClick(tag, getCurrPageName().toString(), String.valueOf(tag.id), "video_share",
							String.valueOf(tag.type), tag.listItemPostion, tag.pageResId, tag.title, tag.abTestValue);
					ShareHelper.shareVideo(getActivity(), tag, getCurrPageName().toString());
				}
				break;
			case R.id.video_like:
				if (getActivity() != null) {
					PPInfoFlowBean tag = (PPInfoFlowBean) view.getTag();
					tag.pageResId = String.valueOf(tag.templateId);
					VideoShareStatistics.reportClick(tag, getCurrPageName().toString(), String.valueOf(tag.id), "video_like",
							String.valueOf(tag.type), tag.listItemPostion, tag.pageResId, tag.title, tag.abTestValue);
				}
				break;
			case R.id.video_topic_more: {
				checkPlayPermission(null, new PlayPermissionCallback() {
					@Override
					public void onResult(boolean allowed) {
						if (allowed) {
							openTopic((PPInfoFlowBean) view.getTag());
						}
					}
				});
				break;
			}
			default:
				break;
		}
		return super.processClick(view, bundle);
	}

	/**
	 * Checks network state before playing; on a mobile network a confirm dialog is shown first.
	 */
	private boolean checkPlayPermission(PPInfoFlowBean bean, final PlayPermissionCallback callback) {
		// Returns true only when the callback already ran with true. Offline, a toast shows, the
		// callback never runs, and false is returned. On mobile data with the tip on, a dialog
		// shows and false is returned; confirming turns the tip off for later plays, then calls
		// back with true.
		boolean allowed = true;
		if (!NetworkUtil.isNetworkAvailable()) {
			ToastUtil.showToast(R.string.info_flow_no_network);
			allowed = false;
		} else if (InfoFlowUriProcessor.needMobileNetTip && NetworkUtil.isMobileConnected(getActivity())) {
			PlayStatsReporter.reportMobileNetTip();
			DialogHelper.showConfirmDialog(getActivity(), getString(R.string.dialog_title_tip), getString(R.string.mobile_net_video_message), getString(R.string.mobile_net_btn_cancel),
					getString(R.string.mobile_net_btn_play), new DialogHelper.ConfirmListener() {
						@Override
						public void onConfirm() {
							InfoFlowUriProcessor.needMobileNetTip = false;
							callback.onResult(true);
						}
					});
			allowed = false;
		} else {
			callback.onResult(allowed);
		}
		return allowed;
	}

	private void playVideo(View view) {
		PPApplication.removeCallbacks(autoRefreshTask);
		final PPInfoFlowBean tag = (PPInfoFlowBean) view.getTag();
		InfoFlowUriProcessor uriProcessor = (InfoFlowUriProcessor) videoPlayer.getUriProcessor();
		// If the clicked bean is already loaded, its current viewing span is closed and reported.
		// With start 10,000, now 25,000 and 5,000 banked, 20,000 is reported, the banked time
		// resets to 0 and the start moves to now.
		if (uriProcessor != null && ((PPInfoFlowBean) uriProcessor.getBean()).equals(tag) && videoPlayer != null) {
			UriProcessor currentProcessor = videoPlayer.getUriProcessor();
			if (currentProcessor != null) {
				InfoFlowUriProcessor playingProcessor = (InfoFlowUriProcessor) currentProcessor;
				PPInfoFlowBean bean = (PPInfoFlowBean) playingProcessor.getBean();
				if (bean.logPageStartTime > 0L) {
					bean.logPageTime = System.currentTimeMillis() - bean.logPageStartTime + bean.logPageTime;
					PlayStatsReporter.reportPlayTime(buildNewsfeedPage(getCurrPageIndex()), String.valueOf(bean.id),
							String.valueOf(bean.type), String.valueOf(bean.logPageTime), bean.getStatInfo(), bean.title,
							String.valueOf(1000L * bean.videoEx.duration), bean.abTestValue, playingProcessor.playSource);
					SourceStatistics.reportPlayDuration(bean, playingProcessor.playSource);
					bean.logPageTime = 0L;
					bean.logPageStartTime = System.currentTimeMillis();
				}
			}
		}
		// A new processor is always built and marked as a list play in multi-video mode. The
		// detail page still opens as a single video.
		InfoFlowUriProcessor processor = new InfoFlowUriProcessor(tag);
		processor.videoMode = "single_video_false";
		processor.playSource = "fromlist_play";
		videoPlayer.play(processor).bindView(new InfoFlowVideoBinder(tag, view));
		// The start time is stamped on a later UI pass, after play and bindView return.
		PPApplication.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				tag.logPageStartTime = System.currentTimeMillis();
			}
		});
		Bundle bundle = new Bundle();
		bundle.putSerializable("bean", tag);
		bundle.putLong("id", tag.id);
		bundle.putBoolean("key_is_single_video", true);
		((PPMainActivity) mActivity).showVideoDetail(bundle);
	}

	private void openTopic(PPInfoFlowBean topicBean) {
		// A topic alone opens the detail page in multi-video mode, keyed by topic id and titled
		// with the topic title.
		Bundle bundle = new Bundle();
		bundle.putLong("topicId", topicBean.id);
		bundle.putString("key_title_name", topicBean.title);
		bundle.putBoolean("key_is_single_video", false);
		((PPMainActivity) mActivity).showVideoDetail(bundle);
	}

	private void openTopicWithVideo(PPInfoFlowBean videoBean, PPInfoFlowBean topicBean) {
		Bundle bundle = new Bundle();
		// The video bean is optional. Without it, only the topic fields are sent.
		if (videoBean != null) {
			bundle.putSerializable("bean", videoBean);
			bundle.putLong("id", videoBean.id);
		}
		bundle.putLong("topicId", topicBean.id);
		bundle.putString("key_title_name", topicBean.title);
		bundle.putBoolean("key_is_single_video", false);
		((PPMainActivity) mActivity).showVideoDetail(bundle);
	}

	private boolean isForeground() {
		boolean contains;
		// True only when the frame state is valid, an activity is attached and its simple class
		// name is in the application's foreground list.
		if (!checkFrameStateInValid() && getActivity() != null) {
			contains = ((PPApplication) getActivity().getApplication()).getForegroundActivityNames()
					.contains(getActivity().getClass().getSimpleName());
		} else {
			contains = false;
		}
		return contains;
	}

	private Runnable adapterClickTask = new Runnable() {
		@Override
		public void run() {
			hideTipView();
		}
	};

	/**
	 * Runs 1000 ms after scheduleAutoRefresh. It does nothing when not in the foreground, with no
	 * player, or when no visible row has a video_title. Otherwise it plays that row's bean inline,
	 * without opening the detail page.
	 */
	private Runnable autoRefreshTask = new Runnable() {
		@Override
		public void run() {
			if (!isForeground() || videoPlayer == null) {
				return;
			}
			View itemView = findVisibleVideoView();
			if (itemView == null) {
				return;
			}
			View titleView = itemView.findViewById(R.id.video_title);
			if (titleView == null) {
				return;
			}
			PPInfoFlowBean bean = (PPInfoFlowBean) titleView.getTag();
			videoPlayer.play(new InfoFlowUriProcessor(bean)).bindView(new InfoFlowVideoBinder(bean, titleView));
		}
	};

	/**
	 * Created in initViews through VideoBoxHelper for the activity.
	 */
	private VideoBox videoPlayer;

	private boolean stateRestored;
	
	@Override
	protected void onStateRestored(Bundle savedInstanceState) {
		super.onStateRestored(savedInstanceState);
		// Set after the base class restores saved state.
		stateRestored = true;
	}

	@Override
	public final int getImmersionDarkmode() {
		// Dark status bar mode 1 applies to this page.
		return 1;
	}

	@Override
	public boolean needDefaultImmersionStatusBar() {
		return false;
	}
	
	@Override
	protected void showLoadingView(int frameIndex) {
		super.showLoadingView(frameIndex);
		// The loading view is padded to start 25 dp below the top bar's top edge on screen. With
		// the bar at y 72 and 25 dp equal to 75 px, the padding is 147.
		LoadingView loadingView = (LoadingView) mLoadingViews.get(frameIndex);
		if (loadingView != null) {
			int[] topBarLocationOnScreen = new int[2];
			this.topBar.getLocationOnScreen(topBarLocationOnScreen);
			float topMargin = DisplayUtil.dpToPx(25.0);
			int marginTop  = (int)(topMargin + topBarLocationOnScreen[1]);
			((View) loadingView).setPadding(0, marginTop, 0, 0);
		}
	}

	/**
	 * Re-enables touch after a header snap. onScrollStateChanged creates it lazily.
	 */
	private Runnable smoothScrollTask;

    public void setAutoRefreshEnabled(boolean enabled) {

        // true queues autoplay, with the splash check in scheduleAutoRefresh. false only cancels a
        // pending run and leaves any video playing.
        if (enabled) {
            this.scheduleAutoRefresh();
        } else {
            PPApplication.removeCallbacks(autoRefreshTask);
        }
    }

	private TabChangeListener tabChangeListener = new TabChangeListener() {
		@Override
		public void onTabChange(int frameType, Object param) {
			// On a tab change elsewhere in the app, autoplay is queued only while this fragment's
			// activity is in the foreground. Otherwise it is cancelled and playback stops.
			if (isForeground()) {
				scheduleAutoRefresh();
			} else {
				PPApplication.removeCallbacks(autoRefreshTask);
				if (videoPlayer != null) {
					videoPlayer.stop();
				}
			}
		}
	};

    @Override
    public boolean needImmersionStatusBarBackground() {
        return false;
    }

}
