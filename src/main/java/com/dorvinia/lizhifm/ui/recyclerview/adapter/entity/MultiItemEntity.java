package com.dorvinia.lizhifm.ui.recyclerview.adapter.entity;

/**
 * implement this interface to support multi item type.
 *
 */
public interface MultiItemEntity {

    /**
     * Returns the type key that tells item kinds apart within one list.
     */
    int getItemType();
}
