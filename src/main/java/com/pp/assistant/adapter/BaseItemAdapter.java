/*
 * Base list adapter that holds BaseBean items and a FrameInfo paging state, and turns each item's
 * listItemType into a view. getItemView stores the item's position, sends types 0 to 3 to
 * overridable create methods and other types to newViewForType, and rejects a null view. It then
 * applies the font and ad-card section flags. The replace, append, prepend and refresh methods
 * change the items and the FrameInfo and notify observers. getCount reports zero while the frame
 * hides the list, and the tag methods attach statistics tags taken from the host fragment.
 */
package com.pp.assistant.adapter;

import com.pp.assistant.R;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.lib.cache.DefaultImageLoader;
import com.lib.common.bean.BaseBean;
import com.lib.common.tool.DisplayUtil;
import com.lib.serpente.TrackedAdapter;
import com.pp.assistant.FrameInfo;
import com.pp.assistant.PPApplication;
import com.pp.assistant.activity.PPMainActivity;
import com.pp.assistant.ad.view.AdCardView;
import com.pp.assistant.bean.resource.app.PPAppBean;
import com.pp.assistant.font.FontManager;
import com.pp.assistant.fragment.base.FragmentHost;
import com.pp.assistant.stat.ResTypeConverter;
import com.pp.assistant.view.base.ListViewDelegate;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseItemAdapter extends TrackedAdapter implements PPBaseAdapter {
    /**
     * 0 means not yet computed; getTopOffset fills it once it can.
     */
    private int cachedTopOffset;
    protected final List<BaseBean> items;
    protected boolean enabled;
    /**
     * Shared paging state. This adapter writes loadedPageCount, hasMore and the list indexes, and
     * reads hideList and pageIndex.
     */
    protected final FrameInfo dataState;
    protected final FragmentHost fragment;
    protected boolean scrollable;
    protected boolean showFooter;
    protected final Context context;
    protected static final LayoutInflater layoutInflater;
    protected static final Resources resources;
    protected static final DefaultImageLoader imageLoader;

    static {
        layoutInflater = PPApplication.getLayoutInflater(PPApplication.getAppContext());
        resources = PPApplication.getAppResources(PPApplication.getAppContext());
        imageLoader = DefaultImageLoader.getInstance();
    }

    /**
     * Keeps the caller's list itself rather than a copy, so changes made through this adapter are
     * visible to the caller and the other way round. The context is taken from the fragment once,
     * at construction.
     */
    public BaseItemAdapter(FragmentHost fragment, FrameInfo dataState, List<BaseBean> items) {
        super();
        this.cachedTopOffset = 0;
        this.enabled = true;
        this.scrollable = true;
        this.showFooter = false;
        this.dataState = dataState;
        this.fragment = fragment;
        this.context = fragment.getCurrContext();
        this.items = items;
    }

    /**
     * Starts with its own empty list, with initial capacity 20.
     */
    public BaseItemAdapter(FragmentHost fragment, FrameInfo dataState) {
        super();
        this.cachedTopOffset = 0;
        this.enabled = true;
        this.scrollable = true;
        this.showFooter = false;
        this.dataState = dataState;
        this.fragment = fragment;
        this.context = fragment.getCurrContext();
        this.items = new ArrayList<BaseBean>(20);
    }

    @Override
    protected final void applyAppTags(View view, PPAppBean bean) {
        super.applyAppTags(view, bean);
        final View resView = view;
        // String.valueOf turns a missing name into the text "null" instead of throwing.
        resView.setTag(R.id.tag_stat_module, String.valueOf(this.fragment.getCurrModuleName()));
        resView.setTag(R.id.tag_stat_page, String.valueOf(this.fragment.getCurrPageName()));
        resView.setTag(R.id.tag_stat_res_id, String.valueOf(bean.resId));
        resView.setTag(R.id.tag_stat_res_name, String.valueOf(bean.resName));
        resView.setTag(R.id.tag_stat_item_kind, "app");
        resView.setTag(R.id.tag_stat_res_type, ResTypeConverter.getResTypeName(bean.resType));
        if (!bean.abtest) {
        } else {
            resView.setTag(R.id.tag_stat_ab_test, bean.abTestValue);
            resView.setTag(R.id.tag_stat_session, String.valueOf(bean.sessionId));
            resView.setTag(R.id.tag_stat_cp_model, bean.getCpModel());
            resView.setTag(R.id.tag_stat_source_type, bean.logSourceType);
            resView.setTag(R.id.tag_stat_version, new StringBuilder().append(bean.versionId).toString());
            return;
        }

        resView.setTag(R.id.tag_stat_ab_test, "");
        resView.setTag(R.id.tag_stat_session, "");
        resView.setTag(R.id.tag_stat_cp_model, bean.getCpModel());
        resView.setTag(R.id.tag_stat_source_type, bean.logSourceType);
        resView.setTag(R.id.tag_stat_version, new StringBuilder().append(bean.versionId).toString());
    }

    @Override
    protected final void applyBaseTags(View view) {
        super.applyBaseTags(view);
        final View resView = view;
        resView.setTag(R.id.tag_stat_module, String.valueOf(this.fragment.getCurrModuleName()));
        resView.setTag(R.id.tag_stat_page, String.valueOf(this.fragment.getCurrPageName()));
        resView.setTag(R.id.tag_stat_item_kind, "card");
    }

    /**
     * Every AdCardView is put in list mode. It is marked first in its section when it is at
     * position 0, follows a type-0 item, or follows a type-42 item without being type 42 itself.
     * For types [42,42,5] the card at position 2 is first; for [42,42] the card at position 1 is
     * not.
     */
    public void applyPosition(View view, int position) {
        if (view instanceof AdCardView) {
            if ((position > 0 && this.getItemViewType(position - 1) == 0) || position == 0 || (position > 0 && this.getItemViewType(position - 1) == 42 && this.getItemViewType(position) != 42)) {
                final AdCardView adView = (AdCardView) view;
                adView.setInListMode(true);

                adView.setFirstInSection(true);
            } else {
                final AdCardView adView = (AdCardView) view;
                adView.setInListMode(true);

                adView.setFirstInSection(false);
            }
        }
        return;
    }

    public void onGroupChanged(ViewGroup list) {
        this.notifyDataSetChanged();
    }

    public void addItem(BaseBean item) {
        this.items.add(item);
        notifyDataSetChanged();
    }

    @Override
    public void setItems(List<? extends BaseBean> items, boolean hasPage) {
        replaceItems(items, null, hasPage);
    }

    /**
     * Resets paging to one loaded page and replaces every item. It uses notifyDataSetInvalidated
     * rather than notifyDataSetChanged, so observers treat the old data as gone. items must be
     * non-null; setItems passes null list indexes through to setListIndexes.
     */
    public void replaceItems(List<? extends BaseBean> items, List<Integer> listIndexs, boolean hasPage) {
        this.dataState.loadedPageCount = 1;
        this.dataState.hasMore = hasPage;
        this.dataState.setListIndexes(listIndexs);
        this.items.clear();
        this.items.addAll(items);
        this.notifyDataSetInvalidated();
    }

    public boolean refresh(ListViewDelegate list) {
        this.notifyDataSetInvalidated();
        return true;
    }

    public int getListPosition(int realPosition) {
        return realPosition;
    }


    public abstract View createItemView(
            int realItemPosition, View convertView, ViewGroup parent) ;

    public void removeItem(BaseBean item) {
        this.items.remove(item);
        this.notifyDataSetChanged();
    }

    /**
     * Null or empty input is ignored without any notification, and the paging state is never
     * touched.
     */
    public void prependItems(List<? extends BaseBean> newItems) {
        if ((newItems) != null && (newItems.size()) > 0) {
            this.items.addAll(0, newItems);
            this.notifyDataSetChanged();
        }

        return;
    }

    /**
     * hasMore is updated even for an empty page, but loadedPageCount, the indexes and the items
     * change only when items arrive. A null listIndexs keeps the earlier indexes; after
     * replaceItems, one non-empty append makes loadedPageCount 2.
     */
    public void appendItems(List<? extends BaseBean> items, List<Integer> listIndexs, boolean hasPage) {
        this.dataState.hasMore = hasPage;
        if (items != null && items.size() > 0) {
            ++this.dataState.loadedPageCount;
            if (listIndexs != null) {
                this.dataState.setListIndexes(listIndexs);
            }

            this.items.addAll(items);
            this.notifyDataSetChanged();
        }

        return;
    }

    public void appendItemsSimple(List<? extends BaseBean> items, boolean hasPage) {
        this.appendItems(items, null, hasPage);
    }

    @Override
    public final boolean hasMoreData() {
        return this.dataState.hasMore;
    }

    /**
     * Full-width view (-1 is MATCH_PARENT) that is getDividerHeight pixels tall, 8 dp by default,
     * filled with the list_divider color.
     */
    public View createDividerView() {
        final View dView = new View(this.context);
        final AbsListView.LayoutParams params = new AbsListView.LayoutParams(-1, this.getDividerHeight());
        dView.setBackgroundColor(resources.getColor(R.color.list_divider));
        dView.setLayoutParams(params);
        return dView;
    }

    public View createEmptyView() {
        return this.createDividerView();
    }

    public View createFirstView(int realItemPosition, View convertView, ViewGroup parent) {
        return null;
    }

    public View createFooterView() {
        return null;
    }

    public View createHeaderView() {
        return null;
    }

    @Override
    public final int countFirstTypeBefore(int realPosition) {
        int count = -1;

        int itemIterator = 0;
        while (itemIterator <= realPosition) {
            if (this.getItemViewType(itemIterator) == 1) {
                ++count;
            }
            ++itemIterator;
        }

        return count;
    }

    @Override
    public final int positionOfFirstType(int firstTypeIndex) {
        int realPosition;
        final int itemCount = this.getCount();
        int itemIterator = 0;
        int index = 0;
        while ((itemIterator) < itemCount) {
            if (this.getItemViewType(itemIterator) == 1) {
                if (index != firstTypeIndex) {
                    ++index;
                } else {
                    realPosition = itemIterator;
                    return realPosition;
                }
            }
            ++itemIterator;
        }

        realPosition = -1;
        return realPosition;
    }

    public View createSecondView(int realItemPosition, View convertView, ViewGroup parent) {
        return null;
    }

    public View createThirdView(int realItemPosition, View convertView, ViewGroup parent) {
        return null;
    }

    public int getDividerHeight() {
        return DisplayUtil.dpToPx(8.0D);
    }

    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public final int getCount() {
        int itemCount;
        if (this.dataState.hideList) {
            itemCount = 0;
            return itemCount;
        }

        itemCount = this.getItemCount();
        return itemCount;
    }

    public long getItemId(int realItemPosition) {
        return realItemPosition;
    }

    public final int indexOfItem(BaseBean item) {
            int itemIndex = this.items.indexOf(item);
            return itemIndex;
    }

    @Override
    public int getItemViewType(int realItemPosition) {
        return this.items.get(realItemPosition).listItemType;
    }

    public final int getPageIndex() {
        return this.dataState.pageIndex;
    }

    @Override
    public boolean hasFooter() {
        return false;
    }

    @Override
    public boolean hasHeader() {
        return false;
    }

    @Override
    public boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public boolean isShowFooter() {
        return this.showFooter;
    }

    @Override
    public boolean supportsSwipe() {
        return true;
    }

    /**
     * Stores the position on the bean before creating the view, so the create methods can read
     * realItemPosition and listItemPostion. Only createItemView is abstract; the other create
     * methods return null by default, so an unhandled type throws here with the class, position
     * and type.
     */
    public final View getItemView(int realItemPosition, View convertView, ViewGroup parent) {
        final int type = this.getItemViewType(realItemPosition);
        this.items.get(realItemPosition).realItemPosition = realItemPosition;
        this.bindItemPosition(realItemPosition);
        View item;
        switch (type) {
            case 0:
                item = this.createItemView(realItemPosition, convertView, parent);
                break;
            case 1:
                item = this.createFirstView(realItemPosition, convertView, parent);
                break;
            case 2:
                item = this.createSecondView(realItemPosition, convertView, parent);
                break;
            case 3:
                item = this.createThirdView(realItemPosition, convertView, parent);
                break;
            default:
                item = this.newViewForType(type, realItemPosition, convertView, parent);
                break;
        }

        if (item == null) {
            throw new NullPointerException("item view is null! calsss:" + this.getClass().getName() + ",position:" + realItemPosition + ", itemType=" + type);
        }
        // The type tag is set on every returned view, recycled ones included.
        item.setTag(R.id.tag_item_type, type);
        FontManager.getInstance().applyFont(item);
        this.applyPosition(item, realItemPosition);
        return item;
    }

    /**
     * Goes through getListPosition, which returns the position unchanged unless a subclass
     * overrides it.
     */
    public void bindItemPosition(int realItemPosition) {
        this.items.get(realItemPosition).listItemPostion = getListPosition(realItemPosition);
    }

    public View newViewForType(int itemType, int realItemPosition, View convertView, ViewGroup parent) {
        return null;
    }

    public final void setShowFooter(boolean show) {
        this.showFooter = show;
    }

    /**
     * Uses getCount, so while hideList is set the items are kept and no notification is sent.
     */
    public void clearItems() {
        if (this.getCount() > 0) {
            this.items.clear();
            this.notifyDataSetInvalidated();
        }

        return;
    }

    /**
     * Computed once and cached: the PPMainActivity header height, minus the status bar height when
     * the status bar is translucent, truncated to int. With a 150 px header, a 50 px status bar
     * and a translucent bar, it gives 100. It returns 0 and retries on later calls when there is
     * no system bar manager, the activity is not PPMainActivity, or the result is exactly 0.
     */
    protected final int getTopOffset() {
        if (this.cachedTopOffset == 0 && this.fragment.getSystemBarManager() != null) {
            final float stat = DisplayUtil.getStatusBarHeight(PPApplication.getAppContext());
            if ((this.fragment.getCurrActivity() instanceof PPMainActivity)) {
                float headHeight = ((PPMainActivity) this.fragment.getCurrActivity()).getHeaderHeight();

                if (this.fragment.getSystemBarManager().isStatusBarTranslucent()) {
                    this.cachedTopOffset = (int) (headHeight - stat);
                } else {
                    this.cachedTopOffset = (int) headHeight;
                }
            }
        }

        return this.cachedTopOffset;
    }

    /**
     * Returns the live list, not a copy, so callers see later changes.
     */
    @Override
    public final List<? extends BaseBean> getItems() {
        return items;
    }

    @Override
    public List<BaseBean> getListData() {
        return items;
    }

    /**
     * Keeps only the BaseBean elements of data and skips the rest; null data empties the list.
     * Unlike replaceItems, it leaves loadedPageCount and the list indexes alone and uses
     * notifyDataSetChanged.
     */
    @Override
    public void refreshData(List<?> data, boolean noMoreData) {
        items.clear();
        if (data != null) {
            for (Object item : data) {
                if (item instanceof BaseBean) {
                    items.add((BaseBean) item);
                }
            }
        }
        dataState.hasMore = !noMoreData;
        notifyDataSetChanged();
    }
}
