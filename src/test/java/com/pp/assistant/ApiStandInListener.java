package com.pp.assistant;

import apiserver.ApiServer;

import java.lang.reflect.Method;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Starts the API stand-in (stubs/apiserver) once for the test JVM, before the first test, and points
 * pp.server.url at it, as the README's start command does; a pp.server.url given from outside is
 * kept. ServerConfig reads the property when it loads, so it must be set before any app starts.
 */
public class ApiStandInListener extends RunListener {

    private static ApiServer server;

    @Override
    public void testRunStarted(Description description) throws Exception {
        if (System.getProperty("pp.server.url") == null) {
            server = ApiServer.start(0, ApiServer.defaultCatalogue());
            System.setProperty("pp.server.url", server.url());
        }
    }

    /** The stand-in this JVM started, for tests that look at what it keeps; null when given from outside. */
    public static ApiServer server() {
        return server;
    }

    /**
     * Makes the stand-in this JVM started answer the command as one it doesn't know, until the
     * returned task puts it back. A test runs in Robolectric's sandbox, whose copy of these classes
     * is not the one that started the stand-in, so it is reached by reflection.
     */
    public static Runnable forget(int commandId) throws ReflectiveOperationException {
        Object started = ClassLoader.getSystemClassLoader().loadClass(ApiStandInListener.class.getName())
                .getMethod("server").invoke(null);
        Method register = started.getClass().getMethod("register", int.class,
                Class.forName(ApiServer.Command.class.getName(), false, started.getClass().getClassLoader()));
        Object command = register.invoke(started, commandId, null);
        return () -> {
            try {
                register.invoke(started, commandId, command);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        };
    }
}
