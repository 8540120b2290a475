package com.lib.serpente.log;

import android.view.View;

import com.lib.statistics.bean.ClickLog;

/**
 * Reads the tags that the item adapters set on a view (module, page, resource, recommendation
 * source) into a click log.
 */
public class DefaultViewLogMapper {

    static final int TAG_MODULE = 2131624299;
    static final int TAG_PAGE = 2131624301;
    static final int TAG_RES_ID = 2131624279;
    static final int TAG_RES_NAME = 2131624280;
    static final int TAG_RES_TYPE = 2131624306;
    static final int TAG_CP_MODEL = 2131624289;
    static final int TAG_REC_MODEL = 2131624309;

    public ClickLog map(View view) {
        ClickLog log = new ClickLog();
        log.module = tag(view, TAG_MODULE);
        log.page = tag(view, TAG_PAGE);
        log.resId = tag(view, TAG_RES_ID);
        log.resName = tag(view, TAG_RES_NAME);
        log.resType = tag(view, TAG_RES_TYPE);
        log.cpModel = tag(view, TAG_CP_MODEL);
        log.recModel = tag(view, TAG_REC_MODEL);
        return log;
    }

    private static String tag(View view, int key) {
        Object value = view.getTag(key);
        return value == null ? "" : value.toString();
    }
}
