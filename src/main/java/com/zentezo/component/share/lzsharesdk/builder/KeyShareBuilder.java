/*
 * Collects a platform id, a key-share payload and a callback through chained setters, then hands
 * them to the shared LzShareManager instance. share sends the payload straight to the chosen
 * platform through shareKey. shareFromActivity instead calls the manager's show with an activity,
 * and never passes the platform field. Setters only store values, so their order does not matter,
 * but they must all come before the share call, which reads the fields as they are at that moment.
 */
package com.zentezo.component.share.lzsharesdk.builder;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.zentezo.component.share.lzsharebase.bean.LzBaseKeyShare;
import com.zentezo.component.share.lzsharebase.interfaces.OnShareCallback;
import com.zentezo.component.share.lzsharesdk.LzShareManager;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class KeyShareBuilder {

    /**
     * Stays -1 until setPlatform is called, and share forwards it to shareKey unchanged either
     * way.
     */
    private int platform = -1;

    private LzBaseKeyShare keyShare;

    private OnShareCallback callback;

    public final @NotNull
    KeyShareBuilder setKeyShare(@Nullable LzBaseKeyShare keyShare) {
        this.keyShare = keyShare;
        return this;
    }

    public final @NotNull
    KeyShareBuilder setPlatform(int platform) {
        this.platform = platform;
        return this;
    }


    public final @NotNull
    KeyShareBuilder setCallback(@Nullable OnShareCallback callback) {
        this.callback = callback;
        return this;
    }

    public final void share(@Nullable Context context) {
        BlockTracer2.enter(14359);
        LzShareManager.Companion.obtainInstance().shareKey(context, platform, keyShare, callback);
        BlockTracer2.exit(14359);
    }

    public final void shareFromActivity(@Nullable FragmentActivity activity) {
        BlockTracer2.enter(14360);
        LzShareManager.Companion.obtainInstance().show(activity, keyShare, callback);
        BlockTracer2.exit(14360);
    }
}
