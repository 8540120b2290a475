/*
 * Shows a list of ads as inflated child items, adding one item per main-thread message. updateAds
 * hides the view, drops the old items and posts an AddViewTask. Each run of that task inflates,
 * binds and styles the item for the current index, then reposts itself until the list is used up.
 * The last run shows the view, posts a HeightFixTask, and then calls AddCallback or sets
 * callbackPending. The mode flags and the fragment are read inside each run, so they must be set
 * before the posted work runs.
 */
package com.pp.assistant.view.ad;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lib.cache.DefaultImageLoader;
import com.lib.common.tool.BitmapUtil;
import com.lib.widgets.filterview.InitialColorFilterImageView;
import com.pp.assistant.PPApplication;
import com.pp.assistant.R;
import com.pp.assistant.bean.resource.ad.PPAdBean;
import com.pp.assistant.fragment.base.FragmentHost;
import com.pp.assistant.image.option.ImageOptions;

import java.util.List;

public class PPCategoryAodView extends LinearLayout
{
    /**
     * Compared with equals in updateAds and read by index in AddViewTask, which keeps no copy, so
     * the running task always sees the list most recently passed in.
     */
    private List<PPAdBean> ads;

    private FragmentHost fragment;

    /**
     * gameAd and gameAd2 pick the game layout and tinted dot icons, and gameAd is tested first, so
     * its colours win when both are set; appAd only changes the layout, and only when both game
     * flags are false.
     */
    private boolean gameAd, gameAd2, appAd ;

    /**
     * Set to true when the last item is added while no AddCallback is set; set back to false each
     * time another item is still to be posted.
     */
    public boolean callbackPending;

    private AddCallback addCallback;

    private Drawable bgStyle0;

    private Drawable bgStyle1;

    private Drawable bgStyle2;

    private Drawable bgStyle3;

    /**
     * Non-null from updateAds until the last item is added; updateAds uses it to drop a build
     * still in the queue.
     */
    AddViewTask addTask;

    public interface AddCallback
    {
        void onAdded();
    }

    public PPCategoryAodView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        if ( null == bgStyle0 )
        {
            // Plain-mode items at positions 0 to 3 use bgStyle0 to bgStyle3 as their icon
            // backgrounds.
            Resources res = PPApplication.getAppResources(getContext());
            bgStyle0 = res.getDrawable(R.drawable.pp_aod_bg_style0);
            bgStyle1 = res.getDrawable(R.drawable.pp_aod_bg_style1);
            bgStyle3 = res.getDrawable(R.drawable.pp_aod_bg_style3);
            bgStyle2 = res.getDrawable(R.drawable.pp_aod_bg_style2);
        }
    }

    class AddViewTask implements Runnable
    {
        /**
         * Index in ads of the next item; it starts at 0 and the first run reads ads.get(0) with no
         * size check, so the list needs at least one entry.
         */
        int index;

        /**
         * The height walk that is still queued, if any; a new one replaces it once all items are
         * in.
         */
        HeightFixTask layoutTask;

        @Override
        public final void run()
        {
            PPAdBean ad = ads.get(index);
            View aodView = null;

            // Both game modes set the inner PPItemAodView to ratio 1, a square; appAd uses the
            // same layout but keeps that view's default ratio.
            if ( gameAd || gameAd2 )
            {
                aodView = PPApplication.getLayoutInflater(PPApplication.getAppContext()).
                        inflate(R.layout.pp_category_item_game_ad, PPCategoryAodView.this, false);
                ((PPItemAodView) aodView.findViewById(R.id.pp_item_aod_view)).setAspectRatio(1);
            }
            else if ( appAd )
            {
                aodView = PPApplication.getLayoutInflater(PPApplication.getAppContext()).
                        inflate(R.layout.pp_category_item_game_ad, PPCategoryAodView.this, false);
            }
            else {
                aodView = PPApplication.getLayoutInflater(PPApplication.getAppContext()).
                        inflate(R.layout.pp_category_item_aod, PPCategoryAodView.this, false);
            }

            InitialColorFilterImageView iconView =
                    (InitialColorFilterImageView) aodView.findViewById(R.id.iv_icon);
            TextView nameTextView =
                    (TextView) aodView.findViewById(R.id.tv_name);
            DefaultImageLoader.getInstance().displayImage(ad.imgUrl, iconView, ImageOptions.getAdOptions());
            nameTextView.setText(ad.resName);
            iconView.setOnImageDrawable(false);
            // The ad bean is stored as the icon's tag, and every icon shares the fragment's one
            // click listener.
            iconView.setTag(ad);
            iconView.setOnClickListener(fragment.getOnClickListener());

            Drawable drawable = null;
            // Starting colour for positions past 3, which also keep a null drawable; for example,
            // a plain-mode item at index 5 gets no background.
            int color = PPApplication.getAppContext().getResources().getColor(R.color.pp_translucent_white_55);
            switch (index) {
                case 0:
                    if (gameAd)
                    {
                        drawable = null;
                        color = PPApplication.getAppContext().getResources().getColor(R.color.pp_translucent_white_55);
                    }
                    else if ( gameAd2 )
                    {
                        drawable = null;
                        color = PPApplication.getAppContext().getResources().getColor(R.color.pp_game_bar_footer);
                    }
                    else {
                        drawable = bgStyle0;
                    }
                    break;
                case 1:
                    if (gameAd)
                    {
                        drawable = null;
                        color = PPApplication.getAppContext().getResources().getColor(R.color.pp_category_sub_cate_n);
                    }
                    else if ( gameAd2 )
                    {
                        drawable = null;
                        color = PPApplication.getAppContext().getResources().getColor(R.color.pp_game_category_game_name_n);
                    }
                    else {
                        drawable = bgStyle1;
                    }

                    break;
                case 2:
                    if (gameAd)
                    {
                        drawable = null;
                        color = PPApplication.getAppContext().getResources().getColor(R.color.pp_game_category_manage_n);
                    }
                    else if ( gameAd2 )
                    {
                        drawable = null;
                        color = PPApplication.getAppContext().getResources().getColor(R.color.pp_game_category_manage_p);
                    }
                    else {
                        drawable = bgStyle2;
                    }
                    break;
                case 3:
                    if (gameAd)
                    {
                        drawable = null;
                        color = PPApplication.getAppContext().getResources().getColor(R.color.pp_divider_onmost_gray);
                    }
                    else if ( gameAd2 )
                    {
                        drawable = null;
                        color = PPApplication.getAppContext().getResources().getColor(R.color.pp_game_category_game_item_bg_n);
                    }
                    else {
                        drawable = bgStyle3;
                    }
                    break;
                default:
                    break;
            }
            // In game mode each icon gets the dot drawable tinted with the colour chosen for its
            // position; in plain mode it gets the position's bgStyle, or null past index 3.
            if ( gameAd || gameAd2 )
            {
                iconView.setBackgroundDrawable(BitmapUtil.loadDrawable(R.drawable.d_default_viewpager_dot));
                iconView.applyColorFilter(color, true);
            }
            else
            {
                iconView.setBackgroundDrawable(drawable);
            }

            PPCategoryAodView.this.addView(aodView);

            index++;
            // With 3 ads the task runs at index 0, 1 and 2; after the third add, index is 3, equal
            // to the size, so the finishing branch runs.
            if (index < ads.size())
            {
                // Reposting, rather than looping, adds each item in its own main-thread message.
                PPApplication.getMainHandler().post(this);
                callbackPending = false;
            }
            else
            {
                // Drops a walk still queued from an earlier build so only one HeightFixTask is
                // pending.
                if (null != layoutTask)
                    PPApplication.getMainHandler().removeCallbacks(layoutTask);
                layoutTask = new HeightFixTask();
                // Posted to run in a later message instead of inline, so it reads the items'
                // measured sizes after that message.
                PPApplication.getMainHandler().post(layoutTask);

                PPCategoryAodView.this.setVisibility(View.VISIBLE);
                addTask = null;
                if (addCallback != null)
                    addCallback.onAdded();
                else
                    callbackPending = true;
            }
        }

        // 图标高度超出子项时, 将子项高度设为其宽度
        class HeightFixTask implements Runnable
        {
            int index;

            @Override
            public final void run()
            {
                // index starts at 0 for each new walk; getChildAt returns null for a position that
                // no longer exists.
                View itemView = PPCategoryAodView.this.getChildAt(index);
                // A later updateAds removed the children this walk was for.
                if (itemView == null)
                {
                    return;
                }
                View iconView = itemView
                        .findViewById(R.id.iv_icon);

                // Example: icon height 200 and item measured at 160 wide by 180 high sets the item
                // height to 160. The walk stops at the first item whose icon fits, or after the
                // last child, and clears layoutTask.
                if (iconView.getLayoutParams().height > itemView
                        .getMeasuredHeight())
                {
                    itemView.getLayoutParams().height = itemView
                            .getMeasuredWidth();

                    index++;
                    if (index < PPCategoryAodView.this.getChildCount())
                    {
                        PPApplication.getMainHandler().post(this);
                    }
                    else
                    {
                        layoutTask = null;
                    }
                }
                else
                {
                    layoutTask = null;
                }
            }
        }
    }

    public final void updateAds(List<PPAdBean> ads)
    {
        // The first call always builds; a list equal to the current one changes nothing and leaves
        // the existing items in place.
        if (this.ads == null || !this.ads.equals(ads))
        {
            // The view stays hidden until the last item is added.
            setVisibility(View.GONE);
            this.ads = ads;

            // A task still queued would keep reposting itself and read the new list from its old
            // index.
            if (null != addTask)
                PPApplication.getMainHandler().removeCallbacks(addTask);
            // The items of the earlier list go before the new ones are added.
            removeAllViews();
            addTask = new AddViewTask();
            PPApplication.getMainHandler().post(addTask);
        }
    }

    public AddCallback getAddCallback() {
        return addCallback;
    }

    /**
     * The callback is read only when the last item is added; setting it later does not call it,
     * and callbackPending records that case.
     */
    public void setAddCallback(AddCallback addCallback) {
        this.addCallback = addCallback;
    }

    /**
     * Read by every item as it is added, so a change mid-build mixes the two styles.
     */
    public void setAppAd( boolean isAppAd )
    {
        appAd = isAppAd;
    }

    public void setGameAd(boolean gameAd)
    {
        this.gameAd = gameAd;
    }

    public void setGameAd2(boolean gameAd) {
        this.gameAd2 = gameAd;
    }

    public void setIFragment(FragmentHost fragment)
    {
        this.fragment = fragment;
    }
}
