package pp.lib.videobox.util;

import java.lang.reflect.Field;

/**
 * Reads fields of an object by name, including private ones declared by its superclasses.
 */
public final class ReflectHelper {
    private final Object target;

    private ReflectHelper(Object target) {
        this.target = target;
    }

    public static ReflectHelper on(Object target) {
        return new ReflectHelper(target);
    }

    /**
     * The field's value, or null when no class of the object declares it or it cannot be read.
     */
    public Object getField(String name) {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }
}
