/*
 * Builds one app's detail page in two stages. configureRequest asks for the detail. When it
 * arrives, onFrameDataLoaded stores the bean in app, binds the fixed parts through bindApp, and
 * then sends the side requests: video, rating, first comments, also-downloaded apps and, for
 * resType 1, gift packs. Their answers land in onRequestResult, which dispatches by command id to
 * one bind method per part, while a failed comments request still shows the comments section.
 * Clicks from the description, comment rows, categories and also-downloaded cells come back
 * through processClick, and scrolls go to AppDetailScrollHelper.
 */
package com.pp.assistant.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lib.cache.DefaultImageLoader;
import com.lib.common.tool.DeviceInfo;
import com.lib.common.tool.DisplayUtil;
import com.lib.eventbus.EventBus;
import com.lib.http.LoadingInfo;
import com.lib.http.data.HttpErrorData;
import com.lib.http.data.HttpResultData;
import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.ClickLog;
import com.pp.assistant.FrameInfo;
import com.pp.assistant.R;
import com.pp.assistant.activity.AppCommentDetailActivity;
import com.pp.assistant.activity.AppCommentListActivity;
import com.pp.assistant.activity.base.PPBaseActivity;
import com.pp.assistant.adapter.AppCommentAdapter;
import com.pp.assistant.adapter.PPBaseAdapter;
import com.pp.assistant.appdetail.AppDetailCategoryView;
import com.pp.assistant.appdetail.AppDetailInfoView;
import com.pp.assistant.appdetail.AppDetailVideoHolder;
import com.pp.assistant.appdetail.AppDetailView;
import com.pp.assistant.appdetail.SectionView;
import com.pp.assistant.appdetail.ThumbnailGalleryView;
import com.pp.assistant.appdetail.bean.AppVideoBean;
import com.pp.assistant.appdetail.bean.ThumbnailData;
import com.pp.assistant.appdetail.ui.AppDetailScrollHelper;
import com.pp.assistant.appdetail.util.AppDetailConverter;
import com.pp.assistant.bean.category.CategoryAppsBean;
import com.pp.assistant.bean.comment.CommentsBean;
import com.pp.assistant.bean.game.PPGameVideoData;
import com.pp.assistant.bean.resource.app.PPAppBean;
import com.pp.assistant.bean.resource.app.PPAppDetailBean;
import com.pp.assistant.bean.resource.gifbox.PPGameGiftBean;
import com.pp.assistant.data.AppDetailData;
import com.pp.assistant.data.ListData;
import com.pp.assistant.data.RatingData;
import com.pp.assistant.fragment.base.PPBaseListFragment;
import com.pp.assistant.image.option.IconImageOption;
import com.pp.assistant.view.gift.PPGameGiftsLayout;
import com.pp.assistant.view.layout.ExpandLayoutListener;
import com.pp.assistant.view.layout.PPTextExpandView;
import com.pp.assistant.view.rating.PPAppDetailRatingView;
import com.pp.assistant.view.scrollview.PPScrollView;
import com.pp.assistant.view.scrollview.ScrollWatcher;
import com.pp.assistant.view.state.PPAppDetailStateView;

/**
 * The detail of an app (arguments "appId", "resourceType"; "key_app_name" until it comes), from
 * command 9: its video (158) over the header (icon, name, size and version, downloads), the
 * screenshots, the description and what's new in an expandable text, the information lines, the
 * rating (57) and first comments (56) with the way to all of them, the categories, the apps users
 * also downloaded (237) in a parallax row, a game's gift packs (163), and the state button under
 * the page, which downloads the app as the rows do. An app the server doesn't have shows the
 * page's error state.
 */
public class AppDetailFragment extends PPBaseListFragment implements AppCommentDetailActivity.TouchInterceptor,
        AppDetailView.AppDetailEventListener, ScrollWatcher.ScrollObserver {

    /** "key_appdetail_start_state" of a detail opened from the UC browser's helper link. */
    private static final int START_FROM_UC = 12;
    /** The comments the page shows before "all comments". */
    private static final int COMMENT_COUNT = 3;

    /**
     * Set from command 9's answer in onFrameDataLoaded; the bind, click and statistics methods
     * read it, so they only work after the detail has loaded.
     */
    private PPAppDetailBean app;
    /** What covers the page while it is open (a full-size screenshot); Back closes it first. */
    public View overlayView;
    /**
     * Fed scroll positions by onScrolled; its headerLayout is set in initViews right after
     * construction.
     */
    private AppDetailScrollHelper scrollHelper;
    /**
     * Null until the first video with a URL is bound; bindVideo uses that to build it only once,
     * and onDestroy unregisters it from the EventBus.
     */
    private AppDetailVideoHolder videoHolder;
    /**
     * Created only when the app has screenshots and null otherwise, which hideOverlayView checks.
     */
    private ThumbnailGalleryView thumbnailView;
    private AppDetailInfoView infoView;
    private AppDetailCategoryView categoryView;
    /**
     * The expandable description, collapsed to four lines in initViews; a click expands or
     * collapses it in processClick.
     */
    private PPTextExpandView descView;

    @Override
    public CharSequence getCurrModuleName() {
        return "detail";
    }

    @Override
    public CharSequence getCurrPageName() {
        return "app_detail";
    }

    @Override
    protected String getTitleName() {
        return null;
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.pp_fragment_app_detail;
    }

    /** A detail opened from the UC browser goes back there on Back. */
    public boolean shouldBackToUC() {
        // A missing argument bundle or any other start state gives false.
        return mArgs != null && mArgs.getInt("key_appdetail_start_state") == START_FROM_UC;
    }

    @Override
    public boolean intercept(MotionEvent event) {
        // The page takes its touches the normal way.
        return false;
    }

    @Override
    protected PPBaseAdapter createAdapter(int frameIndex, FrameInfo info) {
        // The page is no list.
        return null;
    }

    @Override
    protected void initViews(ViewGroup rootView) {
        super.initViews(rootView);
        ((TextView) rootView.findViewById(R.id.pp_tv_title)).setText(mArgs.getString("key_app_name"));
        ((PPScrollView) rootView.findViewById(R.id.app_detail_scrollview)).setOnScrollChangedListener(this);
        // Class.cast checks at runtime that the hosting activity is a PPBaseActivity and throws if
        // it is not.
        scrollHelper = new AppDetailScrollHelper(PPBaseActivity.class.cast(mActivity), rootView);
        scrollHelper.headerLayout = rootView.findViewById(R.id.pp_layout_detail_header);
        descView = (PPTextExpandView) rootView.findViewById(R.id.pp_detail_desc);
        descView.setMaxLine(4);
        descView.setOnClickListener(getOnClickListener());
        // The all-comments link shares the fragment's click listener and is handled in
        // processClick.
        rootView.findViewById(R.id.pp_tv_detail_all_comments).setOnClickListener(getOnClickListener());
    }

    @Override
    protected void configureRequest(int frameIndex, LoadingInfo info) {
        info.commandId = 9;
        info.addArg("appId", mArgs.getInt("appId"));
        // Read as a byte; Bundle.getByte gives 0 when the argument is missing.
        info.addArg("resourceType", mArgs.getByte("resourceType"));
    }

    @Override
    protected void onFrameDataLoaded(LoadingInfo info, HttpResultData data) {
        // The frame's answer is cast to AppDetailData; app must be set before bindApp and the side
        // requests, which all read it.
        app = ((AppDetailData) data).appDetailBean;
        bindApp(getRootView());
        // The loading state ends before the side requests go out, so the page shows while the
        // other parts are still on their way.
        finishLoadingSuccess(info.frameIndex);
        // Video and rating are asked for with count 0, so requestPart adds no paging; the comments
        // ask for COMMENT_COUNT from offset 0.
        requestPart(158, 0);
        requestPart(57, 0);
        requestPart(56, COMMENT_COUNT);
        LoadingInfo alsoDownloaded = new LoadingInfo(String.valueOf(getCurrPageName()), String.valueOf(getCurrModuleName()));
        alsoDownloaded.commandId = 237;
        // Unlike the other parts, the also-downloaded apps are asked for by package name, with
        // count 10.
        alsoDownloaded.addArg("packageName", app.packageName);
        alsoDownloaded.addArg("count", 10);
        sendRequest(alsoDownloaded);
        // Only resType 1 gets the gift request, which also carries DeviceInfo.getUuidHash as
        // "uid".
        if (app.resType == 1) {
            LoadingInfo gifts = new LoadingInfo(String.valueOf(getCurrPageName()), String.valueOf(getCurrModuleName()));
            gifts.commandId = 163;
            gifts.addArg("appId", app.resId);
            gifts.addArg("uid", DeviceInfo.getUuidHash(mContext));
            sendRequest(gifts);
        }
    }

    /** Asks for a part of the page about the app: its video, rating or first comments. */
    private void requestPart(int commandId, int count) {
        LoadingInfo info = new LoadingInfo(String.valueOf(getCurrPageName()), String.valueOf(getCurrModuleName()));
        info.commandId = commandId;
        info.addArg("appId", app.resId);
        // Paging goes only with a positive count; for example, requestPart(56, 3) sends appId,
        // offset 0 and count 3, while requestPart(57, 0) sends only appId.
        if (count > 0) {
            info.addArg("offset", 0);
            info.addArg("count", count);
        }
        sendRequest(info);
    }

    private void bindApp(ViewGroup root) {
        ((TextView) root.findViewById(R.id.pp_tv_title)).setText(app.resName);
        DefaultImageLoader.getInstance().displayImage(app.iconUrl, root.findViewById(R.id.pp_iv_app_icon),
                IconImageOption.getInstance());
        ((TextView) root.findViewById(R.id.pp_tv_app_name)).setText(app.resName);
        ((TextView) root.findViewById(R.id.pp_tv_detail_size)).setText(getString(
                R.string.pp_format_wash_pkg_size_version, AppDetailConverter.getSizeStr(app), app.versionName));
        ((TextView) root.findViewById(R.id.pp_tv_detail_downloads)).setText(app.dCountStr);
        // The section view gets its stub here and the instance is not kept.
        new SectionView(mContext, (ViewStub) root.findViewById(R.id.pp_viewstub_appdetail_section));
        // The gallery is built only when screenshots exist, so thumbnailView and overlayView stay
        // null otherwise.
        if (app.thumbnailList != null && !app.thumbnailList.isEmpty()) {
            thumbnailView = new ThumbnailGalleryView(mContext, (ViewStub) root.findViewById(R.id.pp_viewstub_appdetail_thumbnails));
            thumbnailView.setEventListener(this);
            thumbnailView.rootView = root;
            // The gallery's full-size view becomes the overlay that hideOverlayView closes through
            // the gallery's handleBackClick.
            overlayView = thumbnailView.fullView;
            ThumbnailData thumbnails = new ThumbnailData();
            // The screenshot URLs are copied into ThumbnailData's own lists rather than handing
            // over the bean's lists.
            thumbnails.thumbnailList.addAll(app.thumbnailList);
            // Source URLs are optional; without them only the thumbnails are copied.
            if (app.sourceUrlList != null) {
                thumbnails.sourceUrlList.addAll(app.sourceUrlList);
            }
            thumbnails.app = app;
            thumbnails.appId = app.resId;
            thumbnailView.bindData(thumbnails);
        }
        ((TextView) root.findViewById(R.id.pp_tv_detail_desc)).setText(app.desc);
        TextView updateView = (TextView) root.findViewById(R.id.pp_tv_detail_update);
        // A null or empty update note leaves the line empty instead of showing the formatted
        // label.
        updateView.setText(TextUtils.isEmpty(app.updateDesc) ? "" : getString(R.string.pp_text_detail_update, app.updateDesc));
        descView.getViewTreeObserver().addOnGlobalLayoutListener(new ExpandLayoutListener(descView));
        infoView = new AppDetailInfoView(mContext, (ViewStub) root.findViewById(R.id.pp_viewstub_appdetail_info));
        infoView.bindData(AppDetailConverter.toInfoData(app));
        // Categories are built only when the app has subcategories, and categoryView reports its
        // events to this fragment.
        if (app.subCategories != null && !app.subCategories.isEmpty()) {
            categoryView = new AppDetailCategoryView(mContext, (ViewStub) root.findViewById(R.id.pp_viewstub_appdetail_category));
            categoryView.setEventListener(this);
            categoryView.bindData(AppDetailConverter.toCategoryData(app));
        }
        // The state view takes the id of its click target, so it is found by its place.
        PPAppDetailStateView stateView = (PPAppDetailStateView) ((ViewGroup) root.findViewById(R.id.pp_layout_detail_state))
                .getChildAt(0);
        stateView.setPPIFragment(this);
        stateView.bindItem(app);
    }

    @Override
    protected boolean onRequestResult(int commandId, LoadingInfo info, HttpResultData data) {
        if (checkFrameStateInValid()) {
            return false;
        }
        switch (commandId) {
            case 158:
                bindVideo((PPGameVideoData) data);
                return true;
            case 57:
                RatingData rating = (RatingData) data;
                PPAppDetailRatingView ratingView = (PPAppDetailRatingView) getRootView().findViewById(R.id.pp_detail_rating);
                // The rating view is shown only once a rating answer arrives.
                ratingView.setVisibility(View.VISIBLE);
                // The overall rating is preferred; ratingBean is used only when allRatingBean is
                // null.
                ratingView.updateRating(rating.allRatingBean != null ? rating.allRatingBean : rating.ratingBean);
                return true;
            case 56:
                // The comment, also-downloaded and gift answers are list data, and each one's
                // listData goes to its bind method.
                bindComments(((ListData<?>) data).listData);
                return true;
            case 237:
                bindAlsoDownloaded(((ListData<?>) data).listData);
                return true;
            case 163:
                bindGifts(((ListData<?>) data).listData);
                return true;
            default:
                return false;
        }
    }

    @Override
    protected boolean onRequestError(int commandId, int errorCode, LoadingInfo info, HttpErrorData error) {
        // Errors of the other parts fall through with false, and nothing here shows their
        // sections.
        if (commandId == 56 && !checkFrameStateInValid()) {
            // No comment yet: the way to the comments, where one can be written, stays.
            bindComments(null);
            return true;
        }
        return false;
    }

    /** A video over the header, in the video box's player (AppDetailVideoHolder, player mode 2). */
    private void bindVideo(PPGameVideoData video) {
        // With no URL there is no video box, and an existing holder makes a repeated answer a
        // no-op, so the holder is built only once.
        if (!video.hasUrl() || videoHolder != null) {
            return;
        }
        AppVideoBean bean = new AppVideoBean();
        bean.videoUrl = video.url;
        bean.title = video.title;
        // The poster is the first screenshot, or the app icon when there are no screenshots.
        bean.thumbnailUrl = app.thumbnailList != null && !app.thumbnailList.isEmpty() ? app.thumbnailList.get(0)
                : app.iconUrl;
        // The video box is built from its stub here, on the first playable video, not in bindApp.
        videoHolder = new AppDetailVideoHolder(mContext, (ViewStub) getRootView().findViewById(R.id.pp_viewstub_appdetail_video));
        videoHolder.parentFragment = this;
        videoHolder.playerMode = 2;
        videoHolder.bindData(bean);
        videoHolder.refreshVideoView();
    }

    private void bindComments(java.util.List<?> comments) {
        ViewGroup rows = (ViewGroup) getRootView().findViewById(R.id.pp_layout_detail_comment_rows);
        // Rows are cleared first, so a repeated answer replaces them instead of adding to them.
        rows.removeAllViews();
        if (comments != null) {
            for (Object comment : comments) {
                View row = sInflater.inflate(R.layout.pp_item_comment, rows, false);
                // Each row is bound by the adapter's static binder with this fragment's listener,
                // so row clicks come back to processClick.
                AppCommentAdapter.bindComment(row, (CommentsBean) comment, getOnClickListener());
                rows.addView(row);
            }
        }
        // The section is shown even with null or no comments, keeping the all-comments link
        // reachable.
        getRootView().findViewById(R.id.pp_layout_detail_comments).setVisibility(View.VISIBLE);
    }

    /** A game's gift packs: the first ones claim from here, "All gifts" lists them all. */
    @SuppressWarnings("unchecked")
    private void bindGifts(java.util.List<?> gifts) {
        // With no gifts the section's visibility is left as it is.
        if (gifts == null || gifts.isEmpty()) {
            return;
        }
        View section = getRootView().findViewById(R.id.pp_layout_detail_gift);
        PPGameGiftsLayout giftsLayout = (PPGameGiftsLayout) section.findViewById(R.id.pp_layout_detail_gift_list);
        giftsLayout.setAppBean(app);
        giftsLayout.setFragment(this);
        // The unchecked cast relies on command 163's list holding PPGameGiftBean items.
        giftsLayout.setGiftList((java.util.List<PPGameGiftBean>) gifts);
        // The gifts layout handles the "more" click itself.
        section.findViewById(R.id.tv_more).setOnClickListener(giftsLayout);
        section.setVisibility(View.VISIBLE);
    }

    /** The apps users also downloaded, a cell each in the parallax row; a cell opens its app. */
    private void bindAlsoDownloaded(java.util.List<?> apps) {
        ViewGroup cells = (ViewGroup) getRootView().findViewById(R.id.hs_layout);
        // Old cells are removed first, so a repeated answer does not duplicate them.
        cells.removeAllViews();
        // Gives 56dp icons in 82dp-wide cells spaced 14dp apart; dpToPx turns each size into
        // pixels for this screen.
        int iconSize = DisplayUtil.dpToPx(56.0);
        for (Object bean : apps) {
            PPAppBean other = (PPAppBean) bean;
            LinearLayout cell = new LinearLayout(mContext);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            // Every cell gets the same id and carries its PPAppBean as its tag; processClick
            // matches the id and takes the app to open from the tag.
            cell.setId(R.id.pp_layout_detail_recommend_item);
            cell.setTag(other);
            cell.setOnClickListener(getOnClickListener());
            ImageView icon = new ImageView(mContext);
            DefaultImageLoader.getInstance().displayImage(other.iconUrl, icon, IconImageOption.getInstance());
            cell.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));
            TextView name = new TextView(mContext);
            name.setText(other.resName);
            name.setSingleLine(true);
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            name.setTextColor(0xFF333333);
            cell.addView(name);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtil.dpToPx(82.0),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.rightMargin = DisplayUtil.dpToPx(14.0);
            cells.addView(cell, params);
        }
        getRootView().findViewById(R.id.pp_layout_detail_recommend).setVisibility(View.VISIBLE);
    }

    @Override
    protected boolean processClick(View v, Bundle bundle) {
        switch (v.getId()) {
            case R.id.pp_detail_desc:
                // When getState is true the text collapses; otherwise updateLayout is called to
                // open it.
                if (descView.getState()) {
                    descView.collapse();
                } else {
                    descView.updateLayout();
                }
                return true;
            case R.id.pp_tv_detail_all_comments: {
                Bundle args = new Bundle();
                // The list screen gets the same "appId" and "key_title_name" that
                // AppCommentListFragment reads.
                args.putInt("appId", app.resId);
                args.putString("key_title_name", app.resName);
                mActivity.startActivity(AppCommentListActivity.class, args);
                return true;
            }
            case R.id.pp_item_comment: {
                Bundle args = new Bundle();
                args.putSerializable("comment", (CommentsBean) v.getTag());
                mActivity.startActivity(AppCommentDetailActivity.class, args);
                return true;
            }
            case R.id.pp_tv_category: {
                // The tapped view's tag is the category: its parent id and its own id become the
                // category and subcategory, and the app's resType is passed on as "resourceType".
                CategoryAppsBean category = (CategoryAppsBean) v.getTag();
                Bundle args = new Bundle();
                args.putInt("categoryId", category.parentCategoryId);
                args.putInt("subCategoryId", category.categoryId);
                args.putByte("resourceType", app.resType);
                args.putString("key_category_name", category.categoryName);
                mActivity.startDefaultActivity(7, args);
                return true;
            }
            case R.id.pp_layout_detail_recommend_item:
                // The cell's tag is the PPAppBean set in bindAlsoDownloaded, so the new detail
                // opens for that app.
                startAppDetailActivity((PPAppBean) v.getTag());
                return true;
            default:
                return super.processClick(v, bundle);
        }
    }

    @Override
    public void reportStatistics(int code) {
        ClickLog log = new ClickLog();
        log.module = String.valueOf(getCurrModuleName());
        log.page = String.valueOf(getCurrPageName());
        // Code 11 is logged as a "play" click and every other code as a "screenshot" click.
        log.clickTarget = code == 11 ? "play" : "screenshot";
        log.resId = String.valueOf(app.resId);
        log.resName = app.resName;
        AppStatisticsManager.write(log);
    }

    @Override
    public void onScrolled(ScrollWatcher who, int scrollTotal, int offset) {
        // Scrolls that come after the frame turns invalid are dropped.
        if (!checkFrameStateInValid()) {
            // The only watcher registered is the page's PPScrollView, which is why the cast to
            // ScrollView is made.
            scrollHelper.onScrollChanged((ScrollView) who, scrollTotal);
        }
    }

    @Override
    public void onScrollStopped() {
    }

    /** Closes what covers the page. */
    public void hideOverlayView() {
        // Without screenshots there is no overlay, so nothing happens.
        if (thumbnailView != null) {
            thumbnailView.handleBackClick();
        }
    }

    @Override
    public void onDestroy() {
        if (videoHolder != null) {
            // A page without a video has no holder to unregister.
            EventBus.getDefault().unregister(videoHolder);
        }
        super.onDestroy();
    }
}
