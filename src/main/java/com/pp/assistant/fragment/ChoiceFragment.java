/*
 * Runs the "choice" home screen, a set of tabbed list frames, and an essential tab is put in front
 * when isNecessaryMode is true, which moves every other frame one index to the right. getTabResIds
 * picks the tabs, createLoadingInfo makes a plain LoadingInfo or a LoadingGroup for each frame,
 * and configureRequest or prepareRefreshRequest fill in command ids, paging offsets and batch
 * numbers. Results come back through onFirstLoadingSuccess, onNextLoadingSuccess and
 * onRefreshLoadingSuccess, which store the offset returned for each feed and hand the data to the
 * adapters. First-load results that arrive while the splash is showing are held in pendingResults
 * until onSplashHidden replays them. Much of the rest routes clicks, drives the egg view and the
 * accessibility prompt, and builds the tracking strings attached to each click.
 */
package com.pp.assistant.fragment;

import com.pp.assistant.R;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lib.animation.ViewHelper;
import com.lib.common.async.TaskExecutor;
import com.lib.common.bean.AppsRecommendConfig;
import com.lib.common.bean.BaseBean;
import com.lib.common.bean.PageUrlBean;
import com.lib.common.sharedata.ShareDataManager;
import com.lib.common.tool.CollectionUtils;
import com.lib.common.tool.DeviceInfo;
import com.lib.common.tool.DisplayUtil;
import com.lib.common.tool.NetworkUtil;
import com.lib.common.tool.RomUtils;
import com.lib.common.tool.ToastUtil;
import com.lib.common.tool.config.CloudConfig;
import com.lib.downloader.callback.TaskManager;
import com.lib.downloader.info.RPPDTaskInfo;
import com.lib.http.LoadingGroup;
import com.lib.http.LoadingInfo;
import com.lib.http.data.HttpErrorData;
import com.lib.http.data.HttpResultData;
import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.ClickLog;
import com.lib.statistics.bean.EventLog;
import com.pp.assistant.FrameInfo;
import com.pp.assistant.PPApplication;
import com.pp.assistant.accessibility.AccessibilityHelper;
import com.pp.assistant.accessibility.autoinstall.AutoInstallHelper;
import com.pp.assistant.activity.LibActivity;
import com.pp.assistant.activity.PPMainActivity;
import com.pp.assistant.adapter.CategoryTabAdapter;
import com.pp.assistant.adapter.ChoiceHomeAdapter;
import com.pp.assistant.adapter.EssentialAdapter;
import com.pp.assistant.adapter.RankTabAdapter;
import com.pp.assistant.adapter.base.BaseListAdapter;
import com.pp.assistant.bean.resource.ad.BaseAdExDataBean;
import com.pp.assistant.bean.resource.ad.PPAdBean;
import com.pp.assistant.bean.resource.app.ExRecommendSetAppBean;
import com.pp.assistant.bean.resource.app.ListAppBean;
import com.pp.assistant.bean.resource.app.PPAppBean;
import com.pp.assistant.controller.ClickController;
import com.pp.assistant.data.CategoryAdsData;
import com.pp.assistant.data.ListData;
import com.pp.assistant.data.MultiData;
import com.pp.assistant.event.AppEventListener;
import com.pp.assistant.event.AppLaunchHelper;
import com.pp.assistant.event.EventHub;
import com.pp.assistant.fragment.base.PPWebView;
import com.pp.assistant.home.evaluation.EvaluationAdapter;
import com.pp.assistant.home.evaluation.bean.EvaluationBean;
import com.pp.assistant.huichuan.ad.AdManager;
import com.pp.assistant.launch.LaunchState;
import com.pp.assistant.manager.AppEventManager;
import com.pp.assistant.manager.FragmentEventManager;
import com.pp.assistant.manager.HomeStateManager;
import com.pp.assistant.manager.RequestManager;
import com.pp.assistant.manager.SettingsManager;
import com.pp.assistant.packagemanager.PackageManager;
import com.pp.assistant.packagemanager.listener.UpdateListener;
import com.pp.assistant.packagemanager.update.UpdateAppBean;
import com.pp.assistant.stat.ListStatHelper;
import com.pp.assistant.stat.ResTypeConverter;
import com.pp.assistant.stat.report.LaunchTimeStat;
import com.pp.assistant.stat.download.BatchDownloadStat;
import com.pp.assistant.util.BatchNumUtil;
import com.pp.assistant.config.AppConfig;
import com.pp.assistant.ui.LoadingViewStyle;
import com.pp.assistant.view.base.ListViewDelegate;
import com.pp.assistant.view.listview.PPListView;
import com.pp.assistant.view.loading.LoadingView;
import com.pp.assistant.view.state.PPAppStateView;
import com.pp.widgets.PPEggView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import pp.lib.videobox.VideoBoxHelper;
import pp.lib.videobox.player.VideoBoxPlayer;

public class ChoiceFragment extends BaseFrameFragment implements HomeStateManager.Listener, AppEventManager.Callback
{

    /**
     * Read once when the class is initialised. The cloud page URL is used if it is not null, and a
     * built-in address is used otherwise. loadWebPage and the second navigation tile both open it.
     */
    private static final String DEFAULT_NECESSARY_URL;
    /**
     * Set in the same way as DEFAULT_NECESSARY_URL, and used as the target of the third navigation
     * tile.
     */
    private static final String DEFAULT_STANDALONE_GAME_URL;
    private static final String TAG;
    private View promptView;
    private LinearLayout expandLayout;
    private ImageView expandIcon;
    /**
     * Holds the fourth onScroll argument from the previous call, which is the total item count
     * under AbsListView's listener contract. A larger count on the next call posts
     * ChoiceScrollLoadTask.
     */
    private int lastScrollY;
    private boolean userScrolled;
    /**
     * Set by onPause and cleared by onResume once the prompt banner has been rechecked, so the
     * banner is only re-evaluated on a resume that follows a pause.
     */
    private boolean pausedFlag;
    /**
     * Together with lastItemTop, keeps the first visible position and the top pixel of its view
     * from the last onScroll made while the list was moving. The next call compares against them
     * to find the scroll direction.
     */
    private int lastFirstVisibleItem;
    private int lastItemTop;
    private PPAdBean adBean;
    private List<UpdateAppBean> updateAppList;
    /**
     * Not null only while it is registered with PackageManager. handleListResult registers it, and
     * releaseUpdateTask is the only path that unregisters it and sets it back to null.
     */
    private UpdateListener homeUpdateCallback;
    private boolean autoRefreshEnabled;
    private PPWebView webView;
    /**
     * Running stat position for the recommend list. ListStatHelper.fillStatPosition takes the
     * current value and returns the value for the next page, so positions continue across pages.
     */
    private int listRequestIndex;
    /**
     * pagerScrolled turns true only when the pager scrolls after a left scroll while a home
     * adapter exists. Both flags are cleared when the pager goes idle, and pagerScrolled is also
     * cleared when the fragment stops being visible to the user.
     */
    private boolean pagerScrolled;
    private boolean scrolledLeft;
    private boolean firstLoadFlag;
    /**
     * True while the list is in touch scroll or fling state. onScroll only runs the egg show and
     * hide logic while it is true.
     */
    private boolean listScrolling;
    /**
     * Paging offsets the server returned for the essential (286), recommend (107) and review (295)
     * feeds. Each one is sent back as "offset" in that feed's next request.
     */
    private int essentialOffset;
    private int recommendOffset;
    private int reviewOffset;
    /**
     * Number of non-sticky items loaded into the recommend feed. A first load resets it and each
     * later page adds to it, and prepareFrameRequest passes it as the group's responseType.
     */
    private int recommendCount;
    /**
     * Stays null until isNecessaryMode decides with an activity attached. After that the answer is
     * fixed for the life of the fragment.
     */
    private Boolean necessaryModeCache;
    /**
     * First-load results that arrived while the splash was showing, keyed by request.
     * onSplashHidden replays them and then sets the map back to null.
     */
    private HashMap<LoadingInfo, HttpResultData> pendingResults;
    /**
     * Set by both first-load success and first-load failure. onSplashHidden shows the loading view
     * only while it is still false.
     */
    private boolean dataLoaded;
    private VideoBoxPlayer videoBoxPlayer;
    boolean needRefreshFlag = true;
    /**
     * Starts true and is set false before the handler is added, so scheduleIdleHandler adds
     * ChoiceIdleHandler at most once per fragment instance.
     */
    private boolean idleHandlerPending;
    /**
     * One runnable is reused, so removeCallbacks in the postDelayedLoad methods, onTabChanged and
     * onPagerLeave can cancel the copy that is pending.
     */
    private Runnable delayedLoadTask;
    private Runnable adClickCallback;
    /**
     * Set by onReloadLoadingSuccess and never cleared in this class. While it is true, app items
     * at list positions 0 to 9 are tracked as "i_rec_refresh_465" and not as "i_rec_default".
     */
    boolean hotRefreshFlag = false;
    ChoiceHomeAdapter homeAdapter;
    List<PPAdBean> adList;
    long lastClickTime;
    int currentEggIndex;
    /**
     * Guards logEssentialOnce so the essential default or not_default event is written at most
     * once per instance.
     */
    boolean essentialLogSent;
    private CategoryTabAdapter categoryTabAdapter;

    static 
    {
        // Both URLs are fixed for the life of the process, because the page URLs are read only
        // here, inside the class initialiser.
        PageUrlBean necessaryUrls = CloudConfig.getPageUrls();
        String necessaryUrl;
        if (necessaryUrls.NECESSARY_DEFUALT_URL != null)
        {
            necessaryUrl = necessaryUrls.NECESSARY_DEFUALT_URL;
        } else
        {
            necessaryUrl = "http://m.store.example/public/necessary/index.html";
        }
        DEFAULT_NECESSARY_URL = necessaryUrl;
        PageUrlBean gameUrls = CloudConfig.getPageUrls();
        String gameUrl;
        if (gameUrls.STAND_ALONE_GAME_URL != null)
        {
            gameUrl = gameUrls.STAND_ALONE_GAME_URL;
        } else
        {
            gameUrl = "http://m.store.example/public/specials/1/?sid=891&theme=default&listType=500&bg=29150c";
        }
        DEFAULT_STANDALONE_GAME_URL = gameUrl;
        TAG = ChoiceFragment.class.getSimpleName();
    }

    /**
     * Called after every first-load success and failure, but idleHandlerPending lets only the
     * first of those calls add the idle handler.
     */
    private void scheduleIdleHandler()
    {
        if (idleHandlerPending)
        {
            idleHandlerPending = false;
            Looper.myQueue().addIdleHandler(new ChoiceIdleHandler(this));
        }
    }

    private void refreshBannerVisibility()
    {
        // The prompt shows only when accessibility is off and settings 50 and 51 are both true.
        // promptView must already be set by initViews for this branch. The click listeners are
        // attached again each time the prompt is shown.
        if (!RomUtils.isAccessibilityEnabled(PPApplication.getContext()) && SettingsManager.getInstance().getBoolean(50) && SettingsManager.getInstance().getBoolean(51))
        {
            promptView.setVisibility(View.VISIBLE);
            ((FrameLayout)getRootView().findViewById(R.id.prompt_close)).setOnClickListener(this);
            final LinearLayout llClickHead = (LinearLayout)getRootView().findViewById(R.id.prompt_head);
            expandIcon = (ImageView)getRootView().findViewById(R.id.prompt_expand_icon);
            llClickHead.setOnClickListener(this);
            ((TextView)getRootView().findViewById(R.id.prompt_open)).setOnClickListener(this);
            expandLayout = (LinearLayout)getRootView().findViewById(R.id.prompt_expand_layout);
            PPApplication.runOnUiThread(new ChoicePromptTask(this));
        } else
        if (promptView != null)
        {
            promptView.setVisibility(View.GONE);
        }
    }

    /**
     * Unregisters the update listener and clears the adapter's update list. With no listener
     * registered it does nothing, so onDestroyView and saveUpdateRecord can both call it.
     */
    private void releaseUpdateTask()
    {
        if (homeUpdateCallback != null)
        {
            PackageManager.removeUpdateListener(homeUpdateCallback);
            homeAdapter.setUpdateApps(null);
            homeUpdateCallback = null;
        }
    }

    private void saveUpdateRecord()
    {
        // The time and count are saved only when update apps were shown. handleListResult reads
        // lastShowHomeUpdateTime and registers a new update listener only after at least a whole
        // day has passed since then.
        List list = homeAdapter.updateApps;
        if (list != null && list.size() > 0)
        {
            SettingsManager.Editor editor = SettingsManager.getInstance().edit();
            editor.putLong("lastShowHomeUpdateTime", System.currentTimeMillis());
            editor.putInt("lastUpdateCnt", list.size());
            editor.apply();
        }
        // The card is cleared and the listener released even for an empty list, so tapping "known"
        // always removes the update card.
        homeAdapter.clearUpdateApps();
        releaseUpdateTask();
    }

    void showEggTrackIfNeeded()
    {
        int recommendIndex;
        // The recommend frame is index 1 when the essential tab is in front and index 0 otherwise.
        // The egg is shown only on that frame.
        if (isNecessaryMode())
        {
            recommendIndex = 1;
        } else
        {
            recommendIndex = 0;
        }
        if (getCurrPageIndex() == recommendIndex)
        {
            eggView.show();
        }
    }

    void postDelayedLoad300()
    {
        // Any pending copy is removed before posting again, so repeated calls restart the 300 ms
        // wait and only one run happens after the last call.
        PPApplication.removeCallbacks(delayedLoadTask);
        PPApplication.runDelayed(delayedLoadTask, 300L);
    }

    private void postDelayedLoad1000()
    {
        // Same rule as postDelayedLoad300 but with a one second delay. onResume and
        // onFramePageIdle use this one.
        PPApplication.removeCallbacks(delayedLoadTask);
        PPApplication.runDelayed(delayedLoadTask, 1000L);
    }

    private void prepareFrameRequest(int frameIndex, LoadingInfo info, boolean firstLoad)
    {
        // Builds the recommend frame's group (command 107) from a position request (105) and a
        // feed request (109). configureRequest calls it with firstLoad true, and
        // prepareRefreshRequest calls it with firstLoad false.
        FrameInfo frameInfo = getFrameInfo(frameIndex);
        if (firstLoad)
        {
            frameInfo.setLoadState(3);
            frameInfo.clearState(0);
            frameInfo.clearState(1);
            frameInfo.clearState(2);
        } else
        if (!frameInfo.isLoaded())
        {
            frameInfo.setLoadState(2);
            frameInfo.clearState(0);
            frameInfo.clearState(1);
        }
        // The position request asks for the same count as the feed and takes its position id from
        // AppLaunchHelper. setPositionRequest uses a fixed id.
        LoadingInfo positionRequest = new LoadingInfo(String.valueOf(getCurrPageName()), String.valueOf(getCurrModuleName()));
        positionRequest.commandId = 105;
        positionRequest.addArg("count", Integer.valueOf(getRequestCount(frameIndex)));
        positionRequest.addArg("flags", Integer.valueOf(193));
        positionRequest.addArg("positionId", Integer.valueOf(AppLaunchHelper.getRecommendPositionId()));
        LoadingInfo feedRequest = new LoadingInfo(String.valueOf(getCurrPageName()), String.valueOf(getCurrModuleName()));
        feedRequest.commandId = 109;
        AppEventListener aeventlistener = EventHub.defaultListener;
        feedRequest.addArg("spaceId", Integer.valueOf(1535));
        int batchNum = BatchNumUtil.getBatchNum("home_feature_batch_num");
        // Offline, the batch number sent is one lower and is clamped at 0. A successful online
        // load of command 107 or 286 raises the stored number, so after batch 4 loads online the
        // stored number is 5, and an offline request asks for 4 again. With a stored 0 offline,
        // the value is -1 and is clamped to 0.
        if (!NetworkUtil.isNetworkAvailable())
        {
            batchNum--;
        }
        feedRequest.addArg("requestIndex", Integer.valueOf(Math.max(0, batchNum)));
        feedRequest.addArg("offset", Integer.valueOf(recommendOffset));
        feedRequest.addArg("count", Integer.valueOf(getRequestCount(frameIndex)));
        // The cast needs createLoadingInfo to have built a LoadingGroup for this frame index,
        // which it does for the recommend index.
        LoadingGroup group = (LoadingGroup)info;
        group.commandId = 107;
        group.addChild(positionRequest);
        group.addChild(feedRequest);
        group.allowCache = false;
        group.cacheExpires = -1L;
        boolean cacheOnly;
        if (!firstLoad)
        {
            cacheOnly = true;
        } else
        {
            cacheOnly = false;
        }
        // A first load sets load state 3 and is not cache-only. A refresh marks the
        // frame as state 2 only if it has not loaded yet, and the group is cache-only.
        group.isCacheOnly = cacheOnly;
        // The running item count goes along with the request, as set when the last page arrived.
        group.responseType = recommendCount;
    }

    private void handleListResult(LoadingInfo info, HttpResultData resultData, boolean firstLoad)
    {
        // Only the recommend group (107) updates stat positions and recommendCount. The other
        // commands go straight to the first or next success handling below.
        if (info.commandId == 107)
        {
            ListData listData = (ListData)resultData;
            listRequestIndex = ListStatHelper.fillStatPosition(listData, listRequestIndex);
            ListStatHelper.attach(this, listData);
            if (firstLoad)
            {
                recommendCount = listData.mListCountWithoutStick;
            } else
            {
                recommendCount = recommendCount + listData.mListCountWithoutStick;
            }
        }
        if (firstLoad)
        {
            // Calls the base class handler directly, not this class's override, so the splash
            // queueing in onFirstLoadingSuccess is not entered again.
            super.onFirstLoadingSuccess(info, resultData);
            if (info.frameIndex == 0)
            {
                long lastShowTime = SettingsManager.getInstance().getLong("lastShowHomeUpdateTime");
                int dayPassed;
                // The divisor 0x5265c00 is 86,400,000, the milliseconds in one day, so the cast
                // counts whole days. Example: 30 hours after the last showing gives 1 and the card
                // may show, while 23 hours gives 0.
                if ((int)((System.currentTimeMillis() - lastShowTime) / 0x5265c00L) > 0)
                {
                    dayPassed = 1;
                } else
                {
                    dayPassed = 0;
                }
                // The listener is registered only when a day has passed, the shared-data switch
                // for the one-key update card is on, and no listener is registered yet, so
                // repeated first loads never register two.
                if (dayPassed != 0 && ShareDataManager.getInstance().getBoolean("key_is_show_home_one_key_update", false) && homeUpdateCallback == null)
                {
                    homeUpdateCallback = new ChoiceHomeUpdateListener(this);
                    PackageManager.getInstance().addUpdateListener(homeUpdateCallback);
                }
            }
            // A result served from cache because the network is down still fills the list, and a
            // toast tells the user so.
            if (resultData.cacheRequestNoNetwork)
            {
                ToastUtil.showToast(sResource.getText(R.string.cache_no_network));
            }
            // Rechecked on every first load of any frame, because the prompt depends on settings
            // that can change between loads.
            refreshBannerVisibility();
        } else
        {
            // Later pages reach the base class here. onNextLoadingSuccess returns right after
            // calling this method for 107, so the base handler runs only once per page.
            super.onNextLoadingSuccess(info, resultData);
        }
    }

    private static void applyRankPosition(ClickLog clickLog, ListAppBean appBean)
    {
        // Items with belongId 0 or lower keep whatever position the log already had. Example:
        // belongId 9 with resType 1 gives "game_rise_rank", while belongId 9 with resType 0 gives
        // "soft_rise_rank".
        if (appBean.belongId > 0)
        {
            int belongId = appBean.belongId;
            byte resType = appBean.resType;
            String position;
            switch (belongId)
            {
            default:
                position = "";
                break;

            case 8:
                if (resType == 0)
                {
                    position = "soft_search_rank";
                } else
                {
                    position = "game_search_rank";
                }
                break;

            case 9:
                if (resType == 0)
                {
                    position = "soft_rise_rank";
                } else
                {
                    position = "game_rise_rank";
                }
                break;

            case 13:
                position = "singlegame_rank";
                break;

            case 14:
                position = "onlinegame_rank";
                break;
            }
            // An unknown belongId maps to the empty string, which leaves clickLog.position as it
            // was.
            if (!TextUtils.isEmpty(position))
            {
                clickLog.position = position;
            }
        }
    }

    static void logUpdateConfirm(UpdateAppBean bean)
    {
        ClickLog clickLog = new ClickLog();
        clickLog.page = "choice_recommend";
        clickLog.clickTarget = "all_up_confirm_apps";
        String resType;
        // resType 0 is logged as soft and any other value as game. resId, resName and versionId
        // are written as their string forms.
        if (bean.resType == 0)
        {
            resType = "soft";
        } else
        {
            resType = "game";
        }
        clickLog.resType = resType;
        clickLog.resId = (new StringBuilder()).append(bean.resId).toString();
        clickLog.resName = (new StringBuilder()).append(bean.resName).toString();
        clickLog.packId = (new StringBuilder()).append(bean.versionId).toString();
        AppStatisticsManager.write(clickLog);
    }

    boolean isActivityForeground()
    {
        if (getActivity() == null)
        {
            return false;
        }
        // The check is by simple class name, so it is true whenever any foreground activity of the
        // application has the same simple name as this fragment's activity.
        return ((PPApplication)getActivity().getApplication()).getForegroundActivityNames().contains(getActivity().getClass().getSimpleName());
    }

    private void postAction(final String action)
    {
        // Logs the prompt action from a task posted to the UI thread, not inline in the click
        // handler.
        PPApplication.runOnUiThread(new ChoicePromptLogTask(this, action));
    }

    private void reportUpdateClick(String clickTarget, final String type)
    {
        // The frame trac is marked before the log task is posted, so the task runs after
        // "update_recommend" is already set.
        markNewFrameTrac("update_recommend");
        PPApplication.runOnUiThread(new ChoiceUpdateClickTask(this, type, clickTarget));
    }

    private static void appendAdsWithHeaders(List<PPAdBean> target, List<PPAdBean> ads, int headerResId)
    {
        // A null or empty section adds nothing, headers included, so sections with no ads do not
        // show in the category list.
        if (ads != null && !ads.isEmpty())
        {
            // An odd-sized ads list gets a padding bean with resId -1, so the count is even. Two
            // headers then go in front. Example: 3 ads become 4, then 6 entries. The untitled
            // header is inserted first and the titled one then goes in front of it, so the titled
            // header ends up at index 0. The ads list is changed in place.
            if (ads.size() % 2 == 1)
            {
                PPAdBean padding = new PPAdBean();
                padding.resId = -1;
                ads.add(padding);
            }
            ads.add(0, createPlaceholderAd(0));
            ads.add(0, createPlaceholderAd(headerResId));
            target.addAll(ads);
        }
    }

    private void logEssentialOnce(boolean essentialDefault)
    {
        if (!essentialLogSent)
        {
            EventLog eventLog = new EventLog();
            eventLog.module = "choice";
            eventLog.page = "essential";
            String action;
            if (essentialDefault)
            {
                action = "default";
            } else
            {
                action = "not_default";
            }
            eventLog.action = action;
            AppStatisticsManager.write(eventLog);
            essentialLogSent = true;
        }
    }

    private final boolean addSelectedToDownload(View view)
    {
        // The view's tag must be a list of PPAppBean. Only the first six entries are considered,
        // and entries for which no task info can be built are skipped. Example: eight apps with
        // one unbuildable entry among the first six give five tasks.
        List list = (List)view.getTag();
        if (!CollectionUtils.isEmpty(list))
        {
            ArrayList tasks = new ArrayList();
            int i = 0;
            while (i < list.size() && i < 6) 
            {
                RPPDTaskInfo taskInfo = PPAppStateView.buildTaskInfo((PPAppBean)list.get(i));
                if (taskInfo != null)
                {
                    taskInfo.setF("i_rec_a_key2_down");
                    tasks.add(taskInfo);
                }
                i++;
            }
            TaskManager.getInstance().createBatchTask(tasks);
            // The ad id for the log always comes from the first list entry, even when that entry
            // gave no task.
            int modelADId = ((PPAppBean)list.get(0)).modelADId;
            String pageName = getCurrPageName().toString();
            int taskCount;
            if (CollectionUtils.isEmpty(tasks))
            {
                taskCount = 0;
            } else
            {
                taskCount = tasks.size();
            }
            // The count logged is the number of tasks actually built, which can be fewer than six
            // or than the list size.
            BatchDownloadStat.log(5, pageName, taskCount);
            PPApplication.runOnUiThread(new ChoiceBatchDownloadLogTask(this, modelADId, tasks));
            if (homeAdapter != null)
            {
                homeAdapter.refreshRecommendItems();
            }
        }
        // Returns true whether or not the tag held any apps.
        return true;
    }

    private LoadingInfo buildRequest(int commandId, int resourceType, int order)
    {
        // Each rank child asks for the first page only: 10 items from offset 0. resourceType and
        // order are the only values that differ between the children.
        LoadingInfo request = new LoadingInfo(String.valueOf(getCurrPageName()), String.valueOf(getCurrModuleName()));
        request.commandId = commandId;
        request.addArg("count", Integer.valueOf(10));
        request.addArg("offset", Integer.valueOf(0));
        request.addArg("flags", Integer.valueOf(193));
        request.addArg("resourceType", Integer.valueOf(resourceType));
        request.addArg("order", Integer.valueOf(order));
        request.addArg("page", Integer.valueOf(1));
        return request;
    }

    private static Integer parseAdInt(PPAdBean ad)
    {
        Integer integer;
        try
        {
            // Any failure, including null or non-numeric data, shows the open-failed toast and
            // returns null. onItemAdViewClick then skips the rank tracking.
            integer = Integer.valueOf(Integer.parseInt(ad.data));
        }
        catch (Exception exception)
        {
            ToastUtil.showToast(R.string.open_failed);
            integer = null;
        }
        return integer;
    }

    private void setReviewRequest(LoadingInfo info)
    {
        // The review feed pages with reviewOffset and always asks for review types 0 and 1.
        info.commandId = 295;
        info.addArg("offset", Integer.valueOf(reviewOffset));
        ArrayList reviewTypes = new ArrayList();
        reviewTypes.add(Integer.valueOf(0));
        reviewTypes.add(Integer.valueOf(1));
        info.addArg("reviewTypes", reviewTypes);
    }

    private String trackPrefix(boolean down)
    {
        // Essential prefixes apply only on frame 0 in necessary mode. down selects the "down"
        // variant.
        int essentialFrame = 0;
        int frameIndex = getCurrFrameIndex();
        if (frameIndex == 0 && isNecessaryMode())
        {
            essentialFrame = 1;
        }
        if (essentialFrame != 0)
        {
            if (down)
            {
                return "i_essential_down_";
            } else
            {
                return "i_essential_";
            }
        }
        // The prefix is joined with a card or ad id. Example: on the recommend frame with down
        // false, an ad with modelADId 123 is tracked as "i_rec_insert_123".
        if (down)
        {
            return "i_rec_insert_down_";
        } else
        {
            return "i_rec_insert_";
        }
    }

    private void setEssentialRequest(LoadingInfo info)
    {
        // The essential group (286) has a single feed child for space 1543, sized with the count
        // for frame 0. Like the recommend feed, it reuses the batch number logic.
        LoadingInfo feedRequest = new LoadingInfo(String.valueOf(getCurrPageName()), String.valueOf(getCurrModuleName()));
        feedRequest.commandId = 109;
        feedRequest.addArg("spaceId", Integer.valueOf(1543));
        feedRequest.addArg("offset", Integer.valueOf(essentialOffset));
        feedRequest.addArg("count", Integer.valueOf(getRequestCount(0)));
        int batchNum = BatchNumUtil.getBatchNum("home_feature_batch_num");
        if (!NetworkUtil.isNetworkAvailable())
        {
            batchNum--;
        }
        feedRequest.addArg("requestIndex", Integer.valueOf(Math.max(0, batchNum)));
        LoadingGroup group = (LoadingGroup)info;
        group.commandId = 286;
        group.addChild(feedRequest);
        // Caching is turned off here. On a refresh, prepareRefreshRequest then sets cacheExpires
        // to 0 after this method returns.
        group.allowCache = false;
        group.cacheExpires = -1L;
    }

    private void onFrameBeforeChange(int frameIndex)
    {
        int recommendIndex;
        if (isNecessaryMode())
        {
            recommendIndex = 1;
        } else
        {
            recommendIndex = 0;
        }
        // The egg for space 1441 is loaded only when the frame about to show is the recommend
        // frame and adBean is null.
        if (frameIndex == recommendIndex && adBean == null)
        {
            eggView.loadEgg(1441, "choice");
        }
    }

    private static PPAdBean createPlaceholderAd(int nameResId)
    {
        PPAdBean placeholder = new PPAdBean();
        // resId -2 marks a header row, unlike the -1 used for padding in appendAdsWithHeaders.
        // nameResId 0 leaves resName unset, which gives the untitled second header.
        placeholder.resId = -2;
        if (nameResId != 0)
        {
            placeholder.resName = sResource.getString(nameResId);
        }
        return placeholder;
    }

    private boolean isEssentialOrRecommendFrame(int frameIndex)
    {
        int recommendIndex;
        if (isNecessaryMode())
        {
            recommendIndex = 1;
        } else
        {
            recommendIndex = 0;
        }
        // Frame 0 always counts, since it is either essential or recommend. Index recommendIndex + 3
        // counts as well.
        return frameIndex == 0 || frameIndex == recommendIndex || frameIndex == recommendIndex + 3;
    }

    /**
     * The runnables are built once here, so the instances that are posted are the same ones
     * removeCallbacks later cancels.
     */
    public ChoiceFragment()
    {
        promptView = null;
        userScrolled = false;
        pausedFlag = false;
        autoRefreshEnabled = true;
        pagerScrolled = false;
        scrolledLeft = false;
        firstLoadFlag = true;
        essentialOffset = 0;
        recommendOffset = 0;
        reviewOffset = 0;
        necessaryModeCache = null;
        dataLoaded = false;
        currentEggIndex = 0;
        idleHandlerPending = true;
        essentialLogSent = false;
        delayedLoadTask = new ChoiceDelayedLoadTask(this);
        adClickCallback = new ChoiceAdapterCallback(this);
    }

    @Override
    protected final ViewGroup createContentView(ViewGroup parent, LayoutInflater inflater)
    {
        return (ViewGroup)inflater.inflate(R.layout.pp_frame_choice_list, parent, false);
    }

    @Override
    protected final LoadingInfo createLoadingInfo(int frameId, int frameIndex)
    {
        boolean necessaryMode = isNecessaryMode();
        int recommendIndex;
        if (necessaryMode)
        {
            recommendIndex = 1;
        } else
        {
            recommendIndex = 0;
        }
        LoadingInfo info;
        // These frames get a LoadingGroup: the recommend frame, recommendIndex + 2 and the essential
        // frame in necessary mode. prepareFrameRequest, setEssentialRequest and the rank case of
        // configureRequest cast the request to LoadingGroup, so a plain LoadingInfo there would
        // throw ClassCastException.
        if (frameIndex != recommendIndex && frameIndex != recommendIndex + 2)
        {
            if (necessaryMode && frameIndex == 0)
            {
                info = new LoadingGroup(String.valueOf(getCurrPageName()), String.valueOf(getCurrModuleName()));
            } else
            {
                info = super.createLoadingInfo(frameId, frameIndex);
            }
        } else
        {
            info = new LoadingGroup(String.valueOf(getCurrPageName()), String.valueOf(getCurrModuleName()));
        }
        return info;
    }

    /**
     * Other frames keep fixed adapters. The featured frame gets a fresh ChoiceHomeAdapter on each
     * call, and it replaces homeAdapter, which later update, video and click code all use.
     */
    protected final BaseListAdapter createAdapter(int frameId, int frameIndex, FrameInfo frameInfo)
    {
        switch (frameId)
        {
        default:
            return homeAdapter;

        case R.string.frame_choice_category: 
            // The category adapter is built once and then reused, so onFirstLoadingSuccess case
            // 192 always fills the same instance.
            if (categoryTabAdapter == null)
            {
                categoryTabAdapter = new CategoryTabAdapter(this, frameInfo);
                categoryTabAdapter.fixedLayout = true;
                categoryTabAdapter.itemLayoutId = R.layout.pp_item_category_tab;
            }
            return categoryTabAdapter;

        case R.string.frame_choice_review: 
            return new EvaluationAdapter(this, frameInfo, adClickCallback);

        case R.string.frame_choice_essential: 
            return new EssentialAdapter(this, frameInfo, adClickCallback);

        case R.string.frame_featured: 
            homeAdapter = new ChoiceHomeAdapter(this, frameInfo, adClickCallback);
            break;

        case R.string.frame_rank: 
            return new RankTabAdapter(this, frameInfo);
        }
        // Reached only from the featured case, which breaks out of the switch. Any unknown frame
        // id also returns the current homeAdapter, which may still be null.
        return homeAdapter;
    }

    @Override
    protected final String getBannerTrackPrefix()
    {
        return "i_banner_";
    }

    protected final String getEggTrackPrefix()
    {
        return "i_egg_";
    }

    @Override
    protected final boolean shouldLoadFrame(int frameIndex)
    {
        return super.shouldLoadFrame(frameIndex);
    }

    protected final String getMsgBannerTrackPrefix()
    {
        return "i_msgbanner_";
    }

    protected final String getTabTrackName(int tabIndex)
    {
        // Turns the zero-based tab index into a one-based name. Index 1 gives "choice_2tab".
        return (new StringBuilder("choice_")).append(tabIndex + 1).append("tab").toString();
    }

    @Override
    protected final void onLoadMoreApps()
    {
        super.onLoadMoreApps();
        markNewFrameTrac("i_rec_more_apps");
    }

    @Deprecated
    protected final void setPositionRequest(int frameIndex, LoadingInfo info)
    {
        info.commandId = 105;
        info.addArg("flags", Integer.valueOf(193));
        info.addArg("positionId", Integer.valueOf(465));
    }

    /**
     * Frame ids with no case leave the request as the base class made it. The rank and featured
     * cases need the LoadingGroup that createLoadingInfo builds for those indexes.
     */
    protected final void configureRequest(int frameId, int frameIndex, LoadingInfo info)
    {
        switch (frameId)
        {
        default:
            return;

        case R.string.frame_choice_review: 
            setReviewRequest(info);
            return;

        case R.string.frame_choice_category: 
            // The category request (192) asks for two ad spaces. The answer comes back as
            // CategoryAdsData and is laid out in onFirstLoadingSuccess.
            info.commandId = 192;
            ArrayList spaceIds = new ArrayList();
            spaceIds.add(Integer.valueOf(1485));
            spaceIds.add(Integer.valueOf(1487));
            info.addArg("spaceId", spaceIds);
            return;

        case R.string.frame_rank: 
            LoadingInfo softSearchRank = buildRequest(64, 0, 8);
            LoadingInfo softRiseRank = buildRequest(63, 0, 9);
            LoadingInfo gameSearchRank = buildRequest(64, 1, 8);
            LoadingInfo gameRiseRank = buildRequest(63, 1, 9);
            LoadingInfo firstPositionRank = buildRequest(189, 1, 9);
            firstPositionRank.addArg("positionId", Integer.valueOf(AppLaunchHelper.getFirstRankPositionId()));
            LoadingInfo secondPositionRank = buildRequest(190, 1, 9);
            secondPositionRank.addArg("positionId", Integer.valueOf(AppLaunchHelper.getSecondRankPositionId()));
            // The children are added in this order: game search, game rise, the two position
            // ranks, soft search, soft rise. The rank adapter receives the grouped result from the
            // base class.
            LoadingGroup group = (LoadingGroup)info;
            group.commandId = 239;
            group.addChild(gameSearchRank);
            group.addChild(gameRiseRank);
            group.addChild(firstPositionRank);
            group.addChild(secondPositionRank);
            group.addChild(softSearchRank);
            group.addChild(softRiseRank);
            group.allowCache = false;
            group.cacheExpires = -1L;
            return;

        case R.string.frame_choice_essential: 
            setEssentialRequest(info);
            return;

        case R.string.frame_featured: 
            prepareFrameRequest(frameIndex, info, true);
            return;
        }
    }

    @Override
    protected final void onFirstLoadingFailure(LoadingInfo info, HttpErrorData error)
    {
        super.onFirstLoadingFailure(info, error);
        // A failed first load still counts as loaded, so onSplashHidden does not show a loading
        // view for it.
        dataLoaded = true;
        scheduleIdleHandler();
    }

    @Override
    protected final void onFirstLoadingSuccess(LoadingInfo info, HttpResultData result)
    {
        // Marked loaded before the splash check, so a result queued while the splash shows also
        // stops onSplashHidden from showing the loading view.
        dataLoaded = true;
        // Results are used right away only when the activity exists and the splash is gone.
        // Otherwise they fall through to pendingResults and wait for onSplashHidden.
        if ((PPMainActivity)getActivity() != null && !PPMainActivity.isSplashShown())
        {
            switch (info.commandId)
            {
            default:
                break;

            case 107:
                // The batch number is raised only after an online success. This is what lets
                // offline requests ask for the last batch that loaded.
                if (NetworkUtil.isNetworkAvailable())
                {
                    BatchNumUtil.increaseBatchNum("home_feature_batch_num");
                }
                recommendOffset = ((ListData)result).offset;
                handleListResult(info, result, true);
                break;

            case 192:
                // Category ads are placed only while the frame state is valid. The sections go in
                // the fixed order hot, apps, game, personal, and each gets its own header pair.
                if (!checkFrameStateInValid() && result instanceof CategoryAdsData)
                {
                    ArrayList<PPAdBean> categoryAds = new ArrayList<>();
                    CategoryAdsData adsData = (CategoryAdsData)result;
                    appendAdsWithHeaders(categoryAds, adsData.hotAdList, R.string.category_ads_header_hot);
                    appendAdsWithHeaders(categoryAds, adsData.softwareAdList, R.string.category_ads_header_apps);
                    appendAdsWithHeaders(categoryAds, adsData.gameAdList, R.string.category_ads_header_game);
                    appendAdsWithHeaders(categoryAds, adsData.selfhoodAdList, R.string.category_ads_header_personal);
                    categoryTabAdapter.setData(categoryAds);
                }
                break;

            case 239: 
                super.onFirstLoadingSuccess(info, result);
                break;

            case 286: 
                super.onFirstLoadingSuccess(info, result);
                if (NetworkUtil.isNetworkAvailable())
                {
                    BatchNumUtil.increaseBatchNum("home_feature_batch_num");
                }
                essentialOffset = ((ListData)result).offset;
                break;

            case 295: 
                super.onFirstLoadingSuccess(info, result);
                reviewOffset = ((ListData)result).offset;
                break;
            }
            refreshOnDataReady();
            scheduleIdleHandler();
            return;
        }
        // The map is created lazily. A second result for an equal request key replaces the first.
        if (pendingResults == null)
        {
            pendingResults = new HashMap<>();
        }
        pendingResults.put(info, result);
    }

    @Override
    protected final void onAppItemChanged(PPAppBean app, int oldState, int newState)
    {
        super.onAppItemChanged(app, oldState, newState);
        // App state changes reach the home adapter only while the recommend frame is current.
        if (getCurrFrameIndex() == getRecommendFrameIndex() && homeAdapter != null)
        {
            homeAdapter.onAppStateChanged(app, oldState, newState);
        }
    }

    @Override
    public final void onListViewScrolled(ListViewDelegate listView, int yDelta)
    {
        super.onListViewScrolled(listView, yDelta);
        // The header scrolls with the list only while the fragment is visible to the user.
        if (mIsVisibleToUser)
        {
            getActivity();
            listView.getListViewScrollY();
            ((PPMainActivity) getActivity()).updateHeaderScroll(yDelta);
        }
    }

    protected final boolean isFrameEnabled(int frameIndex)
    {
        return true;
    }

    protected final boolean onRequestError(int commandId, int errorCode, LoadingInfo info, HttpErrorData error)
    {
        // Returns true when the error is handled here. Command 12 marks needRefreshFlag, and 133
        // is swallowed with no action.
        boolean handled = true;
        switch (commandId)
        {
        case 12:
            needRefreshFlag = handled;
            break;

        case 133: 
            break;

        case 145: 
            // The guess data is cleared and then control falls into default, so command 145 is
            // reported as not handled and the base handling still runs.
            homeAdapter.setGuessData(null, handled);
            // falls through
        default:
            handled = false;
            break;
        }
        return handled;
    }

    protected final boolean onRequestResult(int commandId, LoadingInfo info, HttpResultData result)
    {
        onDataResult(commandId, result);
        switch (commandId)
        {
        // Command 12 carries both the egg and the ad list. requestEggData sets order 1447, which
        // is what sends the result to onEggDataLoaded and keeps adList unchanged.
        case 12:
            if (info.order == 1447)
            {
                onEggDataLoaded(result);
                break;
            }
            adList = ((ListData)result).listData;
            break;

        case 76:
            if (info.attachedObj != null && (info.attachedObj instanceof Integer) && ((Integer)info.attachedObj).intValue() == 203)
            {
                List dataList = ((MultiData)result).getDataList();
                if (dataList != null)
                {
                    for (Object item : dataList) { }
                }
            }
            break;

        case 133: 
            break;

        // Guess results replace the adapter's guess data, with false as the flag. The error path
        // passes true along with null.
        case 145:
            List list = ((ListData)result).listData;
            homeAdapter.setGuessData(list, false);
            break;

        default:
            return false;
        }
        return true;
    }

    @Override
    protected final void prepareRefreshRequest(int frameIndex, LoadingInfo info)
    {
        boolean necessaryMode = isNecessaryMode();
        int recommendIndex;
        if (necessaryMode)
        {
            recommendIndex = 1;
        } else
        {
            recommendIndex = 0;
        }
        // The recommend frame, the essential frame in necessary mode and the review index each
        // rebuild their request. Any other frame keeps the request the base class made.
        if (frameIndex == recommendIndex)
        {
            prepareFrameRequest(frameIndex, info, false);
        } else
        if (necessaryMode && frameIndex == 0)
        {
            setEssentialRequest(info);
        } else
        if (frameIndex == recommendIndex + 3)
        {
            setReviewRequest(info);
        }
        // Applied last, so it overrides the -1 that prepareFrameRequest and setEssentialRequest
        // set, and every refresh request ends with cacheExpires 0.
        info.cacheExpires = 0L;
    }

    protected final void loadWebPage(int frameId, FrameInfo frameInfo)
    {
        switch (frameId)
        {
        default:
            return;

        case R.string.frame_choice_web: 
            // Nothing is loaded while webView is null, and any exception thrown by loadUrl is
            // ignored.
            if (webView != null)
            {
                try
                {
                    webView.loadUrl(DEFAULT_NECESSARY_URL);
                }
                catch (Exception exception) { }
            }
            return;
        }
    }

    @Override
    protected final void onRefreshLoadingFailure(LoadingInfo info, HttpErrorData error)
    {
        super.onRefreshLoadingFailure(info, error);
    }

    @Override
    protected final void onRefreshLoadingSuccess(LoadingInfo info, HttpResultData result)
    {
        // A refresh result follows the first-load path, so offsets, batch numbers and adapters
        // update the same way, and it is queued in the same way while the splash shows. The pull
        // indicator is stopped either way.
        onFirstLoadingSuccess(info, result);
        if (getCurrListView() != null)
        {
            getCurrListView().stopRefresh();
        }
    }

    @Override
    protected final boolean isPullRefreshEnabled(int frameId, int frameIndex)
    {
        int enabled = 1;
        boolean necessaryMode = isNecessaryMode();
        int recommendIndex;
        if (necessaryMode)
        {
            recommendIndex = 1;
        } else
        {
            recommendIndex = 0;
        }
        // Pull-to-refresh is always on for the essential frame in necessary mode and for index
        // recommendIndex + 3. The recommend frame follows the superclass, and every other frame is off.
        if ((!necessaryMode || frameIndex != 0) && frameIndex != recommendIndex + 3)
        {
            if (frameIndex != recommendIndex)
            {
                enabled = 0;
            } else
            {
                enabled = super.isPullRefreshEnabled(frameId, frameIndex) ? 1 : 0;
            }
        }
        return enabled != 0;
    }

    protected final int[] getTabResIds()
    {
        // In necessary mode the essential tab takes index 0 and pushes featured to 1, category to
        // 2 and rank to 3. That shift is why recommendIndex is 1 in necessary mode, and why the
        // rank frame is recommendIndex + 2 in getFrameTrac and logAppListItemClick.
        if (isNecessaryMode())
        {
            int resIds[] = new int[4];
            resIds[0] = R.string.frame_choice_essential;
            resIds[1] = R.string.frame_featured;
            resIds[2] = R.string.frame_choice_category;
            resIds[3] = R.string.frame_rank;
            return resIds;
        } else
        {
            int resIds[] = new int[3];
            resIds[0] = R.string.frame_featured;
            resIds[1] = R.string.frame_choice_category;
            resIds[2] = R.string.frame_rank;
            return resIds;
        }
    }

    protected final String getFrameNameString(int frameId, int frameIndex)
    {
        return getFrameName(frameId).toString();
    }

    @Override
    protected final void onTabSelected(int frameIndex)
    {
        // The egg is prepared for the new frame before the tab-select task is posted and the base
        // class switches frames.
        onFrameBeforeChange(frameIndex);
        PPApplication.runOnUiThread(new ChoiceTabSelectTask(this));
        super.onTabSelected(frameIndex);
    }

    @Override
    protected boolean checkContentViewUnInited(int frameIndex)
    {
        return super.checkContentViewUnInited(frameIndex);
    }

    @Override
    public boolean checkFrameStateInValid()
    {
        return super.checkFrameStateInValid();
    }

    @Override
    protected final void onNextLoadingSuccess(LoadingInfo info, HttpResultData data)
    {
        switch (info.commandId)
        {
        default:
            break;

        // handleListResult calls the base onNextLoadingSuccess itself, so this case returns to
        // avoid a second call.
        case 107:
            recommendOffset = ((ListData)data).offset;
            handleListResult(info, data, false);
            return;

        case 286:
            essentialOffset = ((ListData)data).offset;
            break;

        case 295:
            reviewOffset = ((ListData)data).offset;
            break;
        }
        super.onNextLoadingSuccess(info, data);
    }

    @Override
    public final void onFramePageIdle(int frameIndex)
    {
        super.onFramePageIdle(frameIndex);
        // The delayed load is scheduled only when the pager settles on the essential frame, the
        // recommend frame or recommendIndex + 3.
        if (isEssentialOrRecommendFrame(frameIndex))
        {
            postDelayedLoad1000();
        }
    }

    @Override
    protected final void onReloadLoadingSuccess(LoadingInfo info, HttpResultData data)
    {
        // The ad manager and the home adapter are reset before the base class delivers the
        // reloaded data, so the update card and the card state start fresh for the new list.
        AdManager.getInstance().needRefresh = true;
        if (!hotRefreshFlag)
        {
            hotRefreshFlag = true;
        }
        if (homeAdapter != null)
        {
            homeAdapter.clearUpdateApps();
            homeAdapter.resetCardState();
            homeAdapter.notifyRefresh();
        }
        super.onReloadLoadingSuccess(info, data);
    }

    @Override
    public final void onEggIndexChanged(int index)
    {
        super.onEggIndexChanged(index);
        currentEggIndex = index;
    }

    @Override
    protected final void onFrameShowFromTab(int frameIndex)
    {
        onFrameBeforeChange(frameIndex);
        // Ad exposure is cleared on every frame change, from a tab tap here and from a swipe in
        // onFrameShowFromSwipe.
        AdManager.getInstance().clearExposure();
        super.onFrameShowFromTab(frameIndex);
    }

    @Override
    protected final void onTabChanged(int oldIndex, int newIndex)
    {
        super.onTabChanged(oldIndex, newIndex);
        isNecessaryMode();
        // Leaving a tab cancels any pending delayed load and stops video playback. The tab color
        // lists are loaded only the first time and kept after that.
        PPApplication.removeCallbacks(delayedLoadTask);
        if (videoBoxPlayer != null)
        {
            videoBoxPlayer.stopPlay();
        }
        if (normalTextColor == null)
        {
            normalTextColor = getResources().getColorStateList(R.color.tab_text_normal);
        }
        if (selectedTextColor == null)
        {
            selectedTextColor = getResources().getColorStateList(R.color.tab_text_selected);
        }
        if (tabIndicator != null)
        {
            tabIndicator.setTextColor(selectedTextColor);
        }
    }

    @Override
    protected final void onFrameShowFromSwipe(int frameIndex)
    {
        onFrameBeforeChange(frameIndex);
        AdManager.getInstance().clearExposure();
        super.onFrameShowFromSwipe(frameIndex);
    }

    @Override
    protected ClickLog getClickLog(PPAppBean appBean)
    {
        ClickLog clickLog = super.getClickLog(appBean);
        // searchKeyword holds the topic id by default. Recommend-set beans overwrite it with their
        // ad id, and list beans from a rank also get a position.
        clickLog.searchKeyword = (new StringBuilder()).append(appBean.topicId).toString();
        if (appBean instanceof ExRecommendSetAppBean)
        {
            clickLog.searchKeyword = (new StringBuilder()).append(appBean.modelADId).toString();
        }
        if (appBean instanceof ListAppBean)
        {
            applyRankPosition(clickLog, (ListAppBean)appBean);
        }
        return clickLog;
    }

    @Override
    public CharSequence getCurrModuleName()
    {
        return "choice";
    }

    protected final int getHomeSpaceId()
    {
        return 1483;
    }

    @Override
    protected int getFirstShowFrameIndex()
    {
        // openRecommend stays 0 unless the necessary-mode rules below pick index 1, and in that
        // case frame 1, the recommend frame, opens in place of the superclass's choice.
        int openRecommend = 0;
        int frameIndex = 1;
        if (isNecessaryMode())
        {
            int maxSwitchTimes = ShareDataManager.getInstance().getInt("key_max_necessary_switch_to_rmd_times", 0);
            int startTimes = SettingsManager.getInstance().getInt("home_necessary_start_times");
            // While the stored start count is at most maxSwitchTimes (0 when unset), the
            // superclass index is used and the event is logged as "default".
            if (startTimes <= maxSwitchTimes)
            {
                logEssentialOnce(frameIndex != 0);
            } else
            {
                int downloadTimes = SettingsManager.getInstance().getInt("home_necessary_download_times");
                // With no downloads in essential, opening recommend is recorded in
                // home_need_switch_from_nec_to_rmd. Example: maxSwitchTimes 2, a start count of 3
                // and zero downloads open frame 1 and log "not_default".
                if (startTimes > maxSwitchTimes && downloadTimes == 0)
                {
                    if (SettingsManager.getInstance().getInt("home_need_switch_from_nec_to_rmd") != frameIndex)
                    {
                        SettingsManager.getInstance().edit().putInt("home_need_switch_from_nec_to_rmd", frameIndex).apply();
                    }
                    logEssentialOnce(false);
                    openRecommend = frameIndex;
                } else
                {
                    int switchFlag;
                    // When some downloads happened, frame 1 opens only if the switch was recorded
                    // on an earlier launch. Otherwise the superclass index is used and the event
                    // is logged as "default".
                    if (SettingsManager.getInstance().getInt("home_need_switch_from_nec_to_rmd") == frameIndex)
                    {
                        switchFlag = frameIndex;
                    } else
                    {
                        switchFlag = 0;
                    }
                    if (switchFlag == 0)
                    {
                        openRecommend = frameIndex;
                    }
                    logEssentialOnce(openRecommend != 0);
                    openRecommend = switchFlag;
                }
            }
        }
        if (openRecommend == 0)
        {
            frameIndex = super.getFirstShowFrameIndex();
        }
        return frameIndex;
    }

    protected int getFragmentLayoutId()
    {
        return AppLaunchHelper.getChoiceLayoutId();
    }

    @Override
    public String getFrameTrac(BaseBean item)
    {
        int frameOffset;
        if (isNecessaryMode())
        {
            frameOffset = 1;
        } else
        {
            frameOffset = 0;
        }
        // Items with parentTag 24 always track as "wdc". After that, the essential frame and the
        // other frames follow separate rules, and anything unmatched falls to the base class.
        if (item instanceof PPAppBean && ((PPAppBean)item).parentTag == 24)
        {
            return "wdc";
        }
        if (isNecessaryMode() && getCurrFrameIndex() == 0)
        {
            if (item instanceof ExRecommendSetAppBean)
            {
                ExRecommendSetAppBean setAppBean = (ExRecommendSetAppBean)item;
                if (setAppBean.parentTag == 23)
                {
                    // On the essential frame, recommend-set beans with parentTag 23 are tracked by
                    // card id and all others by ad id, both with the essential "down" prefix.
                    return (new StringBuilder("i_essential_down_")).append(setAppBean.cardId).toString();
                }
                return (new StringBuilder("i_essential_down_")).append(setAppBean.modelADId).toString();
            }
        } else
        {
            // The review and rank indexes move with the essential tab. Without it they are 3 and
            // 2, and with it they are 4 and 3.
            if (getCurrFrameIndex() == frameOffset + 3)
            {
                return "review";
            }
            if (getCurrFrameIndex() == frameOffset + 2)
            {
                return "i_ranktab_0";
            }
            // When the frame trac is high priority, the per-item rules below are skipped and the
            // base class decides.
            if (!isFrameTracHighPriority())
            {
                if (item instanceof ExRecommendSetAppBean)
                {
                    ExRecommendSetAppBean setAppBean = (ExRecommendSetAppBean)item;
                    if (setAppBean.parentTag == 3)
                    {
                        return String.format("i_rec_pic_%1$s_%2$s", new Object[] {
                            Integer.valueOf(setAppBean.itemIndex), Integer.valueOf(setAppBean.modelADId)
                        });
                    }
                    if (setAppBean.parentTag == 17)
                    {
                        return (new StringBuilder("i_newlist_")).append(setAppBean.modelADId).toString();
                    }
                    if (setAppBean.parentTag == 23)
                    {
                        return (new StringBuilder()).append(trackPrefix(true)).append(setAppBean.cardId).toString();
                    }
                    return (new StringBuilder()).append(trackPrefix(true)).append(setAppBean.modelADId).toString();
                }
                if (item instanceof ListAppBean)
                {
                    ListAppBean appBean = (ListAppBean)item;
                    if (appBean.parentTag == 17)
                    {
                        return (new StringBuilder("i_newlist_")).append(appBean.modelADId).toString();
                    }
                    if (appBean.parentTag == 23)
                    {
                        return (new StringBuilder()).append(trackPrefix(true)).append(appBean.cardId).toString();
                    }
                    if (appBean.isFromRecommendProcess)
                    {
                        return "i_rec_more_apps";
                    }
                    // Example: with hotRefreshFlag set, an app at list position 4 tracks as
                    // "i_rec_refresh_465". At position 12, or before any reload, it tracks as
                    // "i_rec_default".
                    int position = item.listItemPostion;
                    if (position >= 0 && position < 10 && hotRefreshFlag)
                    {
                        return "i_rec_refresh_465";
                    }
                    return "i_rec_default";
                }
            }
        }
        return super.getFrameTrac(item);
    }

    @Override
    public String getAdBigFrameTrac(BaseBean basebean)
    {
        return "i_rec_pic_%1$s_%2$s";
    }

    @Override
    public String getRecThreeAdTrac(BaseBean basebean)
    {
        return "i_rec_3ad_";
    }

    @Override
    public String getRecInsertDown(BaseBean basebean)
    {
        return trackPrefix(true);
    }

    @Override
    public String getRecFrameTrac(BaseBean basebean)
    {
        if (basebean instanceof ListAppBean)
        {
            ListAppBean listappbean = (ListAppBean)basebean;
            if (listappbean.parentTag == 17)
            {
                return (new StringBuilder("i_newlist_")).append(listappbean.modelADId).toString();
            }
            if (listappbean.parentTag == 23)
            {
                return (new StringBuilder()).append(trackPrefix(false)).append(listappbean.cardId).toString();
            }
            if (listappbean.parentTag == 25)
            {
                return "review";
            }
        }
        return trackPrefix(false);
    }

    protected String getOneKeyUpF()
    {
        return "update_recommend";
    }

    @Override
    public int getImmersionDarkmode()
    {
        return 1;
    }

    @Override
    public String getNavFrameTrac(BaseBean basebean)
    {
        if (basebean instanceof ExRecommendSetAppBean)
        {
            ExRecommendSetAppBean exrecommendsetappbean = (ExRecommendSetAppBean)basebean;
            // Returns a template with two format slots. recommendType 80 picks a data-source
            // variant, 29 picks the two-picture form, and every other case uses the four-picture
            // form.
            if (exrecommendsetappbean.recommendType == 80)
            {
                if (exrecommendsetappbean.dataSource == 1)
                {
                    return "i_rec_p_4pic_%1$s_%2$s";
                }
                return "i_rec_p_d_4pic_%1$s_%2$s";
            }
            if (exrecommendsetappbean.recommendType == 29)
            {
                return "i_rec_2pic_%1$s_%2$s";
            }
        }
        return "i_rec_4pic_%1$s_%2$s";
    }

    @Override
    public void getStateViewLog(ClickLog clicklog, BaseBean basebean)
    {
        super.getStateViewLog(clicklog, basebean);
        if (basebean instanceof ListAppBean)
        {
            ListAppBean listappbean = (ListAppBean)basebean;
            // Tags 6 and 17 put the ad id into searchKeyword, and tag 24 moves the log to the
            // down_wdc module. Every list bean then gets the rank position mapping.
            switch (listappbean.parentTag)
            {
            case 6:
            case 17:
                clicklog.searchKeyword = (new StringBuilder()).append(listappbean.modelADId).toString();
                break;

            case 24:
                clicklog.module = "down_wdc";
                break;

            default:
                break;
            }
            applyRankPosition(clicklog, listappbean);
        }
    }

    protected String getTitleName()
    {
        return null;
    }

    protected final boolean isFirstShowFrame()
    {
        return getCurrFrameIndex() == getFirstShowFrameIndex();
    }

    @Override
    protected ViewGroup initFrameView(ViewGroup rootView, int frameIndex, LayoutInflater inflater)
    {
        ViewGroup frameView = super.initFrameView(rootView, frameIndex, inflater);
        if (isCustomFrame(frameIndex))
        {
            return frameView;
        }
        View view = frameView.findViewById(R.id.list_top_shadow);
        // The top shadow is hidden and made transparent on frames 0 and 1, and shown on the
        // others. Custom frames return before this point, so they have no shadow or list set up
        // here.
        if (frameIndex != 0 && frameIndex != 1)
        {
            view.setVisibility(View.VISIBLE);
        } else
        {
            view.setVisibility(View.GONE);
            ViewHelper.setAlpha(view, 0.0F);
        }
        PPListView listView = (PPListView)frameView.findViewById(R.id.pp_content_list);
        // Only frame 0's list reports scrolls to this fragment, so the egg and the scroll-load
        // logic follow that list alone.
        if (frameIndex == 0)
        {
            listView.setOnScrollListener(this);
        }
        listView.setTag(Integer.valueOf(frameIndex));
        listView.setRefreshView(null);
        listView.setTag(R.id.tag_list_header, ((PPMainActivity)getActivity()).headerView);
        return frameView;
    }

    @Override
    public void initImmersionStatusBar()
    {
    }

    @Override
    protected void initViews(ViewGroup viewgroup)
    {
        super.initViews(viewgroup);
        eggView = (PPEggView)viewgroup.findViewById(R.id.egg_view);
        eggView.setFragment(this);
        eggView.setOnClickListener(this);
        promptView = viewgroup.findViewById(R.id.prompt_view);
        AppEventManager appeventmanager = AppEventManager.getInstance();
        // The contains check keeps this fragment from being added twice as a callback.
        // onDestroyView removes it again and clears the HomeStateManager listener.
        if (this != null && !appeventmanager.callbacks.contains(this))
        {
            appeventmanager.callbacks.add(this);
        }
        HomeStateManager.getInstance().listener = this;
    }

    @Override
    public final CharSequence getFrameName(int frameId)
    {
        switch (frameId)
        {
        default:
            return super.getFrameName(frameId);

        case R.string.frame_featured: 
            return "choice_home";

        case R.string.frame_choice_category: 
            return "choice_category_tab";

        case R.string.frame_rank: 
            return "choice_rank_tab";

        case R.string.frame_choice_essential: 
            return "essential";

        case R.string.frame_choice_review: 
            return "choice_review";
        }
    }

    @Override
    protected void logADListItemClick(PPAdBean ad)
    {
        // parentTag 5 writes nothing, 6 logs the ad click and marks the trac, and 7 only marks the
        // trac. Every other tag writes a "listad" ClickLog and also marks the trac.
        switch (ad.parentTag)
        {
        case 5:
            break;

        case 6:
            logAdClick(ad);
            markNewFrameTrac((new StringBuilder()).append(trackPrefix(false)).append(ad.modelADId).toString());
            break;

        case 7:
            markNewFrameTrac((new StringBuilder()).append(trackPrefix(false)).append(ad.modelADId).toString());
            break;

        default:
            ClickLog clickLog = new ClickLog();
            clickLog.module = getCurrModuleName().toString();
            clickLog.page = getCurrPageName().toString();
            clickLog.clickTarget = "listad";
            clickLog.resType = ResTypeConverter.getResTypeName(ad.type);
            clickLog.position = (new StringBuilder()).append(ad.modelADId).toString();
            clickLog.packId = (new StringBuilder()).append(ad.uniqueId).toString();
            getAdTypeResId(ad, clickLog);
            AppStatisticsManager.write(clickLog);
            markNewFrameTrac((new StringBuilder()).append(trackPrefix(false)).append(ad.modelADId).toString());
            break;
        }
    }

    @Override
    protected void logAppListItemClick(PPAppBean appBean)
    {
        int recommendIndex;
        if (isNecessaryMode())
        {
            recommendIndex = 1;
        } else
        {
            recommendIndex = 0;
        }
        if (appBean instanceof ListAppBean)
        {
            ListAppBean listAppBean = (ListAppBean)appBean;
            // parentTag 17 and 23 mark their own trac and skip the rank and refresh rules below.
            if (listAppBean.parentTag == 17)
            {
                markNewFrameTrac((new StringBuilder("i_newlist_")).append(listAppBean.modelADId).toString());
                super.logAppListItemClick(appBean);
                return;
            }
            if (listAppBean.parentTag == 23)
            {
                markNewFrameTrac((new StringBuilder()).append(trackPrefix(false)).append(listAppBean.cardId).toString());
                super.logAppListItemClick(appBean);
                return;
            }
        }
        if (getCurrFrameIndex() == recommendIndex + 2)
        {
            markNewFrameTrac("i_ranktab_0");
            super.logAppListItemClick(appBean);
        } else
        {
            int position = appBean.listItemPostion;
            // The same position 0 to 9 rule as getFrameTrac, so the click and the download of one
            // item carry matching tracs.
            if (position >= 0 && position < 10 && hotRefreshFlag)
            {
                markNewFrameTrac("i_rec_refresh_465");
            } else
            {
                markNewFrameTrac("i_rec_default");
            }
            super.logAppListItemClick(appBean);
        }
    }

    @Override
    public boolean needDefaultImmersionStatusBar()
    {
        return false;
    }

    @Override
    public boolean needImmersionStatusBarBackground()
    {
        return false;
    }

    @Override
    public boolean needShowHomeTitle()
    {
        return false;
    }

    @Override
    protected boolean onAppListItemClick(View view)
    {
        PPAppBean ppappbean = (PPAppBean)view.getTag();
        // Only parentTag 23 items mark a card trac before the base click handling runs.
        if (ppappbean != null && ppappbean.parentTag == 23)
        {
            markNewFrameTrac((new StringBuilder()).append(trackPrefix(false)).append(ppappbean.cardId).toString());
        }
        return super.onAppListItemClick(view);
    }

    @Override
    protected void onArgumentsSeted(Bundle bundle)
    {
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        videoBoxPlayer = VideoBoxHelper.obtain(activity);
    }

    @Override
    protected boolean onAwardAppDetailClick(View view)
    {
        PPAppBean ppappbean = (PPAppBean)view.getTag();
        if (ppappbean != null)
        {
            markNewFrameTrac((new StringBuilder("i_coupon_")).append(ppappbean.modelADId).toString());
        }
        return super.onAwardAppDetailClick(view);
    }

    @Override
    public void onDestroyView()
    {
        releaseUpdateTask();
        // The update listener and the video are released before the manager registrations are
        // undone and the base view is destroyed.
        if (homeAdapter != null)
        {
            ChoiceHomeAdapter adapter = homeAdapter;
            if (adapter.videoController != null)
            {
                adapter.videoController.stop();
            }
        }
        AppEventManager appeventmanager = AppEventManager.getInstance();
        if (this != null)
        {
            appeventmanager.callbacks.remove(this);
        }
        HomeStateManager homestatemanager = HomeStateManager.getInstance();
        // The listener is cleared only if it still points at this fragment, so an instance
        // registered later keeps its registration.
        if (homestatemanager.listener == this)
        {
            homestatemanager.listener = null;
        }
        FragmentEventManager.getInstance().unregister(this);
        super.onDestroyView();
    }

    @Override
    protected void onFrameChanged(int i)
    {
        super.onFrameChanged(i);
        if (videoBoxPlayer != null)
        {
            videoBoxPlayer.stopPlay();
        }
    }

    @Override
    protected void onFrameShow(int i)
    {
        LoadingView loadingview = (LoadingView)mLoadingViews.get(i);
        getActivity();
        // While the splash shows, the loading view for this frame uses the transparent style.
        if (loadingview != null && PPMainActivity.isSplashShown())
        {
            loadingview.setTransparentStyle();
        }
        super.onFrameShow(i);
        // The "i_tab_" trac is marked only for frame indexes past the number of tabs.
        if (i + 1 > getTabResIds().length)
        {
            markNewFrameTrac((new StringBuilder("i_tab_")).append(i + 1).toString());
        }
    }

    @Override
    public void onHiddenChanged(boolean flag)
    {
        super.onHiddenChanged(flag);
        // Egg animation is touched only once an ad list has loaded. Hiding pauses it, and showing
        // again resumes it only on frame 0.
        if (adList != null)
        {
            if (flag)
            {
                eggView.pauseAnim();
            } else
            if (getCurrFrameIndex() == 0)
            {
                eggView.resumeAnim();
            }
        }
    }

    @Override
    public void onHomePagerScrollLeft()
    {
        super.onHomePagerScrollLeft();
        scrolledLeft = true;
    }

    @Override
    public void onHomeViewPagerIdle()
    {
        super.onHomeViewPagerIdle();
        pagerScrolled = false;
        scrolledLeft = false;
    }

    @Override
    public void onHomeViewPagerScroll()
    {
        super.onHomeViewPagerScroll();
        if (!pagerScrolled && homeAdapter != null && scrolledLeft)
        {
            pagerScrolled = true;
        }
    }

    @Override
    protected void onItemAdViewClick(View view)
    {
        PPAdBean ppadbean = (PPAdBean)view.getTag();
        if (ppadbean.modelADId != 0)
        {
            markNewFrameTrac((new StringBuilder()).append(trackPrefix(false)).append(ppadbean.modelADId).toString());
        }
        switch (ppadbean.type)
        {
        case 15:
            Integer integer = parseAdInt(ppadbean);
            if (integer != null && integer.intValue() == 2)
            {
                markNewFrameTrac("i_nav_rank");
            }
            break;

        default:
            break;
        }
        TaskExecutor.getInstance().submit(new ChoiceAdClickTask(this, ppadbean, view));
        super.onItemAdViewClick(view);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        pausedFlag = true;
        if (autoRefreshEnabled)
        {
            eggView.pauseAnim();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The egg resumes only when the fragment is not hidden, ads are loaded and frame 0 is
        // current.
        if (!isHidden() && adList != null && getCurrFrameIndex() == 0)
        {
            eggView.resumeAnim();
        }
        if (pausedFlag)
        {
            refreshBannerVisibility();
            pausedFlag = false;
        }
        AccessibilityHelper.getInstance().checkState(getCurrContext());
        // The delayed load is scheduled only once launch has finished, with any playing video
        // stopped first.
        if (!LaunchState.getInstance().isLaunching)
        {
            if (videoBoxPlayer != null)
            {
                videoBoxPlayer.stopPlay();
            }
            postDelayedLoad1000();
        }
    }

    @Override
    public void onScroll(AbsListView abslistview, int i, int j, int k)
    {
        int l = 0;
        super.onScroll(abslistview, i, j, k);
        // The fourth argument is the total item count, so the scroll-load task is posted only when
        // the list has grown since the previous call.
        if (k > lastScrollY)
        {
            PPApplication.runOnUiThread(new ChoiceScrollLoadTask(this));
        }
        userScrolled = true;
        lastScrollY = k;
        if (listScrolling)
        {
            // The top of the first child is the pixel offset used to tell direction when the first
            // visible position has not changed.
            View view = abslistview.getChildAt(0);
            if (view != null)
            {
                l = view.getTop();
            }
            // Show the egg when scrolling up, hide it when scrolling down
            if (i == lastFirstVisibleItem)
            {
                // Moves within 5 pixels either way change nothing. Example: lastItemTop -20 and
                // now -10 gives +10, so the egg is shown, while -20 to -30 gives -10, so it is
                // hidden.
                if (l - lastItemTop > 5)
                {
                    showEggTrackIfNeeded();
                } else
                if (l - lastItemTop < -5)
                {
                    eggView.hide();
                }
            } else
            if (i < lastFirstVisibleItem)
            {
                showEggTrackIfNeeded();
            } else
            {
                eggView.hide();
            }
            lastItemTop = l;
            lastFirstVisibleItem = i;
        }
        FragmentEventManager.getInstance().onScroll(this, abslistview, i, j, k);
    }

    @Override
    public void onScrollStateChanged(AbsListView abslistview, int i)
    {
        super.onScrollStateChanged(abslistview, i);
        switch (i)
        {
        // These are AbsListView's idle (0), touch-scroll (1) and fling (2) states. Going idle
        // schedules the 300 ms delayed load.
        case 0:
            listScrolling = false;
            if (eggView != null)
            {
                eggView.onScrollIdle();
            }
            postDelayedLoad300();
            break;

        case 1:
        case 2:
            listScrolling = true;
            if (eggView != null)
            {
                eggView.onScrolling();
            }
            break;

        default:
            break;
        }
        FragmentEventManager.getInstance().onScrollStateChanged(this, abslistview, i);
    }

    @Override
    public void onStart()
    {
        super.onStart();
        if (homeAdapter != null)
        {
            homeAdapter.onStart();
        }
    }

    @Override
    protected void onStartDownloadClick(View view, Bundle bundle)
    {
        super.onStartDownloadClick(view, bundle);
        // Read once and cached. A missing config counts as enabled, and a present config is
        // enabled when its switch value is not 0.
        if (appsRecommendEnabled == null)
        {
            AppsRecommendConfig appsrecommendconfig = ShareDataManager.getInstance().getObject("KEY_CONFIG_APPS_RECOMMEND", new ChoiceRecommendConfigToken(this), null);
            if (appsrecommendconfig != null)
            {
                boolean flag;
                if (appsrecommendconfig.switchValue != 0)
                {
                    flag = true;
                } else
                {
                    flag = false;
                }
                appsRecommendEnabled = flag;
            } else
            {
                appsRecommendEnabled = true;
            }
        }
        appsRecommendEnabled.booleanValue();
    }

    @Override
    public void onTabDoubleClick()
    {
        super.onTabDoubleClick();
        if (videoBoxPlayer != null)
        {
            videoBoxPlayer.stopPlay();
        }
        postDelayedLoad300();
    }

    @Override
    protected final void onPagerLeave()
    {
        super.onPagerLeave();
        PPApplication.removeCallbacks(delayedLoadTask);
    }

    @Override
    protected boolean processClick(View view, Bundle bundle)
    {
        switch (view.getId())
        {
        case R.id.evaluation_card:
            // A second tap within 300 ms of the last one is ignored. A tap that passes is handled
            // by a task posted 300 ms later.
            if (System.currentTimeMillis() - lastClickTime < 300L)
            {
                return true;
            }
            lastClickTime = System.currentTimeMillis();
            EvaluationBean evaluationBean = (EvaluationBean)view.getTag();
            if (evaluationBean == null)
            {
                return true;
            }
            PPApplication.runDelayed(new ChoiceEvaluationClickTask(this, evaluationBean, view), 300L);
            break;

        case R.id.choice_blank_click:
            break;

        case R.id.search_box:
            // Unless the click is forced, tapping the search box while the list is at the top
            // returns false, which leaves the view's own handling in charge. Otherwise the list
            // scrolls back to the top.
            if (!ClickController.isForceClick(R.id.search_box))
            {
                ListViewDelegate listviewdelegate = getFrameListView(getCurrFrameIndex());
                if (listviewdelegate != null && listviewdelegate.getListViewScrollY() == 0)
                {
                    return false;
                }
            }
            onBackToTopClick(view);
            break;

        case R.id.update_card:
            UpdateAppBean updateappbean = (UpdateAppBean)view.getTag();
            startAppDetailActivity(updateappbean);
            // A Wi-Fi-updated app posts the Wi-Fi update task and also the detail task, so both
            // logs are written for it.
            if (updateappbean.mWifiUpdated)
            {
                markNewFrameTrac("update_recommend");
                PPApplication.runOnUiThread(new ChoiceWifiUpdateTask(this, updateappbean));
            }
            markNewFrameTrac("update_recommend");
            PPApplication.runOnUiThread(new ChoiceUpdateDetailTask(this, updateappbean));
            break;

        case R.id.update_known:
            saveUpdateRecord();
            reportUpdateClick("kown", "up_area");
            break;

        case R.id.prompt_close:
            promptView.setVisibility(View.GONE);
            // Closing and opening both set setting 51 to false, so refreshBannerVisibility keeps
            // the prompt hidden on later resumes.
            SettingsManager.getInstance().edit().putBoolean(51, false).apply();
            postAction("click_cancel");
            break;

        case R.id.prompt_head:
            // Toggles the expanded section and swaps the icon. Only expanding writes a
            // "click_showup" log.
            if (expandLayout.getVisibility() != View.VISIBLE)
            {
                expandLayout.setVisibility(View.VISIBLE);
                expandIcon.setImageBitmap(BitmapFactory.decodeResource(PPApplication.getResources(PPApplication.getContext()), R.drawable.choice_collapse_icon));
                postAction("click_showup");
                break;
            }
            expandLayout.setVisibility(View.GONE);
            expandIcon.setImageBitmap(BitmapFactory.decodeResource(PPApplication.getResources(PPApplication.getContext()), R.drawable.choice_expand_icon));
            break;

        case R.id.prompt_open:
            promptView.setVisibility(View.GONE);
            SettingsManager.getInstance().edit().putBoolean(51, false).apply();
            try
            {
                // If no activity can handle the accessibility settings intent, a toast is shown,
                // and "click_open" is logged either way.
                AccessibilityHelper.getInstance().openSettings((Activity)mActivity);
                AutoInstallHelper.setGuideRequested(true);
            }
            catch (ActivityNotFoundException activitynotfoundexception)
            {
                ToastUtil.showToast(R.string.no_app_to_open);
            }
            postAction("click_open");
            break;

        case R.id.nav_tile_1:
        case R.id.nav_tile_1_icon:
        case R.id.nav_tile_2:
        case R.id.nav_tile_2_icon:
        case R.id.nav_tile_3:
        case R.id.nav_tile_3_icon:
        case R.id.nav_tile_4:
        case R.id.nav_tile_4_icon:
        case R.id.nav_tile_5:
        case R.id.nav_tile_5_icon:
            // The first tap builds the tile's ad bean and stores it as the view's tag, so later
            // taps reuse it. Type 15 tiles carry a numeric data value that parseAdInt reads, so
            // tile 4's "2" also marks "i_nav_rank".
            if (view.getTag() == null)
            {
                PPAdBean ppadbean = new PPAdBean();
                switch (view.getId())
                {
                case R.id.nav_tile_1:
                case R.id.nav_tile_1_icon:
                    ppadbean.type = 15;
                    ppadbean.listItemPostion = 0;
                    ppadbean.resName = sResource.getString(R.string.choice_entry_hot);
                    ppadbean.data = "1";
                    view.setTag(ppadbean);
                    onItemAdViewClick(view);
                    break;

                case R.id.nav_tile_2:
                case R.id.nav_tile_2_icon:
                    ppadbean.type = 10;
                    ppadbean.resName = sResource.getString(R.string.frame_choice_essential);
                    ppadbean.listItemPostion = 1;
                    ppadbean.data = DEFAULT_NECESSARY_URL;
                    view.setTag(ppadbean);
                    onItemAdViewClick(view);
                    break;

                case R.id.nav_tile_3:
                case R.id.nav_tile_3_icon:
                    ppadbean.type = 10;
                    ppadbean.resName = sResource.getString(R.string.choice_entry_standalone_games);
                    ppadbean.listItemPostion = 2;
                    ppadbean.data = DEFAULT_STANDALONE_GAME_URL;
                    view.setTag(ppadbean);
                    onItemAdViewClick(view);
                    break;

                case R.id.nav_tile_4:
                case R.id.nav_tile_4_icon:
                    ppadbean.type = 15;
                    ppadbean.resName = sResource.getString(R.string.choice_entry_new);
                    ppadbean.data = "2";
                    ppadbean.listItemPostion = 3;
                    view.setTag(ppadbean);
                    onItemAdViewClick(view);
                    break;

                case R.id.nav_tile_5:
                case R.id.nav_tile_5_icon:
                    ppadbean.type = 15;
                    ppadbean.data = "4";
                    view.setTag(ppadbean);
                    onItemAdViewClick(view);
                    break;

                default:
                    break;
                }
            } else
            {
                onItemAdViewClick(view);
            }
            // The nav log uses the bean's listorder and resId. The built-in tiles set neither, so
            // the log gets whatever defaults the bean holds.
            PPAdBean navBean = (PPAdBean)view.getTag();
            if (navBean != null)
            {
                ClickLog clicklog = new ClickLog();
                clicklog.module = getCurrModuleName().toString();
                clicklog.page = getCurrPageName().toString();
                clicklog.clickTarget = "nav";
                clicklog.resType = ResTypeConverter.getResTypeName(navBean.type);
                clicklog.position = (new StringBuilder()).append(navBean.listorder).toString();
                clicklog.resId = (new StringBuilder()).append(navBean.resId).toString();
                AppStatisticsManager.write(clicklog);
                markNewFrameTrac((new StringBuilder("i_nav_")).append(navBean.resId).toString());
            }
            break;

        case R.id.expand_more:
            if (homeAdapter != null)
            {
                homeAdapter.onExpandClick();
            }
            onExpandMoreClick(view, true);
            break;

        case R.id.rank_more:
            ListAppBean listappbean = (ListAppBean)view.getTag();
            Bundle rankBundle = new Bundle();
            rankBundle.putByte("resourceType", listappbean.resType);
            // belongId goes into the bundle as a byte. The log and the trac then follow the same
            // belongId and resType table as applyRankPosition. Example: belongId 13 gives
            // "singlegame_rank" and "i_ranktab_g_rank_single".
            rankBundle.putByte("order", Integer.valueOf(listappbean.belongId).byteValue());
            mActivity.startDefaultActivity(10, rankBundle);
            int belongId = listappbean.belongId;
            byte resType = listappbean.resType;
            ClickLog rankLog = new ClickLog();
            rankLog.module = getCurrModuleName().toString();
            rankLog.page = getCurrPageName().toString();
            switch (belongId)
            {
            case 8:
                if (resType == 0)
                {
                    rankLog.clickTarget = "soft_search_rank";
                    markNewFrameTrac("i_ranktab_s_rank_search");
                    break;
                }
                rankLog.clickTarget = "game_search_rank";
                markNewFrameTrac("i_ranktab_g_rank_search");
                break;

            case 9:
                if (resType == 0)
                {
                    rankLog.clickTarget = "soft_rise_rank";
                    markNewFrameTrac("i_ranktab_s_rank_raise");
                    break;
                }
                rankLog.clickTarget = "game_rise_rank";
                markNewFrameTrac("i_ranktab_g_rank_raise");
                break;

            case 13:
                rankLog.clickTarget = "singlegame_rank";
                markNewFrameTrac("i_ranktab_g_rank_single");
                break;

            case 14:
                rankLog.clickTarget = "onlinegame_rank";
                markNewFrameTrac("i_ranktab_g_rank_online");
                break;

            default:
                break;
            }
            AppStatisticsManager.write(rankLog);
            break;

        case R.id.update_more:
            Bundle libBundle = new Bundle();
            libBundle.putString("key_last_page_name", "home");
            // Opens LibActivity on frame 1 and records home as the page it came from.
            libBundle.putInt("key_curr_frame_index", 1);
            mActivity.startActivity(LibActivity.class, libBundle);
            reportUpdateClick("up_rg", "up_area");
            break;

        case R.id.one_key_update:
            // Updates the apps the home adapter currently shows. The callback receives the
            // outcome.
            onOneKeyUpdate(homeAdapter.updateApps, new ChoiceOneKeyUpdateCallback(this), false);
            break;

        case R.id.batch_download:
            startBatchDownload(view, "i_rec_a_key2_down");
            markNewFrameTrac("i_rec_a_key2_down");
            if (homeAdapter != null)
            {
                homeAdapter.refreshRecommendItems();
            }
            break;

        case R.id.add_selected_download:
            addSelectedToDownload(view);
            break;

        case R.id.rec_app_item:
            if (!checkIsDoubleClick())
            {
                PPAppBean ppappbean = (PPAppBean)view.getTag();
                markNewFrameTrac("i_rec_a_key2_down");
                startAppDetailActivity(ppappbean);
                PPApplication.runOnUiThread(new ChoiceRecommendDetailTask(this, ppappbean));
            }
            break;

        default:
            // Ids with no case go to the base class. The handled cases return true, and the search
            // box at the top returns false.
            return super.processClick(view, bundle);
        }
        return true;
    }

    @Override
    protected final void onPagerEnter()
    {
        super.onPagerEnter();
        postDelayedLoad300();
    }

    public final void onSplashHidden()
    {
        // The adapter's static hook is called only once this fragment has created a home adapter.
        if (homeAdapter != null)
        {
            ChoiceHomeAdapter.onHomeShown();
        }
        // Deliver results that arrived while the splash was still showing
        if (pendingResults != null && pendingResults.size() > 0)
        {
            Iterator<Map.Entry<LoadingInfo, HttpResultData>> iterator = pendingResults.entrySet().iterator();
            while (iterator.hasNext())
            {
                // Each queued result is posted as its own UI task, and then the map is dropped.
                // Later results find the splash gone and are handled right away.
                PPApplication.runOnUiThread(new ChoicePendingResultTask(this, iterator.next()));
            }
            pendingResults.clear();
            pendingResults = null;
        }
        // When no first load has finished or failed yet, the current frame shows its loading view
        // now that the splash is gone.
        if (!dataLoaded)
        {
            showLoadingView(getCurrFrameIndex());
        }
    }

    @Override
    protected void refreshBitmap(int i)
    {
        super.refreshBitmap(i);
    }

    @Override
    protected boolean releaseBitmap(int i)
    {
        return super.releaseBitmap(i);
    }

    public final boolean isNecessaryMode()
    {
        if (necessaryModeCache == null)
        {
            int startTimes = SettingsManager.getInstance().getInt("home_necessary_start_times");
            int maxStartTimes = AppConfig.getMaxHomeNecessaryStartTimes();
            // Without an activity it returns false and caches nothing, so a later call with an
            // activity can still decide.
            if (getActivity() == null)
            {
                return false;
            }
            // A first launch, or launch type 1, raises the stored start count to the limit. Later
            // checks of startTimes < maxStartTimes then fail and necessary mode stays off. Example
            // with a limit of 3: stored counts 0, 1 and 2 each give necessary mode and store 1, 2
            // and 3; a stored count of 3 gives normal mode.
            if (!((PPMainActivity) getActivity()).isFirstLaunch && LaunchTimeStat.getLaunchType() != 1)
            {
                if (startTimes < maxStartTimes)
                {
                    necessaryModeCache = true;
                    SettingsManager.getInstance().edit().putInt("home_necessary_start_times", startTimes + 1).apply();
                } else
                {
                    necessaryModeCache = false;
                }
            } else
            {
                SettingsManager.getInstance().edit().putInt("home_necessary_start_times", maxStartTimes).apply();
                necessaryModeCache = false;
            }
        }
        return necessaryModeCache;
    }

    protected final void requestEggData()
    {
        LoadingInfo request = new LoadingInfo(String.valueOf(getCurrPageName()), String.valueOf(getCurrModuleName()));
        request.commandId = 12;
        request.addArg("spaceId", Integer.valueOf(1447));
        // onRequestResult checks order 1447 to send this command-12 result to the egg and not to
        // adList.
        request.order = 1447;
        RequestManager.getInstance().sendRequest(request, this);
    }

    @Override
    public void setUserVisibleHint(boolean flag)
    {
        super.setUserVisibleHint(flag);
        // Becoming visible forces a layout pass and schedules the delayed load. Becoming hidden
        // clears pagerScrolled and stops video.
        if (flag)
        {
            if (getRootView() != null)
            {
                getRootView().requestLayout();
                getRootView().invalidate();
            }
            postDelayedLoad300();
        } else
        {
            pagerScrolled = false;
            if (videoBoxPlayer != null)
            {
                videoBoxPlayer.stopPlay();
            }
        }
    }

    public boolean showItemWandouGuess()
    {
        int i = 1;
        // True on the essential frame in necessary mode, on the recommend frame and on
        // recommendIndex + 3. These are the same frames isEssentialOrRecommendFrame accepts,
        // checked here against the current frame.
        if (!isNecessaryMode() || getCurrFrameIndex() != 0)
        {
            int j;
            if (isNecessaryMode())
            {
                j = i;
            } else
            {
                j = 0;
            }
            if (j != getCurrFrameIndex() && j + 3 != getCurrFrameIndex())
            {
                i = 0;
            }
        }
        return i != 0;
    }

    @Override
    protected void showLoadingView(int i)
    {
        // The loading view is shown only when the activity exists and the splash has gone. With a
        // tinted style, the page background color is applied to it.
        if ((PPMainActivity)getActivity() != null && !PPMainActivity.isSplashShown())
        {
            super.showLoadingView(i);
            if (LoadingViewStyle.needTintBackground())
            {
                LoadingView loadingview = (LoadingView)mLoadingViews.get(i);
                if (loadingview != null)
                {
                    if (PPMainActivity.isSplashShown())
                    {
                        ((View)loadingview).setBackgroundColor(0);
                    } else
                    {
                        ((View)loadingview).setBackgroundColor(getResources().getColor(R.color.page_background));
                    }
                }
            }
        }
    }

    @Override
    protected void startDownloadIconAnim(long l, View view, Bundle bundle)
    {
        super.startDownloadIconAnim(l, view, bundle);
        int i = bundle.getInt("activityId", 0);
        // The egg animation runs only when the egg is showing, the bundle has a positive activity
        // id, and that id's message count is 0. markEggMessage then records the id. Setting 24
        // also tags the view so the download animation is skipped.
        if (eggView != null && eggView.isEggShowing() && i > 0 && SettingsManager.getInstance().getCount("long_event_egg_msg_count_id", i) == 0)
        {
            mActivity.startAnimation(Integer.valueOf(i), new View[] {
                eggView
            });
            if (SettingsManager.getInstance().getBoolean(24))
            {
                view.setTag(R.id.tag_skip_download_anim, Boolean.valueOf(true));
            }
            markEggMessage(i);
        }
    }

    protected final int getRecommendFrameIndex()
    {
        int i;
        if (isNecessaryMode())
        {
            i = 1;
        } else
        {
            i = 0;
        }
        return i;
    }

    protected final int getRefreshItemCount()
    {
        // Fixed refresh size of 10, the same range the position 0 to 9 refresh tracking uses.
        return 10;
    }

    protected final int getHeaderViewCount()
    {
        return 0;
    }

    public final void clearUpdateCard()
    {
        if (homeAdapter != null)
        {
            homeAdapter.clearUpdateApps();
        }
    }

    // Returns the first visible evaluation item whose card lies fully between the top bar and the bottom bar
    protected final View findVisibleEvaluationItem()
    {
        ListView listview = (ListView)getCurrListView();
        if (listview == null)
        {
            return null;
        }
        int i = listview.getFirstVisiblePosition();
        int j = listview.getChildCount();
        listview.getLocationOnScreen(new int[2]);
        // Child k maps to adapter position first visible + k. An item counts if it is an
        // EvaluationBean or an ad bean whose exData is one.
        for (int k = 0; k < j; k++)
        {
            View child = listview.getChildAt(k);
            int position = i + k;
            ListView currListView = (ListView)getCurrListView();
            EvaluationBean evaluationBean;
            if (currListView != null && currListView.getAdapter().getCount() > position)
            {
                Object item = currListView.getItemAtPosition(position);
                if (item instanceof EvaluationBean)
                {
                    evaluationBean = (EvaluationBean)item;
                } else
                if (item instanceof BaseAdExDataBean)
                {
                    BaseBean exData = (BaseBean)((BaseAdExDataBean)item).exData;
                    if (exData instanceof EvaluationBean)
                    {
                        evaluationBean = (EvaluationBean)exData;
                    } else
                    {
                        evaluationBean = null;
                    }
                } else
                {
                    evaluationBean = null;
                }
            } else
            {
                evaluationBean = null;
            }
            if (evaluationBean != null)
            {
                View card = child.findViewById(R.id.evaluation_card);
                if (card != null)
                {
                    int cardLocation[] = new int[2];
                    card.getLocationOnScreen(cardLocation);
                    listview.getPaddingTop();
                    int topBarLocation[] = new int[2];
                    topBarView.getLocationOnScreen(topBarLocation);
                    // The lower limit is the screen height minus 56 dp. Example: a 1920 px screen
                    // at density 3 gives 1920 - 168 = 1752, so the card's bottom must be above
                    // pixel 1752 and its top below the top bar's bottom edge.
                    int bottom = DeviceInfo.getScreenHeight(getActivity()) - DisplayUtil.dpToPx(56.0);
                    if (topBarLocation[1] + topBarView.getHeight() < cardLocation[1] && cardLocation[1] + card.getHeight() < bottom)
                    {
                        return child;
                    }
                }
            }
        }
        // Null when there is no current list or no card fits fully between the bars.
        return null;
    }

}
