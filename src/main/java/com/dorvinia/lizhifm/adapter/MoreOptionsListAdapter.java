/*
 * Turns a list of MoreOption entries into rows, inflating share_more_option_item and caching its
 * views in a ViewHolder tag so that recycled rows skip findViewById. Each row shows the option's
 * text, icon-font glyph, icon colour and circular background, with defaults when the colour or
 * background is zero. changeMoreOption edits a stored entry in place and redraws the list.
 */
package com.dorvinia.lizhifm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorvinia.lizhifm.share.R;
import com.dorvinia.lizhifm.util.ContextGetter;
import com.dorvinia.lizhifm.views.ShareIconFontTextView;
import com.dorvinia.lizhifm.views.ShareMoreOptionsPopWindow.MoreOption;

import java.util.ArrayList;
import java.util.List;

public class MoreOptionsListAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * The constructor replaces this with the caller's own list, so the adapter and the caller
     * share one list.
     */
    private List<MoreOption> mMoreOptionList = new ArrayList<MoreOption>();

    public MoreOptionsListAdapter(Context context, List<MoreOption> moreOptionList) {
        this.mContext = context;
        this.mMoreOptionList = moreOptionList;
    }

    @Override
    public int getCount() {
        return mMoreOptionList.size();
    }

    @Override
    public Object getItem(int position) {
        return mMoreOptionList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids come from each option's id field, not from its position.
        return mMoreOptionList.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        ViewHolder holder;

        // A null convertView means there is no recycled row, so a new one is inflated and its
        // holder is stored as the tag; otherwise the cached holder is reused.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.share_more_option_item, parent, false);
            holder = new ViewHolder();
            holder.mIconLayout = (FrameLayout) view.findViewById(R.id.icon_layout);
            holder.mTxtIcon = (ShareIconFontTextView) view.findViewById(R.id.txt_iconfont);
            holder.mTxtName = (TextView) view.findViewById(R.id.more_option_item_text);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        MoreOption moreOption = mMoreOptionList.get(position);
        /**
         * 渲染每一个Item的显示
         */
        holder.renderView(moreOption);

        return view;
    }


    /**
     * 更改列表中的某个选项
     *
     * @param target 要修改的目标
     */
    public void changeMoreOption(MoreOption target) {
        // The lookup relies on MoreOption's equals. Only image and text are copied onto the stored
        // entry, and a target that is not in the list is ignored without a refresh.
        if (mMoreOptionList.contains(target)) {
            MoreOption moreOption = mMoreOptionList.get(mMoreOptionList.indexOf(target));
            moreOption.image = target.image;
            moreOption.text = target.text;
            notifyDataSetChanged();
        }
    }

    class ViewHolder {
        TextView mTxtName;
        ShareIconFontTextView mTxtIcon;
        FrameLayout mIconLayout;

        void renderView(MoreOption moreOption) {
            if (moreOption != null) {
                mTxtName.setText(moreOption.text);
                mTxtIcon.setText(moreOption.mTxtIconFontCode);
                // Zero means no colour was set, so the default colour resource is used; recycled
                // rows need this branch or they would keep the previous option's colour.
                if (moreOption.iconFontColor != 0) {
                    mTxtIcon.setTextColor(moreOption.iconFontColor);
                } else {
                    mTxtIcon.setTextColor(ContextGetter.applicationContext().getResources().getColor(R.color.color_66625b));
                }
                // In the same way, a zero resource id falls back to the default circle shape.
                if(moreOption.backgroundDrawableResourceId!=0){
                    mIconLayout.setBackgroundResource(moreOption.backgroundDrawableResourceId);
                }else{
                    mIconLayout.setBackgroundResource(R.drawable.shape_0c66625b_circle);
                }
            }
        }
    }
}
