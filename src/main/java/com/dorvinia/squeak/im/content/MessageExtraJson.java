/*
 * Static helpers that turn the message content extra object into JSON and back through the shared
 * GsonUtil, passing null through in both directions. INSTANCE is only a singleton handle, since
 * both methods are static and keep no state.
 */
package com.dorvinia.squeak.im.content;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.squeak.common.base.utils.GsonUtil;
import com.dorvinia.squeak.im.im5.bean.content.ext.ZYIMMessageContentExtra;

import org.jetbrains.annotations.Nullable;

/**
 * IM的消息json文件单例
 */
public final class MessageExtraJson {
    
    public static final MessageExtraJson INSTANCE = new MessageExtraJson();
    
    private MessageExtraJson() {
    }
    
    /**
     * Returns null both for null input and for any exception while parsing, so a caller cannot
     * tell malformed JSON from a missing extra.
     */
    @Nullable
    public static ZYIMMessageContentExtra parseExtra(@Nullable String extra) {
        BlockTracer2.enter(65578);
        if (extra == null) {
            BlockTracer2.exit(65578);
            return null;
        }
        try {
            ZYIMMessageContentExtra result = GsonUtil.INSTANCE.fromJson(extra, ZYIMMessageContentExtra.class);
            BlockTracer2.exit(65578);
            return result;
        } catch (Exception e) {
            BlockTracer2.exit(65578);
            return null;
        }
    }
    
    @Nullable
    public static String toJson(@Nullable ZYIMMessageContentExtra extra) {
        BlockTracer2.enter(65577);
        if (extra != null) {
            String json = GsonUtil.INSTANCE.toJson(extra);
            BlockTracer2.exit(65577);
            return json;
        } else {
            BlockTracer2.exit(65577);
            return null;
        }
    }
}
