/*
 * Timer task that eases a HeightView's scroll offset toward a target distance, moving a tenth of
 * the remaining distance on each run. Each run adds the step to totalScrollY and posts
 * MSG_INVALIDATE to the view's handler. When at most one unit of distance is left, or a non-cyclic
 * view reaches an end item, it calls cancelFuture and posts MSG_STOP, which the handler turns into
 * onItemSelected.
 */
package com.dorvinia.squeak.usermodule.usercenter.view.height;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

import java.util.TimerTask;

public final class DecayScrollTask extends TimerTask {

    private final HeightView heightView;
    private int initialDistance;
    private int remainingDistance;
    private int stepSize;

    public DecayScrollTask(HeightView heightView, int distance) {
        this.heightView = heightView;
        initialDistance = distance;
        // Integer.MAX_VALUE is a sentinel meaning run() has not yet loaded initialDistance.
        remainingDistance = Integer.MAX_VALUE;
        stepSize = 0;
    }

    @Override
    public final void run() {
        BlockTracer2.enter(45724);
        if (remainingDistance == Integer.MAX_VALUE) {
            remainingDistance = initialDistance;
        }
        // The cast truncates, so a remaining distance of 25 gives a step of 2. Any value from -9
        // to 9 gives 0, which the next lines turn into ±1 so the remaining distance still reaches
        // the stop check.
        stepSize = (int) ((float) remainingDistance * 0.1F);
        if (stepSize == 0) {
            if (remainingDistance < 0) {
                stepSize = -1;
            } else {
                stepSize = 1;
            }
        }
        if (Math.abs(remainingDistance) <= 1) {
            heightView.cancelFuture();
            heightView.getHandler().sendEmptyMessage(ScrollMessageHandler.MSG_STOP);
        } else {
            heightView.setTotalScrollY(heightView.getTotalScrollY() + stepSize);
            if (!heightView.isCyclic()) {
                float itemHeight = heightView.getItemHeight();
                float top = (-heightView.getInitPosition()) * itemHeight;
                float bottom = (heightView.getItemsCount() - 1 - heightView.getInitPosition()) * itemHeight;
                // Stepping onto or past an end is undone before stopping, so the offset stays
                // strictly inside the range.
                if (heightView.getTotalScrollY() <= top || heightView.getTotalScrollY() >= bottom) {
                    heightView.setTotalScrollY(heightView.getTotalScrollY() - stepSize);
                    heightView.cancelFuture();
                    heightView.getHandler().sendEmptyMessage(ScrollMessageHandler.MSG_STOP);
                    BlockTracer2.exit(45724);
                    return;
                }
            }
            heightView.getHandler().sendEmptyMessage(ScrollMessageHandler.MSG_INVALIDATE);
            remainingDistance = remainingDistance - stepSize;
        }
        BlockTracer2.exit(45724);
    }
}
