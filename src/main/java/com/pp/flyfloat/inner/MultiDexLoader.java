/*
 * Installs secondary dex files through MultiDex and records the app version code after loading, so
 * later starts can tell a first load from a normal one. The first load shows DexLoadActivity, runs
 * the install on the single worker thread, and blocks the caller polling a shared flag until done
 * or timed out; a normal load installs on the calling thread.
 */
package com.pp.flyfloat.inner;

import android.content.Context;
import android.content.Intent;

import com.pp.flyfloat.DexLoadActivity;
import com.pp.flyfloat.FlyFloat;
import com.pp.flyfloat.multidex.MultiDex;
import com.pp.flyfloat.utils.SharePrenferenceManager;
import com.pp.flyfloat.utils.SystemUtil;

public class MultiDexLoader {

    Context mContext;

    /**
     * Written by the worker thread and read by the polling loop; volatile makes the write visible
     * to the waiting thread.
     */
    private volatile boolean hasDexLoaded = false;

    private static final int POLLING_INTERVAL = 100; /* millis */
    /** Time allowed for the dex loading task to complete. */
    private static final int TIMEOUT_LOAD_DEX = 30000; 

    public MultiDexLoader(Context context){
        mContext = context;
    }

    private void onLoadSuccess(){
        int versionCode = SystemUtil.getVersionCode(mContext);
        SharePrenferenceManager.setLoadDexVersionCode(mContext, versionCode);
    }

    public void firstLoadDex(){

        // 启动提示页面
        Intent intent = new Intent(mContext, DexLoadActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);

        long startPrepare = System.currentTimeMillis();

        // 加载
        // 在单独的线程中执行
        SingleTreadExecutor.get().execute(new LoadDexRunnable(mContext));

        // 轮询等待加载完成, 超时则直接返回
        while (!hasDexLoaded) {
            long nowTime = System.currentTimeMillis();
            // With 100 ms sleeps the loop checks about 300 times before giving up after 30
            // seconds; on timeout the close broadcast is not sent.
            if (nowTime - startPrepare > TIMEOUT_LOAD_DEX) {
                return;
            }
            try {
                Thread.sleep(POLLING_INTERVAL);
            } catch (Exception e) {
            }
        }

        Intent dexIntent = new Intent("dexload.intent.action.ACTIVITY.CLOSE");
        mContext.sendBroadcast(dexIntent);


    }

    public boolean isFirstLoadDex(int versionCode){
        int currentVersionCode = SharePrenferenceManager.getLoadDexVersionCode(mContext);
        // A saved 0 or an older code such as 119 against a current 120 counts as a first load.
        return currentVersionCode != versionCode;
    }

    public class LoadDexRunnable implements Runnable{
        Context mContext;
        LoadDexRunnable(Context ctx){
            mContext = ctx;
        }
        @Override
        public void run() {
            //加载dex
            MultiDex.install(mContext);
            hasDexLoaded = true;

            int versionCode = SystemUtil.getVersionCode(mContext);
            SharePrenferenceManager.setLoadDexVersionCode(mContext, versionCode);
        }
    }

    public void loadDexNormal(){

        if(FlyFloat.isNoDexProcess(mContext)){
            return;
        }

        MultiDex.install(mContext);
        onLoadSuccess();
    }
}
