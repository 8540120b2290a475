/*
 * Recommendation-list row that reuses PPAppMoreItemStateView's layout and binding and also holds
 * an RmdSetHelper supplied from outside. It registers with FragmentEventManager on attach and
 * unregisters on detach, each after the superclass's own handling, and passes list scroll
 * positions to ListScrollHelper.
 */
package com.pp.assistant.view.state.item;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import com.pp.assistant.manager.FragmentEventManager;
import com.pp.assistant.rmd.RmdSetHelper;

public class PPAppListRecommendStateView extends PPAppMoreItemStateView
        implements OnScrollListener
{

    public PPAppListRecommendStateView(Context context)
    {
        super(context);
    }

    public PPAppListRecommendStateView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * Null until setRmdSetHelper is called.
     */
    protected RmdSetHelper rmdSetHelper;

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        FragmentEventManager.getInstance().register(this.ppFragment, this);
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        FragmentEventManager.getInstance().unregister(this.ppFragment, this);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount)
    {
        com.pp.assistant.helper.ListScrollHelper.onListScroll(view, this);
    }
    
    @Override
    protected void onDownloadStart() {
        super.onDownloadStart();
    }

    public void setRmdSetHelper(RmdSetHelper helper) {
        this.rmdSetHelper = helper;
    }

}
