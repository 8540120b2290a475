package com.pp.assistant;

import com.lib.common.receiver.PackageReceiver;
import com.pp.assistant.manager.AppBindRegistry;
import com.pp.assistant.packagemanager.PackageManager;

import java.lang.reflect.Field;
import java.util.List;

/**
 * A phone starts the app in a new process; tests in one JVM share the classes, so each test that
 * follows packages drops the singletons that the previous test's application left registered
 * with its receivers (call before the test starts the program).
 */
public final class FreshProcess {

    private FreshProcess() {
    }

    public static void start() throws Exception {
        set(PackageReceiver.class, "instance", null);
        ((List<?>) get(PackageReceiver.class, "listeners")).clear();
        set(PackageManager.class, "instance", null);
        set(AppBindRegistry.class, "instance", null);
    }

    private static Object get(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    private static void set(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
