/*
 * A LinearLayoutManager for the chat list that adds an adjustable smooth-scroll speed and a switch
 * that blocks vertical scrolling. setSpeed maps a speed in [0, 1] to a per-pixel scroll time, and
 * smoothScrollToPosition rebuilds its cached LinearSmoothScroller only after that time has
 * changed. IndexOutOfBoundsException thrown during layout is caught and printed rather than
 * propagated.
 */
package com.dorvinia.squeak.im.im.manager;

import android.content.Context;
import android.graphics.PointF;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;

public class ChatListLayoutManager extends LinearLayoutManager {

    private LinearSmoothScroller mLinearSmoothScroller;

    /**
     * Bounds for the value returned from calculateSpeedPerPixel, which LinearSmoothScroller treats
     * as milliseconds per pixel.
     */
    private static final float MY_DURATION_MIN = 0.2f;
    private static final float MY_DURATION_MAX = 2.0f;

    /**
     * Starts at the slowest value, so until setSpeed is called a smooth scroll takes 2 ms per
     * pixel.
     */
    private float duration = MY_DURATION_MAX;
    /**
     * Set when the duration really changes, so the next smooth scroll builds a new scroller.
     */
    private boolean isSpeedChanged = false;
    private boolean isScrollEnabled = true;

    public ChatListLayoutManager(Context context) {
        super(context);
    }

    public ChatListLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public ChatListLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * @param speed 速度取值范围[0.0, 1.0]
     */
    public void setSpeed(float speed){
        // Out-of-range input is clamped, so 1.5 acts as 1.0 and -1 acts as 0.0.
        if(speed > 1.0f){
            speed = 1.0f;
        }
        if(speed < 0.0f){
            speed = 0.0f;
        }

        // 平滑后 2.0 到 0.2
        float d = MY_DURATION_MIN + (1.0f-speed)*(MY_DURATION_MAX-MY_DURATION_MIN);
        // Linear mapping example: speed 0.5 gives 0.2 + 0.5 × 1.8 = 1.1 ms per pixel, speed 1
        // gives 0.2 and speed 0 gives 2.0.
        setDuration(d);
    }

    private void setDuration(float duration){
        float oldDuration = this.duration;
        this.duration = duration;
        // Clamps again so that no caller can push the duration outside [0.2, 2.0].
        if (this.duration < MY_DURATION_MIN) {
            this.duration = MY_DURATION_MIN;
        }
        if (this.duration > MY_DURATION_MAX) {
            this.duration = MY_DURATION_MAX;
        }
        // A change smaller than 0.001 counts as none and keeps the cached scroller.
        this.isSpeedChanged = Math.abs(this.duration - oldDuration) >= 0.001f;
        Log.w("ChatListLayoutManager","duration="+this.duration);
    }

    private float getDuration(){
        return this.duration;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                       int position) {
        // A scroller is created on first use or after a speed change so the new duration takes
        // effect; otherwise the previous one is reused.
        if (mLinearSmoothScroller == null || isSpeedChanged) {
            mLinearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
                @Override
                protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                    // 每像素耗时，值越大滚动越慢
                    return duration;
                }

                // Example: a scroll time of 33 ms gives 36.3, rounded up to 37 ms of deceleration.
                @Override
                protected int calculateTimeForDeceleration(int dx) {
                    // 减速时间取滚动时间的1.1倍
                    return (int) Math.ceil(calculateTimeForScrolling(dx) * 1.1);
                }

                @Override
                @Nullable
                public PointF computeScrollVectorForPosition(int targetPosition) {
                    // Delegates to the layout manager so the scroll direction follows its
                    // orientation and reverse-layout setting.
                    return ChatListLayoutManager.this.computeScrollVectorForPosition(targetPosition);
                }
            };
            isSpeedChanged = false;
        }
        // The reused scroller needs its target reset on every call.
        mLinearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(mLinearSmoothScroller);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // An IndexOutOfBoundsException from the superclass layout is printed and the pass returns
        // without rethrowing.
        try {
            super.onLayoutChildren(recycler, state);
        }catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    public void setScrollEnabled(boolean flag) {
        this.isScrollEnabled = flag;
    }

    /**
     * With the switch off, RecyclerView treats the list as not vertically scrollable, so touch
     * drags do not move it.
     */
    @Override
    public boolean canScrollVertically() {
        //在super.canScrollVertically()的基础上加了个开关
        return isScrollEnabled && super.canScrollVertically();
    }
}
