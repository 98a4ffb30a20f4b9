/*
 * Measures elapsed wall-clock milliseconds between start and stop, with atomic flags holding the
 * running and finished states. Calls go start, then stop or getCount, and reset makes the timer
 * startable again.
 */
package com.dorvinia.lizhifm.sdk.platformtools.utils;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

import java.util.concurrent.atomic.AtomicBoolean;

public class StepCount {

    /**
     * Holds the start time while running and is overwritten with the elapsed time on the first
     * stop.
     */
    private long count;
    private AtomicBoolean isCounting = new AtomicBoolean(false);
    private AtomicBoolean isFinished = new AtomicBoolean(false);

    public StepCount() {

    }

    public StepCount(boolean isAutoStart) {
        if (isAutoStart) {
            start();
        }
    }

    public long getCount(){
        BlockTracer2.enter(29105);
        // Checked before the finished flag so a timer never started, or reset, reports -1.
        if (!isCounting.get()){
            BlockTracer2.exit(29105);
            return -1;
        }
        if(isFinished.get()) {
            BlockTracer2.exit(29105);
            return count;
        }
        BlockTracer2.exit(29105);
        // While running, this is the live elapsed time since start.
        return System.currentTimeMillis() - count;
    }

    /**
     * 是否开始计时
     * @return true 开启计时，false 未开启计时
     */
    public boolean isCounting(){
        BlockTracer2.enter(29109);
        boolean counting = isCounting.get();
        BlockTracer2.exit(29109);
        return counting;
    }

    /**
     * 是否结束计时
     * @return true 计时已经结束，false 未结束或者为未开始计时
     */
    public boolean isFinished(){
        BlockTracer2.enter(29107);
        boolean finished = isFinished.get();
        BlockTracer2.exit(29107);
        return finished;
    }

    /**
     * 重置
     */
    public void reset(){
        BlockTracer2.enter(29106);
        // count is left as is; the next start overwrites it.
        isCounting.set(false);
        isFinished.set(false);
        BlockTracer2.exit(29106);
    }

    /**
     * 开始计时，如果已经开始计时将不进行任何控制
     * @return true 开启计时，false 已经开始计时了
     */
    public boolean start(){
        BlockTracer2.enter(29102);
        if (isCounting.compareAndSet(false, true)) {
            count = System.currentTimeMillis();
            BlockTracer2.exit(29102);
            return true;
        }
        BlockTracer2.exit(29102);
        return false;
    }

    /**
     * 停止计时，如果未开始计时将不进行任何控制
     * @return -1 没有开启计时，其他 返回总的计数
     */
    public long stop(){
        BlockTracer2.enter(29103);
        if (!isCounting.get()){
            BlockTracer2.exit(29103);
            return -1;
        }
        // Only the first stop converts count, so later stops return the same value: start at 1000
        // and stop at 1250 give 250 on every stop.
        if(isFinished.compareAndSet(false, true)) {
            count = System.currentTimeMillis() - count;
        }
        long elapsed = count;
        BlockTracer2.exit(29103);
        return elapsed;
    }

}
