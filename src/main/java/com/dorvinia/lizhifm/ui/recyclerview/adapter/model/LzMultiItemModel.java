/*
 * Pairs an item type code with any payload object so one list can hold rows of several types.
 */
package com.dorvinia.lizhifm.ui.recyclerview.adapter.model;

import com.dorvinia.lizhifm.ui.recyclerview.adapter.entity.MultiItemEntity;

/**
 * 多类型的实现类,需要支持不同类型的itemView，在数据模型中，需要通过实现此类
 *
 */

public class LzMultiItemModel implements MultiItemEntity {

    private Object mItemData;
    private int mItemType;

    public LzMultiItemModel(int itemType,Object itemData) {
        mItemType=itemType;
        mItemData=itemData;
    }

    @SuppressWarnings("unchecked")
    public <T> T getItemData(){
        if (mItemData==null){
            return null;
        }
        return (T)mItemData;
    }

    @Override
    public int getItemType() {
        return mItemType;
    }
}
