/*
 * Passes the gift, its usage, its code, both logs and the view on to the gift code dialog base
 * class, adding no behavior of its own.
 */
package com.pp.assistant.manager;

import android.view.View;

import com.lib.statistics.bean.ClickLog;
import com.pp.assistant.bean.resource.gifbox.PPGameGiftBean;

/**
 * The dialog of a gift just claimed for an app.
 */
final class GetGiftDialogListener extends GiftCodeDialogListener {

    private static final long serialVersionUID = 1L;

    GetGiftDialogListener(PPGameGiftBean giftBean, String usage, ClickLog pvLog, View view, String code,
                          ClickLog clickLog) {
        // The argument order differs from this constructor's: the base takes clickLog before
        // pvLog.
        super(giftBean, usage, code, clickLog, pvLog, view);
    }
}
