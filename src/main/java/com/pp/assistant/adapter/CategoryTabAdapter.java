/*
 * Builds the rows of the choice page's category list. Ads get a cell inflated from itemLayoutId
 * when fixedLayout is set and itemLayoutId is nonzero; every other row falls back to the base
 * adapter. setData always marks the list as having no further pages.
 */
package com.pp.assistant.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lib.common.bean.BaseBean;
import com.pp.assistant.FrameInfo;
import com.pp.assistant.R;
import com.pp.assistant.adapter.base.BaseListAdapter;
import com.pp.assistant.bean.resource.ad.PPAdBean;
import com.pp.assistant.fragment.base.FragmentHost;
import com.pp.assistant.image.option.ImageOptions;

import java.util.List;

/**
 * The category frame of the choice page: the category ads (command 192) under their group
 * headers. With fixedLayout each ad is shown in the itemLayoutId layout (icon iv_icon, name
 * tv_name).
 */
public class CategoryTabAdapter extends BaseListAdapter {

    public boolean fixedLayout;
    public int itemLayoutId;

    public CategoryTabAdapter(FragmentHost fragment, FrameInfo info) {
        super(fragment, info);
    }

    @Override
    public void setData(List<? extends BaseBean> data) {
        // This is cleared before super.setData, so the base adapter treats the given data as the
        // last page.
        dataState.hasMore = false;
        super.setData(data);
    }

    @Override
    public View createItemView(int position, View convertView, ViewGroup parent) {
        BaseBean bean = items.get(position);
        // Example: with fixedLayout true but itemLayoutId 0, or with a bean that is not a
        // PPAdBean, the base row is used.
        if (!fixedLayout || itemLayoutId == 0 || !(bean instanceof PPAdBean)) {
            return super.createItemView(position, convertView, parent);
        }
        // A recycled view is reused only when it holds a tv_name child; otherwise a fresh
        // itemLayoutId view is inflated.
        View item = convertView != null && convertView.findViewById(R.id.tv_name) != null
                ? convertView : layoutInflater.inflate(itemLayoutId, parent, false);
        PPAdBean ad = (PPAdBean) bean;
        ((TextView) item.findViewById(R.id.tv_name)).setText(ad.resName);
        ImageView icon = (ImageView) item.findViewById(R.id.iv_icon);
        imageLoader.displayImage(ad.imgUrl, icon, ImageOptions.getAdOptions());
        // The ad_btn id and the ad as tag let the fragment's shared click listener tell which ad
        // was tapped.
        item.setId(R.id.ad_btn);
        item.setTag(ad);
        item.setOnClickListener(fragment.getOnClickListener());
        return item;
    }
}
