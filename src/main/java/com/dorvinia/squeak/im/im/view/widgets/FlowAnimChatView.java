/*
 * Wraps a tag flow layout and fills it with one text tag per string. setData builds an adapter
 * that inflates a TextView for each string and gives the first three tags their own backgrounds,
 * then keeps the tag views the flow layout returns. setDuring only stores a duration in mDuring.
 */
package com.dorvinia.squeak.im.im.view.widgets;

import android.content.Context;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvinia.squeak.common.base.views.tag.FlowLayout;
import com.dorvinia.squeak.common.base.views.tag.TagAdapter;
import com.dorvinia.squeak.common.base.views.tag.TagFlowLayout;
import com.dorvinia.squeak.common.base.views.tag.TagView;
import com.dorvinia.squeak.im.R;

import java.util.ArrayList;
import java.util.List;

public class FlowAnimChatView extends RelativeLayout {
    private Context mContext;
    private TagFlowLayout mFlowLayout;
    private List<TagView> mTagViews;
    /**
     * Animation duration in ms, default 120.
     */
    private long mDuring = 120L;//动画时长




    public FlowAnimChatView(Context context) {
        this(context, null);
    }

    public FlowAnimChatView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowAnimChatView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;

        initLayout(context);
    }

    private void initLayout(Context context) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_tag, this);
        mFlowLayout = inflate.findViewById(R.id.id_flow_layout);
        mTagViews = new ArrayList<>();
    }

    public void setDuring(long during) {
        this.mDuring = during;
    }

    public void setData(String[] tagStr) {
        setData(tagStr, 0);
    }

    public void setData(String[] tagStr, long after) {
        // Empties the previous list before the adapter is replaced.
        mTagViews.clear();

        final LayoutInflater mInflater = LayoutInflater.from(mContext);
        mFlowLayout.setAdapter(new TagAdapter<String>(tagStr) {

            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // Inflated against mFlowLayout without attaching, so the layout params come from
                // the flow layout while the adapter's caller adds the view.
                TextView tv = (TextView) mInflater.inflate(R.layout.tag_text_layout,
                        mFlowLayout, false);
                tv.setText(s);
                // Tags from position 3 on keep whatever background the tag layout defines.
                switch (position) {
                    case 0:
                        tv.setBackgroundResource(R.drawable.im_shape_tag_bg_fffc79);
                        break;
                    case 1:
                        tv.setBackgroundResource(R.drawable.im_shape_tag_bg_ffd479);
                        break;
                    case 2:
                        tv.setBackgroundResource(R.drawable.im_shape_tag_bg_d4fb79);
                        break;
                }
                return tv;
            }
        });
        // Read right after setting the adapter, so the list holds the tag views the flow layout
        // has at that moment.
        mTagViews = mFlowLayout.getTagView();
    }
}
