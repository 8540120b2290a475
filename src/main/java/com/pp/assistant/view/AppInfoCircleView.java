/*
 * Circular badge showing one app figure in one of three modes chosen by an XML attribute: a star
 * rating, a download count or an APK size. The constructor draws an oval in the accent color
 * behind the whole view and a white-ringed oval behind the unit label. setContent formats counts
 * and sizes into a number and a unit and scales the number's text by its digit count, while
 * setRating fills the star mode.
 */
package com.pp.assistant.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lib.common.tool.DisplayUtil;
import com.pp.assistant.R;
import com.pp.assistant.view.rating.PPRatingBar;

public class AppInfoCircleView extends FrameLayout {

    private static final int MODE_STAR = 0;
    private static final int MODE_DOWNLOAD_COUNT = 1;
    private static final int MODE_APK_SIZE = 2;

    /**
     * Fixed at construction; setContent handles only the count and size modes.
     */
    private int displayMode;
    private int accentColor;
    private TextView valueView;
    private PPRatingBar ratingBar;
    private TextView unitView;

    public AppInfoCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppInfoCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            // Attribute index 0 is the accent color resource and index 1 the mode; they fall back
            // to green and star mode when unset.
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AppInfoCircleView);
            int resId = ta.getResourceId(0, R.color.green_00af28);
            accentColor = getResources().getColor(resId);
            displayMode = ta.getInt(1, MODE_STAR);
            ta.recycle();
        } else {
            displayMode = MODE_STAR;
            accentColor = getResources().getColor(R.color.green_00af28);
        }
        View root = inflate(getContext(), R.layout.pp_detail_circle_view, this);
        valueView = (TextView) findViewById(R.id.circle_value);
        ratingBar = (PPRatingBar) findViewById(R.id.circle_star);
        unitView = (TextView) findViewById(R.id.circle_unit);
        valueView.setTextColor(getResources().getColor(R.color.gray_33));
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(accentColor);
        root.setBackgroundDrawable(drawable);

        GradientDrawable unitBg = new GradientDrawable();
        unitBg.setShape(GradientDrawable.OVAL);
        unitBg.setColor(accentColor);
        unitBg.setStroke(DisplayUtil.dpToPx(2.0), Color.WHITE);
        unitView.setBackgroundDrawable(unitBg);

        // In star mode the rating bar is shown and the unit hidden; the other modes keep whatever
        // visibility the layout gives them.
        if (displayMode == MODE_STAR) {
            ratingBar.setVisibility(View.VISIBLE);
            unitView.setVisibility(View.GONE);
        }
    }

    /**
     * Numbers with fewer than 3 digits get 23dip, 3 digits get 20dip and 4 digits get 16dip;
     * longer numbers keep the size set before.
     */
    private void setTextSizeByLength(int length) {
        if (length < 3) {
            valueView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23.0f);
        } else if (length == 3) {
            valueView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0f);
        } else if (length == 4) {
            valueView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
        }
    }

    private boolean laidOut;
    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The laidOut flag makes this body run only on the first layout pass that reports a
        // change.
        if (changed && !laidOut) {
            laidOut = true;
            getMeasuredWidth();
        }
    }

    public void setContent(long value) {
        String[] pair = null;
        // Star mode has no case here, so pair stays null and the view is left untouched.
        switch (displayMode) {
            case MODE_DOWNLOAD_COUNT: {
                String number = null;
                String unit = "";
                // Example: 150000000 gives v = 1.5 and prints "1.5" with unit 亿; exactly 100000000
                // has no fraction and prints "1".
                if (value >= 100000000) {
                    // counted in 亿
                    float v = value / 100000000f;
                    if (v % 1f > 0) {
                        number = String.format("%.1f", v);
                    } else {
                        number = String.format("%d", (int)v);
                    }
                    unit = "亿";
                } else if (value >= 10000) {
                    // counted in 万
                    float v = value / 10000f;
                    // Fractions keep one decimal below 1000 万 and are rounded at or above it:
                    // 123456 gives "12.3", and 12345678 gives 1234.5678, printed as "1235".
                    if (v % 1f > 0) {
                        if (v < 1000) {
                            number = String.format("%.1f", v);
                        } else {
                            number = String.format("%d", Math.round(v));
                        }
                    } else {
                        number = String.format("%d", (int)v);
                    }
                    unit = "万";
                } else {
                    // plain count without unit
                    number = String.valueOf(value);
                }
                pair = new String[2];
                pair[0] = number;
                pair[1] = unit;
            } break;
            case MODE_APK_SIZE: {
                // value is given in KB, converted to bytes first
                float size = value << 10;
                String number = null;
                int resId = R.string.size_unit_b;
                // Each step divides by 1024 while the size exceeds 900, moving up one unit. For
                // example, 2048 KB becomes 2097152 bytes, then 2048 KB, then 2.0 MB, shown as
                // "2.00".
                if (size > 900) {
                    size /= 1024f;
                    resId = R.string.size_unit_kb;
                }
                if (size > 900) {
                    size /= 1024f;
                    resId = R.string.size_unit_mb;
                }
                if (size > 900) {
                    size /= 1024f;
                    resId = R.string.size_unit_gb;
                }
                if (size > 900) {
                    size /= 1024f;
                    resId = R.string.size_unit_tb;
                }
                if (size > 900) {
                    size /= 1024f;
                    resId = R.string.size_unit_pb;
                }
                // Sizes under 100 show two decimals, and larger ones are rounded to whole numbers.
                if (size < 1){
                    number = String.format("%.2f", size);
                } else if (size < 10) {
                    number = String.format("%.2f", size);
                } else if (size < 100) {
                    number = String.format("%.2f", size);
                } else {
                    number = String.format("%.0f", size);
                }
                pair = new String[2];
                pair[0] = number;
                pair[1] = getResources().getString(resId);
            }
        }
        if (pair != null) {
            valueView.setText(pair[0]);
            String valueText = pair[0];
            // The decimal point is not counted, so "12.3" counts as 3 digits and gets 20dip.
            int length = valueText.contains(".") ? valueText.length() - 1 : valueText.length();
            setTextSizeByLength(length);
            String unit = pair[1];
            if (TextUtils.isEmpty(unit)) {
                unitView.setVisibility(View.GONE);
            } else {
                unitView.setText(unit);
                unitView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A rating of zero or less shows the placeholder "5.0" in a faded color and leaves the rating
     * bar unchanged; a positive rating updates both the text and the bar in the normal gray.
     */
    public void setRating(float rating) {
        if (rating <= 0) {
            valueView.setText("5.0");
            valueView.setTextColor(getResources().getColor(R.color.black_1_transparent_80));
        } else {
            valueView.setText(Float.toString(rating));
            ratingBar.setRating(rating);
            valueView.setTextColor(getResources().getColor(R.color.gray_33));
        }
    }
}
