/*
 * Binds one area entry to a list row in the item_mine_area layout. setData casts the incoming
 * object to AreaItem and passes it to bindArea. bindArea fills in the area title and the
 * "+"-prefixed code, shows a location-code header only for a selected item, and registers the row
 * content for clicks.
 */
package com.dorvinia.squeak.usermodule.usercenter.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.sdk.platformtools.ResUtil;
import com.dorvinia.lizhifm.ui.recyclerview.adapter.model.BaseItemModel;
import com.dorvinia.squeak.usermodule.R;
import com.dorvinia.squeak.usermodule.usercenter.bean.AreaItem;

public class MineAreaItemModel extends BaseItemModel {
    public MineAreaItemModel(ViewGroup parent, int viewType) {
        super(parent, viewType);
    }

    public void bindArea(AreaItem areaItem) {
        BlockTracer2.start(60069);

        TextView tvHeadTitle = (TextView) this.getView(R.id.tvHeadTitle);
        TextView tvArea = (TextView) this.getView(R.id.tvArea);
        TextView tvZipCode = (TextView) this.getView(R.id.tvZipCode);

        // Both branches set the header's visibility, so a row bound earlier to a selected item
        // never keeps its header for an unselected one.
        if (areaItem.isSelected()) {
            tvHeadTitle.setVisibility(View.VISIBLE);
            tvHeadTitle.setText(ResUtil.getString(R.string.location_zip));
        } else {
            tvHeadTitle.setVisibility(View.GONE);
        }

        tvArea.setText(areaItem.getArea().getTitle());
        // The code gets a plus sign in front of it, so a code of 86 is shown as "+86".
        tvZipCode.setText("+" + areaItem.getArea().getCode());
        // Registered on every bind so the vContent view always reports taps through the base
        // model's click handling.
        addOnClickListener(R.id.vContent);

        BlockTracer2.end(60069);
    }


    @Override
    public void setData(Object data) {
        BlockTracer2.start(60070);

        // A non-AreaItem argument throws ClassCastException here, and null data fails in bindArea
        // at the first isSelected call.
        bindArea((AreaItem) data);

        BlockTracer2.end(60070);
    }

    @Override
    protected int setItemLayoutRes() {
        return R.layout.item_mine_area;
    }
}
