/*
 * Download-record list item built on PPSolidAppStateView: bindViews wires the install button, an
 * edit-mode check box and the text views, and loads the slide animations. In edit mode, a
 * check-box click flips the bound appBean's checked flag and forwards the click to the fragment's
 * listener.
 */
package com.pp.assistant.view.item;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.pp.assistant.R;
import com.pp.assistant.bean.resource.app.DRecordAppBean;
import com.pp.assistant.view.download.PPProgressTextView;
import com.pp.assistant.view.state.PPSolidAppStateView;

public class PPUserDowanloadRecordItemView extends PPSolidAppStateView {

    public DRecordAppBean appBean;
    public TextView nameView;
    public View checkView;
    public View contentView;
    public TextView infoView;
    public View divider;
    public boolean editMode;
    public Animation showAnimation;
    public Animation hideAnimation;

    public PPUserDowanloadRecordItemView(Context context) {
        this(context, null);
    }

    public PPUserDowanloadRecordItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    

	@Override
	protected View getClickView() {
		// The install button found in bindViews is the click target for the state view.
		return this.stateTextView;
	}

	@Override
	protected final void bindViews() {
		super.bindViews();
		// Assigned after super.bindViews(), so this lookup is what getClickView and getTvStateView
		// return.
		this.stateTextView = (PPProgressTextView)findViewById(R.id.pp_item_install);
        this.checkView = this.findViewById(R.id.pp_item_check_box);
        checkView.setOnClickListener(this);
        this.nameView = (TextView)findViewById(R.id.pp_item_name);
        this.contentView = this.findViewById(R.id.pp_item_apk_content);
        this.infoView = (TextView)findViewById(R.id.pp_item_info);
        this.divider = this.findViewById(R.id.pp_item_divider);
        showAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.pp_top_in);
        hideAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.pp_top_out);
        // Only the hide animation has a listener; when it ends, showAnimation starts on the check
        // box.
        hideAnimation.setAnimationListener(new RecordAnimationListener(this));
	}
	
	@Override
	public PPProgressTextView getTvStateView() {
		return stateTextView;
	}

	@Override
	protected final void onActionDone()
	{
	    // Reports the click with no extra argument before the base class finishes the action.
	    reportClick((String) null);
	    super.onActionDone();
	}

	@Override
	protected final boolean handleViewClick(View v, Bundle bundle)
	{
	    int id = v.getId();
	    switch (id)
	    {
	      // Ids other than the check box return false and are left to the caller; the check box
	      // always returns true, so outside edit mode its click is consumed with no effect.
	      default:
	        return false;
          case R.id.pp_item_check_box:
            if (this.editMode){
                this.appBean.isChecked = (!this.appBean.isChecked);
                this.checkView.setSelected(this.appBean.isChecked);
                this.ppFragment.getOnClickListener().onClick(v);
            }
            break;
	    }
	    return true;
	}

}
