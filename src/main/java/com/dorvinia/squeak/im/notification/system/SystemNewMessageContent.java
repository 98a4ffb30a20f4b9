/*
 * Message content that turns two strings, content and extra, into a JSON object under those key
 * names and back; decode fills the fields, encode writes them out, and getDigest returns content
 * as the summary. Both decode and encode wrap their work in BlockTracer2 start and end calls with
 * their own id, and each return path closes the trace.
 */
package com.dorvinia.squeak.im.notification.system;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.zentezo.im5.sdk.message.model.IM5MsgContent;
import com.dorvinia.lizhifm.lzlogan.Logz;

import kotlin.Deprecated;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

@Deprecated(message = "废弃，可删除")
public final class SystemNewMessageContent implements IM5MsgContent {

    private final String tag = "app:SystemNewMessage";

    private String content;
    private String extra;

    @Override
    public boolean decode(@Nullable String content) {
        BlockTracer2.start(63833);
        // A null payload counts as success and leaves both fields unchanged.
        if (content == null) {
            BlockTracer2.end(63833);
            return true;
        }
        try {
            JSONObject jSONObject = new JSONObject(content);
            // Absent keys keep the current field values, so decode merges into existing state
            // instead of resetting it.
            if (jSONObject.has("content")) {
                this.content = jSONObject.getString("content");
            }
            if (jSONObject.has("extra")) this.extra = jSONObject.getString("extra");
            BlockTracer2.end(63833);
            return true;
        } catch (Exception e) {
            Logz.Companion.tag(tag).e(e);
            BlockTracer2.end(63833);
            return false;
        }
    }

    @Override
    @NotNull
    public String encode() {
        // Returned as an empty object if building the JSON throws.
        String json = "{}";
        BlockTracer2.start(63832);
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("content", this.content);
            jSONObject.put("extra", this.extra);
            String encoded = jSONObject.toString();
            if (encoded != null) {
                json = encoded;
            }
        } catch (Exception e) {
            Logz.Companion.tag(tag).e(e);
        }
        BlockTracer2.end(63832);
        return json;
    }

    @Override
    @Nullable
    public String getDigest() {
        return content;
    }

    @Override
    @Nullable
    public String getExtra() {
        return extra;
    }

    @Override
    public void setExtra(@Nullable String extra) {
        this.extra = extra;
    }
}
