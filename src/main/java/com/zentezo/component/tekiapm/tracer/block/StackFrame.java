package com.zentezo.component.tekiapm.tracer.block;

/**
 * One call in a main-thread trace rebuilt from BlockTracer2's records (TraceDataUtils.fillStack):
 * the method's number, its depth in the call tree (0 for the outermost), how many adjacent calls of
 * it at that depth it stands for, and their time in milliseconds.
 */
public class StackFrame {
    public int methodId;
    public int depth;
    public int count;
    public long durTime;

    public StackFrame(int methodId, long durTime, int depth) {
        this.methodId = methodId;
        this.durTime = durTime;
        this.depth = depth;
        this.count = 1;
    }

    public void mergeMore(long durTime) {
        this.count++;
        this.durTime += durTime;
    }

    /** "depth,methodId,count,durTime", the form a trace line takes. */
    @Override
    public String toString() {
        return depth + "," + methodId + "," + count + "," + durTime;
    }
}
