/*
 * Confirmation dialog with a title, an optional subtitle, an optional right button and a left
 * button. createDialogCreator returns a ConfirmDialogPresenter, whose content reads cancelable for
 * outside touches. Once the dialog is shown, onDialogShow fills the views and registers this
 * object as their click listener. onClick then passes each click, with the shown dialog, to the
 * supplied actionListener.
 */
package com.pp.assistant.view;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lib.common.tool.DisplayUtil;
import com.pp.assistant.R;
import com.pp.assistant.dialog.CustomDialog;
import com.pp.assistant.listener.DialogButtonListener;
import com.pp.assistant.dialog.DialogCreator;

public final class ConfirmDialog extends DialogButtonListener implements OnClickListener {
    /**
     * Set only in onDialogShow, which is also where the click listeners are registered, so every
     * click hands the shown dialog to actionListener.
     */
    CustomDialog dialog;
    private CharSequence title;
    public CharSequence subtitle;
    private CharSequence positiveText;
    private CharSequence negativeText;
    private DialogButtonListener actionListener;
    public boolean cancelable = true;

    public ConfirmDialog(CharSequence title, CharSequence negativeText, DialogButtonListener actionListener) {
        // A null positive text makes onDialogShow hide the right button, leaving only the left
        // one.
        this(title, null, negativeText, actionListener);
    }

    public ConfirmDialog(CharSequence title, CharSequence positiveText, CharSequence negativeText, DialogButtonListener actionListener) {
        this.title = title;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
        this.actionListener = actionListener;
    }

    public final WindowManager.LayoutParams applyWindowParams(WindowManager.LayoutParams attrs) {
        // Platform values: width MATCH_PARENT (-1), height WRAP_CONTENT (-2) and gravity CENTER
        // (17), so the dialog spans the window width and sits centered.
        attrs.width = -1;
        attrs.height = -2;
        attrs.gravity = 17;
        return attrs;
    }

    @Override
    public final void onDialogShow(FragmentActivity fragmentActivity, CustomDialog customDialog) {
        super.onDialogShow(fragmentActivity, customDialog);
        this.dialog = customDialog;
        // Color 0 is fully transparent, so only the inflated layout's own backgrounds show.
        this.dialog.rootView.setBackgroundColor(0);

        TextView tvTitle = (TextView) customDialog.findViewById(R.id.ax);
        TextView tvSubTitle = (TextView) customDialog.findViewById(R.id.ad6);
        TextView tvPositive = (TextView) customDialog.findViewById(R.id.ad7);
        TextView tvNegative = (TextView) customDialog.findViewById(R.id.ad8);
        tvTitle.setText(title);
        // With a subtitle, the title also gets a 24 dp top margin. Without one, the subtitle view
        // keeps the visibility its layout gives it.
        if (!TextUtils.isEmpty(subtitle)) {
            tvSubTitle.setVisibility(View.VISIBLE);
            tvSubTitle.setText(subtitle);
            ((LinearLayout.LayoutParams) tvTitle.getLayoutParams()).topMargin = DisplayUtil.dpToPx(24.0);
        }
        if (!TextUtils.isEmpty(positiveText)) {
            tvPositive.setText(positiveText);
            tvPositive.setOnClickListener(this);
        } else {
            tvPositive.setVisibility(View.GONE);
        }
        tvNegative.setText(negativeText);
        tvNegative.setOnClickListener(this);
    }

    public final DialogCreator createDialogCreator() {
        return new ConfirmDialogPresenter(this);
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            // R.id.ad7 is the positive button and goes to the right-button callback; R.id.ad8 goes
            // to the left-button callback.
            case R.id.ad7:
                actionListener.onRightBtnClicked(dialog, view);
                break;
            case R.id.ad8:
                actionListener.onLeftBtnClicked(dialog, view);
                break;
        }
    }
}
