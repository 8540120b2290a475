/*
 * Builds the gift code dialog's buttons for a claimed gift, taking the usage text from the gift
 * itself.
 */
package com.pp.assistant.manager;

import android.content.Context;
import android.view.View;

import com.lib.statistics.bean.ClickLog;
import com.pp.assistant.bean.resource.gifbox.PPGameGiftBean;

/**
 * The dialog that shows a claimed gift's code (already copied).
 */
final class GiftResultDialogListener extends GiftCodeDialogListener {

    private static final long serialVersionUID = 1L;

    GiftResultDialogListener(ClickLog pvLog, PPGameGiftBean giftBean, View view, String code, Context context,
                             ClickLog clickLog) {
        // giftBean must be non-null, because its usage is read here, before the base class stores
        // the gift.
        super(giftBean, giftBean.usage, code, clickLog, pvLog, view);
    }
}
