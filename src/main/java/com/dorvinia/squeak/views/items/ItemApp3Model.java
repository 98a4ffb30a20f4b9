/*
 * List item model that inflates item_app_3 and shows the text of a TextItemEntity in the view with
 * id tv. setData casts its argument to TextItemEntity, so any other type throws
 * ClassCastException.
 */
package com.dorvinia.squeak.views.items;

import android.view.ViewGroup;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.ui.recyclerview.adapter.model.BaseItemModel;
import com.dorvinia.squeak.R;

public class ItemApp3Model extends BaseItemModel {
    public ItemApp3Model(ViewGroup viewGroup, int i) {
        super(viewGroup, i);
    }

    public void bindEntity(TextItemEntity textItemEntity) {
        BlockTracer2.enter(3179);
        // A null entity throws NullPointerException here when getText() is called.
        setText(R.id.tv, textItemEntity.getText());
        BlockTracer2.exit(3179);
    }

    @Override
    protected int setItemLayoutRes() {
        return R.layout.item_app_3;
    }

    @Override
    public void setData(Object data) {
        BlockTracer2.enter(3180);
        bindEntity((TextItemEntity) data);
        BlockTracer2.exit(3180);
    }
}
