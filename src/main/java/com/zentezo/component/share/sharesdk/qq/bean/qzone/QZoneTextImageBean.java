/*
 * Carries a title, summary, target URL and a list of image URLs for a QZone share, on a
 * PlatformBean whose constructor sets platform type 4, where the QQ beans set 0. QZoneBaseBean and
 * QZoneLinkBean extend it unchanged and inherit that type.
 */
package com.zentezo.component.share.sharesdk.qq.bean.qzone;

import com.zentezo.component.share.lzsharebase.bean.PlatformBean;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

public class QZoneTextImageBean extends PlatformBean {
    public QZoneTextImageBean() {
        setPlatformType(4);
    }

    @Nullable
    private String title;
    @Nullable
    private String summary;
    @Nullable
    private String targetUrl;
    /**
     * Unlike in the QQ beans, imageUrl here is a List rather than a single string. The setter
     * keeps the caller's list reference, so later changes to that list show through the getter.
     */
    @Nullable
    private List<String> imageUrl;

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
    public final List<String> getImageUrl() {
        return imageUrl;
    }

    public final void setImageUrl(@Nullable List<String> imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Nullable
    public final String getTargetUrl() {
        return targetUrl;
    }

    public final void setTargetUrl(@Nullable String targetUrl) {
        this.targetUrl = targetUrl;
    }

    @NotNull
    @Override
    public String toString() {
        BlockTracer2.start(14076);
        // The label reads QQTextImageBean, the same text two QQ beans print, so only the field set
        // marks a log line as coming from this class.
        String description = "QQTextImageBean(title=" + title + ", summary=" + summary + ", targetUrl=" + targetUrl + ", imageUrl=" + imageUrl + ")";
        BlockTracer2.end(14076);
        return description;
    }
}
