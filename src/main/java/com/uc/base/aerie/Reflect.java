package com.uc.base.aerie;

import java.lang.reflect.Field;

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
}
