/*
 * Builds a new ClickLog from a view's statistics tags. map reads seven tags, one for each log
 * field, through tag, which gives an empty string for a missing tag and the tag's toString
 * otherwise. All other fields keep ClickLog's defaults.
 */
package com.lib.serpente.log;

import com.pp.assistant.R;
import android.view.View;

import com.lib.statistics.bean.ClickLog;

/**
 * Reads the tags that the item adapters set on a view (module, page, resource, recommendation
 * source) into a click log.
 */
public class DefaultViewLogMapper {

    /**
     * These keys are resource ids, so the adapters must set their tags under these same ids for
     * map to find them.
     */
    static final int TAG_MODULE = R.id.tag_stat_module;
    static final int TAG_PAGE = R.id.tag_stat_page;
    static final int TAG_RES_ID = R.id.tag_stat_res_id;
    static final int TAG_RES_NAME = R.id.tag_stat_res_name;
    static final int TAG_RES_TYPE = R.id.tag_stat_res_type;
    static final int TAG_CP_MODEL = R.id.tag_stat_cp_model;
    static final int TAG_REC_MODEL = R.id.tag_stat_source_type;

    /**
     * The view must not be null, since tag calls getTag on it directly.
     */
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
