/*
 * Builds a horizontal row of tabs, one per pager page, from either a list of names or an array of
 * string ids, and sizes a separate underline view to mark the current tab. Each constructor stores
 * the callback and titles, builds every tab into tabLayout, then finds the scroll holder and
 * places the underline. That order matters because the underline needs the tab width computed
 * during the build step. The callback supplies the page count, current page, slot width and shared
 * click listener; subclasses change layout, width and styling through the overridable hooks.
 */
package com.pp.assistant.view.tabcontainer;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lib.common.theme.ThemeManager;
import com.lib.common.theme.attr.ThemeAttr;
import com.lib.common.theme.attr.ThemeAttrType;
import com.lib.common.theme.attr.ThemeMode;
import com.lib.common.tool.DisplayUtil;
import com.pp.assistant.PPApplication;
import com.pp.assistant.R;

import java.util.List;

public class TabStrip {
    private ThemeAttr defaultStyle = new DefaultTabStyle(this,
            ThemeAttrType.CUSTOM, ThemeMode.DEFAULT);
    private ThemeAttr colorStyle;
    protected ViewGroup scrollContainer;
    protected View underline;
    protected ViewGroup tabContainer;
    protected TabCallback pagerCallback;
    /**
     * Width in px of one tab slot; it starts from the callback and is recomputed by resizeTabs.
     */
    protected int viewportWidth;
    /**
     * Only one of tabTitles and tabTitleIds is set, depending on the constructor used.
     */
    protected List<String> tabTitles;
    protected int[] tabTitleIds;
    /**
     * Width of the underline: the default width if nonzero, else the widest title plus padding,
     * capped at viewportWidth.
     */
    private int tabWidth;
    private int tabPadding;
    /**
     * Same view as tabContainer after construction; tabs are added here and looked up by child
     * index.
     */
    protected ViewGroup tabLayout;
    protected boolean scrollEnabled = true;

    /**
     * Link to the pager: the strip asks it for counts and sizes, and reports the initially
     * selected tab view to it.
     */
    public static interface TabCallback {

        public int getCurrPageIndex();

        public int getPagerCount();

        public void onTabItemSelected(View item);

        public View.OnClickListener getOnClickListener();

        public int getViewportWidth();

    }

    public TabStrip(final TabCallback pagerCallback, final ViewGroup parent, List<String> names,
            int tabTextPadding) {
        this.tabPadding = tabTextPadding;
        this.pagerCallback = pagerCallback;
        this.viewportWidth = pagerCallback.getViewportWidth();
        this.tabTitles = names;
        tabContainer = ((ViewGroup) parent.findViewById(R.id.pp_layout_scroll_content));
        tabLayout = tabContainer;
        buildTabsFromTitles();
        initScrollLayout(parent);
    }

    public TabStrip(final TabCallback pagerCallback, final ViewGroup parent, int[] ids, int tabTextPadding) {
        tabPadding = tabTextPadding;
        this.pagerCallback = pagerCallback;
        this.viewportWidth = pagerCallback.getViewportWidth();
        this.tabTitleIds = ids;
        tabContainer = ((ViewGroup) parent.findViewById(R.id.pp_layout_scroll_content));
        tabLayout = tabContainer;
        buildTabsFromIds();
        initScrollLayout(parent);
    }

    /**
     * build from string resource id array
     */
    private void buildTabsFromIds() {
        int pageCount = pagerCallback.getPagerCount();
        int[] ids = this.tabTitleIds;
        // The id count must equal the page count exactly, otherwise construction fails with
        // IllegalStateException.
        if (ids.length != pageCount) {
            throw new IllegalStateException(
                    "the length of names must equal to page count");
        }
        Paint paint = new Paint();
        // getDimension already gives pixels, and converting from the px unit leaves the value
        // unchanged, so titles are measured at the normal text size.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, PPApplication
                .getAppContext().getResources().getDimension(R.dimen.pp_text_size_normal),
                PPApplication.getAppContext().getResources().getDisplayMetrics()));
        int maxNameWidth = 0;
        for (int id : ids) {
            int nameWidth = Math.round(paint.measureText(PPApplication.getAppContext().getResources().getString(id)));
            maxNameWidth = nameWidth > maxNameWidth ? nameWidth : maxNameWidth;
        }
        // Example with a zero default: a widest title of 120 px plus padding 40 gives 160, cut to
        // 150 when the slot is 150 px wide.
        tabWidth = getDefaultTabWidth();
        if (tabWidth == 0) {
            tabWidth = maxNameWidth + tabPadding;
            if (tabWidth > viewportWidth) {
                tabWidth = viewportWidth;
            }
        }
        for (int i = 0; i < pageCount; i++) {
            String name = PPApplication.getAppContext().getResources().getString(ids[i]);
            View tab = createTab(tabLayout, name);
            tab.setOnClickListener(pagerCallback.getOnClickListener());
            tab.setId(R.id.pp_tag_position);
            addTabView(tab);
        }
        // The current page index must name a tab just built, or getTabView fails.
        pagerCallback.onTabItemSelected(getTabView(pagerCallback.getCurrPageIndex()));
        this.tabTitleIds = ids;
    }

    private void initScrollLayout(View root) {
        // The holder is searched inside the tab container first, then in the whole parent. If
        // neither has it, scrollContainer stays null and later scroll calls do nothing.
        scrollContainer = (ViewGroup) tabContainer.findViewById(R.id.pp_layout_scroll_view_holder);
        if (scrollContainer == null) {
            scrollContainer = (ViewGroup) root.findViewById(R.id.pp_layout_scroll_view_holder);
            if (scrollContainer == null) {
                return;
            }
        }

        underline = scrollContainer.findViewById(R.id.pp_view_indicator);
        underline.getLayoutParams().width = tabWidth;
        underline.setBackgroundColor(Color.WHITE);

        int index = pagerCallback.getCurrPageIndex();

        PPApplication.getAppResources(PPApplication.getAppContext());

        applyTabStyle(underline);
        // Moves the holder so the underline sits centred under the current slot. For example,
        // index 2, slot 180 and tab width 100 give offset 40 and scrollTo(-400, 0), placing the
        // underline 400 px from the left.
        if (index > 0) {
            scrollContainer.scrollTo(-index * viewportWidth - getCenterOffset(), 0);
        }
    }

    /**
     * offset that centers a tab of tabWidth inside one viewport slot
     * 
     * @return offset in pix
     */
    private int getCenterOffset() {
        // Half the free space in a slot, e.g. (180 - 100) >> 1 = 40; the result is negative when
        // the tab is wider than the slot.
        return (viewportWidth - tabWidth) >> 1;
    }

    /**
     * build from name list
     */
    private void buildTabsFromTitles() {
        int pageCount = pagerCallback.getPagerCount();
        List<String> names = this.tabTitles;
        // Same count rule as the id build. A null or empty name measures as zero width but still
        // gets a tab.
        if (names.size() != pageCount) {
            throw new IllegalStateException(
                    "the length of names must equal to page count");
        }
        Paint paint = new Paint();
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,PPApplication
                .getAppContext().getResources().getDimension(R.dimen.pp_text_size_normal),
                PPApplication.getAppContext().getResources().getDisplayMetrics()));
        int maxNameWidth = 0;
        for (String name : names) {
            int nameWidth = 0;
            if (!TextUtils.isEmpty(name)) {
                nameWidth = Math.round(paint.measureText(name));
            }
            maxNameWidth = nameWidth > maxNameWidth ? nameWidth : maxNameWidth;
        }
        tabWidth = getDefaultTabWidth();
        if (tabWidth == 0) {
            tabWidth = maxNameWidth + tabPadding;
            if (tabWidth > viewportWidth) {
                tabWidth = viewportWidth;
            }
        }
        for (int i = 0; i < pageCount; i++) {
            String name = names.get(i);
            View tab = createTab(tabLayout, name);
            tab.setOnClickListener(pagerCallback.getOnClickListener());
            tab.setId(R.id.pp_tag_position);
            addTabView(tab);
        }
        pagerCallback.onTabItemSelected(getTabView(pagerCallback.getCurrPageIndex()));
        this.tabTitles = names;
    }

    /**
     * A nonzero value here replaces the width measured from the titles.
     */
    public int getDefaultTabWidth() {
        return DisplayUtil.dpToPx(8.0);
    }

    public final View createTab(ViewGroup parent, String name) {
        // Inflated against the parent to get layout parameters, but not attached; the caller adds
        // it with addTabView.
        View v = PPApplication.getLayoutInflater(parent.getContext()).inflate(getTabLayoutRes(),
                parent, false);
        TextView title = (TextView) v.findViewById(R.id.pp_tv_tab_title);
        // The layout root must be a ViewGroup containing pp_tv_tab_title, as both casts require.
        applyTabLayoutParams((ViewGroup) v, title);
        title.setText(name);
        if (isStyled()) {
            ThemeManager.getInstance();
        }
        return v;
    }

    public final void setTabTextColor(ColorStateList colorStates) {
        // Every tab's title must be a TextView; each one is found through getTabView.
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            TextView tabTitle = (TextView) getTabView(i);
            tabTitle.setTextColor(colorStates);
        }
    }

    public void applyTabStyle(View underline) {
        if (isStyled()) {
            // Created on the first call and kept for later calls.
            if (colorStyle == null) {
                colorStyle = new ThemeAttr(ThemeAttrType.BG_COLOR, ThemeMode.DEFAULT);
            }
            ThemeManager.getInstance();
        }
    }

    public void applyTabLayoutParams(ViewGroup parent, TextView title) {
        ViewGroup.LayoutParams layoutParam = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Replaces the wrap width so every tab fills exactly one slot, making slot index times
        // viewportWidth a tab's left edge.
        layoutParam.width = viewportWidth;
        parent.setLayoutParams(layoutParam);
    }

    public int getTabLayoutRes() {
        return R.layout.pp_item_tab;
    }

    public final int indexOfTab(View selectedItem) {
        return tabLayout.indexOfChild(selectedItem);
    }

    public final void scrollToPosition(int position) {
        if (scrollContainer != null) {
            // position is a scroll x in pixels, and the centring offset is subtracted from it.
            scrollContainer.scrollTo(position - getCenterOffset(), 0);

        }
    }

    public final View getTabView(int position) {
        // Each child of tabLayout is a tab root. The title is returned directly when it is the
        // first child, else it is searched for.
        ViewGroup tabItemContainer = (ViewGroup) tabLayout.getChildAt(position);
        View child = tabItemContainer.getChildAt(0);
        if (child.getId() == R.id.pp_tv_tab_title) {
            return child;
        }
        return tabItemContainer.findViewById(R.id.pp_tv_tab_title);
    }

    protected final void addTabView(View view) {
        tabLayout.addView(view);
    }

    public final void setTabPadding(int padding) {
        if (tabLayout != null) {
            // Padding is split evenly between left and right; an odd value loses one pixel, e.g.
            // 25 gives 12 on each side.
            tabContainer.setPadding(padding / 2, 0, padding / 2, 0);
        }
    }

    public final void resizeTabs(int padding) {
        if (scrollContainer != null) {
            ViewGroup.LayoutParams scrollLP = scrollContainer.getLayoutParams();
            // The holder becomes the screen width minus padding, and each slot an equal integer
            // share of it, e.g. (1080 - 40) / 4 = 260. At least one tab must exist, or the
            // division throws.
            scrollLP.width = PPApplication
                    .getScreenWidth(PPApplication.getAppContext())
                    - padding;
            viewportWidth = scrollLP.width / tabLayout.getChildCount();

            int currentItem = pagerCallback.getCurrPageIndex();
            if (currentItem > 0) {
                scrollContainer.scrollTo(
                        -currentItem * viewportWidth - getCenterOffset(), 0);
            }
            // Asks for a new layout so the changed width takes effect.
            scrollContainer.requestLayout();
        }
    }

    /**
     * Returning false makes createTab and applyTabStyle skip their theme steps.
     */
    protected boolean isStyled() {
        return true;
    }
}
