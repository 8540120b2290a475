package com.pp.assistant.view.listview.item;

import android.view.View;

/**
 * Where a clicked list item sits: its view, its group and its index in that group.
 */
public interface ListItemInfo {
    /** 得到当前项的View */
    public View getItemView();

    /** 当前项的点击位置所在的组 */
    public int getGroupIndex();

    /** 当前项的点击位置在本组中的位置 */
    public int getIndexInGroup();

    /** 当前项是否是多行表格 */
    public boolean isMultiLine();

    /** The item's height in pixels. */
    public int getItemHeight();

    /** A refresh header's position: how many of its heights a pull must pass to refresh. */
    public int getItemPosition();
}
