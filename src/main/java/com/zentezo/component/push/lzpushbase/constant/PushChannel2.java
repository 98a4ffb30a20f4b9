/*
 * Defines two integer numbering schemes for push channels and converts between them and short
 * channel names. The first scheme uses small IDs from 1 to 9, the second uses codes 30 to 35, and
 * the value 8 belongs to both. mapChannelToType turns a code into an ID and validateChannel turns
 * an ID into a code. getChannelName accepts either form, and parseChannelName parses a string
 * first and then delegates to getChannelName. Each converter calls BlockTracer2.enter with one id
 * and calls exit with that same id before every return.
 */
package com.zentezo.component.push.lzpushbase.constant;

import com.zentezo.component.push.lzpushbase.util.LzPushLog;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

import kotlin.Deprecated;
import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 推送渠道常量及映射
 */
public final class PushChannel2 {

    private PushChannel2() {
    }

    /**
     * 无效渠道
     */
    public static final int CHANNEL_NONE = -1;

    // ==================== 渠道 ID ====================

    public static final int CHANNEL_ID_1 = 1; // 小米
    public static final int CHANNEL_ID_2 = 2; // 华为
    public static final int CHANNEL_ID_3 = 3; // 魅族
    public static final int CHANNEL_ID_4 = 4;
    public static final int CHANNEL_ID_5 = 5;
    public static final int CHANNEL_ID_6 = 6; // OPPO
    public static final int CHANNEL_ID_7 = 7; // VIVO
    public static final int CHANNEL_ID_8 = 8; // google
    public static final int CHANNEL_ID_9 = 9; // 个推
    /**
     * The codes 30 to 35 pair with IDs as follows: 30↔1, 31↔2, 32↔3, 33↔6, 34↔7 and 35↔9.
     */
    public static final int CHANNEL_XIAOMI = 30;
    public static final int CHANNEL_HUAWEI = 31;
    public static final int CHANNEL_MEIZU = 32;
    public static final int CHANNEL_OPPO = 33;
    public static final int CHANNEL_VIVO = 34;
    public static final int CHANNEL_GETUI = 35;
    /**
     * No converter below handles 10. mapChannelToType and validateChannel return CHANNEL_NONE for
     * it, and getChannelName returns GETUI_NAME.
     */
    public static final int CHANNEL_DEFAULT = 10;
    /**
     * Equal to CHANNEL_ID_8, so 8 is valid in both schemes and each converter maps it to itself.
     */
    public static final int CHANNEL_GOOGLE = 8;

    // ==================== 渠道名称 ====================

    public static final String XIAOMI_NAME = "xm";

    public static final String HUAWEI_NAME = "hw";

    public static final String MEIZU_NAME = "mz";

    public static final String OPPO_NAME = "oppo";

    public static final String VIVO_NAME = "vivo";

    public static final String GETUI_NAME = "gt";

    public static final String FCM_NAME = "fcm";

    public static final PushChannel2 INSTANCE = new PushChannel2();

    // ==================== 状态常量 ====================

    public static final class ChannelStatus {
        public static final int STATUS_IDLE = 0;
        public static final int STATUS_ACTIVE = 1;
        public static final int STATUS_FAILED = 100;

        public static final ChannelStatus INSTANCE = new ChannelStatus();

        private ChannelStatus() {
        }
    }

    /**
     * 已废弃
     */
    @Deprecated(message = " 废弃")
    public static void legacyInit() {
    }

    /**
     * 渠道常量 -> 渠道 ID 映射；已是渠道 ID 则原样返回，否则返回 CHANNEL_NONE。
     */
    @JvmStatic
    public static final int mapChannelToType(@Nullable Integer channel) {
        // The first chain maps codes to IDs, for example 31 returns 2 and 35 returns 9. Every
        // branch tests for null first, so a null argument skips them all.
        BlockTracer2.enter(29476);
        if (null != channel && CHANNEL_GOOGLE == channel) {
            BlockTracer2.exit(29476);
            return CHANNEL_ID_8;
        } else if (null != channel && CHANNEL_HUAWEI == channel) {
            BlockTracer2.exit(29476);
            return CHANNEL_ID_2;
        } else if (null != channel && CHANNEL_MEIZU == channel) {
            BlockTracer2.exit(29476);
            return CHANNEL_ID_3;
        } else if (null != channel && CHANNEL_OPPO == channel) {
            BlockTracer2.exit(29476);
            return CHANNEL_ID_6;
        } else if (null != channel && CHANNEL_VIVO == channel) {
            BlockTracer2.exit(29476);
            return CHANNEL_ID_7;
        } else if (null != channel && CHANNEL_GETUI == channel) {
            BlockTracer2.exit(29476);
            return CHANNEL_ID_9;
        } else if (null != channel && CHANNEL_XIAOMI == channel) {
            BlockTracer2.exit(29476);
            return CHANNEL_ID_1;
        }

        // Values already in the ID scheme come back unchanged, for example 5 returns 5. The value
        // 4 is not in this list, so it falls through to CHANNEL_NONE, and so do null and 10.
        if (null != channel && (CHANNEL_ID_9 == channel
                || CHANNEL_ID_5 == channel
                || CHANNEL_ID_8 == channel
                || CHANNEL_ID_2 == channel
                || CHANNEL_ID_7 == channel
                || CHANNEL_ID_3 == channel
                || CHANNEL_ID_6 == channel
                || CHANNEL_ID_1 == channel)) {
            BlockTracer2.exit(29476);
            return channel;
        }
        BlockTracer2.exit(29476);
        return CHANNEL_NONE;
    }

    /**
     * 渠道常量或渠道 ID -> 渠道名称，无法识别时返回个推名称
     */
    @JvmStatic
    @NotNull
    public static final String getChannelName(@Nullable Integer channel) {
        BlockTracer2.enter(29472);
        // This chain handles the code scheme and 8; for example 33 returns "oppo".
        if (null != channel && CHANNEL_GETUI == channel) {
            BlockTracer2.exit(29472);
            return GETUI_NAME;
        } else if (null != channel && CHANNEL_GOOGLE == channel) {
            BlockTracer2.exit(29472);
            return FCM_NAME;
        } else if (null != channel && CHANNEL_HUAWEI == channel) {
            BlockTracer2.exit(29472);
            return HUAWEI_NAME;
        } else if (null != channel && CHANNEL_MEIZU == channel) {
            BlockTracer2.exit(29472);
            return MEIZU_NAME;
        } else if (null != channel && CHANNEL_OPPO == channel) {
            BlockTracer2.exit(29472);
            return OPPO_NAME;
        } else if (null != channel && CHANNEL_VIVO == channel) {
            BlockTracer2.exit(29472);
            return VIVO_NAME;
        } else if (null != channel && CHANNEL_XIAOMI == channel) {
            BlockTracer2.exit(29472);
            return XIAOMI_NAME;
        }

        // This null check must run before the switch, because switching on a null Integer unboxes
        // it and throws NullPointerException.
        if (null == channel) {
            BlockTracer2.exit(29472);
            return GETUI_NAME;
        }

        // The ID scheme is handled here. The IDs 9, 4 and 5 and any unknown value such as 99 reach
        // the default branch and return "gt".
        switch (channel) {
            case CHANNEL_ID_1:
                BlockTracer2.exit(29472);
                return XIAOMI_NAME;
            case CHANNEL_ID_2:
                BlockTracer2.exit(29472);
                return HUAWEI_NAME;
            case CHANNEL_ID_3:
                BlockTracer2.exit(29472);
                return MEIZU_NAME;
            case CHANNEL_ID_6:
                BlockTracer2.exit(29472);
                return OPPO_NAME;
            case CHANNEL_ID_7:
                BlockTracer2.exit(29472);
                return VIVO_NAME;
            case CHANNEL_ID_8:
                BlockTracer2.exit(29472);
                return FCM_NAME;
            default:
                BlockTracer2.exit(29472);
                return GETUI_NAME;
        }
    }

    /**
     * 解析推送渠道 ID 配置 → 渠道名称
     */
    @JvmStatic
    @NotNull
    public static final String parseChannelName(@Nullable String channelIdStr) {
        BlockTracer2.enter(29470);
        try {
            // A null string gives a null ID, which returns "gt". A non-numeric string such as
            // "abc" makes parseInt throw; the throwable is logged and the method returns "gt". For
            // example, "31" returns "hw".
            Integer channelId = channelIdStr != null ? Integer.parseInt(channelIdStr) : null;
            String channelName = getChannelName(channelId);
            BlockTracer2.exit(29470);
            return channelName;
        } catch (Exception e) {
            LzPushLog.warnThrowable(e);
        }
        BlockTracer2.exit(29470);
        return GETUI_NAME;
    }

    /**
     * 渠道 ID -> 渠道常量；已是渠道常量则原样返回，否则返回 CHANNEL_NONE
     */
    @JvmStatic
    public static final int validateChannel(@Nullable Integer channel) {
        BlockTracer2.enter(29481);
        // This method is the reverse of mapChannelToType and maps IDs to codes, for example 2
        // returns 31 and 9 returns 35.
        if (null != channel && CHANNEL_ID_8 == channel) {
            BlockTracer2.exit(29481);
            return CHANNEL_GOOGLE;
        }

        if (null != channel && CHANNEL_ID_2 == channel) {
            BlockTracer2.exit(29481);
            return CHANNEL_HUAWEI;
        }

        if (null != channel && CHANNEL_ID_3 == channel) {
            BlockTracer2.exit(29481);
            return CHANNEL_MEIZU;
        }

        if (null != channel && CHANNEL_ID_6 == channel) {
            BlockTracer2.exit(29481);
            return CHANNEL_OPPO;
        }

        if (null != channel && CHANNEL_ID_7 == channel) {
            BlockTracer2.exit(29481);
            return CHANNEL_VIVO;
        }

        if (null != channel && CHANNEL_ID_9 == channel) {
            BlockTracer2.exit(29481);
            return CHANNEL_GETUI;
        }

        if (null != channel && CHANNEL_ID_1 == channel) {
            BlockTracer2.exit(29481);
            return CHANNEL_XIAOMI;
        }

        // Values already in the code scheme are returned unchanged. Null, 4, 5, 10 and any other
        // value return CHANNEL_NONE; unlike mapChannelToType, this method does not pass 5 through.
        if (null != channel && (CHANNEL_GETUI == channel
                || CHANNEL_GOOGLE == channel
                || CHANNEL_HUAWEI == channel
                || CHANNEL_VIVO == channel
                || CHANNEL_MEIZU == channel
                || CHANNEL_OPPO == channel
                || CHANNEL_XIAOMI == channel)) {
            BlockTracer2.exit(29481);
            return channel;
        }
        BlockTracer2.exit(29481);
        return CHANNEL_NONE;
    }
}
