/*
 * Shows the detail screen for a game that can be pre-ordered (appointed), identified by the appId
 * argument. initRequest sends one grouped request with three children: order detail (the main
 * request), app detail and content-ops. onRequestSuccess walks the results in list order, so an
 * app-detail entry is used only after a GameOrderDetail entry has set orderDetail. Each section is
 * inflated from its ViewStub on first use and then rebound on later responses. The appoint and
 * claim buttons call GameAppointmentManager.order, and the OrderEvent that comes back through
 * EventBus updates orderDetail and repaints both buttons.
 */
package com.pp.assistant.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lib.cache.DefaultImageLoader;
import com.lib.common.bean.BaseBean;
import com.lib.common.tool.BitmapUtil;
import com.lib.common.tool.DeviceInfo;
import com.lib.common.tool.ToastUtil;
import com.lib.eventbus.EventBus;
import com.lib.http.LoadingGroup;
import com.lib.http.LoadingInfo;
import com.lib.http.data.HttpBaseData;
import com.lib.http.data.HttpErrorData;
import com.lib.http.data.HttpResultData;
import com.pp.assistant.PPApplication;
import com.pp.assistant.R;
import com.pp.assistant.account.AccountManager;
import com.pp.assistant.activity.base.PPBaseActivity;
import com.pp.assistant.appdetail.AppDetailCategoryView;
import com.pp.assistant.appdetail.AppDetailInfoView;
import com.pp.assistant.appdetail.AppDetailView.AppDetailEventListener;
import com.pp.assistant.appdetail.ContentOpsView;
import com.pp.assistant.appdetail.GameOrderHeaderView;
import com.pp.assistant.appdetail.GameOrderListView;
import com.pp.assistant.appdetail.SectionView;
import com.pp.assistant.appdetail.ThumbnailGalleryView;
import com.pp.assistant.appdetail.bean.AppDetailListData;
import com.pp.assistant.appdetail.bean.AppointmentHeaderData;
import com.pp.assistant.appdetail.bean.ContentGroup;
import com.pp.assistant.appdetail.bean.ContentItem;
import com.pp.assistant.appdetail.bean.ContentOps;
import com.pp.assistant.appdetail.bean.ContentTag;
import com.pp.assistant.appdetail.bean.ThumbnailData;
import com.pp.assistant.appdetail.ui.AppDetailHeaderHelper;
import com.pp.assistant.appdetail.ui.AppDetailScrollHelper;
import com.pp.assistant.appdetail.util.AppDetailConverter;
import com.pp.assistant.appdetail.util.AppDetailListBuilder;
import com.pp.assistant.bean.category.CategoryAppsBean;
import com.pp.assistant.bean.game.GameOrderDetail;
import com.pp.assistant.bean.game.PPGameVideoData;
import com.pp.assistant.bean.resource.app.PPAppBean;
import com.pp.assistant.bean.resource.app.PPAppDetailBean;
import com.pp.assistant.config.AppListUtils;
import com.pp.assistant.config.CountFormatter;
import com.pp.assistant.data.AppDetailData;
import com.pp.assistant.data.ListData;
import com.pp.assistant.data.MultiData;
import com.pp.assistant.data.NineGamePortalData;
import com.pp.assistant.data.UserProfileData;
import com.pp.assistant.fragment.base.PPBaseFragment;
import com.pp.assistant.image.options.GameImageConfig;
import com.pp.assistant.manager.GameAppointmentManager;
import com.pp.assistant.manager.GameAppointmentManager.OrderEvent;
import com.pp.assistant.manager.RequestManager;
import com.pp.assistant.video.StatReporter;
import com.pp.assistant.view.scrollview.PPScrollView;
import com.pp.assistant.view.scrollview.ScrollWatcher;
import com.pp.assistant.view.state.ButtonWithProgressStateView;
import com.pp.assistant.view.state.PPBaseStateView;
import com.pp.assistant.view.statedrawable.DrawableFactory;

import java.util.Arrays;
import java.util.List;

/**
 * 游戏预约详情页面
 */
public final class GameAppointmentFragment extends PPBaseFragment implements
        AppDetailEventListener, ScrollWatcher.ScrollObserver {

    /**
     * Banner图片
     */
    private ImageView bannerImage;
    /**
     * 标题
     */
    private TextView titleText;

    // 顶部区域：游戏信息
    private GameOrderHeaderView headerView;

    // 图标&截图区域
    private ThumbnailGalleryView thumbnailView;

    // 内容运营区域
    private ContentOpsView contentOpsView;

    // 游戏列表区域
    private GameOrderListView orderListView;

    // 分类区域
    private AppDetailCategoryView categoryView;

    // 信息区域
    private AppDetailInfoView infoView;

    /**
     * Inflated from its ViewStub the first time order detail arrives and kept after that; this
     * class binds no data to it.
     */
    private SectionView sectionView;

    // 滚动视图
    private PPScrollView scrollView;

    // 滚动处理器
    private AppDetailScrollHelper scrollHelper;

    // 礼包
    private ImageView giftIcon;
    /**
     * The gift views are filled only when orderDetail.welfares is non-null. Otherwise the whole
     * gift layout is set to GONE.
     */
    private TextView giftLabel;
    private TextView giftTitleText;
    /**
     * Its look follows orderDetail.isGiftReceived() through refreshClaimButton. Clicks on it are
     * handled in processClick.
     */
    private TextView claimButton;

    // 下载
    private ImageView iconImage;
    /**
     * The download views are filled only when the app detail has a non-empty dUrl. Otherwise both
     * download layouts are hidden.
     */
    private ImageView downloadIcon;
    private TextView downloadName;
    private TextView downloadInfo;
    private TextView downloadStatus;
    private ButtonWithProgressStateView downloadButton;
    /**
     * Made visible in showContentView. Its text and style follow orderDetail.isOrdered() through
     * refreshAppointButton.
     */
    private TextView appointButton;

    // 数据
    // ================================================================================
    // 预约详情数据
    private GameOrderDetail orderDetail;
    // 游戏id
    private int appId;
    // 搜索关键字
    private String keyword = "";

    // 滚动监听
    // ================================================================================
    @Override
    public void onScrolled(ScrollWatcher view, int l, int t) {
        // Does nothing when checkFrameStateInValid() reports the frame state invalid, so
        // scrollHelper is not driven after that point.
        if (checkFrameStateInValid()) return;

        // Only the vertical offset t is passed on. The cast holds because initViews registers this
        // fragment only on the PPScrollView.
        scrollHelper.onScrollChanged((ScrollView) view, t);
    }

    /**
     * Scroll stops need no handling here.
     */
    @Override
    public void onScrollStopped() {}

    /**
     * 显示内容运营视图
     */
    private void showContentOps(ContentOps ops) {
        // Null groups and groups with no items are skipped. Of each remaining group only
        // items.get(0) is used: a type-5 group with three items binds just its first item. Other
        // content types are ignored, even though initRequest also asks for types 2 to 4.
        for (ContentGroup group : ops.content) {
            if (group == null || group.items.isEmpty()) continue;

            ContentItem item = group.items.get(0);
            switch (group.contentType) {
                case 5:
                    // The view is built once from its stub. A later ContentOps result rebinds the
                    // same view.
                    if (contentOpsView == null) {
                        ViewStub viewStub = (ViewStub)mRootView.findViewById(R.id.pp_viewstub_appdetail_review);
                        contentOpsView = new ContentOpsView(mContext, viewStub);
                        contentOpsView.setEventListener(this);
                    }
                    contentOpsView.bindData(AppDetailConverter.toContentData(item));
                    break;
            }
        }
    }

    /**
     * 创建列表视图
     */
    private GameOrderListView createOrderListView() {
        // Each call inflates the recommendation stub again, so callers invoke this only while
        // orderListView is still null.
        ViewStub viewStub = (ViewStub)mRootView.findViewById(R.id.pp_viewstub_appdetail_recommend);
        GameOrderListView view = new GameOrderListView(mContext, viewStub);
        view.setEventListener(this);
        // This fragment is attached both as the event listener and through the public listener
        // field.
        view.listener = this;
        return view;
    }

    /**
     * Reads orderDetail, so it must not run before a GameOrderDetail result has been stored. When
     * already ordered, the button turns into the gray "done" style. Otherwise it is made clickable
     * and given the theme-colored state drawable.
     */
    private void refreshAppointButton() {
        if (orderDetail.isOrdered()) {
            appointButton.setText(R.string.pp_text_appointment_done);
            appointButton.setTextColor(sResource.getColor(R.color.white_color));
            appointButton.setBackgroundResource(R.drawable.bg_circle_gray);
        } else {
            appointButton.setClickable(true);
            appointButton.setText(R.string.pp_text_appointment);
            appointButton.setTextColor(sResource.getColor(R.color.white_opacity70_color));
            appointButton.setBackgroundDrawable(DrawableFactory.createColorState(PPBaseStateView.getThemeColor()));
        }
        // The listener is attached in both states. processClick ignores the tap when orderDetail
        // is already ordered.
        appointButton.setOnClickListener(this);
    }

    /**
     * In this class it is called only when orderDetail.welfares is non-null. It switches between
     * the gray "claimed" style and the theme-colored "claim" style in the same way as
     * refreshAppointButton.
     */
    private void refreshClaimButton() {
        if (orderDetail.isGiftReceived()) {
            claimButton.setText(R.string.pp_text_claim_done);
            claimButton.setTextColor(sResource.getColor(R.color.white_color));
            claimButton.setBackgroundResource(R.drawable.bg_circle_gray);
        } else {
            claimButton.setText(R.string.pp_text_claim);
            claimButton.setTextColor(sResource.getColor(R.color.white_opacity70_color));
            claimButton.setBackgroundDrawable(DrawableFactory.createColorState(PPBaseStateView.getThemeColor()));
        }
        claimButton.setOnClickListener(this);
    }

    // 网络请求
    // ================================================================================
    @Override
    protected LoadingInfo createRequest(int startId) {
        // The group and each child are labelled with the current page and module names.
        return new LoadingGroup(String.valueOf(getCurrPageName()), String.valueOf(getCurrModuleName()));
    }

    @Override
    protected void initRequest(int startId, LoadingInfo loadingData) {
        LoadingGroup loadingGroup = (LoadingGroup) loadingData;
        // The group goes out under command 76 with cache reuse switched off for it.
        loadingGroup.commandId = 76;
        loadingGroup.allowCache = false;

        String pageName = String.valueOf(getCurrPageName());
        String moduleName = String.valueOf(getCurrModuleName());

        // Marked as the main request of the group. The token is empty when no profile is signed
        // in; otherwise it is passed through CodecUtils.nullToEmpty before sending.
        LoadingInfo orderDetailInfo = new LoadingInfo(pageName, moduleName);
        // This child fetches the pre-order detail for appId and carries the user token.
        orderDetailInfo.commandId = 315;
        orderDetailInfo.addArg("appId", appId);

        // With no signed-in profile the token stays empty, and the request is still sent.
        UserProfileData userProfile = AccountManager.getInstance().getProfile();
        String token = "";
        if (userProfile == null) {
            token = "";
        } else {
            token = anet.channel.util.CodecUtils.nullToEmpty(userProfile.userToken);
        }
        orderDetailInfo.addArg("userToken", token);
        orderDetailInfo.isMainRequest = true;
        loadingGroup.addChild(orderDetailInfo);

        LoadingInfo appDetailInfo = new LoadingInfo(pageName, moduleName);
        appDetailInfo.commandId = 9;
        // This child fetches app detail, flagged as a reservation lookup.
        appDetailInfo.addArg("appId", appId).addArg("isGameReserving", true);
        loadingGroup.addChild(appDetailInfo);

        LoadingInfo contentOpsInfo = new LoadingInfo(pageName, moduleName);
        contentOpsInfo.commandId = 317;
        contentOpsInfo.addArg("appId", appId);
        // This child asks for content-ops types 2, 3, 4 and 5.
        contentOpsInfo.addArg("types", Arrays.asList(2, 3, 4, 5));
        loadingGroup.addChild(contentOpsInfo);
    }

    @Override
    protected boolean isCacheEnabled(int startId) {
        return true;
    }

    @Override
    protected boolean handleRequestResult(int startId, LoadingInfo loadingData,
            HttpResultData resultData) {
        // A false return covers both a torn-down frame and a null result.
        if (checkFrameStateInValid() || resultData == null) return false;

        switch (startId) {
            case 158:
                // The cast assumes a startId of 158 always carries a PPGameVideoData. The video is
                // bound only if it has a URL and the gallery exists. The gallery exists only after
                // app detail arrived with thumbnails.
                PPGameVideoData videoData = (PPGameVideoData) resultData;
                if (videoData.hasUrl() && thumbnailView != null) {
                    thumbnailView.bindVideo(videoData);
                }
                break;

            case 76:
                // 父请求回包
                for (HttpBaseData httpBaseData : resultData.getDataList()) {
                    if (null == httpBaseData || httpBaseData instanceof HttpErrorData)
                        continue;

                    switch (httpBaseData.command) {

                        // The first list result creates orderListView and merges with no old data.
                        // Later results merge into whatever the view already holds.
                        // orderDetail.mApp is read here, so orderDetail must already be loaded.
                        case 61: {
                            ListData data = (ListData) httpBaseData;
                            if (!data.listData.isEmpty()) {
                                AppDetailListData listData = null;
                                if (orderListView != null) {
                                    AppDetailListData oldListData = (AppDetailListData)orderListView.getData();
                                    listData = AppDetailListBuilder.mergeAppList(oldListData, orderDetail.mApp, data.listData);
                                } else {
                                    orderListView = createOrderListView();
                                    listData = AppDetailListBuilder.mergeAppList(null, orderDetail.mApp, data.listData);
                                }
                                if (listData != null) {
                                    // hasMore is forced to true whenever merged data exists,
                                    // whatever the server returned.
                                    listData.hasMore = true;
                                    orderListView.bindData(listData);
                                }
                            }
                            break;
                        }

                        // Follows the same create-or-merge path as case 61, using
                        // mergeNineGameList for the game-portal list.
                        case 112: {
                            NineGamePortalData data = (NineGamePortalData) httpBaseData;
                            List gameList = data.list;
                            if (gameList != null && !gameList.isEmpty()) {
                                AppDetailListData listData = null;
                                if (orderListView != null) {
                                    AppDetailListData oldListData = (AppDetailListData) orderListView.getData();
                                    listData = AppDetailListBuilder.mergeNineGameList(oldListData,
                                            orderDetail.mApp, gameList);
                                } else {
                                    orderListView = createOrderListView();
                                    listData = AppDetailListBuilder.mergeNineGameList(null, orderDetail.mApp, gameList);
                                }
                                if (listData != null) {
                                    listData.hasMore = true;
                                    orderListView.bindData(listData);
                                }
                            }
                        }
                    }
                }
                break;

            default:
                // Any other startId is reported as not handled.
                return false;
        }

        // Only startIds 158 and 76 reach here and report the result as handled.
        return true;
    }

    @Override
    protected boolean handleRequestError(int startId, int errorCode,
            LoadingInfo loadingData, HttpErrorData errorData) {
        // Errors are never handled here and are left to the caller.
        return false;
    }

    @Override
    protected void onRequestSuccess(LoadingInfo loadingData, HttpResultData resultData) {
        // Only a MultiData result, the grouped response, is processed. Entries are handled in list
        // order.
        if (checkFrameStateInValid()
                || resultData == null || !(resultData instanceof MultiData)) return;

        for (HttpBaseData data : resultData.getDataList()) {
            
            // 预约数据
            if (data instanceof GameOrderDetail) {
                // Each GameOrderDetail replaces orderDetail. Any AppDetailData later in the same
                // list writes its mApp into this object.
                orderDetail = (GameOrderDetail) data;
                titleText.setText(orderDetail.name);

                // 游戏信息（图标、名称、预约数量、开测时间）
                if (headerView == null) {
                    // The header is inflated once. Its layout is handed to scrollHelper, which
                    // must be an AppDetailHeaderHelper for this cast to hold.
                    ViewStub viewStub = (ViewStub)mRootView.findViewById(R.id.pp_viewstub_game_appointment_header);
                    headerView = new GameOrderHeaderView(mContext, viewStub);
                    ((AppDetailHeaderHelper) scrollHelper).headerLayout = headerView.getHeaderLayout();
                }
                AppointmentHeaderData headerData = new AppointmentHeaderData();
                headerData.title = orderDetail.name;
                headerData.iconUrl = orderDetail.iconUrl;
                Context context = PPApplication.getAppContext();
                // The subtitle is the formatted book count inside the count string, then " · ",
                // then openTestDate. For example it reads "<count text> · <openTestDate>".
                String bookCountText = context.getString(R.string.pp_text_appointment_count,
                        CountFormatter.format(orderDetail.bookCount));
                headerData.subTitle = bookCountText + " · " + orderDetail.openTestDate;
                headerView.bindData(headerData);

                // Called only after orderDetail is set, because the button state depends on it.
                refreshAppointButton();

                // 预约礼包
                View giftView = mRootView.findViewById(R.id.pp_layout_appointment_gift);
                // The gift area is shown and its show event is logged only when welfares exist.
                // Otherwise the area is hidden.
                if (orderDetail.welfares != null) {
                    giftView.setVisibility(View.VISIBLE);
                    giftLabel.setText(R.string.pp_text_appointment_gift);
                    giftTitleText.setText(orderDetail.welfares.title);

                    refreshClaimButton();
                    StatReporter.logShow("gift", orderDetail);
                } else {
                    giftView.setVisibility(View.GONE);
                }

                // The section view is created once and never rebound here.
                if (sectionView == null) {
                    ViewStub viewStub = (ViewStub)mRootView.findViewById(R.id.pp_viewstub_appdetail_section);
                    sectionView = new SectionView(mContext, viewStub);
                }
                StatReporter.logShow("detail_page", orderDetail);

            /* 应用详情 */
            } else if (data instanceof AppDetailData) {
                // App detail is dropped if no order detail has been stored yet. This relies on the
                // GameOrderDetail entry coming earlier in the list or in an earlier response.
                if (orderDetail == null) continue;

                AppDetailData appDetailData = (AppDetailData)data;
                // The app bean is stored on orderDetail. The list merges, the thumbnail data and
                // the category click's resourceType all read it from there.
                orderDetail.mApp = appDetailData.appDetailBean;
                PPAppDetailBean appDetailBean = orderDetail.mApp;
                // 分类区（标签和分类）
                if (!AppListUtils.isEmpty(appDetailBean.subCategories)
                        || !AppListUtils.isEmpty(appDetailBean.personalizedTags)) {
                    // The category section is created and bound only when there are sub-categories
                    // or personalized tags. An already-built view is not hidden when both are
                    // empty.
                    if (categoryView == null) {
                        ViewStub viewStub = (ViewStub)mRootView.findViewById(R.id.pp_viewstub_appdetail_category);
                        categoryView = new AppDetailCategoryView(mContext, viewStub);
                        categoryView.setEventListener(this);
                    }
                    categoryView.bindData(AppDetailConverter.toCategoryData(appDetailBean));
                }

                // 信息区
                PPAppDetailBean appBean = appDetailBean;
                // The info section is always created and rebound for every app-detail result.
                if (infoView == null) {
                    ViewStub viewStub = (ViewStub)mRootView.findViewById(R.id.pp_viewstub_appdetail_info);
                    infoView = new AppDetailInfoView(mContext, viewStub);
                }
                infoView.bindData(AppDetailConverter.toInfoData(appBean));

                // 图标&截图区
                if (appDetailBean != null && AppListUtils.isNotEmpty(appDetailBean.thumbnailList)) {
                    // The gallery is built once. It gets this fragment as its event listener and
                    // the root view.
                    if (thumbnailView == null) {
                        ViewStub viewStub = (ViewStub)mRootView.findViewById(R.id.pp_viewstub_appdetail_thumbnails);
                        thumbnailView = new ThumbnailGalleryView(mContext, viewStub);
                        thumbnailView.setEventListener(this);
                        thumbnailView.rootView = getRootView();
                    }
                    // A fresh ThumbnailData is filled on each pass. Clearing before addAll keeps
                    // each list to exactly what the app bean holds.
                    ThumbnailData thumbnailData = new ThumbnailData();
                    if (orderDetail.mApp.thumbnailList != null) {
                        thumbnailData.thumbnailList.clear();
                        thumbnailData.thumbnailList.addAll(orderDetail.mApp.thumbnailList);
                        thumbnailData.sourceUrlList.clear();
                        thumbnailData.sourceUrlList.addAll(orderDetail.mApp.sourceUrlList);
                    }
                    // A video entry is added only when the order detail has a video with a
                    // non-empty URL. Its title comes from the game name, not the video.
                    boolean hasVideo = orderDetail.video != null && !TextUtils.isEmpty(orderDetail.video.url);
                    if (hasVideo) {
                        thumbnailData.video = new PPGameVideoData();
                        thumbnailData.video.orientation = orderDetail.video.orientation;
                        thumbnailData.video.title = orderDetail.name;
                        thumbnailData.video.url = orderDetail.video.url;
                    }
                    thumbnailData.app = orderDetail.mApp;
                    thumbnailData.appId = orderDetail.appId;
                    thumbnailView.bindData(thumbnailData);

                    // 加载视频
                    LoadingInfo videoLoadingInfo = new LoadingInfo(
                            String.valueOf(getCurrPageName()), String.valueOf(getCurrModuleName()));
                    // A separate video request (command 158) is sent each time the gallery is
                    // bound. Its PPGameVideoData result is handled under startId 158 in
                    // handleRequestResult.
                    videoLoadingInfo.commandId = 158;
                    videoLoadingInfo.addArg("appId", appId);
                    RequestManager.getInstance().sendRequest(videoLoadingInfo, this);
                }
                
                // 下载
                PPAppBean detailBean = appDetailBean;
                View notDownView = mRootView.findViewById(R.id.pp_layout_no_download);
                View downView = mRootView.findViewById(R.id.pp_layout_download);
                // Both download layouts are hidden together when there is no bean or no download
                // URL, and shown together otherwise.
                if (detailBean == null || TextUtils.isEmpty(detailBean.dUrl)) {
                    notDownView.setVisibility(View.GONE);
                    downView.setVisibility(View.GONE);
                } else {
                    notDownView.setVisibility(View.VISIBLE);
                    downView.setVisibility(View.VISIBLE);

                    DefaultImageLoader.getInstance().displayImage(detailBean.iconUrl, downloadIcon,
                            GameImageConfig.getIconOptions());

                    downloadName.setText(orderDetail.name);
                    // The status always shows the "waiting for publish" text, whatever the
                    // download state is.
                    downloadStatus.setText(R.string.pp_text_wait_publish);

                    PPApplication.getAppContext();
                    // dCountStr is recomputed from dCount on the bean itself before it is used
                    // below.
                    detailBean.dCountStr = DeviceInfo.formatCount(detailBean.dCount);

                    StringBuilder sb = new StringBuilder();
                    // Builds text such as "<sizeStr> · <dCountStr><download suffix>" from the size
                    // string, the formatted count and the pp_text_game_download string.
                    sb.append(detailBean.sizeStr)
                            .append(" · ")
                            .append(detailBean.dCountStr)
                            .append(mContext.getString(R.string.pp_text_game_download));
                    downloadInfo.setText(sb.toString());

                    // The progress button is bound to the app bean and given this fragment.
                    downloadButton.bindItem((BaseBean) detailBean);
                    downloadButton.setPPIFragment(this);

                    StatReporter.logShow("apk_down", orderDetail);
                }

            // 内容运营数据
            } else if (data instanceof ContentOps) {
                ContentOps ops = (ContentOps) data;
                // Renders the content-ops groups through showContentOps.
                showContentOps(ops);
            }

        }
        // After every successful grouped response, a GameAppointmentDelayedTask holding this
        // fragment is posted with a 500 ms delay.
        PPApplication.postDelayed(new GameAppointmentDelayedTask(this), 500L);

    }

    @Override
    protected void onRequestError(LoadingInfo loadingData, HttpErrorData errorData) {
        // Apart from the frame-state check, grouped-request errors have no handling.
        if (checkFrameStateInValid())
            return;
    }

    // Lifecycle
    // ================================================================================
    @Override
    protected String getTitleName() {
        // No title is supplied here. The game name is written into titleText when order detail
        // arrives.
        return null;
    }

    @Override
    public CharSequence getCurrModuleName() {
        // The same module name labels every request this fragment builds.
        return "game_appointment";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // -1 marks a missing appId. In that case the activity is finished, a toast is shown, and
        // the method returns before reading keyword or registering with EventBus.
        appId = args.getInt("appId", -1);
        if (appId == -1) {
            mActivity.finishSelf();
            ToastUtil.showToastFromResource(R.string.pp_text_invalid_arguments);
            return;
        }
        // Replaces the empty default. Bundle.getString returns null when "keyword" is absent.
        keyword = args.getString("keyword");
        // Obtains the manager for this context. onDestroy releases it with the same context.
        GameAppointmentManager.get(getCurrContext());
        // Registers so that onEventOrderSuccess receives OrderEvents. onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GameAppointmentManager.release(getCurrContext());
        EventBus.getDefault().unregister(this);
    }

    /**
     * Ignores events that arrive before order detail is loaded or that belong to another app. Type
     * 1 marks the game ordered. Types 2 and 3, and type 1 with status 2, also mark it ordered and
     * add one to welfares.hasRecord. For example, a type-2 claim with hasRecord at 0 leaves
     * isOrder at 1 and hasRecord at 1, then repaints the claim button.
     */
    public void onEventOrderSuccess(OrderEvent event) {
        if (orderDetail == null || event.appId != orderDetail.appId)
            return;

        if (event.type == 1) {
            // 更新预约状态
            orderDetail.isOrder = 1;
            refreshAppointButton();
        }

        if (event.type == 2
                || event.type == 3
                || (event.type == 1 && event.status == 2)) {

            orderDetail.isOrder = 1;
            refreshAppointButton();

            if (orderDetail.welfares != null) {
                orderDetail.welfares.hasRecord++;
                refreshClaimButton();
            }
        }
    }

    /**
     * Maps codes 3, 4, 5, 6 and 11 to click labels, passing the manager's source and the current
     * orderDetail. Any other code logs nothing.
     */
    public void reportStatistics(int code) {
        GameAppointmentManager manager = GameAppointmentManager.get(getCurrContext());
        switch (code) {
            case 3:
                StatReporter.logClick("game_gift", manager.getSource(), orderDetail);
                break;

            case 4:
                StatReporter.logClick("game_strategy", manager.getSource(), orderDetail);
                break;

            case 5:
                StatReporter.logClick("game_news", manager.getSource(), orderDetail);
                break;

            case 6:
                StatReporter.logClick("screenshot", manager.getSource(), orderDetail);
                break;

            case 11:
                StatReporter.logClick("play", manager.getSource(), orderDetail);
                break;
        }
    }

    // Click Events
    // ================================================================================
    @Override
    protected boolean processClick(View v, Bundle bundle) {
        // Handles the buttons and tag views it knows by view id. Every click still reaches
        // super.processClick at the end.
        switch (v.getId()) {
            // 预约按钮
            case R.id.pp_button_appointment: {
                // Sends order type 1 only once detail is loaded and the game is not yet ordered,
                // then logs the click.
                if (orderDetail != null && !orderDetail.isOrdered()) {
                    GameAppointmentManager manager = GameAppointmentManager.get(getCurrContext());
                    manager.order(orderDetail.appId, orderDetail.name, 1);
                    StatReporter.logClick("appoint", manager.getSource(), orderDetail);
                }
                break;
            }
            // 领取按钮
            case R.id.pp_button_claim: {
                if (orderDetail != null && !orderDetail.isGiftReceived()) {
                    GameAppointmentManager manager = GameAppointmentManager.get(getCurrContext());
                    // Claim type 2 is used when the game is already ordered and type 3 when it is
                    // not. For example, an unordered game with an unclaimed gift sends 3.
                    // onEventOrderSuccess then marks it ordered.
                    int claimCode = 2;
                    if (!orderDetail.isOrdered()) claimCode = 3;
                    manager.order(orderDetail.appId, orderDetail.name, claimCode);
                    StatReporter.logClick("claim", manager.getSource(), orderDetail);
                }
                break;
            }
            case R.id.pp_tv_category: {
                // The view's tag must be a CategoryAppsBean. resourceType is read from
                // orderDetail.mApp, so app detail must already be loaded.
                CategoryAppsBean category = (CategoryAppsBean)v.getTag();
                final Bundle categoryBundle = new Bundle();
                categoryBundle.putInt("categoryId", category.parentCategoryId);
                categoryBundle.putInt("subCategoryId", category.categoryId);
                categoryBundle.putByte("resourceType", orderDetail.mApp.resType);
                categoryBundle.putString("key_category_name", category.categoryName);
                // Opens default activity 7 with the category ids and name. The frame trace is
                // keyed by the sub-category id.
                mActivity.startDefaultActivity(7, categoryBundle);
                markNewFrameTrac("y_tagself_" + category.categoryId);
                StatReporter.logClick("tag",
                        GameAppointmentManager.get(getCurrContext()).getSource(), orderDetail);
                break;
            }
            case R.id.pp_tv_personal: {
                // The view's tag must be a ContentTag. Its id and title are passed as TAG_ID and
                // TAG_NAME to default activity 55.
                ContentTag tag = (ContentTag)v.getTag();
                Bundle b = new Bundle();
                b.putInt("TAG_ID", tag.tagId);
                b.putString("TAG_NAME", tag.title);
                mActivity.startDefaultActivity(55, b);
                markNewFrameTrac("y_tag_personal_" + tag.tagId);
                StatReporter.logClick("tag",
                        GameAppointmentManager.get(getCurrContext()).getSource(), orderDetail);
                break;
            }

        }
        return super.processClick(v, bundle);
    }

    @Override
    public String getFrameTrac(BaseBean bean) {
        // The same trace string is returned for every bean.
        return "game_beta";
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.pp_fragment_game_appointment;
    }

    @Override
    protected void initViews(ViewGroup contentView) {
        super.initViews(contentView);
        // 初始化滚动视图
        scrollView = (PPScrollView) contentView.findViewById(R.id.app_detail_scrollview);
        // The listener is registered before scrollHelper exists. onScrolled dereferences the
        // helper, so it is assigned immediately after.
        scrollView.setOnScrollChangedListener(this);
        scrollHelper = new AppDetailScrollHelper(PPBaseActivity.class.cast(mActivity), contentView);
        // The helper is built on the hosting activity and this content view, with its title
        // handling switched off.
        scrollHelper.setTitleEnabled(false);
        // Banner
        bannerImage = (ImageView) contentView.findViewById(R.id.banner_image);
        // 标题
        titleText = (TextView) contentView.findViewById(R.id.pp_tv_title);

        iconImage = (ImageView) contentView.findViewById(R.id.pp_iv_top_icon);
        // Sets the default icon before any data arrives.
        BitmapUtil.setImageResourceSafe(iconImage, R.drawable.ic_default);
        appointButton = (TextView)contentView.findViewById(R.id.pp_button_appointment);

        // 礼包区域
        giftIcon = (ImageView) contentView.findViewById(R.id.pp_iv_icon);
        giftLabel = (TextView) contentView.findViewById(R.id.pp_tv_gift_label);
        giftTitleText = (TextView) contentView.findViewById(R.id.pp_tv_gift_title);
        claimButton = (TextView) contentView.findViewById(R.id.pp_button_claim);

        // 下载区域
        downloadIcon = (ImageView) contentView.findViewById(R.id.pp_iv_app_icon);
        downloadName = (TextView) contentView.findViewById(R.id.pp_tv_appname);
        downloadInfo = (TextView) contentView.findViewById(R.id.pp_tv_size);
        downloadStatus = (TextView) contentView.findViewById(R.id.pp_tv_wait_publish);
        downloadButton = (ButtonWithProgressStateView) contentView.findViewById(R.id.pp_button_install);
    }

    @Override
    protected void refreshBitmap(int position) {
        // Position 0 refreshes the gallery images, and any other position is left to the base
        // class.
        if (position == 0) {
            // 刷新截图区域的图片
            thumbnailView.refreshImages();
        } else {
            super.refreshBitmap(position);
        }
    }

    @Override
    public boolean onBackClick(View v) {
        // The gallery gets the first chance to consume back. The base handler runs only when there
        // is no gallery or it does not handle the press.
        boolean handled = false;
        if (thumbnailView != null) {
            if (thumbnailView.handleBackClick()) {
                handled = true;
            } else {
                handled = super.onBackClick(v);
            }
        } else {
            handled = super.onBackClick(v);
        }

        return handled;
    }

    @Override
    protected void showContentView(int type) {
        // The appoint button stays hidden until the base class shows the content view.
        super.showContentView(type);
        appointButton.setVisibility(View.VISIBLE);
    }

    @Override
    public int getImmersionDarkmode() {
        // Returns 0 as the immersion dark-mode value.
        return 0;
    }

}
