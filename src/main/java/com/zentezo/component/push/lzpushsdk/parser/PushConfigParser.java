/*
 * Parses a JSON string into a PushAppConfig with Gson and picks a push channel from it.
 * selectChannel starts from the device's channel code given by PhoneBrandUtils and checks that
 * code's enable flag through getChannelEnable. If the flag is 0, it falls back to the config's
 * default channel. A missing config or vendor section counts as enabled (1), so only an explicit 0
 * turns a channel off. getSpareChannels copies the config's spare list into an int array.
 */
package com.zentezo.component.push.lzpushsdk.parser;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.zentezo.component.push.lzpushbase.util.LzPushLog;
import com.zentezo.component.push.lzpushbase.util.PhoneBrandUtils;
import com.zentezo.component.push.lzpushsdk.config.PushAppConfig;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * PushAppConfig JSON解析器
 */
public final class PushConfigParser {
    private static final String TAG = "PushConfigParser";

    private PushConfigParser() {
    }

    public static final PushConfigParser INSTANCE = new PushConfigParser();

    /**
     * 解析配置
     */
    @Nullable
    public final PushAppConfig parseConfig(@Nullable String json) {
        BlockTracer2.enter(22814);
        try {
            // TextUtils.isEmpty is true for both null and "", so each returns null with a warning.
            // A whitespace-only string still goes on to Gson.
            if (TextUtils.isEmpty(json)) {
                LzPushLog.warnFormatted(TAG, "没用配置appConfig");
                BlockTracer2.exit(22814);
                return null;
            }

            Gson gson = new Gson();
            // Malformed JSON throws here. If Gson returns null, the config.toString() call below
            // throws NullPointerException. Either case ends in the catch and the method returns
            // null.
            PushAppConfig config = gson.fromJson(json, new PushConfigTypeToken().getType());
            LzPushLog.debugFormatted(TAG, json);
            LzPushLog.infoFormatted(TAG, config.toString());
            BlockTracer2.exit(22814);
            return config;

        } catch (Exception e) {
            LzPushLog.errorThrowableTagged(TAG, e);
        }
        BlockTracer2.exit(22814);
        return null;
    }

    /**
     * 获取渠道启用状态
     */
    private final int getChannelEnable(PushAppConfig config, int type) {
        // The switch cases are the channel codes 30 to 35 and 8. Any other type, such as an ID
        // like 2, returns 1, as does a null config.
        BlockTracer2.enter(22815);
        if (config == null) {
            BlockTracer2.exit(22815);
            return 1;
        }

        PushAppConfig.Xiaomi xiaomi;
        PushAppConfig.Huawei huawei;
        PushAppConfig.Meizu meizu;
        PushAppConfig.Oppo oppo;
        PushAppConfig.Vivo vivo;
        PushAppConfig.Getui getui;
        PushAppConfig.Google google;

        switch (type) {
            case 30:
                xiaomi = config.getXiaomi();
                BlockTracer2.exit(22815);
                return xiaomi != null ? xiaomi.getEnable() : 1;
            case 31:
                huawei = config.getHuawei();
                BlockTracer2.exit(22815);
                return huawei != null ? huawei.getEnable() : 1;
            case 32:
                meizu = config.getMeizu();
                BlockTracer2.exit(22815);
                return meizu != null ? meizu.getEnable() : 1;
            case 33:
                oppo = config.getOppo();
                BlockTracer2.exit(22815);
                return oppo != null ? oppo.getEnable() : 1;
            case 34:
                vivo = config.getVivo();
                BlockTracer2.exit(22815);
                return vivo != null ? vivo.getEnable() : 1;
            case 35:
                getui = config.getGetui();
                BlockTracer2.exit(22815);
                return getui != null ? getui.getEnable() : 1;
            case 8:
                google = config.getGoogle();
                BlockTracer2.exit(22815);
                return google != null ? google.getEnable() : 1;
            default:
                BlockTracer2.exit(22815);
                return 1;
        }
    }

    /**
     * 选择推送渠道（优先返回手机对应渠道，其次返回默认渠道）
     * 如果默认渠道未配置或不可用，返回 none
     */
    public final int selectChannel(@Nullable PushAppConfig config) {
        BlockTracer2.enter(22816);
        // The device code is read before the null check, so a null config returns it without any
        // enable check.
        int phoneModel = PhoneBrandUtils.getPhoneModelCode();
        if (config == null) {
            BlockTracer2.exit(22816);
            return phoneModel;
        }
        int phoneUserStatus = getChannelEnable(config, phoneModel);

        // Only an enable value of exactly 0 triggers the fallback; any other value keeps
        // phoneModel. For example, with phoneModel 31, Huawei enable 0, defaultChanel 30 and
        // Xiaomi enable 1, the method returns 30.
        if (phoneUserStatus == 0) {
            int defaultModel = config.getDefaultChanel();
            LzPushLog.warnFormatted(TAG,
                    PhoneBrandUtils.getPhoneModelName(phoneModel) + "没有启用，开始启用默认配置 " + PhoneBrandUtils.getPhoneModelName(defaultModel));
            // A defaultChanel of 0 means no default was set, and the method returns -1. Because
            // getChannelEnable returns 1 for unknown codes, a default outside 30 to 35 and 8 is
            // returned as it is.
            if (defaultModel == 0 || getChannelEnable(config, defaultModel) == 0) {
                LzPushLog.warnFormatted(TAG, "默认渠道:" + PhoneBrandUtils.getPhoneModelName(defaultModel) + ",返回 PushType.PUSH_TYPE_NONE");
                BlockTracer2.exit(22816);
                return -1;
            }
            BlockTracer2.exit(22816);
            return defaultModel;
        }
        BlockTracer2.exit(22816);
        return phoneModel;
    }

    /**
     * 获取备用渠道列表
     */
    @Nullable
    public final int[] getSpareChannels(@Nullable PushAppConfig config) {
        BlockTracer2.enter(22817);
        if (config != null) {
            List<Integer> spareChanel = config.getSpareChanel();
            if (spareChanel != null) {
                // Elements are copied in list order, and each is unboxed, so the list must hold no
                // null entries. An empty list gives an empty array. Null is returned only when the
                // config or its list is null.
                int[] spareChannels = new int[spareChanel.size()];
                int size = spareChanel.size();
                for (int i = 0; i < size; i++) {
                    spareChannels[i] = spareChanel.get(i);
                }
                BlockTracer2.exit(22817);
                return spareChannels;
            }
        }
        BlockTracer2.exit(22817);
        return null;
    }
}
