/*
 * Carries a title, summary, image URL and app name for a text-and-image share, on a PlatformBean
 * whose constructor sets platform type 0. It has the same fields as QqLinkTextImageBean without
 * targetUrl. The two classes are not related by inheritance, so code typed for one does not accept
 * the other.
 */
package com.zentezo.component.share.sharesdk.qq.bean;

import com.zentezo.component.share.lzsharebase.bean.PlatformBean;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class QqTextImageBean extends PlatformBean  {
    public QqTextImageBean() {
        setPlatformType(0);
    }

    @Nullable
    private String title;
    @Nullable
    private String summary;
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
        // All four fields are listed under the label QQTextImageBean, which QqLinkTextImageBean
        // and QZoneTextImageBean also print, so the field list tells them apart, e.g. null title
        // and app name a give QQTextImageBean(title=null, summary=..., imageUrl=..., appName=a).
        BlockTracer2.start(13804);
        String description = "QQTextImageBean(title=" + title + ", summary=" + summary + ", imageUrl=" + imageUrl + ", appName=" + appName + ")";
        BlockTracer2.end(13804);
        return description;
    }
}
