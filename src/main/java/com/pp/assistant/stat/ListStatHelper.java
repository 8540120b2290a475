package com.pp.assistant.stat;

import com.lib.common.bean.BaseBean;
import com.pp.assistant.data.ListData;
import com.pp.assistant.fragment.base.BaseFragment;

import java.util.List;

/**
 * Numbers the items of list pages for the click logs and tags them with the page they are shown
 * on, so downloads started from them are logged with that page.
 */
public final class ListStatHelper {

    /**
     * Gives each item the next position, starting at start, and returns the position after the
     * last item: 12 items from 0 return 12, the next page of 8 then returns 20.
     */
    public static int fillStatPosition(ListData<?> data, int start) {
        int position = start;
        if (data != null && data.listData != null) {
            for (BaseBean bean : data.listData) {
                if (bean != null) {
                    bean.listItemPostion = position;
                }
                position++;
            }
        }
        return position;
    }

    public static void attach(BaseFragment fragment, ListData<?> data) {
        if (fragment == null || data == null) {
            return;
        }
        List<? extends BaseBean> items = data.listData;
        if (items == null) {
            return;
        }
        String module = String.valueOf(fragment.getCurrModuleName());
        String page = String.valueOf(fragment.getCurrPageName());
        for (BaseBean bean : items) {
            if (bean != null) {
                bean.installModule = module;
                bean.installPage = page;
            }
        }
    }
}
