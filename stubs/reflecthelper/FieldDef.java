package reflecthelper;

import java.lang.reflect.Field;

/**
 * Stand-in for the reflection helper library's field handle (on no registry).
 */
public class FieldDef<T> {
    public final Field field;

    FieldDef(Field field) {
        field.setAccessible(true);
        this.field = field;
    }

    @SuppressWarnings("unchecked")
    public T get(Object instance) throws IllegalAccessException {
        return (T) field.get(instance);
    }

    public void set(Object instance, T value) throws IllegalAccessException {
        field.set(instance, value);
    }
}
