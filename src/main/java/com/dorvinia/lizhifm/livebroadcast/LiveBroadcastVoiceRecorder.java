/*
 * Captures microphone audio for a live broadcast and hands it out one frame at a time, on one of
 * two paths chosen when the object is built: a Java system recorder feeding a cycle buffer, or an
 * OpenSL ES recorder. On the system path, getVoiceData pulls mono or stereo samples and runs them
 * through gain, denoise, sound console effects and either spatial (ASMR) processing or plain
 * mono-to-stereo duplication. It also writes each frame to a monitor AudioTrack. The setters
 * either act on the local native objects or forward to the OpenSL recorder, depending on
 * isSystemRecord. resetVoiceRecord only raises a flag; the next getVoiceData call tears everything
 * down and rebuilds it, and two volatile flags keep recordDestory from releasing resources while a
 * frame is in flight.
 */
package com.dorvinia.lizhifm.livebroadcast;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Build;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.liveutilities.JNIAudioASMR;
import com.dorvinia.lizhifm.record.recordutilities.JNIAudioProcess;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.soundconsole.JNISoundConsole;
import com.dorvinia.lizhifm.soundconsole.LZSoundConsole;

public class LiveBroadcastVoiceRecorder {

    public static boolean isStartRecording = false;
    /**
     * Set only by initConstructVoiceRecord; selects the path that nearly every public method
     * takes.
     */
    private boolean isSystemRecord = false;
    private LiveBroadcastSystemRecord systemRecord;
    private LiveBroadcastOpenslesRecord openslesRecord;

    /**
     * The system path runs at 44100 Hz stereo, and the OpenSL path at 48000 Hz with 512-sample
     * frames.
     */
    private int SAMPLERATE = 44100;
    private int CHANNELS = 2;
    private int OPENSLESSAMPLERATE = 48000;
    private int OPENSLESFRAMELEN = 512;


    private LiveBroadcastSystemRecord.VoiceRecordListener mListener;
    private JNISoundConsole mSoundConsole;
    private AudioTrack mAudioMonitor = null;
    private boolean mIsMonitor;


    /**
     * Set by setSoundConsoleType, which maps Default to Sweet; its ordinal decides which stage
     * applies the effect in getProStereoVoiceData and voiceMonoPro.
     */
    private LZSoundConsole.LZSoundConsoleType mSoundConsoleType = LZSoundConsole.LZSoundConsoleType.Sweet;
    private String mVocoderPath = null;
    private JNIAudioASMR mAudioASMR;
    private long mAudioASMRHandle;
    /**
     * Read once per frame in voiceMonoPro on the system path, so a change takes effect on the next
     * frame.
     */
    private boolean mIsAsmrOn = true;


    private LiveBroadcastMixerModule mMixerModule;
    /**
     * Kept so that the rebuild inside getVoiceData can pass the same buffer, listener and mixer
     * back into initRecord.
     */
    private LiveBroadcastCycleBuffer mRecordBuffer;


    /**
     * Set by resetVoiceRecord and consumed by the next getVoiceData, so the teardown and rebuild
     * run on the thread that pulls audio.
     */
    private boolean isNeedReset = false;
    /**
     * Raised by recordDestory; from then on getVoiceData returns null on the system path until
     * initRecord clears it.
     */
    private volatile boolean isSystemRecordStop = false;
    /**
     * False while getVoiceData is working on a frame; recordDestory polls it for up to 2000 ms
     * before it releases the monitor track and the recorders.
     */
    private volatile boolean isSystemRecordCanFinished = true;


    /**
     * One mono read is 2048 samples; each half (1024 samples) becomes one stereo frame of 2048
     * interleaved shorts.
     */
    private int FRAMELEN = 2048;
    private int HALFFRAMELEN = FRAMELEN / 2;

    /**
     * Filled from the cycle buffer and boosted in place; it is reused on every read, so the
     * returned array is overwritten by the next one.
     */
    private short[] voiceDataMono = new short[FRAMELEN];
    /**
     * Sized for 4096 shorts so a stereo read never overruns it.
     */
    private short[] voiceDataStereo = new short[FRAMELEN * 2];
    short[] voiceData = new short[FRAMELEN];
    short[] stereoData = new short[FRAMELEN];
    private boolean isHavingNSData = false;
    /**
     * Holds the stereo form of the second half of the last mono frame; getStereoVoiceData returns
     * it on the following call without reading the buffer.
     */
    private short[] nsData2 = new short[FRAMELEN];
    /**
     * Scratch space for the second half frame, because the sound console is set up for 1024-sample
     * frames.
     */
    private short[] vocoderBuf = new short[FRAMELEN / 2];


    public LiveBroadcastVoiceRecorder() {
        initConstructVoiceRecord();
    }


    /**
     *  耳返TRACK 缓冲区计算：不断翻倍，直到不小于 20000
     */
    private static int audioTrackBufCal(int recommedLength) {
        BlockTracer2.enter(5055);
        int result;
        // Input must be positive, otherwise doubling never reaches 20000; the only caller guards
        // this. Example: 3528 → 7056 → 14112 → 28224.
        if(recommedLength < 20000) {
            result = audioTrackBufCal(recommedLength * 2);
        } else {
            result = recommedLength;
        }
        BlockTracer2.exit(5055);
        return result;
    }


    /**
     * Builds the monitor track at the system path's rate in stereo 16-bit streaming mode; returns
     * null when the minimum-size query gives an error code or the track fails to initialise, and
     * initRecord treats null as failure.
     */
    private AudioTrack creatAudioTrack() {
        BlockTracer2.enter(5054);
        int minBufferSize = AudioTrack.getMinBufferSize(SAMPLERATE, AudioFormat.CHANNEL_OUT_STEREO,
                AudioFormat.ENCODING_PCM_16BIT);
        if (minBufferSize > 0) {
            int bufferSize = audioTrackBufCal(minBufferSize);
            AudioTrack at = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLERATE, AudioFormat.CHANNEL_OUT_STEREO,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
            if (at.getState() == AudioTrack.STATE_INITIALIZED) {
                BlockTracer2.exit(5054);
                return at;
            }
        }
        BlockTracer2.exit(5054);
        return null;
    }



    /**
     * Returns one processed stereo frame, or null when no data was available.
     */
    private short[] getProStereoVoiceData(int length) {
        BlockTracer2.enter(5049);
        stereoData = getStereoVoiceData(length);
        if (stereoData != null) {

            //音效处理
            if (mSoundConsoleType.ordinal() > 0 && mSoundConsoleType.ordinal() <= 4) {
                // Ordinals 1, 2 and 4 are applied here to the stereo frame; ordinal 3 is left to
                // the per-half-frame stage in voiceMonoPro.
                if (mSoundConsoleType.ordinal() != 3) {
                    if (null != mSoundConsole) {
                        mSoundConsole.processSC(stereoData, length, null, null);
                    }
                }
            }

            //耳返
            if (null != mMixerModule && mMixerModule.isMicOn && mMixerModule.mRecordMode && mIsMonitor
                    && null != mAudioMonitor) {
                // The monitor gets audio only when the mixer reports mic on and record mode,
                // monitoring is enabled and the track exists.
                mAudioMonitor.write(stereoData, 0, length);
            }

            BlockTracer2.exit(5049);
            return stereoData;
        }

        BlockTracer2.exit(5049);
        return null;
    }

    /**
     * A stereo recorder is read directly; otherwise calls alternate between reading and processing
     * a new mono frame and returning the cached second half. Two calls therefore use one buffer
     * read of 2048 mono samples.
     */
    private short[] getStereoVoiceData(int length) {
        BlockTracer2.enter(5050);
        if (systemRecord != null && systemRecord.isStereoRecording()) {
            short[] stereo = getRecordStereoData(length);
            BlockTracer2.exit(5050);
            return stereo;
        } else {

            if (isHavingNSData) {
                // Returns nsData2 from the previous call without touching the cycle buffer.
                voiceData = voiceMonoPro(null, 0, mMixerModule.mRecordMode);
            } else {
                short[] tempData = getRecordMonoData(length);
                if (tempData != null) {
                    // Passes the full array length (2048), not the count actually read, so samples
                    // past a short read keep older contents.
                    voiceData = voiceMonoPro(tempData, tempData.length, mMixerModule.mRecordMode);
                } else {
                    voiceData = null;
                }
            }

            BlockTracer2.exit(5050);
            return  voiceData;
        }
    }

    /**
     * Processes a whole mono frame and returns its first half as stereo; the second half is parked
     * in nsData2 and handed out on the next call. nsData2 is reused, so a caller must consume it
     * before processing starts again.
     */
    private short[] voiceMonoPro(short[] data, int length, boolean isRecordMode) {
        BlockTracer2.enter(5053);
        // This flag check must come before the null check so that the cached half is returned even
        // when no new data was passed.
        if (isHavingNSData) {
            isHavingNSData = false;
            BlockTracer2.exit(5053);
            return nsData2;
        }

        if (data == null) {
            BlockTracer2.exit(5053);
            return null;
        }
        //去噪音、增益
        if (null != mMixerModule.mAudioProcess && !mMixerModule.isUsbMic) {
            // Skipped for a USB microphone; the result is written back into data.
            mMixerModule.mAudioProcess.doVoiceProcessing(mMixerModule.mAudioProcessHandle, data,
                length, isRecordMode, JNIAudioProcess.LZRecordVoiceType.Default.ordinal());
        }

        //音效处理：按半帧分两次处理
        if (mSoundConsoleType.ordinal() == 3
                || mSoundConsoleType.ordinal() >= 5 && mSoundConsoleType.ordinal() <= 27) {
            if (null != mSoundConsole) {
                // The console works on 1024-sample frames: the first half is processed in place,
                // and the second half is processed in vocoderBuf and then copied back.
                System.arraycopy(data, HALFFRAMELEN, vocoderBuf, 0, HALFFRAMELEN);
                mSoundConsole.processSC(data, HALFFRAMELEN, null, null);
                mSoundConsole.processSC(vocoderBuf, HALFFRAMELEN, null, null);
                System.arraycopy(vocoderBuf, 0, data, HALFFRAMELEN, HALFFRAMELEN);
            }
        }

        // 前半帧转成双声道直接返回，后半帧存入 nsData2 供下次调用返回
        short[] monoDataToStereo = new short[FRAMELEN];
        // ASMR turns each 1024-sample mono half into stereo. Because the second half is moved to
        // the front of data before the second call, data is changed in place.
        if (null != mAudioASMR && mIsAsmrOn) {
            mAudioASMR.process(mAudioASMRHandle, data, HALFFRAMELEN, monoDataToStereo);
            System.arraycopy(data, HALFFRAMELEN, data, 0, HALFFRAMELEN);
            mAudioASMR.process(mAudioASMRHandle, data, HALFFRAMELEN, nsData2);
        } else {
            // Without ASMR, each sample is copied to both the left and right slots, so sample i
            // goes to indices 2i and 2i+1.
            for (int i = 0; i < HALFFRAMELEN; i++) {
                monoDataToStereo[i * 2] = data[i];
                monoDataToStereo[i * 2 + 1] = data[i];
            }
            for (int i = HALFFRAMELEN; i < FRAMELEN; i++) {
                nsData2[(i - HALFFRAMELEN) * 2] = data[i];
                nsData2[(i - HALFFRAMELEN) * 2 + 1] = data[i];
            }
        }
        // The next call will return nsData2 instead of reading.
        isHavingNSData = true;
        BlockTracer2.exit(5053);
        return monoDataToStereo;
    }

    /**
     * Returns null when the buffer yields nothing, and the null reaches getVoiceData. With no
     * system recorder it returns the array as it stands.
     */
    private short[] getRecordMonoData(int length) {
        BlockTracer2.enter(5052);
        if (systemRecord == null) {
            BlockTracer2.exit(5052);
            return voiceDataMono;
        } else {
            int len = 0;
            if (mRecordBuffer != null) {
                len = mRecordBuffer.read(voiceDataMono, length);
            } else {
                Ln.e("LiveBroadcastVoiceRecorder getRecordMonoData mRecordBuffer = " + mRecordBuffer);
            }

            if (len <= 0) {
                BlockTracer2.exit(5052);
                return null;
            }

            //增益
            for (int i = 0; i < len; ++i) {
                // Applies a 1.2× gain with clamping to 16-bit range. For example, 30000 becomes
                // 36000, which is clamped to 32767, and -1000 becomes -1200. Only the first len
                // samples are boosted.
                double temp = voiceDataMono[i] * 1.2f;
                //限制temp的范围
                if (temp < -32768) {
                    temp = -32768;
                } else if (temp > 32767) {
                    temp = 32767;
                }
                voiceDataMono[i] = (short) temp;
            }
        }

        BlockTracer2.exit(5052);
        return voiceDataMono;
    }

    /**
     * The returned array is the shared voiceDataStereo, or null when nothing was read.
     */
    private short[] getRecordStereoData(int length) {
        BlockTracer2.enter(5051);
        if (systemRecord == null) {
            BlockTracer2.exit(5051);
            return null;
        } else {
            int stereoLen = 0;
            if (mRecordBuffer != null) {
                stereoLen = mRecordBuffer.read(voiceDataStereo, length);
            } else {
                Ln.e("LiveBroadcastVoiceRecorder getRecordStereoData mRecordBuffer = " + mRecordBuffer);
            }
            if (stereoLen > 0) {
                //返回双声道的数据
                BlockTracer2.exit(5051);
                return voiceDataStereo;
            } else {
                BlockTracer2.exit(5051);
                return null;
            }
        }
    }

    /**
     * Returns 0 when the object for the current path is missing.
     */
    public int getASMRDiraction() {
        BlockTracer2.enter(5045);
        if (isSystemRecord) {
            if (null != mAudioASMR) {
                int diraction = mAudioASMR.getDiraction(mAudioASMRHandle);
                BlockTracer2.exit(5045);
                return diraction;
            }
        } else {
            if (null != openslesRecord) {
                int diraction = openslesRecord.getASMRDiraction();
                BlockTracer2.exit(5045);
                return diraction;
            }
        }

        BlockTracer2.exit(5045);
        return 0;
    }

    /**
     * On the system path this reports the local flag, which defaults to true; on the OpenSL path
     * it returns false if no recorder exists.
     */
    public boolean getASMROn() {
        BlockTracer2.enter(5040);
        if (isSystemRecord) {
            BlockTracer2.exit(5040);
            return mIsAsmrOn;
        } else {
            if (null != openslesRecord) {
                boolean asmrOn = openslesRecord.getASMROn();
                BlockTracer2.exit(5040);
                return asmrOn;
            }
        }

        BlockTracer2.exit(5040);
        return false;
    }

    /**
     * Main pull entry point, called once per frame. A pending reset is handled here before any
     * data is read.
     */
    public short[] getVoiceData(int length) {
        BlockTracer2.enter(5048);
        // Cleared on entry and set again on every return, which marks the region that
        // recordDestory waits on.
        isSystemRecordCanFinished = false;
        if (isSystemRecord && isSystemRecordStop) {
            isSystemRecordCanFinished = true;
            BlockTracer2.exit(5048);
            return null;
        }

        if (isNeedReset) {
            // Set before recordDestory is called so that its wait loop does not sit for the full
            // 2000 ms on this same thread.
            isSystemRecordCanFinished = true;
            recordDestory();
            try {
                int count = 0;
                // Waits up to about 2 s (1000 × 2 ms) for the system recorder's static finished
                // flag.
                while (!LiveBroadcastSystemRecord.isFinished && count < 1000) {
                    count++;
                    Thread.sleep(2);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Re-evaluates the path, so a reset can switch between system and OpenSL recording,
            // for example after a USB mic is plugged in.
            initConstructVoiceRecord();
            if (null != mMixerModule && null != mMixerModule.mAudioProcess) {
                if (isSystemRecord) {
                    // Denoise is reset with the rate and frame size of the new path: 44100 with
                    // 4096 for system recording, or 48000 with 1024 (512 × 2) for OpenSL.
                    mMixerModule.mAudioProcess.resetDenoise(mMixerModule.mAudioProcessHandle, SAMPLERATE,
                        4096);
                } else {
                    mMixerModule.mAudioProcess.resetDenoise(mMixerModule.mAudioProcessHandle, OPENSLESSAMPLERATE,
                        OPENSLESFRAMELEN * 2);
                }
            }
            initRecord(mListener, mRecordBuffer, mMixerModule);
            setMonitor(mIsMonitor);
            // The type is unchanged at this point, so setSoundConsoleType returns early. The
            // rebuilt console receives the type and vocoder path from setSCType inside initRecord instead.
            setSoundConsoleType(mSoundConsoleType, mVocoderPath);
            isNeedReset = false;
            isSystemRecordCanFinished = false;
        }

        // If the OpenSL recorder is missing, this zero-filled array of the requested length is
        // returned; the system path may return null instead.
        short[] soundData = new short[length];
        if (isSystemRecord) {
            soundData = getProStereoVoiceData(length);
        } else {
            if (null != openslesRecord) {
                soundData = openslesRecord.getOpenslesData(length);
            }
        }

        isSystemRecordCanFinished = true;
        BlockTracer2.exit(5048);
        return soundData;
    }

    /**
     * Creates only the recorder for the chosen path. The rebuild in getVoiceData calls this only
     * after recordDestory has nulled both recorders.
     */
    public void initConstructVoiceRecord() {
        BlockTracer2.enter(5032);
        if ((isSystemRecord = isSystemRecording())) {
            systemRecord = new LiveBroadcastSystemRecord();
        } else {
            openslesRecord = new LiveBroadcastOpenslesRecord();
        }
        BlockTracer2.exit(5032);
    }

    /**
     * References are stored first because a later reset reuses them. The system path creates the
     * console, ASMR and monitor before starting the Java recorder; the OpenSL path hands its
     * console to the OpenSL recorder.
     */
    public boolean initRecord(LiveBroadcastSystemRecord.VoiceRecordListener listener, LiveBroadcastCycleBuffer cycleBuffer,
        LiveBroadcastMixerModule mixerModule) {
        BlockTracer2.enter(5033);
        Ln.e("LiveBroadcastVoiceRecorder initRecord ! ");
        mListener = listener;
        mMixerModule = mixerModule;
        mRecordBuffer = cycleBuffer;
        isSystemRecordCanFinished = true;

        if (isSystemRecord) {
            isSystemRecordStop = false;
            if (null != systemRecord) {
                mSoundConsole = new JNISoundConsole();
                // The console frame size of 1024 matches the half-frame processing in
                // voiceMonoPro.
                mSoundConsole.initSC(SAMPLERATE, CHANNELS, HALFFRAMELEN);
                mSoundConsole.setSCType(mSoundConsoleType, mVocoderPath);

                // ASMR is created only when absent; recordDestory releases it and nulls it, so it
                // is created again after a reset.
                if (null == mAudioASMR) {
                    mAudioASMR = new JNIAudioASMR();
                    mAudioASMRHandle = mAudioASMR.init(SAMPLERATE);
                }

                // The monitor track must exist and play before recording starts; a null track
                // aborts initialisation with false.
                mAudioMonitor = creatAudioTrack();
                if (mAudioMonitor == null) {
                    BlockTracer2.exit(5033);
                    return false;
                }
                mAudioMonitor.play();

                //java系统的录音
                boolean bRet = systemRecord.initRecord(listener, cycleBuffer);
                if (bRet) {
                    systemRecord.start();
                    BlockTracer2.exit(5033);
                    return bRet;
                }
            }
        } else {
            mSoundConsole = new JNISoundConsole();
            // The OpenSL console uses 512-sample frames at 48000 Hz, matching openRecord, which
            // receives this console.
            mSoundConsole.initSC(OPENSLESSAMPLERATE, CHANNELS, OPENSLESFRAMELEN);
            mSoundConsole.setSCType(mSoundConsoleType, mVocoderPath);

            if (null != openslesRecord) {
                //OpenSL ES 录音
                long handle = openslesRecord
                    .openRecord(OPENSLESSAMPLERATE, OPENSLESFRAMELEN, mixerModule, mSoundConsole, mRecordBuffer);
                // A zero handle means that opening failed.
                if (handle != 0) {
                    BlockTracer2.exit(5033);
                    return true;
                }
            }
        }

        BlockTracer2.exit(5033);
        return false;
    }


    /**
     * Requires API 23 for getDevices and returns false below it. Any input device whose product
     * name contains "USB-Audio" counts, and the loop stops at the first match.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public boolean checkUsbMic() {
        BlockTracer2.enter(5056);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            BlockTracer2.exit(5056);
            return false;
        }

        boolean bCheckUsb = false;
        AudioManager mAudioManager = (AudioManager) ApplicationContext.getContext().getSystemService(Context.AUDIO_SERVICE);
        AudioDeviceInfo[] adis = mAudioManager.getDevices(AudioManager.GET_DEVICES_INPUTS);
        for (int i = 0; i< adis.length; i++){
            String  deviceName = (String)adis[i].getProductName().toString();
            bCheckUsb = false;
            if (deviceName.contains("USB-Audio - USB Advanced Audio Device") || deviceName.contains("USB-Audio")) {
                bCheckUsb = true;
            }

            if (bCheckUsb) {
                break;
            }
        }

        BlockTracer2.exit(5056);
        return bCheckUsb;
    }


    public boolean isSystemRecording() {
        BlockTracer2.enter(5057);
        Ln.e("LiveBroadcastVoiceRecorder isSystemRecording Build.VERSION.SDK_INT = " + Build.VERSION.SDK_INT);
        Ln.e("LiveBroadcastVoiceRecorder isSystemRecording Build.MODEL = " + Build.MODEL);
        Ln.e("LiveBroadcastVoiceRecorder isSystemRecording Build.DEVICE = " + Build.DEVICE);
        Ln.e("LiveBroadcastVoiceRecorder isSystemRecording Build.MANUFACTURER = " + Build.MANUFACTURER);

        // Below API 23 the system recorder is always used. From API 23 on, it is used for a fixed
        // list of model and manufacturer substrings or when a USB input is found; otherwise OpenSL
        // ES is used.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Build.MODEL.contains("OPPO") || Build.MODEL.contains("MX6")
                    || Build.MODEL.contains("PRO 5") || Build.MODEL.contains("PRO 6")
                    || Build.MODEL.contains("PRO 6 Plus")
                    || Build.MANUFACTURER.contains("Meizu") || Build.MANUFACTURER.contains("Meitu")
                    || Build.MODEL.contains("vivo Y66") || Build.MODEL.contains("MP1503")
                    || Build.MODEL.contains("NX563J") || Build.MODEL.contains("Redmi Note 5")
                    || Build.MODEL.contains("Redmi 6 Pro") || Build.MODEL.contains("ONEPLUS A6000")) {
                BlockTracer2.exit(5057);
                return true;
            }

            if (checkUsbMic()) {
                BlockTracer2.exit(5057);
                return true;
            }

            BlockTracer2.exit(5057);
            return false;
        } else {
            BlockTracer2.exit(5057);
            return true;
        }
    }

    /**
     * Stops and releases resources in order: the OpenSL capture stops first, then the wait for the
     * frame in flight, then the monitor, the recorders, and finally the console and ASMR, which
     * either recorder may still be using.
     */
    public void recordDestory() {
        BlockTracer2.enter(5047);
        Ln.e("LiveBroadcastVoiceRecorder recordDestory !");

        if (null != openslesRecord) {
            openslesRecord.stopRecord();
        }

        if (null != systemRecord) {
            try {
                // Makes getVoiceData return null, then waits up to 2000 ms for any frame being
                // processed to finish; an interrupted sleep ends the wait silently.
                isSystemRecordStop = true;
                long waitStart = System.currentTimeMillis();
                while (!isSystemRecordCanFinished && System.currentTimeMillis() - waitStart < 2000) {
                    Thread.sleep(1);
                }
                long waitEnd = System.currentTimeMillis();
                Ln.e("LiveBroadcastVoiceRecorder recordDestory systemRecord time diff = " + (waitEnd - waitStart));
            } catch (Exception e) {
            }
        }

        // Released only after the wait, because getProStereoVoiceData writes to this track.
        if (mAudioMonitor != null) {
            mAudioMonitor.stop();
            mAudioMonitor.release();
            mAudioMonitor = null;
        }

        if (null != systemRecord) {
            systemRecord.recordDestory();
            systemRecord = null;
        }

        // Waits up to 2000 ms on the OpenSL recorder's static flag before releasing it.
        if (null != openslesRecord) {
            try {
                long waitStart = System.currentTimeMillis();
                while (!LiveBroadcastOpenslesRecord.isCanFinished && System.currentTimeMillis() - waitStart < 2000) {
                    Thread.sleep(1);
                }
                openslesRecord.releaseRecord();
                openslesRecord = null;
                long waitEnd = System.currentTimeMillis();
                Ln.e("LiveBroadcastVoiceRecorder recordDestory openslesRecord time diff = " + (waitEnd - waitStart));
            } catch (Exception e) {
            }
        }


        // Released after the OpenSL recorder, which was given this console in initRecord.
        if (mSoundConsole != null) {
            mSoundConsole.releaseSC();
            mSoundConsole = null;
        }

        if(null != mAudioASMR) {
            Ln.e("LiveBroadcastVoiceRecorder mAudioASMR release");
            mAudioASMR.release(mAudioASMRHandle);
            mAudioASMR = null;
            mAudioASMRHandle = 0;
        }
        BlockTracer2.exit(5047);
    }

    /**
     * Only requests a reset; the teardown and rebuild happen inside the next getVoiceData call.
     */
    public void resetVoiceRecord(boolean isStartReset) {
        BlockTracer2.enter(5046);
        Ln.e("LiveBroadcastVoiceRecorder resetVoiceRecord ! ");

        isNeedReset = true;
        BlockTracer2.exit(5046);
    }

    public void setASMRDiraction(int diraction) {
        BlockTracer2.enter(5042);
        Ln.i("LiveBroadcastVoiceRecorder diraction = " + diraction);

        if (isSystemRecord) {
            if (null != mAudioASMR) {
                mAudioASMR.setDiraction(mAudioASMRHandle, diraction);
            }
        } else {
            if (null != openslesRecord) {
                openslesRecord.setASMRDiraction(diraction);
            }
        }
        BlockTracer2.exit(5042);
    }

    public void setASMRDistance(float distanceValue) {
        BlockTracer2.enter(5044);
        Ln.i("LiveBroadcastVoiceRecorder distance = " + distanceValue);

        if (isSystemRecord) {
            if (null != mAudioASMR) {
                mAudioASMR.setDistance(mAudioASMRHandle, distanceValue);
            }
        } else {
            if (null != openslesRecord) {
                openslesRecord.setASMRDistance(distanceValue);
            }
        }
        BlockTracer2.exit(5044);
    }

    public void setASMROn(boolean isAsmrOn) {
        BlockTracer2.enter(5039);
        Ln.i("LiveBroadcastVoiceRecorder isASMROn = " + isAsmrOn);

        if (isSystemRecord) {
            // On the system path only the flag changes; voiceMonoPro reads it per frame.
            mIsAsmrOn = isAsmrOn;
        } else {
            if (null != openslesRecord) {
                openslesRecord.setASMROn(isAsmrOn);
            }
        }
        BlockTracer2.exit(5039);
    }

    public void setASMRRotate(boolean isASMREnable, boolean isClockWise) {
        BlockTracer2.enter(5043);
        Ln.i("LiveBroadcastVoiceRecorder isClockWise = " + isClockWise);

        if (isSystemRecord) {
            if (null != mAudioASMR) {
                mAudioASMR.setRotate(mAudioASMRHandle, isASMREnable, isClockWise);
            }
        } else {
            if (null != openslesRecord) {
                openslesRecord.setASMRRotate(isASMREnable, isClockWise);
            }
        }
        BlockTracer2.exit(5043);
    }

    /**
     * The flag is kept for the system path's per-frame check and reapplied by getVoiceData after a
     * rebuild.
     */
    public void setMonitor(boolean isMonitor) {
        BlockTracer2.enter(5035);
        mIsMonitor = isMonitor;
        if (null != openslesRecord) {
            openslesRecord.setMonitor(isMonitor);
        }
        BlockTracer2.exit(5035);
    }

    public void setRecordListener(LiveBroadcastEngine.LiveVoiceConnectListener listener) {
        BlockTracer2.enter(5034);
        Ln.e("LiveBroadcastVoiceRecorder setRecordListener listener = " + listener);

        if (isSystemRecord) {
            if (null != systemRecord) {
                systemRecord.setRecordListener(listener);
            }
        } else {
            if (null != openslesRecord) {
                openslesRecord.setRecordListener(listener);
            }
        }
        BlockTracer2.exit(5034);
    }

    /**
     * Default is treated as Sweet. Passing the current type returns early, so a new vocoder path
     * with the same type is ignored. A change is stored for later rebuilds and applied to the live
     * console or the OpenSL recorder.
     */
    public void setSoundConsoleType(LZSoundConsole.LZSoundConsoleType type, String vocoderPath) {
        BlockTracer2.enter(5036);
        Ln.e("LiveBroadcastVoiceRecorder setSoundConsole type = " + type);
        Ln.e("LiveBroadcastVoiceRecorder setSoundConsole vocoderPath = " + vocoderPath);

        if (type == LZSoundConsole.LZSoundConsoleType.Default) {
            type = LZSoundConsole.LZSoundConsoleType.Sweet;
        }

        if (mSoundConsoleType != type) {
            mSoundConsoleType = type;
            mVocoderPath = vocoderPath;
        } else {
            BlockTracer2.exit(5036);
            return;
        }

        if (isSystemRecord) {
            if (null != mSoundConsole) {
                mSoundConsole.setSCType(type, vocoderPath);
            }
        } else {
            if (null != openslesRecord) {
                openslesRecord.setSoundConsoleType(type, vocoderPath);
            }
        }

        BlockTracer2.exit(5036);
    }

    /**
     * The strength is passed on without being stored in this class, and the rebuild in
     * getVoiceData does not set it again.
     */
    public void setStrength(float strength) {
        BlockTracer2.enter(5037);
        if (isSystemRecord) {
            if (null != mSoundConsole) {
                mSoundConsole.setSCStrength(strength);
            }
        } else {
            if (null != openslesRecord) {
                openslesRecord.setStrength(strength);
            }
        }

        BlockTracer2.exit(5037);
    }

}
