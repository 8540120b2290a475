package com.pp.assistant.view.state.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.pp.assistant.bean.resource.app.RasingRankAppBean;

public class PPAppRasingRankItemStateView extends PPAppRankItemStateView
{

    public PPAppRasingRankItemStateView(Context context) {
        this(context, null);
    }

    public PPAppRasingRankItemStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected final void updateDescText() {
    	this.descView.setVisibility(View.VISIBLE);
        RasingRankAppBean bean = (RasingRankAppBean) this.itemBean;
        CharSequence descStr = bean.recommend;
        // Unlike the parent, this never falls back to appDesc. A null recommend returns early and
        // clears descView's current text.
        if (descStr == null) {
            this.descView.setText("");
            return;
        }
        this.descView.setText(bean.resolveUpdateText(descStr.toString()));
    }

}
