/*
 * Runs callbacks after timeouts, with one BumpHandle shared by all handlers, all through a static
 * id-keyed pool. setBumper records a start time from SystemClock.elapsedRealtime and registers the
 * handler, calling handle.bump when its timeout is shorter than every other pending wait. next
 * scans the pool, runs each due executor, keeps repeating handlers whose executor returned true,
 * and returns the shortest remaining wait. When nothing remains, next calls handle.stop.
 */
package com.dorvinia.lizhifm.sdk.platformtools;

import android.os.SystemClock;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;

/**
 * 作用于周期性的本地操作的Handler
 * <p>
 * 使用方法如下：
 * <p>
 * 首先，需要在使用此Handler的地方首先{@link ITAlarmHandler#init(BumpHandle)} 初始化
 * <p>
 * 然后，在需要使用的地方创建它, 并setBumper, 触发器就会开始启动, 触发成功会处理在create时候传入的Exection, 当然你也可以创建多个Handler，
 * <p>
 * 适合使用的业务：多次随机心跳触发。没有触发之前能被覆盖重新计时等...
 */
public class ITAlarmHandler {

    /**
     * 唯一标识
     */
    private final int id;

    /**
     * 是否循环
     */
    private final boolean isConti;

    /**
     * 当前时间
     */
    private long curTime = 0;

    /**
     * 之前间隔的时间
     */
    private long timeout = 0;

    /**
     * Returns true to keep a repeating handler alive; false removes it after this run.
     */
    private final TriggerExecutor exec;

    /**
     * Holds only registered handlers; shared by all instances, so registration state is global.
     */
    private static Map<Integer, ITAlarmHandler> pool = new HashMap<Integer, ITAlarmHandler>();

    /**
     * Ids run 1 to 8192, then restart at 1.
     */
    private static int _globalId = 0;

    private static boolean isInit = false;

    /**
     * Stays null until init is called; until then setBumper and next skip bump and stop.
     */
    private static BumpHandle handle = null;

    /**
     * Init All Handler
     */
    public static void init(BumpHandle handle) {
        isInit = true;
        ITAlarmHandler.handle = handle;
    }

    public ITAlarmHandler(TriggerExecutor exec, boolean isConti) {
        this.exec = exec;
        this.isConti = isConti;

        if (_globalId >= 8192) {
            _globalId = 0;
        }
        this.id = ++_globalId;
    }

    /**
     * 让所有计时器执行
     */
    public static long next() {
        BlockTracer2.enter(9519);
        LinkedList<Integer> out = new LinkedList<Integer>();
        // 获取所有定时器,
        HashSet<Integer> pools = new HashSet<Integer>();
        // Keys are copied so the loop does not iterate the live map while executors run; a key
        // dropped since the copy yields null and is skipped.
        pools.addAll(pool.keySet());
        long last = Long.MAX_VALUE;
        int i = 0;
        for (Integer key : pools) {
            // 剔除无效
            ITAlarmHandler alarm = pool.get(key);
            if (alarm == null) {
                i++;
                continue;
            }
            // Elapsed time is clamped at 0 so a start time later than now counts as not yet
            // elapsed.
            long actual = SystemClock.elapsedRealtime() - alarm.curTime;
            if (actual < 0) {
                actual = 0;
            }
            if (actual >= alarm.timeout) {
                // Removed when the executor returns false or the handler is one-shot; a repeating
                // handler restarts its timer and offers its full timeout as the next wait.
                if (!alarm.exec.execute() || !alarm.isConti) {
                    out.add(key);
                } else {
                    alarm.curTime = SystemClock.elapsedRealtime();
                    if (alarm.timeout < last) {
                        last = alarm.timeout;
                    }
                }
            } else {
                // E.g. timeout 1000 with 300 elapsed leaves 700, which becomes last if it is the
                // smallest.
                if (alarm.timeout - actual < last) {
                    last = alarm.timeout - actual;
                }
            }
            i++;
        }
        // 剔除不需要
        for (Integer k : out) {
            pool.remove(k);
        }

        // last stays Long.MAX_VALUE only when no handler is still pending, so the shared handle is
        // stopped.
        if (i >= out.size() && last == Long.MAX_VALUE && handle != null) {
            handle.stop();
            Ln.i("cancel bumper for no more handler");
        }

        BlockTracer2.exit(9519);
        return last;
    }

    /**
     * 自己从上层取消
     */
    public void cancel() {
        BlockTracer2.enter(9522);
        pool.remove(id);
        BlockTracer2.exit(9522);
    }

    @Override
    protected void finalize() throws Throwable {
        BlockTracer2.enter(9525);
        cancel();
        super.finalize();
        BlockTracer2.exit(9525);
    }

    /**
     * 是否需要准备
     */
    public boolean isPrePare() {
        BlockTracer2.enter(9523);
        // True when this handler is not in the pool, i.e. it is not currently armed.
        boolean rt = !pool.containsKey(id);
        BlockTracer2.exit(9523);
        return rt;
    }

    /**
     * 提供开启
     */
    public void setBumper(long timeout) {
        BlockTracer2.enter(9520);
        // Restarts the timer from now; calling again before firing replaces the earlier timeout.
        this.timeout = timeout;
        this.curTime = SystemClock.elapsedRealtime();

        Ln.i("check need prepare: check=%d", this.timeout);
        long last = Long.MAX_VALUE;
        // Finds the shortest pending wait before this handler is re-added. A still-registered
        // entry for it is skipped, since it is replaced below.
        for (ITAlarmHandler alarm : pool.values()) {
            if (alarm.id == id) {
                continue;
            }

            long actual = SystemClock.elapsedRealtime() - alarm.curTime;
            if (actual < 0) {
                actual = 0;
            }
            if (actual < alarm.timeout) {
                long temp = alarm.timeout - actual;
                if (temp < last) {
                    last = temp;
                }
            } else {
                // An overdue handler contributes its full timeout as the wait.
                last = alarm.timeout;
            }
        }

        // Removes any earlier entry for this id before putting the new one.
        cancel();
        pool.put(id, this);
        // last为所有触发器最短的
        if (handle != null && this.timeout < last) {
            Ln.i("prepare bumper");
            handle.bump();
        }
        BlockTracer2.exit(9520);
    }

}
