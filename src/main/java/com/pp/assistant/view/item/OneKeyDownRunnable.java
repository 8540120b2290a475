/*
 * Lays out the app icons of a PPRecommendOneKeyDownView: it fits the owner's appList into the
 * screen width beside a fixed-width block, sizes and spaces the existing child items, and binds
 * one app per item, hiding the rest.
 */
package com.pp.assistant.view.item;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pp.assistant.PPApplication;
import com.pp.assistant.R;
import com.pp.assistant.bean.resource.app.ListAppBean;
import com.pp.assistant.image.option.IconImageOption;

public final class OneKeyDownRunnable implements Runnable
{
	public OneKeyDownRunnable(PPRecommendOneKeyDownView view)
	{
		super();
		owner = view;
	}

	final PPRecommendOneKeyDownView owner;
	@Override
	public final void run()
	{
		// Cleared first so the owner sees no refresh queued, even when the run returns early
		// below.
		owner.pendingRunnable = null;
	    if (owner.getParent() == null || owner.appList==null)
	    {
	        return;
	    }
	    
	    int appCount = owner.appList.size();
	    
	    //使用布局中已经有的 itemView
	    int itemViewCount = owner.container.getChildCount();
	    
	    int containerWidth = PPApplication.getScreenWidth(PPApplication.getAppContext());
	    
	    // 设置app的宽高
	    int appIconWidth = owner.itemHeight;
	    // Free width after the fixed block and itemHeight-wide icons, split over the gaps. Example
	    // with itemWidth 453, itemHeight 102, dividerWidth 3 px on a 1080 px screen: 5 apps give
	    // (1080-453-510)/4 = 29; 7 apps give -14, so the fallback uses 3 px gaps and icons
	    // (1080-453-21)/7 = 86 px wide.
	    int appIconMargin = (containerWidth - owner.itemWidth - owner.itemHeight * appCount )/Math.max(appCount -1, 1);
	    
	    // margin 不足 , 平分宽度
	    if (appIconMargin < 0)
	    {
	    	appIconMargin = owner.dividerWidth;
	    	appIconWidth = (containerWidth - owner.itemWidth - owner.dividerWidth * appCount) / Math.max(appCount, 1);
	    }
	    
	    // 重设app Icon的尺寸
	    RelativeLayout.LayoutParams iconLp = null;
	    // True in the fallback, and also when the computed gap happens to equal dividerWidth, in
	    // which case icons become itemHeight squares.
	    if (appIconMargin == PPRecommendOneKeyDownView.dividerWidth)
	    {
	    	iconLp = new RelativeLayout.LayoutParams( appIconWidth, appIconWidth);
	    }
	    
	    for(int j = 0; j < itemViewCount; j++)
	    {
	    	ViewGroup	viewGroup = (ViewGroup)(owner.container.getChildAt(j));
	    	viewGroup.setVisibility(View.VISIBLE);
	    	
	    	PPRecommendOneKeyDownView.ItemHolder holder = (PPRecommendOneKeyDownView.ItemHolder)viewGroup.getTag(
                    R.id.tag_holder);
	    	// The holder is cached under tag_holder so later runs reuse it.
	    	if (holder == null)
	    		holder = new PPRecommendOneKeyDownView.ItemHolder(viewGroup);
	    	 
	    	// 重设app Icon的尺寸
	    	if (iconLp!=null)
	    		holder.icon.setLayoutParams(iconLp);
	    	
	    	viewGroup.setTag(R.id.tag_holder, holder);
	    	
	    	// 图标之间的间隔 , 最后一个之后不需要
	    	if (j < itemViewCount -1 && j<appCount-1)
	    	{
	    		((LinearLayout.LayoutParams)viewGroup.getLayoutParams()).setMargins(0,0,appIconMargin,0);
	    	}
	    	
	    	ListAppBean app = null;
	    	if (j < appCount)
	    		app = owner.appList.get(j);
	    	
	    	// Items past the end of the list, or with a null entry, are hidden.
	    	if (app != null)
	    	{
	    		viewGroup.setTag(app);
	    		viewGroup.setOnClickListener(owner.clickHelper.getOnClickListener());
	    		PPRecommendOneKeyDownView.imageLoader.displayImage(app.iconUrl, holder.icon,
	    				IconImageOption.getInstance(), null);
	    	}
	    	else
	    	{
	    		viewGroup.setVisibility(View.GONE);
	    	}
	    }
	}
}
