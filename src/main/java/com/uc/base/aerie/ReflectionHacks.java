/*
 * Looks up hidden Android framework classes, fields and methods by name once, and keeps the
 * resulting Reflect builders and accessors in public static holder classes. Other code can then
 * read or patch ActivityThread, LoadedApk, ContextImpl, ServiceManager, ActivityManagerNative and
 * the per-component records without repeating the lookups. init is the entry point: it tries
 * dalvik.system.LexFile, then initReflection fills the framework holders and initRecords fills the
 * receiver, service and activity record holders. Every holder field stays null until init runs,
 * and several stay null on API levels where the lookup is skipped or fails, so readers must check
 * for null.
 */
package com.uc.base.aerie;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ServiceInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Build;
import android.view.ContextThemeWrapper;

import com.uc.base.aerie.log.Logger;

import java.util.Map;

public class ReflectionHacks {
    private static final Logger logger = LoggerFactory.createLogger("HackedVariables");

    /**
     * Set only when dalvik.system.LexFile resolves; init swallows any failure, so this builder may
     * stay null.
     */
    public static class LexFileHolder {
        public static Reflect.ReflectBuilder builder;
    }

    /**
     * Filled only on API 14 and above, because both assignments sit behind that version check; on
     * older releases both fields stay null.
     */
    public static class SingletonHolder {
        public static Reflect.ReflectBuilder builder;
        public static Reflect.FieldAccessor mInstanceField;
    }

    /**
     * Accessors for ActivityThread state; the builder is assigned in initReflection before any
     * member below is resolved, since every lookup dereferences it.
     */
    public static class ActivityThreadHolder {
        public static Reflect.ReflectBuilder builder;
        public static Reflect.FieldAccessor sPackageManagerField;
        public static Reflect.FieldAccessor mHField;
        public static Reflect.FieldAccessor mPackagesField;
        public static Reflect.FieldAccessor mInstrumentationField;
        public static Reflect.FieldAccessor mAllApplicationsField;
        public static Reflect.FieldAccessor mActivitiesField;
        public static Reflect.FieldAccessor mServicesField;


        /**
         * Typed Object, holding whatever Reflect.staticMethod or method returns, so callers must
         * cast before use; getPackageInfoNoCheckMethod is resolved with a different parameter list
         * depending on API level.
         */
        public static Object currentActivityThreadMethod;
        public static Object getPackageInfoNoCheckMethod;

    }

    /**
     * gDefaultField stays null when the gDefault lookup throws, so any user must check it for null
     * before reading.
     */
    public static class ActivityManagerNativeHolder {
        public static Reflect.ReflectBuilder builder;
        public static Reflect.FieldAccessor gDefaultField;
    }

    /**
     * sCacheField is the only accessor here narrowed to Map; getIServiceManagerMethod is kept as
     * Object like the ActivityThread methods.
     */
    public static class ServiceManagerHolder {
        public static Reflect.ReflectBuilder builder;
        public static Reflect.FieldAccessor sCacheField;
        public static Reflect.FieldAccessor sServiceManagerField;


        public static Object getIServiceManagerMethod;
    }

    /**
     * The builder targets LoadedApk on API 10 and later and ActivityThread$PackageInfo before
     * that; the same field names are looked up on whichever class was chosen.
     */
    public static class LoadedApkHolder {
        public static Reflect.ReflectBuilder builder;
        public static Reflect.FieldAccessor mApplicationInfoField;
        public static Reflect.FieldAccessor mPackageNameField;
        public static Reflect.FieldAccessor mAppDirField;
        public static Reflect.FieldAccessor mDataDirField;
        public static Reflect.FieldAccessor mBaseClassLoaderField;
        public static Reflect.FieldAccessor mClassLoaderField;
        public static Reflect.FieldAccessor mResourcesField;

    }

    /**
     * ResourcesContextWrapper.setResources writes null through themeField to clear the base
     * context's cached theme.
     */
    public static class ContextImplHolder {
        public static Reflect.ReflectBuilder builder;
        public static Reflect.FieldAccessor themeField;
        public static Reflect.FieldAccessor resourcesField;
    }

    public static class AssetManagerHolder {
        public static Reflect.ReflectBuilder builder;

        public static Object addAssetPathMethod;
    }

    /**
     * baseField is set only below API 21 and resourcesField only on API 17 and later, so on other
     * levels each stays null while themeField is always looked up.
     */
    public static class ContextThemeWrapperHelper {
        public static Reflect.ReflectBuilder<ContextThemeWrapper> wrapper;
        public static Reflect.FieldAccessor<ContextThemeWrapper, Context> baseField;
        public static Reflect.FieldAccessor<ContextThemeWrapper, Resources.Theme> themeField;
        public static Reflect.FieldAccessor<ContextThemeWrapper, Resources> resourcesField;
    }

    public static class ContextWrapperHelper {
        public static Reflect.ReflectBuilder<ContextWrapper> wrapper;
        public static Reflect.FieldAccessor<ContextWrapper, Context> baseField;
    }

    /**
     * compatInfoField here, in CreateServiceDataHolder and in ActivityRecordHolder is resolved
     * only on API 14 and later.
     */
    public static class ReceiverDataHolder {
        public static Reflect.ReflectBuilder builder;
        public static Reflect.FieldAccessor infoField;
        public static Reflect.FieldAccessor compatInfoField;
        public static Reflect.FieldAccessor intentField;

    }

    public static class CreateServiceDataHolder {
        public static Reflect.ReflectBuilder builder;
        public static Reflect.FieldAccessor infoField;
        public static Reflect.FieldAccessor compatInfoField;

    }

    /**
     * The builder targets ActivityThread$ActivityRecord up to API 8 and
     * ActivityThread$ActivityClientRecord afterwards; the field names looked up are the same for
     * both.
     */
    public static class ActivityRecordHolder {
        public static Reflect.ReflectBuilder builder;
        public static Reflect.FieldAccessor activityInfoField;
        public static Reflect.FieldAccessor compatInfoField;
        public static Reflect.FieldAccessor activityField;
        public static Reflect.FieldAccessor packageInfoField;
        public static Reflect.FieldAccessor intentField;
    }

    /**
     * Every holder's builder is assigned before its member lookups, because each lookup
     * dereferences that builder and reordering would throw a NullPointerException. Version checks
     * both pick the class name to load and skip members that are not looked up on a release.
     */
    private static void initReflection(Reflect.ErrorHandler handler) {
        /* android.util */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            SingletonHolder.builder = Reflect.forName("android.util.Singleton", handler);
        }

        /* android.app */
        ActivityThreadHolder.builder = Reflect.forName("android.app.ActivityThread", handler);
        ActivityManagerNativeHolder.builder = Reflect.forName("android.app.ActivityManagerNative", handler);
        ServiceManagerHolder.builder = Reflect.forName("android.os.ServiceManager", handler);

        /* API 10+ uses android.app.LoadedApk, earlier versions use android.app.ActivityThread$PackageInfo */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) {
            LoadedApkHolder.builder = Reflect.forName("android.app.LoadedApk", handler);
        } else {
            LoadedApkHolder.builder = Reflect.forName("android.app.ActivityThread$PackageInfo", handler);
        }
        ContextImplHolder.builder = Reflect.forName("android.app.ContextImpl", handler);
        ContextThemeWrapperHelper.wrapper = Reflect.forClass(ContextThemeWrapper.class, handler);
        ContextWrapperHelper.wrapper = Reflect.forClass(ContextWrapper.class, handler);
        AssetManagerHolder.builder = Reflect.forClass(AssetManager.class, handler);

        ActivityThreadHolder.sPackageManagerField = ActivityThreadHolder.builder.staticField("sPackageManager")
                .forName("android.content.pm.IPackageManager");

        try {
            // Any Throwable is caught so a missing gDefault only logs a warning and leaves the
            // accessor null instead of aborting the remaining lookups; no other lookup in this
            // method is protected this way.
            ActivityManagerNativeHolder.gDefaultField = ActivityManagerNativeHolder.builder.staticField("gDefault");
        } catch (Throwable e) {
            // android 8.0
            logger.w("find ActivityManagerNative.gDefault failed! Are you android O?");
        }

        ServiceManagerHolder.sCacheField = ServiceManagerHolder.builder.staticField("sCache").narrowType(Map.class);
        ServiceManagerHolder.sServiceManagerField = ServiceManagerHolder.builder.staticField("sServiceManager");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // Guarded by the same API 14 check that set SingletonHolder.builder; without it the
            // builder would be null on older releases and this call would throw.
            SingletonHolder.mInstanceField = SingletonHolder.builder.field("mInstance");

        }

        // ActivityThread 中的常用域
        ActivityThreadHolder.mHField = ActivityThreadHolder.builder.field("mH")
                .narrowType(android.os.Handler.class);
        ActivityThreadHolder.mPackagesField = ActivityThreadHolder.builder.field("mPackages")
                .assertType(Map.class);
        ActivityThreadHolder.mInstrumentationField = ActivityThreadHolder.builder.field("mInstrumentation")
                .narrowType(Instrumentation.class);
        ActivityThreadHolder.mAllApplicationsField = ActivityThreadHolder.builder.field("mAllApplications");
        ActivityThreadHolder.mActivitiesField = ActivityThreadHolder.builder.field("mActivities").assertType(Map.class);
        ActivityThreadHolder.mServicesField = ActivityThreadHolder.builder.field("mServices").assertType(Map.class);

        // LoadedApk 中的常用域
        LoadedApkHolder.mAppDirField = LoadedApkHolder.builder.field("mAppDir")
                .narrowType(String.class);
        LoadedApkHolder.mDataDirField = LoadedApkHolder.builder.field("mDataDir")
                .narrowType(String.class);
        LoadedApkHolder.mResourcesField = LoadedApkHolder.builder.field("mResources")
                .narrowType(Resources.class);
        LoadedApkHolder.mClassLoaderField = LoadedApkHolder.builder.field("mClassLoader")
                .assertType(ClassLoader.class);
        LoadedApkHolder.mPackageNameField = LoadedApkHolder.builder.field("mPackageName")
                .narrowType(String.class);
        LoadedApkHolder.mApplicationInfoField = LoadedApkHolder.builder.field("mApplicationInfo")
                .narrowType(ApplicationInfo.class);
        LoadedApkHolder.mBaseClassLoaderField = LoadedApkHolder.builder.field("mBaseClassLoader")
                .assertType(ClassLoader.class);


        // ContextImpl's theme and resources accessors are resolved on every release, unlike the
        // ContextThemeWrapper ones below.
        ContextImplHolder.themeField = ContextImplHolder.builder.field("mTheme")
                .narrowType(Resources.Theme.class);
        ContextImplHolder.resourcesField = ContextImplHolder.builder.field("mResources").narrowType(Resources.class);

        ContextWrapperHelper.baseField = ContextWrapperHelper.wrapper.field("mBase").narrowType(Context.class);
        ContextThemeWrapperHelper.themeField = ContextThemeWrapperHelper.wrapper.field("mTheme")
                .narrowType(Resources.Theme.class);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            ContextThemeWrapperHelper.baseField = ContextThemeWrapperHelper.wrapper.field("mBase")
                    .narrowType(Context.class);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            ContextThemeWrapperHelper.resourcesField = ContextThemeWrapperHelper.wrapper.field("mResources")
                    .narrowType(Resources.class);
        }

        /* android.content.res */
        AssetManagerHolder.addAssetPathMethod = AssetManagerHolder.builder.method("addAssetPath", String.class);

        /* method */
        ActivityThreadHolder.currentActivityThreadMethod = ActivityThreadHolder.builder.staticMethod("currentActivityThread");

        ServiceManagerHolder.getIServiceManagerMethod = ServiceManagerHolder.builder.staticMethod("getIServiceManager");
        // From API 11 getPackageInfoNoCheck is resolved with a CompatibilityInfo second parameter,
        // so that class is loaded here only to supply its type; before API 11 only ApplicationInfo
        // is passed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            Reflect.ReflectBuilder compatibilityInfo = Reflect.forName("android.content.res.CompatibilityInfo", handler);
            ActivityThreadHolder.getPackageInfoNoCheckMethod = ActivityThreadHolder.builder.method("getPackageInfoNoCheck", ApplicationInfo.class, compatibilityInfo.getType());
        } else {
            ActivityThreadHolder.getPackageInfoNoCheckMethod = ActivityThreadHolder.builder.method("getPackageInfoNoCheck", ApplicationInfo.class);
        }



    }

    /**
     * Returns true whenever both initialisation steps finish without throwing; an exception
     * escaping initReflection or initRecords reaches the caller instead.
     */
    public static boolean init(Context context, Reflect.ErrorHandler handler) {
        try {
            // A null handler is passed and any Throwable is swallowed, so a device without this
            // class leaves LexFileHolder.builder null and init carries on.
            LexFileHolder.builder = Reflect.forName("dalvik.system.LexFile", null);
        } catch (Throwable e) {
        }


        /* reflection */
        initReflection(handler);

        /* records */
        initRecords(handler);

        return true;
    }

    /**
     * Same ordering rule as initReflection: each record builder is assigned before its fields are
     * looked up.
     */
    private static void initRecords(Reflect.ErrorHandler handler) {
        ReceiverDataHolder.builder = Reflect.forName("android.app.ActivityThread$ReceiverData", handler);
        CreateServiceDataHolder.builder = Reflect.forName("android.app.ActivityThread$CreateServiceData", handler);

        ReceiverDataHolder.infoField = ReceiverDataHolder.builder.field("info").narrowType(ActivityInfo.class);
        ReceiverDataHolder.intentField = ReceiverDataHolder.builder.field("intent").narrowType(Intent.class);

        CreateServiceDataHolder.infoField = CreateServiceDataHolder.builder.field("info").narrowType(ServiceInfo.class);


        String className = null;
        // Example: on API 8 (FROYO) the record class is ActivityThread$ActivityRecord; on API 9
        // and later it is ActivityThread$ActivityClientRecord.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            className = "android.app.ActivityThread$ActivityRecord";
        } else {
            className = "android.app.ActivityThread$ActivityClientRecord";
        }

        ActivityRecordHolder.builder = Reflect.forName(className, handler);

        ActivityRecordHolder.activityInfoField = ActivityRecordHolder.builder.field("activityInfo")
                .narrowType(ActivityInfo.class);

        ActivityRecordHolder.activityField = ActivityRecordHolder.builder
                .field("activity").narrowType(Activity.class);

        ActivityRecordHolder.packageInfoField = ActivityRecordHolder.builder
                .field("packageInfo");

        ActivityRecordHolder.intentField = ActivityRecordHolder.builder
                .field("intent").narrowType(Intent.class);


        // The three compatInfo accessors are looked up only on API 14 and later, leaving all of
        // them null on earlier releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {

            ReceiverDataHolder.compatInfoField =
                    ReceiverDataHolder.builder.field("compatInfo");
            CreateServiceDataHolder.compatInfoField =
                    CreateServiceDataHolder.builder.field("compatInfo");
            ActivityRecordHolder.compatInfoField = ActivityRecordHolder.builder
                    .field("compatInfo");


        }
    }
}
