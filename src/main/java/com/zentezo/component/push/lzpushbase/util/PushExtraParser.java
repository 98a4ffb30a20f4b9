/*
 * Copies push extras from an Intent's Bundle into a PushExtraBean. The action string is
 * URL-decoded as UTF-8, the group ID is stored as is, and the channel and message type are parsed
 * as integers. Keys that are missing or blank leave that field unset. The result is null when the
 * intent or its extras are null, or when an exception reaches the outer catch.
 */
package com.zentezo.component.push.lzpushbase.util;

import android.content.Intent;
import android.os.Bundle;

import com.zentezo.component.push.lzpushbase.bean.PushExtraBean;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

import java.net.URLDecoder;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.Nullable;

/**
 * 推送额外参数解析工具类
 */
public final class PushExtraParser {

    private PushExtraParser() {
    }

    private static final String TAG = "PushExtranParseUtils";

    public static final PushExtraParser INSTANCE = new PushExtraParser();


    @Nullable
    public final PushExtraBean parseExtra(@Nullable Intent intent) {
        BlockTracer2.enter(32792);
        try {
            if (intent == null) {
                LzPushLog.errorFormatted(TAG, "parseCommonExtra:error intent == null");
                BlockTracer2.exit(32792);
                return null;
            }
            // The whole intent and its extras are logged at warn level before parsing.
            LzPushLog.warn("intent=" + intent);
            LzPushLog.warn("intent.getExtras()=" + intent.getExtras());
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                BlockTracer2.exit(32792);
                return null;
            }
            PushExtraBean pushExtraBean = new PushExtraBean();

            String actionString = bundle.getString("action");
            if (actionString != null && !StringsKt.isBlank(actionString)) {
                // A decode failure, such as a malformed percent escape, is not caught here. It
                // goes to the outer catch, so the whole result is null rather than a partly filled
                // bean.
                pushExtraBean.setActionString(URLDecoder.decode(actionString, "utf-8"));
            }
            String groupId = bundle.getString("groupId");
            if (groupId != null && !StringsKt.isBlank(groupId)) {
                pushExtraBean.setGroupId(groupId);
            }

            String channelStr = bundle.getString("channel");
            if (channelStr != null && !StringsKt.isBlank(channelStr)) {
                // A non-numeric channel is logged and skipped. The bean is still returned, only
                // without a channel.
                try {
                    pushExtraBean.setChannel(Integer.parseInt(channelStr));
                } catch (Exception e) {
                    LzPushLog.errorThrowable(e);
                }
            }

            String messageTypeStr = bundle.getString("messageType");
            if (messageTypeStr != null && !StringsKt.isBlank(messageTypeStr)) {
                // The message type is handled the same way: a parse failure leaves it unset
                // without discarding the rest.
                try {
                    pushExtraBean.setMessageType(Integer.parseInt(messageTypeStr));
                } catch (Exception e) {
                    LzPushLog.errorThrowable(e);
                }
            }

            BlockTracer2.exit(32792);
            return pushExtraBean;
        } catch (Exception e) {
            LzPushLog.errorThrowable(e);
        }
        BlockTracer2.exit(32792);
        return null;
    }
}
