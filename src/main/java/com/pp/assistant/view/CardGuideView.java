/*
 * Vertical guide made of three stacked copies of one drawable. The images are built after
 * inflation, overlapped slightly, and each given a fade to transparent through one animator chain.
 */
package com.pp.assistant.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pp.assistant.R;

import pp.lib.videobox.anim.ViewAnimator;

public class CardGuideView extends LinearLayout {

    private ImageView firstImage;
    private ImageView secondImage;
    private ImageView thirdImage;

    public CardGuideView(Context context) {
        super(context);
    }

    public CardGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CardGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CardGuideView(Context context, AttributeSet attrs, int defStyleAttr,
                          int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        firstImage = new ImageView(getContext());
        secondImage = new ImageView(getContext());
        thirdImage = new ImageView(getContext());

        firstImage.setImageResource(R.drawable.ic_card_guide_first);
        secondImage.setImageResource(R.drawable.ic_card_guide_first);
        thirdImage.setImageResource(R.drawable.ic_card_guide_first);

        setOrientation(LinearLayout.VERTICAL);
        // Indices 0 to 2 place the images ahead of any children inflated from XML.
        addView(firstImage, 0);
        addView(secondImage, 1);
        addView(thirdImage, 2);

        // Density is truncated to an int before doubling, so the overlap is -2 px at density 1.5
        // and -6 px at 3.0.
        int overlap = -2 * (int) (getContext().getResources().getDisplayMetrics().density);
        // addView has already attached LinearLayout params, which the cast relies on. Only the
        // second and third images get the negative top margin, pulling each up over the one above.
        MarginLayoutParams lp = (LinearLayout.LayoutParams) secondImage.getLayoutParams();
        lp.setMargins(0, overlap, 0, 0);

        lp = (LinearLayout.LayoutParams) thirdImage.getLayoutParams();
        lp.setMargins(0, overlap, 0, 0);

        // chained animation from the last image up to the first one
        ViewAnimator animator = ViewAnimator.of(thirdImage).alpha(0.0F);
        // The same animator object is reused, with its target field swapped before each further
        // alpha(0) call.
        animator.target = secondImage;
        animator = animator.alpha(0.0F);
        animator.target = firstImage;
        animator.alpha(0.0F);
    }
}
