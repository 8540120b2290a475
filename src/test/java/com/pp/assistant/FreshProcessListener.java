package com.pp.assistant;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Each test starts the program as a phone does, in a new process: before a test, the program's
 * classes in each Robolectric sandbox (the classes its main thread loads) drop what an earlier
 * test's process left in them (PhoneHarness.newProcess).
 */
public class FreshProcessListener extends RunListener {

    @Override
    public void testStarted(Description description) throws Exception {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            ClassLoader loader = thread.getContextClassLoader();
            if (loader != null && loader.getClass().getName().endsWith("SandboxClassLoader")) {
                Class.forName(PhoneHarness.class.getName(), true, loader).getMethod("newProcess").invoke(null);
            }
        }
    }
}
