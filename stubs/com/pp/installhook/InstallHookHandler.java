package com.pp.installhook;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.pp.installhook.bean.InstallFinishInfo;

import java.io.File;

/**
 * Stand-in for the install hook SDK (no registry serves it): builds the intent that hands an apk
 * to the system installer and turns the installer's result into an InstallFinishInfo for the
 * listener the app sets.
 */
public final class InstallHookHandler {

    public static final int REQUEST_INSTALL = 0x1f01;

    static final String EXTRA_APK_PATH = "install_hook_apk_path";

    /**
     * Hears the installs that the system installer reports back.
     */
    public interface InstallListener {
        void onInstallFinish(InstallFinishInfo info);
    }

    public static InstallListener listener;

    public static Intent createInstallIntent(String apkPath) {
        Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
        intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
        intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
        intent.putExtra(EXTRA_APK_PATH, apkPath);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    /**
     * Starts the installer for a result from an activity, so onActivityResult hears how it ended.
     */
    public static void startInstall(Activity activity, String apkPath) {
        activity.startActivityForResult(createInstallIntent(apkPath), REQUEST_INSTALL);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_INSTALL || listener == null) {
            return;
        }
        String apkPath = data == null ? null : data.getStringExtra(EXTRA_APK_PATH);
        InstallFinishInfo info = new InstallFinishInfo();
        info.success = resultCode == Activity.RESULT_OK;
        info.apkPath = apkPath;
        if (apkPath != null) {
            PackageInfo archive = activity.getPackageManager().getPackageArchiveInfo(apkPath, 0);
            if (archive != null) {
                info.packageName = archive.packageName;
                info.versionName = archive.versionName;
                info.versionCode = archive.versionCode;
            }
        }
        listener.onInstallFinish(info);
    }
}
