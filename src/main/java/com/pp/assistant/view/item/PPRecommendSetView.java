/*
 * Recommendation-set card that looks up its title, subtitle and parallax scroll view once after
 * inflation, and switches rank display on the scroll view according to a set's recommendType.
 */
package com.pp.assistant.view.item;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lib.cache.DefaultImageLoader;
import com.pp.assistant.R;
import com.pp.assistant.bean.resource.app.ExRecommendSetBean;
import com.pp.assistant.view.scrollview.PPParallaxScrollView;

public class PPRecommendSetView extends FrameLayout
{
	
	protected static final DefaultImageLoader imageLoader = DefaultImageLoader.getInstance();

	private boolean bInflated;
	private PPParallaxScrollView scrollView;
	private TextView titleView;
	private TextView subtitleView;

	public PPRecommendSetView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected void onDetachedFromWindow() 
	{
		super.onDetachedFromWindow();
	}
	
	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		// Lookups run only on the first call; setRankFlag depends on them, since scrollView stays
		// null until then.
		if (!bInflated)
	    {
	        this.titleView = ((TextView)findViewById(R.id.pp_recommset_title));
	        this.subtitleView = ((TextView)findViewById(R.id.pp_recommset_subtitle));
	        this.scrollView = ((PPParallaxScrollView)findViewById(R.id.pp_recommset_scrollview));
	    }
		bInflated = true;
	}

	protected void setRankFlag(ExRecommendSetBean recommendSetBean)
	{
		// Types 2 and 3 show the rank; any other value hides it, so type 1, for example, turns it
		// off.
		if (recommendSetBean.recommendType == 2
				|| recommendSetBean.recommendType == 3)
			scrollView.setNeedShowRank(true);
		else
			scrollView.setNeedShowRank(false);
	}
	

}
