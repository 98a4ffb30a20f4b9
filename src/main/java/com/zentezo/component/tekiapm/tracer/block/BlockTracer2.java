package com.zentezo.component.tekiapm.tracer.block;

import java.lang.reflect.Method;

/**
 * The app's method-trace hook (Teki APM), written from its callers: the build instruments every
 * method with a call on entry and one on each exit, carrying the method's number (enter/exit,
 * begin/end and the other pairs below are the names that different instrumented sources use
 * for the same two calls). The main thread's calls are kept in a ring of the last 262144 records;
 * on other threads a call only compares the thread and returns. The block and ANR tracers read the
 * ring back: tracer.start marks a place and tracer.collectStack copies everything recorded since
 * that mark, copyStack copies a range of slots.
 * <p>
 * One record is a long: bit 63 is set for an entry, bits 43 to 62 hold the method number (20
 * bits) and bits 0 to 42 the time in milliseconds of System.nanoTime, which on Android is the
 * clock of SystemClock.uptimeMillis. Only the main thread writes, so recording takes no lock; a
 * copy made on another thread may include the few records written while it copies.
 */
public final class BlockTracer2 {

    private static final int CAPACITY = 1 << 18;

    private static final int MASK = CAPACITY - 1;

    private static final long METHOD_ID_MASK = 0xFFFFFL;

    private static final long TIME_MASK = 0x7FFFFFFFFFFL;

    private static final long[] sBuffer = new long[CAPACITY];

    /**
     * Records written since the process started; the next one goes to slot sCount & MASK.
     */
    private static volatile long sCount = 0L;

    private static volatile Thread sMainThread;

    private static final Method GET_MAIN_LOOPER;

    private static final Method GET_THREAD;

    private static final long[] EMPTY = new long[0];

    public static final Tracer tracer = new Tracer();

    static {
        Method getMainLooper = null;
        Method getThread = null;
        try {
            // Read through reflection so that this class needs nothing beyond java.*
            Class<?> looper = Class.forName("android.os.Looper");
            getMainLooper = looper.getMethod("getMainLooper");
            getThread = looper.getMethod("getThread");
        } catch (ReflectiveOperationException e) {
            // Not on Android: the first thread that records is the traced one
        }
        GET_MAIN_LOOPER = getMainLooper;
        GET_THREAD = getThread;
    }

    private BlockTracer2() {
    }

    public static void enter(int methodId) {
        record(methodId, true);
    }

    public static void exit(int methodId) {
        record(methodId, false);
    }

    public static void begin(int methodId) {
        record(methodId, true);
    }

    public static void start(int methodId) {
        record(methodId, true);
    }

    /**
     * Closes both begin and start.
     */
    public static void end(int methodId) {
        record(methodId, false);
    }

    public static void before(int methodId) {
        record(methodId, true);
    }

    public static void after(int methodId) {
        record(methodId, false);
    }

    public static void beginInClass(int methodId) {
        record(methodId, true);
    }

    public static void endInClass(int methodId) {
        record(methodId, false);
    }

    public static void methodEnter(int methodId) {
        record(methodId, true);
    }

    public static void methodExit(int methodId) {
        record(methodId, false);
    }

    public static void methodIn(int methodId) {
        record(methodId, true);
    }

    public static void methodOut(int methodId) {
        record(methodId, false);
    }

    public static void onMethodEnter(int methodId) {
        record(methodId, true);
    }

    public static void onMethodExit(int methodId) {
        record(methodId, false);
    }

    public static void traceBlockBegin(int methodId) {
        record(methodId, true);
    }

    public static void traceBlockEnd(int methodId) {
        record(methodId, false);
    }

    /**
     * Entry under its obfuscated name; NET_CHECK_KEY is the matching exit.
     */
    public static void probeTimeout(int methodId) {
        record(methodId, true);
    }

    public static void NET_CHECK_KEY(int methodId) {
        record(methodId, false);
    }

    /**
     * The slot the next record goes to.
     */
    public static int getCurrentIndex() {
        return (int) (sCount & MASK);
    }

    /**
     * How many slots hold records: the ring's length once it has wrapped, e.g. 262144, and before
     * that the same as getCurrentIndex.
     */
    public static int getWritePosition() {
        return (int) Math.min(sCount, CAPACITY);
    }

    /**
     * Copies the slots from start up to, not including, end, oldest first, wrapping round the end
     * of the ring when start lies after end. Indexes outside the ring are clamped into it, and a
     * start after end before the ring has wrapped copies from slot 0.
     */
    public static long[] copyStack(StackIndex start, StackIndex end) {
        int from = Math.max(0, Math.min(start.index, CAPACITY - 1));
        int to = Math.max(0, Math.min(end.index, CAPACITY - 1));
        if (from > to && sCount < CAPACITY) {
            from = 0;
        }
        return copy(from, (to - from) & MASK);
    }

    private static void record(int methodId, boolean isEnter) {
        Thread main = sMainThread;
        if (main == null) {
            main = findMainThread();
        }
        if (Thread.currentThread() != main) {
            return;
        }
        long value = (((long) methodId & METHOD_ID_MASK) << 43)
                | ((System.nanoTime() / 1000000L) & TIME_MASK);
        if (isEnter) {
            value |= 1L << 63;
        }
        long count = sCount;
        sBuffer[(int) (count & MASK)] = value;
        sCount = count + 1;
    }

    private static synchronized Thread findMainThread() {
        if (sMainThread == null) {
            if (GET_MAIN_LOOPER == null) {
                sMainThread = Thread.currentThread();
            } else {
                try {
                    // Null until the main looper is prepared; nothing is recorded before that
                    Object looper = GET_MAIN_LOOPER.invoke(null);
                    if (looper != null) {
                        sMainThread = (Thread) GET_THREAD.invoke(looper);
                    }
                } catch (ReflectiveOperationException | RuntimeException e) {
                    // Left unset, so the next call tries again
                }
            }
        }
        return sMainThread;
    }

    private static long[] copy(int from, int length) {
        if (length <= 0) {
            return EMPTY;
        }
        long[] data = new long[length];
        int first = Math.min(length, CAPACITY - from);
        System.arraycopy(sBuffer, from, data, 0, first);
        if (first < length) {
            System.arraycopy(sBuffer, 0, data, first, length - first);
        }
        return data;
    }

    /**
     * A place in the ring: either a slot number given by the caller, or a mark that tracer.start
     * took, which also knows how many records came before it.
     */
    public static final class StackIndex {

        final int index;

        final long count;

        final String scene;

        volatile boolean ended = false;

        public StackIndex(int index) {
            this(index, -1L, null);
        }

        StackIndex(int index, long count, String scene) {
            this.index = index;
            this.count = count;
            this.scene = scene;
        }

        /**
         * Releases the mark; collectStack returns nothing for it afterwards.
         */
        public void end() {
            ended = true;
        }

        @Override
        public String toString() {
            return "StackIndex{index=" + index + ", scene=" + scene + "}";
        }
    }

    /**
     * Marks for the block tracers: start before a piece of main-thread work, collectStack when it
     * turns out slow, end when done.
     */
    public static final class Tracer {

        Tracer() {
        }

        /**
         * Returns null off the main thread, or while the main thread is not known yet, since only
         * the main thread's calls are recorded.
         */
        public StackIndex start(String scene) {
            Thread main = sMainThread;
            if (main == null) {
                main = findMainThread();
            }
            if (Thread.currentThread() != main) {
                return null;
            }
            long count = sCount;
            return new StackIndex((int) (count & MASK), count, scene);
        }

        /**
         * Copies the records written since the mark, oldest first. When more than the ring holds
         * were written since, the beginning is lost and the whole ring is returned; an ended mark
         * gives an empty array.
         */
        public long[] collectStack(StackIndex mark) {
            if (mark == null || mark.ended) {
                return EMPTY;
            }
            long count = sCount;
            if (mark.count < 0) {
                return copyStack(mark, new StackIndex((int) (count & MASK)));
            }
            long length = count - mark.count;
            if (length > CAPACITY) {
                return copy((int) (count & MASK), CAPACITY);
            }
            return copy((int) (mark.count & MASK), (int) length);
        }
    }
}
