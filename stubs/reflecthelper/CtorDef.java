package reflecthelper;

import java.lang.reflect.Constructor;

/**
 * Stand-in for the reflection helper library's constructor handle (on no registry).
 */
public class CtorDef<T> {
    public final Constructor<?> ctor;

    CtorDef(Constructor<?> ctor) {
        ctor.setAccessible(true);
        this.ctor = ctor;
    }

    @SuppressWarnings("unchecked")
    public T newInstance(Object... args) throws ReflectiveOperationException {
        return (T) ctor.newInstance(args);
    }
}
