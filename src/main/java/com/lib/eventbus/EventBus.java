/*
 * Keeps a list of handler methods, found by reflection, for each registered object, and on post
 * calls every handler whose parameter type accepts the event. register scans the subscriber's
 * class and its superclasses once. post copies the matching targets under the lock and delivers
 * them outside it, so a handler may register or unregister during delivery. deliver runs each call
 * on the thread its ThreadMode asks for and checks registration again when the call runs.
 * getDefault and getInstance return the same bus.
 */
package com.lib.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Hands posted events to the registered objects' handler methods: one-argument methods marked
 * {@link Subscribe}, and public one-argument methods whose name starts with "onEvent" (called on
 * the main thread). A handler gets every event its parameter type accepts.
 */
public final class EventBus {
    private static final EventBus DEFAULT = new EventBus();

    /**
     * Keyed by the subscriber object itself, so its equals and hashCode decide identity;
     * LinkedHashMap keeps delivery in registration order.
     */
    private final Map<Object, List<Method>> subscribers = new LinkedHashMap<Object, List<Method>>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A single thread, so BACKGROUND deliveries queued from the main thread run one at a time in
     * posting order; ASYNC deliveries use the cached pool and may run in parallel.
     */
    private final ExecutorService background = Executors.newSingleThreadExecutor();
    private final ExecutorService async = Executors.newCachedThreadPool();

    private EventBus() {
    }

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public static EventBus getInstance() {
        return DEFAULT;
    }

    public void register(Object subscriber) {
        List<Method> methods = new ArrayList<Method>();
        for (Class<?> c = subscriber.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                // Bridge and synthetic methods are skipped, so a generic override is registered
                // only through its declared method.
                if (method.getParameterTypes().length != 1 || method.isBridge() || method.isSynthetic()) {
                    continue;
                }
                boolean named = method.getName().startsWith("onEvent") && Modifier.isPublic(method.getModifiers());
                if (method.getAnnotation(Subscribe.class) != null || named) {
                    // Allows non-public Subscribe methods, and public methods of non-public
                    // classes, to be invoked.
                    method.setAccessible(true);
                    methods.add(method);
                }
            }
        }
        synchronized (subscribers) {
            // A second register of the same object is ignored and keeps its first method list.
            if (!subscribers.containsKey(subscriber)) {
                subscribers.put(subscriber, methods);
            }
        }
    }

    public void unregister(Object subscriber) {
        synchronized (subscribers) {
            subscribers.remove(subscriber);
        }
    }

    public boolean isRegistered(Object subscriber) {
        synchronized (subscribers) {
            return subscribers.containsKey(subscriber);
        }
    }

    public void post(Object event) {
        List<Object[]> targets = new ArrayList<Object[]>();
        synchronized (subscribers) {
            for (Map.Entry<Object, List<Method>> entry : subscribers.entrySet()) {
                for (Method method : entry.getValue()) {
                    // isInstance also matches subclasses and interface types, so a handler taking
                    // Object receives every event; a primitive parameter type never matches.
                    if (method.getParameterTypes()[0].isInstance(event)) {
                        targets.add(new Object[] { entry.getKey(), method });
                    }
                }
            }
        }
        for (Object[] target : targets) {
            deliver(target[0], (Method) target[1], event);
        }
    }

    private void deliver(final Object subscriber, final Method method, final Object event) {
        Subscribe subscribe = method.getAnnotation(Subscribe.class);
        // Methods found only by their onEvent name carry no annotation and run in MAIN mode.
        ThreadMode mode = subscribe == null ? ThreadMode.MAIN : subscribe.threadMode();
        Runnable call = new Runnable() {
            @Override
            public void run() {
                // Checked when the call runs rather than when it was queued, so unregistering also
                // stops deliveries that are already pending.
                if (isRegistered(subscriber)) {
                    invoke(subscriber, method, event);
                }
            }
        };
        boolean onMain = Looper.myLooper() == Looper.getMainLooper();
        switch (mode) {
            // MAIN runs inline when already on the main thread and otherwise queues to the main
            // looper. BACKGROUND is the reverse: inline off the main thread, queued to the single
            // background thread when posted from the main thread.
            case MAIN:
                if (onMain) {
                    call.run();
                } else {
                    mainHandler.post(call);
                }
                break;
            case BACKGROUND:
                if (onMain) {
                    background.execute(call);
                } else {
                    call.run();
                }
                break;
            case ASYNC:
                async.execute(call);
                break;
            default:
                call.run();
                break;
        }
    }

    private static void invoke(Object subscriber, Method method, Object event) {
        try {
            method.invoke(subscriber, event);
        } catch (InvocationTargetException e) {
            // The handler's own exception becomes the cause. With inline delivery it reaches the
            // caller of post, and the remaining targets of that post are not called.
            throw new RuntimeException("event handler " + method + " failed", e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
