package com.pp.assistant.helper;

import android.graphics.Rect;
import android.view.View;
import android.widget.AbsListView;

import com.pp.assistant.huichuan.log.ExposureTracker;

/**
 * What a list row does while its list scrolls: a row that shows in the list logs its resource
 * (the row's tag) as shown.
 */
public final class ListScrollHelper {

    public static void onListScroll(AbsListView list, View row) {
        Rect rect = new Rect();
        if (row.getParent() == list && row.getLocalVisibleRect(rect)) {
            ExposureTracker.logExposure(row.getTag(), 0, 1);
        }
    }
}
