/*
 * Supplies a grid of emoji cells from a list of EmojiItem, reusing recycled cell views through a
 * holder kept in each view's tag. A cell shows the delete drawable with no background, shows the
 * item's image when the item has text, or shows an empty image otherwise. Every cell is sized to a
 * seventh of the parent's measured width and a third of its height, so one page lays out as seven
 * columns by three rows.
 */
package com.dorvinia.squeak.common.base.utils.emoji.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.squeak.common.R;
import com.dorvinia.squeak.common.base.utils.emoji.model.EmojiItem;

import java.util.List;

public class EmojiGridAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Taken once from the list size in the constructor, so later changes to the list do not change
     * what getCount reports.
     */
    private int count = 0;
    private List<EmojiItem> items;

    public EmojiGridAdapter(Context context, List<EmojiItem> items) {     //这里会传入一组数据用以显示
        inflater = LayoutInflater.from(context);
        this.items = items;
        count = items.size();
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int position) {
        BlockTracer2.enter(34295);
        Object item = items.get(position);
        BlockTracer2.exit(34295);
        return item;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BlockTracer2.enter(34296);
        EmojiItem item = items.get(position);
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent; the container's layout params are replaced below on every
            // bind anyway.
            View view = inflater.inflate(R.layout.view_face_item, null);
            holder.container = (LinearLayout) view.findViewById(R.id.face_container);
            holder.icon = (ImageView) view.findViewById(R.id.face_iv);
            view.setTag(holder);
            convertView = view;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Checked before the text test, so the delete key is drawn with its image whatever its
        // text holds.
        if (item.getResId() == R.drawable.im_face_delete_select) {
            convertView.setBackground(null);
            holder.icon.setImageResource(item.getResId());
        } else if (!TextUtils.isEmpty(item.getText())) {
            holder.icon.setTag(item);
            holder.icon.setImageResource(item.getResId());
        } else {
            convertView.setBackground(null);
            holder.icon.setImageDrawable(null);
        }

        // Both sizes are 0 before the parent is measured, which gives zero-sized cells; for a 700
        // by 300 parent each cell is 100 by 100.
        int width = parent.getMeasuredWidth();
        int height = parent.getMeasuredHeight();

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width / 7, height / 3);
        holder.container.setLayoutParams(params);
        BlockTracer2.exit(34296);
        return convertView;
    }

    class ViewHolder {
        public LinearLayout container;
        public ImageView icon;
    }
}
