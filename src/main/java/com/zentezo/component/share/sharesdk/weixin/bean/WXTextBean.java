/*
 * Text-only share payload on top of WXMsgBaseBean: one nullable text field with plain accessors,
 * and a toString that prints it inside a BlockTracer2 begin and end pair.
 */
package com.zentezo.component.share.sharesdk.weixin.bean;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class WXTextBean extends WXMsgBaseBean {
    @Nullable
    private String text;

    @Nullable
    public final String getText() {
        return this.text;
    }

    public final void setText(@Nullable String text) {
        this.text = text;
    }

    @Override
    @NotNull
    public String toString() {
        BlockTracer2.begin(17491);
        // A null text prints as the word null.
        String description = "WXTextBean(text=" + this.text + ")";
        BlockTracer2.end(17491);
        return description;
    }
}
