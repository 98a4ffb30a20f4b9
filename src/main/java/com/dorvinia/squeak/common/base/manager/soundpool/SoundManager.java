/*
 * Process-wide lazy singleton that sends raw-resource sound playback and stop requests to one
 * SoundPoolHelper built from the application context. getInstance uses double-checked locking on
 * the volatile field, and any context passed after the instance exists is ignored.
 */
package com.dorvinia.squeak.common.base.manager.soundpool;

import android.content.Context;
import androidx.annotation.RawRes;

public class SoundManager {
    private volatile static SoundManager instance = null;

    private SoundPoolHelper mSoundPoolHelper;

    private SoundManager(Context context) {
        mSoundPoolHelper = new SoundPoolHelper(context);
    }

    public static SoundManager getInstance(Context context) {
        if (instance == null) {
            synchronized (SoundManager.class) {
                if (instance == null) {
                    // The application context is used so the singleton does not keep an Activity
                    // alive for the life of the process.
                    instance = new SoundManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }


    public void play(@RawRes int resId) {
        if (mSoundPoolHelper != null) {
            mSoundPoolHelper.playSoundWithRedId(resId);
        }
    }

    public void playClick(){
        if (mSoundPoolHelper != null) {
        }

    }

    public void stop() {
        if (mSoundPoolHelper != null) {
            mSoundPoolHelper.stopSound();
        }
    }

}
