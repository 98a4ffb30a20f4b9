/*
 * Extends the link share bean with a mini program app id, path and integer type, so a mini program
 * share also carries the inherited title, summary, URLs, app name and platform type 0.
 */
package com.zentezo.component.share.sharesdk.qq.bean;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class QqMiniProgramBean extends QqLinkTextImageBean {

    @Nullable
    private String programAppId;
    @Nullable
    private String programPath;
    /**
     * Starts at 3 and keeps that value unless setProgramType is called, and the setter accepts any
     * int.
     */
    private int programType = 3;

    @Nullable
    public final String getProgramAppId() {
        return programAppId;
    }

    @Nullable
    public final String getProgramPath() {
        return programPath;
    }

    public final int getProgramType() {
        return programType;
    }

    public final void setProgramAppId(@Nullable String programAppId) {
        this.programAppId = programAppId;
    }

    public final void setProgramPath(@Nullable String programPath) {
        this.programPath = programPath;
    }

    public final void setProgramType(int programType) {
        this.programType = programType;
    }

    @NotNull
    @Override
    public String toString() {
        // Only the three program fields go into the description, because the parent toString is
        // not called, so the inherited fields are left out.
        BlockTracer2.start(13841);
        String description = "QQMiniProgramBean(programAppId=" + programAppId + ", programPath=" + programPath + ", programType=" + programType + ")";
        BlockTracer2.end(13841);
        return description;
    }
}
