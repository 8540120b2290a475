package com.pp.assistant.activity;

import com.pp.assistant.R;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lib.animation.ViewHelper;
import com.lib.cache.DefaultImageLoader;
import com.lib.common.async.TaskExecutor;
import com.lib.common.bean.TabConfig;
import com.lib.common.receiver.HomeKeyReceiver;
import com.lib.common.sharedata.SharePrefReader;
import com.lib.common.tool.DeviceInfo;
import com.lib.common.tool.DisplayUtil;
import com.lib.common.tool.NetworkUtil;
import com.lib.common.tool.ToastUtil;
import com.lib.downloader.callback.TaskStore;
import com.lib.http.HttpTaskManager;
import com.lib.http.LoadingGroup;
import com.lib.http.LoadingInfo;
import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.ClickLog;
import com.lib.statistics.bean.EventLog;
import com.lib.statistics.bean.PageViewLog;
import com.lib.d.stat.WaEvents;
import com.lib.widgets.textview.IconTextView;
import com.pp.assistant.PPApplication;
import com.pp.assistant.accessibility.autoinstall.AutoInstallHelper;
import com.pp.assistant.activity.base.ActivityHost;
import com.pp.assistant.activity.base.PPBaseFragmentActivity;
import com.pp.assistant.advert.AdConfig;
import com.pp.assistant.advert.AdSpaceConfig;
import com.pp.assistant.advert.AdSpaceRegistry;
import com.pp.assistant.bean.resource.flash.OpenScreenBean;
import com.pp.assistant.bean.resource.infoflow.PPInfoFlowBean;
import com.pp.assistant.bean.resource.push.PPPushBean;
import com.pp.assistant.util.BatchNumUtil;
import com.pp.assistant.config.BitmapHolder;
import com.pp.assistant.config.DownloadAnimHelper;
import com.pp.assistant.stat.report.StatLogger;
import com.pp.assistant.controller.GuideController;
import com.pp.assistant.controller.SearchController;
import com.pp.assistant.history.HistoryManager;
import com.pp.assistant.controller.StartupController;
import com.pp.assistant.exitstat.ExitVideoLogger;
import com.pp.assistant.exitstat.ExitVideoStat;
import com.pp.assistant.exitwindow.CoverLayoutTask;
import com.pp.assistant.exitwindow.ExitWindowCallback;
import com.pp.assistant.exitwindow.PreloadManager;
import com.pp.assistant.feature.FeatureSwitch;
import com.pp.assistant.fragment.BaseFrameFragment;
import com.pp.assistant.fragment.ChoiceFragment;
import com.pp.assistant.fragment.GameHomeFragment;
import com.pp.assistant.fragment.InfoFlowFragment;
import com.pp.assistant.fragment.InfoFlowTabFragment;
import com.pp.assistant.fragment.PlaybackStateHolder;
import com.pp.assistant.fragment.SearchFragment;
import com.pp.assistant.fragment.SoftHomeFragment;
import com.pp.assistant.fragment.SubTabFragment;
import com.pp.assistant.fragment.WebTabFragment;
import com.pp.assistant.fragment.base.BaseFragment;
import com.pp.assistant.fragment.base.FrameGroupFragment;
import com.pp.assistant.fragment.base.TabPagerFragment;
import com.pp.assistant.guide.GuideTarget;
import com.pp.assistant.image.option.ImageOptions;
import com.pp.assistant.manager.DiscoverTabManager;
import com.pp.assistant.manager.DownloadCountHelper;
import com.pp.assistant.manager.HomeRefreshManager;
import com.pp.assistant.manager.InstallHintManager;
import com.pp.assistant.manager.ResidentNotificationManager;
import com.pp.assistant.manager.SettingsManager;
import com.pp.assistant.manager.TabNoticeCheckTask;
import com.pp.assistant.manager.TabNoticeManager;
import com.pp.assistant.migration.DbMigrator;
import com.pp.assistant.migration.source.wdj.db.DownloadManagerDbReader;
import com.pp.assistant.migration.source.wdj.db.DownloadsDbReader;
import com.pp.assistant.openscreen.ImmersionHelper;
import com.pp.assistant.packagemanager.PackageManager;
import com.pp.assistant.packagemanager.listener.UpdateListener;
import com.pp.assistant.packagemanager.update.UpdateAppBean;
import com.pp.assistant.receiver.BarcodeReceiver;
import com.pp.assistant.startup.DelayInitCallback;
import com.pp.assistant.stat.report.ExitLogger;
import com.pp.assistant.stat.report.LaunchTimeStat;
import com.pp.assistant.stat.report.PushStatLogger;
import com.pp.assistant.tab.TabHelper;
import com.pp.assistant.tab.TabIconLoader;
import com.pp.assistant.video.controlview.VideoControlHelper;
import com.pp.assistant.video.detail.VideoConfig;
import com.pp.assistant.view.base.ListViewDelegate;
import com.pp.assistant.view.download.PPDownloadCountView;
import com.pp.assistant.view.imageview.RatioImageView;
import com.pp.assistant.view.layout.PPSearchTextSwitchView;
import com.pp.assistant.view.layout.TouchControlRelativeLayout;
import com.pp.assistant.view.listview.PPListView;
import com.pp.assistant.view.search.PPDefaultWordEditText;
import com.pp.assistant.view.search.PPMainSearchView;
import com.pp.assistant.view.search.PPSearchEditText;
import com.pp.assistant.view.tabcontainer.TabStrip;
import com.pp.assistant.view.viewpager.PPViewPager;
import com.pp.plugin.qiandun.sdk.QiandunManager;
import com.pp.widgets.DownIndicatorView;
import com.pp.widgets.PPCountTextView;
import com.wa.base.wa.WaLogEntry;
import com.wa.base.wa.WaLogger;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import pp.lib.videobox.VideoBoxHelper;

/**
 * 主界面：client框架页面
 */
public class PPMainActivity extends PPBaseFragmentActivity implements
        View.OnTouchListener, TabNoticeManager.Listener, DelayInitCallback, UpdateListener, TabStrip.TabCallback,
        PPViewPager.OnPageChangeListener, PPViewPager.PageTransformer, PPCountTextView.OnCountListener
{
    /**
     * String ids of the tab titles; only the array's length is read here, as the number of tab
     * tags that hideOtherFragments and handleOldFragment walk when hiding fragments.
     */
    private static final int[] tabContainerIds = {
            R.string.tab_home, R.string.tab_game, R.string.tab_soft, R.string.frame_design_award,
    };

    /**
     * Number of home tabs: it sizes the fragments list, bounds selectTab, is the pager count and
     * divides the tab strip width in getTabItemWidth.
     */
    private static final int tabCount = 4;
    private static final List<Integer> pageList = new MainPageList();
    /**
     * Current upward scroll of the header in pixels, kept by updateHeaderScroll within
     * 0..maxScrollOffset; it is static, so it survives a recreated activity and can be read
     * through getScrollOffset without an instance.
     */
    private static float scrollOffset = 0.0F;
    /**
     * True from initHeaderViews until onSplashClosed; animationEnd checks it so the splash
     * hand-over runs only once, and onResume checks it before enabling the search hint switch.
     */
    static boolean isSplashShown = false;
    /**
     * How far the header may scroll up; computed in onStartupDone, and recomputed lazily by
     * updateHeaderScroll whenever it is still zero or negative.
     */
    public static float maxScrollOffset;
    /**
     * The live activity, set in attachBaseContext and cleared first thing in onDestroy;
     * startIfNotRunning and isMainFragmentShowing treat null as "no main screen running".
     */
    private static PPMainActivity instance;

    private Intent lastIntent;
    private FrameLayout mainContainer;
    private View headerDecor;
    ImageView splashImage;
    private ImageView decorLeft;
    private ImageView decorRight;
    ImageView bannerImage;
    ImageView bannerBottomImage;
    private ImageView overlayImage;
    ImageView topImage;
    private ImageView manageIcon;
    private View overlayView;
    RelativeLayout splashLayout;
    boolean isDragging;
    boolean isFlinging;
    private boolean restoredFromState;
    /**
     * Layout height of the splash image read in initHeaderViews; multiplied by minDragY it gives
     * the header height while the splash design is active.
     */
    private float headerHeight;
    private FrameLayout manageContainer;
    private TabHelper tabHelper;
    /**
     * True only while handleIntent runs; selectTab then leaves its fragment transaction pending
     * instead of executing it at once.
     */
    private boolean isHandlingIntent;
    /**
     * Negated y of the last down event on the splash, used by GestureListener.onScroll to measure
     * how far the finger moved upward.
     */
    private float touchStartY;
    /**
     * Largest splash scale, where the splash covers most of the screen; -1 until onStartupDone
     * computes it.
     */
    float maxDragY;
    /**
     * Splash scale when the current drag started; onScroll derives the new scale from it.
     */
    private float startScale;
    /**
     * Smallest splash scale, where the picture exactly spans the screen width and becomes the
     * header; -1 marks it as not computed, which getHeaderHeight checks.
     */
    float minDragY;
    protected int currentTab = 0;
    /**
     * Half the screen height: dragging this far changes the splash scale by 1.0. With a 1920-pixel
     * screen it is 960, so a 96-pixel drag changes the scale by 0.1.
     */
    private float windowHeight;
    /**
     * Runnable that shrinks the splash automatically; posted 4 seconds after the splash appears
     * and reposted by resetScrollState.
     */
    Runnable autoHideTask;
    private BroadcastReceiver statusReceiver;
    /**
     * One slot per tab, filled lazily by getFragment; a null slot means the tab's fragment has not
     * been created or found yet.
     */
    ArrayList<BaseFragment> fragments = new ArrayList<>(tabCount);
    protected DownIndicatorView downIndicator;
    /**
     * Set once the "press back again" toast has been shown; the next back press in onBackClick
     * then takes the exit branch.
     */
    protected boolean backPressedOnce = false;
    protected ViewGroup tabContainer;
    public View headerView;
    public boolean canScroll;
    public boolean isFirstLaunch;
    public FrameLayout fragmentHolder;
    /**
     * True between ACTION_DOWN and ACTION_UP or ACTION_CANCEL, as tracked in dispatchTouchEvent;
     * processClick ignores tab clicks while it is set.
     */
    public boolean touchActive;
    private DownloadCountHelper downloadCounter;
    /**
     * Width of one tab strip item, computed once by getTabItemWidth together with screenWidth;
     * onPageScrolled divides by screenWidth.
     */
    private int tabWidth;
    private int screenWidth;
    /**
     * Posted 2 seconds after the first back press in onFirstBackPressed.
     */
    Runnable hideSplashTask = new ResetFlagTask(this);
    private View rootView;
    /**
     * Makes onPageScrolled report the swipe direction once per gesture; onPageScrollStateChanged
     * clears it when the pager goes idle.
     */
    private boolean isScrolling;
    /**
     * Set while the user drags the pager; selectTab uses it to close the guide and onPageSelected
     * passes it to the page view log.
     */
    private boolean isPagerDragging;
    /**
     * Previous scrollX from onPageScrolled; its difference to the new value gives the swipe
     * direction.
     */
    private int lastScrollX;
    TouchControlRelativeLayout touchLayout;
    private GuideController guideController;
    PPMainSearchView searchView;

    /**
     * Float fields start at -1 as a "not measured yet" marker, and windowHeight is fixed here from
     * the cached screen height, so later size changes do not alter drag sensitivity.
     */
    public PPMainActivity()
    {
        canScroll = true;
        isFirstLaunch = true;
        isDragging = false;
        isFlinging = false;
        restoredFromState = false;
        headerHeight = 0.0F;
        touchActive = false;
        isHandlingIntent = false;
        touchStartY = -1.0F;
        maxDragY = -1.0F;
        startScale = -1.0F;
        minDragY = -1.0F;
        windowHeight = DeviceInfo.getCachedScreenHeight() / 2.0F;
    }

    /**
     * Runs before onCreate; the attach time is compared with the application's creation time in
     * onStartupDone to detect a cold launch.
     */
    @Override
    protected void attachBaseContext(Context context)
    {
        super.attachBaseContext(context);
        LaunchTimeStat.activityAttachTime = SystemClock.uptimeMillis();
        instance = this;
        // The list must hold tabCount null slots before any getFragment or handleOldFragment call,
        // because ArrayList.set on a missing index throws IndexOutOfBoundsException.
        for(int i = 0; i < tabCount; i++)
        {
            fragments.add(null);
        }
    }

    /**
     * Measures the view before it has been laid out and returns its measured height; used to size
     * the splash decor images while the layout is still being built.
     */
    private static int measureHeight(View view)
    {
        view.measure(-2, -2);
        return view.getMeasuredHeight();
    }

    /**
     * Image loading is handed to the shared background executor so onStartupDone does not block on
     * it; the path, target view and fromFile flag all go to BackgroundLoadRunnable.
     */
    private void loadHeaderImage(String path, View view, boolean fromFile)
    {
        TaskExecutor.get().execute(new BackgroundLoadRunnable(this, fromFile, path, view));
    }

    /**
     * Moves the top bar of the given tab's fragment into the shared main_top_bar_holder. Indices
     * below 4 take the bar from a BaseFrameFragment, higher ones from an InfoFlowTabFragment; any
     * other fragment leaves the holder empty.
     */
    private void attachTabView(int index, BaseFragment fragment)
    {
        View topBarView;
        if(index < 4)
        {
            if(fragment instanceof BaseFrameFragment)
            {
                topBarView = ((BaseFrameFragment)fragment).getTopBarView();
            } else
            {
                topBarView = null;
            }
        } else
        if(fragment instanceof InfoFlowTabFragment)
        {
            topBarView = ((InfoFlowTabFragment)fragment).topBar;
        } else
        {
            topBarView = null;
        }
        // Looked up again if onCreate has not set it yet.
        if(fragmentHolder == null)
        {
            fragmentHolder = (FrameLayout)findViewById(R.id.main_top_bar_holder);
        }
        // Cleared first, so the previous tab's bar disappears even when the new fragment has none.
        fragmentHolder.removeAllViews();
        if(topBarView != null)
        {
            // A view may have only one parent, and addView throws IllegalStateException otherwise,
            // so the bar is detached from wherever the fragment placed it.
            if(topBarView.getParent() != null)
            {
                ((ViewGroup)topBarView.getParent()).removeView(topBarView);
            }
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
            fragmentHolder.addView(topBarView, layoutParams);
        }
    }

    /**
     * Each change of the update list registers a fresh UpdateListListener with the PackageManager.
     */
    @Override
    public final void onUpdateListChanged(List<UpdateAppBean> list)
    {
        PackageManager.getInstance().addUpdateListener(new UpdateListListener(this));
    }

    /**
     * Forwards the update list and its count to the badge helper; the helper is null before
     * onStartupDone and after onDestroy, and then the call is dropped.
     */
    @Override
    public final void onUpdateListLoaded(List<UpdateAppBean> list, int count)
    {
        if(downloadCounter != null)
        {
            downloadCounter.updateCount(list, count);
        }
    }

    /**
     * Adds offset to the view's existing top margin only when immersion is enabled, so repeated
     * calls add up. The params are changed in place without a layout request, which works because
     * the calls come from onCreate before the first layout pass.
     */
    private void adjustTopMargin(View view, int offset)
    {
        if(mSystemBarManager.isImmersionEnabled())
        {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams)view.getLayoutParams();
            marginLayoutParams.topMargin = offset + marginLayoutParams.topMargin;
        }
    }

    /**
     * Grows a fixed layout height by offset when immersion is enabled; the height must be an
     * explicit pixel size, since adding to MATCH_PARENT (-1) or WRAP_CONTENT (-2) would not give a
     * meaningful height.
     */
    private void adjustHeight(View view, int offset)
    {
        if(mSystemBarManager.isImmersionEnabled())
        {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = offset + layoutParams.height;
        }
    }

    public static boolean checkFeatureEnabled()
    {
        return FeatureSwitch.isEnabled();
    }

    /**
     * True only when the intent carries the LAUNCHER category; a null intent or one without
     * categories gives false. onStartupDone uses it to report cold launches from the home screen
     * only.
     */
    public static boolean isLauncherIntent(Intent intent)
    {
        boolean isLauncher = false;
        if(intent != null)
        {
            Set<String> categories = intent.getCategories();
            if(categories != null && categories.contains("android.intent.category.LAUNCHER"))
            {
                isLauncher = true;
            }
        }
        return isLauncher;
    }

    /**
     * Starts the main screen only when no instance is alive, that is, outside the span from
     * attachBaseContext to onDestroy.
     */
    public static void startIfNotRunning(ActivityHost activityHost)
    {
        if(instance == null)
        {
            activityHost.startActivity(PPMainActivity.class, null);
        }
    }

    /**
     * Called once the splash has closed: it turns info-flow auto refresh back on (onStartupDone
     * turns it off on restore) and lets ChoiceFragment refresh. A null fragment matches neither
     * branch and does nothing.
     */
    private static void resumeFragment(BaseFragment fragment)
    {
        if(fragment instanceof InfoFlowTabFragment)
        {
            ((InfoFlowTabFragment)fragment).setAutoRefreshEnabled(true);
        }
        if(fragment instanceof ChoiceFragment)
        {
            ((ChoiceFragment)fragment).refreshOnDataReady();
        }
    }

    private void sendSwitchStat(String direction)
    {
        // Posted to the main thread; direction is "right" or "left" as chosen in onPageScrolled.
        PPApplication.post(new SlipTabLogTask(this, direction));
    }

    private void sendMenuStat(String target)
    {
        PPApplication.post(new MenuClickLogTask(this, target));
    }

    /**
     * Three-step lookup: the cached slot first, then the FragmentManager by tag (this finds
     * fragments the system restored after recreation), and only then a new fragment. Index 2 looks
     * for "2_fg_tag". The index must be below tabCount, the size of the list.
     */
    private BaseFragment getFragment(int index)
    {
        BaseFragment fragment = fragments.get(index);
        if(fragment == null)
        {
            String tag = getFragmentTag(index);
            fragment = (BaseFragment)getSupportFragmentManager().findFragmentByTag(tag);
            if(fragment != null)
            {
                fragments.set(index, fragment);
            }
        }
        if(fragment == null)
        {
            fragment = createFragment(index);
            fragments.set(index, fragment);
        }
        return fragment;
    }

    public static boolean isSplashShown()
    {
        return isSplashShown;
    }

    /**
     * Opens the main screen, e.g. when a page that was opened from outside is left.
     */
    public static void launch(Context context)
    {
        // Contexts that are not activities, such as the application or a service, have no task of
        // their own, so the platform requires FLAG_ACTIVITY_NEW_TASK to start an activity from
        // them.
        Intent intent = new Intent(context, PPMainActivity.class);
        if(!(context instanceof Activity))
        {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private BaseFragment createFragment(int index)
    {
        // Tab 0 is ChoiceFragment, tab 1 GameHomeFragment with resourceType 1, tab 2
        // SoftHomeFragment with resourceType 0, and tab 3 is built from the tab configuration.
        BaseFragment fragment = null;
        try
        {
            switch(index)
            {
            case 0:
                fragment = new ChoiceFragment();
                // Passes the resident-notification flag on to the home fragment when the activity
                // itself was started from that notification.
                if(getStartArguments() != null && getStartArguments().getBoolean("key_is_resident_notif"))
                {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("key_is_resident_notif", true);
                    fragment.setArguments(bundle);
                }
                break;

            case 1:
                fragment = new GameHomeFragment();
                Bundle gameBundle = new Bundle();
                gameBundle.putByte("resourceType", (byte)1);
                fragment.setArguments(gameBundle);
                break;

            case 2:
                fragment = new SoftHomeFragment();
                Bundle softBundle = new Bundle();
                softBundle.putByte("resourceType", (byte)0);
                fragment.setArguments(softBundle);
                break;

            case 3:
                // Tab 3 needs tabHelper, and therefore onCreate, to have run.
                TabConfig tabConfig = tabHelper.tabConfig;
                Bundle tabBundle = new Bundle();
                // An empty sub-tab list skips the single-H5 branch and ends up in SubTabFragment.
                List subTabs = tabConfig.subTabs;
                TabConfig.SubTab subTab;
                BaseFragment tabFragment;
                // a single H5 sub tab is shown directly as a web page
                if(subTabs.size() == 1 && TabConfig.isH5(subTab = (TabConfig.SubTab)subTabs.get(0)))
                {
                    tabFragment = new WebTabFragment();
                    tabBundle.putString("url", subTab.url);
                    tabBundle.putString("title", subTab.name);
                    tabFragment.setArguments(tabBundle);
                } else
                {
                    // The whole tab configuration is passed as a JSON string so SubTabFragment can
                    // rebuild its own sub tabs.
                    tabBundle.putString("bundle_string_sub_tab", new Gson().toJson(tabConfig).toString());
                    tabFragment = new SubTabFragment();
                    tabFragment.setArguments(tabBundle);
                }
                fragment = tabFragment;
                break;

            default:
                fragment = null;
                break;
            }
            fragment.setIsMainFragment(true);
        }
        finally
        {
            // The finally block tags the fragment with the "m_0" frame trace even when
            // setIsMainFragment throws.
            if(fragment != null)
            {
                fragment.markNewFrameTrac("m_0");
            }
        }
        return fragment;
    }

    /**
     * Clamps the index (negative becomes 0, values above tabCount become tabCount), runs the tab's
     * side effects, swaps the visible fragment in one transaction, and moves the new tab's top bar
     * into place. currentTab changes only at the end, so deselectTab and lastTab still refer to
     * the old tab.
     */
    private void selectTab(int index)
    {
        int tab;
        if(index < 0)
        {
            tab = 0;
        } else
        {
            tab = index;
        }
        if(tab > tabCount)
        {
            tab = tabCount;
        }
        // Entering the home tab starts a preload of its data, and entering tab 1 clears that tab's
        // notice badge.
        if(tab == 0)
        {
            HomeRefreshManager.getInstance().preload();
        }
        if(tab == 1)
        {
            TabNoticeManager.getInstance().clearNotice(1);
        }
        if(tab != currentTab)
        {
            if(tabContainer != null)
            {
                View view = tabContainer.getChildAt(tab);
                if(guideController != null)
                {
                    GuideController controller = guideController;
                    boolean dragging = isPagerDragging;
                    // A guide still marked as showing is closed when the tab change comes from a
                    // pager drag rather than a click.
                    if(controller.showing && dragging)
                    {
                        controller.showing = false;
                    }
                    // When the stored tab click count is 2 and the guide is still up, the guide
                    // treats the change as a click on its tab target.
                    if(SettingsManager.getInstance().getInt("feature_tab_click_count") == 2 && controller.showing)
                    {
                        controller.handleClick(R.id.guide_tab_target);
                    }
                    controller.selectedTab = tab;
                }
                if(tab == 3)
                {
                    // Visiting tab 3 clears settings flag 105.
                    SettingsManager.getInstance().newEditor().putBoolean(105, false).save();
                }
                if(view != null)
                {
                    view.setSelected(true);
                }
            }
            deselectTab(currentTab);
        }
        if(tab != currentTab)
        {
            int lastTab = currentTab;
            String tag = getFragmentTag(tab);
            FragmentManager fragmentManager = getSupportFragmentManager();
            BaseFragment fragment = (BaseFragment)fragmentManager.findFragmentByTag(tag);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // The tag lookup misses both when the fragment was never added and when it has not
            // been committed yet, so getFragment supplies it from the cache or creates it.
            if(fragment == null)
            {
                fragment = getFragment(tab);
                // Fragments already marked executeAdded (by getDefaultFragment, hideOtherFragments
                // or handleOldFragment) are shown rather than added, because the FragmentManager
                // throws IllegalStateException when the same fragment is added twice.
                if(fragment.isExecuteAdded())
                {
                    transaction.show(fragment);
                } else
                {
                    fragment.setExecuteAdded(true);
                    // A WebTabFragment goes into its own main_web_container; every other tab
                    // fragment shares main_container.
                    if(fragment instanceof WebTabFragment)
                    {
                        transaction.add(R.id.main_web_container, fragment, tag);
                    } else
                    {
                        transaction.add(R.id.main_container, fragment, tag);
                    }
                }
            } else
            {
                transaction.show(fragment);
            }
            fragment.setActivity(this);
            fragment.setUserVisibleHint(true);
            // The status bar style follows the fragment being shown.
            setStatusBarDarkMode(fragment.getImmersionDarkmode());
            // getFragment fills the old tab's slot if it is still empty, so the fragment to hide
            // always exists.
            BaseFragment lastFragment = getFragment(lastTab);
            lastFragment.setUserVisibleHint(false);
            transaction.hide(lastFragment);
            transaction.commit();
            // Running the transaction at once makes the fragment's views exist before
            // attachTabView reads its top bar; while handleIntent runs, the commit is left
            // pending.
            if(!isHandlingIntent)
            {
                fragmentManager.executePendingTransactions();
            }
            // A second pass hides any other tab fragment that is still visible, for example one
            // the system restored as visible.
            hideOtherFragments(tab);
            attachTabView(tab, fragment);
        }
        currentTab = tab;
        // Posted even when the tab did not change.
        PPApplication.post(new TabSelectRunnable(this, tab));
    }

    private void deselectTab(int index)
    {
        if(tabContainer != null)
        {
            tabContainer.getChildAt(index).setSelected(false);
        }
    }

    /**
     * The same tag is used to add, find and hide tab fragments, and the FragmentManager restores
     * fragments by it after recreation, so changing the format loses fragments saved under the old
     * one.
     */
    static String getFragmentTag(int index)
    {
        return index + "_fg_tag";
    }

    /**
     * Submits one grouped preload for the home tab: command 105 (20 items from offset 0 at the
     * current ad position id) and command 109 (space 1535, 20 items, batch index from
     * "home_feature_batch_num") under group command 107 for frame 0, with caching off and
     * cacheExpires -1.
     */
    public static void requestHomeData()
    {
        LoadingInfo homeInfo = new LoadingInfo("choice_home", "choice_home");
        homeInfo.commandId = 105;
        homeInfo.addArg("count", Integer.valueOf(20));
        homeInfo.addArg("flags", Integer.valueOf(193));
        homeInfo.addArg("positionId", Integer.valueOf(AdConfig.getPositionId()));
        homeInfo.addArg("offset", Integer.valueOf(0));
        homeInfo.isMainRequest = true;
        LoadingInfo featureInfo = new LoadingInfo("choice_home", "choice_home");
        featureInfo.commandId = 109;
        AdSpaceConfig adSpaceConfig = AdSpaceRegistry.INSTANCE;
        featureInfo.addArg("spaceId", Integer.valueOf(1535));
        featureInfo.addArg("count", Integer.valueOf(20));
        featureInfo.addArg("requestIndex", Integer.valueOf(BatchNumUtil.getBatchNum("home_feature_batch_num")));
        featureInfo.addArg("offset", Integer.valueOf(0));
        LoadingGroup loadingGroup = new LoadingGroup("choice_home", "choice_home");
        loadingGroup.loadingType = 1;
        loadingGroup.frameIndex = 0;
        loadingGroup.commandId = 107;
        loadingGroup.addChild(homeInfo);
        loadingGroup.addChild(featureInfo);
        loadingGroup.allowCache = false;
        loadingGroup.isPreLoadRequest = true;
        loadingGroup.cacheExpires = -1L;
        HttpTaskManager.getInstance().submit(loadingGroup, null, false);
    }

    /**
     * Preloads a single command-109 list for space 1543 under group command 286, with the same
     * 20-item size, cache settings and batch counter as the home feature request.
     */
    public static void requestNecessaryData()
    {
        LoadingInfo loadingInfo = new LoadingInfo("necessary", "necessary");
        loadingInfo.commandId = 109;
        loadingInfo.addArg("spaceId", Integer.valueOf(1543));
        loadingInfo.addArg("offset", Integer.valueOf(0));
        loadingInfo.addArg("count", Integer.valueOf(20));
        loadingInfo.addArg("requestIndex", Integer.valueOf(BatchNumUtil.getBatchNum("home_feature_batch_num")));
        LoadingGroup loadingGroup = new LoadingGroup("necessary", "necessary");
        loadingGroup.commandId = 286;
        loadingGroup.addChild(loadingInfo);
        loadingGroup.allowCache = false;
        loadingGroup.isPreLoadRequest = true;
        loadingGroup.cacheExpires = -1L;
        HttpTaskManager.getInstance().submit(loadingGroup, null, false);
    }

    /**
     * Hides every tab fragment other than index that is still visible and marks it executeAdded,
     * so a later selectTab shows it instead of adding it again. The transaction is committed even
     * when it holds no operations.
     */
    private void hideOtherFragments(int index)
    {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for(int i = 0; i < tabContainerIds.length; i++)
        {
            if(i != index)
            {
                String tag = getFragmentTag(i);
                BaseFragment fragment = (BaseFragment)getSupportFragmentManager().findFragmentByTag(tag);
                if(fragment != null && !fragment.isHidden())
                {
                    transaction.hide(fragment);
                    fragment.setExecuteAdded(true);
                }
            }
        }
        transaction.commit();
    }

    /**
     * Needs a live instance; true only when the fragment currently shown is the home
     * ChoiceFragment.
     */
    public static boolean isMainFragmentShowing()
    {
        boolean showing;
        if(instance == null)
        {
            showing = false;
        } else
        {
            showing = instance.getCurrentShowFragment() instanceof ChoiceFragment;
        }
        return showing;
    }

    public static void prepareNothing()
    {
    }

    public static void prepareNothingElse()
    {
    }

    public static float getScrollOffset()
    {
        return scrollOffset;
    }

    /**
     * Restore path: the first loop takes over fragments saved under pager-style tags, the second
     * hides every visible tab fragment except the current one and marks it for rebuilding, and a
     * leftover "onboard" fragment is removed. The loop counter i is declared outside the second
     * loop and starts at 0.
     */
    @Override
    protected void handleOldFragment(FragmentManager fragmentManager)
    {
        int i = 0;
        for(int pageIndex = 0; pageIndex < tabCount; pageIndex++)
        {
            Fragment fragment;
            if(this instanceof FragmentActivity)
            {
                fragment = getSupportFragmentManager()
                        .findFragmentByTag("android:switcher:2131624259:" + pageIndex);
            } else
            {
                fragment = null;
            }
            if(fragment instanceof BaseFragment)
            {
                fragments.set(pageIndex, (BaseFragment)fragment);
            }
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for(; i < tabContainerIds.length; i++)
        {
            if(i != currentTab)
            {
                String tag = getFragmentTag(i);
                BaseFragment fragment = (BaseFragment)getSupportFragmentManager().findFragmentByTag(tag);
                if(fragment != null && !fragment.isHidden())
                {
                    fragment.setRebuild(true);
                    fragment.setExecuteAdded(true);
                    transaction.hide(fragment);
                }
            }
        }
        Fragment onboardFragment = fragmentManager.findFragmentByTag("onboard");
        if(onboardFragment != null)
        {
            transaction.remove(onboardFragment);
        }
        transaction.commit();
    }

    @Override
    protected int getLayoutResId()
    {
        return R.layout.pp_activity_main;
    }

    /**
     * Back is offered to each layer in turn: an open onboard page, the search overlay, the video
     * detail overlay, the back stack, the guide, and finally the two-press exit. The method
     * returns true in every case, so the base class never handles back itself.
     */
    @Override
    protected boolean onBackClick(View view)
    {
        if(!isFinishing())
        {
            FragmentManager fragmentManager = getSupportFragmentManager();
            // While an "onboard" fragment exists, back does nothing at all.
            if((PlaybackStateHolder)fragmentManager.findFragmentByTag("onboard") == null)
            {
                SearchFragment searchFragment = (SearchFragment)fragmentManager.findFragmentByTag("fg_search");
                if(searchFragment == null || !searchFragment.onBackClick(null))
                {
                    VideoConfig videoFragment = (VideoConfig)fragmentManager.findFragmentByTag("fg_video_detail");
                    if(videoFragment == null || !videoFragment.onBackClick(null))
                    {
                        if(fragmentManager.getBackStackEntryCount() > 0)
                        {
                            fragmentManager.popBackStack();
                        } else
                        if(guideController == null || !guideController.onBackPressed())
                        {
                            // First press: a full-screen video leaves full screen; otherwise the
                            // install hint check runs with a MainManagerCallback.
                            if(!backPressedOnce)
                            {
                                fragments.get(currentTab);
                                if(VideoBoxHelper.isFullScreen(this))
                                {
                                    VideoBoxHelper.exitFullScreen(this);
                                } else
                                {
                                    InstallHintManager.getInstance().checkInstallHint(1, this, new MainManagerCallback(this));
                                }
                            } else
                            {
                                ExitLogger.logSecondBack();
                                // Second press: the app exits directly only when every download
                                // task is idle; otherwise the exit dialog asks first.
                                if(TaskStore.getInstance().isAllIdle())
                                {
                                    onSecondBackClick(false);
                                } else
                                {
                                    showExitDialog();
                                }
                            }
                        }
                    }
                }
            }
        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected boolean isDelayInitFragment()
    {
        return true;
    }

    @Override
    protected boolean isNeedShowOptionsMenu()
    {
        return true;
    }

    @Override
    public View.OnClickListener getOnClickListener()
    {
        return this;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent keyEvent)
    {
        boolean handled;
        switch(keyCode)
        {
        // The menu key posts a log event when the options menu is available but not yet showing,
        // then falls through into default so super.onKeyUp still handles the key.
        case KeyEvent.KEYCODE_MENU:
            if(mOptionMenu != null && !mOptionMenu.isShowing() && isNeedShowOptionsMenu())
            {
                PPApplication.post(new MenuEventLogTask(this));
            }
        default:
            handled = super.onKeyUp(keyCode, keyEvent);
            break;

        // The hardware search key opens search with a null view, which skips the click log, and
        // consumes the key.
        case KeyEvent.KEYCODE_SEARCH:
            onSearchClick(null);
            handled = true;
            break;
        }
        return handled;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        // Only the time spent in super is measured; it becomes focusCost in the launch report.
        long startTime = SystemClock.uptimeMillis();
        super.onWindowFocusChanged(hasFocus);
        LaunchTimeStat.focusCost = SystemClock.uptimeMillis() - startTime;
    }

    @Override
    protected void onDestroy()
    {
        // Cleared before super.onDestroy so startIfNotRunning and isMainFragmentShowing stop
        // seeing this activity as soon as destruction begins.
        instance = null;
        super.onDestroy();
        // The following steps drop references that singletons and static fields keep to this
        // activity, its views or its listeners, so they do not keep the destroyed activity
        // reachable.
        PreloadManager preloadManager = PreloadManager.getInstance();
        preloadManager.activity = null;
        if(preloadManager.videoBox != null)
        {
            VideoBoxHelper.release(preloadManager.boxListener);
            preloadManager.registered = false;
        }
        DiscoverTabManager.release();
        DiscoverTabManager.listener = null;
        if(DiscoverTabManager.cache != null)
        {
            DiscoverTabManager.cache.clear();
        }
        DiscoverTabManager.cache = null;
        DiscoverTabManager.callback = null;
        DiscoverTabManager.callback = null;
        PackageManager.removeUpdateListener(this);
        TabNoticeManager tabNoticeManager = TabNoticeManager.getInstance();
        tabNoticeManager.listener = null;
        tabNoticeManager.target = null;
        tabNoticeManager.tabIndex = 0;
        tabNoticeManager.showing = false;
        // The shared bitmap is recycled and cleared here, so it is unusable after this point.
        if(BitmapHolder.bitmap != null)
        {
            BitmapHolder.bitmap.recycle();
            BitmapHolder.bitmap = null;
        }
        DefaultImageLoader.getInstance().thumbnailConfigs = null;
        // The helper's count view is cleared before the helper itself is dropped.
        if(downloadCounter != null)
        {
            downloadCounter.countView = null;
            downloadCounter = null;
        }
        QiandunManager qiandunManager = QiandunManager.getInstance();
        try
        {
            qiandunManager.context.unregisterReceiver(qiandunManager.receiver);
        } catch(Exception exception)
        {
            // the receiver may not have been registered
        }
        if(statusReceiver != null)
        {
            try
            {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(statusReceiver);
            } catch(Exception exception)
            {
                // the receiver may not have been registered
            }
        }
    }

    @Override
    public int getCurrPageIndex()
    {
        return currentTab;
    }

    @Override
    protected String getDefaultFragmentTag()
    {
        return getFragmentTag(currentTab);
    }

    /**
     * The fragment is marked executeAdded so that a later selectTab shows it instead of adding it
     * a second time.
     */
    @Override
    protected BaseFragment getDefaultFragment()
    {
        BaseFragment fragment = getFragment(currentTab);
        fragment.setExecuteAdded(true);
        return fragment;
    }

    @Override
    public int getImmersionDarkmode()
    {
        return 1;
    }

    @Override
    protected boolean needPlayVideo()
    {
        return true;
    }

    /**
     * A new intent first closes the search overlay, then switches tab and frame through
     * handleIntent, and finally writes click statistics for push and resident-notification
     * launches.
     */
    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        lastIntent = intent;
        if(intent != null)
        {
            hideSearchFragment();
            handleIntent(intent);
            Bundle extras = intent.getExtras();
            if(extras != null)
            {
                Serializable serializable = extras.getSerializable("pushBean");
                if(serializable != null)
                {
                    PPPushBean bean = (PPPushBean)serializable;
                    int position = extras.getInt("notifi_click_position");
                    PushStatLogger.logClick(0, bean.resId, position, 0);
                }
                if(extras.getBoolean("key_is_resident_notif"))
                {
                    ResidentNotificationManager.PPResidentNotifiBean notifiBean = (ResidentNotificationManager.PPResidentNotifiBean)extras.getSerializable("resident_notif_bean");
                    // Only resident notification beans of type 4 run their click handling, log and
                    // optional click task.
                    if(notifiBean != null && notifiBean.notifType == 4)
                    {
                        ResidentNotificationManager.onNotifClick(notifiBean);
                        ResidentNotificationManager.logClick(notifiBean.styleType, "permanent_notific_click");
                        if(notifiBean.clickTask != null)
                        {
                            PPApplication.post(notifiBean.clickTask);
                        }
                        StatLogger.log("permanent_notification");
                    }
                }
            }
        }
    }

    @Override
    public int getPagerCount()
    {
        return tabCount;
    }

    @Override
    protected void onPause()
    {
        // Default-word rotation in every search box stops while the screen is paused; onResume
        // refreshes the words.
        PPDefaultWordEditText.stopAllRotation();
        super.onPause();
    }

    @Override
    protected void onPostResume()
    {
        super.onPostResume();
        // Hides non-current tab fragments again after every resume, which covers fragments the
        // system restored as visible.
        hideOtherFragments(currentTab);
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
        if(searchView != null)
        {
            // Restarts search hint switching with no delay, after onStop cancelled its timer.
            searchView.startSwitch(0L);
        }
    }

    @Override
    protected void onResume()
    {
        long startTime = SystemClock.uptimeMillis();
        super.onResume();
        AutoInstallHelper.setActive(false);
        PPDefaultWordEditText.refreshAllWords();
        if(searchView != null && isSplashShown)
        {
            // Hint switching is enabled here only while the splash design is active.
            searchView.enableSwitch();
        }
        PreloadManager preloadManager = PreloadManager.getInstance();
        // An exit-video window that is still open gets its own resume callback.
        if(preloadManager.isShowing)
        {
            preloadManager.onResume();
        }
        LaunchTimeStat.resumeCost = SystemClock.uptimeMillis() - startTime;
    }

    @Override
    public final void transformPage(View view, float position)
    {
        // Each page view carries its fragment as a tag under the main_container id; only fragments
        // that are themselves page transformers get the call.
        BaseFragment fragment = (BaseFragment)view.getTag(R.id.main_container);
        if(fragment instanceof PPViewPager.PageTransformer)
        {
            ((PPViewPager.PageTransformer)fragment).transformPage(view, position);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle)
    {
        super.onSaveInstanceState(bundle);
        // Saved under the same key that restoreSaveState reads back and that handleIntent accepts
        // as an intent extra.
        bundle.putInt("key_show_fg_index", currentTab);
    }

    @Override
    protected void onScanClick()
    {
        super.onScanClick();
        BaseFragment fragment = getFragment(currentTab);
        // The barcode receiver records the module of the current tab as the page that started the
        // scan.
        BarcodeReceiver.getInstance().page = fragment.getCurrModuleName().toString();
    }

    @Override
    protected void onSearchClick(View view)
    {
        // Clicks coming from the inline PPSearchEditText are ignored; a null view (the search key)
        // opens search without a click log.
        if(!(view instanceof PPSearchEditText))
        {
            if(view != null)
            {
                ClickLog clickLog = new ClickLog();
                BaseFragment fragment = getCurrentShowFragment();
                if(fragment != null)
                {
                    clickLog.module = fragment.getCurrModuleName().toString();
                    clickLog.page = fragment.getCurrPageName().toString();
                }
                clickLog.clickTarget = "click_search_box";
                AppStatisticsManager.write(clickLog);
            }
            Bundle bundle = new Bundle();
            bundle.putByte("resourceType", (byte)0);
            bundle.putString("keyword", null);
            bundle.putInt("search_timer_index", -1);
            bundle.putBoolean("SEARCH_FROM_MAINACTIVITY", true);
            // Opened from the software tab, search is asked to list software results first.
            if(getCurrentShowFragment() instanceof SoftHomeFragment)
            {
                bundle.putBoolean("search_soft_first", true);
            }
            setStatusBarDarkMode(0);
            SearchFragment searchFragment = new SearchFragment();
            searchFragment.setArguments(bundle);
            // The search fragment replaces the content of main_touch_layout under tag "fg_search",
            // the tag onBackClick and hideSearchFragment look for.
            getSupportFragmentManager().beginTransaction().replace(R.id.main_touch_layout, searchFragment, "fg_search").commit();
        }
    }

    @Override
    protected void onStart()
    {
        long startTime = SystemClock.uptimeMillis();
        super.onStart();
        LaunchTimeStat.startCost = SystemClock.uptimeMillis() - startTime;
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        long startTime = SystemClock.uptimeMillis();
        // The theme must be set before super.onCreate inflates views, or they would be built with
        // the previous theme.
        setTheme(R.style.PPMainTheme);
        super.onCreate(bundle);
        // A non-null bundle means the system is recreating the activity; onStartupDone then runs
        // its restore steps.
        restoredFromState = bundle != null;
        rootView = getWindow().getDecorView().getRootView();
        headerView = findViewById(R.id.main_header);
        touchLayout = (TouchControlRelativeLayout)findViewById(R.id.main_touch_layout);
        headerView.setOnClickListener(null);
        mainContainer = (FrameLayout)findViewById(R.id.main_container);
        tabContainer = (ViewGroup)findViewById(R.id.main_tab_container);
        manageIcon = (ImageView)findViewById(R.id.main_manage_icon);
        manageContainer = (FrameLayout)findViewById(R.id.main_manage_container);
        searchView = (PPMainSearchView)findViewById(R.id.main_search_view);
        headerDecor = findViewById(R.id.main_header_decor);
        fragmentHolder = (FrameLayout)findViewById(R.id.main_top_bar_holder);
        topImage = (ImageView)findViewById(R.id.main_top_image);
        overlayView = findViewById(R.id.main_overlay);
        ViewHelper.setAlpha(overlayView, 0.0F);
        int statusBarHeight = DeviceInfo.getStatusBarHeight(PPApplication.getContext());
        // With a translucent status bar, the top image and the content move down by the bar
        // height, and the header grows by it unless the splash will size the header later.
        if(mSystemBarManager.isStatusBarTranslucent())
        {
            adjustTopMargin(topImage, statusBarHeight);
            adjustTopMargin(mainContainer, statusBarHeight);
            if(!ImmersionHelper.isShowing())
            {
                adjustHeight(headerView, statusBarHeight);
            }
        } else
        if(!ImmersionHelper.isShowing())
        {
            // Without translucency the header grows by a third of the status bar height, and the
            // top image is centered in the header space left after the search bar and decor.
            // Example: header 300, search bar 100 and decor 40 give a top margin of (300-100-40)/2
            // = 80. Both helpers change nothing unless immersion is enabled.
            adjustHeight(headerView, statusBarHeight / 3);
            int topMargin = (int)((headerView.getLayoutParams().height - getResources().getDimension(R.dimen.main_search_bar_height)
                    - getResources().getDimension(R.dimen.main_header_decor_height)) / 2.0F);
            adjustTopMargin(topImage, topMargin);
        }
        tabHelper = new TabHelper();
        TabHelper helper = tabHelper;
        ViewGroup tabs = tabContainer;
        // the last tab shows the configurable discover entry
        helper.tabView = (IconTextView)((ViewGroup)tabs.getChildAt(tabs.getChildCount() - 1)).findViewById(R.id.tab_icon_text);
        // The text view of the last tab item shows the configurable tab title from TabHelper.
        helper.tabView.setText(helper.title);
        TabHelper.applyStyle(helper.tabView);
        // A title other than the default gets the badge drawable.
        if(helper.tabView != null && !TabHelper.defaultTitle.equals(helper.tabView.getText()))
        {
            Drawable drawable = PPApplication.getAppResources(PPApplication.getContext()).getDrawable(R.drawable.main_tab_badge);
            helper.tabView.setDrawable(drawable);
        }
        // Custom icons are loaded only when both the normal and the selected icon URLs are
        // present.
        if(!TextUtils.isEmpty(helper.iconUrl) && !TextUtils.isEmpty(helper.selectedIconUrl))
        {
            TabIconLoader.load(helper.iconUrl, helper);
            TabIconLoader.load(helper.selectedIconUrl, helper);
        }
        if(ImmersionHelper.isShowing())
        {
            // The splash views are inflated now so onStartupDone can size and animate them.
            initHeaderViews();
        }
        StartupController.onMainCreated(this);
        LaunchTimeStat.createCost = SystemClock.uptimeMillis() - startTime;
    }

    @Override
    public final void onStartupDone()
    {
        LaunchTimeStat.delayInitTime = SystemClock.uptimeMillis();
        Intent intent = getIntent();
        // A cold launch is one where the activity attached within 500 ms of the application's
        // creation: app created at 1300 and activity attached at 1450 gives 150 ms, so it counts.
        boolean isColdLaunch = LaunchTimeStat.activityAttachTime - LaunchTimeStat.appCreatedTime < 500L;
        if(isColdLaunch && isLauncherIntent(intent))
        {
            WaLogEntry launchEntry = WaEvents.createActionEvent("laun", "clodLaunch");
            SettingsManager settingsManager = SettingsManager.getInstance();
            boolean isFirstStart;
            // Settings flag 84 is read and cleared in one step, so "fsc" is "1" only on the first
            // cold launch that reaches this point.
            if(settingsManager.getBoolean(84))
            {
                settingsManager.newEditor().putBoolean(84, false).save();
                isFirstStart = true;
            } else
            {
                isFirstStart = false;
            }
            String firstStartFlag;
            if(isFirstStart)
            {
                firstStartFlag = "1";
            } else
            {
                firstStartFlag = "0";
            }
            WaLogEntry flaggedEntry = launchEntry.put("fsc", firstStartFlag);
            int launchType;
            // cltype is 1 after the guide, 2 after the splash and 0 otherwise.
            if(LaunchTimeStat.showedGuide)
            {
                launchType = 1;
            } else
            if(LaunchTimeStat.showedSplash)
            {
                launchType = 2;
            } else
            {
                launchType = 0;
            }
            // Each reported field is the difference between two LaunchTimeStat timestamps, or a
            // cost measured inside a lifecycle method, in milliseconds.
            WaLogger.commit("performance", false,
                    flaggedEntry.put("cltype", String.valueOf(launchType))
                    .put("clapptime", String.valueOf(LaunchTimeStat.appCreatedTime - LaunchTimeStat.appStartTime))
                    .put("clacttime", String.valueOf(LaunchTimeStat.delayInitTime - LaunchTimeStat.activityAttachTime))
                    .put("clcreatetime", String.valueOf(LaunchTimeStat.createCost))
                    .put("clstarttime", String.valueOf(LaunchTimeStat.startCost))
                    .put("clresumetime", String.valueOf(LaunchTimeStat.resumeCost))
                    .put("clfocustime", String.valueOf(LaunchTimeStat.focusCost))
                    .put("clttltime", String.valueOf(LaunchTimeStat.delayInitTime - LaunchTimeStat.appStartTime))
                    .put("claftertime", String.valueOf(LaunchTimeStat.delayInitCost)), new String[0]);
        }
        long startTime = SystemClock.uptimeMillis();
        FragmentManager fragmentManager = getSupportFragmentManager();
        if(fragmentManager != null)
        {
            if(restoredFromState)
            {
                BaseFragment fragment = (BaseFragment)fragmentManager.findFragmentByTag(getFragmentTag(currentTab));
                // Auto refresh of a restored info-flow tab stays off until resumeFragment turns it
                // back on after the splash.
                if(fragment instanceof InfoFlowTabFragment)
                {
                    ((InfoFlowTabFragment)fragment).setAutoRefreshEnabled(false);
                }
                handleOldFragment(fragmentManager);
                // The restored tab's item is selected; tab 0 is selected below as well and is
                // deselected again further down when it is not the current tab.
                if(tabContainer != null && currentTab < tabContainer.getChildCount())
                {
                    tabContainer.getChildAt(currentTab).setSelected(true);
                }
            }
            if(!PlaybackStateHolder.isShowing())
            {
                firstLoadFragment(fragmentManager, true);
            }
        }
        // The guide controller is created at most once, and only when GuideController says the
        // guide should appear.
        if(guideController == null && GuideController.shouldShow())
        {
            guideController = new GuideController(rootView);
        }
        // Every tab item gets the same id main_tab_item, so processClick handles all of them in
        // one case and works out the tab through indexOfChild.
        for(int index = tabContainer.getChildCount() - 1; index >= 0; index--)
        {
            View child = tabContainer.getChildAt(index);
            child.setOnClickListener(this);
            child.setId(R.id.main_tab_item);
        }
        // The download entry is inflated from its stub only now, which is why its views are looked
        // up after this line.
        tabContainer.getChildAt(0).setSelected(true);
        ((ViewStub)findViewById(R.id.main_download_stub)).inflate();
        findViewById(R.id.main_download_entry).setOnClickListener(this);
        downIndicator = (DownIndicatorView)findViewById(R.id.down_indicator);
        View updateView = findViewById(R.id.main_update_dot);
        findViewById(R.id.main_manage_icon).setOnClickListener(this);
        manageIcon.setOnClickListener(this);
        manageContainer.setOnClickListener(this);
        PPCountTextView countView = (PPCountTextView)findViewById(R.id.main_download_count);
        countView.setMovable(false);
        // The helper keeps the count view, indicator and update dot so update and download counts
        // can change the badge; onDestroy releases it.
        downloadCounter = new DownloadCountHelper(countView, downIndicator, updateView);
        searchView.setOnClickListener(this);
        SearchController.init();
        ViewHelper.setAlpha(manageIcon, 1.0F);
        if(mSystemBarManager != null)
        {
            mSystemBarManager.setStatusBarAlpha(0.0F);
        }
        setStatusBarDarkMode(1);
        if(!mSystemBarManager.isImmersionEnabled())
        {
            mainContainer.setPadding(0, 0, 0, 0);
        }
        // Scroll range without the splash: a fixed dimension with immersion; otherwise the header
        // scroll dimension plus a third of the status bar height minus the search bar height.
        // Example: 200 + 72/3 - 48 = 176.
        if(mSystemBarManager.isImmersionEnabled())
        {
            maxScrollOffset = getResources().getDimension(R.dimen.main_header_scroll_immersion);
        } else
        {
            maxScrollOffset = getResources().getDimension(R.dimen.main_header_scroll) + DisplayUtil.getStatusBarHeight(this) / 3
                    - getResources().getDimension(R.dimen.main_search_bar_height);
        }
        // After recreation the current tab's top bar is moved into the holder, or the fragment is
        // loaded again if none was found.
        if(restoredFromState && fragmentManager != null)
        {
            BaseFragment fragment = (BaseFragment)fragmentManager.findFragmentByTag(getFragmentTag(currentTab));
            if(fragment != null)
            {
                attachTabView(currentTab, fragment);
            } else
            {
                firstLoadFragment(fragmentManager, true);
            }
            if(currentTab != 0)
            {
                deselectTab(0);
            }
        }
        // Splash setup: logs the welcome page, starts the image loads, scales the splash up to its
        // largest size and hides the content until the splash has shrunk.
        if(ImmersionHelper.isShowing())
        {
            PageViewLog pageViewLog = new PageViewLog();
            pageViewLog.module = "welcome";
            pageViewLog.page = "welcome_page";
            String openScreenInfo = SettingsManager.getInstance().getString("open_screen_base_info");
            try
            {
                // The open-screen details come from a JSON string saved in settings.
                JSONObject object = new JSONObject(openScreenInfo);
                OpenScreenBean bean = new OpenScreenBean();
                bean.type = object.getInt("type");
                bean.destination = object.getString("destination");
                bean.resId = object.getInt("id");
                bean.userGroupIds = object.optString("userGroupIds");
                pageViewLog.action = String.valueOf(bean.resId);
                pageViewLog.ex_a = bean.destination;
                pageViewLog.ex_c = bean.userGroupIds;
            } catch(JSONException exception)
            {
                // the page view is still logged without the open screen details
            }
            AppStatisticsManager.write(pageViewLog);
            LaunchTimeStat.showedSplash = true;
            headerView.setBackgroundDrawable(null);
            splashLayout.setVisibility(View.VISIBLE);
            GestureDetector detector = new GestureDetector(this, new GestureListener());
            splashLayout.setOnTouchListener(new MainTouchListener(this, detector));
            loadHeaderImage(ImmersionHelper.getBackgroundPath(), splashImage, false);
            // The pivot is the top center, so scaling keeps the picture attached to the top edge
            // and grows it downward.
            splashImage.setPivotX(1.0F * splashImage.getLayoutParams().width / 2.0F);
            splashImage.setPivotY(0.0F);
            float screenHeight = PPApplication.getScreenHeight(this);
            if(!mSystemBarManager.isImmersionEnabled())
            {
                screenHeight -= (float)DisplayUtil.getStatusBarHeight(this);
            }
            // the splash starts scaled up to fill the screen and shrinks into the header
            maxDragY = 0.8F * screenHeight / headerHeight;
            // Scale limits: with a 1800-pixel screen and headerHeight 450, maxDragY = 0.8*1800/450
            // = 3.2; with a 1080-pixel screen width and a 540-pixel image, minDragY = 2.0. The
            // content then starts (3.2-2.0)*450 = 540 pixels lower.
            minDragY = 1.0F * DeviceInfo.getScreenWidth(this) / splashImage.getLayoutParams().width;
            if(mSystemBarManager.isImmersionEnabled())
            {
                // The scroll range is recomputed from the splash, because the header becomes the
                // shrunk splash picture.
                maxScrollOffset = splashImage.getHeight() * minDragY - DeviceInfo.getStatusBarHeight(this)
                        - getResources().getDimension(R.dimen.main_search_bar_height);
            } else
            {
                maxScrollOffset = headerHeight * minDragY - getResources().getDimension(R.dimen.main_search_bar_height);
            }
            ViewHelper.setTranslationY(touchLayout, (maxDragY - minDragY) * headerHeight);
            ViewHelper.setScaleX(splashImage, maxDragY);
            ViewHelper.setScaleY(splashImage, maxDragY);
            loadHeaderImage(ImmersionHelper.getBannerPath(), bannerImage, true);
            loadHeaderImage(ImmersionHelper.getFooterPath(), bannerBottomImage, true);
            topImage.getLayoutParams().height = (int)getResources().getDimension(R.dimen.main_header_top_image_height);
            // Space left in the lower fifth of the screen after both decor images; half of it
            // becomes the bottom margin of the lower banner, while initHeaderViews gives each
            // decor image a quarter.
            float freeSpace = screenHeight * 0.2F - measureHeight(decorLeft) - measureHeight(decorRight);
            RelativeLayout.LayoutParams decorParams = new RelativeLayout.LayoutParams(-1,
                    (int)getResources().getDimension(R.dimen.main_header_decor_height));
            decorParams.addRule(RelativeLayout.ALIGN_TOP, R.id.main_top_image);
            headerDecor.setLayoutParams(decorParams);
            RelativeLayout.LayoutParams searchParams = (RelativeLayout.LayoutParams)searchView.getLayoutParams();
            searchParams.leftMargin = DisplayUtil.dpToPx(25.0);
            searchParams.rightMargin = DisplayUtil.dpToPx(25.0);
            ((RelativeLayout.LayoutParams)bannerBottomImage.getLayoutParams()).bottomMargin = (int)(freeSpace / 2.0F);
            // The header takes the size the splash has when fully shrunk: 450*2.0 = 900 in the
            // example above.
            headerView.getLayoutParams().height = (int)(headerHeight * minDragY);
            // Content stays invisible and ignores touches until the splash has shrunk to minDragY.
            // setSplashlayoutScale turns touch back on at that point.
            ViewHelper.setAlpha(touchLayout, 0.0F);
            touchLayout.setTouchable(false);
            // Unless the user acts first, the splash shrinks by itself after 4 seconds.
            autoHideTask = new MainScrollRunnable(this);
            PPApplication.postDelayed(autoHideTask, 4000L);
            ImmersionHelper.markShown();
        }
        TabNoticeManager tabNoticeManager = TabNoticeManager.getInstance();
        // Registers for tab 1 notices and checks for them 2 seconds later.
        tabNoticeManager.register(this, 1);
        PPApplication.postDelayed(new TabNoticeCheckTask(tabNoticeManager), 2000L);
        // The launch intent is handled only now, when the tab views and fragment manager are
        // ready.
        handleIntent(getIntent());
        PackageManager.getInstance().addUpdateListener(this);
        LaunchTimeStat.delayInitCost = SystemClock.uptimeMillis() - startTime;
        // One-time import of download records from the two named databases. When neither file
        // exists the flag is cleared so the check stops; otherwise a background migration task
        // runs for each existing file and the flag is left as it is.
        if(SharePrefReader.getInstance().getBoolean("need_check_wdj_dl_db"))
        {
            Context applicationContext = getApplicationContext();
            File downloadsDb = applicationContext.getDatabasePath("downloads.db");
            File downloadManagerDb = applicationContext.getDatabasePath("download_manager.db");
            boolean downloadsDbExists = downloadsDb.exists();
            boolean downloadManagerDbExists = downloadManagerDb.exists();
            if(!downloadsDbExists && !downloadManagerDbExists)
            {
                SharePrefReader.getInstance().getEditor().putBoolean("need_check_wdj_dl_db", false).commit();
            } else
            {
                if(downloadsDbExists)
                {
                    DbMigrator.MigrateTask task = new DbMigrator.MigrateTask(downloadsDb, new DownloadsDbReader());
                    TaskExecutor.get().execute(task);
                }
                if(downloadManagerDbExists)
                {
                    DbMigrator.MigrateTask task = new DbMigrator.MigrateTask(downloadManagerDb, new DownloadManagerDbReader());
                    TaskExecutor.get().execute(task);
                }
            }
        }
    }

    /**
     * Reads "key_show_fg_index" (defaults to the current tab, and values at or past the list size
     * become 0), "key_curr_frame_index" (-1 means no frame change) and "key_from_jump". The
     * fragment is read before selectTab, so it can be null for a tab not yet created.
     */
    public final void handleIntent(Intent intent)
    {
        isHandlingIntent = true;
        int showIndex = intent.getIntExtra("key_show_fg_index", currentTab);
        int frameIndex = intent.getIntExtra("key_curr_frame_index", -1);
        boolean fromJump = intent.getBooleanExtra("key_from_jump", false);
        int tab;
        if(showIndex >= fragments.size())
        {
            tab = 0;
        } else
        {
            tab = showIndex;
        }
        BaseFragment fragment = fragments.get(tab);
        if(frameIndex != -1)
        {
            // selectTab runs with isHandlingIntent set, so its transaction stays pending.
            selectTab(tab);
            if(fragment != null)
            {
                // In necessary mode the home tab's frame 0 is shifted to frame 1.
                if(fragment instanceof ChoiceFragment && frameIndex == 0)
                {
                    int frame;
                    if(((ChoiceFragment)fragment).isNecessaryMode())
                    {
                        frame = frameIndex + 1;
                    } else
                    {
                        frame = frameIndex;
                    }
                    fragment.setCurrFrame(frame, false);
                } else
                if(fromJump && fragment instanceof TabPagerFragment)
                {
                    ((TabPagerFragment)fragment).onTabClicked(frameIndex, (View)null);
                } else
                if(fromJump && (Object)fragment instanceof FrameGroupFragment)
                {
                    ((FrameGroupFragment)(Object)fragment).switchFrame(frameIndex);
                } else
                if(fragment instanceof InfoFlowTabFragment)
                {
                    // Info-flow tabs switch by frame index together with an optional video tab id,
                    // which defaults to 0.
                    int videoTabId = intent.getIntExtra("key_video_tab_id", 0);
                    ((InfoFlowTabFragment)fragment).setCurrFrameByTabId(frameIndex, videoTabId);
                } else
                {
                    fragment.setCurrFrame(frameIndex, false);
                }
            } else
            {
                // the fragment may have been created by selectTab
                BaseFragment createdFragment = fragments.get(tab);
                // Because the add transaction is still pending, the new fragment is not active
                // yet, so the requested frame, start source and optional video tab id are written
                // into its arguments for it to read when it starts.
                if(createdFragment != null)
                {
                    Bundle bundle;
                    if(createdFragment.getArguments() == null)
                    {
                        bundle = new Bundle();
                    } else
                    {
                        bundle = createdFragment.getArguments();
                    }
                    bundle.putInt("key_curr_frame_index", frameIndex);
                    bundle.putInt("key_info_flow_start_source", intent.getIntExtra("key_info_flow_start_source", 1));
                    if(createdFragment instanceof InfoFlowTabFragment)
                    {
                        int videoTabId = intent.getIntExtra("key_video_tab_id", 0);
                        if(videoTabId != 0)
                        {
                            bundle.putInt("key_video_tab_id", videoTabId);
                        }
                    }
                    createdFragment.setArguments(bundle);
                }
            }
        }
        // Start source and push click logging apply only to the fragment captured before
        // selectTab; a freshly created one is skipped here.
        if((Object)fragment instanceof InfoFlowFragment)
        {
            int startSource = intent.getIntExtra("key_info_flow_start_source", -1);
            if(startSource != -1)
            {
                ((InfoFlowFragment)(Object)fragment).startSource = startSource;
            }
        } else
        if(fragment instanceof InfoFlowTabFragment)
        {
            int startSource = intent.getIntExtra("key_info_flow_start_source", -1);
            if(startSource != -1)
            {
                InfoFlowTabFragment.setInfoFlowSource(startSource);
            }
            Serializable pushBean = intent.getSerializableExtra("pushBean");
            int clickPosition = intent.getIntExtra("notifi_click_position", 1);
            if(pushBean != null)
            {
                PPPushBean.logClickEvent((PPPushBean)pushBean, clickPosition);
            }
        }
        // Cleared on the normal path only; an exception above would leave it set.
        isHandlingIntent = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        switch(event.getAction())
        {
        case MotionEvent.ACTION_DOWN:
            // Reset before super dispatches ACTION_UP, so the click produced by that same tap sees
            // false and is handled.
            touchActive = true;
            break;

        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            touchActive = false;
            break;

        default:
            break;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        // Cancels the hint rotation timer while the screen is stopped; onRestart starts it again.
        if(searchView != null)
        {
            PPMainSearchView mainSearchView = searchView;
            if(mainSearchView.switchView != null)
            {
                PPSearchTextSwitchView textSwitchView = mainSearchView.switchView;
                if(textSwitchView.timer != null)
                {
                    textSwitchView.timer.cancel();
                }
            }
        }
    }

    /**
     * Called by the pager: updates currentTab directly, logs a page view for the new tab if its
     * fragment exists, and runs a refresh task on the background executor.
     */
    @Override
    public final void onPageSelected(int index)
    {
        currentTab = index;
        BaseFragment fragment = fragments.get(currentTab);
        if(fragment != null)
        {
            String moduleName = fragment.getCurrModuleName().toString();
            String pvName = fragment.getPVName(fragment.getCurrFrameIndex());
            PPApplication.post(new PageViewLogTask(this, isPagerDragging, moduleName, pvName));
        }
        TaskExecutor.get().execute(new MainRefreshTask(this));
    }

    @Override
    public void onTabItemSelected(View view)
    {
        view.setSelected(true);
    }

    @Override
    public int getViewportWidth()
    {
        return getTabItemWidth();
    }

    /**
     * Touches on the main_touch_forward view are passed on to the current tab's PPListView;
     * returning false lets the forward view keep its own handling.
     */
    public boolean onTouch(View view, MotionEvent motionEvent)
    {
        if(view.getId() == R.id.main_touch_forward)
        {
            BaseFragment fragment = fragments.get(currentTab);
            if(fragment != null)
            {
                ListViewDelegate listView = fragment.getCurrListView();
                if(listView instanceof PPListView)
                {
                    ((PPListView)listView).onTouchEvent(motionEvent);
                }
            }
        }
        return false;
    }

    @Override
    public final void onUpdateChecked(UpdateAppBean updateAppBean, boolean hasUpdate)
    {
        // Each finished update check registers a fresh UpdateCheckListener.
        PackageManager.getInstance().addUpdateListener(new UpdateCheckListener(this));
    }

    @Override
    public final void onUpdateSelected(UpdateAppBean updateAppBean, boolean selected)
    {
    }

    public final void setTouchEnabled(boolean enabled)
    {
        touchLayout.setTouchable(enabled);
    }

    @Override
    protected void restoreSaveState(Bundle bundle)
    {
        super.restoreSaveState(bundle);
        // A bundle without the key keeps the current tab.
        Integer index = (Integer)bundle.get("key_show_fg_index");
        if(index != null)
        {
            currentTab = index;
        }
    }

    /**
     * With the splash design the header is headerHeight*minDragY (450*2.0 = 900 in the example),
     * computing minDragY first if it is still -1; otherwise it is the header's layout height, and
     * 0 when the header view is missing.
     */
    public final int getHeaderHeight()
    {
        int height;
        if(headerView != null)
        {
            if(ImmersionHelper.isShowing())
            {
                if(minDragY < 0.0F)
                {
                    minDragY = 1.0F * DeviceInfo.getScreenWidth(this) / splashImage.getLayoutParams().width;
                }
                height = (int)(headerHeight * minDragY);
            } else
            {
                height = headerView.getLayoutParams().height;
            }
        } else
        {
            height = 0;
        }
        return height;
    }

    public final void initHeaderViews()
    {
        // Marks the splash as shown and hides the content before the splash stub is inflated.
        isSplashShown = true;
        ViewHelper.setAlpha(touchLayout, 0.0F);
        ((ViewStub)findViewById(R.id.main_splash_stub)).inflate();
        splashLayout = (RelativeLayout)findViewById(R.id.splash_layout);
        splashImage = (ImageView)findViewById(R.id.splash_image);
        bannerImage = (ImageView)findViewById(R.id.splash_banner);
        bannerBottomImage = (ImageView)findViewById(R.id.splash_banner_bottom);
        overlayImage = (ImageView)findViewById(R.id.splash_overlay);
        decorLeft = (ImageView)findViewById(R.id.splash_decor_left);
        decorRight = (ImageView)findViewById(R.id.splash_decor_right);
        float screenHeight = PPApplication.getScreenHeight(this);
        if(!mSystemBarManager.isImmersionEnabled())
        {
            screenHeight -= (float)DisplayUtil.getStatusBarHeight(this);
        }
        // Example: 20% of an 1800-pixel screen is 360; minus two 60-pixel decor images this leaves
        // 240, so each decor image gets a bottom margin of 60.
        float freeSpace = screenHeight * 0.2F - measureHeight(decorLeft) - measureHeight(decorRight);
        RelativeLayout.LayoutParams rightParams = (RelativeLayout.LayoutParams)decorRight.getLayoutParams();
        RelativeLayout.LayoutParams leftParams = (RelativeLayout.LayoutParams)decorLeft.getLayoutParams();
        rightParams.bottomMargin = (int)(freeSpace / 4.0F);
        leftParams.bottomMargin = (int)(freeSpace / 4.0F);
        decorLeft.setLayoutParams(leftParams);
        decorRight.setLayoutParams(rightParams);
        // The splash image needs a fixed layout height, since every scale and offset calculation
        // multiplies by this value.
        headerHeight = splashImage.getLayoutParams().height;
    }

    public final void hideSearchFragment()
    {
        FragmentManager fragmentManager = getSupportFragmentManager();
        SearchFragment searchFragment = (SearchFragment)fragmentManager.findFragmentByTag("fg_search");
        if(searchFragment != null)
        {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(searchFragment);
            transaction.commit();
        }
        // The status bar goes back to dark mode 1 even when no search fragment was open.
        mSystemBarManager.setDarkMode(1);
    }

    public final void refreshSearchHint()
    {
        if(searchView != null)
        {
            searchView.enableSwitch();
        }
    }

    public final void resetSearchTint()
    {
        // Hint switching resumes only while the header is not fully scrolled up.
        if(searchView != null && scrollOffset != maxScrollOffset)
        {
            PPMainSearchView mainSearchView = searchView;
            if(mainSearchView.switchView != null)
            {
                mainSearchView.switchView.suspended = false;
            }
        }
    }

    public final void showVideoDetail(Bundle bundle)
    {
        // The video detail replaces main_touch_layout under tag "fg_video_detail", which
        // onBackClick asks first; the same enter and exit animations are used for pop as well.
        bundle.putBoolean("key_is_start_from_main", true);
        VideoConfig videoFragment = new VideoConfig();
        videoFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.video_detail_enter, R.anim.video_detail_exit, R.anim.video_detail_enter, R.anim.video_detail_exit)
                .replace(R.id.main_touch_layout, videoFragment, "fg_video_detail").commit();
    }

    @Override
    public void startCheckDownloadTasks()
    {
    }

    @Override
    public void startCheckDownloadTasks(PPDownloadCountView downloadCountView)
    {
        // A null count view makes no request.
        if(downloadCountView != null)
        {
            TaskStore.getInstance().requestTaskList(0, 1, downloadCountView);
        }
    }

    @Override
    public void startDownloadIconAnim(View view, long duration)
    {
    }

    @Override
    public void startDownloadIconAnim(View view, View targetView, long duration)
    {
        Boolean tag;
        // The base animation is skipped only when the view carries Boolean true under
        // tag_skip_download_anim; DownloadAnimHelper runs in every case, including a null view.
        if(view == null || (tag = (Boolean)view.getTag(R.id.tag_skip_download_anim)) == null || !tag)
        {
            super.startDownloadIconAnim(view, targetView, duration);
        }
        DownloadAnimHelper.startAnim(this, view, duration, targetView);
    }

    @Override
    public final void onPageScrollStateChanged(int state)
    {
        switch(state)
        {
        // State 0 lets the current fragment know the pager is idle and resets the per-gesture
        // flags.
        case 0:
            if(currentTab < fragments.size())
            {
                BaseFragment fragment = fragments.get(currentTab);
                if(fragment != null)
                {
                    fragment.onHomeViewPagerIdle();
                }
            }
            isScrolling = false;
            isPagerDragging = false;
            break;

        // State 1 marks the pager as being dragged.
        case 1:
            isPagerDragging = true;
            break;

        default:
            break;
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
        // Maps the pager's pixel offset onto the tab strip. With tabWidth 198, screenWidth 1080,
        // position 1 and 540 pixels: 198*-540/1080 - 198 = -99 - 198 = -297. A positive delta
        // means scrollX fell, that is, the pager moved toward later pages.
        int scrollX = tabWidth * -positionOffsetPixels / screenWidth - position * tabWidth;
        int delta = lastScrollX - scrollX;
        if(delta > 0)
        {
            // Each cached fragment hears about the direction once per gesture, and the statistic
            // is sent once.
            if(!isScrolling)
            {
                for(int i = 0; i < fragments.size(); i++)
                {
                    BaseFragment fragment = fragments.get(i);
                    if(fragment != null)
                    {
                        fragment.onHomePagerScrollRight();
                    }
                }
                sendSwitchStat("right");
                isScrolling = true;
            }
        } else
        if(delta < 0 && !isScrolling)
        {
            for(int i = 0; i < fragments.size(); i++)
            {
                BaseFragment fragment = fragments.get(i);
                if(fragment != null)
                {
                    fragment.onHomePagerScrollLeft();
                }
            }
            sendSwitchStat("left");
            isScrolling = true;
        }
        lastScrollX = scrollX;
        // The current page and the next one both get a scroll callback, as long as a next page
        // exists.
        if(position + 1 < tabCount)
        {
            BaseFragment fragment = fragments.get(position);
            BaseFragment nextFragment = fragments.get(position + 1);
            if(fragment != null)
            {
                fragment.onHomeViewPagerScroll();
            }
            if(nextFragment != null)
            {
                nextFragment.onHomeViewPagerScroll();
            }
        }
    }

    public final void onPageUnused(int position)
    {
    }

    @Override
    public final int getTabItemWidth()
    {
        // Computed once: screen width minus 48 dp on each side, shared by the four tabs. With 1080
        // pixels and 48 dp = 144 pixels: (1080-288)/4 = 198.
        if(tabWidth == 0)
        {
            int padding = 2 * DisplayUtil.dpToPx(48.0);
            screenWidth = PPApplication.getScreenWidth(this);
            tabWidth = (screenWidth - padding) / tabCount;
        }
        return tabWidth;
    }

    @Override
    public final void onCountFinish()
    {
    }

    @Override
    public void initImmersionStatusBar()
    {
    }

    @Override
    public boolean needImmersionStatusBarBackground()
    {
        return false;
    }

    /**
     * Adds delta to the shared scrollOffset and clamps it to 0..maxScrollOffset; reaching the top
     * enables search hint switching. Example: maxScrollOffset 176, offset 150 and delta 40 give
     * 190, which becomes 176.
     */
    public final void updateHeaderScroll(float delta)
    {
        if(maxScrollOffset <= 0.0F)
        {
            if(ImmersionHelper.isShowing())
            {
                if(mSystemBarManager.isImmersionEnabled())
                {
                    maxScrollOffset = splashImage.getHeight() * minDragY - DeviceInfo.getStatusBarHeight(this)
                            - getResources().getDimension(R.dimen.main_search_bar_height);
                } else
                {
                    maxScrollOffset = headerHeight * minDragY - getResources().getDimension(R.dimen.main_search_bar_height);
                }
            } else
            if(mSystemBarManager.isImmersionEnabled())
            {
                maxScrollOffset = getResources().getDimension(R.dimen.main_header_scroll_immersion);
            } else
            {
                maxScrollOffset = getResources().getDimension(R.dimen.main_header_scroll) + DisplayUtil.getStatusBarHeight(this) / 3
                        - getResources().getDimension(R.dimen.main_search_bar_height);
            }
        }
        float offset = delta + scrollOffset;
        scrollOffset = offset;
        if(offset > maxScrollOffset)
        {
            scrollOffset = maxScrollOffset;
            if(searchView != null)
            {
                searchView.enableSwitch();
            }
        } else
        if(scrollOffset < 0.0F)
        {
            scrollOffset = 0.0F;
        }
        if(headerView != null)
        {
            // With the splash design the header background and top image are decoded from their
            // files if the splash hand-over has not supplied them yet.
            if(ImmersionHelper.isShowing())
            {
                if(headerView.getBackground() == null)
                {
                    Bitmap bitmap = BitmapFactory.decodeFile(ImmersionHelper.getBackgroundPath());
                    headerView.setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
                }
                if(topImage.getDrawable() == null)
                {
                    Bitmap bitmap = BitmapFactory.decodeFile(ImmersionHelper.getBannerPath());
                    topImage.setImageBitmap(bitmap);
                }
            }
            // Views are moved only when the offset changed: the header by the full offset, decor
            // and search box by a quarter of it, and the overlay fades in as
            // offset/maxScrollOffset, so 88 of 176 gives alpha 0.5.
            if(ViewHelper.getTranslationY(headerView) != -scrollOffset)
            {
                ViewHelper.setTranslationY(headerView, -scrollOffset);
                ViewHelper.setTranslationY(headerDecor, -scrollOffset / 4.0F);
                ViewHelper.setTranslationY(searchView, -scrollOffset / 4.0F);
                if(ImmersionHelper.isShowing() && splashLayout != null)
                {
                    ViewHelper.setTranslationY(splashLayout, -scrollOffset);
                }
                ViewHelper.setAlpha(overlayView, scrollOffset / maxScrollOffset);
            }
        }
    }

    /**
     * Clamps scale to minDragY..maxDragY and lets the content take touches only at minDragY. As
     * the scale falls the decor rises, the banners rise by at most the gap between the banner and
     * the top image, the decor fades out and the content moves up and fades in. Without the splash
     * views only touchability changes.
     */
    void setSplashlayoutScale(float scale)
    {
        float bannerOffset = 0.0F;
        if(scale < minDragY)
        {
            scale = minDragY;
        } else
        if(scale > maxDragY)
        {
            scale = maxDragY;
        }
        if(scale == minDragY)
        {
            touchLayout.setTouchable(true);
        } else
        {
            touchLayout.setTouchable(false);
        }
        if(splashImage != null && bannerImage != null && bannerBottomImage != null)
        {
            ViewHelper.setScaleX(splashImage, scale);
            ViewHelper.setScaleY(splashImage, scale);
            float offset = splashImage.getHeight() * (maxDragY - scale);
            ViewHelper.setTranslationY(decorLeft, -offset);
            ViewHelper.setTranslationY(decorRight, -offset);
            int maxOffset = bannerImage.getTop() - topImage.getTop();
            if(offset > maxOffset)
            {
                offset = maxOffset;
            }
            if(!(offset < 0.0F))
            {
                bannerOffset = offset;
            }
            ViewHelper.setTranslationY(bannerImage, -bannerOffset);
            ViewHelper.setTranslationY(bannerBottomImage, -bannerOffset);
            // decorAlpha runs from 0 at 0.7*maxDragY to 1 at maxDragY; with maxDragY 3.2 a scale
            // of 2.72 gives (2.72-2.24)/0.96 = 0.5. overlayAlpha runs from 0 at minDragY to 1 at
            // 0.7*maxDragY; with minDragY 2.0 a scale of 2.12 gives 0.12/0.24 = 0.5, and the
            // content alpha is then 0.5.
            float decorAlpha = (scale - 0.7F * maxDragY) / (0.3F * maxDragY);
            float overlayAlpha = (scale - minDragY) / (0.7F * maxDragY - minDragY);
            // The content is offset by the scaled height the splash still has to lose, and reaches
            // 0 at minDragY.
            ViewHelper.setTranslationY(touchLayout, (scale - minDragY) * splashImage.getHeight());
            ViewHelper.setAlpha(decorLeft, decorAlpha);
            ViewHelper.setAlpha(bannerBottomImage, decorAlpha);
            ViewHelper.setAlpha(decorRight, decorAlpha);
            ViewHelper.setAlpha(overlayImage, overlayAlpha);
            ViewHelper.setAlpha(touchLayout, 1.0F - overlayAlpha);
        }
    }

    static void setSplashScale(PPMainActivity activity, float scale)
    {
        activity.setSplashlayoutScale(scale);
    }

    /**
     * Hands the splash over to the header: the splash picture becomes the header background, and
     * the banner bitmap (kept as a tag under the banner's id) or its drawable becomes the top
     * image. Then the splash layout is removed, missing images are decoded from their files, hint
     * switching starts after 3 seconds and the current fragment is resumed.
     */
    static void onSplashClosed(PPMainActivity activity)
    {
        StartupController.onSplashClosed(activity);
        ImmersionHelper.onClosed();
        if(activity.splashImage.getDrawable() != null)
        {
            activity.headerView.setBackgroundDrawable(activity.splashImage.getDrawable());
        }
        activity.headerView.setOnClickListener(activity);
        Object tag = activity.bannerImage.getTag(activity.bannerImage.getId());
        if(tag instanceof Bitmap)
        {
            activity.topImage.setImageBitmap((Bitmap)tag);
            activity.bannerImage.setTag(activity.bannerImage.getId(), null);
        } else
        if(activity.bannerImage.getDrawable() != null)
        {
            activity.topImage.setImageDrawable(activity.bannerImage.getDrawable());
        }
        activity.bannerBottomImage.setImageDrawable(null);
        if(activity.splashLayout.getParent() != null)
        {
            ((ViewGroup)activity.splashLayout.getParent()).removeView(activity.splashLayout);
        }
        if(activity.headerView.getBackground() == null)
        {
            Bitmap bitmap = BitmapFactory.decodeFile(ImmersionHelper.getBackgroundPath());
            activity.headerView.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), bitmap));
        }
        if(activity.topImage.getDrawable() == null)
        {
            Bitmap bitmap = BitmapFactory.decodeFile(ImmersionHelper.getBannerPath());
            activity.topImage.setImageBitmap(bitmap);
        }
        isSplashShown = false;
        if(activity.searchView != null)
        {
            activity.searchView.startSwitch(3000L);
        }
        BaseFragment fragment = activity.fragments.get(activity.currentTab);
        if(fragment != null)
        {
            resumeFragment(fragment);
        } else
        if(!activity.isFinishing() && activity.getSupportFragmentManager() != null)
        {
            // A null result from the tag lookup is accepted, since resumeFragment ignores null.
            resumeFragment((BaseFragment)activity.getSupportFragmentManager().findFragmentByTag(getFragmentTag(activity.currentTab)));
        }
    }

    ValueAnimator createScrollAnimator()
    {
        // Animates from the current scale down to minDragY, taking 1000 ms for the whole range.
        // Example: scale 2.6 in the range 2.0..3.2 gives 0.6/1.2*1000 = 500 ms, with an
        // accelerating curve.
        ValueAnimator animator = ValueAnimator.ofFloat(splashImage.getScaleY(), minDragY);
        animator.setDuration((long)(1000.0F * (splashImage.getScaleY() - minDragY)
                / (maxDragY - minDragY)));
        animator.addUpdateListener(new AnimatorUpdateHandler(this));
        animator.addListener(new AnimatorEndListener(this, animator));
        animator.setInterpolator(new AccelerateInterpolator());
        return animator;
    }

    /**
     * The auto-hide came while a finger holds the splash: the splash gets its time again, so it
     * still hides by itself when the finger leaves it at full size.
     */
    void resetScrollState()
    {
        // Removing the pending task before posting it again keeps only one auto-hide pending.
        PPApplication.removeCallbacks(autoHideTask);
        PPApplication.postDelayed(autoHideTask, 4000L);
    }

    /**
     * The splash has shrunk into the header: the header takes it over, once.
     */
    void animationEnd()
    {
        // onSplashClosed sets isSplashShown to false, so later calls do nothing, and a finishing
        // activity is skipped.
        if(isSplashShown && !isFinishing())
        {
            onSplashClosed(this);
        }
    }

    /**
     * A finger has pushed the splash all the way into the header and let go.
     */
    void onSplashTapped()
    {
        animationEnd();
    }

    static void postSplashClosedTask(PPMainActivity activity)
    {
        // The hand-over is posted to the main thread instead of running inside the current
        // callback.
        PPApplication.post(new SplashClosedTask(activity));
    }

    // shows the exit video window if possible, otherwise asks to press back again
    static void onFirstBackPressed(PPMainActivity activity)
    {
        // While the install hint is showing, the exit window is skipped and the toast path runs.
        // On tab 3 no exit window is offered.
        if(!InstallHintManager.getInstance().hintShown)
        {
            boolean handled;
            if(activity.currentTab != 3)
            {
                PreloadManager preloadManager = PreloadManager.getInstance();
                // A window that is already open is closed (with a "click_backclose" log when
                // needLogClose is set), and the press is consumed.
                if(preloadManager.isShowing)
                {
                    if(preloadManager.needLogClose)
                    {
                        preloadManager.logClick("click_backclose");
                        preloadManager.dismiss(true);
                    }
                    handled = true;
                } else
                {
                    if(preloadManager.isEnabled())
                    {
                        // The "should show" statistic is logged whenever the feature is enabled,
                        // even if the window then cannot open.
                        ExitVideoStat.log("c_should_show", preloadManager.buildShowStat(true));
                    }
                    // The window opens only on Wi-Fi, with an exit video whose video is available
                    // and whose cover has been loaded.
                    if(preloadManager.isEnabled() && NetworkUtil.isWifi() && preloadManager.exitVideo != null
                            && preloadManager.hasVideo() && preloadManager.coverLoaded)
                    {
                        preloadManager.activity = activity;
                        ExitVideoLogger.source = "from_exit_win";
                        preloadManager.dismissed = false;
                        HomeKeyReceiver.addUniqueListener(activity, preloadManager);
                        preloadManager.fromTab = activity.currentTab;
                        // Registers for home-key events, remembers the tab the window was opened
                        // from and posts autoCloseTask after 1 second.
                        PPApplication.postDelayed(preloadManager.autoCloseTask, 1000L);
                        // The stub exists only until its first inflate, which replaces it in the
                        // hierarchy; later openings make the inflated window visible again.
                        ViewStub stub = (ViewStub)activity.findViewById(R.id.main_exit_video_stub);
                        if(stub != null)
                        {
                            stub.inflate();
                        } else
                        if(preloadManager.windowView != null)
                        {
                            preloadManager.windowView.setVisibility(View.VISIBLE);
                        }
                        if(preloadManager.videoBox == null)
                        {
                            preloadManager.videoBox = VideoBoxHelper.create(activity);
                        }
                        preloadManager.videoBox.prepare();
                        PPInfoFlowBean detail = preloadManager.exitVideo.detail;
                        if(preloadManager.exitVideo.isTopic())
                        {
                            detail.windowContent = "topic_video";
                        } else
                        {
                            detail.windowContent = "single_video";
                        }
                        preloadManager.exitVideo.detail.firstTab = preloadManager.getFirstTab();
                        PPInfoFlowBean topicDetail = preloadManager.exitVideo.detail;
                        if(preloadManager.exitVideo.isTopic())
                        {
                            topicDetail.ext_cTopic = "topic_video";
                        } else
                        {
                            topicDetail.ext_cTopic = "single_video";
                        }
                        preloadManager.windowView = activity.findViewById(R.id.exit_video_window);
                        preloadManager.windowView.setOnClickListener(preloadManager);
                        preloadManager.windowView.findViewById(R.id.exit_video_close).setOnClickListener(preloadManager);
                        preloadManager.coverImage = (RatioImageView)activity.findViewById(R.id.exit_video_cover);
                        // The cover is kept at a 604:336 width-to-height ratio.
                        preloadManager.coverImage.setRatio(604, 336);
                        DefaultImageLoader.getInstance().displayImage(preloadManager.exitVideo.detail.coverImage,
                                preloadManager.coverImage, ImageOptions.videoCover());
                        TextView titleView = (TextView)activity.findViewById(R.id.exit_video_title);
                        String userTypeText = null;
                        // User type 1 shows the official label and is also reported through
                        // onOfficialVideoShown, 2 the editor label, 3 the player label; any other
                        // value leaves the label empty.
                        switch(preloadManager.exitVideo.userType)
                        {
                        case 1:
                            userTypeText = activity.getString(R.string.exit_video_user_official);
                            PreloadManager.onOfficialVideoShown();
                            break;

                        case 2:
                            userTypeText = activity.getString(R.string.exit_video_user_editor);
                            break;

                        case 3:
                            userTypeText = activity.getString(R.string.exit_video_user_player);
                            break;

                        default:
                            break;
                        }
                        titleView.setText(preloadManager.exitVideo.detail.title);
                        preloadManager.durationText = (TextView)activity.findViewById(R.id.exit_video_duration);
                        preloadManager.durationText.setText(preloadManager.exitVideo.detail.getDurationText());
                        ((TextView)activity.findViewById(R.id.exit_video_user_type)).setText(userTypeText);
                        activity.findViewById(R.id.exit_video_more).setOnClickListener(preloadManager);
                        activity.findViewById(R.id.exit_video_play).setOnClickListener(preloadManager);
                        View videoContainer = activity.findViewById(R.id.exit_video_container);
                        preloadManager.coverImage.setOnClickListener(preloadManager);
                        // The playback controls are built on the video box's own context, with
                        // ExitWindowCallback as their callback.
                        preloadManager.controlView = new VideoControlHelper((Activity)preloadManager.videoBox.getBoxContext());
                        preloadManager.controlView.callback = new ExitWindowCallback(preloadManager);
                        // The cover layout task is posted to the cover view, so it runs after the
                        // view has been laid out.
                        preloadManager.coverImage.post(new CoverLayoutTask(preloadManager, videoContainer));
                        PreloadManager.onWindowShown();
                        if(preloadManager.exitVideo != null)
                        {
                            PageViewLog pageViewLog = new PageViewLog();
                            pageViewLog.module = "explore";
                            pageViewLog.page = preloadManager.getPageName();
                            if(preloadManager.exitVideo.isTopic())
                            {
                                pageViewLog.ex_c = "topic_video";
                            } else
                            {
                                pageViewLog.ex_c = "single_video";
                            }
                            pageViewLog.ex_d = preloadManager.getFirstTab();
                            pageViewLog.source = ExitVideoLogger.source;
                            AppStatisticsManager.write(pageViewLog);
                            EventLog eventLog = new EventLog();
                            eventLog.module = "explore";
                            eventLog.page = preloadManager.getPageName();
                            eventLog.action = "show_title";
                            PPInfoFlowBean showDetail = preloadManager.exitVideo.detail;
                            if(showDetail != null)
                            {
                                eventLog.clickTarget = String.valueOf(showDetail.id);
                                eventLog.resType = String.valueOf(showDetail.type);
                                eventLog.resName = String.valueOf(showDetail.title);
                                eventLog.ex_a = showDetail.abTestValue;
                            }
                            if(preloadManager.exitVideo.isTopic())
                            {
                                eventLog.resId = String.valueOf(preloadManager.exitVideo.poolInfo.id);
                            }
                            if(preloadManager.exitVideo.isTopic())
                            {
                                eventLog.ex_c = "topic_video";
                            } else
                            {
                                eventLog.ex_c = "single_video";
                            }
                            eventLog.ex_d = preloadManager.getFirstTab();
                            eventLog.source = ExitVideoLogger.source;
                            AppStatisticsManager.write(eventLog);
                            ExitVideoLogger.logShow(showDetail, preloadManager.getPageName());
                        }
                        // Marks the window as open, so the next back press closes it through the
                        // isShowing branch above.
                        preloadManager.isShowing = true;
                        handled = true;
                    } else
                    {
                        handled = false;
                    }
                }
            } else
            {
                handled = false;
            }
            if(handled)
            {
                return;
            }
        }
        // Reached when no exit window was shown: the toast asks for a second press, which
        // onBackClick then handles as the exit.
        ToastUtil.showToast(R.string.press_back_again_to_exit);
        activity.backPressedOnce = true;
        PPApplication.postDelayed(activity.hideSplashTask, 2000L);
    }

    /**
     * Calls the memory manager's release once for every cached fragment other than the current
     * one.
     */
    static void releaseHiddenFragments(PPMainActivity activity)
    {
        for(int i = 0; i < activity.fragments.size(); i++)
        {
            if(activity.fragments.get(i) != null && activity.currentTab != i)
            {
                PPApplication.getMemoryManager().release();
            }
        }
    }

    /**
     * Routes every click that this activity receives as listener by view id.
     */
    @Override
    public void processClick(View view, Bundle bundle)
    {
        boolean handled = false;
        switch(view.getId())
        {
        case R.id.main_header:
            // A header click marks the immersive picture as clicked and opens its destination.
            ImmersionHelper.setClicked(true);
            ImmersionHelper.jump(this);
            break;

        case R.id.search_box:
            // The guide sees the search box click first; when it handles the click, a GuideTarget
            // handler gets this activity as host and search is not opened.
            if(guideController != null)
            {
                GuideController controller = guideController;
                if(controller.guideView != null && view != null)
                {
                    handled = controller.handleClick(view.getId());
                }
                if(handled)
                {
                    GuideController clickedController = guideController;
                    if((Object)clickedController.clickHandler instanceof GuideTarget)
                    {
                        ((GuideTarget)(Object)clickedController.clickHandler).host = this;
                    }
                    break;
                }
            }
            onSearchClick(view);
            break;

        case R.id.down_indicator:
        case R.id.main_download_entry:
        case R.id.main_download_count:
        {
            if(downloadCounter != null)
            {
                DownloadCountHelper counter = downloadCounter;
                // A visible count badge opens LibActivity at frame 1 and logs
                // "up_manage_entrance"; otherwise LibActivity opens with no arguments and
                // "down_manage_entrance" is logged.
                if(counter.countView != null && counter.countView.getVisibility() == View.VISIBLE)
                {
                    handled = true;
                }
                if(handled)
                {
                    Bundle updateBundle = new Bundle();
                    updateBundle.putInt("key_curr_frame_index", 1);
                    startActivity(LibActivity.class, updateBundle);
                    ClickLog clickLog = new ClickLog();
                    clickLog.page = "up_manage_entrance";
                    clickLog.module = "down";
                    clickLog.clickTarget = "click";
                    AppStatisticsManager.write(clickLog);
                    break;
                }
            }
            startActivity(LibActivity.class, null);
            ClickLog clickLog = new ClickLog();
            clickLog.page = "down_manage_entrance";
            clickLog.module = "down";
            clickLog.clickTarget = "click";
            AppStatisticsManager.write(clickLog);
            break;
        }

        case R.id.more_menu:
            PPApplication.post(new MoreMenuClickTask(this));
            break;

        case R.id.main_tab_item:
            // Tab clicks are ignored while a touch sequence is in progress. Clicking the current
            // tab sends a double-click callback to its fragment instead of switching, and every
            // accepted click is logged with its tab's target name.
            if(!touchActive)
            {
                int index = tabContainer.indexOfChild(view);
                boolean isCurrent;
                if(index == currentTab)
                {
                    BaseFragment fragment = fragments.get(index);
                    if(fragment != null)
                    {
                        fragment.onTabDoubleClick();
                    }
                    isCurrent = true;
                } else
                {
                    isCurrent = false;
                }
                if(!isCurrent)
                {
                    selectTab(index);
                }
                String clickTarget;
                switch(index)
                {
                case 0:
                    clickTarget = "click_choice";
                    break;

                case 1:
                    clickTarget = "click_game";
                    break;

                case 2:
                    clickTarget = "click_soft";
                    break;

                case 3:
                    clickTarget = "click_explore";
                    break;

                default:
                    clickTarget = null;
                    break;
                }
                PPApplication.post(new TabClickLogTask(this, clickTarget));
            }
            break;

        case R.id.main_manage_container:
        case R.id.main_manage_icon:
        {
            startActivity(AppManagerActivity.class, null);
            ClickLog clickLog = new ClickLog();
            clickLog.module = "manage";
            clickLog.page = "manage";
            clickLog.clickTarget = "manage";
            AppStatisticsManager.write(clickLog);
            break;
        }

        case R.id.search_switcher:
            onSearchClick(view);
            break;

        case R.id.icon_second:
        {
            String keyword = (String)view.getTag();
            // A hot word without a keyword tag gets its id changed to hot_word_empty, so later
            // clicks on it fall to the default case.
            if(keyword == null)
            {
                view.setId(R.id.hot_word_empty);
                break;
            }
            // The keyword is added to search history before the result page opens, and its log
            // runs on the background executor.
            HistoryManager.getInstance(this).addHistory(keyword, (byte)0);
            Bundle searchBundle = new Bundle();
            searchBundle.putString("keyword", keyword);
            searchBundle.putByte("resourceType", (byte)0);
            startActivity(SearchResultActivity.class, 0, searchBundle);
            TaskExecutor.get().execute(new HotWordLogTask(this, keyword));
            break;
        }

        case R.id.menu_feedback:
            // The menu entries only send their statistic here.
            sendMenuStat("feedback");
            break;

        case R.id.menu_setting:
            sendMenuStat("setting");
            break;

        case R.id.menu_exit:
            sendMenuStat("exit");
            break;

        default:
            break;
        }
    }

    /**
     * Turns vertical drags on the splash into scale changes and stops the auto-hide timer on a
     * fling.
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener
    {
        @Override
        public final boolean onDown(MotionEvent motionEvent)
        {
            // The negated y and the current scale are stored, so onScroll can measure the drag
            // from this starting point.
            touchStartY = -motionEvent.getY();
            startScale = splashImage.getScaleY();
            return super.onDown(motionEvent);
        }

        @Override
        public final boolean onFling(MotionEvent downEvent, MotionEvent upEvent, float velocityX, float velocityY)
        {
            isFlinging = true;
            // A fling removes the auto-hide task from the touch layout's queue.
            touchLayout.removeCallbacks(autoHideTask);
            return super.onFling(downEvent, upEvent, velocityX, velocityY);
        }

        @Override
        public final boolean onScroll(MotionEvent downEvent, MotionEvent moveEvent, float distanceX, float distanceY)
        {
            // Positive for an upward drag. With windowHeight 960, dragging 192 pixels up from
            // scale 3.2 asks for 3.0; dragging down raises the scale, which setSplashlayoutScale
            // clamps at maxDragY.
            float distance = -moveEvent.getY() - touchStartY;
            setSplashlayoutScale(startScale - distance / windowHeight);
            return super.onScroll(downEvent, moveEvent, distanceX, distanceY);
        }
    }
}
