/*
 * Rating section of an app detail page. It shows the average score as text and as stars, the
 * review count, and for each star level a percentage text and a bar whose width follows that
 * percentage. updateRating fills the texts and stores the five rounded percentages in
 * package-private fields. It then posts a BarWidthUpdater, which reads those fields and sizes the
 * bars once the container has a width. Child views are found in onFinishInflate, so the view must
 * come from a layout with those ids before updateRating or setBgController is called.
 */
package com.pp.assistant.view.rating;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lib.common.theme.ThemeManager;
import com.lib.common.theme.attr.ThemeAttr;
import com.lib.common.theme.attr.ThemeAttrType;
import com.lib.common.theme.attr.ThemeMode;
import com.pp.assistant.PPApplication;
import com.pp.assistant.R;
import com.pp.assistant.bean.comment.RatingBean;
import com.pp.assistant.controller.BgController;

import java.util.ArrayList;
import java.util.List;

/**
 * app详情的评分那部分
 */
public class PPAppDetailRatingView extends FrameLayout {

    /**
     * BarWidthUpdater sets the width of each of these bars from the matching percent field; they
     * are package-private so that class can reach them.
     */
    View fiveStarBar;
    View fourStarBar;
    View threeStarBar;
    View twoStarBar;
    View oneStarBar;

    private TextView ratingText;

    private PPRatingBar ratingBar;

    private TextView countText;

    private TextView fiveStarPercentText;
    private TextView fourStarPercentText;
    private TextView threeStarPercentText;
    private TextView twoStarPercentText;
    private TextView oneStarPercentText;

    private TextView twoStarLabel;
    private TextView threeStarLabel;
    private TextView fourStarLabel;
    private TextView fiveStarLabel;
    private TextView totalLabel;

    /**
     * A 100% bar is as wide as this container's measured width, and BarWidthUpdater is posted on
     * this container.
     */
    View ratingContainer;
    private View fourStarContainer;
    private View threeStarContainer;
    private View twoStarContainer;
    private View oneStarContainer;

    private ThemeAttr bgColorAttr;

    /**
     * Percentages last computed by setRatringView and kept for BarWidthUpdater; they stay 0 until
     * updateRating runs.
     */
    int fiveStarPercent = 0;
    int fourStarPercent = 0;
    int threeStarPercent = 0;
    int twoStarPercent = 0;
    int oneStarPercent = 0;

    public PPAppDetailRatingView(Context context) {
        super(context);
    }

    public PPAppDetailRatingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PPAppDetailRatingView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Math.rint rounds to the nearest whole percent and sends exact halves to the even integer: 1
     * of 8 is 12.5 and gives 12, while 3 of 8 is 37.5 and gives 38.
     */
    private static int percentOf(int value, int base) {
        return (int) Math.rint(100.0 * value / base);
    }

    /**
     * 设置百分比文字；最后一个非零的星级取100减去其余星级的百分比，保证总和为100
     */
    private static int bindPercent(int data, int base, TextView textview,
            List<StarBucket> buckets, int bucket) {
        int percent;
        if (data > 0) {
            // As setRatringView builds it, buckets holds only positive counts in star order, so
            // its last entry is the highest rated star. Because data > 0 here, this star has an
            // entry, the list is not empty, and get(size - 1) cannot fail.
            if (buckets.get(buckets.size() - 1).star == bucket && buckets.size() > 1) {
                percent = 0;
                for (StarBucket b : buckets) {
                    if (b.star != bucket) {
                        percent += percentOf(b.count, base);
                    }
                }
                // Example: counts 1, 1 and 1 for stars 1 to 3 out of 3. Stars 1 and 2 each round
                // to 33, so star 3 gets 100 - 66 = 34 instead of 33, and the texts add up to 100.
                percent = 100 - percent;
            } else {
                // When only one star level is non-zero, plain rounding is used, so that level
                // shows 100% only when the total equals its count.
                percent = percentOf(data, base);
            }
            textview.setText(percent + "%");
        } else {
            // Zero or negative counts show 0% and never take part in the rounding fix-up.
            percent = 0;
            textview.setText("0%");
        }
        return percent;
    }

    /**
     * Fills the score text, the star bar and the count. It then builds the list of non-empty star
     * levels and computes each level's percentage against the total. It writes the percent fields
     * but does not change any bar widths.
     */
    private void setRatringView(RatingBean ratingBean) {
        ratingText.setText(String.valueOf(ratingBean.rating));
        ratingBar.setRating(ratingBean.rating);

        // -1 means no total was given. The sum of the five star counts then becomes the count shown
        // and the base for the percentages.
        if (ratingBean.totalCount == -1) {
            // The sum is written back into the bean itself, so a caller that reuses the bean
            // afterwards sees the computed total instead of -1.
            ratingBean.totalCount = ratingBean.oneStartCount
                    + ratingBean.twoStartCount + ratingBean.threeStartCount
                    + ratingBean.fourStartCount + ratingBean.fiveStartCount;
        }

        int count = ratingBean.totalCount;
        Resources resources = PPApplication.getAppResources(PPApplication.getAppContext());
        // Totals of 10000 or more are shown in units of 10000 by integer division, so 25300 gives
        // 2; smaller totals are shown as the full count.
        countText.setText(count >= 10000 ? resources.getString(
                R.string.pp_text_rating_one3, count / 10000) : resources
                .getString(R.string.pp_text_rating_one2, count));

        int totalCount = ratingBean.totalCount;

        // Levels are added from 1 to 5, and only when their count is positive. This makes the last
        // entry the highest rated level, which is the one bindPercent adjusts.
        List<StarBucket> buckets = new ArrayList<StarBucket>();
        if (ratingBean.oneStartCount > 0) {
            StarBucket bucket = new StarBucket();
            bucket.star = 1;
            bucket.count = ratingBean.oneStartCount;
            buckets.add(bucket);
        }
        if (ratingBean.twoStartCount > 0) {
            StarBucket bucket = new StarBucket();
            bucket.star = 2;
            bucket.count = ratingBean.twoStartCount;
            buckets.add(bucket);
        }
        if (ratingBean.threeStartCount > 0) {
            StarBucket bucket = new StarBucket();
            bucket.star = 3;
            bucket.count = ratingBean.threeStartCount;
            buckets.add(bucket);
        }
        if (ratingBean.fourStartCount > 0) {
            StarBucket bucket = new StarBucket();
            bucket.star = 4;
            bucket.count = ratingBean.fourStartCount;
            buckets.add(bucket);
        }
        if (ratingBean.fiveStartCount > 0) {
            StarBucket bucket = new StarBucket();
            bucket.star = 5;
            bucket.count = ratingBean.fiveStartCount;
            buckets.add(bucket);
        }

        // Each level goes through bindPercent, which also sets that level's text; levels with no
        // ratings get 0%.
        oneStarPercent = bindPercent(ratingBean.oneStartCount, totalCount,
                oneStarPercentText, buckets, 1);
        twoStarPercent = bindPercent(ratingBean.twoStartCount, totalCount,
                twoStarPercentText, buckets, 2);
        threeStarPercent = bindPercent(ratingBean.threeStartCount, totalCount,
                threeStarPercentText, buckets, 3);
        fourStarPercent = bindPercent(ratingBean.fourStartCount, totalCount,
                fourStarPercentText, buckets, 4);
        fiveStarPercent = bindPercent(ratingBean.fiveStartCount, totalCount,
                fiveStarPercentText, buckets, 5);
    }

    /**
     * 强制更新评论信息，包括评分的星级和对应的百分比
     */
    public final void updateRating(RatingBean ratingBean) {
        // The texts and percent fields must be set before the bar update is posted, because
        // BarWidthUpdater reads those fields when it runs. Posting defers the width change to a
        // later turn of the UI thread, and BarWidthUpdater keeps retrying until the container has
        // a width.
        setRatringView(ratingBean);
        ratingContainer.post(new BarWidthUpdater(this));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        ratingText = (TextView) findViewById(R.id.pp_text_rating_number);
        ratingBar = (PPRatingBar) findViewById(R.id.pp_ratingbar_total);
        countText = (TextView) findViewById(R.id.pp_text_rating_one2);

        fiveStarPercentText = (TextView) findViewById(R.id.pp_text_fivestar_percent);
        fourStarPercentText = (TextView) findViewById(R.id.pp_text_fourstar_percent);
        threeStarPercentText = (TextView) findViewById(R.id.pp_text_threestar_percent);
        twoStarPercentText = (TextView) findViewById(R.id.pp_text_twostar_percent);
        oneStarPercentText = (TextView) findViewById(R.id.pp_text_onestar_percent);

        fiveStarBar = findViewById(R.id.pp_view_fivestar_bar);
        fourStarBar = findViewById(R.id.pp_view_fourstar_bar);
        threeStarBar = findViewById(R.id.pp_view_threestar_bar);
        twoStarBar = findViewById(R.id.pp_view_twostar_bar);
        oneStarBar = findViewById(R.id.pp_view_onestar_bar);

        twoStarLabel = (TextView) findViewById(R.id.pp_text_twostar_label);
        threeStarLabel = (TextView) findViewById(R.id.pp_text_threestar_label);
        fourStarLabel = (TextView) findViewById(R.id.pp_text_fourstar_label);
        fiveStarLabel = (TextView) findViewById(R.id.pp_text_fivestar_label);
        totalLabel = (TextView) findViewById(R.id.pp_text_total_label);

        ratingContainer = findViewById(R.id.pp_container_rating_bars);
        fourStarContainer = findViewById(R.id.pp_container_fourstar);
        threeStarContainer = findViewById(R.id.pp_container_threestar);
        twoStarContainer = findViewById(R.id.pp_container_twostar);
        oneStarContainer = findViewById(R.id.pp_container_onestar);

        // All five bars start with the same background colour; updateRating later changes only
        // their widths.
        fiveStarBar.setBackgroundColor(getResources().getColor(
                R.color.pp_bg_f1f5f8));
        fourStarBar.setBackgroundColor(getResources().getColor(
                R.color.pp_bg_f1f5f8));
        threeStarBar.setBackgroundColor(getResources().getColor(
                R.color.pp_bg_f1f5f8));
        twoStarBar.setBackgroundColor(getResources().getColor(
                R.color.pp_bg_f1f5f8));
        oneStarBar.setBackgroundColor(getResources().getColor(
                R.color.pp_bg_f1f5f8));

        // The theme attribute is created only when none exists, so calling this again keeps the
        // one already held.
        if (bgColorAttr == null) {
            bgColorAttr = new ThemeAttr(ThemeAttrType.BG_COLOR,
                    ThemeMode.BLUE);
        }

        ThemeManager.getInstance();

        ThemeManager.getInstance();

        ThemeManager.getInstance();

        ThemeManager.getInstance();

        ThemeManager.getInstance();

    }

    public void setBgController(BgController bgController) {

        // A null controller leaves all current colours as they are.
        if (bgController == null) {
            return;
        }

        //背景色
        bgController.applyBackground(ratingText);
        //评分
        //注意progressbar那块不用换背景色
        bgController.applyTextColor(countText);
        //百分多少多少
        bgController.applyTextColor(oneStarPercentText);
        bgController.applyTextColor(twoStarPercentText);
        bgController.applyTextColor(threeStarPercentText);
        bgController.applyTextColor(fourStarPercentText);
        bgController.applyTextColor(fiveStarPercentText);

        //几星什么什么
        bgController.applyTextColor(twoStarLabel);
        bgController.applyTextColor(threeStarLabel);
        bgController.applyTextColor(fourStarLabel);
        bgController.applyTextColor(fiveStarLabel);
        bgController.applyTextColor(totalLabel);

        //底纹
        bgController.applyBackground(ratingContainer);

        bgController.applyBackground(fourStarContainer);
        bgController.applyBackground(threeStarContainer);
        bgController.applyBackground(twoStarContainer);
        bgController.applyBackground(oneStarContainer);
    }

    /**
     * One non-empty star level: star is 1 to 5, and count is that level's positive rating count as
     * filled in by setRatringView.
     */
    private class StarBucket {
        int count;
        int star;
    }

}
