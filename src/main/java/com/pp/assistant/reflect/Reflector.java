package com.pp.assistant.reflect;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Reads and writes fields of one object by name, including private fields declared in any of its
 * superclasses.
 */
public final class Reflector {

    private final Object target;

    private Reflector(Object target) {
        this.target = target;
    }

    public static Reflector on(Object target) {
        return new Reflector(target);
    }

    /**
     * Returns false when no such field exists or it cannot be written.
     */
    public boolean set(String name, Object value) {
        try {
            findField(target.getClass(), name).set(target, value);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public Object get(String name) {
        try {
            return findField(target.getClass(), name).get(target);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Copies the instance fields that type declares from one object to another of that type.
     */
    public static void copyFields(Object from, Object to, Class<?> type) {
        if (from == null) {
            return;
        }
        for (Field field : type.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            try {
                field.setAccessible(true);
                field.set(to, field.get(from));
            } catch (Exception ignored) {
            }
        }
    }

    private static Field findField(Class<?> type, String name) throws NoSuchFieldException {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new NoSuchFieldException(name);
    }
}
