/*
 * Adds rows to the share dialog once it is shown, each row closing the dialog and then handing the
 * share data to one of the handler's share paths. The rows go into the first child of the dialog's
 * content frame, after whatever it already holds, in the order WeChat, QQ, system chooser. A row's
 * text is the installed app's label, and a missing label drops the row, so a phone without QQ
 * shows only WeChat and the chooser.
 */
package com.pp.assistant.ajs;

import android.content.pm.PackageManager;
import android.support.v4.app.FragmentActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pp.assistant.R;
import com.pp.assistant.ajs.bean.ShareBean;
import com.pp.assistant.dialog.CustomDialog;
import com.pp.assistant.listener.DialogButtonListener;

/**
 * Fills the app's share dialog for a page's share: one row to share to WeChat friends and one to
 * QQ (each named by the installed app, and left out when that app is not installed), and one to
 * pick any other app.
 */
final class ShareDialogCallback extends DialogButtonListener {
    private static final long serialVersionUID = 1L;

    /**
     * The installed package under each name supplies the row's label, and a missing package
     * removes that row.
     */
    private static final String WECHAT_PACKAGE = "com.tencent.mm";
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";

    final transient JsCommandHandler handler;
    final transient ShareBean shareBean;

    ShareDialogCallback(JsCommandHandler handler, ShareBean shareBean) {
        this.handler = handler;
        this.shareBean = shareBean;
    }

    @Override
    public final void onDialogShow(FragmentActivity activity, final CustomDialog dialog) {
        ViewGroup content = (ViewGroup) dialog.findViewById(android.R.id.content);
        // Without a content frame whose first child is a ViewGroup, no rows are added and the
        // dialog shows as it was laid out.
        if (content == null || content.getChildCount() == 0 || !(content.getChildAt(0) instanceof ViewGroup)) {
            return;
        }
        ViewGroup root = (ViewGroup) content.getChildAt(0);
        PackageManager pm = activity.getPackageManager();
        addRow(root, appLabel(pm, WECHAT_PACKAGE), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before sharing, so it does not stay open over the share
                // screen.
                dialog.dismiss();
                handler.shareToFriends(shareBean);
            }
        });
        addRow(root, appLabel(pm, QQ_PACKAGE), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                handler.shareToQq(shareBean);
            }
        });
        // The chooser row takes its label from a string resource, so it is added whenever the
        // content frame was found.
        addRow(root, activity.getString(R.string.share_chooser_title), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                handler.shareViaSystem(shareBean);
            }
        });
    }

    /**
     * Looks up the package's label, returning null when the package is not installed, which addRow
     * takes as the signal to skip the row.
     */
    private static CharSequence appLabel(PackageManager pm, String packageName) {
        try {
            return pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private static void addRow(ViewGroup root, CharSequence label, View.OnClickListener listener) {
        if (label == null) {
            return;
        }
        TextView row = new TextView(root.getContext());
        row.setText(label);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        row.setGravity(Gravity.CENTER_VERTICAL);
        // 16 dp is converted to pixels for the padding on all four sides, for example 32 px on a
        // screen with density 2.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                root.getResources().getDisplayMetrics());
        row.setPadding(padding, padding, padding, padding);
        row.setOnClickListener(listener);
        root.addView(row, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
