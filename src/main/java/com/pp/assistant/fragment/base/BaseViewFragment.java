/*
 * Base fragment that inflates one root layout, tracks per-frame frame, loading, error and content
 * views in parallel lists, and turns taps on list items, ads, tabs and the title bar into
 * navigation, downloads and statistics logging. onCreateView inflates or reuses mRootView, and
 * onViewCreated keeps it and runs onViewInit either at once or posted. onViewInit wires the title
 * bar and builds the current frame's inner views; other frames are built on demand by
 * getFrameView. Load state lives in the superclass's mFrameInfos, and startLoading,
 * finishLoadingSuccess and finishLoadingFailure change that state and the matching views together.
 * onClick dispatches by view id, then falls back to processClick and last to the host activity;
 * one-key update may first show a root prompt before confirmOneKeyUpdate.
 */
package com.pp.assistant.fragment.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lib.common.async.TaskExecutor;
import com.lib.common.bean.BaseBean;
import com.lib.common.sharedata.SharePrefReader;
import com.lib.common.tool.DeviceInfo;
import com.lib.common.tool.NetworkUtil;
import com.lib.common.tool.ToastUtil;
import com.lib.downloader.callback.TaskManager;
import com.lib.downloader.callback.TaskStore;
import com.lib.downloader.info.RPPDTaskInfo;
import com.lib.http.LoadingInfo;
import com.lib.shell.RootManager;
import com.lib.shell.pkg.utils.PackageUtils;
import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.ClickStatistics;
import com.lib.statistics.bean.ClickLog;
import com.lib.statistics.bean.EventLog;
import com.pp.assistant.FrameInfo;
import com.pp.assistant.PPApplication;
import com.pp.assistant.R;
import com.pp.assistant.activity.AppDetailActivity;
import com.pp.assistant.activity.CommonWebActivity;
import com.pp.assistant.activity.LibActivity;
import com.pp.assistant.activity.PPDefaultFragmentActivity;
import com.pp.assistant.activity.PPSearchActivity;
import com.pp.assistant.activity.ResWebActivity;
import com.pp.assistant.activity.SearchResultActivity;
import com.pp.assistant.activity.base.ActivityHost;
import com.pp.assistant.bean.category.CategoryBean;
import com.pp.assistant.bean.category.PPSubCategoryBean;
import com.pp.assistant.bean.category.ResCategoryBean;
import com.pp.assistant.bean.resource.TargetBean;
import com.pp.assistant.bean.resource.TargetBeanBuilder;
import com.pp.assistant.bean.resource.ad.PPAdBean;
import com.pp.assistant.bean.resource.app.AdAppBean;
import com.pp.assistant.bean.resource.app.PPAppBean;
import com.pp.assistant.bean.resource.topic.TopicBean;
import com.pp.assistant.config.AdAppConverter;
import com.pp.assistant.config.AdDataParser;
import com.pp.assistant.config.DialogHelper;
import com.pp.assistant.controller.AppStartHelper;
import com.pp.assistant.controller.SearchController;
import com.pp.assistant.history.HistoryManager;
import com.pp.assistant.font.FontManager;
import com.pp.assistant.huichuan.log.ExposureTracker;
import com.pp.assistant.huichuan.model.HuiChuanPackageInfo;
import com.pp.assistant.listener.DialogButtonListener;
import com.pp.assistant.manager.RequestManager;
import com.pp.assistant.manager.SettingsManager;
import com.pp.assistant.manager.handler.TaskActionHandler;
import com.pp.assistant.packagemanager.update.UpdateAppBean;
import com.pp.assistant.stat.ResTypeConverter;
import com.pp.assistant.y.SystemBarManager;
import com.pp.assistant.topicdetail.TopicDetailActivity;
import com.pp.assistant.view.base.ErrorView;
import com.pp.assistant.view.base.ListViewDelegate;
import com.pp.assistant.view.click.ViewClickListener;
import com.pp.assistant.view.loading.LoadingView;
import com.pp.assistant.view.state.PPAppStateView;
import com.pp.assistant.view.statedrawable.TouchUnderlineStyle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The fragment is its own click, long-click, view-click, detail-animation and error-styling
 * handler, which is why getOnClickListener, getOnLongClickListener and getPPOnClickListener return
 * this, and why initInnerViews hands this to the error view it finds.
 */
public abstract class BaseViewFragment extends BaseFragment implements
		OnClickListener, OnLongClickListener, AppDetailActivity.DetailCallback, ViewClickListener, ErrorView.ErrorStyler {
	private static final String TAG = "BaseViewFragment";

	/**
	 * Same 800 ms value as the window that checkIsDoubleClick compares against.
	 */
	protected final long DEFAULT_APP_CLICK_INTERVAL = 800L;

	protected ViewGroup mRootView;

	/**
	 * True until onViewInit has finished; checkContentViewUnInited returns it for any frame index.
	 */
	private boolean mViewUnInited= true;

	protected ViewGroup mTitleContainer;

    protected TextView mTvTitleName;
	/**
	 * Time in ms of the last tap seen by checkIsDoubleClick; starting at 0 means the first tap is
	 * never treated as a double.
	 */
	protected long lastClickTime;

	/** 窗口视图 */
    protected ArrayList<ViewGroup> mFrameViews;
    /** 错误视图 */
    protected ArrayList<ErrorView> mErrorViews;
    /** 加载视图 */
    protected ArrayList<LoadingView> mLoadingViews;
    /** 内容视图 */
    protected ArrayList<View> mContentViews;

    /** 详情接口窗口 */
    protected View mDetailView = null;

    /**
     * Without the "no longer show" option and on Wi-Fi, the update starts with no dialog. Each
     * bean either installs a task already finished under Wi-Fi, or gets a new task with action
     * type 8 and getOneKeyUpF, and the new tasks go out as one batch. Otherwise a confirm dialog
     * is shown, and OneKeyUpdateDialogListener receives the list, callback and host to continue.
     */
    void confirmOneKeyUpdate(ActivityHost activity, List<UpdateAppBean> beanList,
            DialogButtonListener callback, boolean hasOptionToNoLongerShow) {
        // A null list returns before any dialog and without notifying the callback.
        if (beanList == null) {
            return;
        }
        if (!hasOptionToNoLongerShow && NetworkUtil.isWifiConnected(PPApplication.getAppContext())) {
            List<RPPDTaskInfo> taskInfos = new ArrayList<RPPDTaskInfo>();
            for (int i = 0; i < beanList.size(); i++) {
                UpdateAppBean updateBean = beanList.get(i);
                // Tasks are looked up by the update bean's uniqueId, so a bean whose existing task
                // finished under Wi-Fi is installed rather than downloaded again.
                RPPDTaskInfo taskInfo = TaskStore.getInstance().findTask(updateBean.uniqueId);
                if (taskInfo != null && taskInfo.isWifiUpdateCompleted()) {
                    // 已在wifi下下载完成的更新直接交给任务处理
                    TaskActionHandler.installTask(taskInfo);
                } else {
                    // The bean is cast to PPAppBean for buildTaskInfo; when that returns null the
                    // bean is left out of the batch without notice.
                    RPPDTaskInfo newTaskInfo = PPAppStateView.buildTaskInfo((PPAppBean) updateBean);
                    if (newTaskInfo != null) {
                        newTaskInfo.setActionType(8);
                        newTaskInfo.setF(getOneKeyUpF());
                        taskInfos.add(newTaskInfo);
                    }
                }
            }
            // The callback's right-button action runs with null arguments as if a confirm dialog
            // had been accepted, and it runs even when no new task was built.
            if (callback != null) {
                callback.onRightBtnClicked(null, null);
            }
            if (!taskInfos.isEmpty()) {
                TaskManager.getInstance().createBatchTask(taskInfos);
                Context context = PPApplication.getAppContext();
                // The network is checked after the batch is created, so with no connection the
                // tasks still exist and only a toast is shown. With the wifi_only preference on
                // mobile data, the network dialog is posted 300 ms later.
                if (!NetworkUtil.isConnected(context)) {
                    ToastUtil.showToast(R.string.no_network_connection);
                } else if (SharePrefReader.getInstance().getBoolean("wifi_only") && NetworkUtil.isMobileConnected(context)) {
                    PPApplication.postDelayed(new Show2G3GDialogRunnable(this, activity), 300L);
                }
            }
        } else {
            DialogHelper.showConfirmDialog(getActivity(), sResource.getString(R.string.one_key_update_title),
                    sResource.getString(R.string.one_key_update_message), new OneKeyUpdateDialogListener(this, callback, beanList, activity));
        }
    }

    private void handleLink(PPAdBean adBean) {
        String data = adBean.data;
        // 插件活动链接在此不处理
        if (!data.startsWith("ext://actplugin?id=")) {
            if (data.startsWith("ext://link?adType=")) {
                PPAdBean linkAdBean = AdDataParser.parseLinkAd(data);
                if (linkAdBean != null) {
                    linkAdBean.resName = adBean.resName;
                    PPApplication.post(new LinkAdRunnable(this, linkAdBean));
                }
            } else {
                ActivityLauncher.startWebActivity(mActivity, CommonWebActivity.class, adBean.data, adBean.resName);
                // String.valueOf turns a null module name into "null", which matches no case.
                // Modules other than choice, soft and game log the click with an empty target.
                // Example: module "game" logs "game_choice".
                String currModuleName = String.valueOf(getCurrModuleName());
                String clickTarget = "";
                if (currModuleName.equals("choice")) {
                    clickTarget = "choice_ad";
                } else if (currModuleName.equals("soft")) {
                    clickTarget = "soft_choice";
                } else if (currModuleName.equals("game")) {
                    clickTarget = "game_choice";
                }
                ClickStatistics.logClick(clickTarget, adBean.data);
            }
        }
    }

    /**
     * Opens the target page only when parseId finds an id in the ad data; the builder carries the
     * ad's resId and sets from to 1.
     */
    private void handleTypeNecessary(PPAdBean adBean) {
        Integer type = AdDataParser.parseId(adBean.data);
        if (type != null) {
            TargetBeanBuilder builder = new TargetBeanBuilder();
            builder.type = type;
            builder.resId = adBean.resId;
            builder.from = 1;
            TargetBean targetBean = builder.build();
            mActivity.startActivityWithTargetBean(targetBean);
        }
    }

    /**
     * These logging helpers build no log inline; each one hands PPApplication.post a runnable that
     * carries this fragment and the click data.
     */
    private void logDefaultSearch(String keyword) {
        PPApplication.post(new DefaultSearchLogRunnable(this, keyword));
    }

    private void logLeftRightTabClick(String clickTarget) {
        PPApplication.post(new TabClickLogRunnable(this, clickTarget));
    }

    private void logScanClick() {
        PPApplication.post(new ScanClickLogRunnable(this));
    }

    private void logSearchClick(String clickTarget) {
        PPApplication.post(new SearchClickLogRunnable(this, clickTarget));
    }

    private void logTopicItemClick(TopicBean topicBean) {
        PPApplication.post(new TopicClickLogRunnable(this, topicBean));
    }

    /**
     * Without a keyword tag the tap opens the empty search page. With one, it saves the keyword to
     * search history with type 0, opens the results page directly, runs SearchKeywordRunnable on
     * the shared executor and logs the default search.
     */
    private boolean onDefaultKeywordSearchClick(View view) {
        String keyword = (String) view.getTag();
        if (keyword == null) {
            Bundle bundle = new Bundle();
            bundle.putByte("resourceType", (byte) 0);
            mActivity.startActivity(PPSearchActivity.class, bundle);
        } else {
            HistoryManager.getInstance(PPApplication.getAppContext()).addHistory(keyword, (byte) 0);
            Bundle bundle = new Bundle();
            bundle.putString("keyword", keyword);
            bundle.putByte("resourceType", (byte) 0);
            mActivity.startActivity(SearchResultActivity.class, 0, bundle);
            TaskExecutor.getExecutor().execute(new SearchKeywordRunnable(this, keyword));
            logDefaultSearch(keyword);
        }
        return true;
    }

    /**
     * Opens the default fragment host with fragment id 38 under key_fg_id.
     */
    private void openBestApp() {
        Bundle bundle = new Bundle();
        bundle.putInt("key_fg_id", 38);
        mActivity.startActivity(PPDefaultFragmentActivity.class, bundle);
    }

    /**
     * The position is where the image's parent sits among its own parent's children; for an image
     * inside the third cell of a row, the position is 2. A tag that is not a BaseBean reaches
     * getNavFrameTrac as null.
     */
    private boolean ppItemImageClicked(View view) {
        View parent = (View) view.getParent();
        int position = ((ViewGroup) parent.getParent()).indexOfChild(parent);
        Object beanTag = view.getTag(R.id.tagId_img_pp_item_ad);
        BaseBean bean;
        if (beanTag instanceof BaseBean) {
            bean = (BaseBean) beanTag;
        } else {
            bean = null;
        }
        onNavAdItemClick(view, position, getNavFrameTrac(bean));
        return true;
    }

    /**
     * Sends a silent request with command id 52 and no callback, tagged with the current page and
     * module. Missing bundle keys fall back to resource type 0, app id -1 and isUpdate 0; a true
     * isUpdate is sent as 1.
     */
    private void sendDTaskRecord(Bundle bundle) {
        LoadingInfo info = new LoadingInfo(String.valueOf(getCurrPageName()), String.valueOf(getCurrModuleName()));
        info.commandId = 52;
        Map args = info.requestArgs;
        int resType = bundle.getInt("resourceType", 0);
        int appId = bundle.getInt("appId", -1);
        boolean isUpdate = bundle.getBoolean("isUpdate", false);
        args.put("resourceType", resType);
        args.put("appId", appId);
        args.put("isUpdate", isUpdate ? 1 : 0);
        info.isSilent = true;
        RequestManager.getInstance().sendRequest(info, null);
    }

    /**
     * Code -1610612733, which getErrorMsg maps to the no-network message, gets the error text
     * colour and a refresh label whose underline follows touch. Other codes are first offered to
     * handleDefualtErrorView; when it declines, the button loses its background and shows an
     * underlined check-network label. Span flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
     */
    @Override
    public void alterErrorBtn(int frameIndex, View errorBtn, int errorCode) {
        switch (errorCode) {
        case -1610612733:
            setErrorBtnStyle(errorBtn);
            if (errorBtn instanceof TextView) {
                TextView tvErrorBtn = (TextView) errorBtn;
                SpannableString text = new SpannableString(sResource.getString(R.string.error_btn_refresh));
                text.setSpan(new TouchUnderlineStyle(tvErrorBtn), 0, text.length(), 33);
                tvErrorBtn.setText(text);
            }
            break;
        default:
            if (!handleDefualtErrorView(frameIndex, errorBtn, errorCode)) {
                TextView tvErrorBtn = (TextView) errorBtn;
                tvErrorBtn.setBackgroundDrawable(null);
                tvErrorBtn.setTextColor(sResource.getColor(R.color.error_btn_text));
                SpannableString text = new SpannableString(sResource.getString(R.string.error_btn_check_network));
                text.setSpan(new UnderlineSpan(), 0, text.length(), 33);
                tvErrorBtn.setText(text);
            }
            break;
        }
    }

    /**
     * Reads only the stored load state of the frame and does not look at its views.
     */
    protected boolean checkError(int frameIndex) {
        return mFrameInfos.get(frameIndex).isLoadFailed();
    }

    /**
     * lastClickTime is updated on every call, doubles included, so taps keep counting as doubles
     * while each gap stays under 800 ms. Example: taps at 1000, 1500 and 2400 ms give false, true,
     * false, because the gaps are 500 and 900.
     */
    protected boolean checkIsDoubleClick() {
        long currentTime = System.currentTimeMillis();
        boolean isDoubleClick = false;
        if (currentTime - lastClickTime < 800L) {
            isDoubleClick = true;
        }
        lastClickTime = currentTime;
        return isDoubleClick;
    }

    protected boolean checkReload(int frameIndex) {
        return checkReload(getFrameInfo(frameIndex));
    }

    /**
     * A reload is needed only after a failure. It never happens for code -1610612735, which
     * getErrorMsg maps to the empty-content message. For code -1610612733 it happens only once the
     * network is connected again. Example: a load that failed with -1610612734 reloads, while one
     * that failed with -1610612733 does not reload while still offline.
     */
    protected boolean checkReload(FrameInfo info) {
        boolean needReload = false;
        if (info.isLoadFailed() && info.errorCode != -1610612735
                && (info.errorCode != -1610612733 || NetworkUtil.isConnected(mContext))) {
            needReload = true;
        }
        return needReload;
    }

	/**
	 * Unlike getFrameView, this does not build the frame. It returns null until initInnerViews has
	 * run for that index, or when the layout has no pp_view_content.
	 */
	protected final View getContentView(int frameIndex) {
		checkFrameIndexInValid(frameIndex);
		return mContentViews.get(frameIndex);
	}

    /**
     * The getCurr helpers read mCurrFrameIndex from the superclass at call time, so they follow
     * frame switches.
     */
    protected final View getCurrContentView() {
        return getContentView(mCurrFrameIndex);
    }

    protected final ErrorView getCurrErrorView() {
        return getErrorView(mCurrFrameIndex);
    }

    protected final ViewGroup getCurrFrameView() {
        return getFrameView(mCurrFrameIndex);
    }

	@Override
	public ListViewDelegate getCurrListView() {
		return null;
	}

    /**
     * Code -1610612735 gets the empty icon, and -1610612734 and -1610612733 share the network
     * icon. Any other code, including 5010100, keeps the default icon.
     */
    @Override
    public int getErrorIcon(int frameIndex, int errorCode) {
        int icon = R.drawable.error_icon_default;
        switch (errorCode) {
        case -1610612735:
            icon = R.drawable.error_icon_empty;
            break;
        case -1610612734:
        case -1610612733:
            icon = R.drawable.error_icon_network;
            break;
        default:
            break;
        }
        return icon;
    }

    /**
     * Unknown codes fall back to the generic load-failed message; 5010100 is the one positive code
     * mapped here, to the content-unavailable message.
     */
    @Override
    public int getErrorMsg(int frameIndex, int errorCode) {
        int msg = R.string.error_msg_load_failed;
        switch (errorCode) {
        case -1610612735:
            msg = R.string.error_msg_empty;
            break;
        case -1610612734:
            msg = R.string.error_msg_server;
            break;
        case -1610612733:
            msg = R.string.error_msg_no_network;
            break;
        case -1610612732:
            msg = R.string.error_msg_request_failed;
            break;
        case 5010100:
            msg = R.string.error_msg_content_unavailable;
            break;
        default:
            break;
        }
        return msg;
    }

	@Override
	public void getErrorViewIconParams(int frameIndex, int errorCode, View iconView) {
	}

	/**
	 * Layout that onCreateView inflates when no root view has been kept.
	 */
	protected abstract int getFragmentLayoutId();

    protected final ErrorView getErrorView(int frameIndex) {
        checkFrameIndexInValid(frameIndex);
        return mErrorViews.get(frameIndex);
    }

    /**
     * Builds the frame on first access through initInnerViews, which also fills the loading, error
     * and content slots for that index.
     */
    protected final ViewGroup getFrameView(int frameIndex) {
        checkFrameIndexInValid(frameIndex);
        ViewGroup frameView = mFrameViews.get(frameIndex);

        if (frameView == null) {
            frameView = initInnerViews(frameIndex);
        }

        return frameView;
    }

	/**
	 * Gives the superclass 1 as the immersion dark-mode value.
	 */
	@Override
	public int getImmersionDarkmode() {
		return 1;
	}

    protected final LoadingView getLoadingView(int frameIndex) {
        checkFrameIndexInValid(frameIndex);
        return mLoadingViews.get(frameIndex);
    }

	@Override
	public OnClickListener getOnClickListener() {
		return this;
	}

	@Override
	public OnLongClickListener getOnLongClickListener() {
		return this;
	}

	/**
	 * Value stored on each new one-key update task through setF; the default is empty and a
	 * subclass can override it.
	 */
	protected String getOneKeyUpF() {
        return "";
    }

	@Override
    public ViewClickListener getPPOnClickListener() {
        return this;
    }

    /**根view，里面包着frameview */
    @Override
    public final ViewGroup getRootView() {
        return mRootView;
    }
    
    /** 标题文字居中 */
	@Deprecated
    public int getTitleGravity() {
        return 1;
    }

    /**
     * initViews prefers this over getTitleNameResId; returning null makes it use the resource id
     * instead.
     */
    protected abstract String getTitleName();

	/** 标题文字的资源id */
    public int getTitleNameResId() {
        // 0 means no resource title; initViews reads it only when getTitleName returns null.
        return 0;
    }

    /** 右边标题文字的资源id */
    public int getTitleRightTextResId() {
        // 0 leaves the right-hand title text untouched and without a click listener.
        return 0;
    }

	/**
	 * Returning true means the subclass styled the button itself, and alterErrorBtn skips its
	 * check-network styling.
	 */
	public boolean handleDefualtErrorView(int frameIndex, View errorBtn, int errorCode) {
		return false;
	}

	/**
	 * Visibility is set only when it would change; a frame with no content view is ignored.
	 */
	protected void hideContentView(int frameIndex) {
        checkFrameIndexInValid(frameIndex);
        View contentView = mContentViews.get(frameIndex);

        if (null != contentView && contentView.getVisibility() != View.GONE) {
        	contentView.setVisibility(View.GONE);
        }
    }

    protected void hideErrorView(int frameIndex) {
        checkFrameIndexInValid(frameIndex);
        ErrorView errorView = mErrorViews.get(frameIndex);

        if (null != errorView) {
            errorView.showLoading();
        }
    }

    /**
     * A null slot, as for a frame not built yet, is ignored.
     */
    protected void hideLoadingView(int frameIndex) {
        checkFrameIndexInValid(frameIndex);
        LoadingView loadingView = mLoadingViews.get(frameIndex);

        if (null != loadingView) {
            loadingView.hideLoading();
        }
    }

    /**
     * Each list gets mFrameCount null slots, so get and set by frame index work before any frame
     * is built; the lists are filled completely before they are assigned to the fields.
     */
    @Override
    void initBase(int currFrameIndex) {
        super.initBase(currFrameIndex);

        ArrayList<ViewGroup> frameViews = new ArrayList<ViewGroup>();
        ArrayList<ErrorView> errorViews = new ArrayList<ErrorView>();
        ArrayList<LoadingView> loadingViews = new ArrayList<LoadingView>();
        ArrayList<View> contentViews = new ArrayList<View>();

        for (int i = 0; i < mFrameCount; i++) {
            frameViews.add(null);
            errorViews.add(null);
            loadingViews.add(null);
            contentViews.add(null);
        }
        mFrameViews = frameViews;
        mErrorViews = errorViews;
        mLoadingViews = loadingViews;
        mContentViews = contentViews;
    }

    /**
     * The default supports only frame 0 and uses the root view itself as that frame after applying
     * the app font. A fragment with more frames must override it, or any frame index above 0
     * throws IllegalStateException.
     */
    protected ViewGroup initFrameView(ViewGroup rootView, int frameIndex, LayoutInflater inflater) {
        if (frameIndex > 0) {
            throw new IllegalStateException("you must overrite this method to init your frameView");
        }
        FontManager.getInstance().applyFont(rootView);
        return rootView;
    }

    @Override
    public void initImmersionStatusBar() {
        if (mTitleContainer != null) {
            SystemBarManager.adjustTitleBar(mTitleContainer);
        }
    }

    /**
     * Does nothing for a frame already built. Otherwise it asks initFrameView for the frame and
     * stores its loading, content and error views, any of which is null if the layout lacks that
     * id. Only the current frame's loading view is put into loading state, and the error view gets
     * this fragment as its click and button handler.
     */
    public ViewGroup initInnerViews(int index) {
        ViewGroup view = mFrameViews.get(index);
        if (view == null) {
            view = initFrameView(mRootView, index, sInflater);
            mFrameViews.set(index, view);
            LoadingView loadingView = (LoadingView) view.findViewById(R.id.loading_view);
            mLoadingViews.set(index, loadingView);
            if (loadingView != null && index == getCurrFrameIndex()) {
                loadingView.setLoadingState(true);
            }
        
            View contentView = view.findViewById(R.id.pp_view_content);
            mContentViews.set(index, contentView);
            ErrorView errorView = (ErrorView) view.findViewById(R.id.pp_view_error);
            if (null != errorView) {
                ((View) errorView).setOnClickListener(this);
                errorView.setErrorButton(index, this, this);
                if (errorView.getTopLineView() != null) {
					// The line above the error area shows only on non-main fragments whose
					// needShowErrorLineView returns true.
					boolean needShowErrorLineView =
							!isMainFragment() && needShowErrorLineView();
					errorView.getTopLineView().setVisibility(
							needShowErrorLineView ? View.VISIBLE : View.GONE);
                }
            }
            mErrorViews.set(index, errorView);
        }
        return view;
    }

    /**
     * Runs the superclass step first, then adds the matching view slots for the new frame.
     */
    @Override
    void initRemainsInner(int frameIndex, int currIndex) {
        super.initRemainsInner(frameIndex, currIndex);
        initRemainsViews(frameIndex, currIndex);
    }

    /**
     * Adding a frame before the current one inserts a null slot ahead of the last slot; adding a
     * frame after it appends one. Example: lists [a, b, c] with frameIndex 1 and currIndex 2
     * become [a, b, null, c]. Equal indices add nothing.
     */
    protected void initRemainsViews(int frameIndex, int currIndex) {
        if (frameIndex == currIndex) {
            return;
        }
        if (frameIndex < currIndex) {
            int index = mFrameViews.size() - 1;
            mFrameViews.add(index, null);
            mErrorViews.add(index, null);
            mLoadingViews.add(index, null);
            mContentViews.add(index, null);
        } else {
            mFrameViews.add(null);
            mErrorViews.add(null);
            mLoadingViews.add(null);
            mContentViews.add(null);
        }
    }

    /**
     * Every direct child of the title bar gets the fragment's click listener, so back-button and
     * title taps reach onClick. The title comes from getTitleName, or else from a non-zero
     * getTitleNameResId. The right-hand text is set and made clickable only for a non-zero
     * resource id.
     */
    protected void initViews(ViewGroup rootView) {
        mTitleContainer = (ViewGroup) rootView.findViewById(R.id.title_bar_container);
        if (mTitleContainer != null) {
            int count = mTitleContainer.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = mTitleContainer.getChildAt(i);
                child.setOnClickListener(getOnClickListener());
            } 

            mTvTitleName = (TextView) mTitleContainer.findViewById(R.id.title_name);
            if (mTvTitleName != null) {
				String titleName = getTitleName();
				if (titleName != null)
					mTvTitleName.setText(titleName);
				else {
					int titleNameResId = getTitleNameResId();
					if (titleNameResId != 0)
						mTvTitleName.setText(titleNameResId);
				}
            }

            int titleRightTextResId = getTitleRightTextResId();
            if (titleRightTextResId != 0) {
                TextView tvTitleRightText = (TextView) mTitleContainer.findViewById(R.id.title_right_text);
                if (tvTitleRightText != null) {
                    tvTitleRightText.setText(titleRightTextResId);
                    tvTitleRightText.setOnClickListener(this);
                }
            }
        }
    }

    protected boolean isFromAllRank() {
        return false;
    }

    public boolean isNeedLayoutDelay() {
        return false;
    }

    @Override
    public boolean isShowDecorView() {
        return true;
    }

    /**
     * Posts the ad click log with a click target such as "listad"; AdClickLogRunnable receives the
     * bean and target.
     */
    protected final void logADClick(PPAdBean adBean, String clickTarget) {
       PPApplication.post(new AdClickLogRunnable(this, clickTarget, adBean));
    }

    protected void logADListItemClick(PPAdBean pPAdBean) {
        logADClick(pPAdBean, "listad");
    }

    /**
     * Besides the posted click log, the bean is passed straight to ExposureTracker with the value
     * 1.
     */
    protected void logAppListItemClick(PPAppBean appBean) {
    	PPApplication.post(new AppClickLogRunnable(this, appBean));
        
    	ExposureTracker.track(appBean, 1);
    }

    protected final void logAwardClick(final PPAdBean adBean) {
    	PPApplication.post(new AwardAdClickLogRunnable(this, adBean));
    }

    protected void logCategoryItemClick(CategoryBean categoryBean, String clickTarget, byte resType) {
    	PPApplication.post(new CategoryClickLogRunnable(this, clickTarget, categoryBean, resType));
    }

    protected void logCharacterItemClick(CategoryBean categoryBean, String clickTarget) {
    	PPApplication.post(new CharacterClickLogRunnable(this, clickTarget, categoryBean));
    }

    protected void logNavADClick(final PPAdBean adBean, final int position) {
    	PPApplication.post(new NavAdClickLogRunnable(this, position, adBean));
    }

    /**
     * Posts the frame marking for a nav ad with its position and frame tag.
     */
    protected void markNavAdFrame(final PPAdBean adBean, final int position, final String tag) {
    	 PPApplication.post(new NavAdFrameRunnable(this, tag, position, adBean));
    }

    @Override
    public boolean needDefaultImmersionStatusBar() {
        return false;
    }

    @Override
    public boolean needImmersionStatusBarBackground() {
        return true;
    }

	/**
	 * 判断是否显示空白区域上面的分割线
     */
	public boolean needShowErrorLineView() {
		return true;
	}

    /**
     * The tag must be a ResCategoryBean. Type 1 goes to processClick. Types 2 and 3 open game and
     * soft categories, logged with resource types 15 and 14, and type 4 calls
     * onItemSelfHoodViewClick. Any other type returns false, so onClick falls through to
     * processClick and the activity.
     */
    protected boolean onAllCategoryItemClick(View view, Bundle bundle) {
        boolean ret = false;
        ResCategoryBean categoryBean = (ResCategoryBean) view.getTag();
        switch (categoryBean.allCategoryItemType) {
            case 1:
                ret = processClick(view, bundle);
                break;
            case 2:
                ret = onGameCategoryItemClick(view, "game_category", (byte) 15);
                break;
            case 3:
                ret = onSoftCategoryItemClick(view, "soft_category", (byte) 14);
                break;
            case 4:
                ret = onItemSelfHoodViewClick(view);
                break;
        }
        return ret;
    }

    /**
     * A tap within 800 ms of the previous one is dropped but still returns true, so it is not
     * passed on to processClick or the activity. The detail bundle carries the app fields and the
     * whole bean; the position and this fragment's class name are added only when the view has a
     * position tag.
     */
    protected boolean onAppListItemClick(View view) {
    	//根据控制频率  设置多少毫秒以内不可多次点击
			boolean isDoubleClick = checkIsDoubleClick();
			if(!isDoubleClick){
			PPAppBean appBean = (PPAppBean) view.getTag();
			Bundle bundle = new Bundle();
			bundle.putInt("appId", appBean.resId);
			bundle.putString("key_app_name", appBean.resName);
			bundle.putByte("resourceType", appBean.resType);
			bundle.putString("packageName", appBean.packageName);
			bundle.putString("key_abtest_value", appBean.abTestValue);
			bundle.putSerializable("key_huichuan_packageinfo", appBean.huiCHuanPackage);
			bundle.putSerializable("app_bean", appBean);
			Object positionObj = view.getTag(R.id.tagId_position);
			if (positionObj != null) {
				bundle.putInt("position", (Integer) positionObj);
				bundle.putString("key_fg_name", this.getClass().getName());
			}
			Object recPositionObj = view.getTag(R.id.tag_rec_position);
			if (recPositionObj != null) {
				bundle.putInt("rec_position", (Integer) recPositionObj);
			}
			AppStartHelper.startDetail(appBean, bundle, mActivity);
			
			logAppListItemClick(appBean);
		}
        return true;
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Opens the detail page with only id, name, type and package, then posts the award click log.
     */
    protected boolean onAwardAppDetailClick(View view) {
        PPAppBean appBean = (PPAppBean) view.getTag();
        Bundle bundle = new Bundle();
        bundle.putInt("appId", appBean.resId);
        bundle.putString("key_app_name", appBean.resName);
        bundle.putByte("resourceType", appBean.resType);
        bundle.putString("packageName", appBean.packageName);
        AppStartHelper.startDetail(appBean, bundle, mActivity);
        PPApplication.post(new AwardAppClickLogRunnable(this, appBean));
        
        return true;
    }

    /**
     * Plain view clicks enter the shared dispatcher with no bundle.
     */
    @Override
    public void onClick(View view) {
        onClick(view, null);
    }

    /**
     * 处理列表首先执行该方法
     *
     * @param view   用于具体某个view的点击事件逻辑直接在else中添加相应的代码,不见处理后将则执行return true,再添加至处理方法中
     * @param bundle 用于跨界面传递参数
     */
    @Override
    public void onClick(View view, Bundle bundle) {
    	
           
        // ret stays false for ids with no case here and for handlers that return false, so those
        // clicks go on to processClick and then to the activity. The default-keyword and
        // search-bar cases never set ret, so after their own work those clicks also reach
        // processClick and the activity.
        boolean ret = false;
        int viewId = view.getId();
        switch (viewId) {
            case R.id.pp_view_error:
            // the error page that the proxy pp_view_error inflates, and its button
            case R.id.error_layout:
                ret = onReloadClick(view);
                break;
            case R.id.pp_textview_error:
            case R.id.errorButton:
                ret = onErrorViewClick(view);
                break;
            case R.id.back_button:
            case R.id.title_name:
                ret = onBackClick(view);
                break;
            case R.id.pp_ext_img:
                ret = ppItemImageClicked(view);
                break;
            case R.id.title_right_text:
                ret = onTitleRightClick(view);
                break;
            case R.id.ll_tab_left:
                ret = onLeftTabClick(view);
                break;
            case R.id.ll_tab_right:
                ret = onRightTabClick(view);
                break;
            case R.id.tv_default_keyword:
                onDefaultKeywordSearchClick(view);
                break;
            case R.id.best_pp_home_app:
            case R.id.pp_award_detail:
                ret = onAwardAppDetailClick(view);
                break;
            case R.id.app_list_item:
                ret = onAppListItemClick(view);
                break;
            case R.id.pp_layout_app:
                ret = onSoftCategoryItemClick(view, "soft_sub_category", (byte) 0);
                break;
            case R.id.pp_layout_game:
                ret = onGameCategoryItemClick(view, "game_sub_category", (byte) 1); 
                break;
            case R.id.pp_tv_topic_content:
                ret = onTopicItemClick(view);
                break;
            case R.id.btn_operation:
            case R.id.pp_state_view:
                ret = onStateViewDialogClick(view, bundle);
                break;
            case R.id.pp_all_category_title_text:
            case R.id.ad_btn:
                ret = onListAdItemClick(view);
                break;
            case R.id.pp_download_button:
                ret = onDownloadClick(view);
                break;
            case R.id.ll_all_tab_view:
            case R.id.pp_tag_position:
                ret = onTabItemViewClick(view);
                break;
            case R.id.pp_tv_all_category_content:
                ret = onAllCategoryItemClick(view, bundle);
                break;
            // 搜索相关
            case R.id.pp_et_input:
                logSearchClick("search_edit");
                break;
            case R.id.pp_btn_search:
                logSearchClick("search_button");
                break;
            case R.id.pp_btn_scan:
                logScanClick();
                break;
        }

        // A click that no case claimed is offered to subclasses first, then to the host activity.
        if (!ret) {
            // 若子类处理则执行before的方法
            ret = processClick(view, bundle);
            if (!ret) {
                // 传递给Activity进行处理
                mActivity.onClick(view, bundle);
            }
        }
    }

	protected void onContentViewReset(int frameIndex, View contentView) {
	}

    /**
     * When checkFrameStateInValid returns true, no view is created and null is returned. A kept
     * mRootView is reused instead of inflating again. If inflation throws anything, a delayed
     * memory trim is requested and inflation is tried once more; a second failure is not caught.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, viewGroup, savedInstanceState);

        View rootView = null;
        if(checkFrameStateInValid()) {
        
        } else {
        	int layoutId = getFragmentLayoutId();
            if (mRootView != null) {
                rootView = mRootView;
            } else {
                try {
                    rootView = inflater.inflate(layoutId, viewGroup, false);
                } catch (Throwable e) {
                    PPApplication.getInstance().trimMemoryDelayed();
                    rootView = inflater.inflate(layoutId, viewGroup, false);
                }
            }
        }

        return rootView;

    }
    
    /**
     * Only non-main fragments drop their views. A main fragment keeps mRootView and the lists, so
     * the next onCreateView returns the same root and onViewCreated does not initialise it again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (!mIsMainFragment) {
            if (mRootView != null) {
                mRootView.removeAllViewsInLayout();
            }
            mRootView = null;
            mFrameViews.clear();
            mErrorViews.clear();
            mLoadingViews.clear();
            mContentViews.clear();
        }
    }

    /**
     * Shows mDetailView again after the detail animation if the start callback hid it;
     * startAppDetailActivity(View, PPAppBean) sets that view.
     */
    public void onDetailAnimationEnd() {
        if (mDetailView != null) {
            if (mDetailView.getVisibility() == View.INVISIBLE) {
                mDetailView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Hides the tapped view while the detail page animates out of its rectangle; INVISIBLE keeps
     * its layout space.
     */
    public void onDetailAnimationStart() {
        if (mDetailView != null) {
            if (mDetailView.getVisibility() == View.VISIBLE) {
                mDetailView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /** 详情页面点击下载后，回调该方法 */
    @Override
    public void onDownloadClick(View view, int position) {
    }

    /**
     * Opens LibActivity with no extras and consumes the click.
     */
    public boolean onDownloadClick(View view) {
        mActivity.startActivity(LibActivity.class, null);
        return true;
    }

    protected boolean onErrorViewClick(View view) {
        return onReloadClick(view);
    }

    /**
     * The loading animation starts only while the fragment is visible to the user; a frame that is
     * not built yet has a null slot and is skipped.
     */
    @Override
    protected void onFrameShow(int frameIndex) {
        super.onFrameShow(frameIndex);
        LoadingView loadingView = mLoadingViews.get(frameIndex);
        if (loadingView != null && mIsVisibleToUser) {
        	loadingView.startLoadingAnim();
        }
    }

    /**
     * Changes state only; finishLoadingFailure updates the views.
     */
    protected void onFrameStateError(int frameIndex, int errorCode) {
        FrameInfo info = mFrameInfos.get(frameIndex);
        info.setLoadFailed(errorCode);
    }

    /**
     * 3 is the state written on success, and 2 is the state written by startLoading and
     * startLoadingDelay.
     */
    protected void onFrameStateSuccess(int frameIndex) {
        FrameInfo info = mFrameInfos.get(frameIndex);
        info.loadState = 3;
    }

    /**
     * Puts the frame back to a blank state: the error is hidden, loading is reset and the content
     * is gone. Subclasses then reset their content through onContentViewReset, which runs only
     * when a content view exists.
     */
    @Override
    public void onFrameViewReset(int frameIndex, FrameInfo info) {
        ErrorView errorView = mErrorViews.get(frameIndex);
        if (errorView != null) {
        	errorView.hideError();
        }

        LoadingView loadingView = mLoadingViews.get(frameIndex);
        if (loadingView != null) {
            loadingView.reset();
        }

        View contentView = mContentViews.get(frameIndex);
        if (null != contentView) {
        	if (contentView.getVisibility() != View.GONE) {
        		contentView.setVisibility(View.GONE);
        	}
            onContentViewReset(frameIndex, contentView);
        }
    }

    /**
     * The bundle says resource type 1 whatever resType is; resType only goes into the click log.
     * Example: from onAllCategoryItemClick, resType is 15, so the log gets 15 while the opened
     * list gets 1.
     */
    protected boolean onGameCategoryItemClick(View categoryView, String clickTag, byte resType) {
        ResCategoryBean categoryBean = (ResCategoryBean) categoryView.getTag();
        Bundle bundle = new Bundle();
        bundle.putByte("resourceType", (byte) 1);
        bundle.putInt("categoryId", categoryBean.categoryId);
        bundle.putInt("categoryDataType", categoryBean.dataType);
        bundle.putString("key_category_name", categoryBean.categoryName);
        bundle.putSerializable("key_app_sort_info_list", (Serializable) categoryBean.subCategorys);
        mActivity.startDefaultActivity(7, bundle);
        logCategoryItemClick(categoryBean, clickTag, resType);
        return true;
    }

    /**
     * Ad types 0, 1 and 8 open app detail, 4 a topic, 10 a link, 16 and 17 a soft or game
     * category, 20 and 24 fixed pages, and 15 a target page; other types are ignored.
     */
    public void onItemAdClick(PPAdBean adBean, int position) {
        switch (adBean.type) {
            case 0:
            case 1:
            case 8: {
            	openAppDetail(adBean);
            }
            break;

            case 4: {
            	openSpecial(adBean, position);
            }
            break;

            case 10: {
            	handleLink(adBean);
            }
            break;

            case 16:
            	startCategoryActivity(adBean, (byte) 0);
                break;

            case 17:
            	startCategoryActivity(adBean, (byte) 1);
                break;

            case 20:
                mActivity.startDefaultActivity(23, null);
                break;

            case 24:
            	openBestApp();
            	break;

            case 15:
            	handleTypeNecessary(adBean);
                break;

            default:
                break;
        }
    }

    /**
     * The view's id is passed as the position argument, and the tag must be a PPAdBean.
     */
    protected void onItemAdViewClick(View view) {
        onItemAdClick((PPAdBean) view.getTag(), view.getId());
    }
    
    /**
     * Needs a numeric id in the ad data; without one, nothing opens.
     */
    private void openSpecial(PPAdBean adBean, int position) {
		Integer resId = AdDataParser.parseId(adBean.data);
		if (null == resId) {
			return ;
		}
		Bundle bundle = new Bundle();
		bundle.putInt("specialId", resId);
		bundle.putString("key_title_name", adBean.resName);
		mActivity.startActivity(TopicDetailActivity.class, bundle);
	}

    /**
     * The ad type is passed on as the resource type, and the ad's auto-download flag goes into the
     * bundle as isAuto.
     */
    private void openAppDetail(PPAdBean adBean) {
		Integer resId = AdDataParser.parseId(adBean.data);
		if (null == resId) {
			return ;
		}
		startDetailWithHuiChuanAd(resId, (byte)adBean.type, adBean.resName, adBean.huiCHuanPackage, adBean.isAutoDownload);
	}

    /**
     * Only type 15 opens a page: a parsed id of 1 opens default page 23, and any other id opens
     * page 16. The character click log is written for every type.
     */
    protected boolean onItemSelfHoodViewClick(View view) {
        ResCategoryBean categoryBean = (ResCategoryBean) view.getTag();
        switch (categoryBean.type) {
            case 15:
                int index = AdDataParser.parseId(categoryBean.data);
                if (index == 1) {
                    mActivity.startDefaultActivity(23, null);
                } else {
                    mActivity.startDefaultActivity(16, null);
                }
                break;
        }
        logCharacterItemClick(categoryBean, "character_ca");
        return true;
    }

    /**
     * The tag must be a Byte. Tags 0 and 1 open default page 10 with order 8, after marking a
     * frame trac name chosen by the tag and by whether this is a first-level activity. Tags 3 and
     * 5 open pages 1 and 4. Any other tag does nothing but still consumes the click.
     */
    protected boolean onLeftTabClick(View view) {
        Byte tag = (Byte) view.getTag();
        switch (tag) {
            case 0:
            case 1: {
                Bundle bundle = new Bundle();
                bundle.putByte("resourceType", tag);
                bundle.putByte("order", (byte) 8);
                if (inFirstLevelActivity()) {
                    if (tag.byteValue() == 0) {
                        markNewFrameTrac("s_rank_search");
                    } else {
                        markNewFrameTrac("g_rank_search");
                    }
                } else {
                    if (tag.byteValue() == 0) {
                        markNewFrameTrac("i_nav_s_rank_search");
                    } else {
                        markNewFrameTrac("i_nav_g_rank_search");
                    }
                }
                mActivity.startDefaultActivity(10, bundle);
                String clickTarget = "search_rank";
                logLeftRightTabClick(clickTarget);
                break;
            }
            case 3:
                mActivity.startDefaultActivity(1, null);
                break;

            case 5:
                mActivity.startDefaultActivity(4, null);
                break;
        }
        return true;
    }

    /**
     * A PPAdBean tag goes straight to the ad handler. An AdAppBean with resource type 13 is
     * converted to an ad bean, which replaces the view's tag before handling. Any other AdAppBean
     * opens app detail.
     */
    protected boolean onListAdItemClick(View view) {
        BaseBean bean = (BaseBean) view.getTag();
        if (bean instanceof PPAdBean) {
            onItemAdViewClick(view);
            logADListItemClick((PPAdBean) bean);
        } else {
        	AdAppBean adAppBean = (AdAppBean) bean;
        	if (adAppBean.resType == 13) {
        		PPAdBean ppAdBean = AdAppConverter.toAdBean(adAppBean);
            	view.setTag(ppAdBean);
            	onItemAdViewClick(view);
            	logADListItemClick(ppAdBean);
        	} else {
            	Bundle bundle = new Bundle();
            	bundle.putInt("appId", adAppBean.resId);
            	bundle.putString("key_app_name", adAppBean.resName);
            	bundle.putByte("resourceType", adAppBean.resType);
                AppStartHelper.startDetail(adAppBean, bundle, mActivity);
                logAppListItemClick(adAppBean);
        	}
        }
        return true;
    }


    @Override
    public boolean onLongClick(View view) {
        return onLongClick(view, null);
    }

    /**
     * A subclass's processLongClick returning true consumes the long click; otherwise the
     * activity's answer is returned.
     */
    @Override
    public boolean onLongClick(View view, Bundle bundle) {
        int id = view.getId();

		boolean ret;
		if (!processLongClick(view, bundle)) {
			// 传递给Activity进行处理
			ret = mActivity.onLongClick(view, bundle);
		} else {
			ret = true;
		}

        return ret;
    }

    /**
     * The tag is read before onListAdItemClick, which may replace it with a converted ad bean, so
     * the two nav logs use the original tag.
     */
    protected void onNavAdItemClick(View view, int position, String frameView) {
        PPAdBean adBean = (PPAdBean) view.getTag();
        onListAdItemClick(view);
        logNavADClick(adBean, position);
        markNavAdFrame(adBean, position, frameView);
    }

    /** 一键更新，总是先弹窗确认 */
    protected final void onOneKeyUpdate(List<UpdateAppBean> beanList, DialogButtonListener callback) {
    	onOneKeyUpdate(beanList, callback, true);
    }

    /** 一键更新，hasOptionToNoLongerShow 为 false 且连着wifi时不弹窗直接更新 */
    protected final void onOneKeyUpdate(final List<UpdateAppBean> beanList, final DialogButtonListener callback,
    		final boolean hasOptionToNoLongerShow) {
        // The root prompt is shown once, on rooted devices with setting 6 off and setting 16 on.
        // It turns 16 off and shows the root silent-install tip with a turn-on button, and
        // RootSwitchDialogListener gets the arguments needed to carry on with the update. In every
        // other case the update goes straight to confirmOneKeyUpdate.
        final SettingsManager sm = SettingsManager.getInstance();
        if (RootManager.rooted && !sm.getBoolean(6) && sm.getBoolean(16)) {
			sm.edit().putBoolean(16, false).apply();
			String content = sResource.getString(R.string.dialog_title_tip);
			String tips = sResource.getString(R.string.root_silent_install_tip);
            DialogHelper.showChoiceDialog(getActivity(), content, tips, R.string.dialog_btn_cancel, 
            		R.string.root_switch_turn_on, new RootSwitchDialogListener(this, beanList, callback, hasOptionToNoLongerShow, sm));

            return;
          } 
        	confirmOneKeyUpdate(mActivity, beanList, callback, hasOptionToNoLongerShow); 
    }

    /**
     * Called for taps on the error view and error layout, and, through onErrorViewClick, on the
     * error text and error button.
     */
    protected abstract boolean onReloadClick(View view);

    /**
     * Same as onLeftTabClick, but with order 9, the "rise_rank" log and the raise frame names;
     * tags 3 and 5 open pages 3 and 6.
     */
    protected boolean onRightTabClick(View view) {
        Byte tag = (Byte) view.getTag();
        switch (tag) {
            case 0:
            case 1: {
                Bundle bundle = new Bundle();
                bundle.putByte("resourceType", tag);
                bundle.putByte("order", (byte) 9);
                if (inFirstLevelActivity()) {
                    if (tag.byteValue() == 0) {
                        markNewFrameTrac("s_rank_raise");
                    } else {
                        markNewFrameTrac("g_rank_raise");
                    }
                } else {
                    if (tag.byteValue() == 0) {
                        markNewFrameTrac("i_nav_s_rank_raise");
                    } else {
                        markNewFrameTrac("i_nav_g_rank_raise");
                    }
                }
                mActivity.startDefaultActivity(10, bundle);
                String clickTarget = "rise_rank";
                logLeftRightTabClick(clickTarget);
                break;
            }

            case 3:
                mActivity.startDefaultActivity(3, null);
                break;

            case 5:
                mActivity.startDefaultActivity(6, null);
                break;
        }
        return true;
    }

    /**
     * Mirror of onGameCategoryItemClick, with resource type 0 in the bundle.
     */
    protected boolean onSoftCategoryItemClick(View categoryView, String clickTag, byte resType) {
        ResCategoryBean categoryBean = (ResCategoryBean) categoryView.getTag();
        Bundle bundle = new Bundle();
        bundle.putByte("resourceType", (byte) 0);
        bundle.putInt("categoryId", categoryBean.categoryId);
        bundle.putInt("categoryDataType", categoryBean.dataType);
        bundle.putString("key_category_name", categoryBean.categoryName);
        bundle.putSerializable("key_app_sort_info_list", (Serializable) categoryBean.subCategorys);
        mActivity.startDefaultActivity(7, bundle);
        logCategoryItemClick(categoryBean, clickTag, resType);

        return true;
    }

    /**
     * The view's tag must hold the view to animate. Only resource types 0, 1 and 8 animate, and a
     * missing unique id is passed as 0.
     */
    protected void onStartDownloadClick(View view, Bundle bundle) {
        if (bundle != null) {
            int resType = bundle.getInt("resourceType", 0);
            long downloadId = bundle.getLong("key_unique_id", 0);
            switch (resType) {
                case 0:
                case 1:
                case 8:
                    startDownloadIconAnim(downloadId, (View) view.getTag(), bundle);
                    break;
            }
        }
    }

    public void onStateViewClick(View view, Bundle bundle) {
    }

    /**
     * The key_need_download_anim flag chooses between starting the download animation plus a
     * silent record request, and the plain onStateViewClick; the bundle is read without a null
     * check.
     */
    protected boolean onStateViewDialogClick(View view, Bundle bundle) {
        boolean needAnim = bundle.getBoolean("key_need_download_anim", false);
        if (needAnim) {
            onStartDownloadClick(view, bundle);
            sendDTaskRecord(bundle);
        } else {
            onStateViewClick(view, bundle);
        }
        return true;
    }

    protected boolean onTabItemViewClick(View view) {
        return false;
    }

    public boolean onTitleRightClick(View view) {
        return false;
    }

    /**
     * Type 1 opens topic page 8, type 2 opens a web page, and other types are only logged. For
     * type 2 the placeholders are replaced in the bean's own url, so a later tap finds them
     * already filled. Example: "...?w=:screenWidth" with a cached width of 1080 becomes
     * "...?w=1080". replaceAll treats the patterns as regexes, but these contain no special
     * characters.
     */
    protected boolean onTopicItemClick(View view) {
        TopicBean topicBean = (TopicBean) view.getTag();
        if (topicBean.type == 1) {
            Bundle bundle = new Bundle();
            bundle.putInt("specialId", topicBean.resId);
            bundle.putString("key_title_name", topicBean.resName);
            mActivity.startDefaultActivity(8, bundle);
        } else if (topicBean.type == 2) {
            topicBean.url = topicBean.url.replaceAll(":screenWidth", DeviceInfo.getCachedScreenWidth() + "");
            topicBean.url = topicBean.url.replaceAll(":versionCode", PackageUtils.getVersionCode(PPApplication.getAppContext()) + "");
            topicBean.url = topicBean.url.replaceAll(":osVersion", Build.VERSION.SDK_INT + "");
            ActivityLauncher.startWebActivity(mActivity, ResWebActivity.class, topicBean.url, topicBean.resName);
        }
        logTopicItemClick(topicBean);
        return true;
    }

    /**
     * Initialises only when no root view is held yet, so a main fragment's reused root skips this
     * block.
     */
    @Override
    public final void onViewCreated(View view, Bundle data) {
        super.onViewCreated(view, data);
        if (mRootView == null) {
            mRootView = (ViewGroup) view;
            int index = mCurrFrameIndex;
            boolean layoutDelay = this.isNeedLayoutDelay();
            
            if (layoutDelay) {
            	onViewInitDelay(index);
            } else {
            	onViewInit(index);
            }
        }
    }

    /**
     * The title bar is set up before the frame views, then the system bar; the flag is cleared
     * last, so checkContentViewUnInited stays true until all three have run.
     */
    void onViewInit(int frameIndex) {
        initViews(mRootView);
        initInnerViews(frameIndex);
        mSystemBarManager.initSystemBar();
        mViewUnInited = false;
    }

    /**
     * Defers initialisation of the given frame to a posted ViewInitRunnable.
     */
    void onViewInitDelay(int frameIndex) {
        PPApplication.post(new ViewInitRunnable(this, frameIndex));
    }

    /**
     * Piece 0 holds the ids that parseCategoryId reads, so it is skipped, and each later piece is
     * "id|name". Example: ["5|2", "7|A", "9|B"] with parent 5 gives subcategories 7 "A" and 9 "B".
     * Any bad piece shows the open-failed toast and returns null.
     */
    protected ResCategoryBean parseCategoryBean(int parentCategoryId, String[] allSplit) {
    	ResCategoryBean categoryBean = null;
        try {
            categoryBean = new ResCategoryBean();
            categoryBean.categoryId = parentCategoryId;
            categoryBean.subCategorys = new ArrayList<PPSubCategoryBean>();
            for (int i = 1; i < allSplit.length; i++) {
                String detailStr = allSplit[i];
                String[] subSplit = detailStr.split("\\|");
                PPSubCategoryBean subCategoryBean = new PPSubCategoryBean();
                subCategoryBean.categoryId = Integer.parseInt(subSplit[0]);
                subCategoryBean.categoryName = subSplit[1];
                categoryBean.subCategorys.add(subCategoryBean);
            }
        } catch (Exception e) {
            ToastUtil.showToast(R.string.open_failed);
            categoryBean = null;
        }
        return categoryBean;
    }

	/**
	 * Reads only the part before the first comma. Example: "12|3,7|A" gives [12, 3], "12" gives
	 * [12], and "12|3|4" gives [12, 3]. A non-numeric id shows the open-failed toast and returns
	 * null.
	 */
	protected int[] parseCategoryId(PPAdBean adBean) {
		int[] itemResId = null;
		try {
			String[] allSplit = adBean.data.split(",");
			String detailData = allSplit[0];
			String[] split = detailData.split("\\|");
			if (split.length == 1) {
				itemResId = new int[1];
				itemResId[0] = Integer.parseInt(split[0]);
			} else {
				itemResId = new int[2];
				itemResId[0] = Integer.parseInt(split[0]);
				itemResId[1] = Integer.parseInt(split[1]);
			}
		} catch (Exception e) {
			ToastUtil.showToast(R.string.open_failed);
			itemResId = null;
		}
		return itemResId;
	}

    /**
     * Same parsing as the PPAdBean form, applied to data already split by commas.
     */
    protected int[] parseCategoryId(String[] allSplit) {
        int[] itemResId = null;
        try {
            String detailData = allSplit[0];
            String[] split = detailData.split("\\|");
            if (split.length == 1) {
                itemResId = new int[1];
                itemResId[0] = Integer.parseInt(split[0]);
            } else {
                itemResId = new int[2];
                itemResId[0] = Integer.parseInt(split[0]);
                itemResId[1] = Integer.parseInt(split[1]);
            }
        } catch (Exception e) {
            ToastUtil.showToast(R.string.open_failed);
            itemResId = null;
        }
        return itemResId;
    }

	/**
	 * 子类实现该方法用于添加私有或者个性化需求
     */
    protected boolean processClick(View view, Bundle bundle) {
        return false;
    }

    public boolean processLongClick(View view, Bundle bundle) {
        return false;
    }

    /**
     * Casts the view to TextView and changes only its colour.
     */
    protected void setErrorBtnStyle(View textView) {
        TextView tvErrorBtn = (TextView) textView;
        tvErrorBtn.setTextColor(sResource.getColor(R.color.error_btn_text));
    }

    /**
     * Resolves the string and then goes through setTitleName(String).
     */
    protected void setTitleName(int titleResId) {
        String titleName = sResource.getString(titleResId);
        setTitleName(titleName);
    }

    /** 设置标题的名称 */
    protected void setTitleName(String titleName) {
        // Does nothing until initViews has found the title text view.
        if (mTvTitleName != null) {
            mTvTitleName.setText(titleName);
        }
    }

    /**
     * The host must be a FragmentActivity; NetworkDialogListener handles the user's choice.
     */
    void show2G3GDialog(ActivityHost activity) {
        DialogHelper.showNetworkDialog((FragmentActivity) activity, new NetworkDialogListener(this));
    }

    /**
     * Shown only for a non-null task, with the wifi_only preference on and a mobile connection;
     * mContext must be a FragmentActivity.
     */
    protected void show2G3GDialogIfNeed(final RPPDTaskInfo taskInfo) {
        if (taskInfo != null && SharePrefReader.getInstance().getBoolean("wifi_only")
                && NetworkUtil.isMobileConnected(mContext)) {
            DialogHelper.showWifiOnlyDialog((FragmentActivity) mContext, new TaskNetworkDialogListener(this, taskInfo));
        }
    }

    protected void showContentView(int frameIndex) {
        checkFrameIndexInValid(frameIndex);
        View contentView = mContentViews.get(frameIndex);
        if (null != contentView && contentView.getVisibility() != View.VISIBLE) {
        	contentView.setVisibility(View.VISIBLE);
        }
    }

    protected void showErrorView(int frameIndex, int errorCode) {
        checkFrameIndexInValid(frameIndex);
        ErrorView errorView = mErrorViews.get(frameIndex);
        if (null != errorView) {
        	errorView.showError(errorCode);
        }
    }

	public boolean showItemWandouGuess() {
		return false;
	}

	protected void showLoadingView(int frameIndex) {
        checkFrameIndexInValid(frameIndex);
        LoadingView loadingView = mLoadingViews.get(frameIndex);
        if (null != loadingView) {
            loadingView.showLoading();
        }
    }

    protected void startAppDetailActivity(Bundle bundle) {
        mActivity.startActivity(AppDetailActivity.class, bundle);
    }

    /**
     * The start rect is the tapped view's visible area, made at least as tall as it is wide.
     * Example: a rect 200 px wide and 100 px tall gets bottom = top + 200. The view is kept in
     * mDetailView for the animation callbacks, this fragment is registered as the detail callback,
     * and the activity transition is turned off before the page starts.
     */
    protected void startAppDetailActivity(View view, PPAppBean app) {
        Rect rect = new Rect();
        mDetailView = view;
        mDetailView.getGlobalVisibleRect(rect);
        if (rect.bottom - rect.top < rect.right - rect.left) {
            rect.bottom = rect.top + rect.right - rect.left;
        }

        Bundle bundle = new Bundle();
        bundle.putInt("appId", app.resId);
        bundle.putByte("resourceType", app.resType);
        bundle.putString("packageName", app.packageName);
        bundle.putParcelable("key_app_detail_animation_rect", rect);
        bundle.putString("key_app_detail_icon_url", app.iconUrl);
        bundle.putString("key_abtest_value", app.abTestValue);
        if (app.huiCHuanPackage != null) {
            bundle.putSerializable("key_huichuan_packageinfo", app.huiCHuanPackage);
        }
        AppDetailActivity.setCallback(this);
        if (app.resName != null) {
            bundle.putString("key_app_name", app.resName);
        }
        getActivity().overridePendingTransition(0, 0);
        startAppDetailActivity(bundle);
    }

    /**
     * Does nothing for null. Unlike the bundle form, it goes through AppStartHelper and adds the
     * ab-test value only when it is non-empty.
     */
    protected void startAppDetailActivity(PPAppBean app) {
        if (app != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("appId", app.resId);
            bundle.putByte("resourceType", app.resType);
            if (app.resName != null) {
                bundle.putString("key_app_name", app.resName);
            }
            if (!TextUtils.isEmpty(app.abTestValue)) {
            	bundle.putString("key_abtest_value", app.abTestValue);
            }
            AppStartHelper.startDetail(app, bundle, mActivity);
        }
    }

    /**
     * With a single comma-separated piece, category id 0 switches this activity's frame: 1 for
     * software, 2 for games, with 2 as the second argument. An id with a sub-id opens the category
     * list. An id without a sub-id only writes a "server_category_error" event. With several
     * pieces, both parses must succeed and the first piece must hold two ids, because index 1 is
     * read; otherwise nothing opens.
     */
    protected void startCategoryActivity(PPAdBean adBean, byte resType) {
        String oriData = adBean.data;
        String[] allSplit = oriData.split(",");
        if (allSplit.length == 1) {
            int[] categoryId = parseCategoryId(allSplit);
            if (categoryId != null && categoryId.length > 0) {
                if (categoryId[0] == 0) {
                    if (resType == 0) {
                        mActivity.showFrameView(1, 2);
                    } else if (resType == 1) {
                        mActivity.showFrameView(2, 2);
                    }
                } else {
                    if (categoryId.length == 2) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("categoryId", categoryId[0]);
                        bundle.putInt("subCategoryId", categoryId[1]);
                        bundle.putInt("resourceType", resType);
                        bundle.putString("key_category_name", adBean.resName);
                        // An extraInt of 1 marks the category ad as opened from the home page.
                        boolean isFromHome = adBean.extraInt == 1;
                        bundle.putBoolean("key_is_from_home_cate", isFromHome);
                        mActivity.startDefaultActivity(7, bundle);
                    } else {
                        EventLog log = new EventLog();
                        log.action = "server_category_error";
                        log.module = allSplit[0];
                        // Each parsed id is appended to the event page followed by "|", so id 12
                        // adds "12|".
                        for (int i = 0; i < categoryId.length; i++) {
                            log.page = log.page + categoryId[i] + "|";
                        }
                        AppStatisticsManager.write(log);
                    }
                }
            }
        } else {
            int[] categoryId = parseCategoryId(allSplit);
            if (categoryId == null || categoryId.length < 2) {
                return;
            }
            ResCategoryBean categoryBean = parseCategoryBean(categoryId[0], allSplit);
            if (categoryBean == null) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putByte("resourceType", resType);
            bundle.putInt("categoryId", categoryBean.categoryId);
            bundle.putInt("subCategoryId", categoryId[1]);
            bundle.putString("key_category_name", adBean.resName);
            bundle.putSerializable("key_app_sort_info_list", (Serializable) categoryBean.subCategorys);
            boolean isFromHome = adBean.extraInt == 1;
            bundle.putBoolean("key_is_from_home_cate", isFromHome);
            mActivity.startDefaultActivity(7, bundle);
        }
    }

    /**
     * The name and package info are added only when they are present.
     */
    protected void startDetailWithHuiChuanAd(int resId, byte resType, String resName, HuiChuanPackageInfo packageInfo, boolean isAutoDownload) {
        Bundle bundle = new Bundle();
        bundle.putInt("appId", resId);
        bundle.putByte("resourceType", resType);
        bundle.putBoolean("isAuto", isAutoDownload);
        if (resName != null) {
            bundle.putString("key_app_name", resName);
        }
        if (packageInfo != null) {
            bundle.putSerializable("key_huichuan_packageinfo", packageInfo);
        }
        startAppDetailActivity(bundle);
    }

    /**
     * Only the view and download id reach the activity; the bundle is left for subclasses that
     * override this.
     */
    protected void startDownloadIconAnim(long downloadId, View view, Bundle bundle) {
        mActivity.startDownloadIconAnim(view, downloadId);
    }

    /**
     * Writes state 2 before the views change, then hides the error view and shows loading.
     */
    protected void startLoading(int frameIndex) {
        checkFrameIndexInValid(frameIndex);
        FrameInfo info = mFrameInfos.get(frameIndex);
        info.loadState = 2;
        hideErrorView(frameIndex);
        showLoadingView(frameIndex);
    }

    /**
     * Unlike startLoading, the view changes are posted, and no index check runs first.
     */
    protected void startLoadingDelay(int frameIndex) {
        FrameInfo info = mFrameInfos.get(frameIndex);
        info.loadState = 2;
        PPApplication.post(new LoadingDelayRunnable(this, frameIndex));
    }

    /**
     * Any failure to start the system settings screen, such as no activity handling the action, is
     * swallowed.
     */
    protected void startSystemSetting() {
        try {
            startActivity(new Intent("android.settings.SETTINGS"));
        } catch (Exception e) {
        }
    }

    /**
     * The state is recorded first, so checkError and checkReload see the failure; then loading and
     * content are hidden and the error is shown.
     */
    public void finishLoadingFailure(int frameIndex, int errorCode) {
		onFrameStateError(frameIndex, errorCode);
		hideLoadingView(frameIndex);
		hideContentView(frameIndex);
		showErrorView(frameIndex, errorCode);
	}

    /**
     * The content is shown before loading is hidden.
     */
    public void finishLoadingSuccess(int frameIndex) {
		onFrameStateSuccess(frameIndex);
		hideErrorView(frameIndex);
		showContentView(frameIndex);
		hideLoadingView(frameIndex);
	}

    /**
     * frameIndex is ignored; the answer covers the whole fragment.
     */
    protected boolean checkContentViewUnInited(int frameIndex) {
    	return mViewUnInited;
    }

    /**
     * The module and page names must be non-null, because toString is called on them. The ab-test
     * value and session id are copied only when the bean is in a test, and markLogCardType fills
     * in the card type last.
     */
    protected ClickLog getClickLog(PPAppBean appBean){
    	ClickLog clickLog = new ClickLog();
    	
    	clickLog.module = getCurrModuleName().toString();
    	clickLog.resId = String.valueOf(appBean.resId);
    	clickLog.resName = appBean.resName;
    	clickLog.clickTarget = "app_rg";
    	clickLog.page = getCurrPageName().toString();
    	clickLog.resType = ResTypeConverter.getResTypeName(appBean.resType);
    	clickLog.position = String.valueOf(appBean.listItemPostion);
		if (appBean.abtest) {//使用这个标志判断是否参与试验
			clickLog.ex_a = appBean.abTestValue;
			clickLog.ex_c = appBean.sessionId + "";
		}
		clickLog.recModel = appBean.logSourceType;//应用在猜你喜欢等位置的推荐来源
		clickLog.cpModel = appBean.getCpModel();//cp软件的推荐来源
		clickLog.packId = appBean.versionId + "";
		
		markLogCardType(clickLog,appBean);

        return clickLog;
    }

	/**
	 * Picks the logged resource id by ad type. Example: type 16 with data "12|3" gives
	 * "soft_ca1_12_ca2_3", data "12" gives "soft_ca1_12_ca2_0", and type 13 with "5" gives
	 * "image_sub_ca1_5". When category parsing fails, resId keeps its previous value and the
	 * open-failed toast is shown.
	 */
	protected void getAdTypeResId(PPAdBean adBbean, ClickLog clickLog) {
    	switch (adBbean.type) {
    	case 10:
	    	clickLog.resId = String.valueOf(adBbean.data);
	    	break;
	    case 13:
	    	clickLog.resId = "image_sub_ca1_" + adBbean.data;
	    	break;
	    // 软件分类
    	case 16: {
	    	int[] categoryId = parseCategoryId(adBbean);
	    	if(categoryId != null) {
	    		if(categoryId.length == 2) {
	    			clickLog.resId = "soft_ca1_" + categoryId[0] + "_ca2_" + categoryId[1];
	    		} else if(categoryId.length == 1) {
	    			clickLog.resId = "soft_ca1_" + categoryId[0] + "_ca2_0";
	    		}
	        }
    	}
	    	break;
	    // 游戏
    	case 17:{
	    	int[] categoryId = parseCategoryId(adBbean);
	    	if(categoryId != null) {
	    		if(categoryId.length == 2) {
	    			clickLog.resId = "game_ca1_" + categoryId[0] + "_ca2_" + categoryId[1];
	    		} else if(categoryId.length == 1) {
	    			clickLog.resId = "game_ca1_" + categoryId[0] + "_ca2_0";
	    		}
	        }
    	}
	    	break;
    	default:
    		clickLog.resId = adBbean.data;
    		break;
		}

	}
}
