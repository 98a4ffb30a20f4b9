/*
 * Holds a local image location and an app name for an image share, on a PlatformBean whose
 * constructor sets platform type 0. Callers fill both fields through the setters and read them
 * back through the getters, and both may stay null.
 */
package com.zentezo.component.share.sharesdk.qq.bean;

import com.zentezo.component.share.lzsharebase.bean.PlatformBean;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class QqImageBean extends PlatformBean {
    public QqImageBean() {
        setPlatformType(0);
    }

    @Nullable
    private String imageLocalUrl;
    @Nullable
    private String appName;

    @Nullable
    public final String getAppName() {
        return appName;
    }

    @Nullable
    public final String getImageLocalUrl() {
        return imageLocalUrl;
    }

    public final void setAppName(@Nullable String appName) {
        this.appName = appName;
    }

    public final void setImageLocalUrl(@Nullable String imageLocalUrl) {
        this.imageLocalUrl = imageLocalUrl;
    }

    @NotNull
    @Override
    public String toString() {
        // toString builds its text between BlockTracer2.start and BlockTracer2.end calls that pass
        // the same number, 13816, and returns only after end has run.
        BlockTracer2.start(13816);
        String description = "QQImageBean(imageLocalUrl=" + imageLocalUrl + ", appName=" + appName + ")";
        BlockTracer2.end(13816);
        return description;
    }
}
