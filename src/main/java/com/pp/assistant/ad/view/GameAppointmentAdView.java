/*
 * Shows a game-appointment ad as a horizontally scrolling row of items, each with a name, feature
 * text, icon, banner and booking button. bindData runs the base binding when skipBind allows it;
 * bindAdData keeps the ad's ExRecommendSetBean, logs one area exposure and sets the scroll offset,
 * and bindItem fills each row and tags it with its item bean. While attached, the view is
 * registered with GameAppointmentManager and EventBus, so an OrderEvent restyles the matching
 * button. Item exposure is logged at bind time for the first three rows and for rows
 * logVisibleItems finds on screen.
 */
package com.pp.assistant.ad.view;

import com.pp.assistant.R;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.lib.cache.DefaultImageLoader;
import com.lib.common.bean.BaseBean;
import com.lib.common.tool.DeviceInfo;
import com.lib.common.tool.DisplayUtil;
import com.lib.eventbus.EventBus;
import com.lib.serpente.config.AdViewConfig;
import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.ClickLog;
import com.lib.statistics.bean.EventLog;
import com.lib.statistics.bean.PageViewLog;
import com.pp.assistant.PPApplication;
import com.pp.assistant.bean.resource.ad.AdExDataBean;
import com.pp.assistant.bean.resource.app.ExRecommendSetAppBean;
import com.pp.assistant.bean.resource.app.ExRecommendSetBean;
import com.pp.assistant.bean.resource.gifbox.PPGiftInstalledAppBean;
import com.pp.assistant.image.option.IconImageOption;
import com.pp.assistant.image.option.ImageOptions;
import com.pp.assistant.fragment.base.FragmentHost;
import com.pp.assistant.manager.GameAppointmentManager;
import com.pp.assistant.manager.GameAppointmentManager.OrderEvent;
import com.pp.assistant.view.scrollview.PPHorizontalScrollView;
import com.pp.assistant.view.state.PPBaseStateView;
import com.pp.assistant.view.statedrawable.DrawableFactory;

import java.util.List;

public final class GameAppointmentAdView extends BaseAdView implements SectionVisibilityController {

    protected TextView titleView;
    
    protected View moreView;
    
    protected PPHorizontalScrollView scrollView;
    
    protected ExRecommendSetBean recommendSet;
    
    /** 视图左侧移出屏幕在此距离内时仍视为可见 */
    private int leftThreshold;
    /** 屏幕宽度 */
    private int screenWidth;
    /** 计算可见性时屏幕底部预留的距离 */
    private int topOffset = DisplayUtil.dpToPx(56.0);

    private View topContainer;
    private View bottomContainer;
    
    public GameAppointmentAdView(Context context, AdViewConfig config) {
        super(context);

        adViewConfig = config;
    }
    
    /**
     * This registration is balanced by onDetachedFromWindow, so order events reach the view only
     * while it is attached.
     */
    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();

        GameAppointmentManager.register(getContext());
        EventBus.getDefault().register(this);
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        GameAppointmentManager.unregister(getContext());
        EventBus.getDefault().unregister(this);
    }

    /**
     * Rows are matched through the bean that bindItem put in each row's tag; the bean is changed
     * in place before the button is restyled, so the change stays with the bean.
     */
    public final void onEventOrderSuccess(OrderEvent event) {

        final int resId = event.resId;
        // 遍历子view，查找预约的id，然后更新状态
        int childCount = itemContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = itemContainer.getChildAt(i);
            Object tag = view.getTag();
            if (tag instanceof ExRecommendSetAppBean) {
                ExRecommendSetAppBean appBean = (ExRecommendSetAppBean) tag;
                if (appBean.resId == resId) {
                    TextView textView = (TextView) view.findViewById(R.id.appointment_button);
                    appBean.gameField3 = "1";
                    updateButton(textView, appBean);
                }
            }
        }
    }
    
    /**
     * A null bean leaves the button as it was. Booked items get the booked text, color and
     * background; the others get the book text and a state drawable built from the theme color.
     */
    private void updateButton(TextView button, ExRecommendSetAppBean appBean) {

        if (appBean == null) {
            return;
        }
        boolean hasAppointment = appBean.isSpecialGame();
        if (hasAppointment) {
            button.setText(R.string.appointment_booked);
            button.setTextColor(getResources().getColor(R.color.appointment_booked_text));
            button.setBackgroundResource(R.drawable.appointment_booked_bg);
        } else {
            button.setEnabled(true);
            button.setText(getResources().getString(R.string.appointment_book));
            button.setTextColor(getResources().getColor(R.color.appointment_text_white));
            button.setBackgroundDrawable(DrawableFactory.createColorState(PPBaseStateView.getThemeColor()));
        }

    }
    
    /**
     * Assumes an AdExDataBean whose exData is an ExRecommendSetBean; any other type throws
     * ClassCastException.
     */
    protected final List<? extends BaseBean> getItemList(BaseBean bean) {
        AdExDataBean ad = (AdExDataBean) bean;
        ExRecommendSetBean exData = (ExRecommendSetBean) ad.exData;
        return exData.content;
    }

    /**
     * The pixel thresholds used by isItemVisible are computed here, and the scroll listener
     * created below is given this view.
     */
    @Override
    protected final void initViews(Context context) {
        super.initViews(context);

        leftThreshold = DisplayUtil.dpToPx(150.0); 
        screenWidth = PPApplication.getScreenWidth(context);
        
        scrollView = (PPHorizontalScrollView) containerView.findViewById(R.id.ad_scroll_view);
        scrollView.setOnScrollChangeListener(new AppointmentScrollChangeListener(this));
        
        titleView = (TextView) containerView.findViewById(R.id.ad_title);
        moreView = containerView.findViewById(R.id.ad_more);
        
        topContainer = findViewById(R.id.ad_top_container);
        bottomContainer = findViewById(R.id.ad_bottom_container);
    }

    /**
     * Only the first entry of setApp.apps is shown; with none, the name, feature, icon and button
     * are left unchanged.
     */
    protected final void bindItem(View view, BaseBean bean, int position) {

        ExRecommendSetAppBean setApp = (ExRecommendSetAppBean) bean;
        // app相关
        TextView appName = (TextView) view.findViewById(R.id.app_name);
        TextView appFeature = (TextView) view.findViewById(R.id.app_feature);
        View appIcon = view.findViewById(R.id.app_icon);
        View appPic = view.findViewById(R.id.app_banner);

        // 预约按钮
        TextView appointment = (TextView) view.findViewById(R.id.appointment_button);

        // 礼包
        PPGiftInstalledAppBean giftBean = new PPGiftInstalledAppBean();
        // Stored 1-based: position 0 becomes 1.
        giftBean.listItemPostion = position + 1;

        ExRecommendSetAppBean apps = null;
        if (setApp.apps != null && !setApp.apps.isEmpty()) {
            apps = (ExRecommendSetAppBean) setApp.apps.get(0);
            appName.setText(apps.resName);
            appFeature.setText(apps.gameFeatures);
            loadImage(appIcon, apps.iconUrl, IconImageOption.getInstance());

            // 礼包数据设置
            giftBean.appId = apps.resId;
            giftBean.appName = apps.resName;
            giftBean.appIconUrl = apps.gameField2;
        }
        // 曝光
        if (apps != null && !apps.isExposured && position < 3) {
            logAppointmentEvent(apps);
            apps.isExposured = true;
        }

        // 按钮状态
        updateButton(appointment, apps);

        // A blank bean stands in so the tags and click listeners below still get a non-null bean.
        if (apps == null) {
            apps = new ExRecommendSetAppBean();
        }

        appointment.setTag(giftBean);
        view.setTag(apps);
        // 内容区点击事件
        view.setOnClickListener(new AppointmentItemClickListener(this, apps, giftBean));
        // 预约按钮
        appointment.setOnClickListener(new AppointmentButtonClickListener(this, apps, giftBean));

        // 统计用
        view.setTag(R.id.tag_stat_module, "game_appointment");
        view.setTag(R.id.tag_stat_page, "game_appointment_single");
        view.setTag(R.id.tag_stat_ad_res_id, String.valueOf(apps.resId));
        view.setTag(R.id.tag_stat_res_name, apps.resName);

        // 横幅
        if (lazyLoadImage) {
            lazyImageViews.add(appPic);
            appPic.setTag(R.id.tag_lazy_image_url, setApp.imgUrl);
            appPic.setTag(R.id.tag_lazy_image_config, ImageOptions.getAdOptions());
        } else {
            DefaultImageLoader.getInstance().displayImage(setApp.imgUrl, appPic, ImageOptions.getAdOptions());
        }
        loadImage(appPic, setApp.imgUrl, ImageOptions.getAdOptions());
    }

    protected final int getLayoutId() {
        return R.layout.pp_ad_game_appointment;
    }

    protected final int getChildView() {
        return R.layout.pp_item_game_appointment;
    }

    protected final void onUnbind() {
        
    }

    protected final void setupContainer(ViewGroup group) {

    }
    
    /**
     * skipBind can veto the whole bind; onBindFinished runs only after the base class has bound
     * the data.
     */
    @Override
    public final void bindData(FragmentHost fragment, BaseBean bean) {

        if (!skipBind(fragment, bean)) {
            super.bindData(fragment, bean);
            onBindFinished(fragment, bean);
        }
    }

    /**
     * The area exposure is written once per ad bean, guarded by isExposured. The scroll position
     * is set from recommendSet.scrollLocationX each time an ad is bound.
     */
    @Override
    protected final void bindAdData(BaseBean bean) {
        super.bindAdData(bean);
        this.setTag(R.id.tag_stat_module, "game_appointment");
        this.setTag(R.id.tag_stat_page, "game_appointment_area");
        
        AdExDataBean ad = (AdExDataBean) bean;
        recommendSet = (ExRecommendSetBean) ad.exData;

        if (!ad.isExposured) {
            EventLog log = new EventLog();
            log.module = "game_appointment";
            log.page = "game_appointment_area";
            AppStatisticsManager.write(log);

            ad.isExposured = true;
        }

        scrollView.scrollTo(recommendSet.scrollLocationX, 0);

        titleView.setText(ad.resName);
        
        moreView.setOnClickListener(new AppointmentMoreClickListener(this));
    }
    
    protected final boolean shouldReportExposure() {
        return true;
    }
    
    /**
     * Accepts a null bean and writes the event without resource fields.
     */
    private static void logAppointmentEvent(ExRecommendSetAppBean apps) {
        EventLog log = new EventLog();
        log.module = "game_appointment";
        log.page = "game_appointment_single";
        if (apps != null) {
            log.resId = String.valueOf(apps.resId);
            log.resName = apps.resName;
        }
        AppStatisticsManager.write(log);
    }

    /**
     * giftBean must not be null; its appId and appName come from the row's first app, as set in
     * bindItem.
     */
    static void logAppointmentClick(PPGiftInstalledAppBean giftBean, String clickTarget) {
        ClickLog log = new ClickLog();
        log.module = "game_appointment";
        log.page = "game_appointment_single";
        log.clickTarget = clickTarget;
        log.resId = String.valueOf(giftBean.appId);
        log.resName = giftBean.appName;
        AppStatisticsManager.write(log);
    }

    static void logMoreClick() {
        ClickLog log = new ClickLog();
        log.module = "game_appointment";
        log.page = "game_appointment_more";
        log.clickTarget = "more";
        AppStatisticsManager.write(log);
    }

    /** 子视图的左边缘是否处于横向可见范围内 */
    private boolean isItemVisible(View view) {
        // Only the left edge is tested: with screenWidth 1080 and a leftThreshold of 450 px, a
        // left of -400 counts as visible and -500 does not.
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        return rect.left > -leftThreshold && rect.left < screenWidth;
    }
    
    /**
     * A row counts as visible when it fits within the screen width and its top lies below 56 dp
     * and at least topOffset plus its own height above the screen bottom. On a 1920 px screen at
     * density 3 (168 px), a 300 px row needs its top in (168, 1452]. Each bean is logged once,
     * marked by extra_exposure_logged.
     */
    void logVisibleItems() {

        int childCount = itemContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = itemContainer.getChildAt(i);
            int visible [] = new int[2];
            child.getLocationInWindow(visible);

            boolean isVisible = false;
            if (visible[0] + child.getMeasuredWidth() <= DeviceInfo.getCachedScreenWidth()
                    && visible[0] >= 0
                    && visible[1] > DisplayUtil.dpToPx(56.0)
                    && visible[1] <= DeviceInfo.getCachedScreenHeight() - topOffset  - child.getHeight()) {
                isVisible = true;
            }

            if (isVisible) {
                // Relies on bindItem having tagged every row with its ExRecommendSetAppBean.
                ExRecommendSetAppBean appBean = (ExRecommendSetAppBean) child.getTag();
                if (appBean != null) {

                    String resId = String.valueOf(appBean.resId);
                    String resName = appBean.resName;

                    Object extra = ((BaseBean) appBean).getExtra(R.id.extra_exposure_logged);
                    if (extra == null) {
                        PageViewLog log = new PageViewLog();
                        log.module = "game_appointment";
                        log.page = "game_appointment_single";
                        log.resId = resId;
                        log.resName = resName;

                        ((BaseBean) appBean).putExtra(R.id.extra_exposure_logged, 1);
                        AppStatisticsManager.write(log);
                    }
                }
            }
        }
    }

    /**
     * Visibility is logged only once scrolling stops, not while it is still moving.
     */
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            logVisibleItems();
        }
    }

    /**
     * 设置顶部是否显示
     */
    @Override
    public final void setTopVisible(boolean show) {
        topContainer.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置底部是否显示
     */
    @Override
    public final void setBottomVisible(boolean show) {
        bottomContainer.setVisibility(show ? View.VISIBLE : View.GONE);
    }
    
    @Override
    protected final void addPreDrawListener() {
        super.addPreDrawListener();
        
        // The extra pre-draw listener is added only when rows exist.
        if (itemContainer.getChildCount() > 0) {
            itemContainer.getViewTreeObserver().addOnPreDrawListener(new AppointmentPreDrawListener(this));
        }
    }

    protected final int getAdContainer() {
        return R.id.ad_item_container;
    }

}
