/*
 * Carries the title, summary, target URL, image URL and app name of a link share with an image, on
 * a PlatformBean whose constructor sets platform type 0. QqShareBean, QqSimpleBean and
 * QqMiniProgramBean extend it, so each of them inherits these five nullable fields and platform
 * type 0 through the implicit call to this constructor.
 */
package com.zentezo.component.share.sharesdk.qq.bean;

import com.zentezo.component.share.lzsharebase.bean.PlatformBean;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Left non-final because three beans in this package extend it.
 */
public class QqLinkTextImageBean extends PlatformBean  {

    public QqLinkTextImageBean() {
        setPlatformType(0);
    }

    @Nullable
    private String title;
    @Nullable
    private String summary;
    @Nullable
    private String targetUrl;
    @Nullable
    private String imageUrl;
    @Nullable
    private String appName;

    @Nullable
    public final String getTitle() {
        return title;
    }

    public final void setTitle(@Nullable String title) {
        this.title = title;
    }

    @Nullable
    public final String getSummary() {
        return summary;
    }

    public final void setSummary(@Nullable String summary) {
        this.summary = summary;
    }

    @Nullable
    public final String getTargetUrl() {
        return targetUrl;
    }

    public final void setTargetUrl(@Nullable String targetUrl) {
        this.targetUrl = targetUrl;
    }

    @Nullable
    public final String getImageUrl() {
        return imageUrl;
    }

    public final void setImageUrl(@Nullable String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Nullable
    public final String getAppName() {
        return appName;
    }

    public final void setAppName(@Nullable String appName) {
        this.appName = appName;
    }

    @NotNull
    @Override
    public String toString() {
        // The description uses the label QQTextImageBean, the same label QqTextImageBean prints,
        // so only the targetUrl entry tells the two apart in logs; subclasses without their own
        // toString print this text.
        BlockTracer2.start(13860);
        String description = "QQTextImageBean(title=" + title + ", summary=" + summary + ", targetUrl=" + targetUrl + ", imageUrl=" + imageUrl + ", appName=" + appName + ")";
        BlockTracer2.end(13860);
        return description;
    }
}
