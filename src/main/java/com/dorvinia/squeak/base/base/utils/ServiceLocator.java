/*
 * Maps interfaces to implementation classes and hands out dynamic proxies for them, so a caller
 * can obtain a service before its implementation is registered. register fills the implementations
 * map. get returns a proxy whose handler looks up the implementation on every call, creates it
 * with its no-argument constructor on first use, and caches that single instance in instances.
 * Both maps are static HashMaps shared by all callers, and no locking is used.
 */
package com.dorvinia.squeak.base.base.utils;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

public class ServiceLocator {
    /**
     * Holds at most one created instance per interface and is filled only from the proxy handler.
     */
    private static Map<Class, Object> instances = new HashMap<Class, Object>();
    public static Map<Class, Class> implementations = new HashMap<>();

    /**
     * Registering again for the same interface replaces the class, but an instance already cached
     * in instances continues to be used.
     */
    public static void register(Class clazz, Class impl) {
        BlockTracer2.begin(54311);
        implementations.put(clazz, impl);
        BlockTracer2.end(54311);
    }

    /**
     * Each call builds a new proxy, and all proxies for one interface share the same cached
     * instance. A class argument rather than an interface is rejected before any proxy is made.
     */
    public static <T> T get(Class<T> t) {
        BlockTracer2.begin(54314);
        if (!t.isInterface()) {
            IllegalArgumentException exception = new IllegalArgumentException("only accept interface: " + t);
            BlockTracer2.end(54314);
            throw exception;
        }
        Object o;
        try {
            final Class<Object> clazz = (Class<Object>) t;
            // the implementation is created lazily on the first call through the proxy
            Object object = Proxy.newProxyInstance(t.getClassLoader(),
                    new Class<?>[]{t}, new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                            BlockTracer2.begin(56029);
                            Object instance = instances.get(clazz);
                            // When no implementation has been registered yet, nothing is created
                            // and the call returns null. A later call can still pick up an
                            // implementation registered in the meantime.
                            if (instance == null) {
                                Class<?> impl = implementations.get(clazz);
                                if (impl != null) {
                                    // newInstance needs an accessible no-argument constructor. If
                                    // construction fails, the exception propagates out of the
                                    // proxied call and nothing is cached.
                                    instance = impl.newInstance();
                                    instances.put(clazz, instance);

                                    Object result = method.invoke(instance, args);
                                    BlockTracer2.end(56029);
                                    return result;
                                }
                            } else {
                                Object result = method.invoke(instance, args);
                                BlockTracer2.end(56029);
                                return result;
                            }
                            BlockTracer2.end(56029);
                            return null;
                        }
                    });
            o = (T) object;

        } catch (Exception e) {
            e.printStackTrace();
            o = null;
        }
        BlockTracer2.end(54314);
        return (T) o;
    }
}
