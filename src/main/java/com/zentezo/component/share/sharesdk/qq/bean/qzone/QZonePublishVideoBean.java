/*
 * Holds a video path and a thumbnail path for a QZone publish. It extends QqShareParams, and its
 * constructor sets share type 4, where the image publish bean sets 3. Both paths are nullable and
 * are only stored and returned.
 */
package com.zentezo.component.share.sharesdk.qq.bean.qzone;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class QZonePublishVideoBean extends QqShareParams {

    @Nullable
    private String videoPath;

    @Nullable
    private String thumbnailPath;

    public QZonePublishVideoBean() {
        setShareType(4);
    }

    @Nullable
    public final String getThumbnailPath() {
        return thumbnailPath;
    }

    @Nullable
    public final String getVideoPath() {
        return videoPath;
    }

    public final void setThumbnailPath(@Nullable String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public final void setVideoPath(@Nullable String videoPath) {
        this.videoPath = videoPath;
    }

    @NotNull
    @Override
    public String toString() {
        BlockTracer2.start(13996);
        // Only videoPath is written into the description. thumbnailPath is set and read through
        // its accessors but is not printed, e.g. QZonePublishVideoBean(videoPath=v.mp4).
        String description = "QZonePublishVideoBean(videoPath=" + videoPath + ")";
        BlockTracer2.end(13996);
        return description;
    }
}
