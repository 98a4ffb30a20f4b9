/*
 * Reports whether a list is null or has no elements.
 */
package com.dorvinia.squeak.common.base.download.util;

import java.util.List;

public class ListUtils {

    public final static boolean isEmpty(List list) {
        return list == null || list.size() <= 0;
    }
}
