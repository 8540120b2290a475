/*
 * Shows a list dialog whose items are string resource ids, and sends a tapped item to
 * MoreOptionListener. The listener matches itemId against those same ids to start the chosen
 * activity on the host.
 */
package com.pp.assistant.config;

import android.content.Context;
import android.view.View;

import com.pp.assistant.R;
import com.pp.assistant.activity.AboutActivity;
import com.pp.assistant.activity.FeedbackActivity;
import com.pp.assistant.activity.base.PPBaseActivity;
import com.pp.assistant.dialog.CustomDialog;
import com.pp.assistant.listener.DialogButtonListener;

/**
 * The "more" entry of the option menu: a list of the further screens, feedback and about.
 */
public final class OptionMenuHelper {

    public static void show(Context context, PPBaseActivity host) {
        // The resource ids also serve as the item ids, so a new entry needs a matching branch in
        // onItemClicked.
        int[] items = {R.string.pp_text_feedback, R.string.pp_text_about};
        DialogHelper.showListDialog(context, null, items, new MoreOptionListener(host));
    }

    static final class MoreOptionListener extends DialogButtonListener {

        private static final long serialVersionUID = 1L;

        /**
         * Transient, so serializing the listener does not carry the activity with it. If host is
         * null after that, a tap only dismisses the dialog.
         */
        private final transient PPBaseActivity host;

        MoreOptionListener(PPBaseActivity host) {
            this.host = host;
        }

        @Override
        public void onItemClicked(CustomDialog dialog, View view, int itemId) {
            // The dialog is dismissed first so that it closes even when no activity is started.
            dialog.dismiss();
            if (host == null) {
                return;
            }
            if (itemId == R.string.pp_text_feedback) {
                host.startActivity(FeedbackActivity.class, null);
            } else if (itemId == R.string.pp_text_about) {
                host.startActivity(AboutActivity.class, null);
            }
        }
    }
}
