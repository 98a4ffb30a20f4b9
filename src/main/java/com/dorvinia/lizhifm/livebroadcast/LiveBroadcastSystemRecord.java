/*
 * Captures 16-bit PCM microphone audio at 44100 Hz on its own thread and writes it in 2048-short
 * chunks into a shared cycle buffer. initRecord picks the input (a USB device found by checkUsbMic
 * on API 23+, otherwise the default mic), builds the recorder through creatAudioRecord and starts
 * it. run then reads and writes until recordDestory sets the cancel flag. setRecordSource asks the
 * loop to tear down and rebuild the recorder so a USB microphone change is picked up. The static
 * isFinished flag decides whether recordDestory or run's finally block releases the recorder.
 */
package com.dorvinia.lizhifm.livebroadcast;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;

import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;

public class LiveBroadcastSystemRecord extends Thread {
    /**
     * Used both to size the recorder buffer and to derive the retry pause in run.
     */
    private int SAMPLERATE = 44100;
    /**
     * AudioFormat channel masks, not channel counts.
     */
    private int MONOCHANNEL = AudioFormat.CHANNEL_IN_MONO;
    private int STEREOCHANNEL = AudioFormat.CHANNEL_IN_STEREO;

    private AudioRecord mAudioRecord = null;
    private LiveBroadcastCycleBuffer mDataBuffer = null;
    private LiveBroadcastEngine.LiveVoiceConnectListener mRecordListener;

    private int mRecMinBufSize = 0;
    private int mRecBufSize = 0;

    /**
     * Set from another thread by recordDestory and polled at the top of each pass of run's loop,
     * hence volatile.
     */
    private volatile boolean cancleEncode = false;
    /**
     * Static, so shared by every instance; false while run's loop is active, in which case
     * recordDestory leaves the release to run's finally block.
     */
    public static boolean isFinished = true;

    /**
     * The USB input chosen by checkUsbMic, or null to record from the default microphone.
     */
    private AudioDeviceInfo usbMicDevice = null;
    /**
     * When true, the switch in run polls for up to 3 seconds until a USB mic appears; when false
     * it checks once and rebuilds at once.
     */
    private boolean usbCallback = false;
    /**
     * Set by setRecordSource and consumed at the top of run's loop, which rebuilds the recorder
     * and then clears it.
     */
    private boolean isNeedSwithUsb = false;
    /**
     * Reset by initRecord and incremented on each loop pass that gets past the null-recorder
     * check; from the second such pass on, LiveBroadcastVoiceRecorder is marked as recording.
     */
    public static int timeCount = 0;

    public interface VoiceRecordListener {
        void onUsbMicStatusChanged(boolean b);
    }

    /**
     * Channel mask used by the last creatAudioRecord call; isStereoRecording compares it with the
     * stereo mask.
     */
    private int channels = MONOCHANNEL;
    private VoiceRecordListener mVoiceRecordListener = null;
    private boolean mIsUsbMicIn = false;

    /**
     * 根据录音设备的最小 buffer size 计算出用于录音的真正 buffer size
     */

    private int audioRecBufCal(int suggestSize) {
        // Only reached with a positive minimum; the size doubles until it is at least 24000, e.g.
        // 3584 → 7168 → 14336 → 28672.
        if (suggestSize < 24000) {
            return audioRecBufCal(suggestSize * 2);
        }

        return suggestSize;
    }


    /**
     * Builds an initialized recorder or returns null. If construction fails, the buffer is halved
     * and retried down to the minimum size; a record that succeeds this way is returned at once,
     * before setPreferredDevice and before onUsbMicStatusChanged.
     */
    @TargetApi(23)
    private AudioRecord creatAudioRecord(AudioDeviceInfo info) {
        Ln.e("LiveBroadcastSystemRecord creatAudioRecord !");
        if (info != null) {
            if (mRecordListener != null) {
                mRecordListener.onUsbRecording();
            }
            // Stops at the first channel count of 2 and picks stereo; a device listing no count of
            // 2 records in mono.
            for (int i = 0; i < info.getChannelCounts().length; i++) {
                if (info.getChannelCounts()[i] == 2) {
                    channels = STEREOCHANNEL;
                    break;
                } else {
                    channels = MONOCHANNEL;
                }
            }
        } else {
            channels = MONOCHANNEL;
        }
        mRecMinBufSize = AudioRecord.getMinBufferSize(SAMPLERATE, channels, AudioFormat.ENCODING_PCM_16BIT);
        if (mRecMinBufSize > 0) {
            mRecBufSize = audioRecBufCal(mRecMinBufSize);
            // Only logged; e.g. 28672 / 4 / 2 = 3584.
            int mRecSize = (mRecBufSize / 4) / 2;

            AudioRecord mFinalRecord;

            mFinalRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLERATE, channels, AudioFormat.ENCODING_PCM_16BIT,
                    mRecBufSize);
            Ln.e("LiveBroadcastSystemRecord creatAudioRecord mRecMinBufSize = " + mRecMinBufSize);
            Ln.e("LiveBroadcastSystemRecord creatAudioRecord mRecSize = " + mRecSize);
            if (mFinalRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                Ln.e("LiveBroadcastSystemRecord creatAudioRecord recorder.getState() != AudioRecord.STATE_INITIALIZED");
                // With 28672 and a minimum of 3584, the tries are 14336, 7168 and 3584, after
                // which the condition is false.
                do {
                    mRecBufSize = mRecBufSize / 2;
                    mFinalRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLERATE, channels, AudioFormat.ENCODING_PCM_16BIT,
                            mRecBufSize);
                    if (mFinalRecord.getState() == AudioRecord.STATE_INITIALIZED) {
                        return mFinalRecord;
                    }
                } while (mRecBufSize > mRecMinBufSize);
            }

            // If the USB device cannot be made preferred, routing reverts to the default by
            // passing null; the listener is still told true.
            if (info != null) {
                boolean conf = mFinalRecord.setPreferredDevice(info);
                if (!conf) {
                    mFinalRecord.setPreferredDevice(null);
                }
                if (mVoiceRecordListener != null) {
                    mVoiceRecordListener.onUsbMicStatusChanged(true);
                }
            } else {
                if (mVoiceRecordListener != null) {
                    mVoiceRecordListener.onUsbMicStatusChanged(false);
                }
            }
            Ln.e("LiveBroadcastSystemRecord creatAudioRecord setPreferredDevice finished!");
            // After a failed halving loop mFinalRecord is the last uninitialized attempt, so this
            // check rejects it and null is returned.
            if (mFinalRecord.getState() == AudioRecord.STATE_INITIALIZED) {
                Ln.e("LiveBroadcastSystemRecord creatAudioRecord recorder.getState() == AudioRecord.STATE_INITIALIZED");
                return mFinalRecord;
            }
        }

        return null;
    }

    @TargetApi(23)
    public boolean checkUsbMic() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            usbMicDevice = null;
            return false;
        }
        boolean ret = false;
        AudioManager audioManager = (AudioManager) ApplicationContext.getContext().getSystemService(Context.AUDIO_SERVICE);
        AudioDeviceInfo[] devices = audioManager.getDevices(AudioManager.GET_DEVICES_INPUTS);
        for (int j = 0; j < devices.length; j++) {
            String productName = devices[j].getProductName().toString();
            // The longer name also contains "USB-Audio", so the match comes down to that
            // substring; the first matching input wins.
            if (productName.contains("USB-Audio - USB Advanced Audio Device") || productName.contains("USB-Audio")) {
                ret = true;
            } else {
                ret = false;
            }
            if (ret) {
                usbMicDevice = devices[j];
                break;
            } else {
                usbMicDevice = null;
            }
        }
        return ret;
    }

    /**
     * Releases any previous recorder first, rescans for a USB mic, stores the listener and buffer,
     * then builds and starts the recorder so run can read at once; on failure it reports a
     * permission problem and returns false.
     */
    public boolean initRecord(VoiceRecordListener voiceRecordListener, LiveBroadcastCycleBuffer frameCycleBuffer) {
        Ln.e("LiveBroadcastSystemRecord initRecord ! ");

        if (mAudioRecord != null) {
            mAudioRecord.stop();
            mAudioRecord.release();
            mAudioRecord = null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            Ln.e("LiveBroadcastSystemRecord initRecord UsbMic 00! ");
            mIsUsbMicIn = checkUsbMic();
        } else {
            usbMicDevice = null;
        }
        mVoiceRecordListener = voiceRecordListener;
        timeCount = 0;
        mDataBuffer = frameCycleBuffer;

        mAudioRecord = creatAudioRecord(usbMicDevice);
        if (mAudioRecord == null) {
            if (mRecordListener != null) {
                Ln.e("LiveBroadcastSystemRecord initRecord onRecordPermissionProhibited !");
                mRecordListener.onRecordPermissionProhibited();
            }
            Ln.e("LiveBroadcastSystemRecord initRecord error !");
            return false;
        } else {
            mAudioRecord.startRecording();
        }
        return true;
    }

    public boolean isStereoRecording() {
        return channels == STEREOCHANNEL;
    }

    /**
     * Releases directly only when isFinished is true; otherwise the cancel flag ends run's loop
     * and its finally block does the release.
     */
    public void recordDestory() {
        Ln.e("LiveBroadcastSystemRecord recordDestory !");
        cancleEncode = true;
        isNeedSwithUsb = false;
        if (isFinished) {
            if (mAudioRecord != null) {
                mAudioRecord.stop();
                mAudioRecord.release();
                mAudioRecord = null;
            }
        }
    }

    @Override
    @TargetApi(23)
    public void run() {

        // 2048 shorts per read, i.e. 2048 mono frames or 1024 stereo frames.
        short[] buffer = new short[2048];

        isFinished = false;

        // Covers a run started without a successful initRecord; failure here ends the thread.
        if (mAudioRecord == null) {
            mAudioRecord = creatAudioRecord(usbMicDevice);
            if (mAudioRecord == null) {
                if (mRecordListener != null) {
                    mRecordListener.onRecordPermissionProhibited();
                    Ln.e("LiveBroadcastSystemRecord run init record onRecordChannelHasBeenForbidden !");
                }
                return;
            }
        }


        // 2048 * 1000 / 44100 gives 46 ms, and a third of that is 15 ms, the pause used between
        // retries.
        long mSleepTime = (long) (buffer.length * 1.0 * 1000 / SAMPLERATE);
        mSleepTime = (long) ((mSleepTime * 1.0) / 3);
        long mErrorStartTime = 0;
        int mErrorTimes = 0;
        int mLastErrorCode = 0;
        Ln.e("LiveBroadcastSystemRecord run start !");
        try {

            recordLoop:
            while (!cancleEncode) {
                if (isNeedSwithUsb) {
                    if (mAudioRecord != null) {
                        mAudioRecord.stop();
                        mAudioRecord.release();
                        mAudioRecord = null;
                        // wait up to 3 seconds for the USB microphone to show up
                        long temp = System.currentTimeMillis();
                        do {
                            // Once 3 seconds pass, creation goes ahead with whatever usbMicDevice
                            // the last check left.
                            if (System.currentTimeMillis() - temp <= 3000) {
                                // A continue in this do-while(true) loops back, so the check
                                // repeats every pause until a USB mic is found or time runs out.
                                if (usbCallback) {
                                    mIsUsbMicIn = checkUsbMic();
                                    if (!mIsUsbMicIn) {
                                        Thread.sleep(mSleepTime);
                                        continue;
                                    }
                                } else {
                                    mIsUsbMicIn = checkUsbMic();
                                }
                            }
                            try {
                                // creatAudioRecord may return null here. The null-recorder check
                                // after this block then retries the creation.
                                mAudioRecord = creatAudioRecord(usbMicDevice);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Ln.e("LiveBroadcastSystemRecord creatAudioRecord Exception e = " + e);
                                isNeedSwithUsb = true;
                                // The recorder is already null, so the next pass skips the
                                // teardown, clears the switch flag and retries creation through
                                // the null-recorder branch.
                                continue recordLoop;
                            }
                            if (mAudioRecord != null) {
                                mAudioRecord.startRecording();
                            }
                            break;
                        } while (true);
                    }
                    isNeedSwithUsb = false;
                }
                // Retries creation every pause until a recorder can be built.
                if (mAudioRecord == null) {
                    Thread.sleep(mSleepTime);
                    mAudioRecord = creatAudioRecord(usbMicDevice);
                    if (mAudioRecord != null) {
                        mAudioRecord.startRecording();
                    }
                    continue;
                }
                int bufferReadResult = mAudioRecord.read(buffer, 0, buffer.length);
                // On a failed read the recorder is rebuilt, but bufferReadResult keeps the error
                // value for the checks below.
                if (bufferReadResult <= 0) {
                    Ln.e("LiveBroadcastSystemRecord Record error ! bufferReadResult = " + bufferReadResult);
                    if (mAudioRecord != null) {
                        mAudioRecord.stop();
                        mAudioRecord.release();
                        mAudioRecord = null;
                    }
                    mAudioRecord = creatAudioRecord(usbMicDevice);
                    if (mAudioRecord == null){
                        continue;
                    }
                    mAudioRecord.startRecording();
                }
                // Post-increment: the first pass sees 0 and does nothing, the second sets the
                // flag.
                if (timeCount++ >= 1) {
                    LiveBroadcastVoiceRecorder.isStartRecording = true;
                }

                // With ERROR_INVALID_OPERATION first seen at 0 ms, a repeat at 1500 ms is skipped
                // and one at 2100 ms reports a permission problem.
                if (bufferReadResult == AudioRecord.ERROR_INVALID_OPERATION
                        || bufferReadResult == AudioRecord.ERROR_BAD_VALUE) {
                    if (mErrorTimes == 0) {
                        mErrorStartTime = System.currentTimeMillis();
                        mLastErrorCode = bufferReadResult;
                        mErrorTimes++;
                        continue;
                    }

                    if (bufferReadResult != mLastErrorCode) {
                        // a different error code restarts the error tracking
                        mErrorTimes = 0;
                        mLastErrorCode = 0;
                        continue;
                    }
                    if (bufferReadResult == mLastErrorCode) {
                        if (System.currentTimeMillis() - mErrorStartTime <= 2000) {
                            mLastErrorCode = bufferReadResult;
                            continue;
                        }
                        Ln.e("LiveBroadcastSystemRecord onRecordChannelHasBeenForbidden ERROR_INVALID_OPERATION error");
                        if (mRecordListener != null) {
                            mRecordListener.onRecordPermissionProhibited();
                            // Without a listener the loop does not break and instead falls through
                            // to the pause and retry below.
                            break;
                        }
                    }
                }
                // Any other non-positive result only pauses before the next read.
                if (bufferReadResult <= 0) {
                    Thread.sleep(mSleepTime);
                    continue;
                }

                // A successful read clears the error streak, so the 2-second window starts over on
                // the next error.
                mErrorTimes = 0;
                mDataBuffer.write(buffer, 2048);
            }// end of while
        } catch (Exception e) {
            e.printStackTrace();
            Ln.e("LiveBroadcastSystemRecord run finished Exception e = " + e);
        } finally {
            Ln.e("LiveBroadcastSystemRecord run finished !");
            // The recorder is released here without stop(); setting isFinished lets later
            // recordDestory calls release directly.
            isNeedSwithUsb = false;
            if (mAudioRecord != null) {
                mAudioRecord.release();
                mAudioRecord = null;
            }
            isFinished = true;
        }
    }

    public void setRecordListener(LiveBroadcastEngine.LiveVoiceConnectListener listener) {
        Ln.e("LiveBroadcastSystemRecord setRecordListener listener = " + listener);
        this.mRecordListener = listener;
    }

    /**
     * Only sets flags; the rebuild happens on run's next loop pass.
     */
    public void setRecordSource(boolean usbCallback) {
        this.usbCallback = usbCallback;
        isNeedSwithUsb = true;
    }
}
