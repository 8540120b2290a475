package com.pp.assistant.view.viewpager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.pp.assistant.view.tabcontainer.TabStrip;

/**
 * A PagerAdapter whose pages an ItemFactory builds; there are as many pages as the tab strip's
 * callback has tabs.
 */
public class FactoryPagerAdapter extends PagerAdapter {

    public interface ItemFactory {
        int getItemCount();

        View createView(ViewGroup parent, int position);

        /**
         * True when a page view made earlier still shows the right content after a data change,
         * so the pager keeps it.
         */
        boolean matchesItem(Object item);
    }

    private final ItemFactory factory;
    private final TabStrip.TabCallback tabCallback;

    public FactoryPagerAdapter(ItemFactory factory, TabStrip.TabCallback tabCallback) {
        this.factory = factory;
        this.tabCallback = tabCallback;
    }

    @Override
    public int getCount() {
        return tabCallback.getPagerCount();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = factory.createView(container, position);
        if (view.getParent() != container) {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return factory.matchesItem(object) ? POSITION_UNCHANGED : POSITION_NONE;
    }
}
