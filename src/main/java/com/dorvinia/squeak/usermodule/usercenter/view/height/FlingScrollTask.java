/*
 * Timer task that animates a fling on a HeightView: each run shifts totalScrollY by a hundredth of
 * the current velocity and moves the velocity 20 toward zero. Once the velocity is within 20 of
 * zero, it calls cancelFuture and posts MSG_FLING, which ScrollMessageHandler turns into
 * smoothScroll(FLING). Every other run posts MSG_INVALIDATE.
 */
package com.dorvinia.squeak.usermodule.usercenter.view.height;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

import java.util.TimerTask;

public final class FlingScrollTask extends TimerTask {

    private final HeightView heightView;
    private final float initialVelocity;
    private float currentVelocity;

    public FlingScrollTask(HeightView heightView, float velocity) {
        this.heightView = heightView;
        initialVelocity = velocity;
        currentVelocity = 2147483647f;
    }

    @Override
    public final void run() {
        BlockTracer2.enter(56018);
        // On the first run only, the sentinel is replaced by the start velocity clamped to ±2000,
        // so 3500 becomes 2000.
        if (currentVelocity == 2147483647F) {
            if (Math.abs(initialVelocity) > 2000F) {
                currentVelocity = initialVelocity > 0F ? 2000F : -2000F;
            } else {
                currentVelocity = initialVelocity;
            }
        }
        if (Math.abs(currentVelocity) >= 0F && Math.abs(currentVelocity) <= 20F) {
            heightView.cancelFuture();
            heightView.getHandler().sendEmptyMessage(ScrollMessageHandler.MSG_FLING);
        } else {
            // A positive velocity lowers totalScrollY; at 2000 the first run moves it by 20.
            int delta = (int) (currentVelocity / 100F);
            heightView.setTotalScrollY(heightView.getTotalScrollY() - delta);
            // The bounds are only enforced when isCyclic() is false. With item height 50, init position 2
            // and 5 items, top is -100 and bottom is 100.
            if (!heightView.isCyclic()) {
                float itemHeight = heightView.getItemHeight();
                float top = (-heightView.getInitPosition()) * itemHeight;
                float bottom = (heightView.getItemsCount() - 1 - heightView.getInitPosition()) * itemHeight;
                // Within a quarter item of an end, that end is moved to the offset before this run
                // (current plus delta), so the next check snaps back to it.
                if ((double) heightView.getTotalScrollY() - itemHeight * 0.25 < top) {
                    top = heightView.getTotalScrollY() + delta;
                } else if ((double) heightView.getTotalScrollY() + itemHeight * 0.25 > bottom) {
                    bottom = heightView.getTotalScrollY() + delta;
                }
                if (heightView.getTotalScrollY() <= top) {
                    // 40 decays to 20 below, so the next run stops and hands over to smoothScroll.
                    currentVelocity = 40F;
                    heightView.setTotalScrollY((int) top);
                } else if (heightView.getTotalScrollY() >= bottom) {
                    heightView.setTotalScrollY((int) bottom);
                    currentVelocity = -40F;
                }
            }
            if (currentVelocity < 0F) {
                currentVelocity += 20F;
            } else {
                currentVelocity -= 20F;
            }
            heightView.getHandler().sendEmptyMessage(ScrollMessageHandler.MSG_INVALIDATE);
        }
        BlockTracer2.exit(56018);
    }
}
