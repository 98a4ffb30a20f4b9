/*
 * Gathers a platform id, a sub type, a PlatformBean payload and a callback through chained
 * setters, then passes all four in one call to the shared LzShareManager's shareBean. Each setter
 * stores its value and returns this, so calls can be chained in any order. share must come last
 * because it reads the fields at call time.
 */
package com.zentezo.component.share.lzsharesdk.builder;

import android.content.Context;

import com.zentezo.component.share.lzsharebase.bean.PlatformBean;
import com.zentezo.component.share.lzsharebase.interfaces.OnShareCallback;
import com.zentezo.component.share.lzsharesdk.LzShareManager;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ShareBuilder {

    /**
     * platform and subType both start at -1 and reach shareBean as -1 when their setters are never
     * called.
     */
    private int platform = -1;
    private int subType = -1;

    private PlatformBean content;

    private OnShareCallback callback;

    public final @NotNull
    ShareBuilder setContent(@Nullable PlatformBean content) {
        this.content = content;
        return this;
    }

    public final @NotNull
    ShareBuilder setPlatform(int platform) {
        this.platform = platform;
        return this;
    }

    public final @NotNull
    ShareBuilder setCallback(@Nullable OnShareCallback callback) {
        this.callback = callback;
        return this;
    }

    public final @NotNull
    ShareBuilder setSubType(int subType) {
        this.subType = subType;
        return this;
    }

    public final void share(@Nullable Context context) {
        BlockTracer2.enter(14331);
        LzShareManager.Companion.obtainInstance().shareBean(context, platform, subType, content, callback);
        BlockTracer2.exit(14331);
    }


}
