package com.pp.assistant.appdetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import com.lib.common.bean.BaseBean;
import com.pp.assistant.R;
import com.pp.assistant.appdetail.bean.AppDetailListData;
import com.pp.assistant.bean.resource.BaseRemoteResBean;
import com.pp.assistant.bean.resource.app.PPAppBean;

/**
 * The games a booking page lists beside its own: one line each; a tap on an app goes to the page's
 * click listener as an app list item, which opens it.
 */
public class GameOrderListView extends AppDetailView<AppDetailListData> {

    public View.OnClickListener listener;

    public GameOrderListView(Context context, ViewStub viewStub) {
        super(context, viewStub);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pp_part_game_order_list;
    }

    @Override
    public void bindData(AppDetailListData data) {
        super.bindData(data);
        ViewGroup list = (ViewGroup) findView(R.id.pp_content_list);
        list.removeAllViews();
        for (BaseBean bean : data.items) {
            TextView row = (TextView) LayoutInflater.from(context).inflate(R.layout.pp_item_game_order, list, false);
            row.setText(bean instanceof BaseRemoteResBean ? ((BaseRemoteResBean) bean).resName : "");
            if (bean instanceof PPAppBean) {
                row.setId(R.id.app_list_item);
                row.setTag(bean);
                row.setOnClickListener(listener);
            }
            list.addView(row);
        }
    }
}
