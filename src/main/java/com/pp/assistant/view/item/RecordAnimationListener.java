/*
 * When the record item's hide animation ends, this listener plays the show animation on the check
 * box and sets the box's visibility from the item's editMode.
 */
package com.pp.assistant.view.item;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

final class RecordAnimationListener implements AnimationListener
{

	RecordAnimationListener(PPUserDowanloadRecordItemView view)
	{
		super();
		owner = view;
	}

	final PPUserDowanloadRecordItemView owner;
	@Override
	public final void onAnimationEnd(Animation animation)
	{
		owner.checkView.startAnimation(owner.showAnimation);
        // With editMode off, the box ends up GONE despite the show animation.
        owner.checkView.setVisibility(owner.editMode ? View.VISIBLE
                : View.GONE);
	}
	@Override
	public final void onAnimationRepeat(Animation animation)
	{
	}

	@Override
	public final void onAnimationStart(Animation animation)
	{
	}

}
