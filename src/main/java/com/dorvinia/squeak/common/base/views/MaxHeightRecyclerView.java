/*
 * Limits a RecyclerView's height to a maxHeight read from XML. When that value is positive,
 * onMeasure hands the base class an AT_MOST spec of maxHeight in place of the parent's height
 * spec.
 */
package com.dorvinia.squeak.common.base.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.squeak.common.R;

public class MaxHeightRecyclerView extends RecyclerView {

    private int maxHeight;


    /**
     * This constructor reads no attributes, so maxHeight stays 0 and the height is never capped.
     */
    public MaxHeightRecyclerView(Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        BlockTracer2.enter(74524);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
        // getLayoutDimension also accepts match_parent and wrap_content, which come back as
        // negative values. Those fail the maxHeight > 0 check, so no cap is applied.
        maxHeight = attributes.getLayoutDimension(R.styleable.MaxHeightRecyclerView_maxHeight, maxHeight);
        attributes.recycle();
        BlockTracer2.exit(74524);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        BlockTracer2.enter(74525);
        int newHeightSpec = heightSpec;
        // The parent's height spec is discarded here. Example: a maxHeight of 300 under an EXACTLY
        // 500 parent spec measures at most 300.
        if (maxHeight > 0) {
            newHeightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, newHeightSpec);
        BlockTracer2.exit(74525);
    }

}
