package com.pp.assistant.view.viewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * The app's ViewPager: it opens an adapter on a given page, switches pages by index, and hands
 * each page's scroll position to a PageTransformer while the pages move.
 */
public class PPViewPager extends ViewPager {

    /**
     * Page changes as ViewPager reports them.
     */
    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }

    /**
     * position is the page's place relative to the current page: 0 is the page in view, -1 the
     * page just left of it, 1 the page just right of it.
     */
    public interface PageTransformer {
        void transformPage(View page, float position);
    }

    private PageTransformer pageTransformer;

    public PPViewPager(Context context) {
        super(context);
    }

    public PPViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter adapter, int currentItem) {
        setAdapter(adapter);
        setCurrentItem(currentItem, false);
    }

    public void switchPage(int page, boolean smooth) {
        setCurrentItem(page, smooth);
    }

    public void setPageTransformer(PageTransformer transformer) {
        this.pageTransformer = transformer;
    }

    @Override
    protected void onPageScrolled(int position, float offset, int offsetPixels) {
        super.onPageScrolled(position, offset, offsetPixels);
        if (pageTransformer == null) {
            return;
        }
        final int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (width <= 0) {
            return;
        }
        final int scrollX = getScrollX();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float pagePosition = (float) (child.getLeft() - getPaddingLeft() - scrollX) / width;
            pageTransformer.transformPage(child, pagePosition);
        }
    }
}
