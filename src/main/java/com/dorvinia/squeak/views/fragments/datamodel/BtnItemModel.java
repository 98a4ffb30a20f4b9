/*
 * Item model for BTN-type Lizhi rows: inflates item_app_3 and puts the item's content into its tv
 * view.
 */
package com.dorvinia.squeak.views.fragments.datamodel;

import android.view.ViewGroup;

import com.dorvinia.lizhifm.ui.recyclerview.adapter.model.BaseItemModel;
import com.dorvinia.squeak.R;

public class BtnItemModel extends BaseItemModel<Lizhi> {
    public BtnItemModel(ViewGroup parent, int viewType) {
        super(parent, viewType);
    }

    @Override
    protected int setItemLayoutRes() {
        return R.layout.item_app_3;
    }

    @Override
    public void setData(Lizhi oneDataModel) {
        // Only the content is shown; the item's type is not read here.
        setText(R.id.tv, oneDataModel.getContent());
    }
}
