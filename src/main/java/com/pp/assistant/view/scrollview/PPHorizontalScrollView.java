/*
 * Extends the platform horizontal scroll view so that one ScrollListener hears each horizontal
 * offset and a touch-phase code, while an OnDispatchTouchListener sees every raw event first.
 * dispatchTouchEvent stores the phase in scrollState (1 down, 2 move, 3 up) before handing the
 * event to the platform. onScrollChanged then compares the new offset with the platform scroller's
 * target and reports 4 when a released scroll lands. A leftward drag made while already at the
 * right end is not handed on, so ancestors can take it.
 */
package com.pp.assistant.view.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;
import android.widget.OverScroller;

import com.lib.widget.HorizontalScrollable;

import pp.lib.videobox.util.ReflectHelper;

public class PPHorizontalScrollView extends HorizontalScrollView implements HorizontalScrollable{

    /**
     * The platform's own OverScroller, read by onScrollChanged to learn where a fling or settle
     * will stop.
     */
    private OverScroller scroller;

    private int downX;

    /**
     * Rightmost scroll offset, scroll range minus extent; -1 means not yet measured.
     */
    private int maxScrollX;

    /**
     * Last phase code: 4 before any touch, then 1, 2 or 3 from dispatchTouchEvent; nothing here
     * sets it back to 4.
     */
    private int scrollState;

    private int lastScrollX;

    private ScrollListener scrollListener;

    private OnDispatchTouchListener touchListener;

    public interface ScrollListener
    {
        void onScrolled(int offsetX);

        void onTouchStateChanged(int touchState);
    }

    public interface OnDispatchTouchListener
    {
        boolean onDispatchTouch(MotionEvent motionEvent);
    }

    public PPHorizontalScrollView(Context context)
    {
        super(context);
        initScroller();
        this.maxScrollX = -1;
        this.scrollState = 4;
    }

    public PPHorizontalScrollView(Context context, AttributeSet attr)
    {
        super(context, attr);
        initScroller();
        this.maxScrollX = -1;
        this.scrollState = 4;
    }

    private void initScroller()
    {
        // 通过反射取得 HorizontalScrollView 内部的 mScroller
        this.scroller = (OverScroller) ReflectHelper.on(this).getField("mScroller");
    }

    public void setOnScrollChangeListener(ScrollListener scrollListener)
    {
        this.scrollListener = scrollListener;
    }

    public void setOndispatchTouchListener(OnDispatchTouchListener onDispatchTouchListener)
    {
        this.touchListener = onDispatchTouchListener;
    }

    /**
     * 返回当前 HorizontalScrollView 是否能够向某个方向滚动起来
     *
     * @param direction 正数表示向右侧滚动。负数表示向左侧滚动
     * @return 如果可以滚动返回 true
     */
    public final boolean canScrollInDirection(int direction)
    {
        int offset = computeHorizontalScrollOffset();
        int range = computeHorizontalScrollRange()
                - computeHorizontalScrollExtent();
        if (range != 0)
        {
            if (direction < 0)
            {
                return (offset > 0);
            }
            // With a range of 640, offsets 0 to 638 allow a rightward scroll and 639 or more do
            // not; a range of 0 blocks both directions.
            return (offset < (range - 1));
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        boolean superTouchResult = true;
        if (this.touchListener != null)
            this.touchListener.onDispatchTouch(event);
        // Taken again at each touch, since the content can change width after the first.
        if (this.maxScrollX == -1 || event.getAction() == MotionEvent.ACTION_DOWN) {
            this.maxScrollX = (computeHorizontalScrollRange() - computeHorizontalScrollExtent());
        }
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                this.downX = ((int)event.getX());
                if (this.scrollListener != null)
                    this.scrollListener.onTouchStateChanged(1);
                this.scrollState = 1;
                break;
            case MotionEvent.ACTION_UP:
                if (this.scrollListener != null)
                    this.scrollListener.onTouchStateChanged(3);
                this.scrollState = 3;
                break;
            case MotionEvent.ACTION_MOVE:
                if (this.scrollListener != null)
                    this.scrollListener.onTouchStateChanged(2);
                this.scrollState = 2;
                // A finger left of its down point pulls the content toward the right end; at
                // maxScrollX the event is dropped and false returned, so super never sees it.
                if (((int) event.getX() - this.downX < 0) && (getScrollX() == this.maxScrollX))
                    return false;
                this.lastScrollX = getScrollX();
                break;
            default:
                break;
        }
        try
        {
            superTouchResult = super.dispatchTouchEvent(event);
        }
        catch (Throwable ignored)
        {
            // 分发异常时忽略，按已处理返回
        }
        return superTouchResult;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt)
    {
        super.onScrollChanged(l, t, oldl, oldt);
        if (this.scrollListener != null)
        {
            this.scrollListener.onScrolled(l);
            // Fires only after a release (state 3) and once the offset equals the scroller's final
            // X; a fling from 200 aimed at 900 reports 4 when l reaches 900.
            if ((this.scrollState == 3) && (this.scroller.getFinalX() == l))
                this.scrollListener.onTouchStateChanged(4);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        return super.onTouchEvent(event);
    }
}
