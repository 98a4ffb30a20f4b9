/*
 * Item model that binds a bare String, not a Lizhi, to item_app, writing the string itself into
 * the tv view.
 */
package com.dorvinia.squeak.views.fragments.datamodel;

import android.view.ViewGroup;

import com.dorvinia.lizhifm.ui.recyclerview.adapter.model.BaseItemModel;
import com.dorvinia.squeak.R;

public class OneItemModel extends BaseItemModel<String> {
    public OneItemModel(ViewGroup parent, int viewType) {
        super(parent, viewType);
    }

    @Override
    protected int setItemLayoutRes() {
        return R.layout.item_app;
    }

    @Override
    public void setData(String oneDataModel) {
        // The bound value is the text itself, with no field lookup.
        setText(R.id.tv, oneDataModel);
    }
}
