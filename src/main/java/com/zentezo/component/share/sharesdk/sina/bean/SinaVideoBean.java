/*
 * Video share payload: a nullable video path plus the text and platform type inherited from
 * SinaTextBean. SinaVideoBuilder accepts this bean only when the path is non-empty and turns the
 * path into a file Uri. toString shows only the path.
 */
package com.zentezo.component.share.sharesdk.sina.bean;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SinaVideoBean extends SinaTextBean {
    @Nullable
    private String videoPath;

    @Nullable
    public final String getVideoPath() {
        return this.videoPath;
    }

    public final void setVideoPath(@Nullable String videoPath) {
        this.videoPath = videoPath;
    }

    @Override
    @NotNull
    public String toString() {
        BlockTracer2.begin(22904);
        String description = "SinaVideoBean(videoPath=" + this.videoPath + ")";
        BlockTracer2.end(22904);
        return description;
    }
}
