/*
 * List entry holding display text and the item type given at construction, which getItemType
 * reports through MultiItemEntity.
 */
package com.dorvinia.squeak.views.items;

import com.dorvinia.lizhifm.ui.recyclerview.adapter.entity.MultiItemEntity;

public class TextItemEntity implements MultiItemEntity {

    private int itemType;
    private final String text;

    public TextItemEntity(String text, int itemType) {
        this.itemType = itemType;
        this.text = text;
    }

    public String getText() {
        return text;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
