/*
 * Holds one row of an area picker list for a multi-type RecyclerView adapter: the row kind, the
 * protobuf Area it shows and whether it is selected. getItemType returns the same kind the
 * constructor or setItemKind stored, so the adapter picks the row's layout from it.
 */
package com.dorvinia.squeak.usermodule.usercenter.bean;

import com.dorvinia.lizhifm.ui.recyclerview.adapter.entity.MultiItemEntity;
import com.dorvinia.zhiya.protocol.ZYCommonModelPtlbuf;

public class AreaItem implements MultiItemEntity {

    /**
     * The constructor and setItemKind accept any int; these two constants are the named kinds a
     * header row and an area row use.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;

    private int itemKind;
    private ZYCommonModelPtlbuf.Area area;
    private boolean selected;

    public AreaItem(int itemKind, ZYCommonModelPtlbuf.Area area, boolean selected) {
        this.itemKind = itemKind;
        this.area = area;
        this.selected = selected;
    }


    public ZYCommonModelPtlbuf.Area getArea() {
        return area;
    }

    public int getItemKind() {
        return itemKind;
    }


    public boolean isSelected() {
        return selected;
    }

    public void setArea(ZYCommonModelPtlbuf.Area area) {
        this.area = area;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setItemKind(int itemKind) {
        this.itemKind = itemKind;
    }

    /**
     * Reports itemKind, so calling setItemKind changes the view type the adapter sees for this
     * row.
     */
    @Override
    public int getItemType() {
        return itemKind;
    }
}
