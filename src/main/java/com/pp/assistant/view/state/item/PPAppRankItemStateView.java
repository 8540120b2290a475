/*
 * Shows an app row in a ranked list. It numbers the row from the integer tag passed to setTag and
 * picks the row's description from the bean's recommend text, falling back to appDesc. bindViews
 * hides the rank label first. setTag shows it as "position + 1." only while needShowRankIcon is
 * true, so setNeedShowRankIcon must be called before setTag to affect that row.
 */
package com.pp.assistant.view.state.item;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.pp.assistant.R;
import com.pp.assistant.bean.resource.app.ListAppBean;

public class PPAppRankItemStateView extends PPAppMoreItemStateView
{
    /**
     * Read only in setTag. The default true means rows are numbered unless a caller turns this
     * off.
     */
    protected boolean needShowRankIcon = true;
    protected TextView rankView;
    /** The line under the row, found in bindViews. */
    protected View divider;

    public PPAppRankItemStateView(Context context)
    {
        this(context, null);
    }

    public PPAppRankItemStateView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void updateDescText() {
    	this.descView.setVisibility(View.VISIBLE);
        String desc = null;
        ListAppBean appBean = (ListAppBean) this.itemBean;
        // Example: recommend null or "" with appDesc "Photo editor" shows "Photo editor". A
        // non-empty recommend always wins, whatever appDesc holds.
        if (TextUtils.isEmpty(appBean.recommend)) {
            desc = appBean.appDesc;
        } else {
            desc = appBean.recommend;
        }
        this.descView.setText(appBean.resolveUpdateText(desc));
    }

    @Override
    protected final void bindViews() {
        super.bindViews();
        this.rankView = (TextView)this.findViewById(R.id.rank_icon);
        this.rankView.setVisibility(View.GONE);
        if(this.divider == null)
        	this.divider = this.findViewById(R.id.bottom_divider);
    }

    public void setNeedShowRankIcon(boolean needShow) {
        this.needShowRankIcon = needShow;
    }

    @Override
    public void setTag(Object tag) {
        super.setTag(tag);
        // The tag must be an Integer. Any other object throws ClassCastException here, after
        // super.setTag has already stored it. Example: tag 0 shows "1.", tag 9 shows "10.".
        int position = ((Integer) tag).intValue();
        if (this.needShowRankIcon) {
            this.rankView.setVisibility(View.VISIBLE);
            this.rankView.setText((position + 1) + ".");
        }
    }
}
