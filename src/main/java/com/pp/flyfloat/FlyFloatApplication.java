/*
 * Base application that starts FlyFloat dex loading from attachBaseContext, except in the process
 * whose name matches IArgs.NO_DEX_PROCESS.
 */
package com.pp.flyfloat;

import android.app.Application;
import android.content.Context;

import com.pp.flyfloat.utils.SystemUtil;

/**
 *  使用时继承这个Application， 注意不要重写attachBaseContext， 如果有需要则将业务逻辑放在onCreate()
 */
public abstract class FlyFloatApplication extends Application {
    @Override
    protected void attachBaseContext(Context base) {
        // super runs first so the base context is attached before the process check uses this
        // application as a context.
        super.attachBaseContext(base);
        if (!isNoDexProcess()) {
            FlyFloat.attachBaseContext(base, false);
        }
    }

    public boolean isNoDexProcess() {
        return SystemUtil.isCurrentProcess(FlyFloatApplication.this, IArgs.NO_DEX_PROCESS);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (isNoDexProcess()) {
            return;
        }
    }
}
