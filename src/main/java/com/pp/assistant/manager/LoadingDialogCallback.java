/*
 * On cancel, sets the helper's cancelled flag when there is a helper, and always logs a
 * cancel_login click.
 */
package com.pp.assistant.manager;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

import com.pp.assistant.listener.DialogButtonListener;

/**
 * The waiting dialog of a game login: cancelling it stops the login.
 */
public final class LoadingDialogCallback extends DialogButtonListener {

    private static final long serialVersionUID = 1L;

    /**
     * Being transient, the helper is not serialized with the listener and is null after
     * deserialization. The null check in onDialogCancel covers that case.
     */
    final transient GameLoginHelper helper;

    public LoadingDialogCallback(GameLoginHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onDialogCancel(FragmentActivity activity, DialogInterface dialog) {
        if (helper != null) {
            helper.cancelled = true;
        }
        GameLoginHelper.logClickEvent("cancel_login");
    }
}
