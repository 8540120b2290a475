package com.pp.assistant.ad.view.wandouguess;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.lib.common.bean.BaseBean;
import com.pp.assistant.fragment.base.FragmentHost;

/**
 * A row that can flip from its foreground to a "guess you like" view. A subclass that has a
 * guess view sets guessView; without one the row never flips. clickWrapper is the view that
 * takes the row's clicks, the row itself unless a subclass gives another.
 */
public class BaseFlipRelativeLayout extends RelativeLayout {

    protected View guessView;

    protected View clickWrapper;

    public BaseFlipRelativeLayout(Context context) {
        super(context);
    }

    public BaseFlipRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected boolean getEnableGuessView() {
        return guessView != null;
    }

    protected void initFlipView() {
        if (clickWrapper == null) {
            clickWrapper = this;
        }
    }

    /**
     * Hands the bean to the guess view, whose click reads it from the tag.
     */
    protected void bindGuessView(FragmentHost host, BaseBean bean) {
        if (guessView != null) {
            guessView.setTag(bean);
        }
    }
}
