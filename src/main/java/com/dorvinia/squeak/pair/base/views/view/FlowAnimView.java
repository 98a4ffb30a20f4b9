/*
 * Shows an array of strings as tags in a flow layout and animates them in one after another.
 * setData gives the strings to a TagAdapter, which inflates one text view per entry and gives each
 * of the first five positions its own background shape. It then takes the tag views back from the
 * layout and starts one AnimatorSet per tag. Each set keeps its tag transparent for a delay that
 * grows with the tag's index, then fades it in while it slides up 20 pixels to its resting offset.
 * mDuring, set through setDuring, paces both the stagger and the animation lengths.
 */
package com.dorvinia.squeak.pair.base.views.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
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
import com.dorvinia.squeak.pair.R;

import java.util.ArrayList;
import java.util.List;

public class FlowAnimView extends RelativeLayout {
    private TextView mTextView;
    private TagFlowLayout mFlowLayout;
    private List<TagView> mTagViews;
    /**
     * Base step in milliseconds: it is the per-tag stagger and the slide length, and half of it is
     * the fade length.
     */
    private long mDuring = 120;
    private Context mContext;

    public FlowAnimView(Context context) {
        this(context, null);
    }

    public FlowAnimView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public FlowAnimView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initLayout(context);
    }

    private void initLayout(Context context) {
        // Inflating with this as the root attaches the layout directly to this view, so the flow
        // layout is found here once, before any setData call.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_pair_tag, this);
        mFlowLayout = view.findViewById(R.id.id_flow_layout);
        mTagViews = new ArrayList<>();
    }

    /**
     * Read only inside setData, so a new value affects the next call and not animations already
     * running.
     */
    public void setDuring(long during) {
        this.mDuring = during;
    }

    public void setData(String[] datas) {
        setData(datas, 0);
    }

    public void setData(String[] datas, long delay) {
        mTagViews.clear();
        final LayoutInflater mInflater = LayoutInflater.from(mContext);
        mFlowLayout.setAdapter(new TagAdapter<String>(datas) {
            @Override
            public View getView(FlowLayout parent, int position, final String content) {
                final TextView tv = (TextView) mInflater.inflate(R.layout.tag_text_layout, mFlowLayout, false);
                tv.setText(content);
                // Positions after 4 fall through the switch and keep whatever background the tag
                // layout itself defines.
                switch (position) {
                    case 0:
                        tv.setBackgroundResource(R.drawable.shape_tag_pair_age);
                        break;
                    case 1:
                        tv.setBackgroundResource(R.drawable.shape_tag_pair_gender);
                        break;
                    case 2:
                        tv.setBackgroundResource(R.drawable.shape_tag_pair_tone_des);
                        break;
                    case 3:
                        tv.setBackgroundResource(R.drawable.shape_tag_pair_tone);
                        break;
                    case 4:
                        tv.setBackgroundResource(R.drawable.shape_tag_pair_province);
                        break;
                }
                return tv;
            }
        });
        // The loop animates whatever tag views the layout reports right after setAdapter returns.
        mTagViews = mFlowLayout.getTagView();
        for (int i = 0; i < mTagViews.size(); i++) {
            final AnimatorSet aniSet = new AnimatorSet();
            View view = mTagViews.get(i);
            float viewY = view.getTranslationY();
            // Holds alpha at 0 for mDuring * i + delay. With 120 ms and no delay, the third tag (i
            // = 2) waits 240 ms, then fades in over 60 ms while it slides for 120 ms.
            ObjectAnimator holdAlpha = ObjectAnimator.ofFloat(view, "Alpha", 0, 0).setDuration(mDuring * i +delay);
            ObjectAnimator fadeInAlpha = ObjectAnimator.ofFloat(view, "Alpha", 0, 1).setDuration(mDuring / 2);
            // Starts 20 pixels below the tag's current translationY and ends back at it, so any
            // existing offset is kept.
            ObjectAnimator pointTranR = ObjectAnimator.ofFloat(view, "TranslationY", 20 + viewY, viewY).setDuration(mDuring);
            // These two calls chain the steps: the hold runs first, then the fade and the slide
            // run together.
            aniSet.play(holdAlpha).before(fadeInAlpha);
            aniSet.play(fadeInAlpha).with(pointTranR);
            aniSet.start();
        }

    }
}
