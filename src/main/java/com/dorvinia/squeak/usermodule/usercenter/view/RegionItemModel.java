/*
 * Draws one row of the region list: it inflates item_selection_country, puts the Region's title
 * into tvArea, and registers vContent for child clicks so that ChooseMyRegionView can pick up
 * taps.
 */
package com.dorvinia.squeak.usermodule.usercenter.view;

import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvinia.lizhifm.ui.recyclerview.adapter.model.BaseItemModel;
import com.dorvinia.squeak.usermodule.R;
import com.dorvinia.squeak.usermodule.usercenter.bean.RegionItem;

public class RegionItemModel extends BaseItemModel<RegionItem> {

    public RegionItemModel(ViewGroup parent, int viewType) {
        super(parent, viewType);
    }

    @Override
    public void setData(RegionItem data) {
        bindRegion(data);
    }

    @Override
    protected int setItemLayoutRes() {
        return R.layout.item_selection_country;
    }

    public void bindRegion(RegionItem item) {
        TextView textView = (TextView) getView(R.id.tvArea);
        textView.setText(item.getRegion().getTitle());
        // Registered again on every bind. Without it, taps on vContent never reach the list's
        // child click listener.
        addOnClickListener(R.id.vContent);
    }
}
