package com.dorvinia.squeak.common.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

/**
 * A NestedScrollView whose parent can stop it from taking the current gesture
 * (ElasticDragDismissFrameLayout does while it drags the content): with setCanScrollDigest(false)
 * it no longer intercepts touches until the next gesture starts.
 */
public class ControlNestedScrollView extends NestedScrollView {

    private boolean canScrollDigest = true;

    public ControlNestedScrollView(Context context) {
        super(context);
    }

    public ControlNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ControlNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCanScrollDigest(boolean canScrollDigest) {
        this.canScrollDigest = canScrollDigest;
    }

    public boolean isCanScrollDigest() {
        return canScrollDigest;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            canScrollDigest = true;
        }
        return canScrollDigest && super.onInterceptTouchEvent(ev);
    }
}
