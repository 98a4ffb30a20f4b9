package com.luojilab.component.componentlib.router;

import android.util.Log;

import com.luojilab.component.componentlib.applicationlike.IApplicationLike;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the DDComponent service router (not served by any registry): a name -> service
 * registry, and registerComponent, which creates a module's IApplicationLike by class name and
 * calls its onCreate.
 */
public class Router {

    private static final String TAG = "Router";

    private static final Router INSTANCE = new Router();

    private static final Map<String, IApplicationLike> components = new HashMap<>();

    private final Map<String, Object> services = new HashMap<>();

    private Router() {
    }

    public static Router getInstance() {
        return INSTANCE;
    }

    public synchronized void addService(String serviceName, Object serviceImpl) {
        if (serviceName == null || serviceImpl == null) {
            return;
        }
        services.put(serviceName, serviceImpl);
    }

    public synchronized Object getService(String serviceName) {
        if (serviceName == null) {
            return null;
        }
        return services.get(serviceName);
    }

    public synchronized void removeService(String serviceName) {
        if (serviceName == null) {
            return;
        }
        services.remove(serviceName);
    }

    /**
     * Creates the IApplicationLike named by classname (once) and calls its onCreate. A class that
     * is missing or not an IApplicationLike is logged and skipped.
     */
    public static void registerComponent(String classname) {
        if (classname == null || classname.isEmpty()) {
            return;
        }
        synchronized (components) {
            if (components.containsKey(classname)) {
                return;
            }
        }
        try {
            Class<?> clazz = Class.forName(classname);
            IApplicationLike applicationLike = (IApplicationLike) clazz.newInstance();
            synchronized (components) {
                components.put(classname, applicationLike);
            }
            applicationLike.onCreate();
        } catch (ClassNotFoundException e) {
            Log.w(TAG, "registerComponent: no class " + classname);
        } catch (Exception e) {
            Log.e(TAG, "registerComponent: " + classname, e);
        }
    }
}
