package com.zentezo.im5.sdk.service;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds one instance of each IM5 SDK service, made on first use with its no-argument constructor.
 * destroy drops the instance, so the next getService makes a fresh one.
 */
public class IM5ServiceProvider {

    private static final Map<Class<?>, Object> services = new HashMap<>();

    @SuppressWarnings("unchecked")
    public static synchronized <T> T getService(Class<T> clazz) {
        Object service = services.get(clazz);
        if (service == null) {
            try {
                java.lang.reflect.Constructor<T> constructor = clazz.getDeclaredConstructor();
                constructor.setAccessible(true);
                service = constructor.newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("cannot create IM5 service " + clazz.getName(), e);
            }
            services.put(clazz, service);
        }
        return (T) service;
    }

    public static synchronized void destroy(Class<?> clazz) {
        services.remove(clazz);
    }
}
