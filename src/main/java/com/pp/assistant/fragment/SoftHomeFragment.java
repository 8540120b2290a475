/*
 * Drives a tabbed home screen of software lists: a featured list, categories, a monthly rank and,
 * when a stored flag is set, a rise list. For each tab the fragment builds its request
 * (configureRequest, requestBatch, initNextPageRequest), then routes the results by command id and
 * frame index into the matching adapter, inserting banner, navigation and search ads as those side
 * requests return. Scroll, pager and tab events cancel and repost one shared runnable to debounce
 * refresh work, and they show or hide the egg view on the featured list. Shared counters
 * (nextOffset, adInsertCount, statIndex, listCountWithoutStick) carry state from one featured page
 * to the next. Most remaining methods map beans and click types to tracking strings for
 * statistics.
 */
package com.pp.assistant.fragment;

import com.pp.assistant.R;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.lib.common.async.TaskExecutor;
import com.lib.common.bean.BaseBean;
import com.lib.common.bean.RecordCounts;
import com.lib.common.sharedata.ShareDataManager;
import com.lib.common.tool.DeviceInfo;
import com.lib.common.tool.DisplayUtil;
import com.lib.http.LoadingGroup;
import com.lib.http.LoadingInfo;
import com.lib.http.data.HttpBaseData;
import com.lib.http.data.HttpErrorData;
import com.lib.http.data.HttpResultData;
import com.lib.statistics.bean.ClickLog;
import com.lib.statistics.bean.PageViewLog;
import com.pp.assistant.FrameInfo;
import com.pp.assistant.PPApplication;
import com.pp.assistant.activity.PPMainActivity;
import com.pp.assistant.adapter.AppListAdapter;
import com.pp.assistant.adapter.CategoryAdapter2;
import com.pp.assistant.adapter.RecommendAdAdapter;
import com.pp.assistant.adapter.RiseAdapter;
import com.pp.assistant.adapter.BaseItemAdapter;
import com.pp.assistant.bean.category.CategoryBean;
import com.pp.assistant.bean.category.PPSubCategoryBean;
import com.pp.assistant.bean.category.ResCategoryBean;
import com.pp.assistant.bean.resource.BaseRemoteResBean;
import com.pp.assistant.bean.resource.ad.BaseAdExDataBean;
import com.pp.assistant.bean.resource.ad.PPAdBean;
import com.pp.assistant.bean.resource.app.ExRecommendSetAppBean;
import com.pp.assistant.bean.resource.app.ListAppBean;
import com.pp.assistant.bean.resource.app.PPAppBean;
import com.pp.assistant.config.AppListUtils;
import com.pp.assistant.controller.TabController;
import com.pp.assistant.data.AppAdsData;
import com.pp.assistant.data.ListData;
import com.pp.assistant.home.designaward.DesignAwardAdapter;
import com.pp.assistant.home.evaluation.bean.EvaluationBean;
import com.pp.assistant.huichuan.log.AdEmptyLogger;
import com.pp.assistant.huichuan.log.HuiChuanStatLogger;
import com.pp.assistant.huichuan.manager.AdManagerBase;
import com.pp.assistant.huichuan.manager.BannerAdManager;
import com.pp.assistant.huichuan.manager.NavAdManager;
import com.pp.assistant.huichuan.model.AdComposit;
import com.pp.assistant.huichuan.model.HuiChuanAd;
import com.pp.assistant.manager.FragmentEventManager;
import com.pp.assistant.manager.RequestManager;
import com.pp.assistant.exitwindow.PreloadManager;
import com.pp.assistant.stat.ListStatHelper;
import com.lib.common.tool.CollectionUtils;
import com.pp.assistant.util.BatchNumUtil;
import com.pp.assistant.view.base.ListViewDelegate;
import com.pp.assistant.view.listview.PPListView;
import com.pp.widgets.PPEggView;
import pp.lib.videobox.VideoBoxHelper;
import pp.lib.videobox.core.VideoBox;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Frame indexes follow the order of getTabResIds: 0 is featured, 1 category, 2 rank and 3 rise
 * when present. Many handlers below branch on these literal indexes rather than on the frame type.
 */
public final class SoftHomeFragment extends BaseFrameFragment implements TabController.ScrollStateListener {
    private final int pageSize = 10;
    /**
     * Offset taken from the last command 39 list result; requestBatch sends it with the command
     * 149 child so the next batch starts where the previous one ended.
     */
    private int nextOffset = 0;
    /**
     * Page number sent with the command 296 request; onFirstLoadingSuccess increments it each time
     * that command succeeds.
     */
    private int pageIndex = 0;
    private VideoBox videoPlayer;
    /**
     * Time of the last accepted evaluation-card click; processClick ignores a click that comes
     * less than 300 ms after it.
     */
    private long lastEvaluationClickTime;
    /**
     * Set only through markAutoPlayDone and read through isAutoPlayDone by the helper tasks.
     */
    private boolean autoPlayDone = false;
    /**
     * One instance is kept so removeCallbacks can cancel the pending post before a new one is
     * queued; both schedule methods depend on this to collapse bursts of events into a single run.
     */
    private Runnable scrollIdleRunnable = new ScrollIdleRunnable(this);
    /**
     * Handed to the featured adapter when createAdapter builds it.
     */
    private Runnable adapterCallback = new RecommendAdapterCallback(this);
    /**
     * Last value passed to onPagerScrollStateChanged; package-visible so code outside this class
     * can read it.
     */
    int pagerState = 0;
    /**
     * Ads shown on the category tab after onRequestResult pads them to an even count and sets
     * their item type.
     */
    private List<PPAdBean> categoryAds;
    /**
     * Kept from createAdapter so later ad and search-ad results can reach the category adapter;
     * null until that adapter is built.
     */
    private CategoryAdapter2 categoryAdapter;
    /**
     * Kept from createAdapter for the featured frame; the ad, search-ad and app-state handlers
     * dereference it for frame 0.
     */
    private RecommendAdAdapter recommendAdapter;
    /**
     * Counts ad insertions into the featured list; reset to 0 on each first featured load and
     * passed to insertNavAds as the insertion count.
     */
    private int adInsertCount;
    /**
     * Running stat position across featured pages; fillStatPosition takes the current start and
     * returns the value for the next page.
     */
    private int statIndex;
    /**
     * Scroll position from the previous onScroll call, compared with the new one to tell the
     * scroll direction.
     */
    private int lastFirstVisibleItem;
    private int lastTopOffset;
    /**
     * Running count of non-sticky featured items, sent back with each batch request as the group's
     * responseType.
     */
    private int listCountWithoutStick;
    /**
     * Ad managers for frames 0 and 2; releaseAdManagers frees them when those frames are hidden or
     * released.
     */
    private BannerAdManager bannerAdManager = new BannerAdManager();
    private NavAdManager navAdManager = new NavAdManager();

    public SoftHomeFragment() {
    }

    /**
     * Fills the featured request group. info must be a LoadingGroup, which createLoadingInfo
     * builds for types 0 and 1; it becomes command 39 with two children: command 45 for the home
     * banner position and command 149 carrying the current batch number and nextOffset.
     */
    private void requestBatch(final int frameType, final LoadingInfo info, final boolean isForceRequest) {
        FrameInfo frameInfo = this.getFrameInfo(frameType);
        // A forced request, or any request for a frame not yet loaded, resets the frame to page 0
        // with load state 2 and the refresh flag.
        if (isForceRequest) {
            frameInfo.setLoadState(2);
            frameInfo.setPageIndex(0);
            frameInfo.setNeedRefresh(true);
        } else if (!frameInfo.isLoaded()) {
            frameInfo.setLoadState(2);
            frameInfo.setPageIndex(0);
            frameInfo.setNeedRefresh(true);
        }

        LoadingGroup group = (LoadingGroup) info;
        group.commandId = 39;
        LoadingInfo adList = new LoadingInfo(String.valueOf(this.
                getCurrPageName()), String.valueOf(this.getCurrModuleName()));
        adList.commandId = 45;
        adList.addArg("positionId", AppListUtils.applyHomeBannerAD());
        adList.addArg("count", 20);
        adList.addArg("offset", 1);
        adList.isListRequest = (1 != 0);
        group.addChild(adList);
        LoadingInfo navAD = new LoadingInfo(String.valueOf(this.
                getCurrPageName()), String.valueOf(this.getCurrModuleName()));
        navAD.commandId = 149;
        navAD.addArg("spaceId", 1539);
        // The batch number is increased in onFirstLoadingSuccess, so a request built after a
        // successful first load sends the next number.
        navAD.addArg("requestIndex", BatchNumUtil.getBatchNum("home_app_batch_num"));
        navAD.addArg("offset", this.nextOffset);
        navAD.addArg("count", 20);
        group.addChild(navAD);
        group.allowCache = false;
        // isCacheOnly is true only on the non-forced path, which initNextPageRequest uses;
        // configureRequest forces and so clears it.
        boolean cacheOnly = isForceRequest ? false : true;
        group.isCacheOnly = cacheOnly;
        // Carries the running non-sticky count so the server sees how many items the list already
        // holds.
        group.responseType = this.listCountWithoutStick;
    }

    /**
     * Runs HandleResultTask on the shared executor instead of the calling thread; frame 2 results
     * take this path for both first and next pages.
     */
    private void handleResultAsync(LoadingInfo info, HttpResultData httpResultData, final boolean isForceRequest) {
        TaskExecutor.getInstance().execute(new HandleResultTask(this, httpResultData, isForceRequest, info));
    }

    /**
     * For the command 39 group it continues stat numbering from statIndex and updates
     * listCountWithoutStick: replaced on a refresh, added on a next page. For example, 8 items and
     * then 10 give 18. A refresh then goes to the base first-load handler and asks for search ads;
     * any other result goes to the base next-load handler.
     */
    void handleResult(LoadingInfo info, HttpResultData httpResultData, boolean isRefreshRequest) {
        if (info.commandId == 39) {
            ListData binder = (ListData) httpResultData;
            this.statIndex = ListStatHelper.fillStatPosition(binder, this.statIndex);
            ListStatHelper.attach(this, binder);
            if (isRefreshRequest) {
                this.listCountWithoutStick = binder.mListCountWithoutStick;
            } else {
                this.listCountWithoutStick += binder.mListCountWithoutStick;
            }
        }
        if (isRefreshRequest) {
            super.onFirstLoadingSuccess(info, httpResultData);
            // Search ads (command 145) are requested only after the first featured page succeeds;
            // onRequestResult passes them to the featured adapter, and onRequestError passes null
            // on failure.
            LoadingInfo searchAdsRequest = new LoadingInfo(String.valueOf(this.getCurrPageName()), String.valueOf(this.getCurrModuleName()));
            searchAdsRequest.commandId = 145;
            searchAdsRequest.addArg("groupId", 1);
            searchAdsRequest.addArg("count", 20);
            searchAdsRequest.addArg("offset", 0);
            searchAdsRequest.isListRequest = true;
            searchAdsRequest.frameIndex = 0;
            this.sendRequest(searchAdsRequest);
            // The egg load for space 1453 is restarted with every refresh of the featured list.
            this.eggView.loadEgg(1453, "soft");
        } else {
            super.onNextLoadingSuccess(info, httpResultData);
        }
    }

    /**
     * Shows the egg only while frame 0 is current, so scroll events from other lists cannot bring
     * it back.
     */
    private void refreshEggView() {
        if (this.getCurrFrameIndex() == 0) {
            this.eggView.show();
        }
    }

    /**
     * Frame 0 owns the banner manager and frame 2 the navigation manager; any other index releases
     * nothing.
     */
    private void releaseAdManagers(int frameIndex) {
        if (frameIndex == 0) {
            this.bannerAdManager.release();
        }
        if (frameIndex == 2) {
            this.navAdManager.release();
        }
    }

    /**
     * Looks the frame up in getTabResIds, so the index must be below that array's length of 3 or
     * 4.
     */
    private boolean isRecommendFrame(int frameIndex) {
        return this.getTabResIds()[frameIndex] == R.string.frame_featured;
    }

    /**
     * Short debounce of 300 ms: each call cancels any pending run, so a burst of calls leads to a
     * single run 300 ms after the last one.
     */
    void scheduleRefresh() {
        PPApplication.removeCallbacks(this.scrollIdleRunnable);
        PPApplication.postDelayed(this.scrollIdleRunnable, 300L);
    }

    /**
     * Longer 1000 ms debounce, used after a tab selection, pager idle and resume, when the layout
     * may still be settling.
     */
    private void scheduleDelayedRefresh() {
        PPApplication.removeCallbacks(this.scrollIdleRunnable);
        PPApplication.postDelayed(this.scrollIdleRunnable, 1000L);
    }

    /**
     * Builds the adapter for a frame type and keeps references to the category and featured
     * adapters for later ad updates. Unknown types, including any not returned by getTabResIds,
     * give null.
     */
    protected final BaseItemAdapter createAdapter(int frameType, int index, FrameInfo info) {
        BaseItemAdapter adapter;
        switch (frameType) {
            case R.string.frame_choice_category:
                CategoryAdapter2 categoryListAdapter = new CategoryAdapter2(this, info);
                this.categoryAdapter = categoryListAdapter;
                adapter = categoryListAdapter;
                break;
            case R.string.frame_design_award:
                adapter = new DesignAwardAdapter(this, info);
                break;
            case R.string.frame_rank:
                adapter = new AppListAdapter(this, info, this.resourceType, false);
                break;
            case R.string.frame_featured:
                RecommendAdAdapter adAdapter = new RecommendAdAdapter(this, info, adapterCallback);
                this.recommendAdapter = adAdapter;
                adapter = adAdapter;
                break;
            case R.string.frame_soft_rise:
                adapter = new RiseAdapter(this, info);
                break;
            default:
                adapter = null;
                break;
        }
        return adapter;
    }

    /**
     * A set-app bean with parentTag 23 gets "s_rec_insert_down_" plus its cardId on every tab.
     * Otherwise the tab decides, and featured set-app beans split by parentTag: tag 3 with
     * itemIndex 2 and modelADId 15 gives "s_rec_pic_2_15". Plain featured beans report default or
     * refresh origin.
     */
    public final String getItemTrac(int frameType, BaseBean bean) {
        // The cast makes every bean passed here a BaseRemoteResBean; any other type throws.
        BaseRemoteResBean resBean = (BaseRemoteResBean) bean;
        if (resBean instanceof ExRecommendSetAppBean) {
            ExRecommendSetAppBean setAppBean = (ExRecommendSetAppBean) resBean;
            if (setAppBean.parentTag == 23) {
                return "s_rec_insert_down_" + setAppBean.cardId;
            }
        }
        String trac;
        switch (frameType) {
            case R.string.frame_design_award:
                trac = "award";
                break;
            case R.string.frame_rank:
                trac = "s_rank_month";
                break;
            case R.string.frame_featured:
                if (resBean instanceof ExRecommendSetAppBean) {
                    ExRecommendSetAppBean setAppBean = (ExRecommendSetAppBean) resBean;
                    if (setAppBean.parentTag == 3) {
                        trac = String.format("s_rec_pic_%1$s_%2$s", setAppBean.itemIndex, setAppBean.modelADId);
                        break;
                    }
                    trac = "s_rec_insert_down_" + setAppBean.modelADId;
                    break;
                }
                if (!resBean.isFromRefresh) {
                    trac = "s_rec_default";
                    break;
                }
                trac = "s_rec_refresh";
                break;
            case R.string.frame_soft_rise:
                trac = "s_rise";
                break;
            default:
                trac = "";
                break;
        }
        return trac;
    }

    /**
     * Category turns info into a group, command 76, with one command 1 child as its main list
     * request. Featured delegates to requestBatch as a forced request. Rise adds the device uuid.
     * The other types only set their command id.
     */
    protected final void configureRequest(int frameType, int index, LoadingInfo info) {
        switch (frameType) {
            case R.string.frame_choice_category:
                LoadingInfo categoryInfo = new LoadingInfo(String.valueOf(this.getCurrPageName()), String.valueOf(this.getCurrModuleName()));
                categoryInfo.commandId = 1;
                categoryInfo.addArg("resourceType", this.resourceType);
                categoryInfo.addArg("count", 20);
                // The child is flagged as the main list request while the group itself carries
                // command 76, which is why result handlers unwrap the group's first child.
                categoryInfo.isMainRequest = true;
                categoryInfo.isListRequest = true;
                ((LoadingGroup) info).allowCache = false;
                ((LoadingGroup) info).addChild(categoryInfo);
                info.commandId = 76;
                break;
            case R.string.frame_design_award:
                info.commandId = 296;
                info.addArg("page", this.pageIndex);
                break;
            case R.string.frame_rank:
                info.commandId = 65;
                break;
            case R.string.frame_featured:
                requestBatch(index, info, true);
                break;
            case R.string.frame_soft_rise:
                info.commandId = 63;
                info.addArg("uuid", DeviceInfo.getUuid(PPApplication.getContext()));
                break;
            default:
                break;
        }
    }

    @Override
    protected final void onFirstLoadingFailure(LoadingInfo info, HttpErrorData httpErrorData) {
        super.onFirstLoadingFailure(info, httpErrorData);
    }

    /**
     * Routes first-load results by command id. Most branches also check the frame index, so the
     * same command on another frame is ignored. Every path ends by refreshing the search hint.
     */
    @Override
    protected final void onFirstLoadingSuccess(LoadingInfo info, HttpResultData httpResultData) {
        switch (info.commandId) {
            case 39:
                if (info.frameIndex == 0) {
                    this.adInsertCount = 0;
                    // Counters start over on each first featured load, and the batch number is
                    // increased before the next requestBatch reads it.
                    BatchNumUtil.increaseBatchNum("home_app_batch_num");
                    this.handleResult(info, httpResultData, true);
                    if (httpResultData instanceof ListData) {
                        // Stored after handleResult so the next page's command 149 child starts
                        // from this offset.
                        this.nextOffset = ((ListData) httpResultData).offset;
                    }
                }
                break;
            case 45:
                // After the banner result reaches the base class, an insert-ad request for space
                // 1115 follows; its command 12 result lands in onRequestResult and is inserted for
                // frame 0.
                super.onFirstLoadingSuccess(info, httpResultData);
                LoadingInfo insertAdRequest = new LoadingInfo(String.valueOf(this.getCurrPageName()), String.valueOf(this
                        .getCurrModuleName()));
                insertAdRequest.commandId = 12;
                insertAdRequest.addArg("spaceId", 1115);
                this.sendRequest(insertAdRequest);
                this.adInsertCount += 1;
                break;
            case 65:
                if (info.frameIndex == 2) {
                    this.handleResultAsync(info, httpResultData, true);
                }
                break;
            case 76:
                if (info.frameIndex == 1) {
                    // The group keeps its real list as its first child. Frame 1 unwraps that
                    // child; frame 0 first checks that the list is not empty.
                    if (httpResultData.getDataList().get(0) instanceof HttpResultData) {
                        super.onFirstLoadingSuccess(info, (HttpResultData) httpResultData.getDataList().get(0));
                    }
                    break;
                }
                if (info.frameIndex == 0) {
                    HttpBaseData firstData = null;
                    if (httpResultData.getDataList().size() > 0) {
                        firstData = (HttpBaseData) httpResultData.getDataList().get(0);
                    }
                    if (firstData instanceof HttpResultData) {
                        super.onFirstLoadingSuccess(info, (HttpResultData) firstData);
                    }
                    break;
                }
                // Any other frame unwraps the first child with a cast and no type check.
                super.onFirstLoadingSuccess(info, (HttpResultData) httpResultData.getDataList().get(0));
                break;
            case 296:
                // No break: after the page count goes up, control falls into the default case, so
                // the base class still gets the result.
                ++this.pageIndex;
            default:
                super.onFirstLoadingSuccess(info, httpResultData);
                break;
        }
        this.refreshSearchHint();
    }

    /**
     * Posts the click handling as a task instead of running it inside the current click callback.
     */
    protected final void onSubCategoryClick(PPSubCategoryBean data) {
        PPApplication.post(new SubCategoryClickTask(this, data));
    }

    @Override
    protected final void onAppItemChanged(PPAppBean data, int oldState, int newState) {
        super.onAppItemChanged(data, oldState, newState);
        // Only the featured frame forwards app state changes; recommendAdapter must already exist
        // by then, which createAdapter ensures for the featured frame.
        if (this.getCurrFrameIndex() == 0) {
            this.recommendAdapter.onAppStateChanged(data, oldState, newState);
        }
    }

    @Override
    public final void onListViewCreated(ListViewDelegate listView) {
        super.onListViewCreated(listView);
    }

    /**
     * Every frame type is loaded; no type is skipped.
     */
    protected final boolean shouldLoadFrame(int frameType) {
        return true;
    }

    /**
     * Only a failed command 145 is handled: the adapter for frame 0 or 1 gets null search ads with
     * the flag true. The method returns false for every command.
     */
    protected final boolean onRequestError(int commandId, int index, LoadingInfo info, HttpErrorData httpErrorData) {
        switch (commandId) {
            case 145:
                if (info.frameIndex == 0) {
                    this.recommendAdapter.setSearchAds(null, true);
                    break;
                }
                if (info.frameIndex == 1) {
                    this.categoryAdapter.setSearchAds(null, true);
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Command 12 serves two callers. Order 1447 marks the egg space request from requestSpaceData;
     * without it, the frame index picks category ads (1) or navigation ads (0). After the switch,
     * onDataResult gets every command, and the method returns false.
     */
    protected final boolean onRequestResult(int commandId, LoadingInfo info, HttpResultData httpResultData) {
        switch (commandId) {
            case 12:
                if (info.order == 1447) {
                    onEggDataLoaded(httpResultData);
                    break;
                }
                if (info.getFrameIndex() == 1) {
                    // The result must be a ListData; the cast throws otherwise.
                    List listData = ((ListData) httpResultData).listData;
                    // Pads an odd count with a placeholder of resId -1. For example, 5 ads become
                    // 6, so the category adapter always gets an even number.
                    if (listData.size() % 2 == 1) {
                        PPAdBean adBean = new PPAdBean();
                        adBean.resId = -1;
                        listData.add(adBean);
                    }
                    this.categoryAds = listData;
                    Iterator iterator = this.categoryAds.iterator();
                    while (iterator.hasNext()) {
                        ((PPAdBean) iterator.next()).listItemType = 1;
                    }
                    CategoryAdapter2 adapter = this.categoryAdapter;
                    adapter.adList = this.categoryAds;
                    adapter.notifyDataSetChanged();
                    break;
                }
                if (info.getFrameIndex() == 0) {
                    List listData = ((ListData) httpResultData).listData;
                    // Fewer than 4 navigation ads are dropped. Otherwise they go in at the
                    // adapter's navigation position, tagged with the current insert count, which
                    // then increases.
                    if (listData.size() >= 4) {
                        this.recommendAdapter.setNavAds(listData);
                        this.recommendAdapter.insertNavAds(RecommendAdAdapter.getNavAdPosition(), adInsertCount);
                        ++this.adInsertCount;
                    }
                }
                break;
            case 145: {
                ListData listResult = (ListData) httpResultData;
                if (info.frameIndex == 0) {
                    List listData = listResult.listData;
                    this.recommendAdapter.setSearchAds(listData, false);
                    break;
                }
                if (info.frameIndex == 1) {
                    List listData = listResult.listData;
                    this.categoryAdapter.setSearchAds(listData, false);
                }
                break;
            }
            // Command 164 carries both navigation and banner ads. Navigation ads are inserted with
            // count 0; banner ads may then have some slots replaced by the banner manager's ads.
            case 164: {
                AppAdsData adsData = (AppAdsData) httpResultData;
                if (!adsData.isEmpty()) {
                    List navigationAdList = adsData.navigationAdList;
                    if (navigationAdList != null && navigationAdList.size() >= 4) {
                        this.recommendAdapter.setNavAds(navigationAdList);
                        this.recommendAdapter.insertNavAds(RecommendAdAdapter.getNavAdPosition(), 0);
                        ++this.adInsertCount;
                    }
                    BannerAdManager adManager = this.bannerAdManager;
                    List bannarAdList = adsData.bannarAdList;
                    // The end time is recorded and timedOut is cleared before either branch, so
                    // both log the same timing fields.
                    adManager.requestEndTime = System.currentTimeMillis();
                    adManager.timedOut = false;
                    // After a refresh the result is only logged: there is no wait and no merge
                    // into the banner list.
                    if (adManager.isRefresh) {
                        HuiChuanStatLogger.logRefreshRequest(2, adManager.requestEndTime, adManager.requestStartTime,
                                adManager.loadStartTime, adManager.adEnabled, adManager.timedOut,
                                AdManagerBase.WAIT_TIMEOUT, 1, adManager.requestId);
                    } else {
                        // Waits for the pending HuiChuan ad request before merging its ads into the banner
                        if (adManager.latch != null) {
                            try {
                                // Blocks this thread for up to WAIT_TIMEOUT ms; timedOut becomes
                                // true only when the latch does not reach zero in time. An
                                // interrupt leaves it false.
                                adManager.timedOut = !adManager.latch.await(AdManagerBase.WAIT_TIMEOUT,
                                        TimeUnit.MILLISECONDS);
                            } catch (InterruptedException e) {
                            }
                        }
                        // The request is logged only when the wait finished in time; a timeout is
                        // not logged here.
                        if (!adManager.timedOut) {
                            HuiChuanStatLogger.logRequest(2, adManager.requestEndTime, adManager.requestStartTime,
                                    adManager.loadStartTime, adManager.adEnabled, adManager.timedOut,
                                    AdManagerBase.WAIT_TIMEOUT, adManager.requestId);
                        }
                        if (adManager.adEnabled && bannarAdList != null) {
                            // Holds the manager's monitor while reading adMap and polling the ad
                            // queue, so no other block synchronized on the same manager runs
                            // during the merge.
                            synchronized (adManager) {
                                HuiChuanAd ad = (HuiChuanAd) adManager.adMap.get("9");
                                if (ad != null && ad.pos != null) {
                                    List pos = ad.pos;
                                    if (pos != null) {
                                        // Replaces the banner at each configured 1-based position with a HuiChuan ad
                                        for (Float position : (List<Float>) pos) {
                                            // Configured positions are 1-based: position 1.0
                                            // replaces list index 0. The first position outside
                                            // the banner list ends the loop, so the positions
                                            // after it are not tried.
                                            int bannerIndex = position.intValue() - 1;
                                            if (bannerIndex < 0 || bannerIndex >= bannarAdList.size()) {
                                                break;
                                            }
                                            AdComposit composit = (AdComposit) ad.adQueue.poll();
                                            // An empty queue leaves that banner unchanged, logs
                                            // the empty slot and moves on to the next position.
                                            if (composit == null) {
                                                AdEmptyLogger.logEmpty("9", position.toString(), adManager.requestId);
                                                continue;
                                            }
                                            int intValue = position.intValue();
                                            composit.bindSlot(String.valueOf(intValue), "9", adManager.requestId, false);
                                            PPAdBean bean = new PPAdBean();
                                            // Order and position number are the position plus one;
                                            // position 2 gives 3 for both.
                                            bean.listorder = intValue + 1;
                                            bean.positionNo = intValue + 1;
                                            bean.imgUrl = composit.img_1;
                                            if (composit.app != null) {
                                                bean.resId = composit.app.resId;
                                                bean.resType = composit.app.resType;
                                                bean.data = String.valueOf(composit.app.resId);
                                                bean.huiCHuanPackage = composit.app.huiCHuanPackage;
                                            }
                                            List adPos = ad.adPos;
                                            boolean isAdPos = false;
                                            if (!CollectionUtils.isEmpty(adPos)) {
                                                for (int j = 0; j < adPos.size(); j++) {
                                                    // The position is marked as an ad slot only when it
                                                    // also appears in ad.adPos. The comparison is done
                                                    // as float, so 2.0 in adPos matches position 2.
                                                    if (((Float) adPos.get(j)).floatValue() == position.intValue()) {
                                                        isAdPos = true;
                                                        break;
                                                    }
                                                }
                                            }
                                            if (bean.huiCHuanPackage != null) {
                                                bean.huiCHuanPackage.isAdPos = isAdPos;
                                            }
                                            bannarAdList.set(bannerIndex, bean);
                                            HuiChuanStatLogger.logAdShow(bean.huiCHuanPackage);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Counted once per non-empty 164 result, whether or not any navigation or
                    // banner ad was actually placed.
                    ++this.adInsertCount;
                }
                break;
            }
            default:
                break;
        }
        onDataResult(commandId, httpResultData);
        return false;
    }

    @Override
    protected void initNextPageRequest(int frameType, int index, LoadingInfo info) {
        if (frameType == R.string.frame_featured) {
            this.requestBatch(index, info, false);
        } else {
            super.initNextPageRequest(frameType, index, info);
        }
    }

    /**
     * Sets per-type defaults before loading: rank uses list type 7 and rise type 9. Rank, featured
     * and rise start at offset and page 0.
     */
    protected void initFrameInfo(int frameType, FrameInfo info) {
        switch (frameType) {
            case R.string.frame_choice_category:
                info.resourceType = this.resourceType;
                break;
            case R.string.frame_rank:
                info.listType = 7;
                info.resourceType = this.resourceType;
                info.offset = 0;
                info.pageIndex = 0;
                break;
            case R.string.frame_featured:
                info.offset = 0;
                info.pageIndex = 0;
                break;
            case R.string.frame_soft_rise:
                info.listType = 9;
                info.resourceType = this.resourceType;
                info.offset = 0;
                info.pageIndex = 0;
                break;
            default:
                break;
        }
    }

    @Override
    protected final void onCachedLoadingSuccess(LoadingInfo info, HttpResultData httpResultData) {
        switch (info.commandId) {
            case 39:
                this.onFirstLoadingSuccess(info, httpResultData);
                break;
            case 63:
                super.onCachedLoadingSuccess(info, httpResultData);
                break;
            case 65:
                super.onCachedLoadingSuccess(info, httpResultData);
                break;
            case 76:
                if (info.frameIndex != 0 && info.frameIndex == 1
                        && httpResultData.getDataList().get(0) instanceof HttpResultData) {
                    super.onFirstLoadingSuccess(info, (HttpResultData) httpResultData.getDataList().get(0));
                }
                break;
            default:
                super.onCachedLoadingSuccess(info, httpResultData);
                break;
        }
    }

    /**
     * Reads the shared flag on every call, so the tab order and the array length (3 or 4) follow
     * the current stored value. The order fixes the frame indexes used throughout.
     */
    protected final int[] getTabResIds() {
        int[] frameTypes;
        if (ShareDataManager.getInstance().getBoolean("key_app_need_high_speed_raise_tab", false)) {
            frameTypes = new int[4];
            frameTypes[0] = R.string.frame_featured;
            frameTypes[1] = R.string.frame_choice_category;
            frameTypes[2] = R.string.frame_rank;
            frameTypes[3] = R.string.frame_soft_rise;
        } else {
            frameTypes = new int[3];
            frameTypes[0] = R.string.frame_featured;
            frameTypes[1] = R.string.frame_choice_category;
            frameTypes[2] = R.string.frame_rank;
        }
        return frameTypes;
    }

    /**
     * Gives the same names as getFrameName for the same frame types, with "" for unknown ones.
     */
    protected final String getFrameTabName(int module, int moduleType) {
        String name;
        switch (module) {
            case R.string.frame_choice_category:
                name = "soft_category";
                break;
            case R.string.frame_design_award:
                name = "award";
                break;
            case R.string.frame_rank:
                name = "softmonth_ranking";
                break;
            case R.string.frame_featured:
                name = "soft_recommend";
                break;
            case R.string.frame_soft_rise:
                name = "soft_rise";
                break;
            default:
                name = "";
                break;
        }
        return name;
    }

    @Deprecated
    protected final void fillResourceRequest(int frameType, LoadingInfo loading) {
        loading.commandId = 75;
        loading.addArg("resourceType", Byte.valueOf(this.resourceType));
    }

    @Override
    protected final void onNextLoadingFailure(LoadingInfo info, HttpErrorData httpErrorData) {
        if (info.getFrameIndex() == 0) {
            getFrameListView(info.getFrameIndex()).stopLoadMore();
            return;
        }
        super.onNextLoadingFailure(info, httpErrorData);
    }

    @Override
    protected final void onNextLoadingSuccess(LoadingInfo info, HttpResultData httpResultData) {
        if (39 == info.commandId && httpResultData instanceof ListData) {
            this.nextOffset = ((ListData) httpResultData).offset;
        }
        if (info.frameIndex == 0) {
            this.handleResult(info, httpResultData, false);
        } else if (info.frameIndex == 2) {
            this.handleResultAsync(info, httpResultData, false);
        } else {
            super.onNextLoadingSuccess(info, httpResultData);
        }
    }

    @Override
    protected final void onFrameFirstShow(int frameIndex) {
        // FirstFrameTask is posted before the base first-show handling runs.
        if (frameIndex == 0) {
            PPApplication.post(new FirstFrameTask(this));
        }
        super.onFrameFirstShow(frameIndex);
    }

    @Override
    protected final LoadingInfo createLoadingInfo(int frameId, int frameType) {
        LoadingInfo info;
        if (0 != frameType && 1 != frameType) {
            info = super.createLoadingInfo(frameId, frameType);
        } else {
            info = new LoadingGroup(String.valueOf(this.getCurrPageName()), String.valueOf(this.getCurrModuleName()));
        }
        return info;
    }

    @Deprecated
    public final String getFrameTracByIndex(int frameType, int index) {
        String trac;
        switch (frameType) {
            case R.string.frame_design_award:
                trac = "award";
                break;
            case R.string.frame_rank:
                trac = "s_rank_month";
                break;
            case R.string.frame_featured:
                trac = "s_rec_default";
                break;
            case R.string.frame_soft_rise:
                trac = "s_rise";
                break;
            default:
                trac = "";
                break;
        }
        return trac;
    }

    @Override
    protected final void onRefreshLoadingSuccess(LoadingInfo info, HttpResultData httpResultData) {
        this.bannerAdManager.isRefresh = true;
        this.navAdManager.isRefresh = true;
        super.onRefreshLoadingSuccess(info, httpResultData);
    }

    @Override
    public final void onTabSelected(int index) {
        super.onTabSelected(index);
        if (isRecommendFrame(index)) {
            this.scheduleDelayedRefresh();
        }
    }

    @Override
    protected final void onTabChanged(int index, int direction) {
        super.onTabChanged(index, direction);
        PPApplication.removeCallbacks(this.scrollIdleRunnable);
        if (this.videoPlayer != null) {
            this.videoPlayer.stop();
        }
    }

    @Override
    public final void onPagerScrollStateChanged(int state) {
        super.onPagerScrollStateChanged(state);
        // The state is stored before the check; state 0 schedules the long refresh.
        this.pagerState = state;
        if (state == 0) {
            this.scheduleDelayedRefresh();
        }
    }

    @Override
    protected final LoadingInfo createNextLoadingInfo(int frameIndex) {
        return super.createNextLoadingInfo(frameIndex);
    }

    protected final String getCategoryTrac() {
        return "s_cat_";
    }

    @Override
    protected final void onFrameHidden(int index) {
        this.releaseAdManagers(index);
        super.onFrameHidden(index);
    }

    @Override
    public final String getAdBigFrameTrac(BaseBean resBean) {
        // Returns the format template; the caller fills in both placeholders.
        return "s_rec_pic_%1$s_%2$s";
    }

    @Override
    protected final ClickLog getClickLog(PPAppBean app) {
        ClickLog clickLog = super.getClickLog(app);
        if (app.listorder != 0) {
            clickLog.position = new StringBuilder().append(app.listorder).toString();
        }
        return clickLog;
    }

    @Override
    public final CharSequence getCurrModuleName() {
        return "soft";
    }

    protected final int getFragmentLayoutId() {
        return R.layout.pp_fragment_home;
    }

    @Override
    public final String getFrameTrac(BaseBean b) {
        String trac;
        if (b instanceof PPAppBean && ((PPAppBean) b).parentTag == 24) {
            trac = "wdc";
        } else {
            if (b instanceof ListAppBean) {
                if (((ListAppBean) b).isFromRecommendProcess) {
                    return "s_rec_more_apps";
                }
                ListAppBean listAppBean = (ListAppBean) b;
                if (listAppBean.parentTag == 17) {
                    return "s_newlist_" + listAppBean.modelADId;
                }
            }
            trac = super.getFrameTrac(b);
        }
        return trac;
    }

    @Override
    public final int getImmersionDarkmode() {
        return 1;
    }

    @Override
    public final String getNavFrameTrac(BaseBean resBean) {
        String trac = "s_rec_4pic_%1$s_%2$s";
        if (resBean instanceof ExRecommendSetAppBean) {
            ExRecommendSetAppBean exRecommendSetAppBean = (ExRecommendSetAppBean) resBean;
            if (exRecommendSetAppBean.recommendType == 80) {
                trac = exRecommendSetAppBean.dataSource == 1
                        ? "s_rec_p_4pic_%1$s_%2$s" : "s_rec_p_d_4pic_%1$s_%2$s";
            } else if (exRecommendSetAppBean.recommendType == 29) {
                trac = "s_rec_2pic_%1$s_%2$s";
            }
        }
        return trac;
    }

    @Override
    protected final PageViewLog getPVLog(String pageName, CharSequence moduleName) {
        PageViewLog pageViewLog = super.getPVLog(pageName, moduleName);
        pageViewLog.clickTarget = "second_tab";
        return pageViewLog;
    }

    @Override
    public final String getRecFrameTrac(BaseBean resBean) {
        String trac = "s_rec_insert_";
        if (resBean instanceof ListAppBean) {
            ListAppBean listAppBean = (ListAppBean) resBean;
            if (listAppBean.parentTag == 17) {
                trac = new StringBuilder("s_newlist_").append(listAppBean.modelADId).toString();
            } else if (listAppBean.parentTag == 23) {
                trac = new StringBuilder("s_rec_insert_").append(listAppBean.cardId).toString();
            }
        }
        return trac;
    }

    @Override
    public final String getRecInsertDown(BaseBean resBean) {
        return "s_rec_insert_down_";
    }

    @Override
    public final String getRecThreeAdTrac(BaseBean resBean) {
        return "s_rec_3ad_";
    }

    @Override
    public final void getStateViewLog(ClickLog clickLog, BaseBean bean) {
        super.getStateViewLog(clickLog, bean);
        if (bean instanceof ListAppBean) {
            ListAppBean listAppBean = (ListAppBean) bean;
            switch (listAppBean.parentTag) {
                case 6:
                case 17:
                    clickLog.searchKeyword = String.valueOf(listAppBean.modelADId);
                    break;
                case 24:
                    clickLog.module = "down_wdc";
                    break;
                default:
                    break;
            }
        }
    }

    protected final String getTitleName() {
        return null;
    }

    @Override
    protected final void onFrameReleased(int index) {
        this.releaseAdManagers(index);
        super.onFrameReleased(index);
    }

    protected final boolean isFirstFrame() {
        // True only while the featured frame (index 0) is current.
        boolean isFirst = false;
        if (this.getCurrFrameIndex() == 0) {
            isFirst = true;
        }
        return isFirst;
    }

    protected final int getSpaceId() {
        return 1479;
    }

    @Override
    protected final ViewGroup initFrameView(ViewGroup baseView, int frameIndex, LayoutInflater inflater) {
        baseView = super.initFrameView(baseView, frameIndex, inflater);
        if (!isCustomFrame(frameIndex)) {
            PPListView listView = (PPListView) baseView.findViewById(R.id.pp_content_list);
            if (frameIndex == 0) {
                listView.setOnScrollListener(this);
            }
            listView.setTag(R.id.tag_list_header, ((PPMainActivity) this.getActivity()).headerView);
        }
        return baseView;
    }

    @Override
    protected final void initViews(ViewGroup group) {
        super.initViews(group);
        // eggView is assigned here and used without null checks by onPause, onFrameShow and the
        // scroll logic, so those depend on initViews having run.
        this.eggView = (PPEggView) group.findViewById(R.id.egg_view);
        this.eggView.setFragment(this);
        this.eggView.setNeedClipIfSizeOverMax(true);
        this.eggView.setOnClickListener(this);
        // The video player is tied to the host activity and is stopped on tab change, tab
        // double-click, resume and loss of visibility.
        this.videoPlayer = VideoBoxHelper.obtain(getActivity());
    }

    @Override
    protected final String getBannerTrackPrefix() {
        return "s_rec_banner_";
    }

    @Override
    public final CharSequence getFrameName(int module) {
        String name;
        switch (module) {
            case R.string.frame_choice_category:
                name = "soft_category";
                break;
            case R.string.frame_design_award:
                name = "award";
                break;
            case R.string.frame_rank:
                name = "softmonth_ranking";
                break;
            case R.string.frame_featured:
                name = "soft_recommend";
                break;
            case R.string.frame_soft_rise:
                name = "soft_rise";
                break;
            default:
                name = "";
                break;
        }
        return name;
    }

    protected final String getEggTrac() {
        return "s_rec_egg_";
    }

    @Override
    protected final boolean isLoadEnabled(int frameIndex) {
        boolean enabled;
        if (frameIndex == 0) {
            enabled = false;
        } else {
            enabled = super.isLoadEnabled(frameIndex);
        }
        return enabled;
    }

    @Override
    protected final void logADListItemClick(PPAdBean ad) {
        switch (ad.parentTag) {
            case 5:
                break;
            case 6:
                this.logAdClick(ad);
                this.markNewFrameTrac("s_rec_insert_" + ad.modelADId);
                break;
            case 7:
                this.markNewFrameTrac("s_rec_insert_" + ad.modelADId);
                break;
            default:
                this.markNewFrameTrac("s_rec_insert_" + ad.modelADId);
                super.logADListItemClick(ad);
                break;
        }
    }

    @Override
    protected final void logAppListItemClick(PPAppBean pp) {
        // parentTag 17 apps always use the newlist trac. Other apps are tracked by the current
        // tab, and featured distinguishes refresh from default items. Both paths end in the base
        // logging.
        if (pp instanceof ListAppBean && ((ListAppBean) pp).parentTag == 17) {
            this.markNewFrameTrac("s_newlist_" + ((ListAppBean) pp).modelADId);
            super.logAppListItemClick(pp);
        } else {
            switch (this.getFrameId(this.getCurrFrameIndex())) {
                case R.string.frame_design_award:
                    this.markNewFrameTrac("award");
                    break;
                case R.string.frame_rank:
                    this.markNewFrameTrac("s_rank_month");
                    break;
                case R.string.frame_featured:
                    if (!pp.isFromRefresh) {
                        this.markNewFrameTrac("s_rec_default");
                    } else {
                        this.markNewFrameTrac("s_rec_refresh");
                    }
                    break;
                case R.string.frame_soft_rise:
                    this.markNewFrameTrac("s_rise");
                    break;
                default:
                    break;
            }

            super.logAppListItemClick(pp);
        }
    }

    @Override
    protected final void logCategoryItemClick(CategoryBean categoryBean, String source, byte clickType) {
        // Only click type 0 marks the category trac; all types reach the base log.
        switch (clickType) {
            case 0:
                this.markNewFrameTrac("s_cat_" + categoryBean.categoryId);
                break;
            default:
                break;
        }
        super.logCategoryItemClick(categoryBean, source, clickType);
    }

    protected final String getMsgBannerTrac() {
        return "s_msgbanner_";
    }

    @Override
    protected final void onLoadMoreApps() {
        super.onLoadMoreApps();
        // Marked after the base call, so the mark applies to whatever follows.
        this.markNewFrameTrac("s_rec_more_apps");
    }

    @Override
    public final boolean needDefaultImmersionStatusBar() {
        return false;
    }

    @Override
    public final boolean needImmersionStatusBarBackground() {
        return false;
    }

    /**
     * Scans the visible rows of the current list for the first evaluation card whose whole card
     * lies below the top bar and above a 56 dp bottom band. A row qualifies through an
     * EvaluationBean item or one held in an ad bean's exData. Returns null when none fits.
     */
    protected final View findEvaluationView() {
        ListView listView = (ListView) this.getCurrListView();
        View evaluationView = null;
        if (listView != null) {
            int firstVisibleItem = listView.getFirstVisiblePosition();
            int childCount = listView.getChildCount();
            int[] screenLocation = new int[2];
            listView.getLocationOnScreen(screenLocation);

            for (int i = 0; i < childCount; ++i) {
                View childItemView = listView.getChildAt(i);
                EvaluationBean evaluationBean = null;
                // Children are numbered from the first visible position, so child i holds adapter
                // item firstVisibleItem + i.
                int position = firstVisibleItem + i;
                ListView currListView = (ListView) this.getCurrListView();
                if ((currListView != null) && (currListView.getAdapter().getCount() > position)) {
                    Object bean = currListView.getItemAtPosition(position);
                    if (((bean instanceof EvaluationBean))) {
                        evaluationBean = (EvaluationBean) bean;
                    } else {
                        Object exData;
                        if (((bean instanceof BaseAdExDataBean))) {
                            exData = ((BaseAdExDataBean) bean).exData;
                        } else {
                            exData = null;
                        }
                        if (((exData instanceof EvaluationBean))) {
                            evaluationBean = (EvaluationBean) exData;
                        }
                    }
                }
                if (evaluationBean == null) {
                    continue;
                }
                View anchorView = childItemView.findViewById(R.id.evaluation_card);
                if (anchorView == null) {
                    continue;
                }
                int[] anchorLocation = new int[2];
                anchorView.getLocationOnScreen(anchorLocation);
                listView.getPaddingTop();

                int[] anchorLoc = new int[2];
                this.topBarView.getLocationOnScreen(anchorLoc);
                // For example, a 1920 px screen at density 3 gives 1920 - 168 = 1752 as the lowest
                // allowed card bottom.
                int bottomLimit = DeviceInfo.getCachedScreenHeight()
                        - DisplayUtil.dpToPx(56.0D);
                // Only an item whose anchor lies between the fragment's anchor view and the bottom bar qualifies
                if ((anchorLoc[1] + this.topBarView.getHeight() >= anchorLocation[1])
                        || (anchorLocation[1] + anchorView.getHeight() >= bottomLimit)) {
                    continue;
                }

                return childItemView;
            }
        }

        return evaluationView;
    }

    @Override
    protected final boolean onAppListItemClick(View clickedView) {
        // The base handles the click first; the featured insert trac is marked only for a tagged
        // app with parentTag 23.
        boolean handled = super.onAppListItemClick(clickedView);
        PPAppBean app = (PPAppBean) clickedView.getTag();
        if (app == null) {
            return handled;
        }

        if (app.parentTag == 23) {
            markNewFrameTrac("s_rec_insert_" + app.cardId);
        }

        return handled;
    }

    @Override
    protected final void onArgumentsSeted(Bundle arguments) {
        // Bundle.getByte gives 0 when the key is absent, so resourceType then defaults to 0.
        this.resourceType = arguments.getByte("resourceType");
    }

    @Override
    protected final boolean onAwardAppDetailClick(View clickedView) {
        PPAppBean app = (PPAppBean) clickedView.getTag();
        if (app != null) {
            // The coupon trac is marked before the base handles the click.
            markNewFrameTrac("s_coupon_" + app.modelADId);
        }

        return super.onAwardAppDetailClick(clickedView);
    }

    @Override
    public final void onDestroy() {
        // Unregisters from the event manager that onScroll and onScrollStateChanged feed.
        FragmentEventManager.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    protected final void onFrameShow(int frameIndex) {
        // Any frame other than featured hides the egg before it is shown.
        if (frameIndex != 0) {
            this.eggView.hide();
        }

        super.onFrameShow(frameIndex);
    }

    @Override
    public final void onHiddenChanged(boolean isHidden) {
        super.onHiddenChanged(isHidden);
        if (isHidden) {
            if (this.eggView != null) {
                this.eggView.pauseAnim();
            }
        } else if (this.getCurrFrameIndex() == 0 && this.eggView != null) {
            this.eggView.resumeAnim();
        }
    }

    @Override
    public final void onHomeViewPagerIdle() {
        super.onHomeViewPagerIdle();
    }

    @Override
    public final void onHomeViewPagerScroll() {
        super.onHomeViewPagerScroll();
    }

    @Override
    protected final void onItemAdViewClick(View clickedView) {
        // The tag is read before the frame check, but only the category frame uses it to mark the
        // top-ad trac.
        PPAdBean adBean = (PPAdBean) clickedView.getTag();
        if (this.getCurrFrameIndex() == 1) {
            this.markNewFrameTrac("s_cat_top_" + adBean.resId);
        }

        super.onItemAdViewClick(clickedView);
    }

    @Override
    public final void onPause() {
        super.onPause();
        this.eggView.pauseAnim();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (this.getCurrFrameIndex() == 0) {
            this.eggView.resumeAnim();
        }

        if (!PreloadManager.getInstance().isRunning) {
            if (this.videoPlayer != null) {
                this.videoPlayer.stop();
            }

            this.scheduleDelayedRefresh();
        }
    }

    @Override
    public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
        FragmentEventManager.getInstance().onScroll(this, absListView, firstVisibleItem, visibleItemCount, totalItemCount);
        if (this.getCurrFrameIndex() == 0 && 0 != firstVisibleItem) {
            View firstChild = absListView.getChildAt(0);
            int top = firstChild == null ? 0 : firstChild.getTop();
            // Scrolling up shows the egg view, scrolling down hides it
            if (firstVisibleItem == this.lastFirstVisibleItem) {
                if (top - this.lastTopOffset > 5) {
                    this.refreshEggView();
                } else if (top - this.lastTopOffset < -5) {
                    if (this.getCurrFrameIndex() == 0) {
                        this.eggView.hide();
                    }
                }
            } else if (firstVisibleItem < this.lastFirstVisibleItem) {
                this.refreshEggView();
            } else if (this.getCurrFrameIndex() == 0) {
                this.eggView.hide();
            }

            // Saved only inside this branch, so while item 0 is first the stored values stay as
            // they were.
            this.lastTopOffset = top;
            this.lastFirstVisibleItem = firstVisibleItem;
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
        super.onScrollStateChanged(absListView, scrollState);
        FragmentEventManager.getInstance().onScrollStateChanged(this, absListView, scrollState);
        if (scrollState == 0) {
            this.scheduleRefresh();
        }
    }

    /**
     * Opens the category list screen (type 7) with the clicked category's id, name, data type and
     * sub-categories, then logs the click; the tag must be a ResCategoryBean. Always reports the
     * click as handled.
     */
    protected final boolean onSoftCategoryItemClick(View clickView, String source, byte clickType) {
        ResCategoryBean resCategoryBean = (ResCategoryBean) clickView.getTag();
        Bundle preLoadData = new Bundle();
        preLoadData.putByte("resourceType", this.resourceType);
        preLoadData.putInt("categoryId", resCategoryBean.categoryId);
        preLoadData.putString("key_category_name", resCategoryBean.categoryName);
        preLoadData.putInt("categoryDataType", resCategoryBean.dataType);
        preLoadData.putBoolean("key_is_from_mainactivity", true);
        preLoadData.putSerializable("key_app_sort_info_list", (Serializable) resCategoryBean.subCategorys);
        this.mActivity.startDefaultActivity(7, preLoadData);
        logCategoryItemClick(resCategoryBean, source, clickType);
        return true;
    }

    @Override
    protected final void onStartDownloadClick(View startDownloadClickView, Bundle clickExData) {
        super.onStartDownloadClick(startDownloadClickView, clickExData);
        if (this.appsRecommendEnabled == null) {
            RecordCounts config = (RecordCounts) ShareDataManager.getInstance()
                    .getObject("KEY_CONFIG_APPS_RECOMMEND", new RecommendConfigTypeToken(this), null);
            if (config != null) {
                this.appsRecommendEnabled = config.recordSpeed != 0;
            } else {
                this.appsRecommendEnabled = true;
            }
        }
        this.appsRecommendEnabled.booleanValue();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void onTabDoubleClick() {
        // A double tap stops video and schedules the short refresh after the base handling.
        super.onTabDoubleClick();
        if (this.videoPlayer != null) {
            this.videoPlayer.stop();
        }
        this.scheduleRefresh();
    }

    @Override
    protected final boolean onTabItemViewClick(View clickView) {
        // The tab controller is told of the click before the base handles it.
        TabController.onTabItemClick();
        return super.onTabItemViewClick(clickView);
    }

    @Override
    protected final void onPagerLeave() {
        // Leaving the pager cancels any pending refresh run.
        super.onPagerLeave();
        PPApplication.removeCallbacks(this.scrollIdleRunnable);
    }

    @Override
    protected final boolean processClick(View clickView, Bundle clickExData) {
        switch (clickView.getId()) {
            case R.id.evaluation_card: {
                // Clicks at t and t + 200 ms: the second returns early, and only clicks 300 ms or
                // more apart are handled.
                if (System.currentTimeMillis() - this.lastEvaluationClickTime < 300L) {
                    return true;
                }

                this.lastEvaluationClickTime = System.currentTimeMillis();
                EvaluationBean evaluationBean = (EvaluationBean) clickView.getTag();
                if (evaluationBean == null) {
                    return true;
                }
                // The evaluation handling runs 300 ms later through a posted task, not inside the
                // click callback.
                PPApplication.postDelayed(new EvaluationClickTask(this, evaluationBean, clickView), 300L);
                break;
            }
            case R.id.nav_tile_1:
            case R.id.nav_tile_2:
            case R.id.nav_tile_3:
            case R.id.nav_tile_4: {
                PPAdBean adBean = (PPAdBean) clickView.getTag();
                PPAdBean ppAdBean = (PPAdBean) clickView.getTag();
                // The click task runs on the executor, while the ad stat task is posted; the base
                // ad click and the trac mark run right away.
                TaskExecutor.getInstance().submit(new NavAdClickTask(this, ppAdBean, clickView));
                super.onItemAdViewClick(clickView);
                PPApplication.post(new AdStatTask(this, "nav", adBean));
                this.markNewFrameTrac(new StringBuilder("s_rec_nav_")
                        .append(adBean.resId).toString());
                break;
            }
            case R.id.expand_more:
                // The adapter is notified only if the featured adapter exists; the expand handling
                // runs either way.
                if (this.recommendAdapter != null) {
                    this.recommendAdapter.onItemDetailClick();
                }
                this.onExpandMoreClick(clickView, true);
                break;
            default:
                return super.processClick(clickView, clickExData);
        }
        return false;
    }

    @Override
    protected final void onPagerEnter() {
        super.onPagerEnter();
        // Entering the pager schedules the short refresh.
        this.scheduleRefresh();
    }

    protected final void requestSpaceData() {
        // Requests space 1507 with order 1447; onRequestResult uses that order to send the result
        // to onEggDataLoaded rather than to an adapter.
        LoadingInfo info = new LoadingInfo(String.valueOf(this.getCurrPageName()), String.valueOf(this.getCurrModuleName()));
        info.commandId = 12;
        info.addArg("spaceId", 1507);
        info.order = 1447;
        RequestManager.getInstance().request(info, this);
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            if (this.videoPlayer != null) {
                this.videoPlayer.stop();
            }
        } else {
            this.scheduleRefresh();
        }
    }

    public final boolean showItemWandouGuess() {
        // True when the current tab is the featured one; uses the same lookup as isRecommendFrame
        // on the current index.
        boolean isRecommend = this.getTabResIds()[this.getCurrFrameIndex()] == R.string.frame_featured;
        return isRecommend;
    }

    @Override
    protected final void startDownloadIconAnim(long res, View v, Bundle clickExData) {
        super.startDownloadIconAnim(res, v, clickExData);
    }

    // Accessors for the helper tasks created by this fragment

    static NavAdManager getNavAdManager(SoftHomeFragment fragment) {
        // Static accessors let helper tasks reach private state through a fragment reference.
        return fragment.navAdManager;
    }

    static void deliverResult(SoftHomeFragment fragment, LoadingInfo info, HttpResultData httpResultData,
                              boolean isFirstLoading) {
        // Goes straight to the base-class handlers, skipping this class's command-id routing, so a
        // result from HandleResultTask is not routed a second time.
        if (isFirstLoading) {
            fragment.superFirstLoadingSuccess(info, httpResultData);
        } else {
            fragment.superNextLoadingSuccess(info, httpResultData);
        }
    }

    static boolean checkRecommendFrame(SoftHomeFragment fragment, int frameIndex) {
        return fragment.isRecommendFrame(frameIndex);
    }

    static VideoBox getVideoPlayer(SoftHomeFragment fragment) {
        return fragment.videoPlayer;
    }

    static RecommendAdAdapter getRecommendAdapter(SoftHomeFragment fragment) {
        return fragment.recommendAdapter;
    }

    static boolean isAutoPlayDone(SoftHomeFragment fragment) {
        return fragment.autoPlayDone;
    }

    static boolean isActivityTracked(SoftHomeFragment fragment) {
        // False when the fragment has no activity. Otherwise it checks the application's list of
        // foreground activity names for the host activity's simple class name.
        if (fragment.getActivity() == null) {
            return false;
        }
        return ((PPApplication) fragment.getActivity().getApplication()).getForegroundActivityNames()
                .contains(fragment.getActivity().getClass().getSimpleName());
    }

    static boolean markAutoPlayDone(SoftHomeFragment fragment) {
        // Always returns true after setting the flag.
        fragment.autoPlayDone = true;
        return true;
    }

    static void requestRefresh(SoftHomeFragment fragment) {
        fragment.scheduleRefresh();
    }

    private void superFirstLoadingSuccess(LoadingInfo info, HttpResultData httpResultData) {
        // Calls the base implementation directly; the override in this class would route by
        // command id again.
        super.onFirstLoadingSuccess(info, httpResultData);
    }

    private void superNextLoadingSuccess(LoadingInfo info, HttpResultData httpResultData) {
        super.onNextLoadingSuccess(info, httpResultData);
    }
}
