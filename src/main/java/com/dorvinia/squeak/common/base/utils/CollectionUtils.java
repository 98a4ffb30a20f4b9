package com.dorvinia.squeak.common.base.utils;

import java.util.Collection;

/**
 * Small helpers for collections.
 */
public class CollectionUtils {

    /**
     * True for null or for a collection without elements.
     */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
