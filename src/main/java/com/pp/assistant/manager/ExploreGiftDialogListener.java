/*
 * Hands an explored gift's code dialog to the shared gift code buttons, keeping the app bean
 * beside the gift.
 */
package com.pp.assistant.manager;

import android.view.View;

import com.pp.assistant.bean.resource.app.PPAppBean;
import com.pp.assistant.bean.resource.gifbox.PPGameGiftBean;

/**
 * The dialog of a claimable gift found by exploring.
 */
final class ExploreGiftDialogListener extends GiftCodeDialogListener {

    private static final long serialVersionUID = 1L;

    /**
     * Transient, so Java serialization of the listener skips it.
     */
    final transient PPAppBean appBean;

    ExploreGiftDialogListener(PPGameGiftBean giftBean, String usage, PPAppBean appBean, View view, String code) {
        // Both logs are null, so the base class writes no statistics on showing or on clicks.
        super(giftBean, usage, code, null, null, view);
        this.appBean = appBean;
    }
}
