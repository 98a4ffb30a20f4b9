/*
 * Holds a process-wide cache of TableSchema instances keyed by their class, creating each on first
 * request through its no-argument constructor. getService does the lazy creation with a
 * double-checked lookup, preloadService only triggers it, and getAllServices returns a list copied
 * from the map. removeService and clearAllServices drop entries after calling onOpen on each
 * dropped instance. All state lives in the static map, so every caller shares the same instances.
 */
package com.zentezo.im5.sdk.storage;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.zentezo.im5.mlog.Logs;
import com.zentezo.im5.sdk.db.TableSchema;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class StorageProvider {

    private  static String TAG = "im5.StorageProvider";

    /**
     * Maps each storage class to its single instance; the concurrent map lets lookups run without
     * the lock used during creation.
     */
    private static ConcurrentMap<Class<? extends TableSchema>, Object> instances = new ConcurrentHashMap();

    /**
     * Calls onOpen on every cached instance before emptying the map, so the next getService for
     * any class creates a fresh instance.
     */
    public static void clearAllServices() {
        BlockTracer2.start(30433);
        Iterator iterator = instances.values().iterator();
        while (iterator.hasNext()) {
            TableSchema schema = (TableSchema) iterator.next();
            schema.onOpen();
        }
        instances.clear();
        BlockTracer2.end(30433);
    }

    /**
     * remove returns null when the class was never cached, in which case no hook is called.
     */
    public static void removeService(Class<? extends TableSchema> clazz) {
        BlockTracer2.start(30432);
        TableSchema schema = (TableSchema) instances.remove(clazz);
        if (schema != null) {
            schema.onOpen();
        }
        BlockTracer2.end(30432);
    }

    // Creates one instance per storage class and returns the cached one afterwards
    public static <T extends TableSchema> T getService(Class<T> clazz) {
        BlockTracer2.start(30430);
        try {
            if (clazz == null) {
                return null;
            }
            if (instances.get(clazz) == null) {
                // Locking on the Class object serializes creation per class only, and the repeated
                // check inside the lock stops a thread that waited from building a second
                // instance.
                synchronized (clazz) {
                    if (instances.get(clazz) == null) {
                        TableSchema schema = null;
                        try {
                            // On IllegalAccessException or InstantiationException nothing is
                            // stored and null is returned, so a later call tries to create it
                            // again.
                            schema = (TableSchema) clazz.newInstance();
                            instances.put(clazz, schema);
                        } catch (IllegalAccessException e) {
                            Logs.e(TAG, "getService IllegalAccessException:" + e.getMessage());
                        } catch (InstantiationException e) {
                            Logs.e(TAG, "getService InstantiationException:" + e.getMessage());
                        }
                        Logs.d(TAG, "newInstance for " + clazz.getName());
                        return (T) schema;
                    }
                }
            }
            Logs.d(TAG, "get cache instance  for "+clazz.getName());
            return (T) (TableSchema) instances.get(clazz);
        } finally {
            BlockTracer2.end(30430);
        }
    }

    public static List<TableSchema> getAllServices() {
        BlockTracer2.start(30431);
        // Copying into a new list lets callers iterate or modify the result without touching the
        // cache.
        List<TableSchema> tableSchemaList = new ArrayList();
        Iterator iterator = instances.values().iterator();
        while (iterator.hasNext()) {
            tableSchemaList.add((TableSchema) iterator.next());
        }
        BlockTracer2.end(30431);
        return tableSchemaList;
    }

    protected static void preloadService(Class<? extends TableSchema> clazzSchema) {
        BlockTracer2.start(30429);
        getService(clazzSchema);
        BlockTracer2.end(30429);
    }
}
