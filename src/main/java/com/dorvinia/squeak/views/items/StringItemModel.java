/*
 * List item model that inflates item_app and puts a plain String into the view with id tv. setData
 * casts its argument to String, so other types throw ClassCastException.
 */
package com.dorvinia.squeak.views.items;

import android.view.ViewGroup;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.ui.recyclerview.adapter.model.BaseItemModel;
import com.dorvinia.squeak.R;

public class StringItemModel extends BaseItemModel {
    public StringItemModel(ViewGroup viewGroup, int i) {
        super(viewGroup, i);
    }

    public void bindText(String text) {
        BlockTracer2.enter(3219);
        setText(R.id.tv, text);
        BlockTracer2.exit(3219);
    }

    @Override
    protected int setItemLayoutRes() {
        return R.layout.item_app;
    }

    @Override
    public void setData(Object data) {
        BlockTracer2.enter(3220);
        // A null value passes the cast and reaches setText unchanged.
        bindText((String) data);
        BlockTracer2.exit(3220);
    }
}
