package com.dorvinia.lizhifm.ui.recyclerview.adapter;

import android.view.View;

/**
 * A row holder that binds its own data: the Lz adapters call setData with the row's item.
 */
public abstract class BaseLzViewHolder<T> extends BaseViewHolder {

    public BaseLzViewHolder(View view) {
        super(view);
    }

    public abstract void setData(T data);
}
