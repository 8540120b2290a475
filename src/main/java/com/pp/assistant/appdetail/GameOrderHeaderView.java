package com.pp.assistant.appdetail;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.lib.cache.DefaultImageLoader;
import com.pp.assistant.R;
import com.pp.assistant.appdetail.bean.AppointmentHeaderData;
import com.pp.assistant.image.options.GameImageConfig;

/**
 * The header of a game's booking page: icon, name, bookings and open test date.
 */
public class GameOrderHeaderView extends AppDetailView<AppointmentHeaderData> {

    public GameOrderHeaderView(Context context, ViewStub viewStub) {
        super(context, viewStub);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pp_part_game_order_header;
    }

    /** The header's layout, which the page's scroll helper fades the title against. */
    public View getHeaderLayout() {
        return itemView;
    }

    @Override
    public void bindData(AppointmentHeaderData data) {
        super.bindData(data);
        ((TextView) findView(R.id.pp_tv_name)).setText(data.title);
        ((TextView) findView(R.id.pp_tv_desc)).setText(data.subTitle);
        DefaultImageLoader.getInstance().displayImage(data.iconUrl, (ImageView) findView(R.id.pp_iv_icon),
                GameImageConfig.getIconOptions());
    }
}
