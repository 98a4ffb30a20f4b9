/*
 * Processes the microphone and remote audio of a live co-hosting call on top of a third-party RTC
 * engine chosen by type. The engine calls localSpeakerData and remoteSpeakerData with PCM frames.
 * Local frames go through a sound console in FRAMELEN blocks, are copied to the monitor buffer and
 * localData, and may have remote music added. The thread started by initVoiceAudition() drains the
 * monitor buffer, makes stereo through ASMR or channel duplication, feeds mixStereoData and may
 * play it to a headset; getCallDataMix then combines mixStereoData with remoteData. Most buffers,
 * the tracks, the ASMR state, the run flag and the listener are static, so all instances share
 * them, and release() ends the loop and frees the native parts.
 */
package com.dorvinia.lizhifm.livebroadcast;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.audio.AudioSpeakerInfo;
import com.dorvinia.lizhifm.audio.BaseThirdRTC;
import com.dorvinia.lizhifm.audio.IRtcEngineListener;
import com.dorvinia.lizhifm.audio.PushUrlParams;
import com.dorvinia.lizhifm.liveutilities.JNIAudioASMR;
import com.dorvinia.lizhifm.liveutilities.RtcEngineLoad;
import com.dorvinia.lizhifm.record.audiomix.CycleBuffer;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.soundconsole.JNISoundConsole;
import com.dorvinia.lizhifm.soundconsole.LZSoundConsole;

import java.util.Arrays;

/**
 * 直播连麦，音效处理类
 */

public class LiveBroadcastVoiceAudition extends Thread implements IRtcEngineListener {

    /**
     * Engine picked by RtcEngineLoad for rtcType. Every forwarding method except
     * initVoiceAudition(Context, ...) checks it for null first; that overload fetches it again
     * when it is null.
     */
    private BaseThirdRTC mRTCEngine = null;
    /**
     * Samples per mono processing frame; the stereo frames built from one frame hold 2*FRAMELEN
     * samples.
     */
    private int FRAMELEN = 512;
    private int rtcType = 0;
    private boolean mIsMuteLocalData = false;

    /**
     * Static, so the last setConnectListener call on any instance receives the engine events of
     * every instance.
     */
    private static LiveBroadcastEngine.LiveVoiceConnectListener mListener;
    /**
     * Remote music samples queued by uploadMusic4Visitor and mixed into local voice in
     * localSpeakerData; allocated once at class load and never replaced.
     */
    private static LiveBroadcastCycleBuffer mMusicBuffer = new LiveBroadcastCycleBuffer(282624);
    private static boolean mIsRemoteMusicOn = false;


    /**
     * Processed local voice without remote music, written by localSpeakerData and read through
     * readLocalData; replaced on each initVoiceAudition() call.
     */
    public static LiveBroadcastCycleBuffer localData = null;
    /**
     * Remote speaker audio written by remoteSpeakerData and read by getCallDataMix at half the
     * stereo length.
     */
    public static LiveBroadcastCycleBuffer remoteData = null;
    /**
     * Stereo local voice produced by the run loop, 2*FRAMELEN samples per pass.
     */
    public static LiveBroadcastCycleBuffer mixStereoData = null;
    /**
     * Set to true here and again by remoteSpeakerData from its fourth call after timeCount is
     * reset.
     */
    public static boolean isStartRecording = true;
    /**
     * Counts remoteSpeakerData calls since the last initVoiceAudition(); reaching 3 fires
     * onConnectDataStarted.
     */
    public static int timeCount = 0;
    private short[] mLocalBuf = null;
    private short[] mRemoteBuf = null;
    /**
     * Headset monitor track shared by all instances; run creates it lazily and stops and releases
     * it in its finally block.
     */
    private static AudioTrack mAudioTrack = null;
    private static AudioTrack mMusicTrack = null;
    /**
     * Loop flag for run; release() clears it and the thread exits at its next check.
     */
    private static boolean isRunStart = false;
    private static boolean mIsAsmrOn = false;
    private static JNIAudioASMR audioASMR = null;
    /**
     * Native ASMR handle returned by init; usable only while audioASMR is non-null.
     */
    private static long audioASMRHandle = 0;
    private static boolean isHeadSet;
    private static int SAMPLERATE = 44100;
    private static boolean mIsMonitor;
    public static LiveBroadcastCycleBuffer monitorDataBuffer = null;
    /**
     * Staging buffers that let localSpeakerData hand the sound console exact FRAMELEN blocks,
     * whatever size the engine passes. Both are created on the first callback.
     */
    private CycleBuffer mInBuffer;
    private CycleBuffer mOutBuffer;


    private JNISoundConsole mSoundConsole;
    /**
     * Guards mSoundConsole between the engine's audio callback and release().
     */
    private final Object mSoundConsoleLock = new Object();
    /**
     * Guards audioASMR between the run loop and release(), so the native handle is not freed while
     * process is using it.
     */
    private static final Object sASMRLock = new Object();


    /**
     * The sound console is only constructed here; initVoiceAudition(Context, ...) initialises it
     * for 44100 Hz mono with 512-sample frames.
     */
    public LiveBroadcastVoiceAudition(int rtcType) {
        this.rtcType = rtcType;
        Ln.e("LiveBroadcastVoiceAudition LiveBroadcastVoiceAudition rtcType = " + rtcType);
        mRTCEngine = RtcEngineLoad.getEngine(rtcType);
        mSoundConsole = new JNISoundConsole();
    }

    /**
     * Doubles len until it reaches at least 20000 and returns that value; for example 3528 becomes
     * 7056, then 14112, then 28224. len must be positive, which creatAudioTrack ensures, because a
     * zero would never grow.
     */
    private static int audioTrackBufCal(int len) {
        BlockTracer2.enter(4148);
        if (len < 20000) {
            int l = len * 2;
            len = audioTrackBufCal(l);
        }
        BlockTracer2.exit(4148);
        return len;
    }

    /**
     * Builds a 44100 Hz stereo 16-bit streaming track whose buffer is at least 20000 bytes and
     * never below the platform minimum. getMinBufferSize reports errors as non-positive values;
     * both that case and a track that fails to initialise return null, so callers must check for
     * null.
     */
    private AudioTrack creatAudioTrack() {
        BlockTracer2.enter(4147);
        int bufferSize = AudioTrack.getMinBufferSize(SAMPLERATE, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT);
        if (bufferSize > 0) {
            int buf = audioTrackBufCal(bufferSize);
            AudioTrack audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLERATE,  AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT, buf, AudioTrack.MODE_STREAM);
            if (audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
                BlockTracer2.exit(4147);
                return audioTrack;
            }
        }
        BlockTracer2.exit(4147);
        return null;
    }

    /**
     * Writes each mono sample as identical left and right samples. stereo must hold 2*rawLen
     * entries; for example raw {5,-3} gives {5,5,-3,-3}.
     */
    private void monoToStereo(short[] raw, short[] stereo, int rawLen) {
        int k = 0;
        for (int i = 0; i < rawLen; i++) {
            stereo[k++] = raw[i];
            stereo[k++] = raw[i];
        }
    }

    @Override
    public void run() {
        BlockTracer2.enter(3942);
        // The tracks are static, so a thread that finds one already created reuses it without
        // calling play again. If creation fails, run returns before setting isRunStart and no
        // frames reach mixStereoData.
        if (mAudioTrack == null) {
            mAudioTrack = creatAudioTrack();
            if (mAudioTrack == null) {
                BlockTracer2.exit(3942);
                return;
            }
            mAudioTrack.play();
        }


        if (mMusicTrack == null) {
            mMusicTrack = creatAudioTrack();
            if (mMusicTrack == null) {
                BlockTracer2.exit(3942);
                return;
            }
            mMusicTrack.play();
        }

        isRunStart = true;
        // Captures this session's monitor buffer. When a later initVoiceAudition() installs a new
        // monitorDataBuffer, this loop stops and its finally block leaves the newer buffer alone.
        final LiveBroadcastCycleBuffer ownMonitor = monitorDataBuffer;
        short[] recBuf = new short[FRAMELEN];
        short[] outBuf = new short[FRAMELEN * 2];
        int len = 0;
        try {
            // Runs until release() clears isRunStart or a new session replaces the monitor
            // buffer. Each pass takes one mono frame of FRAMELEN
            // samples from the monitor buffer and turns it into 2*FRAMELEN stereo samples, either
            // through ASMR or by plain duplication. The stereo frame always goes into
            // mixStereoData for getCallDataMix.
            while (isRunStart && monitorDataBuffer == ownMonitor) {
                len = 0;
                if (monitorDataBuffer != null) {
                    len = monitorDataBuffer.read(recBuf, FRAMELEN);
                }

                if (len > 0) {
                    // Holding sASMRLock keeps release() from freeing the ASMR handle mid-call.
                    // When ASMR is off or has been released, the frame is duplicated into both
                    // channels instead.
                    synchronized (sASMRLock) {
                        if (mIsAsmrOn && audioASMR != null) {
                            audioASMR.process(audioASMRHandle, recBuf, FRAMELEN, outBuf);
                        } else {
                            monoToStereo(recBuf, outBuf, FRAMELEN);
                        }
                    }
                    mixStereoData.write(outBuf, FRAMELEN * 2);
                    // Local monitoring plays only when setMonitor has turned it on and
                    // headsetStatusChanged has reported a headset.
                    if ((mAudioTrack != null)
                            && mIsMonitor
                            && isHeadSet) {
                        mAudioTrack.write(outBuf, 0, FRAMELEN * 2);
                    }
                } else {
                    // Waits 5 ms when the monitor buffer is empty instead of spinning; an
                    // interrupt here lands in the catch and ends the loop.
                    Thread.sleep(5);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            Ln.e("LiveBroadcastVoiceAudition run finally  ");
            // Only a thread that still owns the current monitor buffer stops the shared track and
            // frees that buffer. A thread superseded by a newer session skips this, so the newer
            // thread keeps its track and buffer.
            if (ownMonitor != null && monitorDataBuffer == ownMonitor) {
                if (mAudioTrack != null) {
                    mAudioTrack.stop();
                    mAudioTrack.release();
                    mAudioTrack = null;
                }
                monitorDataBuffer.cleanBuffer();
                monitorDataBuffer.release();
                monitorDataBuffer = null;
            }
            BlockTracer2.exit(3942);
        }
    }

    /**
     * Static entry point for remote music. While isOn is true, samples are appended for
     * localSpeakerData to mix in. Turning it off clears the queue, so old music is not mixed when
     * it is turned on again.
     */
    public static void uploadMusic4Visitor(short[] buffer, int len, boolean isOn) {
        BlockTracer2.enter(3979);
        mIsRemoteMusicOn = isOn;
        if (isOn) {
            if (mMusicBuffer != null) {
                mMusicBuffer.write(buffer, len);
            }

        } else {
            mMusicBuffer.cleanBuffer();
            mMusicBuffer.write(new short[1024], 0);
        }
        BlockTracer2.exit(3979);
    }

    public void addRtmpPushStreamUrl(PushUrlParams params) {
        BlockTracer2.enter(4006);
        if (mRTCEngine != null) {
            mRTCEngine.addRtmpPushStreamUrl(params);
        }
        BlockTracer2.exit(4006);
    }

    public void cleanCallLocalData() {
        BlockTracer2.enter(4144);
        if (localData != null) {
            localData.cleanBuffer();
        }
        BlockTracer2.exit(4144);
    }

    public void cleanCallRemoteData() {
        BlockTracer2.enter(4145);
        if (remoteData != null) {
            remoteData.cleanBuffer();
        }
        BlockTracer2.exit(4145);
    }

    public void cleanLocalBuffer() {
        BlockTracer2.enter(4134);
        if (localData != null) {
            localData.cleanBuffer();
        }
        BlockTracer2.exit(4134);
    }

    public void cleanLocalStereoBuffer() {
        BlockTracer2.enter(4135);
        if (mixStereoData != null) {
            mixStereoData.cleanBuffer();
        }
        BlockTracer2.exit(4135);
    }

    public void cleanRemoteBuffer() {
        BlockTracer2.enter(4137);
        if (remoteData != null) {
            remoteData.cleanBuffer();
        }
        BlockTracer2.exit(4137);
    }

    /**
     * Clears the local, stereo and remote buffers; the monitor buffer and the remote music queue
     * are left as they are.
     */
    public void cleanVoiceConnectBuffer() {
        BlockTracer2.enter(4146);
        cleanLocalBuffer();
        cleanLocalStereoBuffer();
        cleanRemoteBuffer();
        BlockTracer2.exit(4146);
    }

    /**
     * Returns 0 when ASMR has not been created or has been released.
     */
    public int getASMRDiraction() {
        BlockTracer2.enter(4062);
        if (audioASMR != null) {
            int ASMRDiraction = audioASMR.getDiraction(audioASMRHandle);
            BlockTracer2.exit(4062);
            return ASMRDiraction;
        }
        BlockTracer2.exit(4062);
        return 0;
    }

    public boolean getASMROn() {
        return mIsAsmrOn;
    }

    /**
     * Returns null unless mixStereoData holds at least inLen stereo samples and remoteData at
     * least inLen/2 mono samples, so a caller can poll until both sides have caught up. Each
     * remote mono sample is added to both channels of the matching stereo pair, with local voice
     * scaled by 1.3 and remote by 1.0. The arrays read are also kept in mLocalBuf and mRemoteBuf.
     */
    public short[] getCallDataMix(int inLen) {
        BlockTracer2.enter(4139);
        short[] fillBuffer;
        if (getLocalStereoUnreadLen() >= inLen && getRemoteUnreadLen() >= inLen / 2) {
            fillBuffer = new short[inLen];
            mLocalBuf = readLocalStereoData(inLen);
            mRemoteBuf = readRemoteData(inLen / 2);
            double speakerVolumeScale = 1;
            double micVolumeScale = 1.3;

            for (int i = 0; i < inLen / 2; i++) {
                // Sums are clamped to the 16-bit range. For example, a local 20000 becomes 26000,
                // adding a remote 10000 gives 36000, and 32767 is stored.
                int musVolume = (int) (mLocalBuf[2 * i] * micVolumeScale + mRemoteBuf[i] * speakerVolumeScale);
                if (musVolume > 32767) {
                    musVolume = 32767;
                } else if (musVolume < -32768) {
                    musVolume = -32768;
                }
                fillBuffer[2 * i] = (short) musVolume;
                musVolume = (int) (mLocalBuf[2 * i + 1] * micVolumeScale + mRemoteBuf[i] * speakerVolumeScale);
                if (musVolume > 32767) {
                    musVolume = 32767;
                } else if (musVolume < -32768) {
                    musVolume = -32768;
                }
                fillBuffer[2 * i + 1] = (short) musVolume;
            }

            BlockTracer2.exit(4139);
            return fillBuffer;
        }
        fillBuffer = null;
        BlockTracer2.exit(4139);
        return fillBuffer;
    }

    /**
     * Counts are in samples. The result is 0 before initVoiceAudition() allocates the buffer,
     * which keeps getCallDataMix returning null.
     */
    public int getLocalStereoUnreadLen() {
        BlockTracer2.enter(4132);
        if (mixStereoData != null) {
            int unreadLen = mixStereoData.getUnreadLen();
            BlockTracer2.exit(4132);
            return unreadLen;
        }
        BlockTracer2.exit(4132);
        return 0;
    }

    public int getLocalUnreadLen() {
        BlockTracer2.enter(4131);
        if (localData != null) {
            int unreadLen = localData.getUnreadLen();
            BlockTracer2.exit(4131);
            return unreadLen;
        }
        BlockTracer2.exit(4131);
        return 0;
    }

    public long getMusicLength() {
        BlockTracer2.enter(4089);
        if (mRTCEngine != null) {
            long musicLength = mRTCEngine.getMusicLength();
            BlockTracer2.exit(4089);
            return musicLength;
        }
        BlockTracer2.exit(4089);
        return 0;
    }

    public long getMusicPosition() {
        return 0;
    }

    public int getRemoteUnreadLen() {
        BlockTracer2.enter(4133);
        if (remoteData != null) {
            int unreadLen = remoteData.getUnreadLen();
            BlockTracer2.exit(4133);
            return unreadLen;
        }
        BlockTracer2.exit(4133);
        return 0;
    }

    public float getSingMusicVolume() {
        BlockTracer2.enter(4097);
        if (mRTCEngine != null) {
            float singMusicVolume = mRTCEngine.getSingMusicVolume();
            BlockTracer2.exit(4097);
            return singMusicVolume;
        }
        BlockTracer2.exit(4097);
        return 0;
    }

    /**
     * The run loop reads this flag to decide whether monitor audio is played.
     */
    public void headsetStatusChanged(boolean isConnected) {
        isHeadSet = isConnected;
    }

    /**
     * Replaces all static buffers with empty ones and resets timeCount, so any earlier session's
     * data is dropped. ASMR is created only when none exists, so its settings last until
     * release(). monitorDataBuffer is assigned before start() so the new thread takes it as its
     * own. start() comes from Thread, so this overload can run only once per instance; a second
     * call throws IllegalThreadStateException.
     */
    public void initVoiceAudition() {
        BlockTracer2.enter(3938);
        localData = new LiveBroadcastCycleBuffer(204800);
        remoteData = new LiveBroadcastCycleBuffer(204800);
        mixStereoData = new LiveBroadcastCycleBuffer(307200);
        timeCount = 0;
        if (audioASMR == null) {
            audioASMR = new JNIAudioASMR();
            audioASMRHandle = audioASMR.init(SAMPLERATE);
        }
        monitorDataBuffer = new LiveBroadcastCycleBuffer(100*1024);
        start();
        BlockTracer2.exit(3938);
    }

    /**
     * Registers this object as the engine listener before initEngine, so the engine's audio
     * callbacks and events reach this class. initSC is skipped after release() has nulled the
     * console, and local voice is unmuted.
     */
    public void initVoiceAudition(Context context, String appId, String encryptionkey, String channelName, long selfUid) {
        BlockTracer2.enter(3988);
        Ln.e("LiveBroadcastVoiceAudition initVoiceAudition channelName = " + channelName);
        if (mRTCEngine == null) {
            mRTCEngine = RtcEngineLoad.getEngine(rtcType);
        }
        mRTCEngine.setEngineListener(this);
        mRTCEngine.initEngine(context, false, appId, encryptionkey, 0, null, true, channelName, selfUid, null);
        mRTCEngine.setBroadcastMode(true);
        if (mSoundConsole != null) {
            mSoundConsole.initSC(SAMPLERATE, 1, 512);
        }
        mIsMuteLocalData = false;
        BlockTracer2.exit(3988);
    }

    public boolean isMusicPlaying() {
        BlockTracer2.enter(4094);
        if (mRTCEngine != null) {
            boolean musicPlaying = mRTCEngine.isMusicPlaying();
            BlockTracer2.exit(4094);
            return musicPlaying;
        }
        BlockTracer2.exit(4094);
        return false;
    }

    public void leaveLiveChannel() {
        BlockTracer2.enter(4035);
        if (mRTCEngine != null) {
            mRTCEngine.leaveLiveChannel();
        }
        BlockTracer2.exit(4035);
    }

    /**
     * Runs on the engine's audio path for each captured mic frame and rewrites voiceData in place.
     * It does nothing until initVoiceAudition() has allocated localData.
     */
    @Override
    public void localSpeakerData(short[] voiceData, int size) {
        BlockTracer2.enter(4099);
        if (localData == null) {
            BlockTracer2.exit(4099);
            return;
        }

        // Muting zeroes the samples before the sound console runs, so the monitor copy, localData
        // and the returned frame all carry silence; remote music is still mixed in afterwards.
        if (mIsMuteLocalData) {
            Arrays.fill(voiceData, (short) 0);
        }
        if (voiceData != null && size > 0) {
            // On the first frame the input stage is primed with FRAMELEN zeros. With 256-sample
            // callbacks, the first call holds 768 samples, processes 512 and returns 256 of the
            // processed frame. Later calls alternate between processing a frame and only draining
            // the output, so output trails input by FRAMELEN samples but always has samples to
            // hand back.
            if (mInBuffer == null) {
                Log.e("VoiceAudition", "localSpeakerData buffer  = " + mInBuffer);
                mInBuffer = new CycleBuffer(FRAMELEN*2);
                mOutBuffer = new CycleBuffer(FRAMELEN*2);
                Log.e("VoiceAudition", "localSpeakerData buffer.getUnreadLen() = " + mInBuffer.getUnreadLen());
                if(mInBuffer.getUnreadLen() < FRAMELEN){
                    Log.e("VoiceAudition", "localSpeakerData datalen = " + size);
                    Log.e("VoiceAudition", "localSpeakerData FRAMELEN = " + FRAMELEN);
                    mInBuffer.write(new short[FRAMELEN],FRAMELEN);
                }
            }
            mInBuffer.write(voiceData, size);
        }
        short[] out = new short[FRAMELEN];
        if(mInBuffer.getUnreadLen() >= FRAMELEN){
            mInBuffer.read(out,FRAMELEN);
            synchronized (mSoundConsoleLock) {
                if (mSoundConsole != null) {
                    mSoundConsole.processSC(out, FRAMELEN, null, null);
                }
            }
            // A processed frame is queued only while the output stage holds at most FRAMELEN
            // samples, which keeps it within its FRAMELEN*2 capacity.
            if(mOutBuffer.getUnreadLen() <= FRAMELEN){
                mOutBuffer.write(out,FRAMELEN);
            }
        }
        mOutBuffer.read(voiceData, size);

        // The monitor copy and localData receive the processed voice before remote music is mixed
        // in, so only voiceData itself carries the music.
        if (monitorDataBuffer != null) {
            monitorDataBuffer.write(voiceData, size);
        }
        localData.write(voiceData, size);

        // Adds queued remote music to up to size samples and clamps each sum. For example, voice
        // 30000 plus music 5000 gives 35000, and 32767 is stored. Samples past the count that read
        // returns keep voice only.
        if(mMusicBuffer != null && mIsRemoteMusicOn){
            short[] musicBuff = new short[size];
            int len = mMusicBuffer.read(musicBuff,size);
            for (int i = 0; i < len; i++) {
                double musVolume = Short.valueOf(voiceData[i]) + Short.valueOf(musicBuff[i]) * 1d;
                if (musVolume > 32767d) {
                    musVolume = 32767;

                } else if (musVolume < -32768d) {
                    musVolume = -32768d;
                }

                voiceData[i] = (short)musVolume;
            }
        }
        BlockTracer2.exit(4099);
    }

    @Override
    public void localSpeakerZegoProcessData(short[] voiceData, int size) {
    }


    public void muteALLRemoteVoice(boolean isMute) {
        BlockTracer2.enter(4020);
        if (mRTCEngine != null) {
            mRTCEngine.muteALLRemoteVoice(isMute);
        }
        BlockTracer2.exit(4020);
    }

    /**
     * Takes effect on the next localSpeakerData call; initVoiceAudition(Context, ...) resets it to
     * false.
     */
    public void muteLocalVoice(boolean isMute) {
        mIsMuteLocalData = isMute;
    }

    /**
     * This and the following engine callbacks forward to the static listener when one is set; some
     * of them drop the userId argument.
     */
    @Override
    public void onAudioEffectFinished() {
        BlockTracer2.enter(4118);
        if (mListener != null) {
            mListener.onAudioEffectFinished();
        }
        BlockTracer2.exit(4118);
    }

    @Override
    public void onAudioVolumeIndication(AudioSpeakerInfo[] speakers, int totalVolume) {
        BlockTracer2.enter(4105);
        if (mListener != null) {
            mListener.onAudioVolumeIndication(speakers, totalVolume);
        }
        BlockTracer2.exit(4105);
    }

    @Override
    public void onConnectionInterrupt() {
        BlockTracer2.enter(4102);
        if (mListener != null) {
            mListener.onConnectionInterrupt();
        }
        BlockTracer2.exit(4102);
    }

    @Override
    public void onEngineChannelError(int errorCode) {
        BlockTracer2.enter(4103);
        if (mListener != null) {
            mListener.onEngineChannelError(errorCode);
        }
        BlockTracer2.exit(4103);
    }

    @Override
    public void onError(int errorCode) {
        BlockTracer2.enter(4117);
        if (mListener != null) {
            mListener.onError(errorCode);
        }
        BlockTracer2.exit(4117);
    }

    @Override
    public void onJoinChannelSuccess(long uid) {
        BlockTracer2.enter(4106);
        Ln.e("LiveBroadcastVoiceAudition onJoinChannelSuccess uid = " + uid);
        if (mListener != null) {
            mListener.onJoinChannelSuccess(uid);
        }
        BlockTracer2.exit(4106);
    }

    @Override
    public void onLeaveChannelSuccess() {
        BlockTracer2.enter(4111);
        if (mListener != null) {
            mListener.onLeaveChannelSuccess();
        }
        BlockTracer2.exit(4111);
    }

    @Override
    public void onNetworkQuality(long uid, String userId, int txQuality, int rxQuality) {
        BlockTracer2.enter(4116);
        if (mListener != null) {
            mListener.onNetworkQuality(uid, txQuality, rxQuality);
        }
        BlockTracer2.exit(4116);
    }

    @Override
    public void onOtherJoinChannelSuccess(final long uid, String userId) {
        BlockTracer2.enter(4107);
        Ln.e("LiveBroadcastVoiceAudition onOtherJoinChannelSuccess uid = " + uid);
        if (mListener != null) {
            mListener.onOtherJoinChannelSuccess(uid);
        }
        BlockTracer2.exit(4107);
    }

    @Override
    public void onOtherUserOffline(long uid, String userId) {
        BlockTracer2.enter(4109);
        if (mListener != null) {
            mListener.onOtherUserOffline(uid);
        }
        BlockTracer2.exit(4109);
    }

    @Override
    public void onRPSAddFailure() {
        BlockTracer2.enter(4121);
        if (mListener != null) {
            mListener.onRPSAddFailure();
        }
        BlockTracer2.exit(4121);
    }

    @Override
    public void onRPSAddSuccess() {
        BlockTracer2.enter(4120);
        if (mListener != null) {
            mListener.onRPSAddSuccess();
        }
        BlockTracer2.exit(4120);
    }

    @Override
    public void onRPSError(int errorCode) {
        BlockTracer2.enter(4123);
        if (mListener != null) {
            mListener.onRPSError(errorCode);
        }
        BlockTracer2.exit(4123);
    }

    @Override
    public void onRPSRemoveSuccess() {
        BlockTracer2.enter(4122);
        if (mListener != null) {
            mListener.onRPSRemoveSuccess();
        }
        BlockTracer2.exit(4122);
    }

    @Override
    public void onRecordPermissionProhibited() {
        BlockTracer2.enter(4101);
        if (mListener != null) {
            mListener.onRecordPermissionProhibited();
        }
        BlockTracer2.exit(4101);
    }

    @Override
    public void onRecvSideInfo(byte[] data) {
    }

    @Override
    public void onRecvSideInfoDelay(int speedCDNId) {
        BlockTracer2.enter(4119);
        if (mListener != null) {
            mListener.onRecvSideInfoDelay(speedCDNId);
        }
        BlockTracer2.exit(4119);
    }

    @Override
    public void onRenderVolumeWave(int volume) {
        BlockTracer2.enter(4113);
        if (mListener != null) {
            mListener.onRenderVolumeWave(volume);
        }
        BlockTracer2.exit(4113);
    }

    @Override
    public void onStreamidUpdate(String streamId) {
    }

    @Override
    public void onUsbRecording() {
        BlockTracer2.enter(4104);
        if (mListener != null) {
            mListener.onUsbRecording();
        }
        BlockTracer2.exit(4104);
    }

    @Override
    public void onUserMuteAudio(long uid, String userId, boolean muted) {
        BlockTracer2.enter(4114);
        if (mListener != null) {
            mListener.onUserMuteAudio(uid, muted);
        }
        BlockTracer2.exit(4114);
    }

    /**
     * Returns null when the buffer is missing or read reports no samples; otherwise returns the
     * array of length size.
     */
    public short[] readLocalData(int size) {
        BlockTracer2.enter(4124);
        short[] buffer = new short[size];
        if (localData == null || localData.read(buffer, size) <= 0) {
            BlockTracer2.exit(4124);
            return null;
        }
        BlockTracer2.exit(4124);
        return buffer;
    }

    public short[] readLocalStereoData(int size) {
        BlockTracer2.enter(4126);
        short[] buffers = new short[size];
        if (mixStereoData == null || mixStereoData.read(buffers, size) <= 0) {
            BlockTracer2.exit(4126);
            return null;
        }
        BlockTracer2.exit(4126);
        return buffers;
    }

    public short[] readRemoteData(int size) {
        BlockTracer2.enter(4128);
        short[] buffer = new short[size];
        if (remoteData == null || remoteData.read(buffer, size) <= 0) {
            BlockTracer2.exit(4128);
            return null;
        }
        BlockTracer2.exit(4128);
        return buffer;
    }

    /**
     * Clearing isRunStart first lets the run loop exit at its next check. ASMR and the sound
     * console are freed under the same locks their processing holds, so neither native call runs
     * on a freed handle. Both references are then nulled, so this instance cannot reinitialise its
     * sound console, while a later initVoiceAudition() creates a new ASMR. The static buffers stay
     * allocated, except the monitor buffer, which the exiting thread frees if it still owns it.
     */
    public void release() {
        BlockTracer2.enter(3973);
        Ln.e("LiveBroadcastVoiceAudition release  ");
        isRunStart = false;
        synchronized (sASMRLock) {
            if (audioASMR != null) {
                audioASMR.release(audioASMRHandle);
                audioASMR = null;
            }
        }
        synchronized (mSoundConsoleLock) {
            if (mSoundConsole != null) {
                mSoundConsole.releaseSC();
                mSoundConsole = null;
            }
        }


        if (mRTCEngine != null) {
            mRTCEngine.liveEngineRelease();
        }

        BlockTracer2.exit(3973);

    }

    /**
     * The parameter shadows the static remoteData field, hence the class-qualified name. Counting
     * from the last initVoiceAudition(), the third call notifies onConnectDataStarted once, and
     * isStartRecording is set from the fourth call on.
     */
    @Override
    public void remoteSpeakerData(short[] remoteData, int size) {
        BlockTracer2.enter(4100);
        if (LiveBroadcastVoiceAudition.remoteData == null) {
            BlockTracer2.exit(4100);
            return;
        }
        int count = timeCount;
        timeCount = count + 1;
        if (count >= 3) {
            isStartRecording = true;
        }

        LiveBroadcastVoiceAudition.remoteData.write(remoteData, size);
        if (timeCount == 3 && mListener != null) {
            Ln.e("LiveBroadcastVoiceAudition remoteSpeakerData timeCount = " + timeCount);
            mListener.onConnectDataStarted();
        }
        BlockTracer2.exit(4100);
    }

    public void removeRtmpPushStreamUrl() {
        BlockTracer2.enter(4013);
        if (mRTCEngine != null) {
            mRTCEngine.removeRtmpPushStreamUrl();
        }
        BlockTracer2.exit(4013);
    }

    public void renewToken(String token) {
        BlockTracer2.enter(4016);
        Ln.d("LiveBroadcastVoiceAudition renewToken token = " + token);
        if (mRTCEngine != null) {
            mRTCEngine.renewToken(token);
        }
        BlockTracer2.exit(4016);
    }

    /**
     * The ASMR setters act on the shared static handle and do nothing once release() has nulled
     * audioASMR.
     */
    public void setASMRDiraction(int iDiraction) {
        BlockTracer2.enter(4054);
        if (audioASMR != null) {
            audioASMR.setDiraction(audioASMRHandle, iDiraction);
        }
        BlockTracer2.exit(4054);
    }

    public void setASMRDistance(float iDiraction) {
        BlockTracer2.enter(4061);
        if (audioASMR != null) {
            audioASMR.setDistance(audioASMRHandle, iDiraction);
        }
        BlockTracer2.exit(4061);
    }

    /**
     * The run loop reads this under sASMRLock; while no ASMR instance exists, frames are still
     * duplicated even when the flag is on.
     */
    public void setASMROn(boolean isOn) {
        mIsAsmrOn = isOn;
    }

    public void setASMRRotate(boolean bleft, boolean btest) {
        BlockTracer2.enter(4057);
        if (audioASMR != null) {
            audioASMR.setRotate(audioASMRHandle, bleft, btest);
        }
        BlockTracer2.exit(4057);
    }

    public void setConnectListener(LiveBroadcastEngine.LiveVoiceConnectListener listener) {
        BlockTracer2.enter(4000);
        Ln.e("LiveBroadcastVoiceAudition setConnectListener listener = " + listener);
        mListener = listener;
        BlockTracer2.exit(4000);
    }

    public void setConnectMode(boolean isMusicMode) {
        BlockTracer2.enter(4044);
        if (mRTCEngine != null) {
            mRTCEngine.setConnectMode(isMusicMode, false);
        }
        BlockTracer2.exit(4044);
    }

    public void setConnectSingMode(boolean isSingMode) {
        BlockTracer2.enter(4098);
        if (mRTCEngine != null) {
            mRTCEngine.setConnectSingMode(isSingMode);
        }
        BlockTracer2.exit(4098);
    }

    public void setConnectVolumeCallbcakTime(int time) {
        BlockTracer2.enter(4028);
        if (mRTCEngine != null) {
            mRTCEngine.setConnectVolumeCallbcakTime(time);
        }
        BlockTracer2.exit(4028);
    }

    @Override
    public void singEffectFinished() {
    }

    @Override
    public void singMixData(short[] data, int size) {
    }

    @Override
    public void singMusicData(short[] data, int size) {
    }

    /**
     * Playback also needs a headset, and frames reach mixStereoData whether or not they are
     * played.
     */
    public void setMonitor(boolean isOn){
        mIsMonitor = isOn;
    }

    public void setMusicDecoder(String filePath) {
        BlockTracer2.enter(4064);
        Ln.e("LiveBroadcastVoiceAudition setMusicDecoder musicPath = " + filePath);
        if (mRTCEngine != null) {
            mRTCEngine.setMusicDecoder(filePath);
        }
        BlockTracer2.exit(4064);
    }

    public void setMusicDelaySlices(int iDelaySlices) {
        BlockTracer2.enter(4067);
        Ln.e("LiveBroadcastVoiceAudition setMusicDelaySlices delaySlices = " + iDelaySlices);
        if (mRTCEngine != null) {
            mRTCEngine.setMusicDelaySlices(iDelaySlices);
        }
        BlockTracer2.exit(4067);
    }

    public void setMusicPosition(long msec) {
        BlockTracer2.enter(4091);
        if (mRTCEngine != null) {
            mRTCEngine.setMusicPosition(msec);
        }
        BlockTracer2.exit(4091);
    }

    public void setMusicStatus(boolean isMusicStatus) {
        BlockTracer2.enter(4083);
        Ln.e("LiveBroadcastVoiceAudition setMusicStatus isMusicStatus = " + isMusicStatus);
        if (mRTCEngine != null) {
            mRTCEngine.setMusicStatus(isMusicStatus);
        }
        BlockTracer2.exit(4083);
    }

    public void setMusicVolume(float volume) {
        BlockTracer2.enter(4074);
        Ln.e("LiveBroadcastVoiceAudition setMusicVolume volume = " + volume);
        if (mRTCEngine != null) {
            mRTCEngine.setMusicVolume(volume);
        }
        BlockTracer2.exit(4074);
    }

    public void setSingListener(LiveBroadcastEngine.LiveBroadcastAudioListener listener) {
        BlockTracer2.enter(4071);
        Ln.e("LiveBroadcastVoiceAudition setSingListener NULL");
        BlockTracer2.exit(4071);
    }

    public void setSingRoles(boolean isAnchor) {
        BlockTracer2.enter(4038);
        if (mRTCEngine != null) {
            mRTCEngine.setSingRoles(isAnchor);
        }
        BlockTracer2.exit(4038);
    }

    /**
     * Only types with ordinal 7 to 27 inclusive receive path; every other type is set with a null
     * path. The call is ignored after release() has nulled the console.
     */
    public void setSoundConsoleType(LZSoundConsole.LZSoundConsoleType iType, String path) {
        BlockTracer2.enter(4049);
        if (mSoundConsole != null) {
            if (iType.ordinal() >= 7 && iType.ordinal() <= 27) {
                mSoundConsole.setSCType(iType, path);
            } else {
                mSoundConsole.setSCType(iType, null);
            }
        }
        BlockTracer2.exit(4049);
    }

    /**
     * Ignored after release() has nulled the sound console.
     */
    public void setStrength(float strength) {
        BlockTracer2.enter(4052);
        if (mSoundConsole != null) {
            mSoundConsole.setSCStrength(strength);
        }
        BlockTracer2.exit(4052);
    }

    public void setVoiceVolume(float volume) {
        BlockTracer2.enter(4079);
        Ln.e("LiveBroadcastVoiceAudition setVoiceVolume volume = " + volume);
        if (mRTCEngine != null) {
            mRTCEngine.setVoiceVolume(volume);
        }
        BlockTracer2.exit(4079);
    }

    public void addRtmpPushStreamUrl(String pushUrl, final int videoWidth, final int videoHeigth, final int frameRate) {
        BlockTracer2.enter(4009);
        if (mRTCEngine != null) {
            mRTCEngine.addRtmpPushStreamUrl(pushUrl, videoWidth, videoHeigth, frameRate);
        }
        BlockTracer2.exit(4009);
    }
}
