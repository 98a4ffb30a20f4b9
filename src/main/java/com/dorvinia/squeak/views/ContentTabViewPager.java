package com.dorvinia.squeak.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.zentezo.component.tekiapm.tracer.block.c_2;

public class ContentTabViewPager extends ViewPager {
    public ContentTabViewPager(Context context) {
        super(context);
    }

    // A disabled pager consumes touches without paging.
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        c_2.k(108);
        // Returning true when disabled swallows the event, so it does not fall through to views
        // underneath.
        if (!isEnabled() || super.onTouchEvent(motionEvent)) {
            c_2.n(108);
            return true;
        }
        c_2.n(108);
        return false;
    }

    /**
     * A disabled pager never intercepts, so children receive every touch.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        c_2.k(112);
        if (!isEnabled() || !super.onInterceptTouchEvent(motionEvent)) {
            c_2.n(112);
            return false;
        }
        c_2.n(112);
        return true;
    }

    public ContentTabViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
