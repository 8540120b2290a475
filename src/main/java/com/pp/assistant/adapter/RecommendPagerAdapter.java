/*
 * Shows a fixed set of page views, one for each list of apps. Each time the pager asks for a page,
 * its view is emptied, filled with one icon and name per app, and attached to the pager.
 * Destroying a page only detaches it, so the same view objects come back on the next call.
 * pageViews must have an entry for every index of pages.
 */
package com.pp.assistant.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lib.cache.DefaultImageLoader;
import com.pp.assistant.R;
import com.pp.assistant.bean.resource.app.ListAppBean;
import com.pp.assistant.fragment.base.FragmentHost;
import com.pp.assistant.image.option.IconImageOption;

import java.util.List;

/**
 * The pages of a recommendation set (PPAppendRecSetView): each page view holds its apps' icons and
 * names; a tap goes to the fragment's click listener with the app as the icon's tag.
 */
public class RecommendPagerAdapter extends PagerAdapter {

    private final FragmentHost fragment;
    private final List<List<ListAppBean>> pages;
    private final View[] pageViews;

    public RecommendPagerAdapter(FragmentHost fragment, List<List<ListAppBean>> pages, View[] pageViews) {
        this.fragment = fragment;
        this.pages = pages;
        this.pageViews = pageViews;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ViewGroup page = (ViewGroup) pageViews[position];
        // Without this, the icons from the page's earlier display would pile up under the new
        // ones.
        page.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        for (ListAppBean app : pages.get(position)) {
            View item = inflater.inflate(R.layout.pp_category_item_aod, page, false);
            ImageView icon = (ImageView) item.findViewById(R.id.iv_icon);
            DefaultImageLoader.getInstance().displayImage(app.iconUrl, icon, IconImageOption.getInstance());
            ((TextView) item.findViewById(R.id.tv_name)).setText(app.resName);
            icon.setTag(app);
            if (fragment != null) {
                icon.setOnClickListener(fragment.getOnClickListener());
            }
            // With width 0 and weight 1 the apps split the page equally along its length, for
            // example four apps taking a quarter each.
            page.addView(item, new android.widget.LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        // addView refuses a child that already has a parent, so a page that is still attached
        // elsewhere is detached first.
        if (page.getParent() != null) {
            ((ViewGroup) page.getParent()).removeView(page);
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page view itself is the key object returned by instantiateItem.
        return view == object;
    }
}
