/*
 * Keeps one process-wide voice-link session by driving a VoiceConnectEngine to join a channel,
 * renew its token and leave it, tracking progress in mWhatNow: joinedLiveChannel sets 3,
 * onJoinChannelSuccess sets 1, an interrupting phone call sets 2, and teardown sets 0. Joining
 * destroys the live player and requests audio focus, while leaveLiveChannel restarts the live
 * stream. Phone-state listeners, registered per live id, end the session when a call rings or is
 * answered, then post an EndCallingEvent once the phone is idle again. Most engine callbacks only
 * log; speaker volumes and join success go to one OnLinkerTalking receiver.
 */
package com.dorvinia.squeak.live.party.manager;

import android.app.Service;
import android.media.AudioManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.dorvinia.lizhifm.liveutilities.AudioSpeakerInfo;
import com.dorvinia.lizhifm.liveutilities.VoiceConnectEngine;
import com.dorvinia.lizhifm.lzlogan.Logz;
import com.dorvinia.lizhifm.lzzego.listener.LiveLinkCallListener;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationUtils;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.live.gift.models.bean.TokenWillExpireEvent;
import com.dorvinia.squeak.live.liveplayer.LivePlayerHelper;
import com.dorvinia.squeak.live.party.event.EndCallingEvent;
import com.dorvinia.squeak.live.party.models.bean.CallInfo;
import com.dorvinia.squeak.live.party.models.bean.LiveSpeakerStateBean;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;

/**
 * desc   :全局通话管理类
 */
public class LivePartyJoinCallManager implements LiveLinkCallListener, CallInfo, AudioManager.OnAudioFocusChangeListener {
    /**
     * Created eagerly when the class loads; the constructor is private, so getInstance always
     * returns this one object.
     */
    private static LivePartyJoinCallManager INSTANCE = new LivePartyJoinCallManager();
    /**
     * Single receiver for volume and join-success callbacks; it may be null, and both forwarding
     * callbacks check for that before calling it.
     */
    private OnLinkerTalking mOnLinkerTalking;

    public static LivePartyJoinCallManager getInstance() {
        return INSTANCE;
    }

    /**
     * Phone-state listeners keyed by live id; addTeleListenler skips ids already present, so each
     * id has at most one listener registered with the system.
     */
    private Map<Long, TeleListener> mTeleListeners;
    //当前状态
    private int mWhatNow = 0;
    /**
     * 主播观众连麦列表
     */
    private Map<Integer, LiveSpeakerStateBean> mJoinUserLists;
    //声音通道实例
    private VoiceConnectEngine mLiveLinkEngine;

    /**
     * Token of the current join, where empty means none; leaveLiveChannel resets it to empty,
     * which makes the next refreshChannelToken renew whatever it receives, while destroyCall
     * leaves it as is.
     */
    private String callToken = "";

    /**
     * The engine object is created once here and reused: teardown releases it without replacing
     * it, and each joinedLiveChannel calls initEngine on it again.
     */
    private LivePartyJoinCallManager() {
        mTeleListeners = new HashMap<>();
        mJoinUserLists = new HashMap<>();
        mLiveLinkEngine = new VoiceConnectEngine();
    }

    /**
     * 添加电话监听
     * @param liveId
     */
    public void addTeleListenler(long liveId) {
        // Registers only for a new live id, so a repeated call for the same id never adds a second
        // system listener.
        if (mTeleListeners != null && !mTeleListeners.containsKey(liveId)) {
            mTeleListeners.put(liveId, new TeleListener());
            TeleListener teleListener = mTeleListeners.get(liveId);
            if (teleListener != null) {
                TelephonyManager telephonyManager = (TelephonyManager) ApplicationContext.getContext().getSystemService(Service.TELEPHONY_SERVICE);
                telephonyManager.listen(teleListener, PhoneStateListener.LISTEN_CALL_STATE);
            }
        }
    }

    /**
     * 移除电话监听
     * @param liveId
     */
    public void removeTeleListener(long liveId) {
        // Unregisters by passing LISTEN_NONE for the stored listener before dropping it from the
        // map; ids that were never added are ignored.
        if (mTeleListeners != null && mTeleListeners.containsKey(liveId) && mTeleListeners.get(liveId) != null) {
            TelephonyManager telephonyManager = (TelephonyManager) ApplicationContext.getContext().getSystemService(Service.TELEPHONY_SERVICE);
            telephonyManager.listen(mTeleListeners.get(liveId), PhoneStateListener.LISTEN_NONE);
            mTeleListeners.remove(liveId);
        }
    }

    /**
     * 移除所有电话监听
     */
    public void removeAllTeleListener() {
        if (mTeleListeners != null) {
            Iterator<Map.Entry<Long, TeleListener>> iterator = mTeleListeners.entrySet().iterator();
            // Each listener is unregistered inside the loop and the map is cleared only after it,
            // because clearing during the iteration would break the iterator.
            while (iterator.hasNext()) {
                Map.Entry<Long, TeleListener> entry = iterator.next();
                Long key = entry.getKey();
                TelephonyManager telephonyManager = (TelephonyManager) ApplicationContext.getContext().getSystemService(Service.TELEPHONY_SERVICE);
                telephonyManager.listen(mTeleListeners.get(key), PhoneStateListener.LISTEN_NONE);
            }
            mTeleListeners.clear();
        }
    }

    /**
     * 刷新频道token
     *
     */
    public void refreshChannelToken(String token) {
        // Renews only on a change: with "abc" stored, passing "abc" again does nothing, while
        // "abd" is stored and sent to the engine; after a non-empty token, null also counts as a
        // change because equals(null) is false.
        if (TextUtils.isEmpty(callToken) || !callToken.equals(token)) { // 当前token没有值 或者 和当前请求回来的token值不一致
            callToken = token;
            mLiveLinkEngine.renewToken(token);
        }
    }


    /**
     * 进入连麦的频道
     * @param agoraToken
     * @param channelId
     * @param uid
     */
    public void joinedLiveChannel(String appKey, String agoraToken, String channelId, int uid) {
        // Proceeds only from state 0 or 3, so a repeat call while a join is still pending
        // initializes and joins again, while calls in states 1 and 2 are ignored.
        if (whatNow() == 0 || whatNow() == 3) {
            Ln.e("xiong LivePartyJoinCallManager joinedLiveChannel");
            // The listener, the volume-callback period of 300 and engine init are set before
            // joinLiveChannel, so callbacks of this join already reach this manager.
            mLiveLinkEngine.setLiveLinkListener(this);
            mLiveLinkEngine.setConnectVolumeCallbcakTime(300);
            mLiveLinkEngine.initEngine(ApplicationContext.getContext(), appKey);
            mLiveLinkEngine.setBroadcastMode(true);
            // Stored so that later refreshChannelToken calls compare against the token this join
            // used and skip renewing with the same value.
            callToken = agoraToken;
            // After the join request the live player is destroyed and the state becomes 3 until
            // onJoinChannelSuccess sets 1; audio focus is requested last.
            mLiveLinkEngine.joinLiveChannel(agoraToken, channelId, uid);
            //这里先销毁播放器
            LivePlayerHelper.getInstance().getLiveEngine().destroyLivePlayer(false);

            //设置当前阶段状态
            mWhatNow = 3;

            // 申请焦点
            registerAudioFocus();
        }
    }

    /**
     * 打开当前人的麦克风
     */
    public void openMic() {
        if (mLiveLinkEngine != null) {
            mLiveLinkEngine.muteLocalVoice(false);
        }
    }

    /**
     * 关闭当前人的麦克风
     */
    public void closeMic() {
        // Only the local voice is muted; the channel stays joined and mWhatNow does not change.
        if (mLiveLinkEngine != null) {
            mLiveLinkEngine.muteLocalVoice(true);
        }
    }


    /**
     * 结束连麦
     */
    public void destroyCall() {
        // Unlike leaveLiveChannel, this runs in any state and neither restarts the live stream nor
        // clears callToken; onError and the phone listener use it as their teardown path.
        Ln.e("xiong LivePartyJoinCallManager destroyCall");
        if (mLiveLinkEngine != null) {
            mLiveLinkEngine.leaveLiveChannel();
            mLiveLinkEngine.liveEngineRelease();
            //设置当前阶段状态
            mWhatNow = 0;
            new AtomicBoolean(false).compareAndSet(false, true);
        }
    }


    /**
     * 离开当前频道
     */
    public void leaveLiveChannel() {
        // Guarded by the state, so a second call after teardown does nothing; after releasing the
        // engine it restarts live-stream playback and clears the token.
        if (mLiveLinkEngine != null && (whatNow() != 0)) {
            Ln.e("xiong LivePartyJoinCallManager leaveLiveChannel");
            mLiveLinkEngine.leaveLiveChannel();
            mLiveLinkEngine.liveEngineRelease();
            //设置当前阶段状态
            mWhatNow = 0;
            LivePlayerHelper.getInstance().getLiveEngine().playLiveStream();
            callToken = "";
        }
    }

    /**
     * 申请音频焦点
     */
    private void registerAudioFocus() {
        // Asks for lasting focus on the music stream with this object as listener; a refusal or an
        // exception is only logged and does not undo the join.
        try {
            AudioManager audioManager = (AudioManager) ApplicationContext.getContext().getSystemService(Service.AUDIO_SERVICE);
            int result = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            if (result != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                Ln.e("AudioManager livePlayer requestAudioFocus fail,result is %d", result);
            }
        } catch (Exception e) {
            Logz.e(e);
        }
    }

    //*********************************************系统通话监听********************************************//
    //一个系统通话监听器
    public class TeleListener extends PhoneStateListener {
        /**
         * Set when a call interrupts a session in a non-zero state, so the later idle state knows
         * it must report the end of the call.
         */
        private boolean wannaRecallAfterTele = false;

        @Override
        public void onCallStateChanged(final int state, String incomingNumber) {
            Ln.d("TeleListener onCallStateChanged state=%s,wannaRecallAfterTele=%s", state, wannaRecallAfterTele);
            super.onCallStateChanged(state, incomingNumber);
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    // Only an interrupted session reacts to idle: the flag is cleared, the state
                    // returns to 0, and an EndCallingEvent(true) is posted on the main handler
                    // delayed by 1000 ms.
                    if (wannaRecallAfterTele) {
                        wannaRecallAfterTele = false;
                        //设置当前阶段状态
                        mWhatNow = 0;
                        ApplicationUtils.mMainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getDefault().post(new EndCallingEvent(true));
                            }
                        }, 1000);
                    }
                    break;
                // Ringing falls through to the off-hook case, so both a ringing call and an
                // answered call end the session.
                case TelephonyManager.CALL_STATE_RINGING:
                    //响铃或通话中需要挂断会议
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    // The flag becomes true whenever the state is non-zero and otherwise keeps its
                    // value, so in state 0 with no earlier interruption nothing happens. For
                    // example, ringing in state 1 ends the call and sets 2; answering then sees 2
                    // and tears down again.
                    wannaRecallAfterTele = whatNow() != 0 ? true : wannaRecallAfterTele;
                    if (!wannaRecallAfterTele) {
                        break;
                    }

                    //这里先销毁播放器
                    LivePlayerHelper.getInstance().getLiveEngine().destroyLivePlayer(false);
                    // destroyCall writes state 0, so state 2 is assigned after it to mark the
                    // interruption until the idle case resets it.
                    destroyCall();
                    //设置当前阶段状态
                    mWhatNow = 2;
                    break;
            }
        }
    }
    //*********************************************系统通话监听********************************************//

    //*********************************************连麦引擎回调********************************************//

    @Override
    public void onEngineKeyError() {
        Logz.d("xiong LivePartyJoinCallManager onEngineKeyError");
    }

    @Override
    public void onEngineChannelError() {
        Logz.d("xiong LivePartyJoinCallManager onEngineChannelError");
    }

    @Override
    public void onEngineInitError() {
        Logz.d("xiong LivePartyJoinCallManager onEngineInitError");
    }

    @Override
    public void onEngineSpeakError() {
        Logz.d("xiong LivePartyJoinCallManager onEngineSpeakError");
    }

    @Override
    public void onConnectionInterrupt() {
        Logz.d("xiong LivePartyJoinCallManager onConnectionInterrupt");
    }

    @Override
    public void onRecordPermissionProhibited() {
        Logz.d("xiong LivePartyJoinCallManager onRecordPermissionProhibited");
    }

    @Override
    public void onError(int i) {
        // Any engine error code tears the session down through destroyCall, whereas the other
        // error callbacks above only log.
        Logz.d("xiong LivePartyJoinCallManager onError i = %s", i);
        destroyCall();
    }

    public String getCallToken() {
        return callToken;
    }


    //*********************************************播放音频焦点监听********************************************//

    //音频焦点监听
    @Override
    public void onAudioFocusChange(int focusChange) {
        // Every focus change is only logged; losing focus neither mutes nor leaves the channel.
        switch (focusChange) {
            default:
                Ln.i("livePlayer on onAudioFocusChange,change is %d", focusChange);
                break;
        }
    }

    /**
     * 音量回调消息
     * @param audioVolumeInfos 说话者音量信息
     * @param totalVolume 总音量
     */
    @Override
    public void onAudioVolumeIndication(AudioSpeakerInfo[] audioVolumeInfos, int totalVolume) {
        // Speaker volumes are passed on unchanged at the reporting period set in
        // joinedLiveChannel; without a receiver they are dropped.
        if (mOnLinkerTalking != null) {
            mOnLinkerTalking.onAudioVolumeIndication(audioVolumeInfos, totalVolume);
        }
    }

    @Override
    public void onJoinChannelSuccess(int uid) {
        Logz.d("onJoinChannelSuccess..........");
        // State 1 is the only value isInChannel reports as being in the channel.
        mWhatNow = 1;
        if (mOnLinkerTalking != null) {
            mOnLinkerTalking.onJoinChannelSuccess();
        }
    }

    @Override
    public void onOtherJoinChannelSuccess(int uid, String channelName) {
        Logz.d("onOtherJoinChannelSuccess..........");
    }

    @Override
    public void onOtherUserOffline(int uid, String reason) {
        Logz.d("onOtherUserOffline..........");
    }

    @Override
    public void onLeaveChannelSuccess() {
        Logz.d("onLeaveChannelSuccess..........");
    }

    @Override
    public void onTokenWillExpire() {
        Logz.d("onTokenWillExpire..........");
        // Token expiry is only announced on the EventBus; the engine token changes here only when
        // refreshChannelToken is called.
        EventBus.getDefault().post(new TokenWillExpireEvent());
    }

    @Override
    public void onUserMuteAudio(int uid, String channelName, boolean muted) {
        Logz.d("onUserMuteAudio..........");
    }

    @Override
    public void onNetworkQuality(int uid, String channelName, int txQuality, int rxQuality) {
        Logz.d("onNetworkQuality..........");
    }

    @Override
    public void onAudioEffectFinished() {
        Logz.d("onAudioEffectFinished..........");
    }

    @Override
    public void onRecvSideInfo(byte[] message) {
        Logz.d("onRecvSideInfo..........");
    }

    @Override
    public void onRecvSideInfoDelay(int delay) {
        Logz.d("onRecvSideInfoDelay..........");
    }

    @Override
    public boolean isLoudOn() {
        // Always reports false.
        return false;
    }

    /**
     * Returns the raw state, which this class sets to 0, 1, 2 or 3; setWhatNow can store any other
     * value.
     */
    @Override
    public int whatNow() {
        return mWhatNow;
    }

    //当前是否处于加入语音的状态
    public boolean isInChannel() {
        return whatNow() == 1;
    }

    /**
     * Overwrites the state without checks, which changes what joinedLiveChannel, leaveLiveChannel
     * and the phone listener will do next.
     */
    public void setWhatNow(int whatNoew) {
        this.mWhatNow = whatNoew;
    }

    @Override
    public long getLastTimeInCall() {
        // Always reports 0.
        return 0;
    }

    public void setOnLinkerTalking(OnLinkerTalking onLinkerTalking) {
        this.mOnLinkerTalking = onLinkerTalking;
    }

    /**
     * Receiver for speaker volumes and join success, set through setOnLinkerTalking; only one can
     * be attached at a time.
     */
    public interface OnLinkerTalking {
        void onAudioVolumeIndication(AudioSpeakerInfo[] audioVolumeInfos, int totalVolume);
        void onJoinChannelSuccess();
    }
}
