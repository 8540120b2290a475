/*
 * Base for the app's fragments that split their content into indexed frames, each described by a
 * FrameInfo in mFrameInfos. onAttach stores the host activity. onCreate reads the arguments, asks
 * the subclass for its frame count and first frame, applies any saved state and builds the
 * FrameInfo list. onStart then puts this fragment's frame trace back into PPApplication and shows
 * the current frame. Showing a frame notifies the host, reloads bitmaps flagged for reload, sends
 * a page-view log and publishes the page and module names app-wide. mCurrState follows the
 * lifecycle, and once it is 6 most callbacks return early.
 */
package com.pp.assistant.fragment.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lib.common.bean.BaseBean;
import com.lib.d.stat.WaEvents;
import com.lib.downloader.info.RPPDTaskInfo;
import com.lib.statistics.bean.BaseLog;
import com.lib.statistics.bean.ClickLog;
import com.lib.statistics.bean.PageViewLog;
import com.pp.assistant.FrameInfo;
import com.pp.assistant.PPApplication;
import com.pp.assistant.activity.PPMainActivity;
import com.pp.assistant.activity.base.ActivityHost;
import com.pp.assistant.bean.resource.ad.PPAdBean;
import com.pp.assistant.font.FontManager;
import com.pp.assistant.font.FontManager.FontStyle;
import com.pp.assistant.fragment.ref.FragmentRefMatcher;
import com.pp.assistant.manager.FragmentEventManager;
import com.pp.assistant.manager.FragmentLifecycleManager;
import com.pp.assistant.y.ImmersionBarHost;
import com.pp.assistant.y.SystemBarManager;
import com.wa.base.wa.WaLogEntry;
import com.wa.base.wa.WaLogger;

import java.util.ArrayList;

public abstract class BaseFragment extends Fragment implements FragmentHost , ImmersionBarHost {
    /**
     * Fetched once from the application context when the class loads, and shared by every instance
     * of every subclass.
     */
    protected static final LayoutInflater sInflater = PPApplication.getInflater(PPApplication.getContext());
    protected static final Resources sResource = PPApplication.getAppResources(PPApplication.getContext());
    private static final String TAG = "BaseFragment";
    protected static final int DEFAULT_FIRST_SHOW_FRAME_INDEX = 0;
    protected static final int DEFAULT_FRAME_COUNT = 1;
    protected static final int INDEX_FIVE = 5;
    protected static final int INDEX_FOUR = 4;
    protected static final int INDEX_ONE = 1;
    protected static final int INDEX_THREE = 3;
    protected static final int INDEX_TWO = 2;
    protected static final int INDEX_ZERO = 0;
    protected Context mContext;
    protected Bundle mArgs;
    protected boolean mIsVisibleToUser;
    protected ActivityHost mActivity;
    /**
     * When isNeedSaveTmpFrameTrac is true, this holds the app-wide trace that was current when the
     * fragment was created. Each onStart pushes it back into PPApplication, so the app-wide trace
     * matches this fragment again.
     */
    protected String mFrameTrac = "";
    /**
     * One FrameInfo per frame, at the position equal to its frame index. initBase builds it in
     * onCreate and initRemains can grow it later.
     */
    protected ArrayList<FrameInfo> mFrameInfos;
    /**
     * Bit flags: bit 1 is set in onPause and cleared in onResume. No other bit is touched here.
     */
    protected int mFragmentState;
    protected SystemBarManager mSystemBarManager;
    public int mCurrFrameIndex;
    protected int mCurrPageIndex;
    /**
     * Lifecycle code: 1 after construction, 2 in onStart, 3 in onResume, 4 in onPause, 5 in
     * onStop, and 6 (7 for a main fragment) after onDestroyView. Only 6 makes
     * checkFrameStateInValid true.
     */
    int mCurrState;
    protected int mFrameCount;
    int mPagerCount;
    private String mLastPageName;
    private boolean mExecuteAdded;
    protected boolean rebuild;
    protected boolean mIsMainFragment;

    /**
     * mIsVisibleToUser starts true, so onFrameShow sends page-view logs until
     * setUserVisibleHint(false) is called.
     */
    public BaseFragment() {
        mCurrState = 1;
        mLastPageName = "";
        mExecuteAdded = false;
        mIsVisibleToUser = true;
        mFragmentState = 0;
        rebuild = false;
    }

    private void markFrameTrac() {
        mFrameTrac = PPApplication.getCurrFrameTrac();
    }

    private void restoreFrameTrac() {
        PPApplication.setCurrFrameTrac(mFrameTrac);
    }

    public void bindDefaultDTask(RPPDTaskInfo taskInfo) {

    }

    /**
     * Rejects any index at or past mFrameCount. A negative index is not rejected here.
     */
    public void checkFrameIndexInValid(int frameIndex) {
        if (frameIndex >= mFrameCount)
            throw new IllegalStateException("the Frame index must below than Frame count");
    }

    // State 6 marks a fragment whose view has been destroyed.
    @Override
    public boolean checkFrameStateInValid() {
        return mCurrState == 6;
    }

    protected FrameInfo createFrameInfo(int frameIndex) {
        return new FrameInfo();
    }

    @Override
    public void downloadConfirmed(Bundle bundle) {

    }

    /**
     * Makes later lifecycle callbacks skip their work, as if the view were destroyed. This lasts
     * until setUserVisibleHint(true) or setCurState changes the state.
     */
    public final void forceFragment2InValid() {
        mCurrState = 6;
    }

    public String getAdBigFrameTrac(BaseBean bean) {
        return "";
    }

    @Override
    public Activity getChangeActivity() {
        return getActivity();
    }

    @Override
    public ActivityHost getCurrActivity() {
        return mActivity;
    }

    @Override
    public Context getCurrContext() {
        return mContext;
    }

    @Override
    public final int getCurrFrameIndex() {
        return mCurrFrameIndex;
    }

    protected final FrameInfo getCurrFrameInfo() {
        return getFrameInfo(mCurrFrameIndex);
    }

    @Override
    public CharSequence getCurrModuleName() {
        return "";
    }

    public final int getCurrPageIndex() {
        return mCurrPageIndex;
    }

    @Override
    public CharSequence getCurrPageName() {
        return "";
    }

    @Override
    public CharSequence getCurrRid() {
        return "";
    }

    public int getDefaultScrollY(int frameIndex) {
        return 0;
    }

    protected int getFirstShowFrameIndex() {
        return DEFAULT_FIRST_SHOW_FRAME_INDEX;
    }

    public int getFragmentScrollY() {
        int defautScrollY = getDefaultScrollY(mCurrFrameIndex);
        return defautScrollY;
    }

    public int getFragmentState() {
        return mFragmentState;
    }

    protected int getFrameByPage(int pageIndex) {
        return pageIndex;
    }

    protected int getFrameCount() {
        return DEFAULT_FRAME_COUNT;
    }

    /**
     * Throws IllegalStateException when frameIndex >= mFrameCount, so the list must hold at least
     * mFrameCount entries for an in-range index to succeed.
     */
    protected final FrameInfo getFrameInfo(int frameIndex) {
        checkFrameIndexInValid(frameIndex);
        FrameInfo frameInfo = mFrameInfos.get(frameIndex);
        return frameInfo;
    }

    @Deprecated
    public String getFrameTrac(int frameIndex) {
        return mFrameTrac;
    }

    @Override
    public String getFrameTrac(BaseBean bean) {
        return mFrameTrac;
    }

    @Override
    public String getFromPageName() {
        return "";
    }

    @Override
    public int getImmersionDarkmode() {
        return 0;
    }

    @Override
    public Integer getImmersionStatusBarColor() {
        return null;
    }

    public String getLastPageName() {
        return mLastPageName;
    }

    @Override
    public String getNavFrameTrac(BaseBean bean) {
        return "";
    }

    protected PageViewLog getPVLog(String page, CharSequence module) {
        PageViewLog pageViewLog = new PageViewLog();
        pageViewLog.page = page;
        pageViewLog.module = module.toString();
        return pageViewLog;
    }

    public String getPVName(int frameIndex) {
        return null;
    }

    protected int getPageByFrame(int frameIndex) {
        return frameIndex;
    }

    /**
     * Defaults to the frame count. Together with the identity getPageByFrame and getFrameByPage,
     * pages and frames correspond one to one unless a subclass overrides them.
     */
    public int getPagerCount() {
        return getFrameCount();
    }

    @Override
    public String getRecFrameTrac(BaseBean bean) {
        return "";
    }

    public String getRecInsertDown(BaseBean bean) {
        return "";
    }

    @Override
    public String getRecThreeAdTrac(BaseBean bean) {
        return "";
    }

    @Override
    public CharSequence getSearchKeyword() {
        return "";
    }

    @Override
    public void getStateViewLog(ClickLog clickLog, BaseBean bean) {
        markLogCardType(clickLog, bean);
    }

    @Override
    public SystemBarManager getSystemBarManager() {
        return mSystemBarManager;
    }

    protected boolean inFirstLevelActivity() {
        return mActivity instanceof PPMainActivity;
    }

    /**
     * Replaces any earlier list with frames 0 to frameCount-1, built in ascending order by
     * initFrameInfoInner.
     */
    void initBase(int frameCount) {
        mFrameInfos = new ArrayList<FrameInfo>();
        for (int i = 0; i < frameCount; i++) {
            initFrameInfoInner(i);
        }
    }

    /**
     * Missing arguments are replaced by an empty Bundle, so later code can read mArgs without a
     * null check. mLastPageName falls back to "" when the key is absent.
     */
    protected void initBaseArguments() {
        if (mArgs == null) {
            mArgs = new Bundle();
        } else {
            mLastPageName = mArgs.getString("key_last_page_name");
            if (mLastPageName == null) {
                mLastPageName = "";
            }
        }
        if (isNeedSaveTmpFrameTrac()) {
            markFrameTrac();
        }
    }

    /** Sets up a frame's info; frameId is the id the subclass knows the frame by (getFrameId). */
    protected void initFrameInfo(int frameId, FrameInfo frameInfo) {
    }

    /** The id a subclass knows the frame by (a tab's text id); the index unless overridden. */
    protected int getFrameId(int frameIndex) {
        return frameIndex;
    }

    /**
     * createFrameInfo lets a subclass supply its own FrameInfo type. frameIndex is set before
     * initFrameInfo runs, so the hook sees the final index.
     */
    void initFrameInfoInner(int frameIndex) {
        FrameInfo frameInfo = createFrameInfo(frameIndex);
        frameInfo.frameIndex = frameIndex;
        mFrameInfos.add(frameInfo);
        initFrameInfo(getFrameId(frameIndex), frameInfo);
    }

    protected void initRemains(int frameCount) {
        initRemains(frameCount, 0);
    }

    /**
     * Grows a fragment built with one frame to frameCount frames, and the frame already built
     * becomes frame currIndex. The growth runs only while mFrameCount is still 1, so a repeat call
     * just moves the current frame and page indexes.
     */
    protected void initRemains(int frameCount, int currIndex) {
        if (mFrameCount == 1) {
            mFrameCount = frameCount;
            for (int i = 0; i < frameCount; i++) {
                initRemainsInner(i, currIndex);
            }
        }
        mCurrFrameIndex = currIndex;
        mCurrPageIndex = currIndex;
    }

    void initRemainsFrameInfo(int frameIndex, int currIndex) {
        FrameInfo frameInfo;
        if (frameIndex < currIndex) {
            frameInfo = createFrameInfo(frameIndex);
            // Frames before currIndex go just ahead of the last entry, which is the pre-built
            // frame, so they stay in ascending order. Example, currIndex 2 and frameCount 4: [C]
            // becomes [F0, C], then [F0, F1, C]. Frame 2 reuses C at position 2, and frame 3 is
            // appended, giving [F0, F1, C, F3].
            mFrameInfos.add(-1 + mFrameInfos.size(), frameInfo);
        } else if (frameIndex > currIndex) {
            frameInfo = createFrameInfo(frameIndex);
            mFrameInfos.add(frameInfo);
        } else {
            // When frameIndex reaches currIndex, exactly currIndex frames sit before the pre-built
            // one, so it is found at position currIndex. Its index is then reset, and
            // initFrameInfo runs on it a second time.
            frameInfo = mFrameInfos.get(currIndex);
        }
        frameInfo.frameIndex = frameIndex;
        initFrameInfo(getFrameId(frameIndex), frameInfo);
    }

    void initRemainsInner(int frameIndex, int currIndex) {
        initRemainsFrameInfo(frameIndex, currIndex);
    }

    @Deprecated
    protected boolean isAllowReleaseBitmap(int frameIndex) {
        return false;
    }

    public boolean isExecuteAdded() {
        return mExecuteAdded;
    }

    public boolean isFrameTracHighPriority() {
        return false;
    }

    @Override
    public boolean isMainFragment() {
        return mIsMainFragment;
    }

    /**
     * Unlike getFrameInfo, there is no check against mFrameCount here. An index outside the list
     * throws IndexOutOfBoundsException from the list itself.
     */
    protected final boolean isNeedRefreshBitmap(int frameIndex) {
        FrameInfo frameInfo = mFrameInfos.get(frameIndex);
        return frameInfo.needReloadBitmap;
    }

    protected boolean isNeedSaveTmpFrameTrac() {
        return true;
    }

    public boolean isRebuild() {
        return rebuild;
    }

    protected boolean isRingFrame(int frameIndex) {
        return false;
    }

    /**
     * Sets the trace both app-wide and locally, so the next onStart restores this same value.
     * markNewFrameTrac has the same effect.
     */
    protected void markAndUpdateFrameTrac(String frameTrac) {
        PPApplication.setCurrFrameTrac(frameTrac);
        mFrameTrac = frameTrac;
    }

    @Override
    public void markLogCardType(BaseLog log, BaseBean bean) {

    }

    @Override
    public void markNewFrameTrac(String frameTrac) {
        PPApplication.setCurrFrameTrac(frameTrac);
        mFrameTrac = frameTrac;
    }

    @Override
    public boolean needDefaultImmersionStatusBar() {
        return true;
    }

    @Override
    public boolean needImmersionStatusBarBackground() {
        return true;
    }

    public boolean needShowHomeTitle() {
        return true;
    }

    /** A click log of this page: its module and page names, and the target that was tapped. */
    public ClickLog newClickLog(String clickTarget) {
        ClickLog clickLog = new ClickLog();
        // String.valueOf turns a null name into the text "null" instead of failing.
        clickLog.module = String.valueOf(getCurrModuleName());
        clickLog.page = String.valueOf(getCurrPageName());
        clickLog.clickTarget = clickTarget;
        return clickLog;
    }

    /** A click log of an ad of this page: resType "ad", with the ad's id and name. */
    public ClickLog newAdClickLog(String clickTarget, PPAdBean adBean) {
        ClickLog clickLog = newClickLog(clickTarget);
        clickLog.resType = "ad";
        clickLog.resId = String.valueOf(adBean.resId);
        clickLog.resName = adBean.resName;
        return clickLog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentLifecycleManager.getInstance().onFragmentActivityCreated(this, savedInstanceState);
        if (checkFrameStateInValid()) {
            return;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    protected void onArgumentsSeted(Bundle bundle) {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        FragmentLifecycleManager.getInstance().onFragmentAttach(this, activity);
        // The cast requires the hosting activity to implement ActivityHost. Otherwise attaching
        // throws ClassCastException.
        mActivity = ((ActivityHost) activity);
        mContext = activity;
    }

    public boolean onBackClick(View view) {
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (checkFrameStateInValid()) {
            return;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The fragment is registered with the application before super.onCreate. onDestroy later
        // removes a matching entry from the application's fragmentStack.
        PPApplication.getInstance().addFragment(this);
        super.onCreate(bundle);
        FragmentLifecycleManager.getInstance().onFragmentCreate(this, bundle);
        mSystemBarManager = new SystemBarManager(this);
        // Order matters. onArgumentsSeted runs before getFrameCount, so a subclass can size its
        // frames from its arguments. A saved index then overrides the first-shown one, and the
        // page index is derived only after that. The index is checked before mFrameCount
        // FrameInfos are built. Example: getFrameCount 3 and saved index 2 give page 2 and three
        // FrameInfos, while a saved index of 3 throws.
        if (!checkFrameStateInValid()) {
            mArgs = getArguments();
            initBaseArguments();
            onArgumentsSeted(mArgs);
            mFrameCount = getFrameCount();
            mPagerCount = getPagerCount();
            mCurrFrameIndex = getFirstShowFrameIndex();
            if (bundle != null) {
                onStateRestored(bundle);
            }
            mCurrPageIndex = getPageByFrame(mCurrFrameIndex);
            checkFrameIndexInValid(mCurrFrameIndex);
            initBase(mFrameCount);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onDestroy() {
        FragmentLifecycleManager.getInstance().onFragmentDestroy(this);
        PPApplication.getInstance().fragmentStack.remove(new FragmentRefMatcher(this));
        super.onDestroy();
        FragmentEventManager.getInstance().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        FragmentLifecycleManager.getInstance().onFragmentDestroyView(this);
        // A main fragment gets 7 instead of 6, so checkFrameStateInValid stays false and its later
        // callbacks keep running after its view is gone.
        if (!mIsMainFragment) {
            mCurrState = 6;
        } else {
            mCurrState = 7;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        FragmentLifecycleManager.getInstance().onFragmentDetach(this);
    }

    protected void onFrameChanged(int frameIndex) {
        onFrameShow(frameIndex);
    }

    protected void onFrameShow(int frameIndex) {
        if (mActivity == null) {
            new StringBuilder("fragment: ").append(this);
        }
        // The host is told first. Then any bitmap flagged by onLowMemory is reloaded, and the
        // page-view log is sent only while the visible hint is true. The app-wide page and module
        // names are updated even when the log is skipped.
        mActivity.onFragmentShow(this, frameIndex);
        refreshBitmapIfNeed(frameIndex);
        if (mIsVisibleToUser) {
            sendPVLog(frameIndex);
        }
        PPApplication.setCurrPageName(getPVName(frameIndex));
        PPApplication.setCurrModuleName(getCurrModuleName().toString());
    }

    public abstract void onFrameViewReset(int frameIndex, FrameInfo frameInfo);

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (checkFrameStateInValid()) {
            return;
        }
        // Becoming unhidden re-runs onFrameShow for the current frame, which sends the page-view
        // log again.
        if (!hidden) {
            onFrameShow(mCurrFrameIndex);
        }
    }

    public void onHomePagerScrollLeft() {
    }

    public void onHomePagerScrollRight() {
    }

    public void onHomeViewPagerIdle() {
    }

    public void onHomeViewPagerScroll() {
    }

    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean processed = false;
        // Only the two volume keys are routed. Every other key returns false and is left to the
        // caller.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                processed = onKeyVolumeUpClickDown(event);
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                processed = onKeyVolumeDownClickDown(event);
                break;
            default:
                break;
        }
        return processed;
    }

    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    protected boolean onKeyVolumeDownClickDown(KeyEvent event) {
        boolean flag = false;
        // Volume changes only on frames the subclass reports through isRingFrame. Otherwise false
        // is returned and the key is not consumed.
        if (!isRingFrame(getCurrFrameIndex())) {
            return flag;
        } else {
            AudioManager audioManager = (AudioManager) PPApplication.getInstance().getSystemService("audio");
            // Lowers stream 3 by one step from its current level, using flag 1. Returning true
            // consumes the key.
            int i = -1 + audioManager.getStreamVolume(3);
            audioManager.setStreamVolume(3, i, 1);
            return true;
        }
    }

    protected boolean onKeyVolumeUpClickDown(KeyEvent event) {
        boolean flag = false;
        if (!isRingFrame(getCurrFrameIndex())) {
            return flag;
        } else {
            AudioManager audioManager = (AudioManager) PPApplication.getContext().getSystemService("audio");
            // Raises stream 3 by one step from its current level, using flag 1, and consumes the
            // key.
            int i = 1 + audioManager.getStreamVolume(3);
            audioManager.setStreamVolume(3, i, 1);
            return true;
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Continues only when the fragment is stopped (state 5) or hidden. A fragment in any other
        // state that is not hidden keeps its bitmaps.
        if ((mCurrState != 5) && (!isHidden())) {
            return;
        }
        System.currentTimeMillis();
        for (int i = 0; i < mFrameCount; i++) {
            FrameInfo frameInfo = mFrameInfos.get(i);
            // Candidates are frames with load state 3 that are not already flagged. A frame is
            // flagged for reload only if the subclass's releaseBitmap returns true, which the base
            // version never does.
            boolean needReleaseBitmap = (frameInfo.loadState == 3) && (!frameInfo.needReloadBitmap);
            if (!needReleaseBitmap) {
                continue;
            }
            if (releaseBitmap(i)) {
                setBitmapNeedReload(i);
            }
        }
    }

    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onPause() {
        super.onPause();
        FragmentLifecycleManager.getInstance().onFragmentPause(this);
        // Bit 1 is set before the state check, so it is recorded even after the view is destroyed.
        mFragmentState = 1 | mFragmentState;
        if (checkFrameStateInValid()) {
            return;
        }
        mCurrState = 4;
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentLifecycleManager.getInstance().onFragmentResume(this);
        // The mask ~1 clears only bit 1 and keeps every other bit.
        mFragmentState = ~1 & mFragmentState;
        if (checkFrameStateInValid()) {
            return;
        }
        mCurrState = 3;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (checkFrameStateInValid()) {
            return;
        }
        // The index, added flag and main flag are saved on every call where the state is not 6.
        // The trace is written only when it is non-empty, so restoring then keeps the trace
        // captured from the arguments step.
        outState.putInt("key_curr_frame_index", mCurrFrameIndex);
        outState.putBoolean("key_fg_exe_added", mExecuteAdded);
        outState.putBoolean("key_is_main_fragment", mIsMainFragment);
        if (TextUtils.isEmpty(mFrameTrac)) {
            return;
        }
        outState.putString("key_fg_trac", mFrameTrac);
    }

    @Override
    public void onStart() {
        super.onStart();
        FragmentLifecycleManager.getInstance().onFragmentStart(this);
        if (checkFrameStateInValid()) {
            return;
        }
        // Each start re-publishes this fragment's trace app-wide, replacing whatever trace was set
        // while other screens were active.
        if (isNeedSaveTmpFrameTrac()) {
            restoreFrameTrac();
        }
        // State 2 is set before onFrameShow and again after it, so mCurrState is 2 when onStart
        // returns even if the show step changed it.
        mCurrState = 2;
        if (!isHidden()) {
            onFrameShow(mCurrFrameIndex);
        }
        mCurrState = 2;
    }

    protected void onStateRestored(Bundle savedInstanceState) {
        int stateIndex = restoreFrameIndex(savedInstanceState);
        // -1 means no index was saved, so the value from getFirstShowFrameIndex stays.
        if (stateIndex != -1) {
            mCurrFrameIndex = stateIndex;
        }
        mExecuteAdded = savedInstanceState.getBoolean("key_fg_exe_added", false);
        mIsMainFragment = savedInstanceState.getBoolean("key_is_main_fragment", false);
        String trac = savedInstanceState.getString("key_fg_trac");
        if (TextUtils.isEmpty(trac)) {
            return;
        }
        mFrameTrac = trac;
        // The saved trace is pushed app-wide only when the app currently has none, so an existing
        // trace is never overwritten here.
        if (!TextUtils.isEmpty(PPApplication.getCurrFrameTrac())) {
            return;
        }
        restoreFrameTrac();
    }

    @Override
    public void onStop() {
        super.onStop();
        FragmentLifecycleManager.getInstance().onFragmentStop(this);
        if (checkFrameStateInValid()) {
            return;
        }
        mCurrState = 5;
    }

    public void onTabDoubleClick() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentLifecycleManager.getInstance().onFragmentViewCreated(this, view, savedInstanceState);
        if (checkFrameStateInValid()) {
            return;
        }
        // When custom fonts are enabled, the default style is applied to the root view. A TextView
        // gets it directly and a ViewGroup recursively, while any other root, including null, is
        // left alone.
        FontManager fontManager = FontManager.getInstance();
        FontStyle fontStyle = FontStyle.DEFAULT;
        if (fontManager.isCustomFontEnabled()) {
            View rootView = getView();
            if ((rootView instanceof TextView)) {
                fontManager.applyFont((TextView) rootView, fontStyle, 0);
            } else if ((rootView instanceof ViewGroup)) {
                fontManager.applyFontRecursively((ViewGroup) rootView, fontStyle, 0);
            }
        }
    }

    protected void onVisibleChange(boolean visible) {
    }

    protected void refreshBitmap(int frameIndex) {
        setBitmapLoaded(frameIndex);
    }

    protected final void refreshBitmapIfNeed(int frameIndex) {
        if (isNeedRefreshBitmap(frameIndex))
            refreshBitmap(frameIndex);
    }

    protected boolean releaseBitmap(int frameIndex) {
        return false;
    }

    protected void reset() {
        FrameInfo frameInfo;
        // Every frame's info is reset, the subclass is told through onFrameViewReset, and the
        // frame's reload flag is cleared.
        for (int i = 0; i < mFrameCount; i++) {
            frameInfo = mFrameInfos.get(i);
            frameInfo.reset();
            onFrameViewReset(i, frameInfo);
            setBitmapLoaded(i);
        }
    }

    protected int restoreFrameIndex(Bundle savedInstanceState) {
        int i = savedInstanceState.getInt("key_curr_frame_index", -1);
        return i;
    }

    public final void sendPVLog() {
        sendPVLog(mCurrFrameIndex);
    }

    public final void sendPVLog(int frameIndex) {
        // The base getPVName returns null, so nothing is logged unless a subclass overrides it. A
        // non-null name first logs a corePv event, then goes on to the String overload.
        String pvName = getPVName(frameIndex);
        if (pvName != null) {
            WaLogEntry waLogEntry = WaEvents.createActionEvent("pageView", "show");
            waLogEntry.put("ps", pvName);
            WaLogger.log("corePv", waLogEntry);
            sendPVLog(pvName);
        }
    }

    public void sendPVLog(String pageName) {
        CharSequence module = getCurrModuleName();
        // A non-empty module name is also required. The base getCurrModuleName returns "", so a
        // subclass must override both for PVLogTask to be queued.
        if ((pageName == null) || (TextUtils.isEmpty(module)))
            return;
        PPApplication.runTask(new PVLogTask(this, pageName, module));
    }

    public void setActivity(Activity activity) {
        mActivity = ((ActivityHost) activity);
    }

    protected void setBitmapLoaded(int frameIndex) {
        FrameInfo frameInfo = mFrameInfos.get(frameIndex);
        frameInfo.needReloadBitmap = false;
    }

    protected void setBitmapNeedReload(int frameIndex) {
        FrameInfo frameInfo = mFrameInfos.get(frameIndex);
        frameInfo.needReloadBitmap = true;
    }

    public void setCurState(int state) {
        mCurrState = state;
    }

    public void setCurrFrame(int frameIndex) {
        // Defaults to smooth switching. The base two-argument version does nothing.
        setCurrFrame(frameIndex, true);
    }

    public void setCurrFrame(int frameIndex, boolean smooth) {
    }

    public void setExecuteAdded(boolean executeAdded) {
        mExecuteAdded = executeAdded;
    }

    /**
     * Changes only the count and does not resize mFrameInfos. getFrameInfo checks indexes against
     * this new count.
     */
    protected void setFrameCount(int frameCount) {
        mFrameCount = frameCount;
    }

    public void setIsMainFragment(boolean isMainFragment) {
        mIsMainFragment = isMainFragment;
    }

    public void setPageCount(int count) {
        mPagerCount = count;
    }

    public void setRebuild(boolean rebuild) {
        this.rebuild = rebuild;
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        if (visible) {
            FragmentLifecycleManager.getInstance().onFragmentVisible(this);
        } else {
            FragmentLifecycleManager.getInstance().onFragmentInvisible(this);
        }
        // onFrameShow reads this flag to decide whether to send the page-view log.
        mIsVisibleToUser = visible;
        // A fragment in state 6 returns to state 2 when it becomes visible, so its callbacks stop
        // skipping their work.
        if (checkFrameStateInValid() && visible) {
            mCurrState = 2;
        }
        onVisibleChange(visible);
    }

}
