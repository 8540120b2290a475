package com.pp.assistant.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lib.common.bean.BaseBean;
import com.pp.assistant.FrameInfo;
import com.pp.assistant.R;
import com.pp.assistant.adapter.base.BaseListAdapter;
import com.pp.assistant.bean.resource.gifbox.PPGameGiftBean;
import com.pp.assistant.fragment.base.FragmentHost;
import com.pp.assistant.view.state.PPGameGiftStateView;

/**
 * Gift packs, one row each with its claim button (in the page's own context, so that its dialogs
 * open over the page); the button tells the state listener (the
 * fragment) of its clicks and of the answers to its claims. Other beans get the plain rows.
 */
public class GameGiftAdapter extends BaseListAdapter {

    private final PPGameGiftStateView.StateChangeListener listener;

    public GameGiftAdapter(FragmentHost fragment, FrameInfo info, PPGameGiftStateView.StateChangeListener listener) {
        super(fragment, info);
        this.listener = listener;
    }

    @Override
    public View createItemView(int position, View convertView, ViewGroup parent) {
        BaseBean bean = items.get(position);
        if (!(bean instanceof PPGameGiftBean)) {
            return super.createItemView(position, convertView, parent);
        }
        View row = convertView != null && convertView.findViewById(R.id.gift) != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.pp_item_game_gift, parent, false);
        bindGiftRow(row, (PPGameGiftBean) bean, fragment, listener);
        return row;
    }

    /** Shows the gift in a pp_item_game_gift row and binds its button to the gift. */
    public static void bindGiftRow(View row, PPGameGiftBean gift, FragmentHost fragment,
            PPGameGiftStateView.StateChangeListener listener) {
        row.setTag(gift);
        ((TextView) row.findViewById(R.id.pp_tv_title)).setText(gift.giftName);
        ((TextView) row.findViewById(R.id.pp_tv_gift_content)).setText(gift.getDescription());
        ((TextView) row.findViewById(R.id.pp_tv_gift_deadline)).setText(gift.getEndTimeText());
        PPGameGiftStateView button = (PPGameGiftStateView) row.findViewById(R.id.gift);
        button.bindGift(gift);
        button.setIFragment(fragment);
        button.setStateChangeListener(listener);
    }
}
