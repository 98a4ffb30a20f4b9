package com.dorvinia.squeak.live.common.base.listeners;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.live.liveplayer.LivePlayerHelper;

/**
 * The live player's phone-call listener (written from LiveEngine, which registers it for call
 * states while a stream plays, and from its pausePlay/resumePlay pair): a ringing or answered
 * call pauses the stream; when the call ends, a stream paused by the call resumes.
 */
public class TeleListener extends PhoneStateListener {

    private boolean mPausedByCall = false;

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        super.onCallStateChanged(state, incomingNumber);
        Ln.d("LiveEngine TeleListener onCallStateChanged state=%s", state);
        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING:
            case TelephonyManager.CALL_STATE_OFFHOOK:
                if (!mPausedByCall) {
                    mPausedByCall = true;
                    LivePlayerHelper.getInstance().getLiveEngine().pausePlay();
                }
                break;
            case TelephonyManager.CALL_STATE_IDLE:
                if (mPausedByCall) {
                    mPausedByCall = false;
                    LivePlayerHelper.getInstance().getLiveEngine().resumePlay();
                }
                break;
            default:
                break;
        }
    }
}
