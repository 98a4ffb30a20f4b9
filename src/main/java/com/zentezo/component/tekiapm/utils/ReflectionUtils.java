package com.zentezo.component.tekiapm.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reads and writes hidden framework fields and calls hidden methods for the APM's hooks
 * (HandlerHooker), written from its callers. Fields and methods are looked up on the class and then
 * its superclasses, whatever their visibility; receiver is null for static members. Lookup and
 * access failures are thrown to the caller.
 */
public final class ReflectionUtils {

    private ReflectionUtils() {
    }

    private static Field findField(Class<?> clazz, String name) throws NoSuchFieldException {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name + " in " + clazz);
    }

    public static Object getField(Class<?> clazz, String name, Object receiver) throws Exception {
        return findField(clazz, name).get(receiver);
    }

    public static void setField(Class<?> clazz, String name, Object receiver, Object value) throws Exception {
        findField(clazz, name).set(receiver, value);
    }

    /** Calls the method of that name whose parameter count matches args (none when args is empty). */
    public static Object invokeMethod(Class<?> clazz, String name, Object receiver, Object... args) throws Exception {
        int count = args == null ? 0 : args.length;
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.getName().equals(name) && method.getParameterTypes().length == count) {
                    method.setAccessible(true);
                    return method.invoke(receiver, count == 0 ? new Object[0] : args);
                }
            }
        }
        throw new NoSuchMethodException(name + " in " + clazz);
    }
}
