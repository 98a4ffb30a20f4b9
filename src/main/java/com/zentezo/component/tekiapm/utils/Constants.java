/*
 * Gathers constants for the monitoring code: queue and buffer caps, lag ratio bounds, timing
 * thresholds in milliseconds, frame timing for a 60 fps target, unit conversions, and the Type
 * enum of report kinds. It holds no state and no behavior. The primitive fields are compile-time
 * constants, which Java inlines into the code that reads them, so any class that uses a changed
 * value must be recompiled.
 */
package com.zentezo.component.tekiapm.utils;

/**
 * Worked values: FRAME_INTERVAL_NANOS is 1,000,000,000 / 60 = 16,666,666.67, rounded up to
 * 16,666,667. LONG_WINDOW_MS spans twelve SHORT_WINDOW_MS windows (6000 / 500). MAX_DELAY_MS
 * exceeds CHECK_INTERVAL_MS by 5000. Type's declaration order fixes each constant's ordinal, so
 * reordering it changes any value built from ordinals.
 */
public class Constants {

    /**
     * 队列最大限制 item
     */
    public static final int QUEUE_LIMIT = 5000;

    /**
     * 条目的环形缓冲区大小上限
     */
    public static final int DUMP_LIMIT_BYTES = 4000;

    /**
     * 卡顿阈值
     */
    public static final float LAG_RATIO_LOW = .3f;

    /**
     * 卡顿比率
     */
    public static final float LAG_RATIO_HIGH = .8f;

    /**
     * 进程冷启动的阈值
     */
    public static final int STARTUP_THRESHOLD_MS = 700;

    /**
     * 上报类型
     */
    public enum Type {
        /**
         * 正常类型
         */
        NORMAL,
        /**
         * ANR 类型
         */
        ANR,
        /**
         * 启动超时
         */
        STARTUP,
        /**
         * 卡顿
         */
        LAG,
        /**
         * 信号
         */
        SIGNAL_ANR,
        /**
         * idle
         */
        LAG_IDLE_HANDLER,
        /**
         * 修改线程优先级
         */
        PRIORITY_MODIFIED,
        /**
         * 修改 timerSlack
         */
        TIMERSLACK_MODIFIED,
    }

    /**
     * 重试次数
     */
    public static final int MAX_RETRY_COUNT = 5;

    /**
     * 检查时间间隔 10s
     */
    public static final int CHECK_INTERVAL_MS = 10 * 1000;

    /**
     * 检查时间轮询最大延迟
     */
    public static final int MAX_DELAY_MS = 15 * 1000;

    /**
     * 半分钟秒数
     */
    public static final int HALF_MINUTE_SEC = 30;

    /**
     * 最低采样数
     */
    public static final int MIN_SAMPLE_COUNT = 10;

    /**
     * 短区间长度：500ms
     */
    public static final int SHORT_WINDOW_MS = 500;

    /**
     * 长区间长度：6s
     */
    public static final int LONG_WINDOW_MS = 6 * 1000;

    /**
     * 全局最大采样点：10000
     */
    public static final int SAMPLE_LIMIT = 10_000;

    /**
     * ANR 超时阈值
     */
    public static final int ANR_TIMEOUT_MS = 5000;

    /**
     * 卡顿阈值
     */
    public static final int LAG_TIMEOUT_MS = 2000;

    /**
     * 信号阈值
     */
    public static final int SIGNAL_TIMEOUT_MS = 2000;

    /**
     * 异常跟踪
     */
    public static final int REPORT_CODE = 0x2A;

    /**
     * 目标帧率
     */
    public static final int TARGET_FPS = 60;

    /**
     * 帧时间间隔（纳秒，60fps 向上取整）
     */
    public static final long FRAME_INTERVAL_NANOS = 16_666_667L;

    /**
     * 最小帧差
     */
    public static final int MIN_LAG_COUNT = 3;

    /**
     * 每毫秒纳秒数
     */
    public static final int NANOS_PER_MS = 1_000_000;

    /**
     * 微秒转秒（用于 tick -> sec）
     */
    public static final int MICROS_PER_SECOND = 1_000_000;
    /**
     * 优先级最大落差范围
     */
    public static final int MAX_PRIORITY_DELTA = 9;

    /**
     * 每天的小时数
     */
    public static final int HOURS_PER_DAY = 24;
}
