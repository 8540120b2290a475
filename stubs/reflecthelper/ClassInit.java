package reflecthelper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Stand-in for the reflection helper library's binder (on no registry): fills each static handle
 * field of a mirror class (CtorDef, FieldDef, MethodDef) with the member of the same name of the
 * class it mirrors; the parameter types come from the field's IMClass or IMString. A member that
 * isn't there leaves its handle null.
 */
public final class ClassInit {
    private ClassInit() {
    }

    /** The mirrored class; null when it isn't there. */
    public static Class<?> init(Class<?> mirror, String className) {
        Class<?> target;
        try {
            target = Class.forName(className);
        } catch (ClassNotFoundException e) {
            return null;
        }
        for (Field handle : mirror.getDeclaredFields()) {
            if (!Modifier.isStatic(handle.getModifiers())) {
                continue;
            }
            try {
                Object value = null;
                if (handle.getType() == FieldDef.class) {
                    value = new FieldDef<Object>(target.getDeclaredField(handle.getName()));
                } else if (handle.getType() == MethodDef.class) {
                    value = new MethodDef<Object>(target.getDeclaredMethod(handle.getName(), parameters(handle)));
                } else if (handle.getType() == CtorDef.class) {
                    value = new CtorDef<Object>(target.getDeclaredConstructor(parameters(handle)));
                }
                if (value != null) {
                    handle.setAccessible(true);
                    handle.set(null, value);
                }
            } catch (ReflectiveOperationException | RuntimeException e) {
                // the member isn't there on this platform: its handle stays null
            }
        }
        return target;
    }

    private static Class<?>[] parameters(Field handle) throws ClassNotFoundException {
        IMClass classes = handle.getAnnotation(IMClass.class);
        if (classes != null) {
            return classes.value();
        }
        IMString names = handle.getAnnotation(IMString.class);
        if (names == null) {
            return new Class<?>[0];
        }
        Class<?>[] types = new Class<?>[names.value().length];
        for (int i = 0; i < types.length; i++) {
            types[i] = Class.forName(names.value()[i]);
        }
        return types;
    }
}
