/*
 * ViewPager that stops responding to swipes while it is disabled and behaves as a normal pager
 * while enabled. Disabling it affects both touch handling and interception.
 */
package com.dorvinia.squeak.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

public class ContentTabViewPager extends ViewPager {
    public ContentTabViewPager(Context context) {
        super(context);
    }

    // A disabled pager consumes touches without paging.
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        BlockTracer2.enter(108);
        // When enabled, the result is whatever the base ViewPager returns.
        if (!isEnabled() || super.onTouchEvent(motionEvent)) {
            BlockTracer2.exit(108);
            return true;
        }
        BlockTracer2.exit(108);
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        BlockTracer2.enter(112);
        // When disabled, it never intercepts, so child views keep the whole gesture; when enabled,
        // the base ViewPager decides.
        if (!isEnabled() || !super.onInterceptTouchEvent(motionEvent)) {
            BlockTracer2.exit(112);
            return false;
        }
        BlockTracer2.exit(112);
        return true;
    }

    public ContentTabViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
