/*
 * A search bar built as a RelativeLayout that holds a PPSearchTextSwitchView of rotating ad words,
 * a browser icon and a second icon. onFinishInflate binds those children, swaps in the immersion
 * icons when hosted by PPMainActivity with immersion on, and schedules SearchAdRequestTask on
 * SerialExecutor after 2000 ms. onHttpLoadingSuccess for task type 12 loads the list into the
 * switcher, sets dataLoaded and calls startSwitch, which starts auto-scroll only for the host
 * activities it checks. setOnClickListener needs the children bound, so it must come after
 * inflation.
 */
package com.pp.assistant.view.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lib.common.async.SerialExecutor;
import com.lib.common.tool.DisplayUtil;
import com.lib.common.tool.RandomUtil;
import com.lib.http.LoadingInfo;
import com.lib.http.data.HttpErrorData;
import com.lib.http.data.HttpResultData;
import com.lib.http.HttpTaskManager.LoadingListener;
import com.pp.assistant.R;
import com.pp.assistant.activity.PPMainActivity;
import com.pp.assistant.openscreen.ImmersionHelper;
import com.pp.assistant.data.ListData;
import com.pp.assistant.view.layout.PPSearchTextSwitchView;
import com.brarofen.p4.app_launcher.activity.AppLauncherActivity;

import java.util.List;

/**
 *
 * @description: 首页的搜索控件
 */

public class PPMainSearchView extends RelativeLayout implements LoadingListener {

    public PPSearchTextSwitchView switchView;
    /** 浏览器图标 */
    private View iconView;
    private View secondIconView;
    View.OnClickListener clickListener;
    /**
     * True from the constructor; while set, each loaded list starts at a random word.
     */
    private boolean shuffleStart;
    private boolean dataLoaded = false;

    public PPMainSearchView(Context context) {
        this(context, null);
    }

    public PPMainSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PPMainSearchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        shuffleStart = true;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        switchView = (PPSearchTextSwitchView) findViewById(R.id.search_switcher);

        secondIconView = findViewById(R.id.icon_second);
        iconView = findViewById(R.id.btn_browser);
        iconView.setId(R.id.btn_browser);

        if (getContext() instanceof PPMainActivity && ImmersionHelper.isEnabled()) {
            ImageView iconImage = (ImageView) iconView;
            iconImage.setImageResource(R.drawable.main_search_icon_immersion);
            iconImage = (ImageView) secondIconView;
            iconImage.setImageResource(R.drawable.main_search_icon2_immersion);
        }

        SerialExecutor.executeDelayed(new SearchAdRequestTask(this), 2000L);
    }


    public final void startSwitch(long firstScrollDelay) {
        if (dataLoaded && switchView != null) {
            Context context = getContext();
            if (context instanceof PPMainActivity) {
                // On PPMainActivity, scrolling waits while the splash is shown; any host other
                // than these two activities never starts it here.
                if (!PPMainActivity.isSplashShown()) {
                    switchView.setAutoScroll(true, firstScrollDelay);
                }
            }
            if (context instanceof AppLauncherActivity) {
                switchView.setAutoScroll(true, firstScrollDelay);
            }
        }
    }

    public final void enableSwitch() {
        if (switchView != null) {
            // Only sets the switcher's suspended flag; it is called after loading when immersion
            // is on and the splash is shown.
            switchView.suspended = true;
        }
    }

    @Override
    public boolean onHttpLoadingSuccess(int taskType, int id, LoadingInfo loadingInfo, HttpResultData resultData) {
        boolean hasHandled = false;
        switch (taskType) {
        case 12:
            hasHandled = true;
            List adList = ((ListData) resultData).listData;
            switchView.setItemViewHeight(DisplayUtil.dpToPx(31.0));
            switchView.setDisplaySize(1);
            switchView.setDelay(5000);
            switchView.setDuration(1000);
            PPSearchTextSwitchView view = switchView;
            // The running timer is cancelled before the items are replaced.
            if (view.timer != null) {
                view.timer.cancel();
            }
            view.items = adList;
            dataLoaded = true;
            // The empty check keeps the bounds from becoming 0 and -1; five items give bounds of 0
            // and 4.
            if (shuffleStart && !adList.isEmpty()) {
                int random = RandomUtil.randomInRange(0, adList.size() - 1);
                switchView.setStartIndex(random);
            }
            // Zero delay before the first scroll, subject to the host checks in startSwitch.
            startSwitch(0L);
            if (getContext() instanceof PPMainActivity) {
                boolean enableTransparent = ImmersionHelper.isEnabled();
                boolean splashShown = PPMainActivity.isSplashShown();
                if (enableTransparent && splashShown) {
                    enableSwitch();
                }
            }
            break;

            default:
                break;
        }
        return hasHandled;
    }

    @Override
    public boolean onHttpLoadingFailure(int taskType, int id, LoadingInfo loadingInfo,
            HttpErrorData httpErrorData) {
        return false;
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        SearchAdClickListener listener = new SearchAdClickListener(this);

        // The given listener goes only to the browser icon and is kept in clickListener. super is
        // not called, so the layout itself gets no listener, and iconView is still null before
        // onFinishInflate.
        iconView.setOnClickListener(l);
        secondIconView.setOnClickListener(listener);
        switchView.setOnClickListener(listener);

        clickListener = l;
    }

    public void setShuffleStartMode(boolean isShuffleStart) {
        shuffleStart = isShuffleStart;
    }
}
