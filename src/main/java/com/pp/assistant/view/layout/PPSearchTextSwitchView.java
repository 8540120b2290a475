/*
 * Rotates text from a list of ad beans through a TextSwitcher, using its in and out animations.
 * setAutoScroll shows the item before nextIndex and starts a java.util.Timer whose SwitchTimerTask
 * posts SwitchRunnable to the UI thread. Each run shows items[nextIndex] and advances nextIndex
 * cyclically unless suspended is set. Hiding the view sets suspended, showing it clears the flag
 * after one second through ResetFlagRunnable, and detaching cancels the timer.
 */
package com.pp.assistant.view.layout;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.lib.common.bean.BaseBean;
import com.pp.assistant.R;
import com.pp.assistant.bean.resource.ad.PPAdBean;
import com.pp.assistant.config.AppListUtils;
import com.pp.assistant.fragment.base.FragmentHost;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 简单的轮播视图
 */
public class PPSearchTextSwitchView extends TextSwitcher
        implements ViewSwitcher.ViewFactory {

    /**
     * 内容集合
     */
    public List<PPAdBean> items;

    /**
     * 定时器
     */
    public Timer timer;

    /**
     * 视图是否暂停移动
     */
    public boolean suspended;

    /**
     * Filled by makeView, which ViewSwitcher calls when setFactory builds its two children;
     * getAllItemView returns this same list.
     */
    private List<View> itemViews;

    /**
     * 每个轮播单位的滚动高度
     */
    private int itemViewHeight;

    /**
     * 可显示滚动内容集合的大小 default 1
     */
    private int displaySize = 1;

    /**
     * 滚动内容集合的大小 default 1
     */
    private int scrollSize = 1;

    /**
     * 滚动间隔时间
     */
    private int delay = 3000;

    /**
     * 滚动动画时间
     */
    private int duration = 1000;

    /**
     * 当前显示的内容项
     */
    int currentIndex;

    /**
     * 下一个显示的内容项
     */
    int nextIndex;

    /**
     * 默认显示项的位置
     */
    private int initialIndex = -1;

    private ObjectAnimator inAnimator, outAnimator;

    /**
     * Set false by the constructor and changed nowhere else, so setText and setDuration skip the
     * ObjectAnimator path.
     */
    private boolean animationsEnabled;

    public PPSearchTextSwitchView(Context context) {
        this(context, null);
    }

    public PPSearchTextSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // -1 means no item from items has been shown yet; in that state getCurrBean returns null
        // and getCurrIndex returns 0.
        currentIndex = -1;
        nextIndex = 0;
        itemViews = new ArrayList<>();
        suspended = false;
        // Must come before setText, because TextSwitcher puts the text into children that makeView
        // creates.
        setFactory(this);

        setText(getResources().getText(R.string.pp_desc_search_default_hot_word));

        setInAnimation(context, R.anim.pp_top_in_up);
        setOutAnimation(context, R.anim.pp_top_out_up);

        animationsEnabled = false;
    }

    /**
     * 是否启动自动轮播
     *
     * @param autoStart 是否自动轮播
     * @param delay 首次轮播的延迟时间
     */
    public final void setAutoScroll(boolean autoStart, long delay) {

        if (autoStart) {
            if (!AppListUtils.isEmpty(items)) {
                // Shows the item just before nextIndex, so the first timer tick, which shows
                // nextIndex, continues in order. With 5 items and nextIndex 0, the current index
                // is 4.
                currentIndex = nextIndex == 0 ? items.size() - 1 : nextIndex - 1;
                setCurrentText(items.get(currentIndex).resName);
            }
            suspended = false;
            // An earlier timer is cancelled so that two never rotate at once; a cancelled Timer
            // cannot be rescheduled, so a new one is made.
            if(timer != null){
                timer.cancel();
            }
            // A single item never rotates. The delay argument is the first wait, and this.delay is
            // the period between switches.
            if (items != null && items.size() > 1) {
                timer = new Timer();
                TimerTask task = getTimerTask();
                timer.schedule(task, delay, this.delay);
            }
        } else {
            if(timer != null){
                timer.cancel();
            }
        }
    }

    /**
     * 获取视图中内容集合的View视图
     */
    public List<View> getAllItemView() {
        return itemViews;
    }

    /**
     * 获取当前显示内容项
     */
    public BaseBean getCurrBean() {
        // With exactly one item, index 0 is returned whatever currentIndex holds.
        return currentIndex >= 0 && items != null ? items.size() == 1 ?
                items.get(0) : items.get(currentIndex) : null;
    }

    /**
     * 获取当前显示内容项的位置
     */
    public int getCurrIndex() {
        return currentIndex < 0 ? 0 : currentIndex;
    }

    /**
     * 滚动间隔时间
     */
    public int getDelay() {
        return delay;
    }

    /**
     * 可显示滚动内容集合的大小
     */
    public int getDisplaySize() {
        return displaySize;
    }

    /**
     * 滚动动画时间
     */
    public int getDuration() {
        return duration;
    }

    /**
     * 获取控件滚动内容对象
     */
    public View getItemView() {
        TextView view = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.pp_item_switch_item, null);
        return view;
    }

    /**
     * 每个轮播单位的滚动高度
     */
    public int getItemViewHeight() {
        return itemViewHeight;
    }

    /**
     * 滚动内容集合的大小
     */
    public int getScrollSize() {
        return scrollSize;
    }

    /**
     * 控件的轮播定时器
     */
    protected TimerTask getTimerTask() {
        // Subclasses may override this to supply another task; setAutoScroll schedules whatever it
        // returns.
        return new SwitchTimerTask(this);
    }

    /**
     * 创建子View，并添加到itemViews内容集合中
     */
    public View makeView() {
       View view = getItemView();
       itemViews.add(view);
       return view;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the timer when leaving the window; the delay argument is ignored when autoStart is
        // false.
        setAutoScroll(false, delay);
        super.onDetachedFromWindow();
    }

    private Runnable showRunnable = new ResetFlagRunnable(this);
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == View.VISIBLE) {
            // Rotation resumes one second after the view becomes visible. Hiding it removes any
            // pending resume, so suspended stays true.
            postDelayed(showRunnable, 1000);
        } else {
            removeCallbacks(showRunnable);
            suspended = true;
        }
    }

    /**
     * 设置滚动间隔时间 单位毫秒
     */
    public void setDelay(int delay) {
        this.delay = delay;
    }

    /**
     * 设置可显示滚动内容集合的大小
     */
    public void setDisplaySize(int displaySize) {
        this.displaySize = displaySize;
    }

    /**
     * 设置滚动动画时间
     */
    public void setDuration(int duration) {
        this.duration = duration;
        if (animationsEnabled) {
            inAnimator.setDuration(duration);
            outAnimator.setDuration(duration);
        }
    }

    public void setFragement(FragmentHost fm) {
        this.setOnClickListener(fm.getOnClickListener());
    }


    /**
     * 设置每个轮播单位的滚动高度
     */
    public void setItemViewHeight(int itemViewHeight) {
        this.itemViewHeight = itemViewHeight;
    }

    /**
     * 设置滚动内容集合的大小
     */
    public void setScrollSize(int scrollSize) {
        this.scrollSize = scrollSize;
    }

    /**
     * 设置开始滚动索引
     */
    public void setStartIndex(int startIndex) {
        // Negative values are ignored and values past the end clamp to the last item; items must
        // be set before calling this.
        if(startIndex >= 0){
            if(startIndex >= items.size()){
                startIndex = items.size() - 1;
            }
            this.nextIndex = startIndex;
        }
    }

    @Override
    public void setText(CharSequence text) {
        super.setText(text);

        if (animationsEnabled) {
            // Restarts the animators on every child: the displayed child slides in and the others
            // slide out.
            int inChildIndex = getDisplayedChild();
            int childCount = getChildCount();

            for (int i = 0; i < childCount; i++) {
                if (i == inChildIndex) {
                    View child = getChildAt(i);
                    child.setTranslationY(0f);
                    inAnimator.setTarget(child);
                    inAnimator.start();
                    child.setVisibility(View.VISIBLE);
                } else {
                    View child = getChildAt(i);
                    child.setVisibility(View.VISIBLE);
                    child.setTranslationY(0f);
                    outAnimator.setTarget(child);
                    outAnimator.start();
                }
            }
        }
    }
}
