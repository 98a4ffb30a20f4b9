package com.dorvinia.squeak.base.base.views.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose outgoing page slides slower than the incoming one (it stays behind by the
 * overlap share of the width), and whose swiping can be turned off.
 */
public class ParallaxViewPager extends ViewPager {

    private float overlapPercentage = 0.9f;
    private boolean noScroll;

    public ParallaxViewPager(Context context) {
        this(context, null);
    }

    public ParallaxViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(false, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // A page leaving to the left (position -1..0) is pulled back by the overlap share.
                if (position < 0 && position > -1) {
                    page.setTranslationX(-position * page.getWidth() * overlapPercentage);
                } else {
                    page.setTranslationX(0);
                }
            }
        });
    }

    public void setOverlapPercentage(float overlapPercentage) {
        this.overlapPercentage = overlapPercentage;
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !noScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !noScroll && super.onTouchEvent(ev);
    }
}
