/*
 * List item model that inflates item_app, the same layout StringItemModel uses, and shows the text
 * of a TextItemEntity in the view with id tv. setData casts its argument to TextItemEntity, so
 * other types throw ClassCastException.
 */
package com.dorvinia.squeak.views.items;

import android.view.ViewGroup;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.ui.recyclerview.adapter.model.BaseItemModel;
import com.dorvinia.squeak.R;

public class TextItemModel extends BaseItemModel {
    public TextItemModel(ViewGroup viewGroup, int i) {
        super(viewGroup, i);
    }

    public void bindEntity(TextItemEntity textItemEntity) {
        BlockTracer2.enter(3243);
        // A null entity throws NullPointerException here when getText() is called.
        setText(R.id.tv, textItemEntity.getText());
        BlockTracer2.exit(3243);
    }

    @Override
    protected int setItemLayoutRes() {
        return R.layout.item_app;
    }

    @Override
    public void setData(Object data) {
        BlockTracer2.enter(3244);
        bindEntity((TextItemEntity) data);
        BlockTracer2.exit(3244);
    }
}
