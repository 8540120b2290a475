package com.pp.assistant.adapter;

import com.lib.common.bean.BaseBean;
import com.pp.assistant.FrameInfo;
import com.pp.assistant.R;
import com.pp.assistant.adapter.base.BaseListAdapter;
import com.pp.assistant.bean.resource.BaseRemoteResBean;
import com.pp.assistant.bean.resource.app.SearchListAppBean;
import com.pp.assistant.fragment.base.FragmentHost;

import java.util.Iterator;
import java.util.List;

/**
 * The app results of a search (command 151). Up to adMaxCount ads are put in per result set;
 * the template ad, when there is one, heads the list; the apps related to a downloaded result
 * (command 67) go right after it.
 */
public class SearchResultAdapter extends BaseListAdapter {

    public int adMaxCount;
    public int adInsertedCount;
    /** The template card of the result set, shown first; null when there is none. */
    public BaseBean templateAdBean;

    public SearchResultAdapter(FragmentHost fragment, FrameInfo info) {
        super(fragment, info);
    }

    public List<BaseBean> getListData() {
        return items;
    }

    /** Adds results; with clear the list starts again from them. */
    public void addData(List<? extends BaseBean> data, boolean clear) {
        if (clear) {
            items.clear();
            adInsertedCount = 0;
            if (templateAdBean != null) {
                items.add(templateAdBean);
            }
        }
        if (data != null) {
            for (BaseBean bean : data) {
                // An ad counts against the result set's cap; ads over it are left out.
                if (!(bean instanceof SearchListAppBean) && bean instanceof BaseRemoteResBean
                        && ((BaseRemoteResBean) bean).resType == 13) {
                    if (adInsertedCount >= adMaxCount) {
                        continue;
                    }
                    adInsertedCount++;
                }
                items.add(bean);
            }
        }
        notifyChanged();
    }

    /**
     * A result named exactly by the keyword (listItemType 11) is the match card, an app recommended
     * under a result (parentTag 2) has its message row, and any other result the search row.
     */
    @Override
    protected int getRowLayout(BaseBean bean) {
        if (!(bean instanceof SearchListAppBean)) {
            return super.getRowLayout(bean);
        }
        if (bean.listItemType == 11) {
            return R.layout.pp_item_search_result_match;
        }
        return ((SearchListAppBean) bean).parentTag == 2 ? R.layout.pp_item_search_result_msg
                : R.layout.pp_item_search_result;
    }

    public SearchListAppBean findAppByUniqueId(long uniqueId) {
        for (BaseBean bean : items) {
            if (bean instanceof SearchListAppBean && ((SearchListAppBean) bean).uniqueId == uniqueId) {
                return (SearchListAppBean) bean;
            }
        }
        return null;
    }

    /** Puts the related apps right after the result whose download asked for them. */
    public void insertRelatedApps(long uniqueId, List<? extends BaseBean> relatedApps) {
        SearchListAppBean result = findAppByUniqueId(uniqueId);
        if (result == null || relatedApps == null) {
            return;
        }
        items.addAll(items.indexOf(result) + 1, relatedApps);
        notifyChanged();
    }

    /** Removes the rows of the app appId, e.g. once it was booked. */
    public void removeItem(int appId) {
        Iterator<BaseBean> iterator = items.iterator();
        while (iterator.hasNext()) {
            BaseBean bean = iterator.next();
            if (bean instanceof BaseRemoteResBean && ((BaseRemoteResBean) bean).resId == appId) {
                iterator.remove();
            }
        }
        notifyDataSetChanged();
    }

    /** Empties the list for a new search. */
    public void reset() {
        items.clear();
        templateAdBean = null;
        adInsertedCount = 0;
        dataState.reset();
        notifyDataSetChanged();
    }
}
