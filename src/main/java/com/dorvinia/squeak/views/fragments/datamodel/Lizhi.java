/*
 * List entry holding a display string and a view-type code; getItemType hands that code to the
 * adapter so it can choose the matching item model.
 */
package com.dorvinia.squeak.views.fragments.datamodel;

import com.dorvinia.lizhifm.ui.recyclerview.adapter.entity.MultiItemEntity;

public class Lizhi implements MultiItemEntity {
    private final String content;
    private int type;

    public Lizhi(String content, int type) {
        this.type = type;
        this.content = content;
    }

    @Override
    public int getItemType() {
        return type;
    }

    public String getContent() {
        return content;
    }
}
