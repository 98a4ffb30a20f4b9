/*
 * Binds one area entry to a row in the item_selection_area layout. setData casts the data to
 * AreaItem and hands it to bindArea, which writes the area title and its "+"-prefixed code and
 * registers the row content for clicks. A selected item also shows a header with the other-code
 * label; an unselected one hides it.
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

public class SelectionAreaItemModel extends BaseItemModel {
    public SelectionAreaItemModel(ViewGroup parent, int viewType) {
        super(parent, viewType);
    }

    public void bindArea(AreaItem areaItem) {
        BlockTracer2.start(30307);

        TextView tvHeadTitle = (TextView) this.getView(R.id.tvHeadTitle);
        TextView tvArea = (TextView) this.getView(R.id.tvArea);
        TextView tvZipCode = (TextView) this.getView(R.id.tvZipCode);

        // Visibility is set in both branches, so a row bound before as selected does not keep a
        // stale header.
        if (areaItem.isSelected()) {
            tvHeadTitle.setVisibility(View.VISIBLE);
            tvHeadTitle.setText(ResUtil.getString(R.string.other_zip));
        } else {
            tvHeadTitle.setVisibility(View.GONE);
        }

        tvArea.setText(areaItem.getArea().getTitle());
        // A code of 44 is displayed as "+44".
        tvZipCode.setText("+" + areaItem.getArea().getCode());
        // The vContent view is registered again on each bind, so taps on the row content reach the
        // base model's click handling.
        addOnClickListener(R.id.vContent);

        BlockTracer2.end(30307);
    }


    @Override
    public void setData(Object data) {
        BlockTracer2.start(30308);

        // A wrong type throws ClassCastException, and null data throws in bindArea before any view
        // changes.
        bindArea((AreaItem) data);

        BlockTracer2.end(30308);
    }

    @Override
    protected int setItemLayoutRes() {
        return R.layout.item_selection_area;
    }
}
