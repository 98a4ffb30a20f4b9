/*
 * Looks up classes and public methods by name at runtime, turning a missing class or method into a
 * log entry and a null result instead of a thrown exception.
 */
package com.zentezo.component.share.lzsharebase.utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectUtils {
    private ReflectUtils() {
    }

    /**
     * Returns null when the class cannot be found on the classpath, after logging a warning
     * through ShareLogger.
     */
    public static Class<?> loadClass(String className) {
        Class<?> cls = null;
        try {
            cls = Class.forName(className);
        } catch (ClassNotFoundException e) {
            ShareLogger.warn("没有检测到代理：" +  e.getMessage());
        }
        return cls;
    }

    /**
     * Uses getMethod, so only public methods match, inherited ones included; a null class or no
     * match gives null.
     */
    public static Method findMethod(Class<?> cls, String name,
        Class<?>... parameterTypes){
        Method method = null;
        if(cls != null) {
            try {
                method = cls.getMethod(name,parameterTypes);
            } catch (NoSuchMethodException e) {
                ShareLogger.errorCause(e);
            }
        }
        return method;
    }

    public static void invokeMethod(String className, String methodName, String param){
        try {
            Class<?> clazz = loadClass(className);
            if (clazz != null) {
                Method method = clazz.getMethod(methodName,  String.class);
                // Each call builds a fresh instance with the no-argument constructor, so the
                // target class needs an accessible one.
                method.invoke(clazz.newInstance(), param);
            }
        } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException | InstantiationException e) {
            ShareLogger.errorCause(e);
        }
    }
}
