package com.pp.assistant.appdetail.bean;

import com.lib.common.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of a detail page's list part (apps, game sets) and whether more can be asked for.
 */
public class AppDetailListData {
    public final List<BaseBean> items = new ArrayList<BaseBean>();
    public boolean hasMore;
}
