package com.dorvinia.lizhifm.ui.recyclerview.adapter;

import com.dorvinia.lizhifm.ui.recyclerview.adapter.entity.MultiItemEntity;
import com.dorvinia.lizhifm.ui.recyclerview.adapter.model.LzItemDelegate;

/**
 * An LzQuickAdapter over items of several kinds: each item's getItemType() is its row's view
 * type, which the delegate gets to make the right item model.
 */
public class LzMultiItemQuickAdapter<T extends MultiItemEntity> extends LzQuickAdapter<T> {

    public LzMultiItemQuickAdapter(LzItemDelegate<T> itemDelegate) {
        super(itemDelegate);
    }

    @Override
    protected int getDefItemViewType(int position) {
        T item = mData.get(position);
        return item == null ? 0 : item.getItemType();
    }
}
