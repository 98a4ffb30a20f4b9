/*
 * Reacts to wired-headset broadcasts for live playback. When the intent's "state" extra reports an
 * unplug and the headset was last recorded as connected, it stops a playing live stream and marks
 * playback as interrupted. A plug-in clears that mark. Both branches then refresh the cached
 * headset state from AudioManager.
 */
package com.dorvinia.squeak.live.common.base.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.live.liveplayer.LivePlayerHelper;

public class HeadsetPlugReceiver extends BroadcastReceiver {

    /**
     * Cached result of AudioManager.isWiredHeadsetOn. It starts false, so an unplug is only acted
     * on after a plug event or an explicit updateWiredHeadset call has recorded the headset as on.
     */
    private boolean mIsWiredHeadsetOn;

    private boolean wannaContinuePlay = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        Ln.d("HeadsetPlugReceiver onReceive mIsWiredHeadsetOn=%s",mIsWiredHeadsetOn);
        //如果有连接标志
        if (intent.hasExtra("state")) {
            //未连接
            if (intent.getIntExtra("state", 0) == 0 && mIsWiredHeadsetOn) {
                Ln.d("HeadsetPlugReceiver onReceive out wannaContinuePlay=%s",wannaContinuePlay);
                if (LivePlayerHelper.getInstance().getLiveEngine().isPlay()){
                    wannaContinuePlay = true;
                    LivePlayerHelper.getInstance().getLiveEngine().destroyLivePlayer(false);
                }
                updateWiredHeadset();
            } else if (intent.getIntExtra("state", 0) == 1) {
                //已连接
                Ln.d("HeadsetPlugReceiver onReceive in wannaContinuePlay=%s",wannaContinuePlay);
                wannaContinuePlay = false;
                updateWiredHeadset();
            }
        }
    }

    public void updateWiredHeadset() {
        AudioManager localAudioManager = (AudioManager) ApplicationContext.getContext().getSystemService(Context.AUDIO_SERVICE);
        mIsWiredHeadsetOn = localAudioManager.isWiredHeadsetOn();
    }

}
