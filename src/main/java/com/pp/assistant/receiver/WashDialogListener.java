/*
 * Drives the dialog that offers to delete installed APK files. onDialogShow stores the dialog in
 * WashPackageReceiver.dialog and keeps the listed beans as an ArrayList in the message view's tag.
 * addApkToDialog adds beans to the front of that same tag list and rewrites the text. The clear
 * button deletes every file in the tag list and logs success or failure. Dismissal clears the
 * static dialog reference and cancels the auto-close timer, so the tag list is the state these
 * calls share.
 */
package com.pp.assistant.receiver;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.lib.common.tool.FileUtils2;
import com.pp.assistant.PPApplication;
import com.pp.assistant.R;
import com.pp.assistant.bean.resource.app.LocalApkBean;
import com.pp.assistant.dialog.CustomDialog;
import com.pp.assistant.listener.DialogButtonListener;
import com.pp.assistant.util.SizeFormatter;
import com.pp.assistant.worker.EventLogger;

import java.util.ArrayList;
import java.util.List;

final class WashDialogListener extends DialogButtonListener {

    private static final long serialVersionUID = 7241408542535221849L;

    final WashPackageReceiver receiver;

    final LocalApkBean apkBean;

    WashDialogListener(WashPackageReceiver receiver, LocalApkBean bean) {
        super();
        this.receiver = receiver;
        this.apkBean = bean;
    }

    @Override
    public String getDialogTag() {
        return "WashPackageReceiver";
    }

    @Override
    public void onDialogDismiss(FragmentActivity activity, DialogInterface d) {
        // The super call runs first. Clearing the static reference stops later code from
        // dismissing or reusing a closed dialog. Removing pending messages keeps
        // WashDismissHandler from firing for a dialog that is already gone.
        super.onDialogDismiss(activity, d);

        WashPackageReceiver.dialog = null;
        if (WashPackageReceiver.dismissHandler != null) {
            // 取消自动消失
            WashPackageReceiver.dismissHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onDialogShow(final FragmentActivity activity, CustomDialog dialog) {
        // Stores the shown dialog so WashDismissHandler can close it when the countdown ends.
        WashPackageReceiver.dialog = dialog;
        EventLogger
                .build("install_apk_clear", "install_apk_clear_showup", null,
                        null)
                .send();
        TextView textView = dialog.messageView;
        // The tag list is the one record of what will be deleted: the clear button reads it back
        // and addApkToDialog grows it, so the text and the deletions stay in step.
        List<LocalApkBean> apkList = new ArrayList<>();
        apkList.add(apkBean);
        textView.setTag(apkList);
        String contentText = apkBean.name;
        long size = apkBean.size;
        String fileSize = SizeFormatter.formatSize(PPApplication.getAppContext(), size, false);
        // The name is wrapped by one string resource, and that result plus the formatted size by
        // another, so the message is built in two nested steps.
        contentText = activity.getString(R.string.pp_text_install_apk_contnet_text, contentText);
        contentText = activity.getString(R.string.pp_text_install_apk_contnet_with_space_text, contentText,
                fileSize);
        textView.setText(contentText);
    }

    // 往已显示的弹框中插入apk
    public void addApkToDialog(CustomDialog dialog) {
        WashPackageReceiver.dialog = dialog;
        EventLogger
                .build("install_apk_clear",
                        "insert_install_apk_clear_showup", null,
                        null)
                .send();
        TextView message = dialog.messageView;
        Object tag = message.getTag();
        // A tag that is not an ArrayList, such as a null tag, leaves the dialog unchanged and the
        // bean unlisted.
        if (tag instanceof ArrayList) {
            @SuppressWarnings("unchecked")
            List<LocalApkBean> apkList = (ArrayList<LocalApkBean>) tag;
            // 仅当小于3条的时候才insert
            if (apkList.size() < 3) {
                // New beans go to the front, so the two names shown are the newest. The list never
                // exceeds three: at size 2 one more is added, and at size 3 the bean is dropped
                // and will not be deleted.
                apkList.add(0, apkBean);
                StringBuilder builder = new StringBuilder();
                long fileSize = 0;
                for (int i = 0; i < apkList.size(); i++) {
                    LocalApkBean apkBean = apkList.get(i);
                    // Only the first two entries are named, each cut to three characters plus the
                    // ellipsis string, so ABCDEFG shows as ABC and the ellipsis. The total size
                    // still adds every entry, including an unnamed third one.
                    if (i < 2) {
                        String packName = apkBean.name;

                        if (packName.length() > 3) {// 超过3个字的部分省略
                            packName = packName.substring(0, 3) + PPApplication.getInstance()
                                    .getString(R.string.pp_ellipsis);
                        }
                        builder.append(PPApplication.getInstance()
                                .getString(R.string.pp_text_install_apk_contnet_text, packName));
                    }
                    fileSize += apkBean.size;
                }

                // The question text follows the names, and the whole builder goes into the outer
                // resource with the summed size, matching the layout onDialogShow uses.
                builder.append(PPApplication.getInstance().getString(R.string.wash_install_question));

                message.setTag(apkList);
                String size = SizeFormatter.formatSize(PPApplication.getAppContext(), fileSize,
                        false);

                message.setText(PPApplication.getInstance().getString(
                        R.string.pp_text_install_apk_contnet_with_space_text,
                        builder.toString(), size));
            }
        }
    }

    @Override
    public void onLeftBtnClicked(CustomDialog dialog, View v) {
        EventLogger
                .build("install_apk_clear", "install_apk_clear_showup",
                        "click_cancel", null)
                .send();
        // 消除弹框
        dialog.dismiss();

    }

    @Override
    public void onRightBtnClicked(CustomDialog dialog, View v) {
        EventLogger
                .build("install_apk_clear", "install_apk_clear_showup",
                        "click_clear", null)
                .send();

        Object tag = dialog.messageView.getTag();
        if (tag instanceof ArrayList) {
            @SuppressWarnings("unchecked")
            List<LocalApkBean> apkList = (ArrayList<LocalApkBean>) tag;
            if (apkList != null && !apkList.isEmpty()) {
                boolean clearResult = true;
                StringBuilder builder = new StringBuilder();
                for (LocalApkBean apkBean : apkList) {
                    // Existence is read before deletion because afterwards the path is gone. An
                    // entry counts as cleared only when the file existed and the delete reported
                    // success, so a file that was already missing is logged as a failure.
                    boolean isPathExit = FileUtils2.isPathExists(apkBean.apkPath);
                    if (FileUtils2.deleteFileOrDirectory(apkBean.apkPath) && isPathExit) {
                        String info = PPApplication.getAppContext().getString(
                                R.string.pp_text_clear_apk_file_success);
                        builder.append(info + apkBean.apkPath);
                    } else {
                        clearResult = false;
                        String info = PPApplication.getAppContext().getString(
                                R.string.pp_text_fail_to_clear_apk_file_info_prefix);
                        builder.append(info + apkBean.apkPath);
                    }

                }
                // One failed entry makes the whole batch report apk_clear_fail, with the per-file
                // success and failure texts joined in the detail.
                if (clearResult) {

                    EventLogger
                            .build("install_apk_clear", "apk_clear_success",
                                    builder.toString(), null)
                            .send();
                } else {
                    EventLogger
                            .build("install_apk_clear", "apk_clear_fail",
                                    builder.toString(), null)
                            .send();
                }
            }
        }

        // The dialog closes whether or not the tag held any files.
        dialog.dismiss();

    }
}
