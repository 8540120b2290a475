/*
 * Process-wide registry that maps module names to implementation class names and holds the app
 * context. Modules are registered by name and class name, and getMouduleService turns a registered
 * name into a ModuleInterface object through ReflectUtil.
 */
package com.pp.flyfloat.aninterface;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ServiceManager {
    private static final ServiceManager ourInstance = new ServiceManager();

    private static Context sContext;
    /**
     * Holds class names as String values; the static map is created by the private constructor,
     * which runs once for ourInstance.
     */
    private static Map sModuleService;

    private ServiceManager() {
        sModuleService = new HashMap<String, Object>(16);
    }

    public static ServiceManager getInstance() {
        return ourInstance;
    }

    /**
     * 注册App上下文对象
     * @param context              App上下文对象
     */
    public void registerAppContext(Context context) {
        sContext = context;
    }

    /**
     * 获取App上下文对象
     */
    public Context getAppContext(){
        return sContext;
    }

    /**
     * 注册模块服务, 上层可以通过模块名获取对应的ModuleInterface对象
     * @param moduleName           模块名
     * @param context              模块服务的实现类名
     */
    public void registerModule(String moduleName, String context) {
        // Registering the same name again replaces the earlier class name.
        synchronized (this) {
            sModuleService.put(moduleName, context);
        }
    }

    /**
     * 删除模块服务
     * @param moduleName           模块名
     */
    public void unRegisterModule(String moduleName) {
        synchronized (this) {
            sModuleService.remove(moduleName);
        }
    }

    /**
     * 通过模块服务Key值获取对应的Module对象
     * @param moduleName           模块名
     */
    public ModuleInterface getMouduleService(final String moduleName) {
        synchronized (this) {
            // An unknown or removed name returns null rather than failing.
            if(sModuleService.get(moduleName) == null) {
                return null;
            }
            // 通过反射按注册的类名创建模块服务实例
            return (ModuleInterface) ReflectUtil.forName((String)sModuleService.get(moduleName)).newInstance().get();
        }
    }
}
