/*
 * Reads and writes fields by reflection, private ones included, by looking up the field declared
 * on a given class, making it accessible, then getting or setting it. The two-argument forms use
 * the object's runtime class. Any failure is passed to rethrow unchanged, so checked reflection
 * exceptions reach callers without being declared.
 */
package com.taobao.android.runtime;

import java.lang.reflect.Field;

class ReflectionUtils {

    public static Object getField(Object obj, Class<?> clz, String fieldName) {
        try {
            Field field = clz.getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(obj);
        } catch (Throwable e) {
            // rethrow throws before it can return; the throw keyword here only tells the compiler
            // that this path ends.
            throw rethrow(e);
        }
    }

    /**
     * getDeclaredField searches only the runtime class itself, so a field inherited from a
     * superclass needs the overload that takes the class.
     */
    public static Object getField(Object obj, String fieldName) {
        return getField(obj, obj.getClass(), fieldName);
    }

    public static void setField(Object obj, Class<?> clz, String fieldName, Object value) {
        try {
            Field field = clz.getDeclaredField(fieldName);
            field.setAccessible(true);
            field.set(obj, value);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public static void setField(Object obj, String fieldName, Object value) {
        setField(obj, obj.getClass(), fieldName, value);
    }

    // Throws any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable ex) throws T {
        throw (T) ex;
    }
}
