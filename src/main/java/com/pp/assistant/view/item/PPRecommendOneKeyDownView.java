/*
 * Row view for a one-key download recommendation: a title, a container of item views, an app list
 * and pixel sizes that OneKeyDownRunnable reads to lay the items out. pendingRunnable holds a
 * queued refresh, which the runnable clears when it runs.
 */
package com.pp.assistant.view.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lib.cache.DefaultImageLoader;
import com.lib.common.notify.task.LoadTask;
import com.lib.common.tool.DisplayUtil;
import com.pp.assistant.R;
import com.pp.assistant.bean.resource.app.ExRecommendSetAppBean;
import com.pp.assistant.bean.resource.op.StandarExDataBean;
import com.pp.assistant.fragment.base.FragmentHost;

import java.util.List;

public class PPRecommendOneKeyDownView extends RelativeLayout
{

	protected static final DefaultImageLoader imageLoader = DefaultImageLoader.getInstance();

	private boolean bInflated;
	public TextView titleView;
	public LinearLayout container;
	public LoadTask  loadTask;
	
	public FragmentHost clickHelper;
	private static int itemSpacing;
	static int itemWidth;
	static int itemHeight;
	static int dividerWidth;
	
	/**
	 * Converted once when the class loads, so the pixel values follow the display metrics
	 * DisplayUtil sees at that moment.
	 */
	static
	{
		itemSpacing = DisplayUtil.dpToPx(11.0);
		itemWidth = DisplayUtil.dpToPx(151.0);
		itemHeight = DisplayUtil.dpToPx(34.0);
		dividerWidth = DisplayUtil.dpToPx(1.0);
	}
	
	public List<ExRecommendSetAppBean<StandarExDataBean>> appList;
	
	public PPRecommendOneKeyDownView(Context context) {
		this(context, null);
	}

	public PPRecommendOneKeyDownView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		if (isInEditMode())
	        return;
	    
		// The flag limits the view lookups to the first call.
		if (!bInflated)
	    {
	    	container = (LinearLayout)findViewById(R.id.pp_oneke_down_container);
	    	titleView = (TextView)findViewById(R.id.pp_oneke_down_title);
	    }
	    
		bInflated = true;
	}


	static class ItemHolder
	{
		public View icon;
		
		public ItemHolder(ViewGroup itemGroup)
		{
			// The icon is taken to be the item's first child.
			icon = itemGroup.getChildAt(0);
		}
	}

	/**
	 *  刷新appList 的任务
	 */
	public Runnable pendingRunnable;

}
