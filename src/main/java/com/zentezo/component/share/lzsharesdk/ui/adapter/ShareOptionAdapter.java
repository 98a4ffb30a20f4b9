/*
 * Feeds a list of ShareItemStyle entries to an AdapterView, one row per entry. getView inflates
 * the row layout only when no recycled view is offered, caches its three child views in a
 * ViewHolder stored as the view's tag, then binds the entry at that position. getItemId returns
 * the entry's platform type, so two entries of the same platform get the same id.
 */
package com.zentezo.component.share.lzsharesdk.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zentezo.component.share.lzsharesdk.R;
import com.zentezo.component.share.lzsharesdk.ui.item.ShareItemStyle;
import com.zentezo.component.share.lzsharesdk.ui.view.ShareIconFontTextView;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

import java.util.List;

/**
 * @description : 分享选项列表适配器
 */
public class ShareOptionAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference, not copied, so later getCount and getView calls see any changes the
     * caller makes to this list.
     */
    private List<ShareItemStyle> items;


    public ShareOptionAdapter(Context context, List<ShareItemStyle> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        BlockTracer2.enter(11945);
        int size = items.size();
        BlockTracer2.exit(11945);
        return size;
    }

    @Override
    public Object getItem(int position) {
        BlockTracer2.enter(11946);
        Object item = items.get(position);
        BlockTracer2.exit(11946);
        return item;
    }

    @Override
    public long getItemId(int position) {
        BlockTracer2.enter(11947);
        // An id of, for example, 3 for every entry whose platform type is 3; ids are not unique
        // positions.
        long id = items.get(position).getPlatformType();
        BlockTracer2.exit(11947);
        return id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BlockTracer2.enter(11948);
        ViewHolder holder;
        // A null convertView means nothing can be recycled, so the row is inflated with
        // attachToRoot false, letting the AdapterView attach it itself; otherwise the holder saved
        // in the tag avoids repeating the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.lz_share_layout_more_option_item,
                    parent, false);
            holder = new ViewHolder();
            holder.iconLayout = (FrameLayout) convertView.findViewById(R.id.icon_layout);
            holder.iconFontView = (ShareIconFontTextView) convertView.findViewById(R.id.txt_iconfont);
            holder.textView = (TextView) convertView.findViewById(R.id.more_option_item_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ShareItemStyle item = items.get(position);
        holder.bind(item);
        BlockTracer2.exit(11948);
        return convertView;
    }

    class ViewHolder {
        FrameLayout iconLayout;
        ShareIconFontTextView iconFontView;
        TextView textView;

        /**
         * A null style returns at once and leaves the row as it was.
         */
        void bind(ShareItemStyle style) {
            BlockTracer2.enter(11924);
            if (style == null) {
                BlockTracer2.exit(11924);
                return;
            }
            Integer title = style.getTitle();
            if (title != null) {
                // title is a string resource id, so the int overload of setText resolves it from
                // resources.
                textView.setText(title.intValue());
            }
            Integer iconText = style.getIconText();
            if (iconText != null) {
                iconFontView.setText(iconText.intValue());
                // The text colour is applied only together with icon text.
                iconFontView.setTextColor(style.getTextColor());
            }
            Integer icon = style.getIcon();
            // icon is unboxed with no null check, so getIcon must return a resource id rather than
            // null.
            iconLayout.setBackgroundResource(icon);
            BlockTracer2.exit(11924);
        }
    }
}
