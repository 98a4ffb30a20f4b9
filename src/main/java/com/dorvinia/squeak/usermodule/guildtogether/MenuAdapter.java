/*
 * List adapter that shows each PopupItem's tag as one text row inflated from the menu item layout,
 * reusing recycled rows through a view holder stored in the row's tag.
 */
package com.dorvinia.squeak.usermodule.guildtogether;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.squeak.common.base.utils.popup.PopupItem;
import com.dorvinia.squeak.usermodule.R;

import java.util.List;

public class MenuAdapter extends BaseAdapter {

    /**
     * Held as passed in, not copied; getCount, getItem and getView all read it directly.
     */
    private List<PopupItem> items;

    class ViewHolder {
        public TextView menuValue;
    }

    public MenuAdapter(List<PopupItem> list) {
        this.items = list;
    }

    @Override
    public int getCount() {
        BlockTracer2.enter(33030);
        int size = this.items.size();
        BlockTracer2.exit(33030);
        return size;
    }

    @Override
    public Object getItem(int position) {
        BlockTracer2.enter(33031);
        PopupItem popupItem = this.items.get(position);
        BlockTracer2.exit(33031);
        return popupItem;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, e.g. the third row has id 2.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BlockTracer2.enter(33032);
        ViewHolder viewHolder;
        PopupItem item = this.items.get(position);
        // A fresh row is inflated and its TextView looked up once, then cached in the view tag; a
        // recycled row skips inflation and reads the holder back from its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(parent.getContext(), R.layout.trend_layout_menu_item, null);
            viewHolder.menuValue = (TextView) convertView.findViewById(R.id.tv_menu_value);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.menuValue.setText(item.tag);
        BlockTracer2.exit(33032);
        return convertView;
    }
}
