/*
 * Declares what a fragment needs from its host: the context, click and long-click listeners, and
 * the current list view and activity. It also covers page identity strings for statistics, frame
 * trac strings taken from beans, download handling and a few state checks. It holds no state, and
 * every behavior lives in the implementing class.
 */
package com.pp.assistant.fragment.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.lib.common.bean.BaseBean;
import com.lib.statistics.bean.BaseLog;
import com.lib.statistics.bean.ClickLog;
import com.pp.assistant.activity.base.ActivityHost;
import com.pp.assistant.y.SystemBarManager;
import com.pp.assistant.view.base.ListViewDelegate;
import com.pp.assistant.view.click.ViewClickListener;

/**
 * Fragment宿主
 */
public interface FragmentHost {


    /**
     * 获取上下文
     * @return
     */
    Context getCurrContext();

    /**
     * 获取点击事件处理类
     * @return
     */
    View.OnClickListener getOnClickListener();

    ViewClickListener getPPOnClickListener();

    View.OnLongClickListener getOnLongClickListener();

    ListViewDelegate getCurrListView();

    ActivityHost getCurrActivity();

    CharSequence getCurrRid();

    CharSequence getCurrModuleName();

    CharSequence getCurrPageName();

    CharSequence getSearchKeyword();

    int getCurrFrameIndex();

    /**
     * 获取FrameTrac
     * @param bean
     * @return
     */
    String getFrameTrac(BaseBean bean);
    /**
     * Like getFrameTrac, each takes a bean and returns a string; how each one differs is left to
     * the implementation.
     */
    String getRecFrameTrac(BaseBean bean);
    String getNavFrameTrac(BaseBean bean);

    String getRecThreeAdTrac(BaseBean bean);
    /**
     * 标记日志的卡片类型
     * @param logger
     * @param bean
     */
    void markLogCardType(BaseLog logger, BaseBean bean);
    /**
     * 标记新的FrameTrac
     * @param frameTrac
     */
    void markNewFrameTrac(String frameTrac);

    /**
     * 获取SystemBar管理器
     * @return
     */
    SystemBarManager getSystemBarManager();

    /**
     * 下载应用
     * @param view
     * @param downloadType
     */
    void onDownloadClick(View view, int downloadType);
    /**
     * Gets its arguments packed in a Bundle, unlike onDownloadClick, which takes the view and a
     * download type.
     */
    void downloadConfirmed(Bundle params);
    /**
     * Returns void, so an implementation can report back only by filling the passed log or through
     * side effects.
     */
    void getStateViewLog(ClickLog clickLog, BaseBean bean);


    boolean checkFrameStateInValid();

    boolean isMainFragment();

    String getFromPageName();
}
