/*
 * Mixes a local microphone voice stream with decoded music and sound-effect tracks for a
 * multi-person room, and acts as the listener of a third-party RTC engine chosen by type. The
 * engine pushes PCM frames into localSpeakerData, localSpeakerZegoProcessData, singMusicData and
 * singMixData. Voice frames pass through the voice channel's filters and volume, while the music
 * and effect channels are rendered into one shared scratch array, filtered, and mixed in with
 * weight coefficient times volume. Stereo mixes go to the static musicData ring buffer and to the
 * data-save listener when one is set. initVoiceAudion must run before frames arrive because it
 * builds the channel group and the voice filter, and release tears down the engine, filters,
 * decoders and local buffer.
 */
package com.dorvinia.lizhifm.socialcontact;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

import com.dorvinia.lizhifm.audio.AudioSpeakerInfo;
import com.dorvinia.lizhifm.audio.BaseThirdRTC;
import com.dorvinia.lizhifm.audio.IRtcEngineListener;
import com.dorvinia.lizhifm.livebroadcast.LiveBroadcastAudioDelay;
import com.dorvinia.lizhifm.liveutilities.RtcEngineLoad;
import com.dorvinia.lizhifm.record.audiomix.CycleBuffer;
import com.dorvinia.lizhifm.record.audiomixerclient.AudioController;
import com.dorvinia.lizhifm.record.audiomixerclient.modules.AudioDataMath;
import com.dorvinia.lizhifm.record.audiomixerclient.modules.MusicChannel;
import com.dorvinia.lizhifm.record.audiomixerclient.modules.RubberbandFilter;
import com.dorvinia.lizhifm.record.audiomixerclient.modules.SoundConsoleFilter;
import com.dorvinia.lizhifm.record.recordutilities.JNIFFmpegDecoder;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.soundconsole.LZSoundConsole;

/**
 * Runs as a Thread, which initVoiceAudion starts, and registers itself with the engine so that
 * every IRtcEngineListener callback below lands here.
 */
public class SocialContactVoiceAudition extends Thread implements IRtcEngineListener {
    /**
     * 混音数据流的回调
     */
    SocialContactEngine.SocialDataSaveListener mDataSaveListener;
    private BaseThirdRTC mRTCEngine = null;
    private boolean isMusicPitchOpen = false;
    static {
        // Runs once when the class is first initialized, so the engines are loaded before any
        // constructor calls RtcEngineLoad.getEngine.
        RtcEngineLoad.initEngines();
    }

    /**
     * socialContact连接时的回调函数
     */
    SocialContactVoiceListener mConnectlistener;
    private int singMusicPositon;
    private LiveBroadcastAudioDelay audioDelay;
    /**
     * Static, so each new instance replaces it with a fresh 204800-capacity ring; localSpeakerData
     * appends len * 2 stereo samples to whichever ring is current.
     */
    public static CycleBuffer musicData;
    private static boolean isRunStart;
    private int rtcType = RtcEngineLoad.TYPE_ZEGO;
    static short[] stereoData = new short[1024];
    /**
     * socialContact音乐播放的回调
     */
    private SocialContactEngine.SocialContactAudioListener mAudioListener;

    private boolean isLocalVoiceMuted = false;
    private boolean isRemoteVoiceMuted = false;

    /**
     * Created lazily on the first localSpeakerData frame with LOCALBUFFERLEN capacity, and
     * released and nulled by release.
     */
    private CycleBuffer buffer;

    /**
     * Sample rate in Hz used for every filter and for the AudioTrack; CHANNELNUM and FRAMELEN
     * below feed the same constructors.
     */
    private final int SAMPLERATE = 44100;
    private final int CHANNELNUM = 2;
    private final int FRAMELEN = 1024;
    /**
     * Caps the filter array of each ChannelStruct; CHILDRENCHANNELSMAX caps the channel array of
     * the group.
     */
    private final int FILTERSMAX = 4;
    private LZSoundConsole.LZSoundConsoleType mSoundConsoleFilterType = LZSoundConsole.LZSoundConsoleType.Sweet;
    private final int CHILDRENCHANNELSMAX = 4;

    private GroupStruct mChannelGroup;
    private ChannelStruct voiceChannel;
    private MusicChannel musicAction;
    private MusicChannel effectAction;
    private RubberbandFilter mSoundTouchFilter;
    private SoundConsoleFilter mSoundConsoleFilter;

    /**
     * Scratch array of FRAMELEN * 4 = 4096 shorts, reused by every channel in every mixing
     * callback, so a render length of len * 2 must not pass 4096, i.e. len up to 2048.
     */
    short[] mChannelData = new short[FRAMELEN * 4];
    private int LOCALBUFFERLEN = 1024;

    /**
     * Builds the empty channel group, the two decoders wired to their listeners, and a voice
     * channel whose action is null because voice samples arrive from engine callbacks rather than
     * from a decoder; channels and filters are only added later by initVoiceAudion.
     */
    public SocialContactVoiceAudition(int RTCType) {
        mChannelGroup = new GroupStruct();
        musicAction = new MusicChannel();
        musicAction.setAudioListener(musicListener);
        effectAction = new MusicChannel();
        effectAction.setAudioListener(effectListener);
        voiceChannel = new ChannelStruct(null);
        audioDelay = new LiveBroadcastAudioDelay(FRAMELEN, 30);

        musicData = new CycleBuffer(204800);
        rtcType = RTCType;
        // If this returns null, initVoiceAudion asks RtcEngineLoad again before using the engine.
        mRTCEngine = RtcEngineLoad.getEngine(rtcType);
        Ln.d("SocialContactVoiceAudition rtcType = " + rtcType);
        Ln.d("SocialContactVoiceAudition mRTCEngine = " + mRTCEngine);
    }

    /**
     * Forwards music finish and position updates to mAudioListener, dropping them while no
     * listener is set.
     */
    MusicChannel.MusicListener musicListener = new MusicChannel.MusicListener() {

        @Override
        public void onMusicPlayFinished() {
            if (mAudioListener != null) {
                mAudioListener.onMusicPlayFinished();
            }
        }

        @Override
        public void onMusicUpdataPosition(long position) {

            if (mAudioListener != null) {
                mAudioListener.onUpdataMusicPosition(position);
            }
        }
    };
    /**
     * Forwards only the finish event, as onEffectPlayFinished; effect position updates are
     * dropped.
     */
    MusicChannel.MusicListener effectListener = new MusicChannel.MusicListener() {

        @Override
        public void onMusicPlayFinished() {
            if (mAudioListener != null) {
                mAudioListener.onEffectPlayFinished();
            }
        }

        @Override
        public void onMusicUpdataPosition(long position) {

        }
    };

    /**
     * Each call appends two channels, so the equality guard sees counts 0, 2, then 4: a first call
     * fills slots 0 and 1, a second fills 2 and 3, and a third returns early. Both pairs share the
     * same musicAction and effectAction objects.
     */
    public void addMusicChannel() {
        if (mChannelGroup.mChannelCount == CHILDRENCHANNELSMAX) {
            Ln.e("SocialContactVoiceAudition addChannel already up to max %d", CHILDRENCHANNELSMAX);
            return;
        }

        ChannelStruct channel;

        // music channel
        channel = new ChannelStruct(musicAction);
        addMusicFilters(channel, mChannelGroup);
        // Mixing weight that the mix loops multiply by the channel volume; music mixes at full
        // weight and the effect channel below at half.
        channel.coefficient = 1.0f;
        mChannelGroup.mChannels[mChannelGroup.mChannelCount++] = channel;

        //effect channel
        channel = new ChannelStruct(effectAction);
        channel.coefficient = 0.5f;
        mChannelGroup.mChannels[mChannelGroup.mChannelCount++] = channel;

    }

    /**
     * Appends one SoundConsoleFilter to the voice channel and keeps a reference so setSoundConsole
     * can retype it and release can free it; a repeat call replaces that reference with the newer
     * filter.
     */
    private void addVoiceFilters() {
        Ln.i("SocialContactVoiceAudition addVoiceFilters");

        if (voiceChannel.mFilterCount == FILTERSMAX) {
            Ln.e("SocialContactVoiceAudition filters added already up to max %d", FILTERSMAX);
            return;
        }

        mSoundConsoleFilter = new SoundConsoleFilter(SAMPLERATE, CHANNELNUM, FRAMELEN);
        // Applies the type stored in mSoundConsoleFilterType, so a type chosen through
        // setSoundConsole before initialization still takes effect here.
        mSoundConsoleFilter.setSoundConsoleType(mSoundConsoleFilterType);
        voiceChannel.mFilters[voiceChannel.mFilterCount++] = mSoundConsoleFilter;
    }

    /**
     * Gives the music channel a RubberbandFilter starting at 0 semitones and keeps it in
     * mSoundTouchFilter, which setMusicPitch and setMusicPitchOpen adjust afterwards.
     */
    private void addMusicFilters(ChannelStruct channel, GroupStruct group) {
        Ln.i("SocialContactVoiceAudition addMusicFilters");
        if (group.mChannelCount >= FILTERSMAX) {
            Ln.e("SocialContactVoiceAudition filters added already up to max %d", FILTERSMAX);
            return;
        }

        mSoundTouchFilter = new RubberbandFilter(SAMPLERATE, 1);
        mSoundTouchFilter.setPitchSemiTones(0);
        channel.mFilters[channel.mFilterCount++] = mSoundTouchFilter;

    }

    /**
     * 计算AudioTrack缓冲区大小，不足20000时不断翻倍
     */
    private static int audioTrackBufCal(int bufLen) {
        if (bufLen >= 20000) {
            return bufLen;
        }
        return audioTrackBufCal(bufLen * 2);
    }

    /**
     * Builds a 44100 Hz stereo 16-bit streaming track; it returns null when getMinBufferSize
     * reports an error with a non-positive value or when the track does not reach
     * STATE_INITIALIZED.
     */
    private AudioTrack creatAudioTrack() {
        AudioTrack audioTrack = null;
        int minBufInBytes = android.media.AudioTrack.getMinBufferSize(SAMPLERATE,
                AudioFormat.CHANNEL_OUT_FRONT_LEFT | AudioFormat.CHANNEL_OUT_FRONT_RIGHT, AudioFormat.ENCODING_PCM_16BIT);

        if (minBufInBytes > 0) {
            int calculatedAudioTrackBufferSize = audioTrackBufCal(minBufInBytes);
            audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLERATE,
                    AudioFormat.CHANNEL_OUT_FRONT_LEFT | AudioFormat.CHANNEL_OUT_FRONT_RIGHT, AudioFormat.ENCODING_PCM_16BIT,
                    calculatedAudioTrackBufferSize, AudioTrack.MODE_STREAM);

            if (audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {

                return audioTrack;
            }
        }

        return null;
    }

    /**
     * 将数据转成立体声双声道
     *
     * @param src  单声道数据
     * @param dest 立体声数据
     * @param len  数据长度
     */
    private void monoToStereo(short[] src, short[] dest, int len) {
        // Writes each source sample twice, so dest needs room for 2 * len shorts; for example {5,
        // 7} becomes {5, 5, 7, 7}.
        for (int i = 0, j = 0; i < len; i++) {
            dest[j++] = src[i];
            dest[j++] = src[i];
        }
    }

    /************************************************************************************************************************************
     ****************************************************** SDK 相关部分  ********************************************************************
     ************************************************************************************************************************************
     */

    public void initVoiceAudion(Context context, String appID, int appSign, byte[] signkey,
                                String userId, String channelId, int UsBackintId) {
        Ln.d("SocialContactVoiceAudition initVoiceAudion ! ");
        if (mRTCEngine == null) {
            mRTCEngine = RtcEngineLoad.getEngine(rtcType);
        }
        mRTCEngine.initEngine(context, true, appID, null, appSign, signkey, true, channelId, UsBackintId, userId);
        mRTCEngine.setEngineListener(this);
        mRTCEngine.setBroadcastMode(true);
        Ln.d("SocialContactVoiceAudition initVoiceAudion finished! ");
        addMusicChannel();
        addVoiceFilters();
        this.start();
    }

    /** 设置SocialContact连接监听器
     * @param listener
     */
    public void setConnectListener(SocialContactVoiceListener listener) {
        Ln.d("SocialContactVoiceAudition setConnectListener listener = " + listener);
        mConnectlistener = listener;
    }


    /************************************************************************************************************************************
     ****************************************************** 连接 相关部分  ********************************************************************
     ************************************************************************************************************************************
     */
    /** 退出多人连接房间
     */
    public void logoutRoom() {
        Ln.d("SocialContactVoiceAudition logoutRoom ! ");
        if (mRTCEngine != null) {
            mRTCEngine.leaveLiveChannel();
        }
    }

    /**
     * 停止播放音乐的线程并释放资源
     *
     */
    public void release() {
        Ln.d("SocialContactVoiceAudition release ! ");
        isRunStart = false;
        try {
            long startTime = System.currentTimeMillis();
            // Only the Agora engine waits, polling every 2 ms for up to 2000 ms until
            // onLeaveChannelSuccess sets BaseThirdRTC.isLeaveChannel or the engine is gone; with
            // Zego the loop condition fails at once.
            while (rtcType == RtcEngineLoad.TYPE_AGORA &&  System.currentTimeMillis() - startTime < 2000) {
                if (mRTCEngine == null) {
                    break;
                }
                if (BaseThirdRTC.isLeaveChannel) {
                    break;
                }
                Thread.sleep(2);
            }
        }catch (Exception e) {
            e.printStackTrace();
            Ln.e("SocialContactVoiceAudition release e = " + e);
        } finally {
            Ln.e("SocialContactVoiceAudition release finally ");
        }
        if (mRTCEngine != null) {
            mRTCEngine.liveEngineRelease();
            // With the engine nulled, every wrapper method below that checks mRTCEngine becomes a
            // no-op.
            mRTCEngine = null;
        }
        if (mSoundTouchFilter != null) {
            mSoundTouchFilter.release();
            mSoundTouchFilter = null;
        }
        if (mSoundConsoleFilter != null) {
            mSoundConsoleFilter.release();
            mSoundConsoleFilter = null;
        }
        if (musicAction != null) {
            musicAction.release();
            musicAction = null;
        }
        if (effectAction != null) {
            effectAction.release();
            effectAction = null;
        }
        if (buffer != null) {
            buffer.release();
            buffer = null;
        }
    }


    /**
     * params must be non-null, because its length is read for the log before the engine check.
     */
    public void sendSynchroInfo(byte[] params) {
        Ln.d("SocialContactVoiceAudition sendSynchroInfo info.length() = " + params.length);
        if (mRTCEngine != null) {
            mRTCEngine.sendSynchroInfo(params);
        }
    }

    /**
     * Like the other engine wrappers in this class, it forwards only while an engine exists and
     * does nothing after release.
     */
    public void setConnectSingMode(boolean isSingMode) {
        if (mRTCEngine != null) {
            mRTCEngine.setConnectSingMode(isSingMode);
        }
    }

    public void setConnectVolumeCallbcakTime(int time) {
        Ln.d("SocialContactVoiceAudition setConnectVolumeCallbcakTime ! ");
        if (mRTCEngine != null) {
            mRTCEngine.setConnectVolumeCallbcakTime(time);
        }
    }

    public void pauseAudioEffectPlaying() {
        Ln.d("SocialContactVoiceAudition pauseAudioEffectPlaying ! ");
        if (mRTCEngine != null) {
            mRTCEngine.pauseAudioEffectPlaying();
        }
    }

    public void resumeAudioEffectPlaying() {
        Ln.d("SocialContactVoiceAudition pauseAudioEffectPlaying ! ");
        if (mRTCEngine != null) {
            mRTCEngine.resumeAudioEffectPlaying();
        }
    }

    public void startAudioEffectPlaying(String path) {
        Ln.d("SocialContactVoiceAudition startAudioEffectPlaying ! ");
        if (mRTCEngine != null) {
            mRTCEngine.startAudioEffectPlaying(path);
        }
    }

    public void setSingRoles(boolean isBroadcaster) {
        Ln.d("SocialContactVoiceAudition setSingRoles isBroadcaster = " + isBroadcaster);
        if (mRTCEngine != null) {
            mRTCEngine.setSingRoles(isBroadcaster);
        }
    }

    @Override
    public void onAudioEffectFinished() {
        Ln.d("SocialContactVoiceAudition onAudioEffectFinished ! ");
        if (mConnectlistener != null) {
            mConnectlistener.onAudioEffectFinished();
        }
    }

    /**
     * Read on every frame by localSpeakerData and localSpeakerZegoProcessData, which zero the
     * voice samples in place.
     */
    public void muteLocalVoice(boolean isMute) {
        Ln.d("SocialContactVoiceAudition muteLocalVoice isMute = " + isMute);
        isLocalVoiceMuted = isMute;
    }

    /**
     * Read by remoteSpeakerData, which zeroes each remote frame in place while it is true.
     */
    public void muteALLRemoteVoice(boolean isMute) {
        Ln.d("SocialContactVoiceAudition muteALLRemoteVoice isMute = " + isMute);
        isRemoteVoiceMuted = isMute;
    }

    /**
     * 设置混音器
     *
     * @param type 混音器类型
     */
    public void setSoundConsole(LZSoundConsole.LZSoundConsoleType type, String path) {
        Ln.d("SocialContactVoiceAudition setSoundConsole type = " + type);
        if (mSoundConsoleFilterType == type) {
            return;
        }
        mSoundConsoleFilterType = type;
        if (mSoundConsoleFilter != null) {
            mSoundConsoleFilter.setSoundConsoleType(mSoundConsoleFilterType);
        }
    }

    /**
     * Reports false when no engine is present, e.g. before init or after release.
     */
    public boolean isEarMonitoring() {
        if (mRTCEngine != null) {
            return mRTCEngine.isEarMonitoring();
        }
        return false;
    }

    public void setEarMonitor(boolean isEarMonitor) {
        if (mRTCEngine != null) {
            mRTCEngine.setEarMonitor(isEarMonitor);
        }
    }

    public void setMusicStatus(boolean status) {
        Ln.d("SocialContactVoiceAudition setMusicStatus isMusicStatus = " + status);
        if (musicAction != null) {
            musicAction.setMusicStatus(status);
        }
    }

    /**
     * singMusicPositon is reset to 0 even when musicAction has already been released.
     */
    public void setMusicDecoder(String path, JNIFFmpegDecoder.AudioType type) {
        Ln.d("SocialContactVoiceAudition setMusicDecoder musicPath = " + path);
        if (musicAction != null) {
            musicAction.setMusicDecoder(path, type);
        }
        singMusicPositon = 0;
    }

    public boolean isMusicPlaying() {

        if (musicAction != null) {
            return musicAction.isMusicPlaying();
        }
        return false;
    }

    public long getMusicPosition() {
        if (musicAction != null) {
            return musicAction.getMusicPosition();
        }
        return 0;
    }

    public void setMusicPosition(long position) {
        if (musicAction != null) {
            musicAction.skipSamples(position);
        }
    }

    public long getMusicLength() {

        if (musicAction != null) {
            return musicAction.getMusicLength();
        }
        return 0;
    }

    /**
     * Closing resets the pitch to 0 semitones; opening only records the flag, and setMusicPitch
     * applies a pitch whatever the flag holds.
     */
    public void setMusicPitchOpen(boolean isOpen) {
        Ln.d("SocialContactVoiceAudition setMusicPitchOpen isOpen = " + isOpen);
        isMusicPitchOpen = isOpen;
        if (!isOpen) {
                if (mSoundTouchFilter != null) {
                    mSoundTouchFilter.setPitchSemiTones(0);
                }
        }
    }

    public void setMusicPitch(int pitch) {
        Ln.d("SocialContactVoiceAudition setMusicPitch pitch = " + pitch);
        if (mSoundTouchFilter != null) {
            mSoundTouchFilter.setPitchSemiTones(pitch);
        }
    }

    public float getCurrentVolume() {

        if (mChannelGroup != null && mChannelGroup.mChannelCount > 0) {
            // Reads the music channel from slot 0 once addMusicChannel has run; before that it
            // returns 0.
            return mChannelGroup.mChannels[0].volume;
        }
        return 0;
    }

    /**
     * Sets the same volume on every channel in the group, music and effect alike; at volume 0.8
     * the music mixes at 1.0 * 0.8 = 0.8 and the effect at 0.5 * 0.8 = 0.4.
     */
    public void setMusicVolume(float volume) {
        Ln.d("SocialContactVoiceAudition setMusicVolume volume = " + volume);
        for (int i = 0; i < mChannelGroup.mChannelCount; i++) {
            mChannelGroup.mChannels[i].volume = volume;
        }
    }

    public void setEffectStatus(boolean status) {
        Ln.d("SocialContactVoiceAudition setEffectStatus isEffectStatus = " + status);
        if (effectAction != null) {
            effectAction.setMusicStatus(status);
        }
    }

    /**
     * Applied by scaleRecordData to voice frames after the voice filters run.
     */
    public void setVoiceVolume(float volume) {
        Ln.e("SocialContactVoiceAudition setVoiceVolume volume = " + volume);
        if (voiceChannel != null) {
            voiceChannel.volume = volume;
        }
    }

    /**
     * Opens the path on the effect channel with a null audio type for the decoder.
     */
    public void setEffectDecoder(String path, SocialContactAudioData.EffectPlayerType type) {
        Ln.d("SocialContactVoiceAudition setEffectDecoder effectPath = " + path);
        if (effectAction != null) {
            effectAction.setMusicDecoder(path,null);
        }
    }

    public void setMusicDelaySlices(int delay) {
        Ln.d("SocialContactVoiceAudition setMusicDelaySlices delaySlices = " + delay);
        if (audioDelay != null) {
            audioDelay.resetMusicDelayBySlices(delay);
        }
    }


    public void setAudioListener(SocialContactEngine.SocialContactAudioListener audioListener) {
        Ln.d("SocialContactVoiceAudition setAudioListener");
        mAudioListener = audioListener;
    }

    /**
     * 设置耳机状态
     *
     * @param isHeadset
     */
    public void headsetStatusChanged(boolean isHeadset) {
        if (mRTCEngine != null) {
            mRTCEngine.headsetStatusChanged(isHeadset);
            mRTCEngine.setConnectMode(!isHeadset, isHeadset);
        }
    }

    @Override
    public void localSpeakerData(short[] buffer, int len) {
        Log.e("SocialContact", "localSpeakerData Process.myTid()  = " + android.os.Process.myTid());
        Log.e("SocialContact", "localSpeakerData Thread.currentThread().getId()  = " + Thread.currentThread().getId());
        if (buffer != null && len > 0) {
            // On the first frame the new ring is empty, so for len below 1024 it is primed with
            // FRAMELEN - len zeros; with len 441 that is 583 zeros before the 441 real samples,
            // and reads then lag writes by 583 samples.
            if (this.buffer == null) {
                Log.e("SocialContactZego", "localSpeakerData buffer  = " + this.buffer);
                this.buffer = new CycleBuffer(LOCALBUFFERLEN);
                Log.e("SocialContactZego", "localSpeakerData buffer.getUnreadLen() = " + this.buffer.getUnreadLen());
                if (this.buffer.getUnreadLen() < LOCALBUFFERLEN - len) {
                    Log.e("SocialContactZego", "localSpeakerData datalen = " + len);
                    Log.e("SocialContactZego", "localSpeakerData LOCALBUFFERLEN - datalen = " + (LOCALBUFFERLEN - len));
                    short[] temp = new short[FRAMELEN - len];
                    this.buffer.write(temp, FRAMELEN - len);
                }
            }
            this.buffer.write(buffer, len);
        }
        short[] bufferTemp = new short[len];
        this.buffer.read(bufferTemp, len);

        if (isLocalVoiceMuted) {
            if (buffer != null) {
                AudioDataMath.makeMute(buffer);
            }
        }

        for (int i = 0; i < voiceChannel.mFilterCount; i++) {
            voiceChannel.mFilters[i].renderFilterData(len, buffer);
        }
        AudioDataMath.scaleRecordData(buffer, voiceChannel.volume, len);

        // mixData holds len * 2 interleaved stereo samples starting from silence; mixData1 will
        // hold the len mono samples taken from it.
        short[] mixData = new short[len * 2];
        short[] mixData1 = new short[len];
        AudioDataMath.makeMute(mixData);

        ChannelStruct channel;
        for (int j = 0; j < mChannelGroup.mChannelCount; j++) {
            channel = mChannelGroup.mChannels[j];
            // Only channels whose action reports playing are mixed; the filters run only when
            // rendering succeeds, otherwise the zeroed scratch data is mixed in.
            if (channel.mChannelAction.getChannelPlaying()) {
                AudioDataMath.makeMute(mChannelData);
                if (channel.mChannelAction.renderChannelData(len * 2, mChannelData)) {
                    for (int i = 0; i < channel.mFilterCount; i++) {
                        channel.mFilters[i].renderFilterData(len * 2, mChannelData);
                    }
                }
                // Weight is coefficient times volume, so at default volumes the music adds at 1.0
                // and the effect at 0.5.
                AudioDataMath.mixRecordData(mixData, mChannelData, channel.coefficient * channel.volume, len * 2);
            }
        }

        if (musicData != null) {
            musicData.write(mixData, len * 2);
        }
        // Keeps the left channel only: mixData1[k] takes mixData[2 * k], e.g. for len 3 indices 0,
        // 2 and 4.
        for (int k = 0; k < len; k++) {
            mixData1[k] = mixData[2 * k];
        }
        // Music joins the voice after the voice volume was applied, so setVoiceVolume never scales
        // the music part.
        AudioDataMath.mixRecordData(buffer, mixData1, 1.0f, len);
        if (mDataSaveListener != null) {
            // stereoData is a static array shared by every instance. It grows when a frame needs
            // more than it holds, and only len * 2 shorts are reported.
            if (stereoData.length < len * 2) {
                stereoData = new short[len * 2];
            }
            AudioDataMath.monoToStereo(buffer, stereoData, len);
            mDataSaveListener.onChannelDateCB(stereoData, len * 2);
        }
    }

    @Override
    public void remoteSpeakerData(short[] buffer, int len) {
        if (buffer == null) {
            return;
        }
        if (isRemoteVoiceMuted) {
            AudioDataMath.makeMute(buffer);
        }
    }

    @Override
    public void localSpeakerZegoProcessData(short[] data, int datalen) {
        if (isLocalVoiceMuted) {
            if (data != null) {
                AudioDataMath.makeMute(data);
            }
        } else {
            for (int i = 0; i < voiceChannel.mFilterCount; i++) {
                voiceChannel.mFilters[i].renderFilterData(datalen, data);
            }
            AudioDataMath.scaleRecordData(data, voiceChannel.volume, datalen);
        }
    }

    @Override
    public void singMusicData(short[] data, int datalen) {
        AudioDataMath.makeMute(data);
        ChannelStruct channel;
        for (int j = 0; j < mChannelGroup.mChannelCount; j++) {
            channel = mChannelGroup.mChannels[j];
            if (channel.mChannelAction.getChannelPlaying()) {
                AudioDataMath.makeMute(mChannelData);
                if (channel.mChannelAction.renderChannelData(datalen, mChannelData)) {
                    for (int i = 0; i < channel.mFilterCount; i++) {
                        channel.mFilters[i].renderFilterData(datalen, mChannelData);
                    }
                }
                AudioDataMath.mixRecordData(data, mChannelData, channel.coefficient * channel.volume, datalen);
            }
        }
    }

    @Override
    public void singMixData(short[] data, int datalen) {
        if (mDataSaveListener != null) {
            AudioDataMath.monoToStereo(data, dataStereo, datalen);
            mDataSaveListener.onChannelDateCB(dataStereo, datalen * 2);
        }
    }
    /**
     * Field initializers run before the constructor body, so this array exists before any engine
     * callback can reach singMixData.
     */
    private short[] dataStereo = new short[2048];

    public void setChannelDataListener(SocialContactEngine.SocialDataSaveListener dataSaveListener) {
        this.mDataSaveListener = dataSaveListener;
    }

    @Override
    public void onUsbRecording() {
        if (mConnectlistener != null) {
            mConnectlistener.onUsbRecording();
        }
    }

    @Override
    public void onEngineChannelError(int error) {
        Ln.d("SocialContactVoiceAudition onEngineChannelError ! ");
        if (mConnectlistener != null) {
            mConnectlistener.onEngineChannelError(error);
        }
    }

    @Override
    public void onAudioVolumeIndication(AudioSpeakerInfo[] speakers,
                                        int totalVolume) {
        if (mConnectlistener != null) {
            mConnectlistener.onAudioVolumeIndication(speakers, totalVolume);
        }
    }

    @Override
    public void onConnectionInterrupt() {
        Ln.d("SocialContactVoiceAudition onConnectionInterrupt ! ");
        if (mConnectlistener != null) {
            mConnectlistener.onConnectionInterrupt();
        }
    }

    @Override
    public void onRecordPermissionProhibited() {
        if (mConnectlistener != null) {
            mConnectlistener.onRecordPermissionProhibited();
        }
    }

    @Override
    public void onOtherJoinChannelSuccess(long joinUid, String roomName) {
        if (mConnectlistener != null) {
            mConnectlistener.onOtherJoinChannelSuccess(joinUid, roomName);
        }
    }

    /**
     * Clears the shared leave flag after notifying, so the wait in release is not ended early by a
     * stale value from an earlier leave.
     */
    @Override
    public void onJoinChannelSuccess(long joinUid) {
        Ln.d("SocialContactVoiceAudition onJoinChannelSuccess ! ");
        if (mConnectlistener != null) {
            mConnectlistener.onJoinChannelSuccess(joinUid);
        }
        BaseThirdRTC.isLeaveChannel = false;
    }

    @Override
    public void onOtherUserOffline(long uid, String roomName) {
        if (mConnectlistener != null) {
            mConnectlistener.onOtherUserOffline(uid, roomName);
        }
    }

    @Override
    public void onLeaveChannelSuccess() {
        Ln.d("SocialContactVoiceAudition onLeaveChannelSuccess ! ");
        if (rtcType == RtcEngineLoad.TYPE_ZEGO) {
            release();
        }
        BaseThirdRTC.isLeaveChannel = true;
        if (mConnectlistener != null) {
            mConnectlistener.onLeaveChannelSuccess();
        }
        if (rtcType == RtcEngineLoad.TYPE_AGORA) {
            release();
        }
    }

    @Override
    public void onUserMuteAudio(long uid, String roomName, boolean muted) {
        if (mConnectlistener != null) {
            mConnectlistener.onUserMuteAudio(uid, roomName, muted);
        }
    }

    @Override
    public void onNetworkQuality(long uid, String roomName, int txQuality,
                                 int rxQuality) {
        if (mConnectlistener != null) {
            mConnectlistener.onNetworkQuality(uid, roomName, txQuality, rxQuality);
        }
    }

    @Override
    public void onError(int error) {
        if (mConnectlistener != null) {
            mConnectlistener.onError(error);
        }
    }

    /**
     * Engine events that need no handling here are left empty.
     */
    @Override
    public void singEffectFinished() {
    }

    @Override
    public void onRecvSideInfoDelay(int delay) {
        if (mConnectlistener != null) {
            mConnectlistener.onRecvSideInfoDelay(delay);
        }
    }

    @Override
    public void onStreamidUpdate(String streamid) {
        if (mConnectlistener != null) {
            mConnectlistener.onStreamidUpdate(streamid);
        }
    }

    @Override
    public void onRecvSideInfo(byte[] params) {
        if (mConnectlistener != null) {
            mConnectlistener.onRecvSideInfo(params);
        }
    }

    @Override
    public void onRenderVolumeWave(int vloume) {
    }

    @Override
    public void onRPSError(int error) {
    }

    @Override
    public void onRPSAddSuccess() {
    }

    @Override
    public void onRPSRemoveSuccess() {
    }

    @Override
    public void onRPSAddFailure() {

    }

    /**
     *     声道的操作
     */
    private class ChannelStruct {
        private float coefficient = 1.0f;
        private float volume = 1.0f;
        private boolean isSave = false;
        private AudioController.ChannelAction mChannelAction;
        private AudioController.FilterAction[] mFilters = new AudioController.FilterAction[FILTERSMAX];
        /**
         * Number of filled slots in mFilters; filter loops read only indices below this count.
         */
        private int mFilterCount;

        public ChannelStruct(AudioController.ChannelAction actionType) {
            this.mChannelAction = actionType;

        }

    }

    /**
     *      所有声道的组合
     */
    private class GroupStruct {
        private ChannelStruct[] mChannels = new ChannelStruct[CHILDRENCHANNELSMAX];
        private int mChannelCount;
    }

}
