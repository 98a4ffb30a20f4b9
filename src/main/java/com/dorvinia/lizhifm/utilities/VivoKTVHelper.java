package com.dorvinia.lizhifm.utilities;

import android.content.Context;

/**
 * The vivo phones' karaoke (in-ear monitor) device (written from VoiceConnectEngine). That device
 * exists only on vivo phones with the vendor's audio service, which this build doesn't have: this
 * stand-in reports no karaoke support, so the engine takes its ordinary path, and its settings
 * are only remembered.
 */
public class VivoKTVHelper {

    private static VivoKTVHelper sInstance;

    private int mVoiceOut;
    private int mCustomMode;
    private int mPlayFeedback;
    private int mMicVol;
    private int mExtSpeaker;
    private boolean mOpen;

    public static synchronized VivoKTVHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new VivoKTVHelper();
        }
        return sInstance;
    }

    public boolean isDeviceSupportKaraoke() {
        return false;
    }

    public void setVoiceOutParam(int value) {
        mVoiceOut = value;
    }

    public void setCustomMode(int value) {
        mCustomMode = value;
    }

    public void setPlayFeedbackParam(int value) {
        mPlayFeedback = value;
    }

    public void setMicVolParam(int value) {
        mMicVol = value;
    }

    public void setExtSpeakerParam(int value) {
        mExtSpeaker = value;
    }

    public void openKTVDevice() {
        mOpen = true;
    }

    public void closeKTVDevice() {
        mOpen = false;
    }
}
