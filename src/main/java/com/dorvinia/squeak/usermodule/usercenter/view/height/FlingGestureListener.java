/*
 * Gesture callback that passes only the vertical fling velocity to HeightView.fling and ignores
 * the motion events and horizontal velocity; returning true marks the fling as consumed.
 */
package com.dorvinia.squeak.usermodule.usercenter.view.height;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

public final class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {

    private final HeightView heightView;

    public FlingGestureListener(HeightView heightView) {
        this.heightView = heightView;
    }

    @Override
    public final boolean onFling(MotionEvent motionEvent1, MotionEvent motionEvent2, float velocityX, float velocityY) {
        BlockTracer2.enter(39140);
        heightView.fling(velocityY);
        BlockTracer2.exit(39140);
        return true;
    }
}
