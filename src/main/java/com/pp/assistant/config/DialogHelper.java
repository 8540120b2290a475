/*
 * Every show method builds a DialogCreator (a PlainDialogCreator, a LayoutDialogCreator or one
 * passed in) and funnels into showDialog(Context, DialogCreator, DialogButtonListener). That
 * method either shows the dialog on the given activity or parks the creator and listener in the
 * application cache and starts DialogActivity. Two weak references remember the newest dialog and
 * the loading dialog, so dismiss and dismissLoadingDialog can close them later without keeping a
 * finished activity alive. All state is static and unsynchronized, so callers are expected to stay
 * on the main thread, as showing a dialog requires.
 */
package com.pp.assistant.config;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.pp.assistant.PPApplication;
import com.pp.assistant.R;
import com.pp.assistant.activity.DialogActivity;
import com.pp.assistant.bean.resource.app.SelfUpdateBean;
import com.pp.assistant.dialog.CustomDialog;
import com.pp.assistant.dialog.DialogCreator;
import com.pp.assistant.listener.DialogButtonListener;

import java.lang.ref.WeakReference;

/**
 * Shows the app's dialogs. A dialog asked for with a context that is not a live FragmentActivity
 * is handed to DialogActivity, which shows it over whatever is on screen.
 */
public final class DialogHelper {

    /**
     * Hears the confirm button of showConfirmDialog.
     */
    public interface ConfirmListener {
        void onConfirm();
    }

    /**
     * Weak, so a closed dialog and its activity can still be collected; get() then returns null
     * and the dismiss methods do nothing.
     */
    private static WeakReference<CustomDialog> loadingDialog;
    /**
     * Replaced on every direct show, loading dialogs included, so dismiss can reach only the
     * newest dialog.
     */
    private static WeakReference<CustomDialog> lastDialog;

    public static CustomDialog showDialog(Context context, DialogCreator creator, DialogButtonListener listener) {
        // An application or service context, or an activity that is finishing, cannot host the
        // dialog, so it is handed off instead.
        if (!(context instanceof FragmentActivity) || ((FragmentActivity) context).isFinishing()) {
            Bundle bundle = new Bundle();
            // Creator and listener travel as Serializable values, which is why the creator and
            // listener classes below declare serialVersionUID.
            bundle.putSerializable("PPIDialogCreator", creator);
            bundle.putSerializable("PPIDialogView", listener);
            PPApplication.putCache("DialogActivity", bundle);
            Context appContext = PPApplication.getAppContext();
            Intent intent = new Intent(appContext, DialogActivity.class);
            // Needed because the activity is started from the application context, which Android
            // only allows with a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(intent);
            // Callers get no dialog on the hand-off path and must cope with null.
            return null;
        }
        FragmentActivity activity = (FragmentActivity) context;
        CustomDialog dialog = creator.createDialog(activity);
        // Listener and creator are attached before prepareDialog and show, so the dialog has them
        // from its first display.
        dialog.listener = listener;
        dialog.creator = creator;
        creator.prepareDialog(dialog);
        dialog.show();
        lastDialog = new WeakReference<CustomDialog>(dialog);
        if (listener != null) {
            // Called after show, so the listener can fill in views that exist only once the dialog
            // is shown; showCustomDialog relies on this.
            listener.onDialogShow(activity, dialog);
        }
        return dialog;
    }

    /**
     * Closes the dialog shown last, when it belongs to the given activity.
     */
    public static void dismiss(FragmentActivity activity) {
        CustomDialog dialog = lastDialog == null ? null : lastDialog.get();
        // A null activity matches any dialog. If a newer dialog of another activity is the last
        // one, an older dialog of this activity stays open.
        if (dialog != null && dialog.isShowing() && (activity == null || dialog.getActivity() == activity)) {
            dialog.dismiss();
        }
    }

    public static CustomDialog showDialog(Context context, CharSequence title, CharSequence message,
                                          CharSequence leftText, CharSequence rightText, DialogButtonListener listener) {
        return showDialog(context, new PlainDialogCreator(title, message, leftText, rightText), listener);
    }

    public static CustomDialog showDialog(Context context, CharSequence title, CharSequence message,
                                          int leftTextId, int rightTextId, DialogButtonListener listener) {
        // The button ids are resolved with the given context, which happens before the hand-off
        // check in showDialog.
        return showDialog(context, title, message, context.getString(leftTextId), context.getString(rightTextId), listener);
    }

    /**
     * A message with cancel and confirm buttons.
     */
    public static CustomDialog showMessageDialog(Context context, CharSequence message, DialogButtonListener listener) {
        return showDialog(context, null, message, R.string.cancel, R.string.confirm, listener);
    }

    /**
     * A title and message with one confirm button.
     */
    public static CustomDialog showAlertDialog(Context context, CharSequence title, CharSequence message,
                                              DialogButtonListener listener) {
        return showDialog(context, title, message, null, context.getString(R.string.confirm), listener);
    }

    /**
     * A title and message with cancel and confirm buttons.
     */
    public static CustomDialog showConfirmDialog(Context context, CharSequence title, CharSequence message,
                                                 DialogButtonListener listener) {
        return showDialog(context, title, message, R.string.cancel, R.string.confirm, listener);
    }

    public static CustomDialog showConfirmDialog(Context context, CharSequence title, CharSequence message,
                                                 CharSequence cancelText, CharSequence confirmText,
                                                 final ConfirmListener confirmListener) {
        // Only the right (confirm) button is wired, through ConfirmButtonListener; the left text
        // just labels the cancel button.
        return showDialog(context, title, message, cancelText, confirmText, new ConfirmButtonListener(confirmListener));
    }

    /**
     * A title and content with cancel and the given confirm text.
     */
    public static CustomDialog showConfirmDialog(Context context, ConfirmDialogParams params,
                                                 DialogButtonListener listener) {
        // The params' content becomes the dialog message, and the cancel label always comes from
        // resources.
        return showDialog(context, params.title, params.content, context.getString(R.string.cancel),
                params.confirmText, listener);
    }

    /**
     * A message with one confirm button.
     */
    public static CustomDialog showSingleDialog(Context context, SingleDialogParams params,
                                                DialogButtonListener listener) {
        return showDialog(context, null, params.content, null, context.getString(R.string.confirm), listener);
    }

    /**
     * A dialog with the given layout; the listener fills it in onDialogShow.
     */
    public static CustomDialog showCustomDialog(FragmentActivity activity, int layoutId, DialogButtonListener listener) {
        return showDialog(activity, new LayoutDialogCreator(layoutId), listener);
    }

    /**
     * A message with a hint line under it, and two buttons.
     */
    public static CustomDialog showChoiceDialog(FragmentActivity activity, CharSequence content, CharSequence tips,
                                                int leftTextId, int rightTextId, DialogButtonListener listener) {
        // Null or empty tips give the content alone. Otherwise, content "Delete?" and tips "Cannot
        // undo" become "Delete?\nCannot undo". The concatenation turns the text into a String, so
        // spans in content are lost.
        CharSequence message = TextUtils.isEmpty(tips) ? content : content + "\n" + tips;
        return showDialog(activity, null, message, leftTextId, rightTextId, listener);
    }

    /**
     * Asks whether to download over the mobile network.
     */
    public static CustomDialog showWifiOnlyDialog(FragmentActivity activity, DialogButtonListener listener) {
        return showDialog(activity, null, activity.getString(R.string.pp_text_download_no_wifi_hint),
                R.string.cancel, R.string.confirm, listener);
    }

    /**
     * Offers the app's own new version with its description; a forced update has no way out but
     * the update button.
     *
     * @param isForceDown true when the new version's apk is downloaded and valid already, so the
     *                    button installs it
     */
    public static CustomDialog showSelfUpdateDialog(Context context, SelfUpdateBean update, boolean isForceDown,
                                                    boolean forceUpdate, DialogButtonListener listener) {
        // The title is the name and version joined by a space, e.g. "App" and "2.1" give "App
        // 2.1". A forced update gets a null left text, and the right label is install when the apk
        // is ready, update otherwise.
        PlainDialogCreator creator = new PlainDialogCreator(update.resName + " " + update.versionName,
                update.updateDes, forceUpdate ? null : context.getString(R.string.cancel),
                context.getString(isForceDown ? R.string.install_app : R.string.pp_text_update));
        // With cancelable off and no left text, the right button is the only way out of a forced
        // update.
        creator.cancelable = !forceUpdate;
        return showDialog(context, creator, listener);
    }

    /**
     * Choices given as string resource ids; the listener's onItemClicked gets the chosen id.
     */
    public static CustomDialog showListDialog(Context context, CharSequence title, int[] itemIds,
                                              DialogButtonListener listener) {
        PlainDialogCreator creator = new PlainDialogCreator(title, null, null, null);
        // items and itemIds keep the same length and order, so the entry shown at position i
        // stands for itemIds[i].
        creator.items = new String[itemIds.length];
        for (int i = 0; i < itemIds.length; i++) {
            creator.items[i] = context.getString(itemIds[i]);
        }
        creator.itemIds = itemIds;
        return showDialog(context, creator, listener);
    }

    /**
     * Tells that the network is not available, with cancel and retry buttons.
     */
    public static CustomDialog showNetworkDialog(Context context, DialogButtonListener listener) {
        return showDialog(context, null, context.getString(R.string.pp_toast_network_unavailable),
                R.string.cancel, R.string.retry, listener);
    }

    /**
     * A progress wheel with a text; only one is shown at a time, closed by dismissLoadingDialog.
     */
    public static CustomDialog showLoadingDialog(Context context, int textId, boolean cancelable,
                                                 DialogButtonListener listener) {
        // Any earlier loading dialog is closed first, whatever activity it belongs to; this keeps
        // to one at a time.
        dismissLoadingDialog(null);
        PlainDialogCreator creator = new PlainDialogCreator(null, context.getString(textId), null, null);
        creator.showProgress = true;
        creator.cancelable = cancelable;
        CustomDialog dialog = showDialog(context, creator, listener);
        // On the hand-off path showDialog returns null, so no reference is kept and
        // dismissLoadingDialog cannot close that dialog.
        loadingDialog = dialog == null ? null : new WeakReference<CustomDialog>(dialog);
        return dialog;
    }

    /**
     * Closes the loading dialog when it belongs to the given activity, or to any when it is null.
     */
    public static void dismissLoadingDialog(FragmentActivity activity) {
        CustomDialog dialog = loadingDialog == null ? null : loadingDialog.get();
        // The reference is cleared only when the dialog matches, so a loading dialog of another
        // activity stays tracked. A dialog that is no longer showing is still forgotten.
        if (dialog != null && (activity == null || dialog.getActivity() == activity)) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            loadingDialog = null;
        }
    }

    /**
     * Turns every text into a String in the constructor, so the creator holds only serializable
     * fields for the hand-off bundle. Null texts stay null.
     */
    static final class PlainDialogCreator extends DialogCreator {

        private static final long serialVersionUID = 1L;

        final String title;
        final String message;
        final String leftText;
        final String rightText;
        String[] items;
        int[] itemIds;
        boolean showProgress;
        /**
         * True by default; only showSelfUpdateDialog and showLoadingDialog change it.
         */
        boolean cancelable = true;

        PlainDialogCreator(CharSequence title, CharSequence message, CharSequence leftText, CharSequence rightText) {
            this.title = title == null ? null : title.toString();
            this.message = message == null ? null : message.toString();
            this.leftText = leftText == null ? null : leftText.toString();
            this.rightText = rightText == null ? null : rightText.toString();
        }

        @Override
        public CustomDialog createDialog(FragmentActivity activity) {
            return new CustomDialog(activity);
        }

        @Override
        public void prepareDialog(CustomDialog dialog) {
            dialog.title = title;
            dialog.message = message;
            dialog.leftText = leftText;
            dialog.rightText = rightText;
            dialog.items = items;
            dialog.itemIds = itemIds;
            dialog.showProgress = showProgress;
            dialog.cancelable = cancelable;
        }
    }

    /**
     * Carries only a layout id, which the anonymous CustomDialog returns from getLayoutId. It does
     * not override prepareDialog, so the listener's onDialogShow fills in the views.
     */
    static final class LayoutDialogCreator extends DialogCreator {

        private static final long serialVersionUID = 1L;

        final int layoutId;

        LayoutDialogCreator(int layoutId) {
            this.layoutId = layoutId;
        }

        @Override
        public CustomDialog createDialog(FragmentActivity activity) {
            return new CustomDialog(activity) {
                @Override
                public int getLayoutId() {
                    return layoutId;
                }
            };
        }
    }

    static final class ConfirmButtonListener extends DialogButtonListener {

        private static final long serialVersionUID = 1L;

        /**
         * Transient, so the field is left out whenever this listener is serialized and reads back
         * as null; the null check below covers that case.
         */
        private final transient ConfirmListener confirmListener;

        ConfirmButtonListener(ConfirmListener confirmListener) {
            this.confirmListener = confirmListener;
        }

        @Override
        public void onRightBtnClicked(CustomDialog dialog, android.view.View view) {
            // The dialog is already dismissed when onConfirm runs, so the callback can show a new
            // dialog without two being on screen.
            dialog.dismiss();
            if (confirmListener != null) {
                confirmListener.onConfirm();
            }
        }
    }
}
