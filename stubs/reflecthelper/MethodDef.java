package reflecthelper;

import java.lang.reflect.Method;

/**
 * Stand-in for the reflection helper library's method handle (on no registry).
 */
public class MethodDef<T> {
    public final Method method;

    MethodDef(Method method) {
        method.setAccessible(true);
        this.method = method;
    }

    @SuppressWarnings("unchecked")
    public T call(Object instance, Object... args) throws ReflectiveOperationException {
        return (T) method.invoke(instance, args);
    }
}
