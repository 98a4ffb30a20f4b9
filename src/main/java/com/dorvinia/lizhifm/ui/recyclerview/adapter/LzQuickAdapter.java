package com.dorvinia.lizhifm.ui.recyclerview.adapter;

import android.view.ViewGroup;

import com.dorvinia.lizhifm.ui.recyclerview.adapter.model.LzItemDelegate;

/**
 * A BaseQuickAdapter whose rows are the item models the delegate makes: each row's holder binds
 * its own item.
 */
public class LzQuickAdapter<T> extends BaseQuickAdapter<T, BaseLzViewHolder<T>> {

    protected final LzItemDelegate<T> mItemDelegate;

    public LzQuickAdapter(LzItemDelegate<T> itemDelegate) {
        super(null);
        mItemDelegate = itemDelegate;
    }

    @Override
    protected BaseLzViewHolder<T> onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return mItemDelegate.onCreateItemModel(parent, viewType).getViewHolder();
    }

    @Override
    protected void convert(BaseLzViewHolder<T> helper, T item) {
        helper.setData(item);
    }

    public LzItemDelegate<T> getItemDelegate() {
        return mItemDelegate;
    }
}
