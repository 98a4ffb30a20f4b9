/*
 * Captures 16-bit mono microphone audio at 44100 Hz on its own thread and fills a caller-supplied
 * short buffer, passing each frame through a native voice processor first. Call initRecord first:
 * it opens the AudioRecord, sets up the processor and starts the thread. After that, startRecord
 * and stopRecord only flip a flag that run checks on every loop. When the buffer would overflow
 * the time limit, or once recording stops, run drops the leading delay samples, asks the
 * ShortRecordProcess for a gender value kept in the static mGender, and notifies the listener.
 * recordDestory sets a cancel flag; the loop then exits and its finally block releases the
 * recorder and the native handle.
 */
package com.dorvinia.lizhifm.record.shortrecord;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaRecorder.AudioSource;
import android.os.Build;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.record.recordutilities.JNIAudioProcess;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.utilities.LizhiEngineParameter;

public class SystemRecord extends Thread {

    private int SAMPLERATE = 44100;
    private int MONOCHANNEL = AudioFormat.CHANNEL_IN_MONO;
    private AudioRecord mAudioRecord = null;
    private ShortRecordEngine.ShortRecordEngineListener mRecordListener;
    private short[] mDataBuffer = null;
    /**
     * True before run starts and again after run's finally block, false while the loop is live;
     * recordDestory only touches the recorder itself when this is true.
     */
    public boolean isFinished = true;
    /**
     * Set by recordDestory and checked at the top of every loop pass, so the thread ends within
     * one read or sleep.
     */
    private boolean cancleEncode = false;
    private int maxSamples = 0;
    private int mMaxTime = 0;
    private int mDelayFrameNum = 6;
    private int mFrameLen = 1024 * 2;
    /**
     * Field initializers run in declaration order, so this uses the two fields above: 6 * 2048 =
     * 12288 samples, about 0.28 s at 44100 Hz.
     */
    private int mDelaySamples = mDelayFrameNum * mFrameLen;
    private boolean isRecording = false;
    private boolean mRecordMode = false;
    private JNIAudioProcess audioProcess;
    private long audioProcessHandle;
    private ShortRecordProcess mProcess = null;
    /**
     * Static and shared by all instances; stays -1000 until getGender has run for a take.
     */
    public static int mGender = -1000;
    private boolean isGenderGetted = false;
    /**
     * Count of valid samples in mDataBuffer; static, so readable from outside, and reset by
     * initRecord and startRecord.
     */
    public static int mDataBufferLen = 0;
    private int mDelayCount = 0;

    /**
     * Doubles the size until it reaches at least 24000 bytes, e.g. 3584 -> 7168 -> 14336 -> 28672.
     * It must be called with a positive size; creatAudioRecord only passes sizes above zero.
     */
    private int audioRecBufCal(int currentRecBufSize) {
        BlockTracer2.enter(15709);
        if (currentRecBufSize < 24 * 1000) {
            currentRecBufSize = audioRecBufCal(2 * currentRecBufSize);
        }
        BlockTracer2.exit(15709);
        return currentRecBufSize;
    }

    @TargetApi(Build.VERSION_CODES.M)
    private AudioRecord creatAudioRecord() {
        BlockTracer2.enter(15710);
        Ln.e("SystemRecord creatAudioRecord !");
        AudioRecord recorder = null;
        int mRecMinBufSize = AudioRecord.getMinBufferSize(SAMPLERATE, MONOCHANNEL,
                AudioFormat.ENCODING_PCM_16BIT);
        if (mRecMinBufSize > 0) {
            int mRecBufSize = audioRecBufCal(mRecMinBufSize);
            // Only logged; for 28672 it gives 3584.
            int mRecSize = mRecBufSize / 4 / 2;

            recorder = new AudioRecord(AudioSource.MIC, SAMPLERATE,
                    MONOCHANNEL, AudioFormat.ENCODING_PCM_16BIT, mRecBufSize);
            Ln.e("SystemRecord creatAudioRecord mRecMinBufSize = " + mRecMinBufSize);
            Ln.e("SystemRecord creatAudioRecord mRecSize = " + mRecSize);
            if (recorder.getState() != AudioRecord.STATE_INITIALIZED) {
                // 如果流创建不成功
                Ln.e("SystemRecord creatAudioRecord recorder.getState() != AudioRecord.STATE_INITIALIZED");
                // Halves the size after each failed attempt, e.g. 28672 -> 14336 -> 7168 -> 3584
                // with a minimum of 3584. It stops at the first recorder that initializes, or once
                // the size is no longer above the minimum.
                while (true) {
                    mRecBufSize = mRecBufSize / 2;
                    recorder = new AudioRecord(AudioSource.MIC, SAMPLERATE,
                            MONOCHANNEL, AudioFormat.ENCODING_PCM_16BIT, mRecBufSize);
                    if (recorder.getState() == AudioRecord.STATE_INITIALIZED) {
                        BlockTracer2.exit(15710);
                        return recorder;
                    }
                    if (!(mRecBufSize > mRecMinBufSize)) {
                        break;
                    }
                }
            }
            Ln.e("SystemRecord creatAudioRecord setPreferredDevice finished!");
            // After a failed halving loop, recorder holds the last uninitialized attempt, so this
            // passes only when the first attempt succeeded.
            if (recorder.getState() == AudioRecord.STATE_INITIALIZED) {
                Ln.e("SystemRecord creatAudioRecord recorder.getState() == AudioRecord.STATE_INITIALIZED");
                BlockTracer2.exit(15710);
                return recorder;
            }
        }
        BlockTracer2.exit(15710);
        return null;
    }

    public long getRecordTimeSec() {
        // The value is in milliseconds: 88200 samples gives 2000. It is capped at mMaxTime, which
        // is also in milliseconds.
        long time = (long) (mDataBufferLen * 1000.0f / SAMPLERATE);
        return time > mMaxTime ? mMaxTime : time;
    }

    /**
     * The buffer must hold at least maxSamples + mDelaySamples samples, because writes in run are
     * kept under that sum. Call this once per instance: it calls Thread.start, which throws if the
     * thread was already started.
     */
    public boolean initRecord(short[] buffer, int maxTime, ShortRecordProcess process) {
        BlockTracer2.enter(15706);
        Ln.d("SystemRecord initRecord ! ");
        if (mAudioRecord != null) {
            mAudioRecord.stop();
            mAudioRecord.release();
            mAudioRecord = null;
        }
        AudioManager audioManager = (AudioManager) ApplicationContext.getContext().getSystemService(Context.AUDIO_SERVICE);
        // The headset state is sampled once here and reused for every doVoiceProcessing call and
        // for destroy.
        mRecordMode = audioManager.isWiredHeadsetOn();
        audioProcess = new JNIAudioProcess();
        audioProcessHandle = audioProcess.init(SAMPLERATE, 2, mFrameLen * 2, 1.0f, LizhiEngineParameter.voice_non_headset_volume, LizhiEngineParameter.voice_headset_volume, mRecordMode, false);
        this.mProcess = process;
        // Milliseconds to samples, e.g. 20000 ms -> 882000.
        maxSamples = (int) (1.0f * maxTime / 1000 * SAMPLERATE);
        mMaxTime = maxTime;
        mDataBuffer = buffer;
        mAudioRecord = creatAudioRecord();
        // On failure the thread is never started, and the listener hears the same permission
        // callback that run uses for persistent read errors.
        if (null == mAudioRecord) {
            if (mRecordListener != null) {
                Ln.d("SystemRecord initRecord onRecordPermissionProhibited !");
                mRecordListener.onRecordPermissionProhibited();
            }
            Ln.d("SystemRecord initRecord error !");
            BlockTracer2.exit(15706);
            return false;
        }
        isRecording = false;
        mDataBufferLen = 0;
        isGenderGetted = false;
        mAudioRecord.startRecording();
        start();
        BlockTracer2.exit(15706);
        return true;
    }

    public void setRecordListener(ShortRecordEngine.ShortRecordEngineListener listener) {
        BlockTracer2.enter(15705);
        Ln.d("SystemRecord setRecordListener listener = " + listener);
        mRecordListener = listener;
        BlockTracer2.exit(15705);
    }

    public void setRecordMaxTime(int maxTime) {
        // Limits above 20000 ms are ignored and the earlier limit stays in force.
        if (maxTime > 20 * 1000) {
            return;
        }
        mMaxTime = maxTime;
        maxSamples = (int) (1.0f * maxTime / 1000 * SAMPLERATE);
    }

    public void startRecord() {
        mDataBufferLen = 0;
        isGenderGetted = false;
        isRecording = true;
    }

    /**
     * Resetting the counter lets run append up to mDelayFrameNum more frames after the stop.
     */
    public void stopRecord() {
        mDelayCount = 0;
        isRecording = false;
    }

    public void recordDestory() {
        BlockTracer2.enter(15708);
        Ln.e("SystemRecord recordDestory !");
        cancleEncode = true;
        // While run is still looping, its finally block does the release instead, so the recorder
        // is not freed under an active read.
        if (isFinished) {
            if (mAudioRecord != null) {
                mAudioRecord.stop();
                mAudioRecord.release();
                mAudioRecord = null;
            }
        }
        BlockTracer2.exit(15708);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void run() {
        BlockTracer2.enter(15707);
        long sleepTime = 0;
        short[] buffer = new short[mFrameLen];
        long firstRecMillis = 0;
        int inValidOperationErrorCount = 0;
        int errorType = 0;
        isFinished = false;
        if (mAudioRecord == null) {
            mAudioRecord = creatAudioRecord();
            if (mAudioRecord == null) {
                if (null != mRecordListener) {
                    mRecordListener.onRecordPermissionProhibited();
                    Ln.e("SystemRecord run init record onRecordChannelHasBeenForbidden !");
                }
                BlockTracer2.exit(15707);
                return;
            }
        }
        // 1000 * 2048 / 44100 = 46.4, truncated to 46 ms, then divided by 3 gives about 15 ms
        // between polls.
        sleepTime = (long) (1.0d * (long) (1000.0d * mFrameLen / SAMPLERATE) / 3);
        Ln.d("SystemRecord run start !");
        try {
            while (true) {
                if (cancleEncode) {
                    break;
                }
                if (mAudioRecord == null) {
                    Thread.sleep(sleepTime);
                    continue;
                }
                int ret = mAudioRecord.read(buffer, 0, mFrameLen);
                // the same read error lasting more than two seconds means recording is forbidden
                if (ret == AudioRecord.ERROR_INVALID_OPERATION || ret == AudioRecord.ERROR_BAD_VALUE) {
                    // The first error code starts the two-second timer without sleeping.
                    if (inValidOperationErrorCount == 0) {
                        firstRecMillis = System.currentTimeMillis();
                        errorType = ret;
                        inValidOperationErrorCount++;
                        continue;
                    }
                    // A different error code zeroes the count, so the next error restarts the
                    // timer with that code.
                    if (errorType != ret) {
                        errorType = ret;
                        inValidOperationErrorCount = 0;
                        continue;
                    } else if (errorType == ret) {
                        long duration = System.currentTimeMillis() - firstRecMillis;
                        // Without a listener there is no break, so the loop keeps reading.
                        if (duration > 2 * 1000) {
                            Ln.e("SystemRecord onRecordChannelHasBeenForbidden ERROR_INVALID_OPERATION error");
                            if (null != mRecordListener) {
                                mRecordListener.onRecordPermissionProhibited();
                                break;
                            }
                        } else {
                            errorType = ret;
                            continue;
                        }
                    }
                }
                // Zero and other negative results only sleep; any positive result copies a full
                // mFrameLen frame.
                if (ret > 0) {
                    if (isRecording) {
                        // With a 20000 ms limit the bound is 882000 + 12288 = 894288. When the
                        // next frame would cross it, the first 12288 samples are shifted out
                        // instead of the frame being stored.
                        if ((mDataBufferLen + mFrameLen) > (maxSamples + mDelaySamples)) {
                            System.arraycopy(mDataBuffer, mDelaySamples, mDataBuffer, 0, mDataBufferLen - mDelaySamples);
                            mDataBufferLen -= mDelaySamples;
                            if (mProcess != null && !isGenderGetted) {
                                // Gender is judged on a fixed window of 220500 samples starting
                                // 110250 samples in; with SAMPLERATE 44100 that is 5 s starting at
                                // 2.5 s. With fewer recorded samples the whole take is judged.
                                if (mDataBufferLen >= 110250 + 220500) {
                                    short[] subBuffer = new short[220500];
                                    System.arraycopy(mDataBuffer, 110250, subBuffer, 0, 220500);
                                    mGender = mProcess.getGender(subBuffer, subBuffer.length);
                                } else {
                                    mGender = mProcess.getGender(mDataBuffer, mDataBufferLen);
                                }
                                isGenderGetted = true;
                            }
                            if (mRecordListener != null) {
                                mRecordListener.onShortRecordEngineDidRecordtoMaxTime();
                            }
                            // With isRecording cleared, the branch below can still append up to
                            // six frames while mDelayCount is below mDelayFrameNum. Gender is
                            // already set, so no stop callback follows.
                            isRecording = false;
                            continue;
                        }
                        if (audioProcessHandle != 0L) {
                            audioProcess.doVoiceProcessing(audioProcessHandle, buffer, buffer.length, mRecordMode, JNIAudioProcess.LZRecordVoiceType.Default.ordinal());

                        }
                        System.arraycopy(buffer, 0, mDataBuffer, mDataBufferLen, mFrameLen);
                        mDataBufferLen += mFrameLen;
                    } else if (mDataBufferLen > 0) {
                        // After a stop, six more frames (12288 samples) are appended. The block
                        // below then removes 12288 samples from the front, so the length stays
                        // what it was at the stop, shifted later by the delay.
                        if (mDelayCount++ < mDelayFrameNum) {
                            Ln.d("SystemRecord run mDelayCount = " + mDelayCount);
                            if (audioProcessHandle != 0L) {
                                audioProcess.doVoiceProcessing(audioProcessHandle, buffer, buffer.length, mRecordMode, JNIAudioProcess.LZRecordVoiceType.Default.ordinal());

                            }
                            System.arraycopy(buffer, 0, mDataBuffer, mDataBufferLen, mFrameLen);
                            mDataBufferLen += mFrameLen;
                            continue;
                        }
                        // The stop callback fires only inside this block, so without a
                        // ShortRecordProcess no stop notification is sent.
                        if (mProcess != null && !isGenderGetted) {
                            System.arraycopy(mDataBuffer, mDelaySamples, mDataBuffer, 0, mDataBufferLen - mDelaySamples);
                            mDataBufferLen -= mDelaySamples;
                            mGender = mProcess.getGender(mDataBuffer, mDataBufferLen);
                            if (null != mRecordListener){
                                mRecordListener.onShortRecordEngineDidRecordStopped();
                            }
                            isGenderGetted = true;
                        }
                    }
                } else {
                    Thread.sleep(sleepTime);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Ln.e("SystemRecord run finished Exception e = " + e);
        } finally {
            Ln.e("SystemRecord run finished !");
            // The recorder is released without stop. Nulling it makes recordDestory and initRecord
            // skip it afterwards.
            if (mAudioRecord != null) {
                mAudioRecord.release();
                mAudioRecord = null;
            }
            // Zeroing the handle keeps later passes from using the destroyed native processor.
            if (audioProcessHandle != 0L) {
                audioProcess.destroy(audioProcessHandle, mRecordMode ? 1 : 0);
                audioProcessHandle = 0L;
            }
            isFinished = true;
            BlockTracer2.exit(15707);
        }
    }
}
