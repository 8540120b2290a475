/*
 * A horizontally scrolling row of tabs tied to a PPViewPager. setViewPager installs a private
 * PageListener on the pager, and notifyDataSetChanged builds one tab per page. The listener
 * records the page and the swipe fraction, which onDraw uses to slide the indicator between two
 * tabs and scrollToChild uses to keep the row in step. Because the strip takes the pager's
 * page-change listener, it passes each callback on to the one given by setOnPageChangeListener.
 * setViewPager must come before notifyDataSetChanged, which reads viewPager.
 */
package com.pp.assistant.view.tabcontainer;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.pp.assistant.R;
import com.pp.assistant.view.viewpager.PPViewPager;

/**
 * A row of tabs over a PPViewPager. A click on a tab shows its page; while the pages move, an
 * indicator line under the tabs follows them and the row scrolls to keep the selected tab in
 * view. The tabs come from the pager's adapter when it is a TabPageListener, else they show the
 * adapter's page titles.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * Gives the strip the tab of each page.
     */
    public interface TabPageListener {
        TabItem getTabItem(int position);
    }

    /**
     * One tab: it builds its view once and keeps it in view.
     */
    public static abstract class TabItem {
        /**
         * Tabs built from page titles get their page index as tag.
         */
        protected final String tag;
        protected CharSequence title;
        /**
         * Holds the tab's built view; addTab detaches it from any old parent before reusing it.
         */
        protected View view;

        public TabItem(String tag) {
            this(tag, tag);
        }

        public TabItem(String tag, CharSequence title) {
            this.tag = tag;
            this.title = title;
        }

        public View getView() {
            return view;
        }

        /**
         * Must return the tab's view; a view that already has a click listener keeps it, and
         * otherwise the strip adds one.
         */
        public abstract View createView(Context context, int position, PPViewPager viewPager,
                                        TabPageListener tabPageListener);
    }

    static class SavedState extends BaseSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();

        int currentPosition;

        SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel in) {
            super(in);
            // Reads in the order writeToParcel writes: the parent's state first, then the
            // position.
            currentPosition = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(currentPosition);
        }
    }

    private final LinearLayout tabsContainer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final PageListener pageListener = new PageListener();

    PPViewPager viewPager;
    /**
     * The page at the left of the current swipe, or the selected page after a selection;
     * selectionOffset is the swipe's fraction, from 0 up to just under 1.
     */
    int selectedPosition;
    float selectionOffset;
    int pendingPosition;

    private PPViewPager.OnPageChangeListener delegatePageListener;
    private int tabCount;
    /**
     * The last x passed to scrollTo, kept so repeated scrolls to the same place are skipped.
     */
    private int lastScrollX;

    private int indicatorColor = 0xFF00A0E9;
    private int underlineColor = 0x1A000000;
    private int indicatorHeight;
    private int underlineHeight;
    /**
     * The distance in pixels that a selected tab stands from the left edge after a scroll.
     */
    private int scrollOffset;
    private int tabPadding;
    /**
     * True gives every tab an equal share of the width instead of its own width.
     */
    private boolean shouldExpand;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill viewport stretches the tab row to the strip's width; setWillNotDraw(false) is
        // needed because a ViewGroup otherwise skips onDraw and the lines never appear.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);

        indicatorHeight = dp(2);
        underlineHeight = dp(1);
        scrollOffset = dp(52);
        tabPadding = dp(12);
        if (attrs != null) {
            // Layout attributes override the dp defaults above, each only when it is given.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PagerSlidingTabStrip);
            indicatorColor = a.getColor(R.styleable.PagerSlidingTabStrip_indicatorColor, indicatorColor);
            underlineColor = a.getColor(R.styleable.PagerSlidingTabStrip_underlineColor, underlineColor);
            indicatorHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_indicatorHeight, indicatorHeight);
            underlineHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_underlineHeight, underlineHeight);
            scrollOffset = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_scrollOffset, scrollOffset);
            tabPadding = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_tabPaddingLeftRight, tabPadding);
            shouldExpand = a.getBoolean(R.styleable.PagerSlidingTabStrip_shouldExpand, shouldExpand);
            a.recycle();
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    public void setViewPager(PPViewPager pager) {
        this.viewPager = pager;
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        // This replaces whatever page listener the pager had; other listeners must go through
        // setOnPageChangeListener.
        pager.setOnPageChangeListener(pageListener);
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(PPViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    /**
     * Rebuilds the tabs from the pager's adapter and, once laid out, selects the pager's page.
     */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        tabCount = adapter.getCount();
        // For each page, a TabPageListener adapter's item is used; a null item, or a plain
        // adapter, gets a text tab showing the page title, or empty text when the title is null.
        TabPageListener provider = adapter instanceof TabPageListener ? (TabPageListener) adapter : null;
        for (int i = 0; i < tabCount; i++) {
            TabItem item = provider != null ? provider.getTabItem(i) : null;
            if (item == null) {
                CharSequence title = adapter.getPageTitle(i);
                item = new TextTab(String.valueOf(i), title == null ? "" : title);
            }
            addTab(i, item, provider);
        }
        // A new global layout listener is added on each call, to run once the new tabs are laid
        // out.
        getViewTreeObserver().addOnGlobalLayoutListener(new InitialLayoutListener(this));
    }

    private void addTab(int position, TabItem item, TabPageListener provider) {
        View tab = item.createView(getContext(), position, viewPager, provider);
        // A reused view still in a container would make addView throw; the cast assumes that
        // parent is a LinearLayout.
        if (tab.getParent() != null) {
            ((LinearLayout) tab.getParent()).removeView(tab);
        }
        // Keeps any click listener the tab set for itself.
        if (!tab.hasOnClickListeners()) {
            tab.setOnClickListener(new TabSelectListener(item, provider, position, viewPager));
        }
        tab.setPadding(tabPadding, 0, tabPadding, 0);
        // Zero width with weight 1 splits the row evenly: for example, 4 tabs on 1080 px get 270
        // px each, padding included.
        LinearLayout.LayoutParams params = shouldExpand
                ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
                : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        tabsContainer.addView(tab, position, params);
    }

    /**
     * Marks the selected tab as selected and the others as not.
     */
    void updateTabs() {
        // Relies on the container holding tabCount children, as notifyDataSetChanged builds it.
        for (int i = 0; i < tabCount; i++) {
            tabsContainer.getChildAt(i).setSelected(i == selectedPosition);
        }
    }

    /**
     * Scrolls the row so the tab at position, moved by offset pixels, stands scrollOffset from
     * the left edge (the first tab stays at the edge).
     */
    void scrollToChild(int position, int offset) {
        if (tabCount == 0 || position < 0 || position >= tabCount) {
            return;
        }
        int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
        // Example with scrollOffset at 156 px: a tab at left 400 scrolls the row to 244, while the
        // first tab with no offset scrolls it to 0 and stays at the edge.
        if (position > 0 || offset > 0) {
            newScrollX -= scrollOffset;
        }
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Layout previews and empty strips draw no lines.
        if (isInEditMode() || tabCount == 0) {
            return;
        }
        final int height = getHeight();
        paint.setColor(underlineColor);
        // The underline spans the whole row; the indicator covers only the selected tab.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, paint);

        View current = tabsContainer.getChildAt(selectedPosition);
        if (current == null) {
            return;
        }
        float left = current.getLeft();
        float right = current.getRight();
        // Example: selected tab 0 to 200, next tab 200 to 400, offset 0.25 gives an indicator from
        // 50 to 250.
        if (selectionOffset > 0f && selectedPosition < tabCount - 1) {
            View next = tabsContainer.getChildAt(selectedPosition + 1);
            left = selectionOffset * next.getLeft() + (1f - selectionOffset) * left;
            right = selectionOffset * next.getRight() + (1f - selectionOffset) * right;
        }
        paint.setColor(indicatorColor);
        canvas.drawRect(left, height - indicatorHeight, right, height, paint);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        selectedPosition = savedState.currentPosition;
        // Selects the restored tab now; the scroll to it is posted to a later message.
        pendingPosition = selectedPosition;
        updateTabs();
        post(new ScrollToCurrentTask(this));
    }

    @Override
    public Parcelable onSaveInstanceState() {
        SavedState savedState = new SavedState(super.onSaveInstanceState());
        savedState.currentPosition = selectedPosition;
        return savedState;
    }

    private class PageListener implements PPViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // position is the page at the left; for example, an offset of 0.5 on a 200 px tab
            // scrolls the row 100 px past that tab's left edge.
            selectedPosition = position;
            selectionOffset = positionOffset;
            View tab = tabsContainer.getChildAt(position);
            if (tab != null) {
                scrollToChild(position, (int) (positionOffset * tab.getWidth()));
            }
            // Redraws the indicator in its new place.
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            selectedPosition = position;
            // Moves the selected look to the new tab before the delegate hears of the change.
            updateTabs();
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == PPViewPager.SCROLL_STATE_IDLE) {
                // When the swipe settles, snaps the row to the current page with no offset.
                scrollToChild(viewPager.getCurrentItem(), 0);
            }
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }
    }
}
