package com.pp.flyfloat.aninterface;

/**
 * Makes objects from class names: forName(name).newInstance().get(). Failures surface as
 * IllegalStateException with the cause.
 */
final class ReflectUtil {

    private final Class<?> type;
    private final Object object;

    private ReflectUtil(Class<?> type, Object object) {
        this.type = type;
        this.object = object;
    }

    static ReflectUtil forName(String className) {
        try {
            return new ReflectUtil(Class.forName(className), null);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(className, e);
        }
    }

    /**
     * A new instance made with the class's no-argument constructor.
     */
    ReflectUtil newInstance() {
        try {
            return new ReflectUtil(type, type.getDeclaredConstructor().newInstance());
        } catch (Exception e) {
            throw new IllegalStateException(type.getName(), e);
        }
    }

    Object get() {
        return object;
    }
}
