/*
 * A ViewPager whose swiping can be switched off at run time through setSlide. While sliding is
 * off, both touch hooks return false, so the pager neither intercepts touches from its pages nor
 * reacts to drags. Page changes made in code are not blocked by this flag.
 */
package com.dorvinia.squeak.pair.base.views.view;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ViewPagerSlide extends ViewPager {

    /** if can touch scroll */
    private boolean isSlide = true;
    private float startX;
    private float startY;
    private boolean isClick = false;
    private int mScaledTouchSlop = 200;
    private int speed = 300;
    FixedSpeedScroller mScroller = null;
    Context context;

    public ViewPagerSlide(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public ViewPagerSlide(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * Takes effect from the next touch event the pager receives.
     */
    public void setSlide(boolean slide) {
        this.isSlide = slide;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The short-circuit skips the base ViewPager entirely when sliding is disabled, so touch
        // events go on to the child pages.
        return isSlide && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false here also means the pager does not consume touches that reach it
        // directly.
        return isSlide && super.onTouchEvent(ev);
    }

    private boolean isAClick(float startX, float endX, float startY, float endY) {
        float differenceX = Math.abs(startX - endX);
        float differenceY = Math.abs(startY - endY);
        if (differenceX > mScaledTouchSlop || differenceY > mScaledTouchSlop) {
            return false;
        }else {
            return true;
        }
    }

    public void init() {
        controlViewPagerSpeed();
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    private void controlViewPagerSpeed() {
    }
}
