/*
 * Runs one live audio broadcast session by owning a stream-push module, a mixer module and a
 * voice-connect module and passing calls and callbacks between them. init builds a cycle buffer
 * that is handed to both the pusher and the mixer. A null URL switches to sing mode, where the
 * pusher is dropped and RTMP pushing goes through the voice-connect module instead. RTMP callbacks
 * arrive through the listener methods; the first successful one starts the pusher. Effect settings
 * are cached in fields so setCallConnect can reapply them when audio moves between the mixer and
 * the voice connector. The expected order is construct, optionally set listeners, init,
 * runStarting, then release.
 */
package com.dorvinia.lizhifm.livebroadcast;

import android.content.Context;
import android.media.AudioManager;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.Process;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.audio.PushUrlParams;
import com.dorvinia.lizhifm.liveutilities.RtcEngineLoad;
import com.dorvinia.lizhifm.record.recordutilities.JNIFFmpegDecoder;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.soundconsole.LZSoundConsole;

/**
 * Acts as the mixer's listener, supplying mixed call audio, and as the RTMP pusher's listener.
 * Only sizes and state flags are parcelled; modules and listeners are not.
 */
public class LiveBroadcastController implements LiveBroadcastMixerModule.MixerModuleListener,
                                                LiveBroadcastRtmpPusher.RtmpPusherListener, Parcelable{
    /**
     * Null while in sing mode and after release; every pusher call below is null-guarded, and
     * getters return defaults instead.
     */
    private LiveBroadcastStreamPushModule mStreamPusher = null;
    /**
     * Recreated on every init and passed to both the pusher and the mixer.
     */
    private LiveBroadcastCycleBuffer mCycleBuffer = null;

    private String mStreamUrl;
    /**
     * FRAMELEN, SAMPLERATE and CHANNELS only size the cycle buffer in init and are written to the
     * parcel.
     */
    private int FRAMELEN = 2048;
    private int SAMPLERATE = 44100;
    private int CHANNELS = 2;
    // 当前是否插入耳机
    private boolean mRecordMode = false;

    /**
     * Updated only by onUsbMicStatusChanged; when true, a USB mic keeps isSpeakerMic false.
     */
    private boolean mIsUsbMic = false;
    /**
     * Selects which module gets effect settings: the voice connector while true, the mixer
     * otherwise.
     */
    private boolean isCallConnect = false;
    /**
     * Forced to true whenever a call connects; read back through getRecordStatus.
     */
    private boolean isMicOn = false;
    /**
     * While true, getRecordStatus, isMusicPlaying and isEffectPlaying report false whatever the
     * mixer says.
     */
    private boolean isPaused = false;
    private LiveBroadcastMixerModule mMixerModule = null;
    private LiveBroadcastEngine.LiveBroadcastStreamPushListener mStreamPushListener;
    private LiveBroadcastVoiceConnectModule mVoiceConnecter = null;
    /**
     * Ensures the pusher is started only on the first successful RTMP init callback.
     */
    private boolean isPusherStart = false;
    /**
     * Lets runStarting start the mixer once per init; init resets it to false.
     */
    private boolean isRunningStart = false;
    /**
     * Static, so it is shared by every instance and holds whatever the most recent recomputation
     * set. It is true only when the mic is on, no wired headset is plugged in and, in most
     * recomputations, no USB mic is present.
     */
    private static boolean isSpeakerMic;
    /**
     * Cached so setCallConnect can push the current sound console, vocoder, monitor and ASMR
     * choices to whichever module takes over the audio.
     */
    private LZSoundConsole.LZSoundConsoleType mSoundConsoleType = LZSoundConsole.LZSoundConsoleType.Default;
    private String mChannelVocoderPath;
    private float mChannelVocoderStrength;
    private boolean isSingMode = false;
    private boolean mIsMonitor;
    /**
     * Given to the voice connector at construction and to the mixer's switchRecording when a call
     * ends.
     */
    private int mRtcType = RtcEngineLoad.TYPE_AGORA;
    boolean mIsASMROn = false;
    boolean mIsASMRRotateOpen = false;
    boolean mIsClockWise = false;
    int mDiraction = 0;
    float mDistance = 0;

    /**
     * Creates all three modules up front. setThreadPriority with one argument raises the calling
     * thread, not the modules' own threads, to urgent audio priority.
     */
    public LiveBroadcastController(int rtcType) {
        Ln.e("LiveBroadcastEngine LiveBroadcastController type = "+rtcType);
        mRtcType = rtcType;
        mStreamPusher = new LiveBroadcastStreamPushModule();
        mVoiceConnecter = new LiveBroadcastVoiceConnectModule(rtcType);
        mMixerModule = new LiveBroadcastMixerModule();
        Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
    }

    /**
     * Static view of the shared flag; it reflects the last instance that recomputed it.
     */
    public static boolean isSpeakerMic(){
        return isSpeakerMic;
    }

    /**
     * With a null URL it enters sing mode, drops the pusher and reports success to the listener at
     * once with code 0. Otherwise it makes sure a pusher exists and initialises it. It returns
     * false if the pusher or mixer init fails. After release the mixer is null and its init is
     * skipped.
     */
    public boolean init(String streamUrl) {
        BlockTracer2.enter(1187);
        Ln.d("LiveBroadcastController init start");
        if(streamUrl==null){
            mStreamPusher = null;
            isSingMode = true;
        }else{
            isSingMode = false;
            // A pusher dropped by a sing-mode init or by release is rebuilt here. The stored
            // listener is reattached because setStreamPushListener only stored it while no pusher
            // existed.
            if (mStreamPusher == null) {
                mStreamPusher = new LiveBroadcastStreamPushModule();
                if (mStreamPushListener != null) {
                    mStreamPusher.setStreamPushListener(mStreamPushListener);
                }
            }
        }
        mStreamUrl = streamUrl;
        // 第一步先构建好缓存区
        int readSize = CHANNELS * 1 * SAMPLERATE;
        // Rounds down to a whole number of frames. 2 * 1 * 44100 = 88200, and 88200 % 2048 = 136,
        // so the buffer holds 88064 samples, which is 43 frames.
        readSize = readSize - readSize % FRAMELEN;
        mCycleBuffer = new LiveBroadcastCycleBuffer(readSize);
        if(!isSingMode){
            //1、初始化推流对象
            if (!mStreamPusher.init(this, mCycleBuffer, streamUrl)) {
                Ln.e("LiveBroadcastController init error");
                BlockTracer2.exit(1187);
                return false;
            }
        }else{

            // No RTMP handshake happens in sing mode, so success is reported immediately with code
            // 0.
            if(mStreamPushListener!=null){
                mStreamPushListener.onInitSuccess(true, 0);
            }
        }

        //判断当前是否插入耳机
        AudioManager audioManager = (AudioManager) ApplicationContext.getContext()
                .getSystemService(Context.AUDIO_SERVICE);
        // The wired headset state is read here and decides the record mode handed to the mixer.
        mRecordMode = audioManager.isWiredHeadsetOn();
        // This recomputation checks only mic and headset state, not the USB flag that the later
        // ones include.
        if (isMicOn && !mRecordMode) {
            isSpeakerMic = true;
        } else {
            isSpeakerMic = false;
        }
        if (mMixerModule != null) {
            // The mixer shares the same buffer and learns whether a headset is present.
            if (!mMixerModule.init(mCycleBuffer, mRecordMode, this)) {
                Ln.e("LiveBroadcastController init error");
                BlockTracer2.exit(1187);
                return false;
            }
        }
        // A fresh init allows runStarting to start the mixer again.
        isRunningStart = false;
        BlockTracer2.exit(1187);
        return true;
    }

    /**
     * With a pusher the new URL goes to it. In sing mode it is registered with the voice connector
     * as an RTMP push target, with mode, width and height all 0, which also updates mStreamUrl.
     */
    public void onSendURLChanged(String newURL) {
        BlockTracer2.enter(1202);
        Ln.d("LiveBroadcastController onSendURLChanged newURL = "+newURL);
       if(mStreamPusher!=null) {
           mStreamPusher.onSendURLChanged(newURL);
       }else{
           addRtmpPushStreamUrl(newURL,0,0,0);
       }
        BlockTracer2.exit(1202);
    }

    /**
     * 启动混音模块线程（只启动一次）
     */
    public void runStarting() {
        BlockTracer2.enter(1193);
        // The flag is set only when a mixer exists, so a call after release does nothing and
        // leaves the flag clear.
        if (!isRunningStart) {
            if (mMixerModule != null) {
                mMixerModule.start();
                isRunningStart = true;
            }
        }
        BlockTracer2.exit(1193);
    }

    @Override
    public void onInitRtmpStart(String streamUrl) {
        BlockTracer2.enter(1194);
        if (mStreamPusher != null) {
            mStreamPusher.initRtmpStart(streamUrl);
        }
        BlockTracer2.exit(1194);
    }

    @Override
    public void onInitRtmpfinished() {
        BlockTracer2.enter(1195);
        if (mStreamPusher != null) {
            mStreamPusher.initRtmpFinshed();
        }
        BlockTracer2.exit(1195);
    }

    @Override
    public void onInitRtmpSuccess(boolean isSuc, int code) {
        BlockTracer2.enter(1197);
        Ln.e("LiveBroadcastController onInitRtmpSuccess isSuc = "+isSuc);
        Ln.e("LiveBroadcastController onInitRtmpSuccess isPusherStart = "+isPusherStart);
        // Repeated successes, for example after a reconnect, do not start the pusher again.
        if (!isPusherStart && isSuc) {
            if (mStreamPusher != null) {
                mStreamPusher.start();
                isPusherStart = true;
            }
        }
        if (mMixerModule != null) {
            mMixerModule.rtmpInitSuc(isSuc);
        }
        if (mStreamPushListener != null) {
            mStreamPushListener.onInitSuccess(isSuc, code);
        }
        if (mStreamPusher != null) {
            mStreamPusher.rtmpInitSuc(isSuc);
        }
        BlockTracer2.exit(1197);
    }

    @Override
    public void onNetworkInterrupt(String streamUrl) {
        BlockTracer2.enter(1199);
        Ln.e("LiveBroadcastController onNetworkInterrupt, maybe the network is intterrupt ! rtmpUrl = "+streamUrl);
        if (mStreamPushListener != null) {
            mStreamPushListener.onNetworkInterrupt(streamUrl);
        }
        BlockTracer2.exit(1199);
    }

    /**
     * Reports run status 3 to the listener before setting isPaused and pausing the mixer.
     */
    public void pauseController() {
        BlockTracer2.enter(1211);
        Ln.d("LiveBroadcastController pauseEngine !");
        if (mStreamPushListener != null) {
            mStreamPushListener.onStreamPushRunStatus(3);
        }
        isPaused = true;
        if (mMixerModule != null) {
            mMixerModule.pauseMixer();
        }
        BlockTracer2.exit(1211);
    }

    /**
     * Set by pauseController and cleared by resumeController; init leaves it untouched.
     */
    public boolean isPaused() {
        return isPaused;
    }

    /**
     * With no wired headset, audio is routed back to the speakerphone before the pusher and mixer
     * resume.
     */
    public void resumeController() {
        BlockTracer2.enter(1212);
        Ln.d("LiveBroadcastController resumeEngine !");
        isPaused = false;
        AudioManager audioManager = (AudioManager) ApplicationContext.getContext()
                .getSystemService(Context.AUDIO_SERVICE);
        if (!mRecordMode) {
            audioManager.setSpeakerphoneOn(true);
        }
        if (mStreamPusher != null) {
            mStreamPusher.resumeRtmpStatus();
        }
        if (mMixerModule != null) {
            mMixerModule.resumeMixer();
        }
        BlockTracer2.exit(1212);
    }

    /**
     * Releases and nulls every module, so later calls become no-ops and getters return 0, false or
     * null. A later init(url) rebuilds only the pusher.
     */
    public void release() {
        BlockTracer2.enter(1284);
        Ln.e("LiveBroadcastController release finished");
        if(mStreamPusher!=null){
            mStreamPusher.release();
            mStreamPusher = null;
        }
        if (mMixerModule != null) {
            mMixerModule.release();
            mMixerModule = null;
        }
        if(mVoiceConnecter!=null){
            mVoiceConnecter.release();
            mVoiceConnecter = null;
        }
        BlockTracer2.exit(1284);
    }

    /**
     * Initialises in sing mode and starts the mixer immediately, since no RTMP success callback
     * will come. After init(null) isSingMode is always true, so runStarting runs whenever init
     * succeeds.
     */
    public boolean init() {
        BlockTracer2.enter(1188);
        Ln.e("LiveBroadcastController init without url");
        boolean isSuc = init(null);
        if(isSuc) {
            Ln.e("LiveBroadcastController init runStarting");
            if(isSingMode) {
                runStarting();
            }
        }
        BlockTracer2.exit(1188);
        return isSuc;
    }

    /**
     * Only forwarded to the mixer; the mixer reports back through onUsbMicStatusChanged, which
     * updates the USB flag.
     */
    public void usbStatusChanged(boolean isUsbIN) {
        BlockTracer2.enter(1214);
        Ln.d("LiveBroadcastController usbStatusChanged isUsbIN = "+isUsbIN);

        if (mMixerModule != null) {
            mMixerModule.usbStatusChanged(isUsbIN);
        }
        BlockTracer2.exit(1214);
    }

    @Override
    public void onUsbMicStatusChanged(boolean isUsbIn) {
        BlockTracer2.enter(1201);
        if (isMicOn && !mRecordMode && !isUsbIn) {
            isSpeakerMic = true;
        } else {
            isSpeakerMic = false;
        }
        mIsUsbMic = isUsbIn;
        if (mRecordMode && !isUsbIn) {
            if (mVoiceConnecter != null) {
                mVoiceConnecter.setConnectMode(!mRecordMode);
            }
        }
        BlockTracer2.exit(1201);
    }

    /**
     * A repeated connect is ignored. Connecting tears down mixer recording and starts the voice
     * connection with the cached settings; disconnecting does the reverse. A disconnect while not
     * connected skips both branches but still recomputes the speaker-mic flag and informs the
     * mixer.
     */
    public void setCallConnect(boolean isCallConnectStatus, Context context, String channelTitle, String token,
                          String ownName, long soprano) {
        BlockTracer2.enter(1215);
        Ln.d("LiveBroadcastController setCallConnect isCallConnectStatus = "+isCallConnectStatus);
        if (this.isCallConnect && isCallConnectStatus) {
            BlockTracer2.exit(1215);
            return;
        }

        if (!isCallConnect && isCallConnectStatus) {
            isCallConnect = isCallConnectStatus;
            // These static flags are shared with the recorder and audition classes and switch
            // which of them records.
            LiveBroadcastVoiceRecorder.isStartRecording = true;
            LiveBroadcastVoiceAudition.isStartRecording = false;
            LiveBroadcastVoiceAudition.timeCount = 0;
            if(mMixerModule!=null) {
                // The mixer's recorder and its buffered samples are dropped before the voice
                // connection takes over capture.
                mMixerModule.releaseRecord();
                mMixerModule.clearRecordBuffer();
            }
            if (mVoiceConnecter != null) {
                // The sing-mode flag and every cached effect are pushed so choices made before the
                // call carry over into it.
                mVoiceConnecter.setConnectSingMode(isSingMode);
                mVoiceConnecter.switchVoiceConnect(context, channelTitle, token, ownName, soprano);
                mVoiceConnecter.setSoundConsoleType(mSoundConsoleType, mChannelVocoderPath);
                mVoiceConnecter.setMonitor(mIsMonitor);
                mVoiceConnecter.headsetStatusChanged(mRecordMode);
                mVoiceConnecter.setStrength(mChannelVocoderStrength);

                mVoiceConnecter.setASMROn(mIsASMROn);
                mVoiceConnecter.setASMRDiraction(mDiraction);
                mVoiceConnecter.setASMRRotate(mIsASMRRotateOpen, mIsClockWise);
                mVoiceConnecter.setASMRDistance(mDistance);

            }

        }else if(isCallConnect && !isCallConnectStatus){
            isCallConnect = isCallConnectStatus;
            LiveBroadcastVoiceAudition.isStartRecording = true;
            LiveBroadcastVoiceRecorder.isStartRecording = false;
            LiveBroadcastSystemRecord.timeCount = 0;
            if(mVoiceConnecter!=null) {
                // The voice connector is released but kept referenced, so it can be switched on
                // again by a later connect.
                mVoiceConnecter.release();
                mVoiceConnecter.cleanVoiceConnectBuffer();
            }
            // In sing mode mixer recording is not restored; otherwise the mixer records again
            // using the RTC type, with the mic on and cached effects reapplied.
            if(mMixerModule!=null&&!isSingMode) {
                mMixerModule.switchRecording(mRtcType);
                mMixerModule.setRecordStatus(true);
                isMicOn = true;
                mMixerModule.setMonitor(mIsMonitor);
                mMixerModule.setSoundConsoleType(mSoundConsoleType,mChannelVocoderPath);
                mMixerModule.setStrength(mChannelVocoderStrength);
                mMixerModule.setASMROn(mIsASMROn);
                mMixerModule.setASMRDiraction(mDiraction);
                mMixerModule.setASMRRotate(mIsASMRRotateOpen, mIsClockWise);
                mMixerModule.setASMRDistance(mDistance);
            }
        }
        // An active call always counts as mic on.
        if (isCallConnect) {
            isMicOn = true;
        }
        if (isMicOn && !mRecordMode && !mIsUsbMic) {
            isSpeakerMic = true;
        } else {
            isSpeakerMic = false;
        }
        if(mMixerModule!=null){
            // The mixer gets the requested status, even when one of the early branches was
            // skipped.
            mMixerModule.setCallConnect(isCallConnectStatus);
        }
        BlockTracer2.exit(1215);
    }

    /**
     * Stored even without a pusher so init can attach it to a pusher created later.
     */
    public void setStreamPushListener(LiveBroadcastEngine.LiveBroadcastStreamPushListener streamPushListener) {
        BlockTracer2.enter(1259);
        Ln.e("LiveBroadcastController setStreamPushListener");
        if (mStreamPusher != null) {
            mStreamPusher.setStreamPushListener(streamPushListener);
        }
        mStreamPushListener = streamPushListener;
        BlockTracer2.exit(1259);
    }

    /**
     * Returns 0 when no pusher exists, such as in sing mode or after release; the other pusher
     * statistics below follow the same rule.
     */
    public int getNetJitterScore() {
        BlockTracer2.enter(1263);
        if (mStreamPusher != null) {
            int netJitterScore = mStreamPusher.getNetJitterScore();
            BlockTracer2.exit(1263);
            return netJitterScore;
        }
        BlockTracer2.exit(1263);
        return 0;
    }

    public int getNetScore() {
        BlockTracer2.enter(1262);
        if (mStreamPusher != null) {
            int netScore = mStreamPusher.getNetScore();
            BlockTracer2.exit(1262);
            return netScore;
        }
        BlockTracer2.exit(1262);
        return 0;
    }

    /**
     * Without a pusher it falls back to mStreamUrl, which in sing mode follows
     * addRtmpPushStreamUrl and becomes "" after removeRtmpPushStreamUrl.
     */
    public String getStreamPusherUrl() {
        BlockTracer2.enter(1210);
        if (mStreamPusher != null) {
            String streamPusherUrl = mStreamPusher.getStreamPusherUrl();
            BlockTracer2.exit(1210);
            return streamPusherUrl;
        }
        BlockTracer2.exit(1210);
        return mStreamUrl;
    }

    public int getWriteFileBitrate() {
        BlockTracer2.enter(1271);
        if (mStreamPusher != null) {
            int writeFileBitrate = mStreamPusher.getWriteFileBitrate();
            BlockTracer2.exit(1271);
            return writeFileBitrate;
        }
        BlockTracer2.exit(1271);
        return 0;
    }

    public int getRtmpSendBitrate() {
        BlockTracer2.enter(1272);
        if (mStreamPusher != null) {
            int rtmpSendBitrate = mStreamPusher.getRtmpSendBitrate();
            BlockTracer2.exit(1272);
            return rtmpSendBitrate;
        }
        BlockTracer2.exit(1272);
        return 0;
    }

    public int getWriteFileSampleRate() {
        BlockTracer2.enter(1268);
        if (mStreamPusher != null) {
            int writeFileSampleRate = mStreamPusher.getWriteFileSampleRate();
            BlockTracer2.exit(1268);
            return writeFileSampleRate;
        }
        BlockTracer2.exit(1268);
        return 0;
    }

    public long getSaveFileSize() {
        BlockTracer2.enter(1266);
        if (mStreamPusher != null) {
            long saveFileSize = mStreamPusher.getSaveFileSize();
            BlockTracer2.exit(1266);
            return saveFileSize;
        }
        BlockTracer2.exit(1266);
        return 0;
    }

    public long getSaveFileDuration() {
        BlockTracer2.enter(1265);
        if (mStreamPusher != null) {
            long saveFileDuration = mStreamPusher.getSaveFileDuration();
            BlockTracer2.exit(1265);
            return saveFileDuration;
        }
        BlockTracer2.exit(1265);
        return 0;
    }

    /**
     * Dropped silently when no pusher exists.
     */
    public void sendSynchronInfo(byte[] synchronData, int voiceLen){
        BlockTracer2.enter(1281);
        if(mStreamPusher!=null)
            mStreamPusher.sendSynchronInfo( synchronData,  voiceLen);
        BlockTracer2.exit(1281);
    }


    /**
     * A paused session reports the mic as off without changing isMicOn.
     */
    public boolean getRecordStatus() {
        if (isPaused) {
            return false;
        }
        return isMicOn;
    }

    /**
     * Updates the mic flag, tells the mixer and recomputes the shared speaker-mic flag with
     * headset and USB state.
     */
    public void setRecordStatus(boolean isRecordStatus) {
        Ln.d("LiveBroadcastController setRecordStatus isRecordStatus = "+isRecordStatus);
        isMicOn = isRecordStatus;
        if (mMixerModule != null) {
            mMixerModule.setRecordStatus(isRecordStatus);
        }
        if (isMicOn && !mRecordMode && !mIsUsbMic) {
            isSpeakerMic = true;
        } else {
            isSpeakerMic = false;
        }
    }

    /**
     * The argument is only logged; the headset state is re-read from AudioManager. The mixer is
     * told only while the mic or a call is active, the voice connector always.
     */
    public void headsetStatusChanged(boolean isheadset) {
        BlockTracer2.enter(1213);
        Ln.d("LiveBroadcastController headsetStatusChanged isheadset = "+isheadset);
        //判断当前是否插入耳机
        AudioManager audioManager = (AudioManager) ApplicationContext.getContext()
                .getSystemService(Context.AUDIO_SERVICE);
        mRecordMode = audioManager.isWiredHeadsetOn();
        if (isMicOn || isCallConnect) {
            if (mMixerModule != null) {
                mMixerModule.headsetStatusChanged(mRecordMode);
            }
        }
        if (mVoiceConnecter != null) {
            mVoiceConnecter.headsetStatusChanged(mRecordMode);
        }
        if (isMicOn && !mRecordMode && !mIsUsbMic) {
            isSpeakerMic = true;
        } else {
            isSpeakerMic = false;
        }
        BlockTracer2.exit(1213);
    }

    /**
     * Forwarded to the voice connector; does nothing after release.
     */
    public void renewToken(String token){
        BlockTracer2.enter(1216);
        Ln.d("LiveBroadcastController renewToken token = "+token);
        if(mVoiceConnecter!=null){
            mVoiceConnecter.renewToken(token);
        }
        BlockTracer2.exit(1216);
    }

    /**
     * Returns 0 when the mixer has been released.
     */
    public long getMusicPosition() {
        BlockTracer2.enter(1233);
        if (mMixerModule != null) {
            long musicPosition = mMixerModule.getMusicPosition();
            BlockTracer2.exit(1233);
            return musicPosition;
        }
        BlockTracer2.exit(1233);
        return 0;
    }

    public float getCurrentVolume() {
        BlockTracer2.enter(1239);
        if (mMixerModule != null) {
            float currentVolume = mMixerModule.getCurrentVolume();
            BlockTracer2.exit(1239);
            return currentVolume;
        }
        BlockTracer2.exit(1239);
        return 0;
    }

    /**
     * Paused sessions report false before the mixer is asked.
     */
    public boolean isMusicPlaying() {
        BlockTracer2.enter(1241);
        if (isPaused) {
            BlockTracer2.exit(1241);
            return false;
        }
        if (mMixerModule != null) {
            boolean musicPlaying = mMixerModule.isMusicPlaying();
            BlockTracer2.exit(1241);
            return musicPlaying;
        }
        BlockTracer2.exit(1241);
        return false;
    }

    public boolean isEffectPlaying() {
        BlockTracer2.enter(1244);
        if (isPaused) {
            BlockTracer2.exit(1244);
            return false;
        }
        if (mMixerModule != null) {
            boolean effectPlaying = mMixerModule.isEffectPlaying();
            BlockTracer2.exit(1244);
            return effectPlaying;
        }
        BlockTracer2.exit(1244);
        return false;
    }

    /**
     * Needs a pusher, so it has no effect in sing mode.
     */
    public void setRecordSaveStatus(String liveFilePath,long fragmentLifeTime) {
        BlockTracer2.enter(1261);
        Ln.e("LiveBroadcastController setRecordSave liveFilePath = "+liveFilePath);
        if (mStreamPusher != null) {
            mStreamPusher.setRecordSaveStatus(liveFilePath,fragmentLifeTime);
        }
        BlockTracer2.exit(1261);
    }

    public void setMusicDecoder(String musicPath, JNIFFmpegDecoder.AudioType musicDecoderType) {
        BlockTracer2.enter(1221);
        Ln.i("LiveBroadcastController setMusicDecoder musicPath = "+musicPath);
        if (mMixerModule != null) {
            mMixerModule.setMusicDecoder(musicPath, musicDecoderType);
        }
        BlockTracer2.exit(1221);
    }

    /**
     * Applies only in sing mode, where the voice connector carries the audio.
     */
    public void setMusicDelaySlices(int musicDelaySlices){
        BlockTracer2.enter(1222);
        Ln.e("LiveBroadcastController setMusicDelaySlices delaySlices = "+musicDelaySlices);
        if (isSingMode) {
            if(mVoiceConnecter!=null)
                mVoiceConnecter.setMusicDelaySlices(musicDelaySlices);

        }
        BlockTracer2.exit(1222);
    }

    /**
     * isSingMode is logged, but the mixer gets the status in either mode.
     */
    public void setMusicStatus(boolean isMusicStatus) {
        BlockTracer2.enter(1218);
        Ln.i("LiveBroadcastController setMusicStatus isMusicStatus = "+isMusicStatus);
        Ln.i("LiveBroadcastController isSingMode = "+isSingMode);
            if (mMixerModule != null) {
                mMixerModule.setMusicStatus(isMusicStatus);
            }
        BlockTracer2.exit(1218);
    }

    public void setMusicPosition(long timeMs) {
        BlockTracer2.enter(1236);
        if (mMixerModule != null) {
            mMixerModule.setMusicPosition(timeMs);
        }
        BlockTracer2.exit(1236);
    }

    public void setEffectStatus(boolean isEffectStatus) {
        BlockTracer2.enter(1219);
        Ln.e("LiveBroadcastController setEffectStatus isEffectStatus = "+isEffectStatus);
        if (mMixerModule != null) {
            mMixerModule.setEffectStatus(isEffectStatus);
        }
        BlockTracer2.exit(1219);
    }



    public void setEffectDecoder(String effectPath, JNIFFmpegDecoder.AudioType audioType,
                                 LiveBroadcastAudioData.EffectPlayerType playerType) {
        BlockTracer2.enter(1229);
        Ln.e("LiveBroadcastController setEffectDecoder effectPath = "+effectPath);
        if (mMixerModule != null) {
            mMixerModule.setEffectDecoder(effectPath, audioType, playerType);
        }
        BlockTracer2.exit(1229);
    }

    /**
     * The mixer always gets the listener. In sing mode the voice connector gets it as well, so set
     * it after init has chosen the mode.
     */
    public void setAudioListener(LiveBroadcastEngine.LiveBroadcastAudioListener audioListener) {
        BlockTracer2.enter(1252);
        Ln.e("LiveBroadcastController setAudioListener");
        if (mMixerModule != null) {
            mMixerModule.setAudioListener(audioListener);
        }
        if(isSingMode) {
            if(mVoiceConnecter!=null) {
                mVoiceConnecter.setSingListener(audioListener);
            }
        }
        BlockTracer2.exit(1252);
    }

    /**
     * Volumes above 10 are dropped silently: 12 is ignored, while 10 or any lower value, negatives
     * included, is passed on. The mixer also learns whether a call or the mic is active and
     * whether a headset is plugged in.
     */
    public void setMusicVolume(float musicVolume) {
        BlockTracer2.enter(1246);
        Ln.e("LiveBroadcastController setMusicVolume volume = "+musicVolume);
        if (musicVolume > 10) {
            BlockTracer2.exit(1246);
            return;
        }
        if (mMixerModule != null) {
            mMixerModule.setMusicVolume(musicVolume, isCallConnect || isMicOn, mRecordMode);
        }
        BlockTracer2.exit(1246);
    }

    /**
     * Sing mode only; otherwise this call has no effect.
     */
    public void setVoiceVolume(float voiceVolume) {
        BlockTracer2.enter(1249);
        Ln.e("LiveBroadcastController setVoiceVolume volume = "+voiceVolume);
        if (isSingMode) {
            if(mVoiceConnecter!=null)
                mVoiceConnecter.setVoiceVolume(voiceVolume);
        }
        BlockTracer2.exit(1249);
    }


    /**
     * The same listener is given to both the mixer's recorder and the voice connector.
     */
    public void setVoiceDataListener(
            LiveBroadcastEngine.LiveVoiceConnectListener recordVoiceDataListener) {
        BlockTracer2.enter(1256);
        Ln.e("LiveBroadcastController setVoiceDataListener");
        if (mMixerModule != null) {
            mMixerModule.setRecordListener(recordVoiceDataListener);
        }
        if (mVoiceConnecter != null) {
            mVoiceConnecter.setConnectListener(recordVoiceDataListener);
        }
        BlockTracer2.exit(1256);
    }

    /**
     * 获取音乐文件的时长
     */
    public long getMusicLength() {
        BlockTracer2.enter(1237);
        if (mMixerModule != null) {
            long musicLength = mMixerModule.getMusicLength();
            BlockTracer2.exit(1237);
            return musicLength;
        }
        BlockTracer2.exit(1237);
        return 0;
    }

    /**
     * Cached for replay by setCallConnect and sent to both modules right away.
     */
    public void setMonitor(boolean isMonitor) {
        BlockTracer2.enter(1209);
        Ln.d("LiveBroadcastController setMonitor isMonitor = "+isMonitor);
        mIsMonitor = isMonitor;
        if (mMixerModule != null) {
            mMixerModule.setMonitor(isMonitor);
        }
        if (mVoiceConnecter != null) {
            mVoiceConnecter.setMonitor(isMonitor);
        }
        BlockTracer2.exit(1209);
    }
    /**
     * Sing mode only, like setSingRoles and muteALLRemoteVoice below.
     */
    public void muteLocalVoice(boolean isMute) {
        BlockTracer2.enter(1224);
        Ln.e("LiveBroadcastController muteLocalVoice isMute = "+isMute);
        if (isSingMode) {
            if (mVoiceConnecter != null) {
                mVoiceConnecter.muteLocalVoice(isMute);
            }
        }
        BlockTracer2.exit(1224);
    }

    public void setSingRoles(boolean isBroadcaster) {
        BlockTracer2.enter(1226);
        Ln.e("LiveBroadcastController setSingRoles isBroadcaster = "+isBroadcaster);
        if (isSingMode) {
            if (mVoiceConnecter != null) {
                mVoiceConnecter.setSingRoles(isBroadcaster);
            }
        }
        BlockTracer2.exit(1226);
    }

    public void muteALLRemoteVoice(boolean isMute) {
        BlockTracer2.enter(1225);
        Ln.e("LiveBroadcastController muteALLRemoteVoice isMute = "+isMute);
        if (isSingMode) {
            if (mVoiceConnecter != null) {
                mVoiceConnecter.muteALLRemoteVoice(isMute);
            }
        }
        BlockTracer2.exit(1225);
    }

    /**
     * Unlike the four-argument overload, this one leaves mStreamUrl unchanged.
     */
    public void addRtmpPushStreamUrl(PushUrlParams pushUrlParams) {
        BlockTracer2.enter(1189);
        Ln.e("LiveBroadcastController addRtmpPushStreamUrl");
        if (mVoiceConnecter != null) {
            mVoiceConnecter.addRtmpPushStreamUrl(pushUrlParams);
        }
        BlockTracer2.exit(1189);
    }
    /**
     * mStreamUrl is updated only when a voice connector exists to take the URL.
     */
    public void addRtmpPushStreamUrl(String url,int mode,int width,int height) {
        BlockTracer2.enter(1190);
        Ln.e("LiveBroadcastController  addRtmpPushStreamUrl");
        if (mVoiceConnecter != null) {
            mVoiceConnecter.addRtmpPushStreamUrl(url,mode,width,height);
            mStreamUrl = url;
        }
        BlockTracer2.exit(1190);
    }

    /**
     * mStreamUrl becomes "", not null, so getStreamPusherUrl returns "" afterwards when there is
     * no pusher.
     */
    public void removeRtmpPushStreamUrl() {
        BlockTracer2.enter(1191);
        Ln.e("LiveBroadcastController  removeRtmpPushStreamUrl");
        if (mVoiceConnecter != null) {
            mVoiceConnecter.removeRtmpPushStreamUrl();
            mStreamUrl = "";
        }
        BlockTracer2.exit(1191);
    }

    /**
     * The interval goes to the mixer unchanged.
     */
    public void enableRecordAudioVolumeIndication(int interval){
        BlockTracer2.enter(1203);
        if(mMixerModule!=null){
            mMixerModule.enableRecordAudioVolumeIndication(interval);
        }
        BlockTracer2.exit(1203);
    }

    /**
     * 设置连麦音量回调时间
     */
    public void setConnectVolumeCallbcakTime(int connectVolumeCallbcakTime){
        BlockTracer2.enter(1283);
        if (mVoiceConnecter != null) {
            mVoiceConnecter.setConnectVolumeCallbcakTime(connectVolumeCallbcakTime);
        }
        BlockTracer2.exit(1283);
    }


    @Override
    public short[] getVoiceConnectData(int voiceSize) {
        BlockTracer2.enter(1200);
        if (mVoiceConnecter != null) {
            short[] callDataMix = mVoiceConnecter.getCallDataMix(voiceSize);
            BlockTracer2.exit(1200);
            return callDataMix;
        }
        BlockTracer2.exit(1200);
        return null;
    }

    /**
     * Cached and sent to both modules, whatever the call state.
     */
    public void setSoundConsoleType(LZSoundConsole.LZSoundConsoleType soundConsoleType,String channelVocoderPath) {
        BlockTracer2.enter(1205);
        Ln.d("LiveBroadcastController setSoundConsole type = "+soundConsoleType);
        mSoundConsoleType = soundConsoleType;
        mChannelVocoderPath = channelVocoderPath;
        if (mMixerModule != null) {
            mMixerModule.setSoundConsoleType(mSoundConsoleType,mChannelVocoderPath);
        }
        if (mVoiceConnecter != null) {
            mVoiceConnecter.setSoundConsoleType(soundConsoleType,mChannelVocoderPath);
        }
        BlockTracer2.exit(1205);
    }

    /**
     * Cached, then sent only to the module carrying audio now: the voice connector during a call,
     * the mixer otherwise. The other module gets it when setCallConnect replays the cache. The
     * ASMR setters below work the same way.
     */
    public void setStrength(float strength) {
        BlockTracer2.enter(1207);
        mChannelVocoderStrength = strength;
        if (isCallConnect) {
            if (mVoiceConnecter != null) {
                mVoiceConnecter.setStrength(mChannelVocoderStrength);
            }
        } else {
            if (mMixerModule != null) {
                mMixerModule.setStrength(mChannelVocoderStrength);
            }
        }
        BlockTracer2.exit(1207);
    }

    public void setASMROn(boolean asmrOn) {
        BlockTracer2.enter(1274);
        mIsASMROn = asmrOn;
        if (isCallConnect) {
            if (mVoiceConnecter != null) {
                mVoiceConnecter.setASMROn(mIsASMROn);
            }
        } else {
            if (mMixerModule != null) {
                mMixerModule.setASMROn(mIsASMROn);
            }
        }
        BlockTracer2.exit(1274);
    }
    /**
     * Reads from the active module, not the cached field; returns false if that module is missing.
     */
    public boolean getASMROn( ) {
        BlockTracer2.enter(1276);
        if (isCallConnect) {
            if (mVoiceConnecter != null) {
                boolean asmrOn = mVoiceConnecter.getASMROn();
                BlockTracer2.exit(1276);
                return asmrOn;
            }
        } else {
            if (mMixerModule != null) {
                boolean asmrOn = mMixerModule.getASMROn();
                BlockTracer2.exit(1276);
                return asmrOn;
            }
        }
        BlockTracer2.exit(1276);
        return false;
    }
    public void setASMRRotate(boolean open, boolean clockWise) {
        BlockTracer2.enter(1278);
        mIsASMRRotateOpen = open;
        mIsClockWise = clockWise;
        if (isCallConnect) {
            if (mVoiceConnecter != null) {
                mVoiceConnecter.setASMRRotate(open,clockWise);
            }
        } else {
            if (mMixerModule != null) {
                mMixerModule.setASMRRotate(open,clockWise);
            }
        }
        BlockTracer2.exit(1278);
    }
    public void setASMRDiraction(int diraction) {
        BlockTracer2.enter(1277);
        mDiraction = diraction;
        if (isCallConnect) {
            if (mVoiceConnecter != null) {
                mVoiceConnecter.setASMRDiraction(diraction);
            }
        } else {
            if (mMixerModule != null) {
                mMixerModule.setASMRDiraction(diraction);
            }
        }
        BlockTracer2.exit(1277);
    }
    /**
     * Like getASMROn, it asks the active module and returns 0 if that module is missing.
     */
    public int getASMRDiraction( ) {
        BlockTracer2.enter(1280);
        if (isCallConnect) {
            if (mVoiceConnecter != null) {
                int asmrDiraction = mVoiceConnecter.getASMRDiraction();
                BlockTracer2.exit(1280);
                return asmrDiraction;
            }
        } else {
            if (mMixerModule != null) {
                int asmrDiraction = mMixerModule.getASMRDiraction();
                BlockTracer2.exit(1280);
                return asmrDiraction;
            }
        }
        BlockTracer2.exit(1280);
        return 0;
    }
    /**
     * Clamps the distance to the range 0 to 1.5 before caching it: 2.0 becomes 1.5 and -0.3
     * becomes 0.
     */
    public void setASMRDistance(float currentDistance) {
        BlockTracer2.enter(1279);
        if (currentDistance>1.5){
            currentDistance = 1.5f;
        }else if (currentDistance<0){
            currentDistance = 0f;
        }
        mDistance = currentDistance;
        if (isCallConnect) {
            if (mVoiceConnecter != null) {
                mVoiceConnecter.setASMRDistance(currentDistance);
            }
        } else {
            if (mMixerModule != null) {
                mMixerModule.setASMRDistance(currentDistance);
            }
        }
        BlockTracer2.exit(1279);
    }
    /**
     * Needs a pusher, so it has no effect in sing mode or after release.
     */
    public void setFileSaveListener(LiveBroadcastEngine.LiveBroadcastFileSaveListener fileListener) {
        BlockTracer2.enter(1260);
        Ln.e("LiveBroadcastController setFileSaveListener");
        if (mStreamPusher != null) {
            mStreamPusher.setFileSaveListener(fileListener);
        }
        BlockTracer2.exit(1260);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        BlockTracer2.enter(1286);
        dest.writeInt(this.FRAMELEN);
        dest.writeInt(this.SAMPLERATE);
        dest.writeInt(this.CHANNELS);
        dest.writeByte(this.mRecordMode ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mIsUsbMic ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isCallConnect ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isMicOn ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isPaused ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isPusherStart ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isRunningStart ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mIsMonitor ? (byte) 1 : (byte) 0);
        BlockTracer2.exit(1286);
    }

    /**
     * Reads in the same order as writeToParcel. No modules are created here, so all three stay
     * null and mRtcType keeps its default.
     */
    protected LiveBroadcastController(Parcel in) {
        this.FRAMELEN = in.readInt();
        this.SAMPLERATE = in.readInt();
        this.CHANNELS = in.readInt();
        this.mRecordMode = in.readByte() != 0;
        this.mIsUsbMic = in.readByte() != 0;
        this.isCallConnect = in.readByte() != 0;
        this.isMicOn = in.readByte() != 0;
        this.isPaused = in.readByte() != 0;
        this.isPusherStart = in.readByte() != 0;
        this.isRunningStart = in.readByte() != 0;
        this.mIsMonitor = in.readByte() != 0;
    }

    /**
     * Each method wraps a helper between tracer enter and exit calls.
     */
    public static final Creator<LiveBroadcastController> CREATOR = new Creator<LiveBroadcastController>() {
        @Override
        public LiveBroadcastController createFromParcel(Parcel source) {
            BlockTracer2.enter(923);
            LiveBroadcastController liveBroadcastController = createFromParcelHelper(source);
            BlockTracer2.exit(923);
            return liveBroadcastController;
        }

        @Override
        public LiveBroadcastController[] newArray(int size) {
            BlockTracer2.enter(921);
            LiveBroadcastController[] liveBroadcastControllerArr = newArrayHelper(size);
            BlockTracer2.exit(921);
            return liveBroadcastControllerArr;
        }

        // Builds the instance through the Parcel constructor, so it has no modules.
        public LiveBroadcastController createFromParcelHelper(Parcel source) {
            BlockTracer2.enter(918);
            LiveBroadcastController liveBroadcastController = new LiveBroadcastController(source);
            BlockTracer2.exit(918);
            return liveBroadcastController;
        }

        public LiveBroadcastController[] newArrayHelper(int size) {
            return new LiveBroadcastController[size];
        }
    };

}
