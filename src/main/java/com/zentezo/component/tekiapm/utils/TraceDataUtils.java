package com.zentezo.component.tekiapm.utils;

import com.zentezo.component.tekiapm.tracer.block.StackFrame;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * Turns BlockTracer2's records into a call tree for the block and ANR reports, written from its
 * callers. A record is a long: bit 63 set for a method entry, bits 43 to 62 the method number,
 * bits 0 to 42 the time in milliseconds. fillStack pairs entries with exits into StackFrames in call
 * order; filterStack cuts the list to a size (the filter says which short calls go first);
 * calcSize/buildTrace write the frames out and give the trace's cost; toStackString/buildKey give
 * the key that groups reports of the same slow path.
 */
public final class TraceDataUtils {

    private static final long ENTRY_FLAG = 0x8000000000000000L;
    private static final long METHOD_ID_MASK = 0xFFFFFL;
    private static final long TIME_MASK = 0x7FFFFFFFFFFL;

    /** A frame's share of the trace cost at or above which its method enters the key. */
    private static final float KEY_SHARE = 0.3f;

    public interface IStructuredDataFilter {
        /** Whether a frame of this duration goes at the given trimming step. */
        boolean isFilter(long duration, int count);

        /** The number of trimming steps to try before the fallback. */
        int getFilterMaxCount();

        /** Cuts the stack when trimming did not bring it down to the target size. */
        void fallback(List<StackFrame> stack, int size);
    }

    private TraceDataUtils() {
    }

    private static boolean isEntry(long record) {
        return (record & ENTRY_FLAG) != 0;
    }

    private static int methodId(long record) {
        return (int) ((record >>> 43) & METHOD_ID_MASK);
    }

    private static long time(long record) {
        return record & TIME_MASK;
    }

    /**
     * Pairs entries with their exits, oldest first. An exit without its entry (the entry fell out of
     * the range) is skipped. Calls still open at the end: with isStrict they are dropped, otherwise
     * they last until endTime (or the last record's time when endTime is 0). Adjacent calls of the
     * same method at the same depth are merged into one frame with a count.
     */
    public static void fillStack(long[] data, List<StackFrame> stack, boolean isStrict, long endTime) {
        List<long[]> open = new ArrayList<>();        // {methodId, entry time, frame index}
        List<StackFrame> frames = new ArrayList<>();
        List<Boolean> closed = new ArrayList<>();
        long lastTime = 0;
        for (long record : data) {
            if (record == 0) {
                continue;
            }
            int id = methodId(record);
            long t = time(record);
            lastTime = Math.max(lastTime, t);
            if (isEntry(record)) {
                open.add(new long[]{id, t, frames.size()});
                frames.add(new StackFrame(id, 0, open.size() - 1));
                closed.add(false);
            } else {
                int i = open.size() - 1;
                while (i >= 0 && open.get(i)[0] != id) {
                    i--;
                }
                if (i < 0) {
                    continue;
                }
                // Calls opened after the matching entry never saw their exit; they end here too.
                for (int j = open.size() - 1; j >= i; j--) {
                    long[] o = open.remove(j);
                    int index = (int) o[2];
                    frames.get(index).durTime = Math.max(0, t - o[1]);
                    closed.set(index, true);
                }
            }
        }
        long end = endTime > 0 ? endTime : lastTime;
        for (long[] o : open) {
            int index = (int) o[2];
            if (!isStrict) {
                frames.get(index).durTime = Math.max(0, end - o[1]);
                closed.set(index, true);
            }
        }
        // Depths are relative to the shallowest kept frame, so a range starting deep in a call
        // still begins at depth 0.
        int minDepth = Integer.MAX_VALUE;
        for (int i = 0; i < frames.size(); i++) {
            if (closed.get(i)) {
                minDepth = Math.min(minDepth, frames.get(i).depth);
            }
        }
        StackFrame last = null;
        for (int i = 0; i < frames.size(); i++) {
            if (!closed.get(i)) {
                continue;
            }
            StackFrame frame = frames.get(i);
            frame.depth -= minDepth;
            if (last != null && last.methodId == frame.methodId && last.depth == frame.depth) {
                last.mergeMore(frame.durTime);
            } else {
                stack.add(frame);
                last = frame;
            }
        }
    }

    /**
     * Brings the stack down to targetCount frames: at trimming steps 1 up to the filter's max count
     * it drops the frames the filter names (the deepest calls first go with the shortest ones),
     * then hands what is still too long to the filter's fallback.
     */
    public static void filterStack(List<StackFrame> stack, int targetCount, IStructuredDataFilter filter) {
        if (stack == null || stack.size() <= targetCount) {
            return;
        }
        int step = 1;
        while (stack.size() > targetCount && step <= filter.getFilterMaxCount()) {
            ListIterator<StackFrame> it = stack.listIterator(stack.size());
            while (it.hasPrevious() && stack.size() > targetCount) {
                StackFrame frame = it.previous();
                if (filter.isFilter(frame.durTime, step)) {
                    it.remove();
                }
            }
            step++;
        }
        if (stack.size() > targetCount) {
            filter.fallback(stack, stack.size());
        }
    }

    /**
     * Writes one line per frame ("depth,methodId,count,durTime") to stackSb and the frames that
     * took no measurable time to lostSb; returns the trace's cost, the time of its outermost calls.
     */
    public static long calcSize(List<StackFrame> stack, StringBuilder stackSb, StringBuilder lostSb) {
        long cost = 0;
        for (StackFrame frame : stack) {
            stackSb.append(frame.toString()).append('\n');
            if (frame.durTime == 0) {
                lostSb.append(frame.toString()).append('\n');
            }
            if (frame.depth == 0) {
                cost += frame.durTime;
            }
        }
        return cost;
    }

    /**
     * Writes one line per frame to builder and an indented readable form to logCat; returns the
     * trace's cost, the time of its outermost calls.
     */
    public static long buildTrace(List<StackFrame> stack, StringBuilder builder, StringBuilder logCat) {
        long cost = 0;
        for (StackFrame frame : stack) {
            builder.append(frame.toString()).append('\n');
            for (int i = 0; i < frame.depth; i++) {
                logCat.append('.');
            }
            logCat.append(frame.methodId).append(' ').append(frame.count).append(' ')
                    .append(frame.durTime).append("ms\n");
            if (frame.depth == 0) {
                cost += frame.durTime;
            }
        }
        return cost;
    }

    /**
     * The key of a trace: the method numbers of the frames that took at least 30% of the cost,
     * outermost first, joined with '|' (the first frame's number when none did).
     */
    public static String toStackString(List<StackFrame> stack, long cost) {
        StringBuilder key = new StringBuilder();
        Iterator<StackFrame> it = stack.iterator();
        while (it.hasNext()) {
            StackFrame frame = it.next();
            if (cost > 0 && frame.durTime >= cost * KEY_SHARE) {
                if (key.length() > 0) {
                    key.append('|');
                }
                key.append(frame.methodId);
            }
        }
        if (key.length() == 0 && !stack.isEmpty()) {
            key.append(stack.get(0).methodId);
        }
        return key.toString();
    }

    public static String buildKey(List<StackFrame> stack, long cost) {
        return toStackString(stack, cost);
    }
}
