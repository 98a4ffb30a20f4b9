/*
 * Item model for TEXT-type Lizhi rows, and the fallback for unknown types in the fragment:
 * inflates item_app and shows the content.
 */
package com.dorvinia.squeak.views.fragments.datamodel;

import android.view.ViewGroup;

import com.dorvinia.lizhifm.ui.recyclerview.adapter.model.BaseItemModel;
import com.dorvinia.squeak.R;

public class TextItemModel extends BaseItemModel<Lizhi> {
    public TextItemModel(ViewGroup parent, int viewType) {
        super(parent, viewType);
    }

    @Override
    protected int setItemLayoutRes() {
        return R.layout.item_app;
    }

    @Override
    public void setData(Lizhi oneDataModel) {
        // Writes the item's content string into the tv view.
        setText(R.id.tv, oneDataModel.getContent());
    }
}
