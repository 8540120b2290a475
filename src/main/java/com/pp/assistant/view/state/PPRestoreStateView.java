/*
 * Shows the restore state for a local apk bean and builds the restore task through the
 * PPPMStateView flow.
 */
package com.pp.assistant.view.state;

import android.content.Context;
import android.util.AttributeSet;

import com.lib.common.tool.ToastUtil;
import com.lib.shell.pkg.utils.PackageUtils;
import com.pp.assistant.R;
import com.pp.assistant.bean.resource.app.LocalApkBean;
import com.pp.assistant.manager.task.PackageTask;

/**
 * 本类功能：恢复（本地apk）的状态视图类
 */
public class PPRestoreStateView extends PPPMStateView {

    public PPRestoreStateView(Context context) {
        this(context, null);
    }

    public PPRestoreStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected PackageTask getNormalPkgTask() {
        LocalApkBean bean = (LocalApkBean) itemBean;
        PackageTask packageTask = null;
        // An app already on the device only gets a toast and a null task; otherwise a restore task
        // is built from the bean's package name, name, version and apk path.
        if (PackageUtils.isInstalled(getContext(),
                bean.packageName)) {
            ToastUtil.showToast(R.string.is_install_but_not_found_page);
        } else {
            packageTask = PackageTask.createRestoreTask(
                    bean.packageName, bean.name, // 应用名字
                    bean.versionName, // 应用版本
                    bean.versionCode, bean.apkPath);
        }
        return packageTask;
    }


    @Override
    protected final void showInstalledState() {
        // The installed state shows a green background with the resume-restore label.
        stateTextView.setBGDrawable(getDrawableGreen());
        stateTextView.setText(R.string.state_resume_restore);
    }

    @Override
    protected final String getRootTipMessage() {
        return getContext().getString(R.string.cancel_restore_task);
    }
}
