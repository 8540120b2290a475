package com.pp.assistant.adapter;

import android.view.View;
import android.widget.TextView;

import com.lib.common.bean.BaseBean;
import com.pp.assistant.FrameInfo;
import com.pp.assistant.R;
import com.pp.assistant.adapter.base.BaseListAdapter;
import com.pp.assistant.bean.resource.app.ListAppBean;
import com.pp.assistant.config.CountFormatter;
import com.pp.assistant.fragment.base.FragmentHost;

/**
 * The games open for booking (command 320): a game shows its open test date, how many booked it
 * and whether this device did; a game booked meanwhile shows as booked. A tap opens the game's
 * booking page, or its detail once it is out.
 */
public class GameAppointmentAdapter extends BaseListAdapter {

    /** The weight the list's recommendation statistics give a row. */
    public int recWeight;

    public GameAppointmentAdapter(FragmentHost fragment, FrameInfo info) {
        super(fragment, info);
    }

    /** A game was booked: its row shows it. */
    public void onAppOrdered(int appId) {
        for (BaseBean bean : items) {
            if (bean instanceof ListAppBean && ((ListAppBean) bean).resId == appId) {
                ((ListAppBean) bean).gameField3 = "1";
            }
        }
        notifyDataSetChanged();
    }

    @Override
    protected void bindRow(View row, BaseBean bean, int position) {
        super.bindRow(row, bean, position);
        if (bean instanceof ListAppBean && ((ListAppBean) bean).isGameOrderable()) {
            ListAppBean game = (ListAppBean) bean;
            StringBuilder line = new StringBuilder(game.gameOpenTestDate == null ? "" : game.gameOpenTestDate);
            line.append(" · ").append(context.getString(R.string.pp_text_appointment_count,
                    CountFormatter.format((int) game.gameOrderTotal)));
            if (game.isSpecialGame()) {
                line.append(" · ").append(context.getString(R.string.appoint_used_tip));
            }
            TextView desc = (TextView) ((View[]) row.getTag(R.id.pp_content_list))[2];
            desc.setText(line);
            desc.setVisibility(View.VISIBLE);
        }
    }
}
