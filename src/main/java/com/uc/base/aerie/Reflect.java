package com.uc.base.aerie;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Reflection helpers; lookup and access failures are reported through the
 * owning {@link ReflectBuilder}.
 */
public class Reflect {

  /**
   * Default handler for the one-argument factories. It is read when forClass or forName is called,
   * so a later setErrorHandler does not reach builders already made.
   */
  private static ErrorHandler errorHandler;

  public static <T> ReflectBuilder<T> forClass(Class<T> type) {
    return forClass(type, errorHandler);
  }

  public static <T> ReflectBuilder<T> forClass(Class<T> type,
      ErrorHandler errorHandler) {
    return new ReflectBuilder<T>(type, errorHandler);
  }

  public static <T> ReflectBuilder<T> forName(String name) {
    return forName(name, errorHandler);
  }

  public static <T> ReflectBuilder<T> forName(String name,
      ErrorHandler errorHandler) {
    return new ReflectBuilder<T>(name, errorHandler);
  }

  public static void setErrorHandler(ErrorHandler errorHandler) {
    Reflect.errorHandler = errorHandler;
  }

  /**
   * Wraps one declared field, made accessible. Lookup problems are reported, not thrown, and leave
   * the field null. Callers check getField() before get or set.
   */
  public static class FieldAccessor<C, T> {
	  private final ReflectBuilder reflector;
      private final Field field;

      public FieldAccessor(ReflectBuilder reflector, String name, int expectedModifiers) {
          this.reflector = reflector;
          Field found = null;
          // A null type skips the lookup without any report here.
          if (reflector.getType() != null) {
              try {
                  found = reflector.getType().getDeclaredField(name);
                  found.setAccessible(true);
              } catch (NoSuchFieldException e) {
                  ReflectError error = new ReflectError(e);
                  error.setClass(reflector.getType());
                  error.setName(name);
                  reflector.report(error);
              }
          }
          field = found;
          // Every bit in expectedModifiers must be set on the field; 0 or less disables the check.
          // Example: STATIC|FINAL requires both flags. A mismatch is reported, but the field is
          // still used.
          if (expectedModifiers > 0 && found != null && ((found.getModifiers() & expectedModifiers) != expectedModifiers)) {
              ReflectError error = new ReflectError(found + " does not match modifiers: " + expectedModifiers);
              error.setClass(reflector.getType());
              error.setName(name);
              reflector.report(error);
          }
      }

      /**
       * Only reports a mismatch; it always returns this same accessor, cast.
       */
      public <T2> FieldAccessor<C, T2> assertType(Class<?> fieldType) {
        if (field != null && !fieldType.isAssignableFrom(field.getType())) {
        	this.reflector.report(new ReflectError(new ClassCastException(field + " is not of type " + fieldType)));
        }
        @SuppressWarnings("unchecked") // generic non-narrowing cast
        FieldAccessor<C, T2> result = (FieldAccessor<C, T2>) this;
        return result;
      }

      @SuppressWarnings("unchecked")
      public FieldAccessor<C, T> forName(String fieldClassName) {
          FieldAccessor<C, T> result = null;
          // Unlike the other narrowing methods, this returns null when the class name cannot be
          // loaded.
          try {
	          result = narrowType((Class<T>) Class.forName(fieldClassName));
          } catch (ClassNotFoundException e) {
              this.reflector.report(new ReflectError(e));
          }
          return result;
      }

      /**
       * Get the value of the field for the given <code>instance</code>.
       *
       * @param instance The instance of the class containing the field.
       */
      @SuppressWarnings("unchecked")
      public T get(C instance) {
          T result = null;
          try {
              // Any failure, including a null field, is reported, and null is returned.
              result = (T) field.get(instance);
          } catch (Exception e) {
              FieldAccessError error = new FieldAccessError(e);
              error.setField(field);
              error.setArguments(new Object[] { instance });
              this.reflector.report(error);
          }
          return result;
      }

      /**
       * Gets the underlying Reflect field instance.
       */
      public Field getField() {
          return this.field;
      }

      /**
       * Set the new value for the field for the given <code>instance</code>.
       *
       * @param instance The instance of the class containing the field.
       * @param value    The new value of the field.
       */
      public void set(C instance, Object value) {
          try {
              field.set(instance, value);
          } catch (Exception e) {
              FieldAccessError error = new FieldAccessError(e);
              error.setField(field);
              // The report carries the value being written, not the instance.
              error.setArguments(new Object[] { value });
              this.reflector.report(error);
          }
      }

      /**
       * States what the field type actually is and reports an error when the
       * field is not of that type.
       */
      @SuppressWarnings("unchecked")
      public <T2> FieldAccessor<C, T2> narrowType(Class<T2> fieldType) {
          if (field != null && !fieldType.isAssignableFrom(field.getType())) {
              this.reflector.report(
            		  new ReflectError(
                              new ClassCastException(field + " is not of type " + fieldType)
                      )
              );
          }
          return (FieldAccessor<C, T2>) this;
      }
  }

  /** Told each lookup or access failure of the builders made with it. */
  public interface ErrorHandler {
    void handleError(ReflectError error);
  }

  /** A failed lookup or access, with the class and member it concerns. */
  public static class ReflectError extends RuntimeException {
    private Class<?> type;
    private String name;

    public ReflectError(String message) {
      super(message);
    }

    public ReflectError(Throwable cause) {
      super(cause);
    }

    public void setClass(Class<?> type) {
      this.type = type;
    }

    public void setName(String name) {
      this.name = name;
    }

    @Override
    public String getMessage() {
      return super.getMessage() + (type != null ? " in " + type.getName() : "") + (name != null ? ": " + name : "");
    }
  }

  /** A failed read or write of a field, with the field and the arguments of the access. */
  public static class FieldAccessError extends ReflectError {
    private Field field;
    private Object[] arguments;

    public FieldAccessError(Throwable cause) {
      super(cause);
    }

    public void setField(Field field) {
      this.field = field;
      setName(field != null ? field.getName() : null);
    }

    public void setArguments(Object[] arguments) {
      this.arguments = arguments;
    }
  }

  /**
   * The class that the handles are taken from. A failure goes to the error handler; without one
   * it is thrown.
   */
  public static class ReflectBuilder<T> {
    private final ErrorHandler errorHandler;
    private Class<T> type;

    public ReflectBuilder(Class<T> type, ErrorHandler errorHandler) {
      this.type = type;
      this.errorHandler = errorHandler;
    }

    @SuppressWarnings("unchecked")
    public ReflectBuilder(String name, ErrorHandler errorHandler) {
      this.errorHandler = errorHandler;
      try {
        type = (Class<T>) Class.forName(name);
      } catch (ClassNotFoundException e) {
        report(new ReflectError(e));
      }
    }

    /** The class; null when it could not be loaded. */
    public Class<T> getType() {
      return type;
    }

    public void report(ReflectError error) {
      if (errorHandler == null) {
        throw error;
      }
      errorHandler.handleError(error);
    }

    public <F> FieldAccessor<T, F> field(String name) {
      return new FieldAccessor<T, F>(this, name, 0);
    }

    public <F> FieldAccessor<T, F> staticField(String name) {
      return new FieldAccessor<T, F>(this, name, Modifier.STATIC);
    }

    /** The declared method, made accessible; null when it can't be found. */
    public Method method(String name, Class<?>... parameterTypes) {
      if (type == null) {
        return null;
      }
      try {
        Method method = type.getDeclaredMethod(name, parameterTypes);
        method.setAccessible(true);
        return method;
      } catch (NoSuchMethodException e) {
        ReflectError error = new ReflectError(e);
        error.setClass(type);
        error.setName(name);
        report(error);
        return null;
      }
    }

    public Method staticMethod(String name, Class<?>... parameterTypes) {
      Method method = method(name, parameterTypes);
      if (method != null && !Modifier.isStatic(method.getModifiers())) {
        ReflectError error = new ReflectError(method + " is not static");
        error.setClass(type);
        error.setName(name);
        report(error);
      }
      return method;
    }
  }
}
