/*
 * Adds one nullable content string to the link share fields. toString is inherited, so content
 * never appears in its description.
 */
package com.zentezo.component.share.sharesdk.qq.bean;

import org.jetbrains.annotations.Nullable;

public final class QqSimpleBean extends QqLinkTextImageBean {

    @Nullable
    private String content;

    @Nullable
    public final String getContent() {
        return content;
    }

    public final void setContent(@Nullable String content) {
        this.content = content;
    }
}
