/*
 * Wraps a single SoundPlayer behind a process-wide instance, so callers can play raw sound
 * resources by their resource id.
 */
package com.dorvinia.squeak.common.base.manager.sound;

import android.content.Context;

import androidx.annotation.RawRes;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

public class SoundManager {

    private SoundPlayer player;
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private volatile static SoundManager instance;


    public static SoundManager getInstance(Context context) {
        BlockTracer2.enter(44181);
        if (instance == null) {
            synchronized (SoundManager.class) {
                if (instance == null) {
                    // Only the application context is kept, so the first caller's Context is not
                    // held; later calls ignore their context argument.
                    instance = new SoundManager(context.getApplicationContext());
                }
            }
        }
        SoundManager soundManager = instance;
        BlockTracer2.exit(44181);
        return soundManager;
    }

    private SoundManager(Context context) {
        this.player = new SoundPlayer(context);
    }

    public void playSound(@RawRes int resId) {
        BlockTracer2.enter(44182);
        if (this.player != null) {
            this.player.playSound(resId);
        }
        BlockTracer2.exit(44182);
    }

    /**
     * The player nulls its pool on release, so it is dropped here and later playSound calls do nothing.
     */
    public void release() {
        BlockTracer2.enter(44183);
        if (this.player != null) {
            this.player.release();
            // The manager itself is kept, so getInstance keeps returning it without a player
            // rather than building a new one.
            this.player = null;
        }
        BlockTracer2.exit(44183);
    }

    public void stop() {
    }

}
