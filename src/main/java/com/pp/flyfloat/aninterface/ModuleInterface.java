package com.pp.flyfloat.aninterface;

import android.content.Context;
import android.os.Bundle;

/**
 * ServiceManager builds implementations by class name, a fresh instance on every getMouduleService
 * call, so keep no state meant to outlive one lookup.
 */
public interface ModuleInterface {

    /**
     * 用于启动本服务
     * @param context                   应用上下文
     * @param extras                    该参数仅对EventHandler类型的Module有效
     * @see com.pp.flyfloat.aninterface.IModuleEventHandler
     */
    @Deprecated
    void          onStartModule(Context context, Bundle extras);

    /**
     * 用于启动本服务
     * @param context                   应用上下文
     * @param extras                    该参数仅对EventHandler类型的Module有效
     * @param async                     是否异步调用
     */
    void          onStartModule(Context context, IModuleEventHandler extras, Bundle bundle, boolean async);

    /**
     * 用于退出本服务，Module需释放所有系统及第三方资源
     * @param context                   应用上下文
     */
    void          onStopModule(Context context);

}
