/*
 * Captures microphone audio through a native OpenSL ES recorder and turns it into 44100 Hz stereo
 * for the rest of the broadcast pipeline. The recorder callback onRecordData only appends raw mono
 * samples to mCycleBuffer. The worker thread started by openRecord reads 512-sample frames from
 * that buffer. It then runs voice processing, voice changing, spatialization or plain
 * mono-to-stereo, optional in-ear monitoring and resampling, and writes the result into the
 * caller's buffer that getOpenslesData reads. Most state is static and shared by every instance;
 * stopRecord ends the callback path and the worker loop, while releaseRecord frees the native
 * recorder, resampler and ASMR handles.
 */
package com.dorvinia.lizhifm.livebroadcast;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.liveutilities.JNIAudioASMR;
import com.dorvinia.lizhifm.liveutilities.JNIOpenslesRecord;
import com.dorvinia.lizhifm.record.recordutilities.JNIAudioProcess;
import com.dorvinia.lizhifm.record.recordutilities.JNIFFmpegResampler;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.soundconsole.JNISoundConsole;
import com.dorvinia.lizhifm.soundconsole.LZSoundConsole;

public class LiveBroadcastOpenslesRecord extends Thread implements JNIOpenslesRecord.OpenslesRecordListener {

    /**
     * Chooses by ordinal which voice-changing stage runs in run; it is kept per instance, while
     * the console object itself is static.
     */
    private LZSoundConsole.LZSoundConsoleType mSoundConsoleType = LZSoundConsole.LZSoundConsoleType.Sweet;

    private boolean mIsAsmrOn = true;

    /**
     * 原始数据长度
     */
    private static int FRAMELEN = 512;

    /**
     * 重采样输出采样率
     */
    public static int SAMPLERATE = 44100;

    /**
     * 重采样后长度
     */
    private static int mResampleResLen = 0;
    /**
     * Capacity of each resample output array, set by openRecord; mResampleResLen receives the
     * count the resampler actually produced.
     */
    private static int mResampleFrameLen = 0;

    /**
     * 采样点数据异步写入
     */
    private static LiveBroadcastCycleBuffer mCycleBuffer = null;

    /**
     * 采样点数据异步写入
     */
    private static LiveBroadcastCycleBuffer mRecordBuffer = null;

    /**
     * 录音监听器
     */
    private static LiveBroadcastEngine.LiveVoiceConnectListener mRecordListener = null;

    /**
     * 录音状态
     */
    private static volatile boolean isRunningStop = false;

    /**
     * 录音状态
     */
    private static boolean isStop = false;

    /**
     * 是否开启耳返
     */
    private static boolean mIsMonitor = false;

    private static JNISoundConsole mSoundConsole = null;

    /**
     * Voice processor and its handle, both taken from the mixer module in openRecord.
     */
    private static JNIAudioProcess process = null;

    private static long processHandle = 0;

    private static LiveBroadcastMixerModule mMixerModule = null;

    //OpenSLES 录音类
    private static JNIOpenslesRecord recorder = null;
    /**
     * Native recorder handle; 0 means not opened or already released, which releaseRecord checks.
     */
    private static long recorderHandle = 0L;

    //重采样类
    private static JNIFFmpegResampler resampler = null;
    private static long resamplerHandle = 0L;

    //ASMR
    private static JNIAudioASMR mAudioASMR = null;
    private static long mAudioASMRHandle = 0L;

    public static int mFrameLen = 0;

    public static volatile boolean isCanFinished = true;

    /**
     * Counts record callbacks since openRecord; see onRecordData.
     */
    public static int timeCount = 0;

    public LiveBroadcastOpenslesRecord() {
        recorder = new JNIOpenslesRecord();
    }

    /**
     * Writes each mono sample twice as a left/right pair, so bufstr must hold 2 * buflen samples.
     */
    private void monoToStereo(short[] bufmon, short[] bufstr, int buflen) {

        int index = 0, i = 0;
        for (i = 0; i < buflen; i++) {
            bufstr[index++] = bufmon[i];
            bufstr[index++] = bufmon[i];
        }
    }

    /**
     * Plays a stereo block back through the native recorder for in-ear monitoring; nothing happens
     * when no recorder exists.
     */
    private void playdata(short[] buf, int buflen) {
        BlockTracer2.begin(3031);
        if (recorder != null) {
            recorder.playdata(recorderHandle, buf, buflen);
        }
        BlockTracer2.end(3031);
    }

    /**
     * 获取录音采样数据
     */
    public short[] getOpenslesData(int dataLen) {
        BlockTracer2.begin(3041);

        // Samples past readLen stay zero; null is returned when nothing was read or no output
        // buffer was set.
        short[] openslesDatas = new short[dataLen];

        int readLen = 0;

        if (mRecordBuffer != null) {
            readLen = mRecordBuffer.read(openslesDatas, dataLen);
            if (readLen > 0) {
                for (int i = 0; i < readLen; i++) {
                    double data = openslesDatas[i] * 1.0f;
                    if (data < -32768) {
                        data = -32768;
                    } else if (data > 32767) {
                        data = 32767;
                    }
                    openslesDatas[i] = (short) data;
                }
                BlockTracer2.end(3041);
                return openslesDatas;
            }
        }

        BlockTracer2.end(3041);
        return null;
    }

    @Override
    public void onRecordData(short[] buffer, int bufferlen) {
        BlockTracer2.begin(3044);

        // After stopRecord, captured data is dropped.
        if (isStop) {
            BlockTracer2.end(3044);
            return;
        }

        // Because of the post-increment, the first callback skips this and the second sets the
        // start flag.
        if (timeCount++ >= 1) {
            LiveBroadcastVoiceRecorder.isStartRecording = true;
        }

        if (mCycleBuffer != null) {
            mCycleBuffer.write(buffer, bufferlen);
        }
        BlockTracer2.end(3044);
    }

    public long openRecord(int samplerate, int buflen, LiveBroadcastMixerModule mixerModule, JNISoundConsole sc, LiveBroadcastCycleBuffer cycleBuffer) {
        BlockTracer2.begin(3016);
        Ln.e("LiveBroadcastOpenslesRecord openRecord mixerModule = " + mixerModule);
        isStop = false;
        isCanFinished = true;
        // Each open replaces the input buffer, so samples left in the previous one are not read.
        mCycleBuffer = new LiveBroadcastCycleBuffer(102400);
        recorder.setOpenslesRecordListener(this);
        timeCount = 0;
        mFrameLen = buflen;
        // Room for one resampled stereo frame plus 2 samples of slack: for buflen 512 at 48000 Hz,
        // 512 * 2 * 44100 / 48000 = 940.8, plus 2, truncated to 942.
        mResampleFrameLen = (int) (buflen * 2.0 * SAMPLERATE / samplerate + 2);
        mSoundConsole = sc;// 设置变声类型 ，在JNISoundConsole中使用，设置变声时用该对象的setSCType方法
        mRecordBuffer = cycleBuffer;
        mMixerModule = mixerModule;
        process = mixerModule.mAudioProcess;
        processHandle = mixerModule.mAudioProcessHandle;

        //初始化重采样模块
        resampler = new JNIFFmpegResampler();
        // Converts stereo 16-bit audio at the capture rate to stereo 16-bit at SAMPLERATE.
        resamplerHandle = resampler.openFFResampler(2, 16, samplerate, buflen, 2, 16, SAMPLERATE);

        // The ASMR module is kept across opens and created only when missing, so it keeps the rate
        // from the first open after it was last released.
        if (mAudioASMR == null) {
            mAudioASMR = new JNIAudioASMR();
            mAudioASMRHandle = mAudioASMR.init(samplerate);
        }

        // Thread.start can run once per instance, so a second openRecord on the same object throws
        // IllegalThreadStateException; the worker starts before the recorder opens and polls until
        // data arrives.
        start();

        if (recorder != null) {
            recorderHandle = recorder.openRecord(samplerate, buflen);

            // A zero handle is reported as a permission refusal, but only if a listener was set;
            // the zero is still returned.
            if (recorderHandle == 0) {
                if (mRecordListener != null) {
                    mRecordListener.onRecordPermissionProhibited();
                    Ln.e("LiveBroadcastOpenslesRecord openRecord onRecordChannelHasBeenForbidden !");
                }
            }

            BlockTracer2.end(3016);
            return recorderHandle;
        }
        BlockTracer2.end(3016);
        return 0L;
    }

    public void releaseRecord() {
        BlockTracer2.begin(3033);
        // releaseRecord does not stop the worker; stopRecord does that by setting the flags that
        // run and onRecordData check.
        if (recorderHandle != 0L) {
            mIsMonitor = false;
            try {
                recorder.releaseRecord(recorderHandle);
                recorderHandle = 0L;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (resampler != null) {
            resampler.releaseFFResampler(resamplerHandle);
            resampler = null;
        }

        if (mAudioASMR != null) {
            Ln.e("LiveBroadcastOpenslesRecord mAudioASMR release");
            mAudioASMR.release(mAudioASMRHandle);
            mAudioASMRHandle = 0L;
            mAudioASMR = null;
        }
        BlockTracer2.end(3033);
    }

    @Override
    public void run() {
        BlockTracer2.begin(3047);
        try {

            int readLen = 0;
            isRunningStop = false;
            // Every frame is FRAMELEN mono samples; stereodatas holds the same frame interleaved
            // as left/right.
            short[] datas = new short[FRAMELEN];
            short[] stereodatas = new short[FRAMELEN * 2];

            while (true) {
                // isCanFinished stays false while a frame is mid-pipeline, so other code can wait
                // until the frame has been written out. It is set before the stop check, so a stop
                // that comes after the check still waits for this frame.
                isCanFinished = false;
                if (isRunningStop) {
                    isCanFinished = true;
                    break;
                }

                if (mCycleBuffer != null) {
                    readLen = mCycleBuffer.read(datas, FRAMELEN);
                } else {
                    readLen = 0;
                }

                // Nothing is buffered yet, so the loop polls again after 2 ms.
                if (readLen <= 0) {
                    isCanFinished = true;
                    Thread.sleep(2);
                    continue;
                }

                if (process != null) {
                    // Processes the frame in place while it is still mono.
                    process.doVoiceProcessing(processHandle, datas, FRAMELEN, mMixerModule.mRecordMode, JNIAudioProcess.LZRecordVoiceType.Default.ordinal());
                }

                // 单声道阶段的变声处理
                if ((mSoundConsoleType.ordinal() == 3)
                        || mSoundConsoleType.ordinal() > 5
                        && mSoundConsoleType.ordinal() <= 27) {
                    // Ordinal 3 and ordinals 6 to 27 are processed here on mono data; ordinals 1,
                    // 2 and 4 go to the stereo stage below, and 0, 5 and anything above 27 get
                    // neither.
                    if (mSoundConsole != null) {
                        mSoundConsole.processSC(datas, datas.length, null, null);
                    }
                }

                //处理声音定位
                if (mIsAsmrOn && mAudioASMR != null) {
                    // Spatializes the mono frame into stereodatas; with ASMR off or not created,
                    // both channels simply copy the mono sample.
                    mAudioASMR.process(mAudioASMRHandle, datas, FRAMELEN, stereodatas);
                } else {
                    monoToStereo(datas, stereodatas, FRAMELEN);
                }

                // 立体声阶段的变声处理
                if (mSoundConsoleType.ordinal() > 0
                        && mSoundConsoleType.ordinal() <= 4
                        && mSoundConsoleType.ordinal() != 3) {

                    if (mSoundConsole != null) {
                        mSoundConsole.processSC(stereodatas, stereodatas.length, null, null);
                    }

                }

                // Monitoring needs the monitor flag, the mic on and record mode all set, and it
                // plays the frame before resampling.
                if (mIsMonitor && mMixerModule != null) {
                    if (mMixerModule.isMicOn) {
                        if (mMixerModule.mRecordMode) {
                            playdata(stereodatas, stereodatas.length);
                        }
                    }
                }

                // A new output array is made per frame; only the first mResampleResLen samples are
                // passed on.
                short[] mResampleDatas = new short[mResampleFrameLen];

                mResampleResLen = resampler.processFFResampler(resamplerHandle, stereodatas, mResampleDatas);

                // Makes the processed audio available to getOpenslesData.
                mRecordBuffer.write(mResampleDatas, mResampleResLen);
                isCanFinished = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        BlockTracer2.end(3047);
    }

    public void setASMROn(boolean isOn) {
        mIsAsmrOn = isOn;
    }

    /**
     * Like the other ASMR setters, this is ignored before openRecord creates the module and after
     * releaseRecord.
     */
    public void setASMRDiraction(int dir) {
        BlockTracer2.begin(3050);
        if (mAudioASMR != null) {
            mAudioASMR.setDiraction(mAudioASMRHandle, dir);
        }
        BlockTracer2.end(3050);
    }

    public int getASMRDiraction() {
        // Returns 0 when no ASMR module exists.
        BlockTracer2.begin(3116);
        if (mAudioASMR != null) {
            int diraction = mAudioASMR.getDiraction(mAudioASMRHandle);
            BlockTracer2.end(3116);
            return diraction;
        }
        BlockTracer2.end(3116);
        return 0;
    }

    public void setASMRRotate(boolean hLeftToRightRotate, boolean hFrontToBackRotate) {
        BlockTracer2.begin(3114);
        if (mAudioASMR != null) {
            mAudioASMR.setRotate(mAudioASMRHandle, hLeftToRightRotate, hFrontToBackRotate);
        }
        BlockTracer2.end(3114);
    }

    public void setASMRDistance(float dt) {
        BlockTracer2.begin(3115);
        if (mAudioASMR != null) {
            mAudioASMR.setDistance(mAudioASMRHandle, dt);
        }
        BlockTracer2.end(3115);
    }

    public boolean getASMROn() {
        return mIsAsmrOn;
    }

    public void setRecordListener(LiveBroadcastEngine.LiveVoiceConnectListener listener) {
        BlockTracer2.begin(3011);
        Ln.e("LiveBroadcastSystemRecord setRecordListener listener = " + listener);
        mRecordListener = listener;
        BlockTracer2.end(3011);
    }

    public void stopRecord() {
        // isStop makes record callbacks drop data at once; isRunningStop ends the worker at its
        // next loop check.
        isStop = true;
        isRunningStop = true;
    }

    public void setStrength(float strength) {
        BlockTracer2.begin(3038);
        if (mSoundConsole != null) {
            mSoundConsole.setSCStrength(strength);
        }
        BlockTracer2.end(3038);
    }

    public void setMonitor(boolean b) {
        mIsMonitor = b;
    }

    public void setSoundConsoleType(LZSoundConsole.LZSoundConsoleType soundConsoleType, String vocoderPath) {
        BlockTracer2.begin(3036);
        Ln.e("LiveBroadcastOpenslesRecord setSoundConsoleType type = " + soundConsoleType);
        Ln.e("LiveBroadcastOpenslesRecord setSoundConsoleType vocoderPath = " + vocoderPath);
        mSoundConsoleType = soundConsoleType;
        // Before openRecord sets the console, only the stage selection in run changes and the
        // native type is left unset.
        if (mSoundConsole != null) {
            mSoundConsole.setSCType(mSoundConsoleType, vocoderPath);
        }
        BlockTracer2.end(3036);
    }
}
