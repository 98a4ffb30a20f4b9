/*
 * Item model for IMAGE-type Lizhi rows: inflates item_app_2 and writes the item's content into its
 * tv text view.
 */
package com.dorvinia.squeak.views.fragments.datamodel;

import android.view.ViewGroup;

import com.dorvinia.lizhifm.ui.recyclerview.adapter.model.BaseItemModel;
import com.dorvinia.squeak.R;

public class ImageItemModel extends BaseItemModel<Lizhi> {
    public ImageItemModel(ViewGroup parent, int viewType) {
        super(parent, viewType);
    }

    @Override
    protected int setItemLayoutRes() {
        return R.layout.item_app_2;
    }

    @Override
    public void setData(Lizhi oneDataModel) {
        // Only text is set; the content string is shown as-is.
        setText(R.id.tv, oneDataModel.getContent());
    }
}
