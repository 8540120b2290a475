/*
 * Builds the detail page's view in code: a black vertical column holding a 16:9 cover and a length
 * line when a video bean is given, and a title in either case. onBackClick removes the page from
 * its fragment manager.
 */
package com.pp.assistant.video.detail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lib.cache.DefaultImageLoader;
import com.pp.assistant.bean.resource.infoflow.PPInfoFlowBean;
import com.pp.assistant.image.option.ImageOptions;
import com.pp.assistant.view.imageview.RatioImageView;

/**
 * The video detail page shown over the main page: the video handed in "bean" (cover, title and
 * length), or the title of the topic ("key_title_name") when a whole topic is opened. Back closes
 * it. autoPlayDisabled keeps other pages from starting videos on their own.
 */
public class VideoConfig extends Fragment {

    public static boolean autoPlayDisabled;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFF000000);
        // A clickable root takes the taps itself, so they don't fall through to the page beneath.
        root.setClickable(true);

        // Missing arguments count as an empty bundle, so bean and the topic title come out null
        // instead of throwing.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        PPInfoFlowBean bean = (PPInfoFlowBean) args.getSerializable("bean");
        // The bean's title wins, and "key_title_name" is read only when no bean came.
        String title = bean != null ? bean.title : args.getString("key_title_name");

        if (bean != null) {
            RatioImageView cover = new RatioImageView(inflater.getContext());
            cover.setRatio(16, 9);
            root.addView(cover, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            DefaultImageLoader.getInstance().displayImage(bean.coverImage, cover, ImageOptions.videoCover());
        }
        root.addView(createText(inflater, title, 17));
        // The length line is added only when the bean has videoEx, so a bean without it shows a
        // cover and a title only.
        if (bean != null && bean.videoEx != null) {
            root.addView(createText(inflater, bean.getDurationText(), 13));
        }
        return root;
    }

    private static TextView createText(LayoutInflater inflater, CharSequence text, int sizeSp) {
        TextView view = new TextView(inflater.getContext());
        view.setText(text);
        view.setTextColor(0xFFFFFFFF);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setGravity(Gravity.CENTER_VERTICAL);
        // 12 dp is turned into pixels for the screen's density, e.g. 36 px at density 3. The top
        // and bottom get half of that, 18 px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                inflater.getContext().getResources().getDisplayMetrics());
        view.setPadding(padding, padding / 2, padding, padding / 2);
        return view;
    }

    /**
     * Closes the page; true, since the back press is taken.
     */
    public boolean onBackClick(View view) {
        if (getFragmentManager() == null) {
            // When not attached to a fragment manager nothing is removed, and false leaves the
            // back press to others.
            return false;
        }
        // commitAllowingStateLoss lets the removal go through even after the activity's state was
        // saved, where commit would throw IllegalStateException.
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        return true;
    }
}
