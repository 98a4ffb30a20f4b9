/*
 * Wraps a single LiveBroadcastVoiceAudition and passes the voice-connect, mixing, music, ASMR and
 * RTMP push calls to it. Each public method brackets its work with BlockTracer2.enter and exit
 * using one fixed id. Each forwarding method checks the audition for null, because release() sets
 * it to null. After release, setters do nothing and getters return null, false or 0.
 * switchVoiceConnect rebuilds the audition from the stored type. The expected order is: construct,
 * switchVoiceConnect to join a channel, then the setters and data reads, and release() when
 * finished.
 */
package com.dorvinia.lizhifm.livebroadcast;

import android.content.Context;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.audio.BaseThirdRTC;
import com.dorvinia.lizhifm.audio.PushUrlParams;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.soundconsole.LZSoundConsole;

public class LiveBroadcastVoiceConnectModule {
    /**
     * The audition this module owns. It is null only between release() and the next
     * switchVoiceConnect, which rebuilds it.
     */
    private LiveBroadcastVoiceAudition mVoiceAudition = null;
    /**
     * The type handed to every LiveBroadcastVoiceAudition built here. The default of 1 is always
     * overwritten by the constructor argument, so a rebuilt audition gets the same type as the
     * first.
     */
    private int mType = 1;
    private static LiveBroadcastEngine.LiveVoiceConnectListener mListener = null;

    /**
     * Creates the audition right away, so the forwarding methods reach it even before
     * switchVoiceConnect is called.
     */
    public LiveBroadcastVoiceConnectModule(int type) {
        Ln.e("LiveBroadcastEngine LiveBroadcastVoiceConnectModule type = " + type);
        mType = type;
        mVoiceAudition = new LiveBroadcastVoiceAudition(mType);
    }

    /**
     * Joins a channel with the given credentials. If release() ran earlier, a new audition is
     * created first, so one module can go through several release and rejoin cycles.
     */
    public void switchVoiceConnect(Context context, String appId, String token, String channelName, long localUid) {
        BlockTracer2.enter(4309);
        Ln.e("LiveBroadcastVoiceConnectModule switchVoiceConnect channelName = " + channelName);
        if (mVoiceAudition == null) {
            mVoiceAudition = new LiveBroadcastVoiceAudition(mType);
        }
        // The no-argument initVoiceAudition runs before the overload that takes the context,
        // appId, token, channel and uid. Both are called on every switch.
        mVoiceAudition.initVoiceAudition();
        mVoiceAudition.initVoiceAudition(context, appId, token, channelName, localUid);
        if (mListener != null) {
            mListener.onVoiceConnectStatus(2);
        }
        BlockTracer2.exit(4309);
    }

    /**
     * Like every setter here, a call made after release() is ignored without error rather than
     * throwing.
     */
    public void setSoundConsoleType(LZSoundConsole.LZSoundConsoleType type, String path) {
        BlockTracer2.enter(4343);
        if (mVoiceAudition != null) {
            mVoiceAudition.setSoundConsoleType(type,path);
        }
        BlockTracer2.exit(4343);
    }

    public void muteLocalVoice(boolean enabled) {
        BlockTracer2.enter(4332);
        if (mVoiceAudition != null) {
            mVoiceAudition.muteLocalVoice(enabled);
        }
        BlockTracer2.exit(4332);
    }

    public void muteALLRemoteVoice(boolean enabled) {
        BlockTracer2.enter(4334);
        if (mVoiceAudition != null) {
            mVoiceAudition.muteALLRemoteVoice(enabled);
        }
        BlockTracer2.exit(4334);
    }

    public void renewToken(String token) {
        BlockTracer2.enter(4329);
        Ln.d("LiveBroadcastVoiceConnectModule renewToken");
        if (mVoiceAudition != null) {
            mVoiceAudition.renewToken(token);
        }
        BlockTracer2.exit(4329);
    }

    public void setConnectMode(boolean enabled) {
        BlockTracer2.enter(4339);
        if (mVoiceAudition != null) {
            mVoiceAudition.setConnectMode(enabled);
        }
        BlockTracer2.exit(4339);
    }

    public void headsetStatusChanged(boolean isInserted) {
        BlockTracer2.enter(4341);
        if (mVoiceAudition != null) {
            mVoiceAudition.headsetStatusChanged(isInserted);
        }
        BlockTracer2.exit(4341);
    }

    public void setSingRoles(boolean enabled) {
        BlockTracer2.enter(4337);
        if (mVoiceAudition != null) {
            mVoiceAudition.setSingRoles(enabled);
        }
        BlockTracer2.exit(4337);
    }

    public void setStrength(float strength) {
        BlockTracer2.enter(4345);
        if (mVoiceAudition != null) {
            mVoiceAudition.setStrength(strength);
        }
        BlockTracer2.exit(4345);
    }

    public void setMonitor(boolean enabled) {
        BlockTracer2.enter(4347);
        if (mVoiceAudition != null) {
            mVoiceAudition.setMonitor(enabled);
        }
        BlockTracer2.exit(4347);
    }

    /**
     * When no audition exists this returns null. BlockTracer2.exit runs on both return paths, so
     * every enter with id 4349 is paired with an exit.
     */
    public short[] getCallDataMix(int length) {
        BlockTracer2.enter(4349);
        if (mVoiceAudition != null) {
            short[] callDataMix = mVoiceAudition.getCallDataMix(length);
            BlockTracer2.exit(4349);
            return callDataMix;
        }
        BlockTracer2.exit(4349);
        return null;
    }

    public short[] getCallLocalData(int length) {
        BlockTracer2.enter(4350);
        short[] callLocalData = null;

        // Reads only when at least length unread local samples are waiting. Otherwise it returns
        // null and does not call readLocalData. For example, with 300 unread and length 480 the
        // result is null; once 500 are unread, readLocalData(480) is called.
        if (mVoiceAudition != null && mVoiceAudition.getLocalUnreadLen() >= length) {
            callLocalData = mVoiceAudition.readLocalData(length);
        }
        BlockTracer2.exit(4350);
        return callLocalData;
    }

    public short[] getCallRemoteData(int length) {
        BlockTracer2.enter(4352);
        short[] callRemoteData = null;

        // Uses the same all-or-nothing rule as getCallLocalData, but applied to the remote unread
        // count and readRemoteData. A caller gets either exactly one read of length or null.
        if (mVoiceAudition != null && mVoiceAudition.getRemoteUnreadLen() >= length) {
            callRemoteData = mVoiceAudition.readRemoteData(length);
        }
        BlockTracer2.exit(4352);
        return callRemoteData;
    }


    public void cleanCallLocalData() {
        BlockTracer2.enter(4354);
        if (mVoiceAudition != null) {
            mVoiceAudition.cleanCallLocalData();
        }
        BlockTracer2.exit(4354);
    }

    public void cleanCallRemoteData() {
        BlockTracer2.enter(4357);
        if (mVoiceAudition != null) {
            mVoiceAudition.cleanCallRemoteData();
        }
        BlockTracer2.exit(4357);
    }

    public void setMusicDecoder(String musicPath) {
        BlockTracer2.enter(4402);
        Ln.e("LiveBroadcastVoiceConnectModule setMusicDecoder musicPath = " + musicPath);
        if (mVoiceAudition != null) {
            mVoiceAudition.setMusicDecoder(musicPath);
        }
        BlockTracer2.exit(4402);
    }

    public void setMusicDelaySlices(int delaySlices) {
        BlockTracer2.enter(4410);
        Ln.e("LiveBroadcastVoiceConnectModule setMusicDelaySlices delaySlices = " + delaySlices);
        if (mVoiceAudition != null) {
            mVoiceAudition.setMusicDelaySlices(delaySlices);
        }
        BlockTracer2.exit(4410);
    }

    public void setSingListener(LiveBroadcastEngine.LiveBroadcastAudioListener listener) {
        BlockTracer2.enter(4415);
        Ln.e("LiveBroadcastVoiceConnectModule setSingListener");
        if (mVoiceAudition != null) {
            mVoiceAudition.setSingListener(listener);
        }
        BlockTracer2.exit(4415);
    }

    public void setASMROn(boolean isOn) {
        BlockTracer2.enter(4372);
        if (mVoiceAudition != null) {
            mVoiceAudition.setASMROn(isOn);
        }
        BlockTracer2.exit(4372);
    }

    /**
     * Returns false once released, which a caller cannot tell apart from ASMR being switched off.
     */
    public boolean getASMROn() {
        BlockTracer2.enter(4375);
        if (mVoiceAudition != null) {
            boolean asmrOn = mVoiceAudition.getASMROn();
            BlockTracer2.exit(4375);
            return asmrOn;
        }
        BlockTracer2.exit(4375);
        return false;
    }

    public void setASMRDiraction(int diraction) {
        BlockTracer2.enter(4378);
        if (mVoiceAudition != null) {
            mVoiceAudition.setASMRDiraction(diraction);
        }
        BlockTracer2.exit(4378);
    }

    public void setASMRRotate(boolean isOpen, boolean isLeftRotate) {
        BlockTracer2.enter(4381);
        if (mVoiceAudition != null) {
            mVoiceAudition.setASMRRotate(isOpen, isLeftRotate);
        }
        BlockTracer2.exit(4381);
    }

    public void setASMRDistance(float distance) {
        BlockTracer2.enter(4385);
        if (mVoiceAudition != null) {
            mVoiceAudition.setASMRDistance(distance);
        }
        BlockTracer2.exit(4385);
    }

    /**
     * Returns 0 when there is no audition, which looks the same as a direction of 0 reported by a
     * live audition.
     */
    public int getASMRDiraction() {
        BlockTracer2.enter(4388);
        if (mVoiceAudition != null) {
            int asmrDiraction = mVoiceAudition.getASMRDiraction();
            BlockTracer2.exit(4388);
            return asmrDiraction;
        }
        BlockTracer2.exit(4388);
        return 0;
    }

    public void setMusicVolume(float volume) {
        BlockTracer2.enter(4420);
        Ln.e("LiveBroadcastVoiceConnectModule setMusicVolume volume = " + volume);
        if (mVoiceAudition != null) {
            mVoiceAudition.setMusicVolume(volume);
        }
        BlockTracer2.exit(4420);
    }

    public void setVoiceVolume(float volume) {
        BlockTracer2.enter(4424);
        Ln.e("LiveBroadcastVoiceConnectModule setVoiceVolume volume = " + volume);
        if (mVoiceAudition != null) {
            mVoiceAudition.setVoiceVolume(volume);
        }
        BlockTracer2.exit(4424);
    }

    public void setMusicStatus(boolean isMusicStatus) {
        BlockTracer2.enter(4429);
        Ln.e("LiveBroadcastVoiceConnectModule setMusicStatus isMusicStatus = " + isMusicStatus);
        if (mVoiceAudition != null) {
            mVoiceAudition.setMusicStatus(isMusicStatus);
        }
        BlockTracer2.exit(4429);
    }

    public void setConnectVolumeCallbcakTime(int time) {
        BlockTracer2.enter(4391);
        if (mVoiceAudition != null) {
            mVoiceAudition.setConnectVolumeCallbcakTime(time);
        }
        BlockTracer2.exit(4391);
    }

    public boolean isMusicPlaying() {
        BlockTracer2.enter(4446);
        if (mVoiceAudition != null) {
            boolean musicPlaying = mVoiceAudition.isMusicPlaying();
            BlockTracer2.exit(4446);
            return musicPlaying;
        }
        BlockTracer2.exit(4446);
        return false;
    }

    /**
     * Returns a volume of 0 after release. It does not read any stored setting.
     */
    public float getSingMusicVolume() {
        BlockTracer2.enter(4449);
        if (mVoiceAudition != null) {
            float singMusicVolume = mVoiceAudition.getSingMusicVolume();
            BlockTracer2.exit(4449);
            return singMusicVolume;
        }
        BlockTracer2.exit(4449);
        return 0;
    }

    public void setMusicPosition(long pos) {
        BlockTracer2.enter(4443);
        if (mVoiceAudition != null) {
            mVoiceAudition.setMusicPosition(pos);
        }
        BlockTracer2.exit(4443);
    }

    /**
     * Returns position 0 when released, as with getMusicLength below. A caller polling progress
     * sees 0 of 0 rather than an error.
     */
    public long getMusicPosition() {
        BlockTracer2.enter(4438);
        if (mVoiceAudition != null) {
            long musicPosition = mVoiceAudition.getMusicPosition();
            BlockTracer2.exit(4438);
            return musicPosition;
        }
        BlockTracer2.exit(4438);
        return 0;
    }

    public long getMusicLength() {
        BlockTracer2.enter(4433);
        if (mVoiceAudition != null) {
            long musicLength = mVoiceAudition.getMusicLength();
            BlockTracer2.exit(4433);
            return musicLength;
        }
        BlockTracer2.exit(4433);
        return 0;
    }

    public void cleanVoiceConnectBuffer() {
        BlockTracer2.enter(4361);
        if (mVoiceAudition != null) {
            mVoiceAudition.cleanVoiceConnectBuffer();
        }
        BlockTracer2.exit(4361);
    }

    /**
     * The listener goes straight to the audition and is not kept by this module. It is lost on
     * release(), so it must be set again after switchVoiceConnect builds a new audition.
     */
    public void setConnectListener(LiveBroadcastEngine.LiveVoiceConnectListener listener) {
        BlockTracer2.enter(4367);
        Ln.e("LiveBroadcastVoiceConnectModule setConnectListener listener = " + listener);
        if (mVoiceAudition != null) {
            mVoiceAudition.setConnectListener(listener);
        }
        BlockTracer2.exit(4367);
    }

    public void setConnectSingMode(boolean mode) {
        BlockTracer2.enter(4451);
        if (mVoiceAudition != null) {
            mVoiceAudition.setConnectSingMode(mode);
        }
        BlockTracer2.exit(4451);
    }

    public void addRtmpPushStreamUrl(PushUrlParams param) {
        BlockTracer2.enter(4319);
        if (mVoiceAudition != null) {
            mVoiceAudition.addRtmpPushStreamUrl(param);
        }
        BlockTracer2.exit(4319);
    }

    /**
     * This overload passes the url and the three size/rate values separately instead of bundling
     * them in a PushUrlParams.
     */
    public void addRtmpPushStreamUrl(String url, int width, int height, int rate) {
        BlockTracer2.enter(4323);
        if (mVoiceAudition != null) {
            mVoiceAudition.addRtmpPushStreamUrl(url, width, height, rate);
        }
        BlockTracer2.exit(4323);
    }

    public void removeRtmpPushStreamUrl() {
        BlockTracer2.enter(4325);
        if (mVoiceAudition != null) {
            mVoiceAudition.removeRtmpPushStreamUrl();
        }
        BlockTracer2.exit(4325);
    }

    /**
     * Blocks the calling thread for up to about two seconds while the channel is left. It then
     * releases and drops the audition, so it should not run on a thread that must stay responsive.
     */
    public void release() {
        BlockTracer2.enter(4393);
        Ln.e("LiveBroadcastVoiceConnectModule release ! ");
        if (mVoiceAudition != null) {
            // Leaving the channel is requested before the wait, because the loop below polls the
            // shared BaseThirdRTC.isLeaveChannel flag that this step is expected to set.
            mVoiceAudition.leaveLiveChannel();
        }
        // wait up to 2 seconds for the RTC engine to leave the channel
        try {
            long startTime = System.currentTimeMillis();
            // The flag is tested before the first sleep, so if it is already true no wait happens.
            // Otherwise it is polled every 5 ms; a flag set at 40 ms ends the loop after about
            // eight sleeps, and if it never turns true the loop stops at 2000 ms.
            while ((System.currentTimeMillis() - startTime) < 2000 && !BaseThirdRTC.isLeaveChannel) {
                Thread.sleep(5);
            }
        } catch (Exception e) {
            // An interrupted sleep ends up here. Execution still continues to the release below,
            // so the audition is freed even when the wait is cut short.
            e.printStackTrace();
            Ln.e("LiveBroadcastVoiceConnectModule release e = " + e);
        }
        if (mVoiceAudition != null) {
            // Runs whether the leave finished or the wait timed out. Setting the field to null
            // afterwards turns every later call into a no-op until switchVoiceConnect builds a new
            // audition.
            mVoiceAudition.release();
            mVoiceAudition = null;
        }
        BlockTracer2.exit(4393);
    }
}
