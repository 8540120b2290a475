/*
 * Wraps another `Instrumentation` and forwards calls to it, changing only how activities are
 * created and how some of their failures are handled. When delegate `Resources` have been supplied
 * through `updateResources`, `callActivityOnCreate` writes them into each activity of the host
 * package by reflection, and swaps the activity's base context for a `ResourcesContextWrapper`. It
 * then remembers that wrapper weakly so later `updateResources` calls reach it too.
 * Resource-looking failures during onCreate go to `handleActivityResourceError`, which finishes
 * the activity the first time and throws a detailed report after that.
 */
package com.uc.base.aerie;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.app.Instrumentation.ActivityMonitor;
import android.app.Instrumentation.ActivityResult;
import android.app.UiAutomation;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.uc.base.aerie.log.Logger;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class InstrumentationWrapper extends Instrumentation {
	private static final Logger LOG = LoggerFactory.createLogger("InstrumentationWrapper");
    private Instrumentation base;
    private Application application;
    private FrameworkContext framework;
    /**
     * Class names of activities already finished once after a resource failure. Names are never
     * removed, so any later failure of the same class throws.
     */
    private Set<String> finishedActivities = new HashSet<String>();
    /**
     * Weak, so holding a wrapper here does not keep its activity alive; `updateResources` skips
     * references that have been cleared.
     */
    private Set<WeakReference<ResourcesContextWrapper>> resourceHolders = new HashSet<WeakReference<ResourcesContextWrapper>>();
    
    /**
     * `base` receives every forwarded call; `framework` is used for the debug flags and the module
     * lookup.
     */
    public InstrumentationWrapper(FrameworkContext framework, Application application, Instrumentation base) {
        this.framework = framework;
        this.application = application;
        this.base = base;
    }
    
    // The first failure of an activity class only finishes the activity; later failures throw with diagnostics.
    public void handleActivityResourceError(Activity activity, RuntimeException cause) {
        // A null activity goes straight to the throwing branch. The name is recorded before
        // `finish()`, so the class counts as handled even if `finish()` throws.
        if (activity != null && !finishedActivities.contains(activity.getClass().getName())) {
            try {
                finishedActivities.add(activity.getClass().getName());
                activity.finish();
            } catch (Throwable ignored) {
            }
        } else {
        	StringBuilder errMsg = new StringBuilder("Activity resource NotFound!");
        	if(activity != null) {
        	    // Detailed diagnostics are added only when the activity class belongs to a module
        	    // that is not built in; otherwise the message is just the fixed text.
        	    ModuleArchive info = framework.findModuleInfo(activity.getClass().getName(), application.getPackageName());
        	    if(info != null && !info.isBuiltIn()){
        	        errMsg.append(activity.getClass().getName()).append("\n");
                
	                // The delegate is the one set by updateResources, beside the activity's own
	                // Resources. Comparing each one's asset paths with the archive path shows
	                // which of them lacks the module.
	                Resources delegateResources = resources;
	                Resources activityResources = activity.getResources();
	                List<String> delegatePaths = new ArrayList<String>();
	                if(delegateResources != null) {
	                    delegatePaths.addAll(AndroidHacker.getAssetPaths(delegateResources.getAssets()));
	                }
	                List<String> activityPaths = new ArrayList<String>();
	                if(activityResources != null) {
	                    activityPaths.addAll(AndroidHacker.getAssetPaths(activityResources.getAssets()));
	                }
	                // Each check below adds its own line. For example, if the archive is missing
	                // from the activity's paths but present in the delegate's, and the file
	                // exists, only the first line is added.
	                final String filePath = info.getArchivePath();
	                if(!activityPaths.contains(filePath)) {
	                	errMsg.append("Activity Resources path not contains: " + filePath).append("\n");
	                }
	                if(!delegatePaths.contains(filePath)) {
	                	errMsg.append("Delegate Resources path not contains: " + filePath).append("\n");
	                }
	                if(!new File(filePath).exists()) {
	                	errMsg.append("Module archive not exists!").append("\n");
	                }        		
	        		errMsg.append("(delegate-resources == activity-resources) = " + (delegateResources == activityResources)).append("\n");
	        		// Prints "null" when that `Resources` is null; otherwise prints nothing before
	        		// listing each asset path followed by ";".
	        		errMsg.append("delegate-resources: ").append(delegateResources == null ? "null" : "");
	                for(String path: delegatePaths) {
	                	errMsg.append(path).append(";");
	                }
	                errMsg.append("\n");
	        		errMsg.append("activity-resources: ").append(activityResources == null ? "null" : "");            
	                for(String path: activityPaths) {
	                	errMsg.append(path).append(";");
	                }
	                errMsg.append("\n");
	            }        	
        	}
        	// The original exception is kept as the cause so its stack trace survives.
        	throw new RuntimeException(errMsg.toString(), cause);
        }
    }
    
    /**
     * Null until `updateResources` is first called; while it is null, `callActivityOnCreate` skips
     * all hooking.
     */
    private Resources resources;
    /**
     * Stores the new delegate and pushes it into every wrapper still reachable, so activities that
     * are already running pick it up as well.
     */
    public void updateResources(Resources newResources) {
        this.resources = newResources;
        for(WeakReference<ResourcesContextWrapper> holder: resourceHolders) {
            ResourcesContextWrapper contextWrapper = holder.get();
            if(contextWrapper != null) {
                contextWrapper.setResources(resources);
            }
        }
    }
    
    /**
     * This and the overrides below pass the call to `base` unchanged, apart from
     * `callActivityOnCreate(Activity, Bundle)`, `callActivityOnSaveInstanceState(Activity,
     * Bundle)` and `onCreate`.
     */
    @Override
    public ActivityMonitor addMonitor(IntentFilter filter, ActivityResult result,
            boolean block) {
        return base.addMonitor(filter, result, block);
    }

    @Override
    public ActivityMonitor addMonitor(String cls, ActivityResult result, boolean block) {
        return base.addMonitor(cls, result, block);
    }

    @Override
    public void addMonitor(ActivityMonitor monitor) {
        base.addMonitor(monitor);
    }

    @Override
    public void callActivityOnCreate(Activity activity, Bundle icicle) {
    	// Only activities whose package matches the application's package are hooked; any other
    	// activity goes straight to `base`.
    	if(resources != null && TextUtils.equals(activity.getPackageName(), application.getPackageName())) {
			// Put the delegate resources into the activity and wrap its base context before onCreate runs.
    	if(ReflectionHacks.ContextThemeWrapperHelper.resourcesField != null && ReflectionHacks.ContextThemeWrapperHelper.resourcesField.getField() != null) {
    		try {
    			ReflectionHacks.ContextThemeWrapperHelper.resourcesField.set(activity, resources);
            	if(framework.debugFlags.androidHackDebug) {
            		LOG.e("Set activity's mResources success!");
            	}
    		}catch (Throwable e) {
    			LOG.e("Set activity's mResources failed!", e);
			}
    	}
    	
		if(ReflectionHacks.ContextThemeWrapperHelper.themeField != null && ReflectionHacks.ContextThemeWrapperHelper.themeField.getField() != null) {
    		try {
    			// Cleared so that no theme built from the old resources stays cached on the
    			// activity.
    			ReflectionHacks.ContextThemeWrapperHelper.themeField.set(activity, null);
    			if(framework.debugFlags.androidHackDebug) {
    				LOG.e("Clear activity's mTheme success!");
    			}
    		}catch (Throwable e) {
    			LOG.e("Clear activity's mTheme failed!", e);
			}
		}        	
    	
    	// The wrapper sits over the activity's current base context and is recorded so that
    	// `updateResources` can replace its resources later.
    	ResourcesContextWrapper contextWrapper = new ResourcesContextWrapper(activity.getBaseContext(), resources);
    	resourceHolders.add(new WeakReference<ResourcesContextWrapper>(contextWrapper));
    	
		// The same wrapper is written into both base-context fields the helpers expose.
		if(ReflectionHacks.ContextThemeWrapperHelper.baseField != null && ReflectionHacks.ContextThemeWrapperHelper.baseField.getField() != null) {
    		try {
        		ReflectionHacks.ContextThemeWrapperHelper.baseField.set(activity, contextWrapper);
            	if(framework.debugFlags.androidHackDebug) {
            		LOG.e("Hook activity ContextThemeWrapper.mBase success!");
            	}
    		}catch (Throwable e) {
    			LOG.e("Hook activity ContextThemeWrapper.mBase failed!", e);
    		}
    	}
		
		if(ReflectionHacks.ContextWrapperHelper.baseField != null && ReflectionHacks.ContextWrapperHelper.baseField.getField() != null) {
    		try {
        		ReflectionHacks.ContextWrapperHelper.baseField.set(activity, contextWrapper);
            	if(framework.debugFlags.androidHackDebug) {
            		LOG.e("Hook activity ContextWrapper.mBase success!");
            	}
    		}catch (Throwable e) {
    			LOG.e("Hook activity ContextWrapper.mBase failed!", e);
    		}
    	}
    	}
    	
        // Failures are sorted by the text of the exception. Text containing "OutOfMemoryError" is
        // rethrown first, even if it also mentions resources. For example,
        // "android.view.InflateException: ... Error inflating class ..." is sent to
        // `handleActivityResourceError`. Anything else is rethrown.
        try {
            base.callActivityOnCreate(activity, icicle);
        } catch (RuntimeException cause) {
        	final String warningMsg = cause.toString();
        	if(warningMsg.contains("OutOfMemoryError")) {
        		throw cause;
        	}else if(warningMsg.contains("java.lang.ArrayIndexOutOfBoundsException") 
                    || warningMsg.contains("Error inflating class") 
        			|| warningMsg.contains("android.content.res.Resources")) {
        		handleActivityResourceError(activity, cause);
        	}else {
        		throw cause;
        	}
        }        
    }

    @Override
    @TargetApi(21)
    public void callActivityOnCreate(Activity activity, Bundle icicle, PersistableBundle persistentState) {
        base.callActivityOnCreate(activity, icicle, persistentState);
    }

    @Override
    public void callActivityOnDestroy(Activity activity) {
        base.callActivityOnDestroy(activity);
    }

    @Override
    public void callActivityOnNewIntent(Activity activity, Intent intent) {
        base.callActivityOnNewIntent(activity, intent);
    }

    @Override
    public void callActivityOnPause(Activity activity) {
        base.callActivityOnPause(activity);
    }

    @Override
    public void callActivityOnPostCreate(Activity activity, Bundle icicle) {
        base.callActivityOnPostCreate(activity, icicle);
    }

    @Override
    @TargetApi(21)
    public void callActivityOnPostCreate(Activity activity, Bundle icicle, PersistableBundle persistentState) {
        base.callActivityOnPostCreate(activity, icicle, persistentState);
    }

    @Override
    public void callActivityOnRestart(Activity activity) {
        base.callActivityOnRestart(activity);
    }

    @Override
    public void callActivityOnRestoreInstanceState(Activity activity, Bundle savedInstanceState) {
        base.callActivityOnRestoreInstanceState(activity, savedInstanceState);
    }

    @Override
    @TargetApi(21)
    public void callActivityOnRestoreInstanceState(Activity activity, Bundle savedInstanceState, PersistableBundle persistentState) {
        base.callActivityOnRestoreInstanceState(activity, savedInstanceState, persistentState);
    }

    @Override
    public void callActivityOnResume(Activity activity) {
        base.callActivityOnResume(activity);
    }

    @Override
    public void callActivityOnSaveInstanceState(Activity activity, Bundle outState) {
    	// A `NullPointerException` from `base` is logged and swallowed, so the activity's state
    	// save does not crash the app; the `PersistableBundle` variant does not catch it.
    	try {
            base.callActivityOnSaveInstanceState(activity, outState);
    	}catch (NullPointerException e) {
    		LOG.w("Catch NullPointerException!", e);
		}
    }

    @Override
    @TargetApi(21)
    public void callActivityOnSaveInstanceState(Activity activity, Bundle outState, PersistableBundle persistentState) {
        base.callActivityOnSaveInstanceState(activity, outState, persistentState);
    }

    @Override
    public void callActivityOnStart(Activity activity) {
        base.callActivityOnStart(activity);
    }

    @Override
    public void callActivityOnStop(Activity activity) {
        base.callActivityOnStop(activity);
    }

    @Override
    public void callActivityOnUserLeaving(Activity activity) {
        base.callActivityOnUserLeaving(activity);
    }

    @Override
    public void callApplicationOnCreate(Application application) {
        // The application's `onCreate` is forwarded without the resource hooking applied to
        // activities.
        base.callApplicationOnCreate(application);
    }

    @Override
    public boolean checkMonitorHit(ActivityMonitor monitor, int minHits) {
        return base.checkMonitorHit(monitor, minHits);
    }

    @Override
    public void endPerformanceSnapshot() {
        base.endPerformanceSnapshot();
    }

    @Override
    public void finish(int resultCode, Bundle results) {
        base.finish(resultCode, results);
    }

    @Override
    public Bundle getAllocCounts() {
        return base.getAllocCounts();
    }

    @Override
    public Bundle getBinderCounts() {
        return base.getBinderCounts();
    }

    @Override
    public ComponentName getComponentName() {
        return base.getComponentName();
    }

    @Override
    public Context getContext() {
        return base.getContext();
    }

    @Override
    public Context getTargetContext() {
        return base.getTargetContext();
    }

    @Override
    @TargetApi(android.os.Build.VERSION_CODES.JELLY_BEAN_MR2)
    public UiAutomation getUiAutomation() {
        return base.getUiAutomation();
    }

    @Override
    public boolean invokeContextMenuAction(Activity targetActivity, int id, int flag) {
        return base.invokeContextMenuAction(targetActivity, id, flag);
    }

    @Override
    public boolean invokeMenuActionSync(Activity targetActivity, int id, int flag) {
        return base.invokeMenuActionSync(targetActivity, id, flag);
    }

    @Override
    public boolean isProfiling() {
        return base.isProfiling();
    }

    @Override
    public Activity newActivity(Class<?> clazz, Context context, IBinder token, Application application,
            Intent intent, ActivityInfo info, CharSequence title, Activity parent, String id,
            Object lastNonConfigurationInstance) throws InstantiationException, IllegalAccessException {
        return base.newActivity(clazz, context, token, application, intent, info, title, parent, id, lastNonConfigurationInstance);
    }

    /**
     * The activity is created by `base` with the class loader given here.
     */
    @Override
    public Activity newActivity(ClassLoader cl, String className, Intent intent) throws InstantiationException, IllegalAccessException, ClassNotFoundException {
        return base.newActivity(cl, className, intent);
    }

    @Override
    public Application newApplication(ClassLoader cl, String className, Context context) throws InstantiationException,
            IllegalAccessException, ClassNotFoundException {
        return base.newApplication(cl, className, context);
    }

    @Override
    public void onCreate(Bundle arguments) {
        // Both this class's own super-class state and `base` get `onCreate`.
        super.onCreate(arguments);
        base.onCreate(arguments);
    }

    @Override
    public void onDestroy() {
        base.onDestroy();
    }

    @Override
    public boolean onException(Object obj, Throwable e) {
        return base.onException(obj, e);
    }

    @Override
    public void onStart() {
        base.onStart();
    }

    @Override
    public void removeMonitor(ActivityMonitor monitor) {
        base.removeMonitor(monitor);
    }

    @Override
    public void runOnMainSync(Runnable runner) {
        base.runOnMainSync(runner);
    }

    @Override
    public void sendCharacterSync(int keyCode) {
        base.sendCharacterSync(keyCode);
    }

    @Override
    public void sendKeyDownUpSync(int key) {
        base.sendKeyDownUpSync(key);
    }

    @Override
    public void sendKeySync(KeyEvent event) {
        base.sendKeySync(event);
    }

    @Override
    public void sendPointerSync(MotionEvent event) {
        base.sendPointerSync(event);
    }

    @Override
    public void sendStatus(int resultCode, Bundle results) {
        base.sendStatus(resultCode, results);
    }

    @Override
    public void sendStringSync(String text) {
        base.sendStringSync(text);
    }

    @Override
    public void sendTrackballEventSync(MotionEvent event) {
        base.sendTrackballEventSync(event);
    }

    @Override
    public void setAutomaticPerformanceSnapshots() {
        base.setAutomaticPerformanceSnapshots();
    }

    @Override
    public void setInTouchMode(boolean inTouch) {
        base.setInTouchMode(inTouch);
    }

    @Override
    public void start() {
        base.start();
    }

    @Override
    public Activity startActivitySync(Intent intent) {
        return base.startActivitySync(intent);
    }

    @Override
    public void startAllocCounting() {
        base.startAllocCounting();
    }

    @Override
    public void startPerformanceSnapshot() {
        base.startPerformanceSnapshot();
    }

    @Override
    public void startProfiling() {
        base.startProfiling();
    }

    @Override
    public void stopAllocCounting() {
        base.stopAllocCounting();
    }

    @Override
    public void stopProfiling() {
        base.stopProfiling();
    }

    @Override
    public void waitForIdle(Runnable recipient) {
        base.waitForIdle(recipient);
    }

    @Override
    public void waitForIdleSync() {
        base.waitForIdleSync();
    }

    @Override
    public Activity waitForMonitor(ActivityMonitor monitor) {
        return base.waitForMonitor(monitor);
    }

    @Override
    public Activity waitForMonitorWithTimeout(ActivityMonitor monitor, long timeOut) {
        return base.waitForMonitorWithTimeout(monitor, timeOut);
    }
}
