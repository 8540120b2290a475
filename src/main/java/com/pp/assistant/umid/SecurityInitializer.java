/*
 * Sets up the security guard SDK and starts UMID initialisation. The constructor of the volatile
 * singleton passes the app's channel id as global user data, then gets the SDK manager; SDK
 * exceptions there are dropped. initUmid fetches the UMID component. It hands initUMID a callback
 * built from the instance's UmidHolder and a UmidResultListener on the instance. Each SDK failure
 * is sent to UmidErrorReporter with code 2 and the SDK's error code.
 */
package com.pp.assistant.umid;

import android.content.Context;
import android.content.ContextWrapper;

import com.alibaba.wireless.security.open.SecException;
import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.alibaba.wireless.security.open.umid.IUMIDComponent;
import com.lib.common.tool.ChannelUtil;
import com.pp.assistant.PPApplication;
import com.pp.assistant.registry.ServiceRegistry;

public class SecurityInitializer {

    /**
     * UMID
     */
    public String umid;

    String channelTag;

    private ServiceRegistry configStore = ServiceRegistry.getInstance();


    /**
     * Volatile, so the double-checked creation in getInstance publishes a fully built instance.
     */
    private static volatile SecurityInitializer instance;

    /**
     * 初始化umid包装类
     */
    private UmidHolder umidHolder;

    /**
     * The holder gets the caller's context; the SDK setup uses the application context. The
     * channel must be set before the manager is obtained.
     */
    private SecurityInitializer(Context context) {
        umidHolder = new UmidHolder(context);
        try {
            final Context appContext = PPApplication.getAppContext();
            final String channelTag = ChannelUtil.getChannelId(appContext);
            SecurityGuardManager.setGlobalUserData("Channel", channelTag);
            SecurityGuardManager.getInstance(new ContextWrapper(appContext));
        } catch (SecException ignore) {
        }
    }

    /**
     * The context matters only on the first call; later calls return the existing instance.
     */
    public static SecurityInitializer getInstance(Context context) {
        if (instance == null) {
            synchronized (SecurityInitializer.class) {
                if (instance == null)
                    instance = new SecurityInitializer(context);
            }
        }
        return instance;
    }

    /**
     * 初始化UMID
     */
    public static void initUmid() {
        //第1步 获取securityguard-open.jar中的安全服务，传递一个Context进来， 入参为app的任意一个context对象
        //第2步 调用SecurityGuardManager#getUMIDComp方法， 得到UMID组件
        //第3步 调用UMIDComp的initUMID方法
        final SecurityInitializer initializer = SecurityInitializer.getInstance(PPApplication.getAppContext());
        // The listener holds the instance so the init result can reach it.
        UmidResultListener listener = new UmidResultListener(initializer);
        UmidHolder umidHolder = initializer.umidHolder;
        IUMIDComponent umidComp;
        try {
            umidComp = SecurityGuardManager.getInstance(PPApplication.getAppContext()).getUMIDComp();
        }catch (SecException e) {
            //初始化异常， 此时也切勿再调用initUMID
            new StringBuilder("SecurityGuardManager.getInstance(context) Error: ") .append(e.getErrorCode());
            // Returns here so initUMID is never called after a failed manager setup.
            UmidErrorReporter.report(2, e.getErrorCode());
            return;
        }
        // With no component, nothing is started and nothing is reported.
        if (umidComp != null) {
            try {
                // Errors thrown by the start are reported with the same code 2 as manager
                // failures.
                umidComp.initUMID(0, new UmidInitCallback(umidHolder, listener));
            } catch (SecException e) {
                UmidErrorReporter.report(2, e.getErrorCode());
            }
        }
    }
}
