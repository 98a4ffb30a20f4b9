/*
 * Mini-program share payload extending WXImageBean, with a user name, a path, a type number, a
 * share-ticket flag and a webpage URL. webpageUrl alone starts non-null with a preset value.
 * getWebpageUrl returns that value until setWebpageUrl replaces it, including with null. The other
 * fields start as null, 0 or false.
 */
package com.zentezo.component.share.sharesdk.weixin.bean;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class WXMiniProgramBean extends WXImageBean {
    private int miniprogramType;
    @Nullable
    private String path;
    @Nullable
    private String userName;
    /**
     * The only field with an initializer, so toString shows a value here even when no setter has
     * run.
     */
    @Nullable
    private String webpageUrl = "http://app.example";
    private boolean withShareTicket;

    public final int getMiniprogramType() {
        return this.miniprogramType;
    }

    @Nullable
    public final String getPath() {
        return this.path;
    }

    @Nullable
    public final String getUserName() {
        return this.userName;
    }

    @Nullable
    public final String getWebpageUrl() {
        return this.webpageUrl;
    }

    public final boolean isWithShareTicket() {
        return this.withShareTicket;
    }

    public final void setMiniprogramType(int miniprogramType) {
        this.miniprogramType = miniprogramType;
    }

    @Override
    @NotNull
    public String toString() {
        BlockTracer2.begin(16744);
        // Shows only this class's five fields, not those inherited from WXImageBean.
        String description = "WXMiniProgramBean(webpageUrl=" + this.webpageUrl + ", userName=" + this.userName + ", path=" + this.path + ", withShareTicket=" + this.withShareTicket + ", miniprogramType=" + this.miniprogramType + ")";
        BlockTracer2.end(16744);
        return description;
    }

    public final void setPath(@Nullable String path) {
        this.path = path;
    }

    public final void setUserName(@Nullable String userName) {
        this.userName = userName;
    }

    public final void setWebpageUrl(@Nullable String webpageUrl) {
        this.webpageUrl = webpageUrl;
    }

    public final void setWithShareTicket(boolean withShareTicket) {
        this.withShareTicket = withShareTicket;
    }
}
