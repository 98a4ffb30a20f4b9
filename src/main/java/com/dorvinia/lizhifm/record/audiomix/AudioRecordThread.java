/*
 * Captures 16-bit PCM from an AudioRecord on its own thread and writes each successful read into a
 * CycleBuffer for the encoder. initRecord must run before start, because it picks a USB input on
 * Android M and later, builds and starts the recorder, and sets the buffer and the read size that
 * run() uses. While running, the loop reacts to flags set from other threads.
 * bluetoothDeviceChanged rebuilds the recorder at 32 kHz, with its output resampled to 44.1 kHz,
 * and usbStatusChanged reopens it on the USB or default input. Through the listener it also
 * reports the channel as forbidden on silent input or on read errors lasting two seconds, and
 * AudioRecordDestory stops the loop and frees the recorder.
 */
package com.dorvinia.lizhifm.record.audiomix;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;

import com.dorvinia.lizhifm.record.audiomixerclient.AudioRecordListener;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.utilities.VoiceResample;

public class AudioRecordThread extends Thread {
    private AudioRecordListener mRecordListener;

    private int SAMPLERATE = 44100;
    private int BLUETOOTHSAMPLERATE = 32000;
    /**
     * The rate the recorder is built with; the loop switches it between SAMPLERATE and
     * BLUETOOTHSAMPLERATE only when it rebuilds after a Bluetooth change.
     */
    private int CURRENTSAMPLERATE = 44100;
    private int MONOCHANNEL = AudioFormat.CHANNEL_IN_MONO;
    private int STEREOCHANNEL = AudioFormat.CHANNEL_IN_STEREO;

    private VoiceResample bluetoothResample;

    private AudioRecord mAudioRecord = null;
    private CycleBuffer mDataBuffer = null;

    private int mRecMinBufSize = 0;//录音最小buffer大小
    private int mRecBufSize = 0;   //录音buffer大小
    /**
     * Samples (shorts) requested per read; creatAudioRecord sets it, and run() uses it to size
     * recBuffer and to estimate how much audio has been read.
     */
    private int mRecSize = 0;      //录音大小

    private boolean isFinished = false;
    /**
     * Set by AudioRecordDestory from another thread; the run loop checks it before each pass.
     */
    private volatile boolean cancleEncode = false;

    private AudioDeviceInfo usbMicDevice = null;
    /**
     * Last USB state passed to usbStatusChanged; it decides whether a switch waits for the device
     * to appear.
     */
    private boolean usbCallback = false;
    private boolean isNeedSwithUsb = false;
    private int channels = MONOCHANNEL;    // default value
    private boolean mIsUsbMicIn = false;
    private boolean isRecordChanged;

    /**
     * Receives resampled Bluetooth audio, so its 8192 shorts must hold the resampler's output for
     * one 2560-sample read.
     */
    private short[] bluetoothBuffer = new short[8192];
    private int mBluetoothFramelen = 2560;

    private boolean mIsBluetoothOn;

    public AudioRecordThread() {
    }

    /**
     * Doubles the size until it is at least 24000; e.g. 3584 → 7168 → 14336 → 28672. The argument
     * must be positive or the recursion never ends, which is why creatAudioRecord returns early
     * for a minimum of zero or less.
     */
    private int audioRecBufCal(int recBufSize) {
        return (recBufSize < 24000) ? audioRecBufCal(recBufSize * 2) : recBufSize;
    }

    /**
     * Builds a recorder for the given input device, or for the default input when null, and
     * returns null on failure. A device is recorded in stereo as soon as one of its reported
     * channel counts is 2. With Bluetooth on, the voice-communication source is used and reads are
     * fixed at 2560 samples. Otherwise reads are the buffer size divided by 8; e.g. 28672 / 4 / 2
     * = 3584 samples.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private AudioRecord creatAudioRecord(AudioDeviceInfo audioDeviceInfo) {
        Ln.e("AudioRecordThread creatAudioRecord !");
        if (audioDeviceInfo != null) {
            if (mRecordListener != null) {
                mRecordListener.onUsbRecording();
            }
            for (int i = 0; i < audioDeviceInfo.getChannelCounts().length; i++) {
                if (audioDeviceInfo.getChannelCounts()[i] == 2) {
                    channels = STEREOCHANNEL;
                    break;
                }

                channels = MONOCHANNEL;
            }
        } else {
            channels = MONOCHANNEL;
        }

        mRecMinBufSize =
                AudioRecord.getMinBufferSize(CURRENTSAMPLERATE,
                        channels, AudioFormat.ENCODING_PCM_16BIT);
        // getMinBufferSize gives zero or a negative error code for an unsupported rate, channel
        // and format combination, so no recorder is attempted.
        if (mRecMinBufSize <= 0) {
            return null;
        }
        try {
            MobileInfo.getMaxCpuFreq().replace("Mhz", "");
            mRecBufSize = audioRecBufCal(mRecMinBufSize);
            AudioRecord mAudioRecord = null;
            if (mIsBluetoothOn) {    // for bluetooth usage, read's framesize is fixed
                mRecSize = mBluetoothFramelen;
                mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION,
                        CURRENTSAMPLERATE, channels, AudioFormat.ENCODING_PCM_16BIT,
                        mRecBufSize);
            } else {
                mRecSize = mRecBufSize / 4 / 2;
                mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, CURRENTSAMPLERATE,
                        channels,
                        AudioFormat.ENCODING_PCM_16BIT, mRecBufSize);
                // If the MIC recorder fails to initialize, reads drop to half the minimum and the
                // buffer is halved and retried while it stays above the minimum; e.g. 28672 with a
                // minimum of 3584 tries 14336, 7168, then 3584. A success returns at once and
                // skips the preferred-device and USB-status steps below. If every try fails, the
                // state check at the end returns null.
                if (mAudioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                    //模拟器或者手机找不到速率时调用
                    mRecSize = mRecMinBufSize / 2;
                    do {
                        mAudioRecord = null;
                        mRecBufSize = mRecBufSize / 2;
                        mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
                                CURRENTSAMPLERATE, channels, AudioFormat.ENCODING_PCM_16BIT,
                                mRecBufSize);

                        Ln.e("creatAudioRecord mRecBufSize = " + mRecBufSize);
                        Ln.e("creatAudioRecord mRecSize = " + mRecSize);
                        Ln.e("creatAudioRecord mRecMinBufSize = " + mRecMinBufSize);

                        if (mAudioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
                            return mAudioRecord;
                        }
                    } while (mRecBufSize > mRecMinBufSize);

                }
            }

            if (audioDeviceInfo != null) {
                if (!mAudioRecord.setPreferredDevice(audioDeviceInfo)) { // fall back to the default device
                    mAudioRecord.setPreferredDevice(null);
                }
                if (mRecordListener != null) {
                    mRecordListener.onUsbMicStatusChanged(true);
                }
            } else {
                if (mRecordListener != null) {
                    mRecordListener.onUsbMicStatusChanged(false);
                }
            }

            if (mAudioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
                return mAudioRecord;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public void setRecordListener(AudioRecordListener RecordListener) {
        mRecordListener = RecordListener;
    }

    /**
     * Releases any previous recorder, looks up a USB input on M and later, then creates and starts
     * a new recorder. Returns false only when starting throws. A null recorder still returns true,
     * and run() then tries to create one itself before reporting onRecordChannelHasBeenForbidden.
     */
    public boolean initRecord(CycleBuffer dataBuffer) {
        Ln.e("AudioRecordThread initRecord !");
        if (mAudioRecord != null) {
            mAudioRecord.stop();
            mAudioRecord.release();
            mAudioRecord = null;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Ln.e("AudioRecordThread checkUsbMic ! ");
            mIsUsbMicIn = checkUsbMic();
        } else {
            usbMicDevice = null;
        }
        mAudioRecord = creatAudioRecord(usbMicDevice);

        try {
            if (mAudioRecord != null) {
                mAudioRecord.startRecording();
            }
            mDataBuffer = dataBuffer;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @TargetApi(23)
    @Override
    public void run() {
        // recBuffer is sized before any recorder is created here, so mRecSize must already have
        // been set by initRecord.
        short[] recBuffer = new short[mRecSize];
        Ln.e("creatAudioRecord mRecSize = " + mRecSize);
        isFinished = false;
        if (mAudioRecord == null) {
            mAudioRecord = creatAudioRecord(usbMicDevice);
            if (mAudioRecord == null) {
                if (mRecordListener != null) {
                    mRecordListener.onRecordChannelHasBeenForbidden();
                    Ln.e("AudioRecordThread onRecordChannelHasBeenForbidden init record error");
                }
                return;
            }
        }

        Ln.e("AudioRecordThread run !");
        AudioManager mAudioManager = (AudioManager) ApplicationContext.getContext().getSystemService(Context.AUDIO_SERVICE);
        bluetoothResample = new VoiceResample();                                             // for bluetooth usage
        // The resampler converts mono 32000 Hz to 44100 Hz in frames of 2560 samples, which is the
        // fixed Bluetooth read size.
        bluetoothResample.init(BLUETOOTHSAMPLERATE, 1, SAMPLERATE, 1, mBluetoothFramelen); // for bluetooth usage

        try {
            long time1 = 0l;
            int errorIndex = -1;
            int recReadResult = 0;
            int errorCount = 0;
            int sum = 0;
            while (!cancleEncode) {
                // On a Bluetooth change the recorder is rebuilt on the default input at the rate
                // for the new state, and recBuffer is resized to match. A failed rebuild reports
                // the channel as forbidden and ends the loop.
                if (isRecordChanged) {
                    Ln.e("RecordEngine record isRecordChanged = " + isRecordChanged);
                    mAudioRecord.stop();
                    mAudioRecord.release();
                    if (mIsBluetoothOn) {
                        CURRENTSAMPLERATE = BLUETOOTHSAMPLERATE;
                    } else {
                        CURRENTSAMPLERATE = SAMPLERATE;
                    }
                    Ln.e("RecordEngine run audioManager getMode = %d", mAudioManager.getMode());
                    mAudioRecord = creatAudioRecord(null);
                    if (mAudioRecord == null) {
                        if (mRecordListener != null) {
                            mRecordListener.onRecordChannelHasBeenForbidden();
                        }
                        Ln.e("AudioRecordThread onRecordChannelHasBeenForbidden recreat record error");
                        break;
                    }
                    mRecSize = mRecSize > 0 ? mRecSize : mBluetoothFramelen;
                    recBuffer = new short[mRecSize];
                    mAudioRecord.startRecording();
                    Ln.e("RecordEngine run CURRENTSAMPLERATE = " + CURRENTSAMPLERATE);
                    isRecordChanged = false;
                }
                // On a USB change the recorder is released. An insertion then polls checkUsbMic
                // every 10 ms for up to 3 seconds until the device shows up, while a removal
                // checks only once before the recorder is rebuilt for whatever device was found.
                if (isNeedSwithUsb) {
                    if (mAudioRecord != null) {
                        mAudioRecord.stop();
                        mAudioRecord.release();
                        mAudioRecord = null;
                        long startTime = System.currentTimeMillis();
                        // wait up to 3 seconds for the USB mic to become available
                        while ((System.currentTimeMillis() - startTime) <= 3000) {
                            if (usbCallback) {
                                mIsUsbMicIn = checkUsbMic();
                                if (mIsUsbMicIn) {
                                    break;
                                } else {
                                    sleep(10);
                                }
                            } else {
                                mIsUsbMicIn = checkUsbMic();
                                break;
                            }
                        }
                        try {
                            mAudioRecord = creatAudioRecord(usbMicDevice);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Ln.e("AudioRecordThread recreat creatAudioRecord Exception e = " + e);
                            // An exception keeps the switch pending and starts the next pass.
                            isNeedSwithUsb = true;
                            continue;
                        }
                        if (mAudioRecord == null) {
                            if (mRecordListener != null) {
                                mRecordListener.onRecordChannelHasBeenForbidden();
                            }
                            Ln.e("AudioRecordThread onRecordChannelHasBeenForbidden usb record error");
                            break;
                        }
                        mAudioRecord.startRecording();
                    }
                    isNeedSwithUsb = false;
                }

                recReadResult = mAudioRecord.read(recBuffer, 0, mRecSize);
                ++sum;
                // Estimated milliseconds of audio read so far, counting the requested size for
                // every read; e.g. 3584 samples at 44100 Hz add about 81 ms per read, so the 9 to
                // 11 second window covers reads 111 to 135.
                long duration = (long) (1.0 * sum * mRecSize * 1000 / CURRENTSAMPLERATE);

                // In that window, every read with a nonzero sample at its start, middle or near
                // its end is counted. If none is counted by 11 seconds, the input is treated as
                // muted and, when a listener is set, it is told and the loop ends.
                if (duration > 9000 && duration < 11000) {
                    if (recReadResult >= 0) {
                        if (recBuffer[0] != 0 || recBuffer[recReadResult / 2] != 0 || recBuffer[Math.abs(recReadResult - 2)] != 0) {
                            ++errorCount;
                        }
                    }
                } else if (duration > 11000) {
                    if (errorCount == 0) {
                        if (mRecordListener != null) {
                            mRecordListener.onRecordChannelHasBeenForbidden();
                            Ln.e("AudioRecordThread onRecordChannelHasBeenForbidden data zero error");
                            break;
                        }
                    }
                }

                // The first INVALID_OPERATION or BAD_VALUE stores the code and the time and skips
                // the write. A repeat of the same code more than 2 seconds later ends the loop
                // when a listener is set: as forbidden if under 20 seconds have been encoded, as a
                // recording error otherwise. Earlier repeats keep waiting.
                if (recReadResult == AudioRecord.ERROR_INVALID_OPERATION
                        || recReadResult == AudioRecord.ERROR_BAD_VALUE) {
                    if (errorIndex == -1) {
                        time1 = System.currentTimeMillis();
                        errorIndex = recReadResult;
                        continue;
                    } else {
                        if (recReadResult == errorIndex) {
                            if (System.currentTimeMillis() - time1 > 2000
                                    && AACEncodeThread.fileDuration < 20000) {
                                Ln.e("AudioRecordThread onRecordChannelHasBeenForbidden ERROR_INVALID_OPERATION error");

                                if (mRecordListener != null) {
                                    mRecordListener.onRecordChannelHasBeenForbidden();
                                    break;
                                }
                            } else if (System.currentTimeMillis() - time1 > 2000 && AACEncodeThread.fileDuration >= 20000) {
                                Ln.e("AudioRecordThread there is 2s error in the process of recording,"
                                        + " AACEncodeThread.fileDuration = " + AACEncodeThread.fileDuration);
                                if (mRecordListener != null) {
                                    mRecordListener.onRecordChannelRecordingError();
                                    break;
                                }
                            } else {
                                errorIndex = recReadResult;
                                continue;
                            }
                        } else {
                            // a different error code restarts the error tracking on the next error
                            errorIndex = -1;
                            continue;
                        }
                    }
                }

                // A zero or other non-positive result writes nothing and sleeps 1 ms before the
                // next read. In Bluetooth mode the resampler's output count is written, not
                // mRecSize.
                if (recReadResult <= 0) {
                    sleep(1);
                } else {
                    if (mIsBluetoothOn && bluetoothResample != null) {
                        int outputsz = bluetoothResample.process(recBuffer, bluetoothBuffer);
                        mDataBuffer.write(bluetoothBuffer, outputsz);
                    } else {
                        mDataBuffer.write(recBuffer, mRecSize);
                    }
                }
            }

        } catch (Exception e) {
            Ln.e("AudioRecordThread finished Exception e = " + e);
            e.printStackTrace();
        } finally {
            isFinished = true;
            Ln.e("AudioRecordThread run finished !");
        }

    }

    /**
     * Sets the cancel flag and polls every 20 ms for run() to finish. After about 50 polls,
     * roughly one second, it interrupts the calling thread, so the next sleep throws
     * InterruptedException and the wait ends. The resampler and recorder are then released whether
     * or not run() has finished.
     */
    public void AudioRecordDestory() {
        cancleEncode = true;
        int intCounter = 50;
        try {
            while (!isFinished) {
                Thread.sleep(20);
                if (intCounter == 0)
                    Thread.currentThread().interrupt();
                intCounter--;
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        if (mIsBluetoothOn && bluetoothResample != null) {          // for bluetooth usage
            bluetoothResample.release();                            // for bluetooth usage
        }                                                           // for bluetooth usage

        if (mAudioRecord != null) {
            mAudioRecord.stop();
            mAudioRecord.release();
            mAudioRecord = null;
        }
    }

    /**
     * Scans the input devices and stores the first whose product name contains "USB-Audio" in
     * usbMicDevice, or sets it to null when a non-empty list has no match. The return value tells
     * whether a match was found. Before M it clears the device and returns false.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public boolean checkUsbMic() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            usbMicDevice = null;
            return false;
        }
        AudioManager am = (AudioManager) ApplicationContext.getContext()
                .getSystemService(Context.AUDIO_SERVICE);
        AudioDeviceInfo[] audioDeviceInfos = am.getDevices(AudioManager.GET_DEVICES_INPUTS);
        boolean isSupport = false;

        for (int i = 0; i < audioDeviceInfos.length; i++) {
            String productName = audioDeviceInfos[i].getProductName().toString();
            if (productName.contains("USB-Audio - USB Advanced Audio Device") || productName.contains("USB-Audio")) {
                isSupport = true;
            } else {
                isSupport = false;
            }

            if (isSupport) {
                usbMicDevice = audioDeviceInfos[i];
                break;
            }

            usbMicDevice = null;
        }

        return isSupport;
    }

    /**
     * Only flags the switch, which the run loop performs on its next pass; below M the call has no
     * effect.
     */
    public void usbStatusChanged(boolean isUsbInsert) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            usbCallback = isUsbInsert;
            isNeedSwithUsb = true;
        }
    }

    /**
     * True when the last recorder built used the stereo channel mask.
     */
    public boolean isStereoRecording() {
        return channels == STEREOCHANNEL;
    }

    /**
     * A call with the current state is ignored, so the recorder is rebuilt only when Bluetooth
     * actually toggles.
     */
    public void bluetoothDeviceChanged(boolean isOn) {
        if (mIsBluetoothOn != isOn) {
            isRecordChanged = true;
            mIsBluetoothOn = isOn;
        }
    }

    /**
     * Returns the fixed Bluetooth frame length whatever mRecSize currently is.
     */
    public int getRecordSize() {
        return mBluetoothFramelen;
    }
}
