/*
 * Records a newly installed package in the local app-info table: its name, the hex of its signing
 * certificate bytes and the MD5 of its APK file. A row is inserted the first time and updated
 * afterwards. WashPackageReceiver.onPackageAdded runs it on the task executor because it hashes
 * the whole installed APK. Nothing is stored when the package cannot be looked up or has an empty
 * source path.
 */
package com.pp.assistant.receiver;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.lib.common.tool.ByteCodec;
import com.lib.common.tool.CryptoUtil;
import com.lib.shell.pkg.utils.PackageUtils;
import com.pp.assistant.PPApplication;
import com.pp.assistant.bean.statistics.LocalAppInfo;
import com.pp.assistant.db.LocalAppInfoDao;

import java.util.Locale;

final class ScanAppInfoTask implements Runnable {
    final String pkgName;

    final WashPackageReceiver receiver;

    ScanAppInfoTask(WashPackageReceiver receiver, String pkgName) {
        this.receiver = receiver;
        this.pkgName = pkgName;
    }

    @Override
    public void run() {

        Context context = PPApplication.getAppContext();
        PackageInfo info = PackageUtils.getPackageInfo(context, pkgName);
        if (info != null) {
            // 应用的路径
            String sourcePath = info.applicationInfo.sourceDir;
            if (!TextUtils.isEmpty(sourcePath)) {
                LocalAppInfoDao appProcessor = LocalAppInfoDao.getInstance(PPApplication.getAppContext());
                LocalAppInfo statisticsInfo = appProcessor.query(pkgName);

                // 计算应用的MD5值
                String md5 = CryptoUtil.md5OfFile(sourcePath);
                // A file that cannot be hashed is stored with an empty MD5 rather than null. A
                // present hash is lower-cased with the default locale, so stored values compare
                // alike whatever case md5OfFile returns.
                if (md5 == null) {
                    md5 = "";
                } else {
                    md5 = md5.toLowerCase(Locale.getDefault());
                }

                PPApplication.getAppContext();
                String signature = ByteCodec.toHex(PackageUtils.getSignatureBytes(info));
                // The row found by package name decides between insert and update; both branches
                // write the same three fields.
                if (statisticsInfo == null) {
                    statisticsInfo = new LocalAppInfo();
                    statisticsInfo.packageName = pkgName;
                    statisticsInfo.signature = signature;
                    statisticsInfo.md5 = md5;
                    LocalAppInfoDao.getInstance(PPApplication.getAppContext()).insert(statisticsInfo);

                } else {
                    statisticsInfo.packageName = pkgName;
                    statisticsInfo.signature = signature;
                    statisticsInfo.md5 = md5;
                    LocalAppInfoDao.getInstance(PPApplication.getAppContext()).update(statisticsInfo);

                }

            }
        }

    }
}
