package com.dorvinia.lizhifm.ui.recyclerview.adapter.entity;

import java.util.List;

/**
 * can be expanded item entity
 *
 */

public interface IExpandable<T> {

    /**
     * if the item is expanded, return true
     */
    boolean isExpanded();

    void setExpanded(boolean expanded);

    /**
     * get level
     */
    int getLevel();

    /**
     * Children grouped under this item, each of type T, for when it is expanded.
     */
    List<T> getSubItems();
}
