/*
 * A ScrollView that passes each vertical scroll change to every registered ScrollObserver and
 * tells them when scrolling has stopped. Stop detection starts on ACTION_UP, and only while
 * observers exist. ScrollStopChecker then polls getScrollY through PPApplication every 50 ms,
 * reposting itself while the value changes; on two equal readings it clears scrollCheckTask and
 * calls onScrollStopped. lastScrollY and scrollCheckTask are the state shared between the touch
 * handler and the checker.
 */
package com.pp.assistant.view.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.pp.assistant.PPApplication;

import java.util.ArrayList;
import java.util.List;

public class PPScrollView extends ScrollView implements ScrollWatcher {

	/** 用于检测 滚动是否停止 */
    protected Runnable scrollCheckTask;
    /** 最后一次记录的滚动 位置 */
    protected int lastScrollY;
    private int frameIndex = -1;
    /**
     * A plain list: an observer added twice is notified twice and remove drops one entry.
     * Observers must not add or remove during a callback, since the for-each loop would then throw
     * ConcurrentModificationException.
     */
    protected List<ScrollObserver> observers = new ArrayList<ScrollWatcher.ScrollObserver>();
    protected InterceptListener interceptListener;

    /** 拦截scroll view的事件 */
    public interface InterceptListener
    {
        /** 返回{@code true}表示要拦截 */
        boolean shouldIntercept();
    }

    public PPScrollView(Context context) {
        super(context);
    }

    public PPScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void addScrollObserver(ScrollObserver observer) {
        observers.add(observer);
    }

    public final void removeScrollObserver(ScrollObserver observer) {
        observers.remove(observer);
    }

	public int getFrameIndex() {
		return frameIndex;
	}

	public int getScrollTotal() {
		return getScrollY();
	}

    /**
     * 设置一个 scroll view 拦截器, 用于在外部拦截掉scroll view 的事件
     */
	public void setOnInterceptListener(InterceptListener interceptListener) {
	    this.interceptListener = interceptListener;
	}

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (interceptListener != null && interceptListener.shouldIntercept()) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

	@Deprecated
	public void setOnScrollChangedListener(ScrollObserver observer) {
        addScrollObserver(observer);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (observers.size() != 0) {
            // Positive when moving down the page: going from 300 to 340, observers get an offset
            // of 40 and a total of 340.
            final int offsetY = t - oldt;
            final int scrollTotal = getScrollTotal();
            for (ScrollObserver observer : observers) {
                observer.onScrolled(this, scrollTotal, offsetY);
            }
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (observers.size() != 0) {
		    switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_UP:
                // A pending check is cancelled before reposting, so repeated releases leave one
                // check queued and restart the 50 ms window.
                if(scrollCheckTask != null){
					PPApplication.removeCallbacks(scrollCheckTask);
				} else{
					scrollCheckTask = new ScrollStopChecker();
				}
                lastScrollY = getScrollY();
				PPApplication.postDelayed(scrollCheckTask, 50L);
                break;

            default:
                break;
            }
		}
		return super.onTouchEvent(ev);
	}

	/**
     * 如果一段时间内再也没有通过scroll event回调，认为滚动停止
	 */
	class ScrollStopChecker implements Runnable {
		@Override
		public final void run() {
			int newY = getScrollY();
			if(lastScrollY != newY){
			    //如果还在滚动，重设timer
				lastScrollY = newY;
				PPApplication.postDelayed(scrollCheckTask, 50L);
			} else{
			    // Cleared here so the next ACTION_UP builds a new checker instead of reusing this
			    // one.
			    scrollCheckTask = null;
                if (observers.size() != 0) {
                    for (ScrollObserver observer : observers) {
                        int index = frameIndex;
                        observer.onScrollStopped();
                    }
                }
			}
		}

	}

	public void setFrameIndex(int frameIndex) {
		this.frameIndex = frameIndex;
	}

}
