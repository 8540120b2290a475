/*
 * Tabbed screen that shows download, upgrade, appointment, gift and uninstall pages in a view
 * pager, plus two record pages when the user is logged in. Launch and new intents go through
 * handleLaunchIntent, which records the high-speed mode, stores the intent extras under the frame
 * index they ask for, logs notification clicks and picks the title. createTabs fills the shared
 * Tab constants with new fragments and tab views, and updateTabs hands the filtered list to the
 * adapter, pager and strip. Both run again from onPostResume when the login state has changed.
 * HTTP results for action 237 are passed to the download and upgrade fragments.
 */
package com.pp.assistant.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.lib.animation.ViewHelper;
import com.lib.common.async.TaskExecutor;
import com.lib.common.tool.CollectionUtils;
import com.lib.common.tool.DeviceInfo;
import com.lib.http.LoadingInfo;
import com.lib.http.data.HttpErrorData;
import com.lib.http.data.HttpResultData;
import com.lib.http.HttpTaskManager.LoadingListener;
import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.ClickLog;
import com.lib.statistics.bean.EventLog;
import com.pp.assistant.PPApplication;
import com.pp.assistant.R;
import com.pp.assistant.activity.base.PPBaseFragmentActivity;
import com.pp.assistant.adapter.TabPagerAdapter;
import com.pp.assistant.adapter.TabPagerAdapter.TabInfo;
import com.pp.assistant.bean.update.PPUpdatePushBean;
import com.pp.assistant.stat.report.StatLogger;
import com.pp.assistant.fragment.AppUninstallFragment;
import com.pp.assistant.fragment.DownloadTabFragment;
import com.pp.assistant.fragment.GameGiftFragment2;
import com.pp.assistant.fragment.MyAppointmentListFragment;
import com.pp.assistant.fragment.UpgradeTabFragment;
import com.pp.assistant.fragment.UserCollectRecordFragment;
import com.pp.assistant.fragment.UserDownRecordFragment;
import com.pp.assistant.fragment.base.BaseFragment;
import com.pp.assistant.manager.handler.HighSpeedBackHandler;
import com.pp.assistant.manager.handler.UcHelperEventHandler;
import com.pp.assistant.stat.report.PushStatLogger;
import com.pp.assistant.startup.MainActivityTasks;
import com.pp.assistant.view.tabcontainer.PagerSlidingTabStrip;
import com.pp.assistant.view.tabcontainer.TextTab;
import com.pp.assistant.view.tabcontainer.TextTabItem;
import com.pp.assistant.view.tabcontainer.TextTabItemAlt;
import com.pp.assistant.view.viewpager.PPViewPager;
import com.brarofen.account.AccountConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LibActivity extends PPBaseFragmentActivity
		implements LoadingListener, PPViewPager.OnPageChangeListener {

	/**
	 * The constant order is the tab order. The fragment, arguments and tabStrip fields are mutable
	 * state on static constants, so they outlive a single activity until resetAll clears them.
	 * Titles are read from resources once, when the enum class is first initialized.
	 */
	private static enum Tab {
		/**
		 * 下载中
		 */
		DOWNLOAD(false, PPApplication.getAppResources(PPApplication.getAppContext()).getString(R.string.download_ing), 0),
		/**
		 * 可更新
		 */
		UPGRADE(false, PPApplication.getAppResources(PPApplication.getAppContext()).getString(R.string.pp_upgrade), 1),
		/**
		 * 我的预约
		 */
		GAME_ORDER(false, PPApplication.getAppResources(PPApplication.getAppContext()).getString(R.string.myGameOrder), 2),
		GAME_GIFT(false, PPApplication.getAppResources(PPApplication.getAppContext()).getString(R.string.game_pack), 3),
		APP_UNINSTALL(false, PPApplication.getAppResources(PPApplication.getAppContext()).getString(R.string.app_uninstall), 4),
		/**
		 * 收藏记录
		 */
		USER_COLLECT_RECORD(true, PPApplication.getAppResources(PPApplication.getAppContext()).getString(R.string.user_collect_record), 5),
		/**
		 * 下载记录
		 */
		USER_DOWN_RECORD(true, PPApplication.getAppResources(PPApplication.getAppContext()).getString(R.string.user_down_record), 6),;

		private final String title;
		private BaseFragment fragment;
		private Bundle arguments;
		/**
		 * Equal to the constant's ordinal. It serves as the key into frameArgumentsMap, and
		 * updateTabAlpha compares it with the pager page.
		 */
		private int frameIndex;
		private PagerSlidingTabStrip.TabItem tabStrip;
		/**
		 * True only for the two record tabs. createTabs includes them only when the user is logged
		 * in.
		 */
		private boolean userOnly;

		private Tab(boolean userOnly, String title, int frameIndex) {
			this.userOnly = userOnly;
			this.title = title;
			this.frameIndex = frameIndex;
		}

		/**
		 * Drops the fragment, argument and view references so the static constants do not keep
		 * objects from an activity that is gone.
		 */
		public static void resetAll() {
			for (Tab tab : Tab.values()) {
				tab.fragment = null;
				tab.arguments = null;
				tab.tabStrip = null;
			}
		}

		private TabPagerAdapter.TabInfo createTabInfo() {
			return new TabPagerAdapter.TabInfo(title, fragment, arguments, tabStrip, frameIndex);
		}
	}

	/**
	 * 0 means normal mode. 1 comes from is_from_uc or the extra, 2 only from
	 * key_high_speed_resource. Each selects its own title and back behaviour, and any other
	 * nonzero value still counts as high speed.
	 */
	private int highSpeedResource = 0;
	/**
	 * 该变量防止前台显示时还没有找到{@link #titleView}
	 */
	private int pendingTitleResId;
	private TextView titleView;
	private View tabContainerView;
	private PagerSlidingTabStrip tabStrip;
	public TextTabItem downloadTab;
	private TextTabItemAlt upgradeTab;
	private PPViewPager viewPager;
	TabPagerAdapter pagerAdapter;
	private List<TabInfo> tabItems;
	private DownloadTabFragment downloadFragment;
	private UpgradeTabFragment upgradeFragment;
	private boolean loggedIn = false;
	/**
	 * Maps a frame index to the extras of the last intent that asked for it. Tabs read these only
	 * inside createTabs, so a new intent reaches the tab arguments only when the tabs are rebuilt.
	 */
	private HashMap<Integer, Bundle> frameArgumentsMap = new HashMap<Integer, Bundle>();
	private View extraView;

	@Override
	protected boolean isDelayInitFragment() {
		return true;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.pp_app_lib_tab_fragment;
	}

	@Override
	public void initImmersionStatusBar() {

	}

	@Override
	protected BaseFragment getDefaultFragment() {
		return new DownloadTabFragment();
	}

	@Override
	/**
	 * 点击了返回按钮
	 */
	protected boolean onBackClick(View v) {
		// The activity finishes first. Resource 1 then opens the com.UCMobile package, and
		// resource 2 calls HighSpeedBackHandler with "2". Any other nonzero value only finishes.
		// The click is consumed either way.
		if (isHighSpeed()) {
			finishSelf();
			switch (highSpeedResource) {
				case 1:
					com.lib.shell.pkg.utils.PackageUtils.openApp(this, "com.UCMobile");
					break;
				case 2:
					HighSpeedBackHandler.goBack(this, "2");
					break;
			}
			return true;
		} else {
			return super.onBackClick(v);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This runs before any view is looked up, so titleView is still null and the chosen title
		// waits in pendingTitleResId until it is applied just below.
		handleLaunchIntent(getIntent());
        tabContainerView = findViewById(R.id.tab_layout_root);
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.pager_tab);
		extraView = findViewById(R.id.title_shadow);
		titleView = (TextView) findViewById(R.id.title_main_tv);
		if (pendingTitleResId != 0) {
			titleView.setText(pendingTitleResId);
			pendingTitleResId = 0;
		}
		viewPager = (PPViewPager) findViewById(R.id.viewpager);
		viewPager.setOnPageChangeListener(this);
		// The login state is cached so onPostResume can tell when it has changed and rebuild the
		// tabs.
		loggedIn = AccountConfig.isLogin();
		List<TabInfo> tabs = createTabs(loggedIn);
		updateTabs(tabs);

		Intent intent = getIntent();
		if (intent != null) {
			int currItem = intent.getIntExtra("key_curr_frame_index", 0);
			// PPAppUpdateActivity always opens on the upgrade tab, index 1, whatever the extra
			// says.
			if (this instanceof PPAppUpdateActivity) {
				currItem = 1;
			}
			viewPager.setCurrentItem(currItem, false);
		}

		setImmersionBarIfNeed(findViewById(R.id.title_bar));
		bindClickListeners();
	}

	/**
	 * 绑定点击事件
	 */
	private void bindClickListeners() {
		findViewById(R.id.left_container).setOnClickListener(this);
		findViewById(R.id.right_container).setOnClickListener(this);
		titleView.setOnClickListener(this);
	}

	/**
	 * Called from both onCreate and onNewIntent, and it does nothing for a null intent. is_from_uc
	 * takes priority over key_high_speed_resource.
	 */
	private void handleLaunchIntent(Intent intent) {
		if (intent != null) {
			if (intent.getBooleanExtra("is_from_uc", false)) {
				highSpeedResource = 1;
			} else {
				highSpeedResource = intent.getIntExtra("key_high_speed_resource", 0);
			}

			int currItem = intent.getIntExtra("key_curr_frame_index", 0);
			// The extras are stored under the requested index before the PPAppUpdateActivity
			// override. For that subclass they stay keyed by the requested index (0 by default)
			// while the switch below treats the intent as an upgrade.
			frameArgumentsMap.put(currItem, intent.getExtras());
			if ((this instanceof PPAppUpdateActivity)) {
				currItem = 1;
			}
			// Case 1 logs an update-push click only when the extras carry update_push_bean;
			// resType is 0 if notifi_click_position is absent. Case 0 passes a VIEW intent with
			// data to UcHelperEventHandler and schedules the delayed main-activity startup if it
			// returns true. Other indexes do nothing here.
			switch (currItem) {
				case 1: {
					Bundle data = intent.getExtras();
					if (data != null) {
						Serializable bean = data.getSerializable("update_push_bean");
						int resType = data.getInt("notifi_click_position");
						if (bean != null) {
							PPUpdatePushBean updatePushBean = (PPUpdatePushBean) bean;
							EventLog log = new EventLog();
							//notification 模块 通知栏推送的升级来源
							log.module = "notification";
							log.action = "click_message";
							log.page = "op_up_notifi";
							log.clickTarget = updatePushBean.resId + "";
							log.resType = resType + "";
							log.position = updatePushBean.moduleData;
							log.searchKeyword = updatePushBean.belongModule + "";
							AppStatisticsManager.write(log);
							PushStatLogger.logClick(3, updatePushBean.resId, resType, 0);
						}
					}
				}
				break;
				case 0: {
					String action = intent.getAction();
					Uri data = intent.getData();
					if (Intent.ACTION_VIEW.equals(action) && data != null) {
						if (UcHelperEventHandler.handleIntent(intent, data)) {
							MainActivityTasks.scheduleDelayedStart();
						}
					}
				}
				break;
			}

			// Only modes 1 and 2 change the title. Normal mode and any other nonzero mode keep the
			// download title.
			int titleId = R.string.download_ing;
			if (isHighSpeed()) {
				switch (highSpeedResource) {
					case 1: {
						titleId = R.string.title_high_speed;
					}
					break;
					case 2: {
						titleId = R.string.title_high_speed_games;
					}
					break;
				}
			}

			if (titleView != null) {
				titleView.setText(titleId);
				pendingTitleResId = 0;
			} else {
				pendingTitleResId = titleId;
			}

			// The install-notification click is logged only when both conditions hold: the
			// from-notification flag is set and the notification id is -18.
			if (intent.getBooleanExtra("key_from_notif", false) &&
					intent.getIntExtra("key_noti_id", 0) == -18) {
				ClickLog log = new ClickLog();
				log.module = "notification";
				log.page = "install_notification";
				log.clickTarget = "click_message";
				AppStatisticsManager.write(log);
				StatLogger.log("install_notification");
			}
		}
	}

	@Override
	protected void processClick(View v, Bundle bundle) {
	}

	/**
	 * 给status bar留出位置
	 *
	 * @param view <code>status bar</code>下面的第一个<code>view</code>（该<code>view</code>的高度需要增加）
	 */

	public void setImmersionBarIfNeed(View view) {
		// With immersion on, the view grows by the full status bar height and gets that as top
		// padding. Otherwise it gets a third; for example, a 75 px bar adds 25. setPadding also
		// sets the left, right and bottom padding to 0.
		int statusBarHeight = DeviceInfo.getStatusBarHeight(PPApplication.getAppContext());
		if (mSystemBarManager.isImmersionEnabled()) {
			addViewHeight(view, statusBarHeight);
			view.setPadding(0, statusBarHeight, 0, 0);
		} else {
			addViewHeight(view, statusBarHeight / 3);
			view.setPadding(0, statusBarHeight / 3, 0, 0);
		}

	}

	/**
	 * Adds to the height already in the layout params, in place. Each call grows the view again.
	 */
	private static void addViewHeight(View view, int height) {
		LayoutParams layoutParams = view.getLayoutParams();
		layoutParams.height = layoutParams.height + height;
	}

	/**
	 * 通过设置的参数初始化Tabs
	 *
	 * @param isLoggedIn  是否已登录
	 * @return 返回初始化后的Tabs
	 */
	private List<TabInfo> createTabs(boolean isLoggedIn) {
		// Every call makes new fragments and tab views. The downloadFragment and upgradeFragment
		// fields receive the HTTP results, so they always point to the newest instances.
		downloadFragment = new DownloadTabFragment();
		upgradeFragment = new UpgradeTabFragment();
		downloadTab = new TextTabItem(Tab.DOWNLOAD.name());
		upgradeTab = new TextTabItemAlt(Tab.UPGRADE.name());

		// Clearing first ensures no tab keeps references from an earlier build.
		Tab.resetAll();

		Tab.DOWNLOAD.fragment = downloadFragment;
		Tab.DOWNLOAD.arguments = frameArgumentsMap.get(Tab.DOWNLOAD.frameIndex);
		Tab.DOWNLOAD.tabStrip = downloadTab;

		Tab.UPGRADE.fragment = upgradeFragment;
		Tab.UPGRADE.arguments = frameArgumentsMap.get(Tab.UPGRADE.frameIndex);
		Tab.UPGRADE.tabStrip = upgradeTab;

		Tab.GAME_ORDER.fragment = new MyAppointmentListFragment();
		Tab.GAME_ORDER.arguments = frameArgumentsMap.get(Tab.GAME_ORDER.frameIndex);
		Tab.GAME_ORDER.tabStrip = new TextTab(Tab.GAME_ORDER.name(), Tab.GAME_ORDER.title);

		Tab.GAME_GIFT.fragment = new GameGiftFragment2();
		Tab.GAME_GIFT.arguments = frameArgumentsMap.get(Tab.GAME_GIFT.frameIndex);
		Tab.GAME_GIFT.tabStrip = new TextTab(Tab.GAME_GIFT.name(), Tab.GAME_GIFT.title);

		Tab.APP_UNINSTALL.fragment = new AppUninstallFragment();
		Tab.APP_UNINSTALL.arguments = frameArgumentsMap.get(Tab.APP_UNINSTALL.frameIndex);
		Tab.APP_UNINSTALL.tabStrip = new TextTab(Tab.APP_UNINSTALL.name(), Tab.APP_UNINSTALL.title);

		Tab.USER_COLLECT_RECORD.fragment = new UserCollectRecordFragment();
		Tab.USER_COLLECT_RECORD.arguments = frameArgumentsMap.get(Tab.USER_COLLECT_RECORD.frameIndex);
		Tab.USER_COLLECT_RECORD.tabStrip = new TextTab(Tab.USER_COLLECT_RECORD.name(), Tab.USER_COLLECT_RECORD.title);

		Tab.USER_DOWN_RECORD.fragment = new UserDownRecordFragment();
		Tab.USER_DOWN_RECORD.arguments = frameArgumentsMap.get(Tab.USER_DOWN_RECORD.frameIndex);
		Tab.USER_DOWN_RECORD.tabStrip = new TextTab(Tab.USER_DOWN_RECORD.name(), Tab.USER_DOWN_RECORD.title);

		List<TabInfo> result = new ArrayList<TabInfo>();
		// The loop follows enum order, so each included tab sits at the pager position equal to
		// its frameIndex. Logged out gives 5 tabs at positions 0–4; logged in gives 7.
		for (Tab tab : Tab.values()) {
			if (!tab.userOnly) {
				result.add(tab.createTabInfo());
			} else if (tab.userOnly && isLoggedIn) {
				result.add(tab.createTabInfo());
			}
		}
		return result;
	}

	private void updateTabs(List<TabInfo> tabs) {
		tabItems = tabs;
		// With more than one tab, fragments already in the fragment manager are removed in one
		// transaction so the adapter can attach the new instances. commitAllowingStateLoss lets
		// that commit go through even after state has been saved. The strip, container and shadow
		// are shown with more than one tab and hidden otherwise.
		if (tabs.size() > 1) {
			List<Fragment> activeFragments = getFragments();
			if (CollectionUtils.isNotEmpty(activeFragments)) {
				FragmentTransaction transaction =
						getSupportFragmentManager().beginTransaction();
				for (int i = 0; i < activeFragments.size(); i++) {
					Fragment fragment = activeFragments.get(i);
					if (fragment != null) {
						transaction.remove(fragment);
					}
				}
				transaction.commitAllowingStateLoss();
			}
			if (tabContainerView != null) {
				tabContainerView.setVisibility(View.VISIBLE);
			}
			tabStrip.setVisibility(View.VISIBLE);
			if (extraView != null) {
				extraView.setVisibility(View.VISIBLE);
			}
		} else {
			if (tabContainerView != null) {
				tabContainerView.setVisibility(View.GONE);
			}
			tabStrip.setVisibility(View.GONE);
			if (extraView != null) {
				extraView.setVisibility(View.GONE);
			}
		}
		// The adapter is created once and reused. Its tab list is replaced, then it is set on the
		// pager again and the strip is bound again.
		if (pagerAdapter == null) {
			pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
		}
		pagerAdapter.tabs = tabs;
		viewPager.setAdapter(pagerAdapter);
		tabStrip.setViewPager(viewPager);
		tabStrip.setOnPageChangeListener(new ViewPagerPageListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the static tab references after this activity's teardown.
		Tab.resetAll();
	}

	@Override
	public boolean onHttpLoadingFailure(int actionId, int loadingType, LoadingInfo loadingInfo,
										HttpErrorData errorData) {
		// Only action 237 is passed on, to whichever of the two fragments exist. The method
		// returns false in every case.
		switch (actionId) {
			case 237: {
				if (downloadFragment != null) {
					downloadFragment.onHttpLoadingFailure(actionId, loadingType, loadingInfo, errorData);
				}
				if (upgradeFragment != null) {
					upgradeFragment.onHttpLoadingFailure(actionId, loadingType, loadingInfo, errorData);
				}
			}
			default: {
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onHttpLoadingSuccess(int actionId, int loadingType, LoadingInfo loadingInfo,
										HttpResultData resultData) {
		switch (actionId) {
			case 237: {
				if (downloadFragment != null) {
					downloadFragment.onHttpLoadingSuccess(actionId, loadingType, loadingInfo, resultData);
				}
				if (upgradeFragment != null) {
					upgradeFragment.onHttpLoadingSuccess(actionId, loadingType, loadingInfo, resultData);
				}
			}
			default: {
			}
			break;
		}
		return false;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The intent goes through handleLaunchIntent first so the mode, title and logs are
		// updated. The page is then taken straight from the extra, without the PPAppUpdateActivity
		// override.
		handleLaunchIntent(intent);
		if (intent != null) {
			int currItem = intent.getIntExtra("key_curr_frame_index", 0);
			if (currItem != viewPager.getCurrentItem()) {
				viewPager.setCurrentItem(currItem, false);
			}
			final int viewId = viewPager.getId();
			final long vitemId = currItem;
			// The tag has the form ViewPager:<pager id>:<index>, the one the support
			// FragmentPagerAdapter gives its fragments. If a fragment is found under it, that
			// fragment receives the intent.
			String tag = "ViewPager:" + viewId + ":" + vitemId;
			final BaseFragment fragment =
					(BaseFragment) getSupportFragmentManager().findFragmentByTag(tag);
			if (fragment != null) {
				fragment.onNewIntent(intent);
			}
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	protected void onPostResume() {
		// Stays -1 unless the login state changed, so the page is restored only after a rebuild.
		// The bounds check drops it when the new list is too short, for example page 6 after
		// logging out leaves 5 tabs.
		int currPage = -1;
		super.onPostResume();
        boolean isLoggedIn = AccountConfig.isLogin();
		if (loggedIn != isLoggedIn) {
            loggedIn = isLoggedIn;
			currPage = viewPager != null ? viewPager.getCurrentItem() : -1;
			List<TabInfo> tabs = createTabs(loggedIn);
			updateTabs(tabs);
			bindClickListeners();
        }
		updateTabAlpha(viewPager.getCurrentItem());
		if (0 <= currPage && currPage < pagerAdapter.getCount()) {
			viewPager.setCurrentItem(currPage, false);
		}
	}

	@Override
	public void onPageSelected(int tabIndex) {
	}

	/**
	 * The tab whose frameIndex matches the page gets alpha 1.0 and all others get 0.75. Null
	 * entries and tabs without a view are skipped. This matches the current tab because pager
	 * position equals frameIndex.
	 */
	final void updateTabAlpha(int page) {
		if (tabItems != null) {
			for (TabInfo tabInfo : tabItems) {
				if (tabInfo == null) {
					continue;
				}
				PagerSlidingTabStrip.TabItem tab = tabInfo.tabStrip;
				if (tab == null || tab.getView() == null) {
					continue;
				}
				if (tabInfo.frameIndex == page) {
					ViewHelper.setAlpha(tab.getView(), 1.0f);
				} else {
					ViewHelper.setAlpha(tab.getView(), 0.75f);
				}
			}
		}
	}

	private boolean isHighSpeed() {
		return highSpeedResource != 0;
	}

	public final void loadInBackground(int actionId, LoadingListener listener) {
		// Queues a GuessRequestTask holding this activity, the action id and the listener on the
		// shared TaskExecutor.
		TaskExecutor.getInstance().execute(new GuessRequestTask(this, actionId, listener));
	}

	public final void setUpgradeCount(int upgradeCount) {
		String upgradeCountText;
		// Zero or a negative count shows an empty title; for example, 3 shows "3". Nothing happens
		// until createTabs has made upgradeTab.
		if (upgradeCount <= 0) {
			upgradeCountText = "";
		} else {
			upgradeCountText = String.valueOf(upgradeCount);
		}

		if (upgradeTab != null) {
			upgradeTab.setTitle(upgradeCountText);
		}
	}
}
