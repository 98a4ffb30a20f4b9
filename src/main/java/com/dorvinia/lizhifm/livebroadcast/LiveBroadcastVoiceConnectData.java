package com.dorvinia.lizhifm.livebroadcast;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.dorvinia.lizhifm.liveutilities.JNIAudioASMR;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.LoadLibrary;
import com.dorvinia.lizhifm.socialcontact.SocialContactEngine;
import com.dorvinia.lizhifm.soundconsole.LZSoundConsole;

/**
 * Static hub of ring buffers that link native audio callbacks, the playback thread and the
 * readers. The thread is started once from initConnectData and plays monitor audio or background
 * music.
 */
public class LiveBroadcastVoiceConnectData extends Thread {
    public static LiveBroadcastCycleBuffer localData = null;
    public static LiveBroadcastCycleBuffer remoteData = null;
    public static LiveBroadcastCycleBuffer musicData = null;
    public static LiveBroadcastCycleBuffer mixStereoData = null;
    public static LiveBroadcastCycleBuffer monitorDataBuffer = null;
    public static boolean isStartRecording = true;
    public static int timeCount = 0;
    private static int SAMPLERATE = 44100;
    private static AudioTrack mAudioTrack = null;
    private static AudioTrack mMusicTrack = null;
    private static boolean isRunStart = false;
    private static boolean mIsAsmrOn = false;
    private static JNIAudioASMR audioASMR = null;
    private static long audioASMRHandle = 0;
    static SocialContactEngine.SocialDataSaveListener mDataListener;
    private static LiveBroadcastEngine.LiveBroadcastAudioListener singMusicListener;
    private static boolean mIsMonitor;
    private static boolean isHeadSet;

    private int FRAMELEN = 512;

    /**
     * Shared output of singMixData; it holds 512 mono samples expanded to stereo and grows when a
     * frame needs more.
     */
    static short[] stereoData = new short[1024];

    static {
        // The native methods below need this library, so it is loaded when the class loads.
        LoadLibrary.load("apm-rtmpdump");
    }

    public LiveBroadcastVoiceConnectData() {
    }

    /**
     * local audio data callback. Note: this callback should return quickly, do not run time-consuming
     * operations such as network access in it
     * 
     * @param voiceData one frame of audio data
     * @param len Data Length
     */
    public void localSpeakerData(short[] voiceData, int len) {

        // Each frame is copied to the monitor buffer and the local buffer, whichever of them
        // exist.
        if (monitorDataBuffer != null) {
            monitorDataBuffer.write(voiceData, len);
        }

        if (localData != null) {
            localData.write(voiceData, len);
        }
    }

    /**
     * remote audio data callback. Note: this callback should return quickly, do not run time-consuming
     * operations such as network access in it
     * 
     * @param data one frame of audio data
     * @param len Data Length
     */
    public void remoteSpeakerData(short[] data, int len) {
        if (remoteData != null) {
            // 此处用于实现网络独唱时，静音3帧，等待网络音频先到，向without缓存混音数据；
            // 否则不能保证最终活动缓存中混音数据的超前
            if (timeCount++ >= 3) {
                isStartRecording = true;
            }
            remoteData.write(data, len);
        }
    }

    /**
     * Passes only the len * 2 stereo samples of this frame.
     */
    public void singMixData(short[] data, int len) {
        if (len > 0 && mDataListener != null) {
            if (stereoData.length < len * 2) {
                stereoData = new short[len * 2];
            }
            monoToStereo(data, stereoData, len);
            mDataListener.onChannelDateCB(stereoData, len * 2);
        }
    }

    public void singMusicData(short[] data, int len) {
        // A length of zero or less signals that music has finished and ends sing mode, so the
        // thread goes back to monitor data; the write below is still attempted.
        if (len <= 0) {
            isSingMode = false;
            if (singMusicListener != null) {
                singMusicListener.onMusicPlayFinished();
            }
        }
        if (musicData != null) {
            musicData.write(data, len);
        }
    }
    
    public void singEffectFinished(){
        Ln.d("LiveBroadcastVoiceConnectData singEffectFinished !");
        if (singMusicListener != null) {
            singMusicListener.onEffectPlayFinished();
        }
    }

    /**
     * mute local voice
     * 
     * @param isMute whether to mute
     */
    public void muteLocalVoice(boolean isMute) {
        muteAgoraLocalVoice(isMute);
    }


    /**
     * alter sound console type
     * 
     * @param type soundconsole type
     * @param enginePath vocoder path
     */
    public void setSoundConsoleType(LZSoundConsole.LZSoundConsoleType type, String enginePath) {
        // The native side receives the enum's ordinal, so reordering LZSoundConsoleType changes
        // what the native side sees.
        setLZSoundConsoleType(type.ordinal(), enginePath);
    }

    /**
     * set the listener that receives the sing mode channel data
     * 
     * @param listener SocialDataSaveListener
     */
    public void setChannelDataListener(SocialContactEngine.SocialDataSaveListener listener) {
        mDataListener = listener;
    }

    /**
     * comments: set vocoder strength
     * 
     * @param fStrength param float
     */
    public void setStrength(float fStrength) {
        setLZVocoderStrength(fStrength);
    }

    /**
     * headset cut event
     * 
     * @param headset param boolean
     */
    public void headsetStatusChanged(boolean headset) {
        isHeadSet = headset;
    }

    /**
     * open or close earp of monitor
     * 
     * @param isMonitor boolean
     */
    public void setMonitor(boolean isMonitor) {
        mIsMonitor = isMonitor;
    }

    /**
     * Buffers are recreated on every call. The ASMR handle and the thread are created only once,
     * with the thread tied to monitorDataBuffer being null, so a second call while it runs starts
     * no new thread.
     */
    public void initConnectData() {
        localData = new LiveBroadcastCycleBuffer(8192 * 25);
        remoteData = new LiveBroadcastCycleBuffer(8192 * 25);
        musicData = new LiveBroadcastCycleBuffer(8192 * 25);
        mixStereoData = new LiveBroadcastCycleBuffer(4096 * 75);

        // 初始化软件处理
        initLZSoundConsole();
        // 初始化ASMR JNI
        if (audioASMR == null) {
            audioASMR = new JNIAudioASMR();
            // The handle is used by every later ASMR call and freed in release.
            audioASMRHandle = audioASMR.init(SAMPLERATE);
        }

        if (monitorDataBuffer == null) {
            monitorDataBuffer = new LiveBroadcastCycleBuffer(4096 * 25);
            // Thread.start may only be called once per instance; after run ends, monitorDataBuffer
            // is cleared, so calling again on the same object would throw.
            this.start();
        }
    }



    /**
     * comments: start thread monitor data
     */
    public void run() {
        // 创建 or 激活AudioTrack
        if (mAudioTrack == null) {
            // If either track cannot be created, run returns before the loop and isRunStart stays
            // false.
            mAudioTrack = creatAudioTrack();

            if (mAudioTrack == null) {
                return;
            }
            mAudioTrack.play();
        }
        if (mMusicTrack == null) {
            mMusicTrack = creatAudioTrack();
            if (mMusicTrack == null) {
                return;
            }
            mMusicTrack.play();
        }
        isRunStart = true;
        short[] data = new short[FRAMELEN];
        short[] dataStereo = new short[FRAMELEN * 2];
        short[] dataMusic = new short[FRAMELEN];
        int res = 0;
        try {
            // The loop ends when release clears isRunStart.
            while (isRunStart) {
                // 单独处理背景音乐
                if (isSingMode) {
                    res = musicData.read(dataMusic, FRAMELEN);
                    if (res > 0) {
                        singMusicPositon += res;
                        if (singMusicListener != null) {
                            // Position in ms: the count is split over two channels, so 88200
                            // samples at 44100 Hz gives 1000 ms.
                            singMusicListener.onUpdataMusicPosition((long) (singMusicPositon * 1000.f / SAMPLERATE / 2.f));
                        }
                        mMusicTrack.write(dataMusic, 0, res);
                    } else {
                        // Short sleep so an empty buffer does not spin the CPU.
                        sleep(2);
                    }
                    continue;
                }

                // 处理唱歌时的麦克风数据和设置中的在线耳返的过程
                res = monitorDataBuffer.read(data, data.length);
                if (res > 0) {
                    // 单声道扩展为立体声
                    synchronized (LiveBroadcastVoiceConnectData.class) {
                        if (mIsAsmrOn && audioASMR != null) {
                            audioASMR.process(audioASMRHandle, data, data.length, dataStereo);
                        } else {
                            monoToStereo(data, dataStereo, data.length);
                        }
                    }
                    // Stereo mix is always stored for readers; it is played back only when
                    // monitoring is on and a headset is plugged in.
                    mixStereoData.write(dataStereo, dataStereo.length);

                    if (mAudioTrack != null && mIsMonitor && isHeadSet) {
                        mAudioTrack.write(dataStereo, 0, dataStereo.length);
                    }
                } else {
                    sleep(2);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Only the monitor track is released here; mMusicTrack stays allocated in its static
            // field.
            if (mAudioTrack != null) {
                mAudioTrack.stop();
                mAudioTrack.release();
                mAudioTrack = null;
            }
            monitorDataBuffer = null;
        }
    }

    /**
     * read local data
     * 
     * @param length param int
     * @return short[]
     */
    public short[] readLocalData(int length) {
        // Returns the whole array even when fewer than length samples were read; the rest stays
        // zero. It returns null when nothing was read or no buffer exists.
        short[] data = new short[length];
        int res = 0;
        if (localData != null) {
            res = localData.read(data, length);
            if (res > 0) {
                return data;
            }
        }
        return null;
    }

    /**
     * read local stereo data
     * 
     * @param length param int
     * @return short[]
     */
    public short[] readLocalStereoData(int length) {
        short[] data = new short[length];
        int res = 0;
        if (mixStereoData != null) {
            res = mixStereoData.read(data, length);
            if (res > 0) {
                return data;
            }
        }
        return null;
    }

    /**
     * read remote data
     * 
     * @param length param int
     * @return short[]
     */
    public short[] readRemoteData(int length) {
        short[] data = new short[length];
        int res = 0;
        if (remoteData != null) {
            res = remoteData.read(data, length);
            if (res > 0) {
                return data;
            }
        }
        return null;
    }

    /**
     * get local unread len
     * 
     * @return int
     */

    public int getLocalUnreadLen() {
        return localData != null ? localData.getUnreadLen() : 0;
    }

    /**
     * get local stereo unread len
     * 
     * @return int
     */
    public int getLocalStereoUnreadLen() {
        return mixStereoData != null ? mixStereoData.getUnreadLen() : 0;
    }

    /**
     * get remote unread data
     * 
     * @return int
     */
    public int getRemoteUnreadLen() {
        return remoteData != null ? remoteData.getUnreadLen() : 0;
    }

    /**
     * method name: cleanBuffer<br>
     * description: clean local buffer data
     */
    public void cleanLocalBuffer() {
        if (localData != null) {
            localData.cleanBuffer();
        }
    }

    /**
     * method name: cleanLocalStereoBuffer<br>
     * description: clean local stereo buffer
     */
    public void cleanLocalStereoBuffer() {
        if (mixStereoData != null) {
            mixStereoData.cleanBuffer();
        }
    }

    /**
     * method name: cleanRemoteBuffer<br>
     * description: clean remote buffer
     */
    public void cleanRemoteBuffer() {
        if (remoteData != null) {
            remoteData.cleanBuffer();
        }
    }

    /**
     * Stops the thread loop; the loop notices it only after its current sleep or write.
     */
    public void release() {
        synchronized (LiveBroadcastVoiceConnectData.class) {
            if (audioASMR != null) {
                audioASMR.release(audioASMRHandle);
                audioASMR = null;
            }
        }
        releaseLZSoundConsole();
        isSingMode = false;
        isRunStart = false;
    }

    /**
     * Duplicates each sample into the left and right channels; voiceData must hold at least 2*len
     * entries.
     */
    private void monoToStereo(short[] voiceDataMono, short[] voiceData, int len) {
        int pos = 0;
        for (int i = 0; i < len; i++) {
            voiceData[pos++] = voiceDataMono[i];
            voiceData[pos++] = voiceDataMono[i];
        }
    }

    public void setASMROn(boolean isASMROn) {
        this.mIsAsmrOn = isASMROn;
    }

    public boolean getASMROn() {
        return mIsAsmrOn;
    }

    public void setASMRDiraction(int diraction) {
        if (audioASMR != null) {
            audioASMR.setDiraction(audioASMRHandle, diraction);
        }
    }

    public void setASMRRotate(boolean isOpen, boolean isClockWise) {
        if (audioASMR != null) {
            audioASMR.setRotate(audioASMRHandle, isOpen, isClockWise);
        }
    }

    public void setASMRDistance(float distance) {
        if (audioASMR != null) {
            audioASMR.setDistance(audioASMRHandle, distance);
        }
    }

    public int getASMRDiraction() {
        if (audioASMR != null) {
            return audioASMR.getDiraction(audioASMRHandle);
        }

        return 0;
    }

    /**
     * Stream type 3 is passed as a raw number. It returns null when the minimum size is invalid or
     * the track fails to initialize.
     */
    private AudioTrack creatAudioTrack() {
        AudioTrack audioTrack = null;
        int bufferSizeInBytes;
        int mAudioMinBufSize = AudioTrack.getMinBufferSize(SAMPLERATE, AudioFormat.CHANNEL_OUT_STEREO,
                AudioFormat.ENCODING_PCM_16BIT);
        if (mAudioMinBufSize > 0) {
            bufferSizeInBytes = audioTrackBufCal(mAudioMinBufSize);
            audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLERATE, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT,
                    bufferSizeInBytes, AudioTrack.MODE_STREAM);

            if (audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
                return audioTrack;
            }
        }
        return null;
    }

    /**
     * Doubles the size until it is at least 20000 bytes; for example, 3528 becomes 28224. The
     * input must be positive or this recursion never ends.
     */
    private static int audioTrackBufCal(int mAudioMinBuf) {
        if(mAudioMinBuf < 20 * 1000){
            return audioTrackBufCal(mAudioMinBuf * 2);
        }

        return mAudioMinBuf;
    }


    // ----------------------------伴唱部分------------------------------
    private static boolean isSingMode = false;
    int singMusicPositon = 0;
    /**
     * set current singing music, and it will start background thread to decode the audio data
     * 
     * @param musicPath Music file path
     */
    public void setMusicDecoder(String musicPath) {

        Ln.d("LiveBroadcastVoiceConnectData setMusicDecoder musicPath = " + musicPath);
        // musicPath must not be null; the native call also receives its character length. The
        // position resets and sing mode turns on, which switches the thread to music-only output.
        setSingDecoder(musicPath, musicPath.length());
        singMusicPositon = 0;
        isSingMode = true;
    }

    /**
     * only logs the value
     * @param sliceSize
     */
    public void setMusicDelaySlices(int sliceSize){
        Ln.d("LiveBroadcastVoiceConnectData setMusicDelaySlices delaySlices = " + sliceSize);
    }

    /**
     * sing music status callback, there are position callback and play complete callback.
     * 
     * @param listener LiveBroadcastAudioListener
     */
    public void setSingListener(LiveBroadcastEngine.LiveBroadcastAudioListener listener) {
        Ln.d("LiveBroadcastVoiceConnectData setSingListener listener = " + listener);
        singMusicListener = listener;
    }

    /**
     * sing bgm volume .
     * 
     * @param volume volume
     */
    public void setMusicVolume(float volume) {
        Ln.d("LiveBroadcastVoiceConnectData setMusicVolume volume = " + volume);
        setSingMusicVolume(volume);
    }

    /**
     * local vocals
     * 
     * @param volume volume
     */
    public void setVoiceVolume(float volume) {
        Ln.e("LiveBroadcastVoiceConnectData setVoiceVolume volume = " + volume);
        setSingVoiceVolume(volume);
    }

    public void setMusicStatus(boolean isMusicStatus) {
        Ln.d("LiveBroadcastVoiceConnectModule setMusicStatus isMusicStatus = " + isMusicStatus);
        setSingMusicOn(isMusicStatus);
    }

    /**
     * @return Background music duration
     */
    public long setMusicStatus() {
        return getSingMusicDuration();
    }

    public long getMusicPosition() {
        // Same samples-to-milliseconds conversion as the position callback in run.
        return (long) (singMusicPositon * 1000.f / SAMPLERATE / 2.f);
    }

    /**
     * sing music position.
     * 
     * @param position BGM position
     */
    public void setMusicPosition(long position) {
        setSingMusicPosition(position);
    }

    /**
     * whether the background music is playing status or not
     * 
     * @return whether the background music is playing status or not
     */
    public boolean isMusicPlaying() {
        return getSingMusicOn();
    }

    /**
     * get background music volume coefficient
     * 
     * @return volume
     */
    public float getMusicVolume() {
        return getSingMusicVolume();
    }

    /**
     * It support whether to turn on off the pitch shift music
     *
     * @param isOpen value is true,open it; otherwise,off it.
     */
    public void setMusicPitchOpen(boolean isOpen) {
        setMusicPitchSemiTonesOpen(isOpen);
    }

    /**
     * Set the music semitone
     *
     * @param pitchValue pitch shift in semitones
     */
    public void setMusicPitch(int pitchValue) {
        setMusicPitchSemiTones(pitchValue);
    }

    public void setSingEffectDecoder(String musicPath) {
        Ln.d("LiveBroadcastVoiceConnectData setMusicDecoder musicPath = " + musicPath);
        setSingEffectDecoder(musicPath, musicPath.length());
        // Sing mode is set with no reset of the position.
        isSingMode = true;
    }

    public void setSingEffectStatus(boolean isMusicStatus) {
        Ln.d("LiveBroadcastVoiceConnectModule setMusicStatus isMusicStatus = " + isMusicStatus);
        setSingEffectOn(isMusicStatus);
    }

    public static native void agoraUploadMusic4Visitor(short[] voiceData, int naChannel);

    public static native void agoraUploadMusicRelease();

    public static native void agoraRegisterObserver(long observer);

    public static native void initLZSoundConsole();

    public static native void releaseLZSoundConsole();

    public static native void setLZSoundConsoleType(int soundType, String minmaxPath);

    public static native void setLZVocoderStrength(float Strength);

    public static native void muteAgoraLocalVoice(boolean bStop);

    private static native void setSingDecoder(String path, int length);

    private static native void setSingEffectDecoder(String path, int length);

    private static native void setSingMusicVolume(float volume);

    private static native void setSingEffectOn(boolean bSingEffectOn);

    private static native void setSingMusicOn(boolean bMusicOn);

    private static native void setSingVoiceVolume(float volume);

    private static native void setSingMusicPosition(long position);

    private static native long getSingMusicDuration();

    private static native float getSingMusicVolume();

    private static native boolean getSingMusicOn();

    private static native void setMusicPitchSemiTonesOpen(final boolean isOpen);

    private static native void setMusicPitchSemiTones(final int pitchValue);

}
