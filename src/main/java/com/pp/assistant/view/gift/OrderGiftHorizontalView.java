/*
 * A frame that shows a non-clickable row of up to four gifts, each with an icon and a name. The
 * constructor inflates a layout holding a LinearLayout container. setGifts rebuilds the container
 * from a list, giving each item an equal share of the width with 8dp gaps between items.
 */
package com.pp.assistant.view.gift;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lib.cache.DefaultImageLoader;
import com.lib.common.tool.CollectionUtils;
import com.lib.common.tool.DisplayUtil;
import com.pp.assistant.R;
import com.pp.assistant.data.OrderGiftInfo;
import com.pp.assistant.image.option.IconImageOption;

import java.util.List;

/**
 * 不可以点击的礼包
 */
public class OrderGiftHorizontalView extends FrameLayout {


    DefaultImageLoader imageLoader = DefaultImageLoader.getInstance();

    /**
     * Field initializers run after the super constructor, so getContext() is already available
     * here.
     */
    LayoutInflater inflater = LayoutInflater.from(getContext());
    LinearLayout container;

    public OrderGiftHorizontalView(Context context) {
        this(context, null);
    }

    public OrderGiftHorizontalView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderGiftHorizontalView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflater.inflate(R.layout.v5_order_gift_horizontal_view, this);
        container = (LinearLayout) findViewById(R.id.container);
    }

    public final void setGifts(List<OrderGiftInfo> gifts) {
        // The old items are cleared on every call, so an empty list leaves the row empty.
        container.removeAllViews();
        if (!CollectionUtils.isEmpty(gifts)) {
            int size = gifts.size();
            int count = 0;
            // Only the first four gifts are shown; a list of 6 shows items 0 to 3.
            if (size > 4) {
                count = 4;
            } else {
                count = size;
            }
            View gitftView = null;
            for (int i = 0; i < count; i++) {

                OrderGiftInfo giftInfo = gifts.get(i);

                gitftView = inflater.inflate(R.layout.v5_order_gift_horizontal_item, null);

                ImageView iconView = (ImageView) gitftView.findViewById(R.id.item_icon);

                TextView tView = (TextView) gitftView.findViewById(R.id.item_name);

                imageLoader.displayImage(giftInfo.icon, iconView, IconImageOption.getInstance());

                String text = giftInfo.name;

                // A positive count is appended, e.g. "Coins" with count 20 shows "Coins*20". A
                // zero or negative count shows the name alone.
                if (giftInfo.count > 0) {
                    text += "*" + giftInfo.count;
                }

                tView.setText(text);

                // Zero width with weight 1 splits the row evenly; three items each get a third of
                // the space left after margins.
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
                param.weight = 1;
                // Only items before the last get a right margin, so there is no gap at the end.
                if (i < count - 1) {
                    param.rightMargin = DisplayUtil.dpToPx(8.0);
                }

                container.addView(gitftView, param);
            }
        }
    }

}
