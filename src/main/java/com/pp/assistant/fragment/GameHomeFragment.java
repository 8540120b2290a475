/*
 * Drives the game home screen's tabbed pages: picks, category, rank and online, in that frame
 * order. It builds per-tab request groups, then routes first, next-page and reload results by
 * command id. Along the way it keeps paging offsets, counts and batch numbers that feed the next
 * request. It also maps beans and tabs to tracking strings for click and page logs, and shows or
 * hides an egg view by scroll direction on the picks tab. A single refresh runnable is re-posted
 * with a 1000 ms or 300 ms delay from tab, pager, resume and scroll events, and cancelled on tab
 * change and pager leave.
 */
package com.pp.assistant.fragment;

import com.pp.assistant.R;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.lib.common.async.TaskExecutor;
import com.lib.common.bean.BaseBean;
import com.lib.common.bean.RecordCounts;
import com.lib.common.sharedata.ShareDataManager;
import com.lib.common.tool.DeviceInfo;
import com.lib.common.tool.DisplayUtil;
import com.lib.common.tool.ToastUtil;
import com.lib.http.LoadingGroup;
import com.lib.http.LoadingInfo;
import com.lib.http.data.HttpErrorData;
import com.lib.http.data.HttpResultData;
import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.ClickLog;
import com.lib.statistics.bean.PageViewLog;
import com.pp.assistant.FrameInfo;
import com.pp.assistant.PPApplication;
import com.pp.assistant.activity.GameGiftListActivity;
import com.pp.assistant.activity.PPMainActivity;
import com.pp.assistant.adapter.AppListAdapter;
import com.pp.assistant.adapter.CategoryAdapter;
import com.pp.assistant.adapter.OnlineAdapter;
import com.pp.assistant.adapter.RecommendAdapter;
import com.pp.assistant.adapter.BaseItemAdapter;
import com.pp.assistant.bean.category.CategoryBean;
import com.pp.assistant.bean.category.PPSubCategoryBean;
import com.pp.assistant.bean.category.ResCategoryBean;
import com.pp.assistant.bean.resource.BaseRemoteResBean;
import com.pp.assistant.bean.resource.ad.BaseAdExDataBean;
import com.pp.assistant.bean.resource.ad.PPAdBean;
import com.pp.assistant.bean.resource.app.AppExtBean;
import com.pp.assistant.bean.resource.app.ExRecommendSetAppBean;
import com.pp.assistant.bean.resource.app.ExRecommendSetBean;
import com.pp.assistant.bean.resource.app.ListAppBean;
import com.pp.assistant.bean.resource.app.PPAppBean;
import com.pp.assistant.bean.resource.gifbox.PPGiftInstalledAppBean;
import com.pp.assistant.controller.TabController;
import com.pp.assistant.data.AppExtData;
import com.pp.assistant.data.GiftInstalledData;
import com.pp.assistant.data.ListData;
import com.pp.assistant.event.AppLaunchHelper;
import com.pp.assistant.home.evaluation.bean.EvaluationBean;
import com.pp.assistant.manager.FragmentEventManager;
import com.pp.assistant.manager.HomeNavManager;
import com.pp.assistant.manager.RequestManager;
import com.pp.assistant.manager.SettingsManager;
import com.pp.assistant.exitwindow.PreloadManager;
import com.pp.assistant.stat.ListStatHelper;
import com.pp.assistant.stat.ResTypeConverter;
import com.pp.assistant.util.BatchNumUtil;
import com.pp.assistant.view.base.ListViewDelegate;
import com.pp.widgets.PPCountTextView;
import com.pp.widgets.PPEggView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import pp.lib.videobox.VideoBoxHelper;
import pp.lib.videobox.core.VideoBox;

/**
 * The count listener callback is implemented with an empty body at the end of the class.
 */
public final class GameHomeFragment extends BaseFrameFragment implements TabController.ScrollStateListener, PPCountTextView.OnCountListener
{
    /**
     * Created by createAdapter for the picks and featured frames; several handlers dereference it
     * without a null check when frame 0 is current, so they assume frame 0's adapter already
     * exists.
     */
    private RecommendAdapter recommendAdapter;

    private OnlineAdapter onlineAdapter;

    private CategoryAdapter categoryAdapter;

    private VideoBox videoPlayer;

    /**
     * Offset returned by the last recommend list response (command 148); initRequest sends it as
     * the batch request's "offset".
     */
    private int pageOffset;

    /**
     * Non-sticky item count of the recommend list: set on first load, summed on each next page,
     * and passed to the request group as responseType.
     */
    private int listCount;

    /**
     * Reset to 0 after a first recommend load and increased on every non-egg command 12 result;
     * appendNextPage hands it to the recommend adapter with each appended page.
     */
    private int batchIndex;

    /**
     * Running stat position, threaded through ListStatHelper.fillStatPosition so positions
     * continue across pages instead of restarting.
     */
    private int statSource;

    /**
     * Filled from the "resourceType" argument in onArgumentsSeted and copied into category
     * requests, frame infos and launched activity bundles.
     */
    byte resourceType;

    /**
     * Offset from the last online-tab group response (command 290), sent as the online batch
     * request's "offset".
     */
    private int appPageOffset;

    private boolean hasLoaded;

    /**
     * Last scroll state reported by onPagerScrollStateChanged; package-visible.
     */
    int scrollState;

    /**
     * Previous first visible row of the picks list; together with lastScrollTop it lets onScroll
     * tell scroll direction.
     */
    private int lastFirstVisibleItem;

    /**
     * Top pixel of the first visible child at the previous onScroll call.
     */
    private int lastScrollTop;

    /**
     * Time of the last accepted evaluation card click, used to drop clicks that follow within 300
     * ms.
     */
    private long lastClickTime;
    private final int maxItems;
    /**
     * Single runnable shared by scheduleRefresh and scheduleShortRefresh; keeping one instance
     * lets removeCallbacks cancel whichever post is pending.
     */
    private Runnable refreshTask;
    /**
     * Handed to both the recommend and the online adapter, so both hold the same runnable.
     */
    private Runnable delayedTask;

    /**
     * Both runnables are built once here with a reference to this fragment, so every later post
     * and removal targets the same objects.
     */
    public GameHomeFragment()
    {
        hasLoaded = false;
        maxItems = 10;
        pageOffset = 0;
        appPageOffset = 0;
        scrollState = 0;
        refreshTask = new GameHomeRefreshTask(this);
        delayedTask = new GameHomeDelayedTask(this);
    }

    /**
     * Removing before posting makes repeated calls restart the one-second wait instead of stacking
     * runs: calls at t=0 and t=600 ms give a single run at t=1600 ms.
     */
    void scheduleRefresh()
    { 
    	PPApplication.removeCallbacks(refreshTask);
    	PPApplication.postDelayed(refreshTask, 1000L);
    }

    /**
     * Maps the current frame index to a tab page and checks whether that tab's id is the online
     * frame. A null frameIds array or a page outside it counts as not online, so the "g_rec_"
     * prefixes apply. For example, on the online tab with isInsertDown true the result is
     * "g_online_insert_down_".
     */
    private String getTrackPrefix(boolean isInsertDown)
    {
    	int page = getPageByFrame(this.getCurrFrameIndex());
        boolean isOnline = false;
        if(frameIds != null && page < this.frameIds.length)
        {
            isOnline = frameIds[page] == R.string.frame_game_online;
        }
        
        String resultPrefix;
        if(isOnline)
        {
        	if (isInsertDown) {
				resultPrefix = "g_online_insert_down_";
			} else {
				resultPrefix = "g_online_insert_";
			}
        }
        else
        {
        	if (isInsertDown) {
				resultPrefix = "g_rec_insert_down_";
			} else {
				resultPrefix = "g_rec_insert_";
			}
        }

        return resultPrefix;
    }

    /**
     * Launches default activity 10 with the fragment's resourceType and the given order; the rank
     * entry clicks in processClick pass orders 13, 14, 8 and 9.
     */
    private void startOrderActivity(byte order)
    {
        Bundle bundle = new Bundle();
        bundle.putByte("resourceType", resourceType);
        bundle.putByte("order", order);
        mActivity.startDefaultActivity(10, bundle);
    }

    // Groups the recommend list request and the batch request of the recommend frame.
    private void initRequest(int frameId, LoadingInfo loadingInfo, boolean isFirstInit)
    {
        FrameInfo frameInfo = getFrameInfo(frameId);
        // A first init always resets the frame to load state 2 and clears states 0 and 1. A later
        // call does so only while the frame has not loaded, so an already loaded frame keeps its
        // state on next-page requests.
        if(isFirstInit)
        {
            frameInfo.setLoadState(2);
            frameInfo.clearState(0);
            frameInfo.clearState(1);
        } else
        if(!frameInfo.isLoaded())
        {
            frameInfo.setLoadState(2);
            frameInfo.clearState(0);
            frameInfo.clearState(1);
        }

        // The cast needs a LoadingGroup, which createLoadingInfo makes only for frame indexes 0, 1
        // and 3.
        LoadingGroup loadingGroup = (LoadingGroup)loadingInfo;
        loadingGroup.commandId = 148;
        LoadingInfo listRequest = new LoadingInfo(String.valueOf(getCurrPageName()),String.valueOf(getCurrModuleName()));
        listRequest.commandId = 45;
        // The list child always asks for 20 items from offset 1 at the position id supplied by
        // AppLaunchHelper, whatever page is being loaded.
        listRequest.addArg("positionId", Integer.valueOf(AppLaunchHelper.getGamePositionId()));
        listRequest.addArg("count", Integer.valueOf(20));
        listRequest.addArg("offset", Integer.valueOf(1));
        listRequest.isListRequest = true;
        loadingGroup.addChild(listRequest);
        LoadingInfo batchRequest = new LoadingInfo(String.valueOf(getCurrPageName()),String.valueOf(getCurrModuleName()));
        batchRequest.commandId = 149;
        batchRequest.addArg("spaceId", Integer.valueOf(0x601));
        // Reads the stored game batch number; onFirstLoadingSuccess increases it after each
        // successful command 148, so each new first load requests the next batch.
        int requestIndex = BatchNumUtil.getBatchNum("home_game_batch_num");
        batchRequest.addArg("requestIndex", Integer.valueOf(requestIndex));
        batchRequest.addArg("offset", Integer.valueOf(pageOffset));
        batchRequest.addArg("count", Integer.valueOf(20));
        loadingGroup.addChild(batchRequest);
        loadingGroup.allowCache = false;
        // Next-page calls (isFirstInit false) mark the group cache-only, and first loads do not;
        // caching is switched off for both.
        loadingGroup.isCacheOnly = !isFirstInit;
        loadingGroup.responseType = listCount;
    }

    /**
     * Wraps the ad bean and a label in a log task and posts it through PPApplication rather than
     * running it inline.
     */
    private void postAdTask(PPAdBean ppAdBean, String s)
    {
        PPApplication.post(new GameHomeAdLogTask(this, s, ppAdBean));
    }

    /**
     * Posts a rank log task carrying only the label, such as "singlegame_rank".
     */
    private void postRankTask(String s)
    {
        PPApplication.post(new GameHomeRankLogTask(this, s));
    }

    /**
     * Picks and featured share RecommendAdapter and online gets OnlineAdapter, both kept in fields
     * for later updates. Category keeps its adapter too, while the rank adapter is not stored. Any
     * other frame id returns null.
     */
    protected final BaseItemAdapter createAdapter(int frameId, int threadId, FrameInfo frameInfo)
    {
        BaseItemAdapter adapter = null;
        switch (frameId)
        {
        case R.string.frame_game_picks:
        case R.string.frame_featured:
            recommendAdapter = new RecommendAdapter(this, frameInfo, this.delayedTask);
            adapter = recommendAdapter;
            break;

        case R.string.frame_game_online:
            onlineAdapter = new OnlineAdapter(this, frameInfo, this.delayedTask);
            adapter = onlineAdapter;
            break;

        case R.string.frame_choice_category:
            categoryAdapter = new CategoryAdapter(this, frameInfo);
            adapter = categoryAdapter;
            break;

        case R.string.frame_rank:
            adapter = new AppListAdapter(this, frameInfo, resourceType, false);
            break;
        }
        return adapter;
    }

	/**
	 * An ExRecommendSetAppBean with parentTag 23 wins on every frame and yields the insert-down
	 * prefix plus its cardId. Otherwise the frame id decides, and unknown frames give "". On
	 * picks, a set bean with parentTag 3, itemIndex 2 and modelADId 7 gives "g_rec_pic_2_7". A
	 * plain bean gives "g_rec_refresh" or "g_rec_list" by its isFromRefresh flag.
	 */
	public final String getListItemTrac(int frameId, BaseBean bean)
    {
        BaseRemoteResBean baseRemoteResBean = (BaseRemoteResBean)bean;
        if((baseRemoteResBean instanceof ExRecommendSetAppBean))
        {
            ExRecommendSetAppBean exRecommendSetAppBean = (ExRecommendSetAppBean)baseRemoteResBean;
            if(exRecommendSetAppBean.parentTag == 23)
                return getTrackPrefix(true) + exRecommendSetAppBean.cardId;
        }

        switch (frameId)
        {
        case R.string.frame_game_online:
            return "g_online_list";

        case R.string.frame_game_picks:
        case R.string.frame_featured:
            if(baseRemoteResBean instanceof ExRecommendSetAppBean)
            {
            	ExRecommendSetAppBean exRecommendSetAppBean = (ExRecommendSetAppBean)baseRemoteResBean; 
                if(exRecommendSetAppBean.parentTag == 3)
                    return String.format("g_rec_pic_%1$s_%2$s", new Object[] {
                            exRecommendSetAppBean.itemIndex, exRecommendSetAppBean.modelADId
                        });
                
                return getTrackPrefix(true) + exRecommendSetAppBean.moduleId;
            } else
            if(!baseRemoteResBean.isFromRefresh)
            	return "g_rec_list";
            else
            	return "g_rec_refresh";

        case R.string.frame_rank:
            return "g_rank_month";
        }
        return "";
    }

    /**
     * Fills the request object created by createLoadingInfo for the frame: groups for online,
     * picks and category, and plain requests for rank and new. Picks and featured go through
     * initRequest as a first init.
     */
    protected final void configureRequest(int frameId, int frameIndex, LoadingInfo loadingInfo)
    {
        switch (frameId)
        {
        case R.string.frame_game_online:
            FrameInfo frameInfo = getFrameInfo(frameIndex);
            // An online frame that has not loaded is reset to state 0 before its children are
            // added, so the first page starts clean.
            if(!frameInfo.isLoaded())
            {
                frameInfo.setLoadState(0);
                frameInfo.reset();
            }

            LoadingGroup loadingGroup = (LoadingGroup)loadingInfo;
            LoadingInfo subloadingInfo = new LoadingInfo(String.valueOf(getCurrPageName()),String.valueOf(getCurrModuleName()));
            subloadingInfo.commandId = 45;
            subloadingInfo.addArg("positionId", Integer.valueOf(0x34f));
            subloadingInfo.addArg("count", Integer.valueOf(20));
            // The online list child always starts at offset 0, while the batch child below pages
            // with appPageOffset and the app batch number.
            subloadingInfo.addArg("offset", Integer.valueOf(0));
            LoadingInfo batchRequest = new LoadingInfo(String.valueOf(getCurrPageName()),String.valueOf(getCurrModuleName()));
            batchRequest.commandId = 109;
            batchRequest.addArg("spaceId", Integer.valueOf(0x605));
            batchRequest.addArg("count", Integer.valueOf(20));
            batchRequest.addArg("offset", Integer.valueOf(appPageOffset));
            int requestIndex = BatchNumUtil.getBatchNum("home_app_batch_num");
            batchRequest.addArg("requestIndex", Integer.valueOf(requestIndex));
            // Group 290 wraps both children; its result later updates appPageOffset in the success
            // handlers.
            loadingGroup.commandId = 290;
            loadingGroup.addChild(subloadingInfo);
            loadingGroup.addChild(batchRequest);
            break;

        case R.string.frame_game_picks:
        case R.string.frame_featured:
            initRequest(frameIndex, loadingInfo, true);
            break;

        case R.string.frame_choice_category:
        	LoadingInfo categoryRequest = new LoadingInfo(String.valueOf(getCurrPageName()),String.valueOf(getCurrModuleName()));
            categoryRequest.commandId = 1;
            categoryRequest.addArg("resourceType", Byte.valueOf(resourceType));
            categoryRequest.addArg("count", Integer.valueOf(20));
            // The single category child is both the main and the list request, and group 76 turns
            // caching off; results come back wrapped, which is why the success handlers unwrap the
            // first element.
            categoryRequest.isMainRequest = true;
            categoryRequest.isListRequest = true;
            LoadingGroup categoryGroup = (LoadingGroup)loadingInfo;
            categoryGroup.allowCache = false;
            categoryGroup.addChild(categoryRequest);
            loadingInfo.commandId = 76;
            break;

        case R.string.frame_rank:
            loadingInfo.commandId = 292;
            // The rank request carries the device uuid from DeviceInfo.
            loadingInfo.addArg("uuid", DeviceInfo.getUuid(PPApplication.getContext()));
            break;

        case R.string.frame_game_new:
            loadingInfo.commandId = 40;
            break;

        }
    }

    @Override
	protected final void onFirstLoadingFailure(LoadingInfo loadingInfo, HttpErrorData httpErrorData)
    {
        super.onFirstLoadingFailure(loadingInfo, httpErrorData);
    }

    @Override
	protected final void onFirstLoadingSuccess(LoadingInfo loadingInfo, HttpResultData httpResultData)
    {
        // Dispatches on the group or request command id; updateLoadingState at the end runs for
        // every id, including the cases that skip the superclass handler.
        switch (loadingInfo.commandId)
        {
        // A list result for command 45 also advances the app batch number, which the online tab's
        // batch request reads.
        case 45: 
            super.onFirstLoadingSuccess(loadingInfo, httpResultData);
            BatchNumUtil.increaseBatchNum("home_app_batch_num");
            break;
        case 76:
	        // Only frame 1 is handled: the real list is the first element of the group's data
	        // list, and nothing is delegated when that element is not an HttpResultData.
	        if(loadingInfo.frameIndex == 1 && httpResultData.getDataList().get(0) instanceof HttpResultData)
	        {
	            super.onFirstLoadingSuccess(loadingInfo, (HttpResultData)httpResultData.getDataList().get(0));
	        }
	        break;
        case 148:
            // Command 148 is handled only for frame 0; other frames get neither the superclass
            // call nor the offset updates.
            if(loadingInfo.frameIndex == 0)
            {
                super.onFirstLoadingSuccess(loadingInfo, httpResultData);
                // A fresh first load restarts batch counting, so the next appended page is tagged
                // batch 0.
                batchIndex = 0;
                BatchNumUtil.increaseBatchNum("home_game_batch_num");
                eggView.loadEgg(1471, "game");
                // After the recommend list arrives, a follow-up command 145 request for the same
                // frame fetches the guess list. onRequestResult hands it to the recommend adapter,
                // and onRequestError clears it.
                LoadingInfo subloadingInfo = new LoadingInfo(String.valueOf(getCurrPageName()),String.valueOf(getCurrModuleName()));
                subloadingInfo.commandId = 145;
                subloadingInfo.addArg("groupId", Integer.valueOf(1));
                subloadingInfo.addArg("count", Integer.valueOf(20));
                subloadingInfo.addArg("offset", Integer.valueOf(0));
                subloadingInfo.isListRequest = true;
                subloadingInfo.frameIndex = loadingInfo.frameIndex;
                sendRequest(subloadingInfo);
                this.statSource = ListStatHelper.fillStatPosition((ListData)httpResultData, statSource);
                // listCount is replaced here, not summed; onNextLoadingSuccess adds to it for
                // later pages.
                if((httpResultData instanceof ListData))
                {
                    ListData listData = (ListData)httpResultData;
                	listCount = listData.mListCountWithoutStick;
                    pageOffset = listData.offset;
                }
            }
            
            break;
        // Placed before case 290 but still catches only ids no other label matches.
        default:
            super.onFirstLoadingSuccess(loadingInfo, httpResultData);
            break;
        case 290:
	        // appPageOffset is stored before the superclass runs, so the offset is current when
	        // the superclass continues.
	        if((httpResultData instanceof ListData))
	        {
	            ListData listData = (ListData)httpResultData;
	             appPageOffset = listData.offset;
	        }
	        super.onFirstLoadingSuccess(loadingInfo, httpResultData);
	        break;
        }
        updateLoadingState();
        
    }

	/**
	 * Hands the sub-category to a posted task instead of opening it inline.
	 */
	protected final void onSubCategoryClick(PPSubCategoryBean resCategoryBean)
    {
        PPApplication.post(new GameHomeSubCategoryTask(this, resCategoryBean));
    }

	/**
	 * recommendData must split on '|' into exactly three parts: category id, sub-category id and a
	 * JSON sub-category list. A parse failure in any part returns without opening anything, after
	 * the helpers show a toast. Since split drops trailing empty strings, "12|3|" yields two parts
	 * and is rejected. The resourceType parameter, not the field, goes into the bundle.
	 */
	protected final void openRecommendCategory(ExRecommendSetBean exRecommendSetBean, byte resourceType)
    {
        String kv[] = exRecommendSetBean.recommendData.split("\\|");
        if(kv.length != 3)
            return;
        Integer categoryId = parseIntOrNull(kv[0]);
        if(categoryId == null)
            return;
        Integer subId = parseIntOrNull(kv[1]);
        if(subId == null)
            return;
        ResCategoryBean resCategoryBean = parseCategory(categoryId, kv[2]);
        if(resCategoryBean == null)
            return;
        Bundle bundle = new Bundle();
        bundle.putByte("resourceType", resourceType);
        bundle.putInt("categoryId", categoryId);
        bundle.putInt("subCategoryId", subId);
        bundle.putString("key_category_name", exRecommendSetBean.title);
        bundle.putSerializable("key_app_sort_info_list", (Serializable)resCategoryBean.subCategorys);
        mActivity.startDefaultActivity(7, bundle);
    }

    /**
     * The superclass runs first; the recommend adapter is updated only while frame 0 is current.
     */
    @Override
    protected final void onAppItemChanged(PPAppBean app, int oldState, int newState)
    {
    	super.onAppItemChanged(app, oldState, newState);
        int curFrameIndex = getCurrFrameIndex();
        if (curFrameIndex == 0) {
        	recommendAdapter.updateAppItem(app, oldState, newState);	
        }
    }

	@Override
	public final void onListViewCreated(ListViewDelegate listViewDelegate)
	{
		super.onListViewCreated(listViewDelegate);
		
	}

	/**
	 * Every frame may load.
	 */
	protected final boolean canLoadFrame(int curFrameIndex)
    {
        return true;
    }

	/**
	 * Only a failed guess request (145) on frame 0 has an effect, clearing the recommend guess
	 * list with the error flag set. The method returns false in every case, so the superclass
	 * error handling still applies.
	 */
	protected final boolean onRequestError(int commandId, int curFrameIndex, LoadingInfo loadingInfo, HttpErrorData httpErrorData)
    {
        switch (commandId)
        {
        case 145:
            if(loadingInfo.frameIndex == 0)
                recommendAdapter.setGuessList(null, true);
            break;
        default:
            return false;
        }
        return false;
    }

	/**
	 * Routes side results by command id. onDataResult then receives every result, and false is
	 * always returned.
	 */
	protected final boolean onRequestResult(int commandId, LoadingInfo loadingInfo, HttpResultData httpResultData)
    {
        switch (commandId)
        {
        case 134:
        	AppExtData appExtData = (AppExtData)httpResultData;
            ArrayList<AppExtBean> giftApps = new ArrayList<AppExtBean>();
            // A null list skips the scan; null entries and entries with giftCount of 0 or less are
            // left out of giftApps.
            if (appExtData.listData1 != null) {
            	for (Object item : appExtData.listData1) {
            		AppExtBean bean = (AppExtBean) item;
            		if (null != bean) {
            			if (0 < bean.giftCount) {
            				giftApps.add(bean);
            			}
            		}
            	}
            	if (onlineAdapter != null) {
            		System.currentTimeMillis();
            	}
            }
        	break;
        case 145:
        	// Guess results go to the recommend adapter on frame 0 and to the category adapter on
        	// frame 1; other frames drop them.
        	if (loadingInfo.frameIndex == 0) {
        		ListData listData = (ListData)httpResultData;
        		List listItem = listData.listData;
        		recommendAdapter.setGuessList(listItem, false);
        	} else if (loadingInfo.frameIndex == 1) {
        		ListData resultData = (ListData)httpResultData;
        		List listData = ((ListData) resultData).listData;
        		categoryAdapter.guessList = listData;
        		categoryAdapter.notifyGuessListChanged();
        	}
            break;
            
        case 162:
            handleGiftInstalled(httpResultData);
            break;
        case 12:
	        // The order value matches the one set in requestSpaceInfo, which is how the egg space
	        // response is told apart from ad lists that share command 12.
	        if(loadingInfo.order == 0x5a7)
	        {
	            onEggDataLoaded(httpResultData);
	        } else
	        {
	            if(loadingInfo.getFrameIndex() == 1)
	            {
	            	ListData listData = (ListData)httpResultData;
	                List listData_ad = listData.listData;
	                // keeps an even number of ads for the two-column grid
	                if(listData_ad.size() % 2 == 1)
	                {
	                	// The placeholder carries resId -1, so an odd count such as 5 becomes 6
	                	// items, all then marked listItemType 1.
	                	PPAdBean ad = new PPAdBean();
	                    ad.resId = -1;
	                    listData_ad.add(ad);
	                }
	                Iterator iterator = listData_ad.iterator();
	                do
	                {
	                    if(!iterator.hasNext())
	                        break;
	                    ((PPAdBean)iterator.next()).listItemType = 1;
	                } while(true);
	                categoryAdapter.adList = listData_ad;
	                categoryAdapter.notifyDataSetChanged();
	            }
	            // Counted for every non-egg command 12 result, on any frame, not only when ads
	            // were applied to frame 1.
	            batchIndex++;
	        }
	        break;
            default:
            	break;
        }
        onDataResult(commandId, httpResultData);
		
		return false;
    }

    /**
     * Any exception from Integer.parseInt, including a null or non-numeric string, shows the
     * open-failed toast and returns null. For example, "abc" gives null with a toast and "-4"
     * gives -4.
     */
    private static Integer parseIntOrNull(String s)
    {
        Integer integer;
        try
        {
            integer = Integer.parseInt(s);
        }
        catch(Exception exception)
        {
        	ToastUtil.showToast(R.string.open_failed);
            integer = null;
        }
        return integer;
    }

    /**
     * Parses the sub-category JSON with Gson using the generic list type from
     * GameHomeSubCategoryListType. Any exception shows the same toast as parseIntOrNull and
     * returns null, which makes openRecommendCategory stop.
     */
    protected final ResCategoryBean parseCategory(int categoryId, String s)
    {
        ResCategoryBean resCategoryBean;
        try
        {
        	resCategoryBean = new ResCategoryBean();
        	resCategoryBean.categoryId = categoryId;
        	resCategoryBean.subCategorys = (List)(new Gson()).fromJson(s, (new GameHomeSubCategoryListType(this)).getType());
        }
        catch(Exception exception)
        {
        	ToastUtil.showToast(R.string.open_failed);
            resCategoryBean = null;
        }
        return resCategoryBean;
    }

    /**
     * Every item of the gift data list must be a PPGiftInstalledAppBean or the cast throws; the
     * recommend adapter is notified afterwards.
     */
    private void handleGiftInstalled(HttpResultData httpResultData)
    {
        GiftInstalledData giftInstalledData = (GiftInstalledData)httpResultData;
        PPGiftInstalledAppBean appBean = new PPGiftInstalledAppBean();
        appBean.listItemType = 35;
        appBean.appBeanList = new ArrayList<>();
        for(Object item : giftInstalledData.listData)
            appBean.appBeanList.add((PPGiftInstalledAppBean)item);
        recommendAdapter.notifyGiftChanged();
    }

    /**
     * Featured and picks pages reuse initRequest with isFirstInit false, passing threadId as the
     * frame index; every other frame uses the superclass's next-page request.
     */
    @Override
	protected final void initNextPageRequest(int frameId, int threadId, LoadingInfo loadingInfo)
    {
        switch (frameId)
        {
        default:
            super.initNextPageRequest(frameId, threadId, loadingInfo);
            return;

        case R.string.frame_featured:
        case R.string.frame_game_picks:
            initRequest(threadId, loadingInfo, false);
            break;
        }
    }

	/**
	 * Sets per-frame defaults before loading. Paged frames start at page 0, offset 0. New and rank
	 * also get order types 0 and 7 plus the resourceType, and category gets only the resourceType.
	 */
	protected final void initFrameInfo(int frameId, FrameInfo frameInfo)
    {
        switch (frameId)
        {
        case R.string.frame_game_online:
        case R.string.frame_game_picks:
        case R.string.frame_featured:
        	frameInfo.pageIndex = 0;
            frameInfo.offset = 0;
            break;

        case R.string.frame_choice_category:
        	frameInfo.resourceType = resourceType;
            break;

        case R.string.frame_game_new:
        	frameInfo.orderType = 0;
        	frameInfo.resourceType = resourceType;
        	frameInfo.pageIndex = 0;
            frameInfo.offset = 0;
            break;

        case R.string.frame_rank:
        	frameInfo.orderType = 7;
        	frameInfo.resourceType = resourceType;
        	frameInfo.pageIndex = 0;
            frameInfo.offset = 0;
            break;
        default:
        	break;
        }
    }

    @Override
	protected final void onReloadLoadingFailure(LoadingInfo loadingInfo, HttpErrorData httpErrorData)
    {
        super.onReloadLoadingFailure(loadingInfo, httpErrorData);
    }

    @Override
	protected final void onReloadLoadingSuccess(LoadingInfo loadingInfo, HttpResultData httpResultData)
    {
        // Reload results reuse the first-load paths for the grouped frames and the superclass for
        // the rest.
        switch (loadingInfo.commandId)
        {
        default:
            super.onReloadLoadingSuccess(loadingInfo, httpResultData);
            break;

        // Reloading the recommend group reruns the full first-load handling, so batchIndex resets,
        // the batch number advances and the guess request is sent again.
        case 148:
            if(loadingInfo.frameIndex == 0)
                onFirstLoadingSuccess(loadingInfo, httpResultData);
            break;

        // Only frame 1 unwraps the category group's first element, and it goes to the first-load
        // handler of the superclass, not the reload one.
        case 76:
            if(loadingInfo.frameIndex == 0)
                break;
            if(loadingInfo.frameIndex != 1)
                break;

	        if(httpResultData.getDataList().get(0) instanceof HttpResultData)
	            super.onFirstLoadingSuccess(loadingInfo, (HttpResultData)httpResultData.getDataList().get(0));
            break;
        }
    }

    /**
     * This order defines the frame indexes used throughout the class: 0 picks, 1 category, 2 rank,
     * 3 online.
     */
    protected final int[] getTabResIds()
    {
        return (new int[] {
                R.string.frame_game_picks, R.string.frame_choice_category, R.string.frame_rank, R.string.frame_game_online
            });
    }

    /**
     * Page names for logs and requests; any unlisted frame id yields "".
     */
    protected final String getPageNameOfFrame(int frameId, int frameIndex)
    {
        String s;
        switch (frameId)
        {
        case R.string.frame_game_picks:
        case R.string.frame_featured:
            s = "game_recommend";
            break;

        case R.string.frame_choice_category:
            s = "game_category";
            break;

        case R.string.frame_game_new:
            s = "game_new";
            break;

        case R.string.frame_game_online:
            s = "game_online";
            break;

        case R.string.frame_rank:
            s = "gamemonth_ranking";
            break;

        default:
            s = "";
            break;
        }
        return s;
    }

	/**
	 * Fills a plain request with command 75 and the fragment's resourceType.
	 */
	@Deprecated
    protected final void initCategoryRequest(int threadId, LoadingInfo loadingInfo)
    {
        loadingInfo.commandId = 75;
        loadingInfo.addArg("resourceType", Byte.valueOf(resourceType));
    }

    @Override
	protected final void onNextLoadingFailure(LoadingInfo loadingInfo, HttpErrorData httpErrorData)
    {
        // Frame 0 only stops its load-more footer and skips the superclass failure handling; other
        // frames use the superclass.
        int curFrameIndex = loadingInfo.getFrameIndex();
        if(curFrameIndex == 0)
        {
            ListViewDelegate manager = getFrameListView(curFrameIndex);
            manager.stopLoadMore();
        } else
        {
            super.onNextLoadingFailure(loadingInfo, httpErrorData);
        }
    }

    @Override
	protected final void onNextLoadingSuccess(LoadingInfo loadingInfo, HttpResultData httpResultData)
    {
	    // Only the recommend group on frame 0 adds to listCount and moves pageOffset. For example,
	    // 18 non-sticky items on the first load and 20 on the next page give listCount 38.
	    if(loadingInfo.commandId == 148 && loadingInfo.frameIndex == 0)
	    {
	        statSource = ListStatHelper.fillStatPosition((ListData)httpResultData, statSource);
	        if((httpResultData instanceof ListData))
	        {
	            ListData listData = (ListData)httpResultData;
	            listCount += listData.mListCountWithoutStick;
	            pageOffset = listData.offset;
	        }
	    } else
	    if((loadingInfo.commandId == 290) && (httpResultData instanceof ListData))
	    {
	        ListData listData = (ListData)httpResultData;
	        appPageOffset = listData.offset;
	    }
        // Runs after the offsets are updated, for every command.
        super.onNextLoadingSuccess(loadingInfo, httpResultData);
    }

    @Override
	protected final void onFrameFirstShow(int frameIndex)
    {
        // The first show of frame 0 posts a recommend task; frame 3 has its frame info reset
        // before the superclass loads it.
        if(frameIndex == 0)
            PPApplication.post(new GameHomeRecommendFrameTask(this));
        if(frameIndex == 3)
        {
            FrameInfo frameInfo = getFrameInfo(frameIndex);
            frameInfo.reset();
        }
        super.onFrameFirstShow(frameIndex);
    }

    @Override
	protected final LoadingInfo createLoadingInfo(int frameId, int frameIndex)
    {
        LoadingInfo loadingInfo;
        // Frames 0, 1 and 3 get a LoadingGroup because configureRequest and initRequest add child
        // requests and cast to a group; rank uses the superclass's request type.
        if(frameIndex == 0 || frameIndex == 1 || frameIndex == 3)
            loadingInfo = new LoadingGroup(String.valueOf(getCurrPageName()),String.valueOf(getCurrModuleName()));
        else
            loadingInfo = super.createLoadingInfo(frameId, frameIndex);
        return loadingInfo;
    }

    @Deprecated
    public final String getFrameListTrac(int frameId, int threadId)
    {
        switch (frameId)
        {
        case R.string.frame_game_online:
            return "g_online_list";

        case R.string.frame_game_picks:
        case R.string.frame_featured:
        	return "g_rec_list";
        case R.string.frame_rank:
        	return "g_rank_month";
        }
        return "";
    }

    @Override
	protected final void appendNextPage(LoadingInfo loadingInfo, HttpResultData httpResultData)
    {
        // Frame 0 appends through the recommend adapter, tagging the page with batchIndex, then
        // stops the load-more footer; other frames use the superclass path.
        if(loadingInfo.frameIndex == 0)
        {
            ListData listData = (ListData)httpResultData;
            recommendAdapter.appendData(listData.listData, batchIndex);
            int curFrameIndex = loadingInfo.getFrameIndex();
            ListViewDelegate manager = getFrameListView(curFrameIndex);
            onListDataAppended();
            manager.stopLoadMore();
        } else
        {
            super.appendNextPage(loadingInfo, httpResultData);
        }
    }

    @Override
    public final void onTabSelected(int frameIndex)
    {
        super.onTabSelected(frameIndex);
        // isBannerFrame takes a frame index; the picks and online tabs schedule the one-second
        // refresh when selected.
        boolean isAutoTaskEnabled = isBannerFrame(frameIndex);
        if(isAutoTaskEnabled)
        {
            scheduleRefresh();
        }
    }

    @Override
	protected final void onTabChanged(int oldCurFrame, int curFrame)
    {
        super.onTabChanged(oldCurFrame, curFrame);
        // Leaving a tab cancels any pending refresh and resets the video player so playback does
        // not continue off screen.
        PPApplication.removeCallbacks(refreshTask);
        if(videoPlayer != null)
            videoPlayer.reset();
    }

    @Override
    public final void onPagerScrollStateChanged(int scrollState)
    {
        super.onPagerScrollStateChanged(scrollState);
        this.scrollState = scrollState;
        // A new state of 0 restarts the one-second refresh timer.
        if(scrollState == 0)
            scheduleRefresh();
    }

    @Override
	protected final LoadingInfo createNextLoadingInfo(int frameIndex)
    {
        return super.createNextLoadingInfo(frameIndex);
    }

    protected final String getCategoryTracPrefix()
    {
        return "g_cat_";
    }

    @Override
	protected final void onFrameInit(int frameIndex)
    {
        super.onFrameInit(frameIndex);
    }

    @Override
    public final String getAdBigFrameTrac(BaseBean bean)
    {
        // A format template with two placeholders, the same one getListItemTrac fills for
        // parentTag 3 items.
        return "g_rec_pic_%1$s_%2$s";
    }

    @Override
	public final CharSequence getCurrModuleName()
    {
        // Also used as the module name of every request and click log built in this class.
        return "game";
    }

    protected final int getFragmentLayoutId()
    {
        return R.layout.pp_fragment_home;
    }

    @Override
	public final String getFrameTrac(BaseBean bean)
    {
        // A PPAppBean with parentTag 24 gives "wdc". For a ListAppBean, isFromRecommendProcess is
        // checked before parentTag 17. For example, parentTag 17 with modelADId 9 gives
        // "g_newlist_9".
        if((bean instanceof PPAppBean) && ((PPAppBean)bean).parentTag == 24)
        	return "wdc";
	    if((bean instanceof ListAppBean))
	    {
	        if(((ListAppBean)bean).isFromRecommendProcess)
	        	return "g_rec_more_apps";
	        
	        if(((ListAppBean)bean).parentTag == 17)
	        	return new StringBuilder().append("g_newlist_").append(((ListAppBean)bean).modelADId).toString();
	    }
	    
    	return super.getFrameTrac(bean);
    }

    @Override
	public final int getImmersionDarkmode()
    {
        return 1;
    }

    @Override
    public final String getNavFrameTrac(BaseBean bean)
    {
    	// Returns format templates. recommendType 80 picks between two four-picture templates by
    	// dataSource 1, type 29 uses the two-picture one, and everything else falls back to the
    	// plain four-picture template.
    	if(bean instanceof ExRecommendSetAppBean)
        {
        	ExRecommendSetAppBean exRecommendSetAppBean = (ExRecommendSetAppBean)bean;
            if(exRecommendSetAppBean.recommendType == 80)
            {
            	if(exRecommendSetAppBean.dataSource == 1)
            		return "g_rec_p_4pic_%1$s_%2$s";
            	else
            		return "g_rec_p_d_4pic_%1$s_%2$s";
            
            }
            if(exRecommendSetAppBean.recommendType == 29)
            	return "g_rec_2pic_%1$s_%2$s";
        }
        
    	return "g_rec_4pic_%1$s_%2$s";
    }

    @Override
	protected final PageViewLog getPVLog(String pageName, CharSequence currPageName)
    {
        PageViewLog pageViewLog = super.getPVLog(pageName, currPageName);
        // Every page view from this fragment is logged with click target "second_tab".
        pageViewLog.clickTarget = "second_tab";
        return pageViewLog;
    }

    @Override
    public final String getRecFrameTrac(BaseBean bean)
    {
    	// ListAppBeans with parentTag 17 or 23 get specific tags; anything else gets the bare
    	// insert prefix. For example, on the picks tab a parentTag 23 bean with cardId 4 gives
    	// "g_rec_insert_4".
    	if((bean instanceof ListAppBean))
        {
    		ListAppBean listAppBean = (ListAppBean)bean;
            if(listAppBean.parentTag == 17)
            	return new StringBuilder().append("g_newlist_").append(listAppBean.modelADId).toString();
            if(listAppBean.parentTag == 23)
            	return getTrackPrefix(false) + listAppBean.cardId;
            
        }
    	return getTrackPrefix(false);
    }

    @Override
    public final String getRecInsertDown(BaseBean bean)
    {
		return getTrackPrefix(true);
    }

    @Override
    public final String getRecThreeAdTrac(BaseBean bean)
    {
        return "g_rec_3ad_";
    }

    @Override
	public final void getStateViewLog(ClickLog clickLog, BaseBean bean)
    {
        // The superclass fills the log first. ListAppBeans with parentTag 6 or 17 then put their
        // modelADId into searchKeyword, and parentTag 24 overrides the module with "down_wdc".
        super.getStateViewLog(clickLog, bean);
        if(bean instanceof ListAppBean)
        {
        	ListAppBean appBean = (ListAppBean)bean;
            int parentTag = appBean.parentTag;
            switch (parentTag)
            {
            case 6:
            case 17:
            	clickLog.searchKeyword = (new StringBuilder()).append(appBean.modelADId).toString();
                break;

            case 24:
            	clickLog.module = "down_wdc";
                break;
            }
        }
    }

    protected final String getTitleName()
    {
        return null;
    }

    @Override
	protected final void onFrameRefresh(int frameIndex)
    {
        // The online frame's info is reset before the superclass refreshes it, matching the reset
        // on its first show.
        if(frameIndex == 3)
        {
            FrameInfo frameInfo = getFrameInfo(frameIndex);
            frameInfo.reset();
        }
        super.onFrameRefresh(frameIndex);
    }

    protected final boolean isFirstFrame()
    {
        return getCurrFrameIndex() == 0;
    }

    /**
     * The argument is a frame index looked up in getTabResIds; indexes 0 (picks) and 3 (online)
     * return true, and an index at or past the array length returns false.
     */
    private boolean isBannerFrame(int frameId)
    {
        boolean bannerFrame = false;
        int[] frameIds = getTabResIds();
        if(frameId < frameIds.length)
        {
        	int fid = frameIds[frameId];
        	if (fid == R.string.frame_game_picks || fid == R.string.frame_game_online) {
        		return true;
        	}
        }
        		
        return bannerFrame;
    }

    protected final int getTitleBarHeight()
    {
        // Constant title bar height returned to the base fragment.
        return 0x5c9;
    }

    @Override
	protected final ViewGroup initFrameView(ViewGroup viewGroup, int frameId, LayoutInflater layoutInflater)
    {
        viewGroup = super.initFrameView(viewGroup, frameId, layoutInflater);
        // For non-custom frames, only when the frameId argument is 0 is the fragment attached as
        // the list's scroll listener. Every such list is tagged with the main activity's header
        // view, so the host activity must be a PPMainActivity or the cast throws.
        if(!isCustomFrame(frameId))
        {
        	ListView listView = (ListView)viewGroup.findViewById(R.id.pp_content_list);
            if(frameId == 0)
                listView.setOnScrollListener(this);
            listView.setTag(R.id.tag_list_header, ((PPMainActivity)getActivity()).headerView);
        }
        return viewGroup;
    }

    @Override
	protected final void initViews(ViewGroup viewGroup)
    {
    	// eggView is set up before super.initViews, since onPause, onFrameShow and the scroll code
    	// use it without null checks.
    	eggView = (PPEggView)viewGroup.findViewById(R.id.egg_view);
    	eggView.setFragment(this);
    	eggView.setNeedClipIfSizeOverMax(true);
    	eggView.setOnClickListener(this);
        super.initViews(viewGroup);
        
        // The video box is fetched after the base views exist and is reset on tab changes, hiding
        // and double taps.
        videoPlayer = VideoBoxHelper.getVideoBox(getActivity());
    }

    @Override
    protected final String getBannerTrackPrefix()
    {
        // Picks (0) and online (3) get their own banner prefixes; category, rank and any other
        // index use the superclass prefix.
        switch (getCurrFrameIndex())
        {
        case 0:
        	return "g_rec_banner_";
        case 3:
        	return "g_online_banner_";
        case 1:
        case 2:
        	return super.getBannerTrackPrefix();
        }
        return super.getBannerTrackPrefix();
    }

    @Override
    public final CharSequence getFrameName(int frameIndex)
    {
	   String s;
	    // The argument is matched against frame resource ids, not tab positions, using the same
	    // names as getPageNameOfFrame; anything unmatched gives "".
	    switch (frameIndex)
	    {
        case R.string.frame_game_picks:
        case R.string.frame_featured:
        	s = "game_recommend";	
        	break;

        case R.string.frame_choice_category:
        	s = "game_category";
            break;

        case R.string.frame_game_new:
        	s = "game_new";
            break;
        case R.string.frame_game_online:
        	s = "game_online";
            break;
        case R.string.frame_rank:
        	s = "gamemonth_ranking";
            break;
        default:
        	s = "";
        	break;
	    }
	    return s;
    }

    protected final String getEggTrackPrefix()
    {
        return "g_rec_egg_";
    }

    @Override
    protected final boolean isPullRefreshEnabled(int frameId, int frameIndex)
    {
        boolean canShow;
        // Pull-to-refresh is off for frame 0 and left to the superclass for other frames.
        if(frameIndex == 0)
            canShow = false;
        else
            canShow = super.isPullRefreshEnabled(frameId, frameIndex);
        return canShow;
    }

    @Override
	protected final void logADListItemClick(PPAdBean ppAdBean)
    {
        // parentTag 5 logs nothing. Tag 6 logs the ad click and marks the insert tag. Tag 7 marks
        // the tag and then runs the default branch too, so it writes a "listad" click log and
        // marks the same tag again. For example, on picks with modelADId 12 the tag is
        // "g_rec_insert_12".
        switch (ppAdBean.parentTag)
        {
        case 5:
            break;

        case 6:
        	logAdClick(ppAdBean);
        	markNewFrameTrac((new StringBuilder()).append(getTrackPrefix(false)).append(ppAdBean.modelADId).toString());
            break;

        case 7:
        	markNewFrameTrac((new StringBuilder()).append(getTrackPrefix(false)).append(ppAdBean.modelADId).toString());
        	// falls through to the click log
        default:
        	ClickLog clickLog = new ClickLog();
            clickLog.module = getCurrModuleName().toString();
            clickLog.page = getCurrPageName().toString();
            clickLog.clickTarget = "listad";
            clickLog.resType = ResTypeConverter.getResTypeName(ppAdBean.type);
            clickLog.position = (new StringBuilder()).append(ppAdBean.listItemPostion).toString();
            clickLog.resId = (new StringBuilder()).append(ppAdBean.modelADId).toString();
            AppStatisticsManager.write(clickLog);
            markNewFrameTrac((new StringBuilder()).append(getTrackPrefix(false)).append(ppAdBean.modelADId).toString());
            break;
        }
    }

    @Override
	protected final void logAppListItemClick(PPAppBean detailAppBean)
    {
	    // New-list apps (parentTag 17) mark "g_newlist_" plus modelADId and go straight to the
	    // superclass, skipping the tags below.
	    if((detailAppBean instanceof ListAppBean))
	    {
	        ListAppBean listAppBean = (ListAppBean)detailAppBean;
	        if(listAppBean.parentTag == 17)
	        {
	        	markNewFrameTrac((new StringBuilder()).append("g_newlist_").append(listAppBean.modelADId).toString());
	            super.logAppListItemClick(detailAppBean);
	            return;
	        }
	    }
        int curFrameIndex = getCurrFrameIndex();
        // Resource types 1 and 8 mark "g_rec_refresh" or "g_rec_list" on frame 0 by isFromRefresh,
        // and "g_rank_month" on any other frame.
        switch (detailAppBean.resType)
        {
        case 1:
        case 8:
	        if(detailAppBean.isFromRefresh)
            {
	            if(curFrameIndex == 0)
	            {
	                markNewFrameTrac("g_rec_refresh");
	            } else
	            {
	                markNewFrameTrac("g_rank_month");
	            }
            } else
            {
            	if(curFrameIndex == 0)
            	{
            		markNewFrameTrac("g_rec_list");
            	} else
            	{
            		markNewFrameTrac("g_rank_month");
            	}
            }
            break;
        }
        // On the online tab "g_online_list" is marked after the resource-type tag.
        switch (curFrameIndex)
        {
        case 3:
        	markNewFrameTrac("g_online_list");
            break;
        }
        super.logAppListItemClick(detailAppBean);
    }

    @Override
	protected final void logCategoryItemClick(CategoryBean categoryBean, String s, byte resourceType)
    {
        // Resource types 1 and 8 mark the category prefix plus id, so category 42 gives
        // "g_cat_42"; other types go straight to the superclass.
        switch (resourceType)
        {
        case 1:
        case 8:
        	markNewFrameTrac((new StringBuilder()).append(getCategoryTracPrefix()).append(
                    categoryBean.categoryId).toString());
            break;
        }
        super.logCategoryItemClick(categoryBean, s, resourceType);
    }

    protected final String getMsgBannerPrefix()
    {
        return "g_msgbanner_";
    }

    @Override
	protected final void onLoadMoreApps()
    {
        // The "more apps" tag is marked after the superclass handles the click.
        super.onLoadMoreApps();
        markNewFrameTrac("g_rec_more_apps");
    }

    @Override
	public final boolean needDefaultImmersionStatusBar()
    {
        return false;
    }

    @Override
	public final boolean needImmersionStatusBarBackground()
    {
        return false;
    }

    @Override
	protected final boolean onAppListItemClick(View view)
    {
        // The superclass result is returned unchanged; the view tag must be a PPAppBean, and only
        // parentTag 23 adds the insert tag with its cardId.
        boolean flag = super.onAppListItemClick(view);
        PPAppBean ppAppBean = (PPAppBean)view.getTag();
        if(ppAppBean != null && ppAppBean.parentTag == 23)
        	markNewFrameTrac(getTrackPrefix(false) + ppAppBean.cardId);
        return flag;
    }

    @Override
	protected final void onArgumentsSeted(Bundle bundle)
    {
        // Bundle.getByte returns 0 when the key is absent, so resourceType defaults to 0.
        resourceType = bundle.getByte("resourceType");
    }

    @Override
	protected final boolean onAwardAppDetailClick(View view)
    {
        // The coupon tag is marked before the superclass opens the detail; a null tag skips
        // marking but still reaches the superclass.
        PPAppBean ppAppBean = (PPAppBean)view.getTag();
        if(ppAppBean != null)
            markNewFrameTrac((new StringBuilder()).append("g_coupon_")
                    .append(ppAppBean.modelADId).toString());
        return super.onAwardAppDetailClick(view);
    }

    @Override
	public final void onDestroy()
    {
        // Stops the recommend adapter's player if it has one. Nav mark 2, set by the fifth nav
        // tile click, is removed before the superclass tears down.
        if(recommendAdapter != null)
        { 
        	RecommendAdapter adapter = recommendAdapter;
        	if(adapter.playerController != null)
                adapter.playerController.stop();
        }
        HomeNavManager navManager = HomeNavManager.getInstance();
        if(navManager.navMarks != null)
            navManager.navMarks.remove(2);
        super.onDestroy();
    }

    @Override
	protected final void onFrameShow(int frameId)
    {
    	// The egg stays visible only on frame 0.
    	if (frameId != 0) {
			eggView.hide();
		}
    	
		// The tab tag is marked only when frameId + 1 exceeds 4; for example, frameId 4 gives
		// "g_tab_5".
		if (frameId + 1 > 4) {
			markNewFrameTrac((new StringBuilder()).append("g_tab_").append(frameId + 1)
					.toString());
		}
        super.onFrameShow(frameId);
    }

    /**
     * The view tag must be a ResCategoryBean. The bundle takes the fragment's resourceType, while
     * the log call gets the parameter. The method always reports the click as handled.
     */
    protected final boolean onGameCategoryItemClick(View view, String s, byte resourceType)
    {
        ResCategoryBean resCategoryBean = (ResCategoryBean)view.getTag();
        Bundle bundle = new Bundle();
        bundle.putByte("resourceType", this.resourceType);
        bundle.putInt("categoryId", resCategoryBean.categoryId);
        bundle.putString("key_category_name", resCategoryBean.categoryName);
        bundle.putInt("categoryDataType", resCategoryBean.dataType);
        bundle.putBoolean("key_is_from_mainactivity", true);
        bundle.putSerializable("key_app_sort_info_list", (Serializable)resCategoryBean.subCategorys);
        mActivity.startDefaultActivity(7, bundle);
        logCategoryItemClick(resCategoryBean, s, resourceType);
        return true;
    }

    @Override
    public final void onHiddenChanged(boolean flag)
    {
        super.onHiddenChanged(flag);
        // Hiding pauses the egg animation; showing resumes it only on frame 0.
        if(flag)
        {
            if(eggView != null)
                eggView.pauseAnim();
        } else
        if(getCurrFrameIndex() == 0 && eggView != null)
            eggView.resumeAnim();
    }

    @Override
    public final void onHomeViewPagerIdle()
    {
        super.onHomeViewPagerIdle();
    }

    @Override
    public final void onHomeViewPagerScroll()
    {
        super.onHomeViewPagerScroll();
    }

    @Override
	protected final void onItemAdViewClick(View view)
    {
        PPAdBean ppAdBean = (PPAdBean)view.getTag();
        int curFrameIndex = getCurrFrameIndex();
        // On the category tab (index 1), the top ad click marks "g_cat_top_" plus resId and
        // submits a background task; the superclass handler runs for every frame.
        if(curFrameIndex == 1)
        {
            markNewFrameTrac((new StringBuilder()).append("g_cat_top_").append(ppAdBean.resId)
                    .toString());
            TaskExecutor.getExecutor().submit(new GameHomeCategoryAdTask(this, ppAdBean, view));
        }
        super.onItemAdViewClick(view);
    }

    @Override
    public final void onPause()
    {
        super.onPause();
        eggView.pauseAnim();
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        // The egg animation resumes only on frame 0. The video player resets unless preloading is
        // enabled, and the one-second refresh is re-armed.
        if(getCurrFrameIndex() == 0)
            eggView.resumeAnim();
        if(!PreloadManager.getInstance().preloadEnabled && videoPlayer != null)
        {
            videoPlayer.reset();
        }
        scheduleRefresh();
    }

    @Override
    public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        // The superclass and FragmentEventManager see every scroll; the egg logic below applies
        // only to frame 0.
        super.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
        FragmentEventManager.getInstance().onScroll(this, absListView, firstVisibleItem,
                visibleItemCount, totalItemCount);
        if(getCurrFrameIndex() != 0)
            return;
        // At the top of the list nothing changes, and the last positions are not updated.
        if(firstVisibleItem == 0)
        {
            return;
        } else
        {
            // shows the egg when scrolling up and hides it when scrolling down
            View view = absListView.getChildAt(0);
            int i = view != null ? view.getTop() : 0;
            // With the same first row, the change in its top offset decides: from -40 to -30 (+10)
            // shows the egg, from -30 to -40 (-10) hides it, and changes within 5 pixels do
            // nothing. A smaller first row index shows the egg, and a larger one hides it.
            if(firstVisibleItem == lastFirstVisibleItem)
            {
                if(i - lastScrollTop > 5)
                	refreshEggIfFirst();
                else
	                if(i - lastScrollTop < -5)
	                {
	                    if(getCurrFrameIndex() == 0)
                    	{
                    		eggView.hide();
                    	}
	                }
            } else
	            if(firstVisibleItem < lastFirstVisibleItem)
	                refreshEggIfFirst();
                else
                {
                	if(getCurrFrameIndex() == 0)
	                {
	                    eggView.hide();
	                }
                }
            // Stored after every decision so the next call compares against this frame.
            lastFirstVisibleItem = firstVisibleItem;
            lastScrollTop = i;
            return;
        }
    }

    /**
     * Shows the egg only while frame 0 is current.
     */
    private void refreshEggIfFirst()
    {
        if(getCurrFrameIndex() == 0)
            eggView.show();
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int scrollState)
    {
        super.onScrollStateChanged(absListView, scrollState);
        FragmentEventManager.getInstance().onScrollStateChanged(this, absListView, scrollState);
        // A scroll state of 0 schedules the 300 ms refresh.
        if(scrollState == 0)
            scheduleShortRefresh();
    }

    @Override
	protected final void onStartDownloadClick(View view, Bundle bundle)
    {
        super.onStartDownloadClick(view, bundle);
        // appsRecommendEnabled is worked out once and then reused: it is true when the stored
        // "KEY_CONFIG_APPS_RECOMMEND" record is missing or has a non-zero recordGrade, and false
        // when recordGrade is 0.
        if(appsRecommendEnabled == null)
        {
	        RecordCounts recordCounts = ShareDataManager.getInstance().getObject(
                    "KEY_CONFIG_APPS_RECOMMEND", new GameHomeRecommendConfigParser(this), null);
            if(recordCounts != null)
            {
                boolean flag;
                if(recordCounts.recordGrade != 0)
                    flag = true;
                else
                    flag = false;
                appsRecommendEnabled = Boolean.valueOf(flag);
            } else
            {
                appsRecommendEnabled = Boolean.valueOf(true);
            }
        }
        appsRecommendEnabled.booleanValue();
    }

    @Override
    public final void onStop()
    {
        super.onStop();
    }

    @Override
    public final void onTabDoubleClick()
    {
        super.onTabDoubleClick();
        // A double tap resets the video player and schedules the 300 ms refresh.
        if(videoPlayer != null)
            videoPlayer.reset();
        scheduleShortRefresh();
    }

    @Override
	protected final boolean onTabItemViewClick(View view)
    {
        // TabController is notified before the superclass handles the click.
        TabController.onTabItemClick();
        return super.onTabItemViewClick(view);
    }

    @Override
	protected final LoadingInfo createRefreshLoadingInfo(int frameId)
    {
        return super.createRefreshLoadingInfo(frameId);
    }

    /**
     * Walks the visible rows of the current list and returns the row view, not the card, of the
     * first one that shows a fully visible evaluation card, or null.
     */
    protected final View findEvaluationView()
    {
    	ListView listView = (ListView)this.getCurrListView();
        View pairView = null;
        
        if (listView != null) { 
        	
	    	 int firstVisiblePosition = listView.getFirstVisiblePosition();
	         int childrenCount = listView.getChildCount();
	         int[] listLocation = new int[2];
	         listView.getLocationOnScreen(listLocation);
	         int i = 0;
	         
	         while (i < childrenCount) {
	        	 View childView = listView.getChildAt(i);
	        	 int position = i + firstVisiblePosition;
	        	 EvaluationBean evaluationBean = null;
	        	 ListView currListView = (ListView)this.getCurrListView();
		    	 // The adapter count check keeps getItemAtPosition inside the data; an item counts
		    	 // if it is an EvaluationBean or an ad bean whose exData is one.
		    	 if ((currListView != null) && (currListView.getAdapter().getCount() > position)) {
		    		 Object item = currListView.getItemAtPosition(position);
		    	 	if ((item instanceof EvaluationBean)) {
		    	 		evaluationBean = (EvaluationBean)item;
		    	 	} else if ((item instanceof BaseAdExDataBean)) { 
		    	 		Object exData = ((BaseAdExDataBean)item).exData;
		    	 		if ((exData instanceof EvaluationBean)) {
		    	 			evaluationBean = (EvaluationBean)exData;
		    	 		} 
		    	 	}
		    	 }
	        	 if (evaluationBean != null) {
		        	View evaluationView = childView.findViewById(R.id.evaluation_card);
		        	if (evaluationView != null) { 
		        		int[] itemLocation = new int[2];
		        		evaluationView.getLocationOnScreen(itemLocation);
		        		listView.getPaddingTop();
		        		int[] anchorLocation = new int[2];
		        		this.topBarView.getLocationOnScreen(anchorLocation);
		        		// bottom limit of the visible area above the bottom bar
		        		int visibleBottom = DeviceInfo.getCachedScreenHeight() - DisplayUtil.dpToPx(56.0D);
		            	// The card's top must be below the top bar's bottom and its bottom above
		            	// the limit. For example, with the top bar at 0 and 150 high, a 1920
		            	// screen and 56dp as 168 pixels, a card at 400 and 300 high ends at 700,
		            	// under 1752, so it matches.
		            	if ((anchorLocation[1] + this.topBarView.getHeight() < itemLocation[1]) && (itemLocation[1] + evaluationView.getHeight() < visibleBottom)) { 
		            		pairView = childView;
		            		break;
		            	}
		        	}
	        	}
	        	 i += 1;
	         }
        }
         
        return pairView;
    }

    @Override
	protected final void onPagerLeave()
    {
        super.onPagerLeave();
        // Leaving the pager cancels any pending refresh.
        PPApplication.removeCallbacks(refreshTask);
    }

    @Override
    protected final void startDownloadIconAnim(final long appId, View view, Bundle bundle)
    {
    	// Only on frame 0, with the egg showing, a positive "activityId" (0 when absent) and a
    	// zero message count for that event, does the download animate toward the egg. The event
    	// is then marked so it animates only once. The superclass animation always runs
    	// afterwards.
    	if (getCurrFrameIndex() == 0)
    	{
    		int eventId = bundle.getInt("activityId", 0);
    		if (null != eggView 
    			&& eggView.isEggShowing()
    			&& eventId > 0
    			&& SettingsManager.getInstance().getCount("long_event_egg_msg_count_id", eventId) == 0)
    		{
    			mActivity.startAnimation(eventId, new View[] { eggView });
    			
    			// With setting 24 on, the clicked view is tagged to skip its own download
    			// animation.
    			if (SettingsManager.getInstance().getBoolean(24) && view !=null)
    	    	{
    	    		view.setTag(R.id.tag_skip_download_anim, true);
    	    	}
    			
    			markEggMessage(eventId);
    		}
    	}
    	super.startDownloadIconAnim(appId, view, bundle);
    }
    
    @Override
    protected final boolean processClick(View view, Bundle bundle)
    {
        // Most branches leave this false; only the evaluation card's debounce and null-tag paths
        // and the default branch change it.
        boolean handled = false;
        switch (view.getId())
        {
        case R.id.rank_entry:
        case R.id.rank_entry_alt:
        	// The tag must be an Integer; values 0 to 3 open the single, online, search and rise
        	// rankings with orders 13, 14, 8 and 9, and other values do nothing.
        	switch ((int) ((Integer) view.getTag()).intValue()) {
        	case 0: 
        		startOrderActivity((byte) 13);
        		markNewFrameTrac("g_rank_single");
        		postRankTask("singlegame_rank");
        		break;
        		
        	case 1: 
        		startOrderActivity((byte) 14);
        		markNewFrameTrac("g_rank_online");
        		this.postRankTask("onlinegame_rank");
        		break;
        	case 2: 
        		startOrderActivity((byte) 8);
        		markNewFrameTrac("g_rank_search");
        		postRankTask("search_rank");
        		break;
        	case 3: 
        		startOrderActivity((byte) 9);
        		markNewFrameTrac("g_rank_raise");
        		this.postRankTask("rise_rank");
        		break;
        	}	
        	break;      		

        case R.id.evaluation_card:
        	long currentTimeMillis = System.currentTimeMillis();
            // Clicks within 300 ms of the last accepted one are swallowed without updating
            // lastClickTime. Clicks at 1000, 1200 and 1400 ms mean the second is dropped and the
            // third accepted, 400 ms after the first. An accepted click opens its task only after
            // a further 300 ms.
            if((currentTimeMillis - lastClickTime) < 300L)
            {
                handled = true;
            } else
            {
                lastClickTime = currentTimeMillis;
                EvaluationBean evaluationBean = (EvaluationBean)view.getTag();
                if(evaluationBean == null)
                    return true;
                
            	PPApplication.postDelayed(new GameHomeEvaluationClickTask(this, evaluationBean, view), 300L);
            }
        	break;

        case R.id.nav_tile_1:
        case R.id.nav_tile_2:
        case R.id.nav_tile_3:
        case R.id.nav_tile_4:
        	// Tiles 1 to 4 call the superclass ad handler directly, skipping this class's category
        	// tracking, then log and mark "g_rec_nav_" plus resId.
        	PPAdBean navAd = (PPAdBean)view.getTag();
            TaskExecutor.getExecutor().submit(new GameHomeNavAdTask(this, navAd, view));
            super.onItemAdViewClick(view);
            postAdTask(navAd, "nav");
            markNewFrameTrac(new StringBuilder("g_rec_nav_").append(navAd.resId).toString());
            break;
            
        // Tile 5 goes through this class's onItemAdViewClick, sets nav mark 2 (removed again in
        // onDestroy) and posts a refresh of frame 0's adapter, which must be a RecommendAdapter.
        case R.id.nav_tile_5:
            navAd = (PPAdBean)view.getTag();
            onItemAdViewClick(view);
            postAdTask(navAd, "nav");
            markNewFrameTrac((new StringBuilder()).append("g_rec_nav_").append(navAd.resId).toString());
            RecommendAdapter frameAdapter = (RecommendAdapter)getFrameListView(0).getPPBaseAdapter();
            HomeNavManager.getInstance().markNav(2);
            PPApplication.post(new GameHomeNavRefreshTask(this, frameAdapter));
        	break;
        	
        // The recommend adapter is prepared before the expand handler runs, when it exists.
        case R.id.expand_more: 
            if(recommendAdapter!= null)
            	recommendAdapter.prepareRefresh();
        	onExpandMoreClick(view, true);
        	break;
        
        // The view tag must be an AppExtBean; the incoming bundle is replaced by one carrying only
        // that bean.
        case R.id.my_gift_entry:
            AppExtBean appExtBean = (AppExtBean)view.getTag();
            markNewFrameTrac("g_online_mygift");
            bundle = new Bundle();
            bundle.putSerializable("appDetail", appExtBean);
            mActivity.startActivity(GameGiftListActivity.class, bundle);
            ClickLog clickLog = new ClickLog();
            clickLog.resId = String.valueOf(appExtBean.appId);
            clickLog.resName = appExtBean.resName;
            clickLog.resType = "game";
            clickLog.page = "game_online";
            clickLog.clickTarget = "mygift";
            AppStatisticsManager.write(clickLog);
        	break;
        default:
	        handled = super.processClick(view, bundle);
        	break;
        }
        return handled;
    }

    @Override
    protected final void onPagerEnter()
    {
        super.onPagerEnter();
        // Entering the pager schedules the 300 ms refresh.
        scheduleShortRefresh();
    }

    /**
     * Shares refreshTask with scheduleRefresh, so either call replaces the other's pending post:
     * scheduleRefresh at t=0 followed by this at t=200 ms gives one run at t=500 ms.
     */
    private void scheduleShortRefresh()
    {
    	PPApplication.removeCallbacks(refreshTask);
    	PPApplication.postDelayed(refreshTask, 300L);
    }

    /**
     * Sent straight through RequestManager with this fragment as receiver; the order value is what
     * onRequestResult checks to route the result to onEggDataLoaded.
     */
    protected final void requestSpaceInfo()
    {
        LoadingInfo subloadingInfo = new LoadingInfo(String.valueOf(getCurrPageName()),String.valueOf(getCurrModuleName()));
        subloadingInfo.commandId = 12;
        subloadingInfo.addArg("spaceId", Integer.valueOf(0x5e5));
        subloadingInfo.order = 0x5a7;
        RequestManager.getInstance().sendRequest(subloadingInfo, this);
    }

    @Override
    public final void setUserVisibleHint(boolean flag)
    {
        super.setUserVisibleHint(flag);
        // Becoming invisible resets the video player; becoming visible schedules the 300 ms
        // refresh.
        if(!flag)
        {
            if(videoPlayer != null)
                videoPlayer.reset();
        } else
        {
            scheduleShortRefresh();
        }
    }

    public final boolean showItemWandouGuess()
    {
        // The current frame index looks up its tab id, so the guess item shows only on the picks
        // and online tabs.
        int frameId = getTabResIds()[getCurrFrameIndex()];
        return frameId == R.string.frame_game_picks || frameId == R.string.frame_game_online;
    }

    protected final byte getDefaultFrameType()
    {
        return 1;
    }

	@Override
	public final void onCountFinish() {
	}
}
