/*
 * Runs extra dex loading at application start when the VM lacks built-in multidex support, and
 * tells whether the current process is the one excluded from dex loading. It patches and tunes
 * Dalvik, clears saved load state after a reinstall, then hands loading to MultiDexLoader.
 */
package com.pp.flyfloat;

import android.content.Context;

import com.pp.flyfloat.inner.MultiDexLoader;
import com.pp.flyfloat.multidex.MultiDex;
import com.pp.flyfloat.utils.SharePrenferenceManager;
import com.pp.flyfloat.utils.SystemUtil;
import com.taobao.android.runtime.DalvikUtils;
import com.uc.browser.aerie.DalvikPatch;

public class FlyFloat {
    public static boolean DEBUG = false;

    public static void attachBaseContext(Context base, boolean debug){
        DEBUG = debug;

        // On multidex-capable VMs only DEBUG is set and nothing is loaded here.
        if(!MultiDex.IS_VM_MULTIDEX_CAPABLE){

            DalvikPatch.patchIfPossible();
            DalvikUtils.init();
            DalvikUtils.setClassVerifyMode(1);
            DalvikUtils.setDexOptMode(1);

            MultiDexLoader loader = new MultiDexLoader(base);

            int versionCode = SystemUtil.getVersionCode(base);

            if( SystemUtil.isMainProcess(base)) {

                long lastInstallTime = SystemUtil.getInstallTime(base);
                long savedInstallTime = SharePrenferenceManager.getLastInstallTime(base);
                // Only the main process resets this state; afterwards the saved version code 0
                // differs from a real one such as 120, so isFirstLoadDex picks the first-load
                // path.
                if (lastInstallTime != savedInstallTime) {

                     // 如果保存的时间和安装时间不一致，需要删除优化的结果
                    SharePrenferenceManager.setLoadDexVersionCode(base, 0); // 需要重新loadDex
                    SharePrenferenceManager.setDexPrepare(base); // 需要重新提取dex和执行dex2opt
                    SharePrenferenceManager.setLastInstallTime(base, lastInstallTime);
                }
            }

            if(loader.isFirstLoadDex(versionCode)) {
                loader.firstLoadDex();
            }else{
                loader.loadDexNormal();
            }

        }

    }


    public static boolean isNoDexProcess(Context context){
        return SystemUtil.isCurrentProcess(context, IArgs.NO_DEX_PROCESS);
    }
}
