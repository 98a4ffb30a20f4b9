/*
 * Records microphone audio to AAC files under the app's files directory through one shared
 * MediaRecorder, and reports live loudness and results over EventBus. startRecord tears down any
 * earlier recorder, then starts a new one and a 60 ms ticker that posts a CountEvent with a scaled
 * decibel level. stopRecord and cancelRecord end the ticker and release the recorder, and
 * stopRecord also posts a MediaEvent with the file Uri and duration. mCurrentRecorderStatus moves
 * from STARTING to RECORDING to STOPPING to IDLE, and the start, stop and cancel methods are
 * synchronized on the instance so they cannot interleave.
 */
package com.dorvinia.squeak.common.base.utils;

import android.media.MediaRecorder;
import android.net.Uri;

import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.common.base.event.CountEvent;
import com.dorvinia.squeak.common.base.event.LogoutEvent;
import com.dorvinia.squeak.common.base.event.MediaEvent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.io.Serializable;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class ZYVoiceRecorder implements Serializable {

    /**
     * Status codes held in mCurrentRecorderStatus. IDLE is 4, not 0, so compare against the
     * constants rather than zero.
     */
    public interface RecorderStatus{
        int IDLE = 4 , STARTING = 1 ,STOPPING = 2 ,RECORDING = 3;
    }

    /**
     * Set to null whenever a recording fails, is too short or is cancelled, so getAudioFile
     * returns null in those cases.
     */
    private File mAudioFile; //录音文件
    /**
     * mStartTime and mEndTime are wall-clock milliseconds; their difference divided by 1000 gives
     * the whole-second duration.
     */
    private long mStartTime;
    private long mEndTime;
    private MediaRecorder mMediaRecorder;
    private int mCurrentRecorderStatus = RecorderStatus.IDLE;
    /**
     * Handle of the running volume ticker. startGetVolumeTask treats a non-null value as a ticker
     * that is already active.
     */
    private Disposable mDisposable;

    /**
     * Directory path that ends in a separator, so file names can be appended directly.
     */
    private String mFilePath = ApplicationContext.getContext().getFilesDir().getAbsolutePath() + File.separator + "audio" + File.separator;


    private ZYVoiceRecorder() {
        // Guards against a second instance being created by reflection once the singleton exists.
        if (sSoleInstance != null) {
            throw new RuntimeException("Use getInstance() method to get the single instance of this class.");
        }
    }

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile ZYVoiceRecorder sSoleInstance;

    public static ZYVoiceRecorder getInstance() {
        if (sSoleInstance == null) {
            synchronized (ZYVoiceRecorder.class) {
                if (sSoleInstance == null) {
                    sSoleInstance = new ZYVoiceRecorder();
                }
            }
        }
        return sSoleInstance;
    }

    /**
     * Replaces any deserialized copy with the shared instance, so deserialization does not yield a
     * second recorder.
     */
    protected ZYVoiceRecorder readResolve() {
        return getInstance();
    }

    public void startRecord(){
        startRecord(false);
    }

    /**
     * @param sendHuoZai 是否需要高质量的录音文件，true:高质量，false:普通质量
     */
    public synchronized void startRecord(boolean sendHuoZai){
        // STARTING is set first; if setup fails, the catch below returns the status to IDLE.
        mCurrentRecorderStatus = RecorderStatus.STARTING;
        // A recorder left from an earlier session is stopped and released first. Errors from stop
        // are ignored, since release in the finally block still runs.
        if(mMediaRecorder != null){
            mMediaRecorder.setOnErrorListener(null);
            mMediaRecorder.setOnInfoListener(null);
            mMediaRecorder.setPreviewDisplay(null);
            try {
                mMediaRecorder.stop();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                mMediaRecorder.release();
                mMediaRecorder = null;
            }
        }
        try {
            // The same number serves as both sample rate and bit rate: 64000 for high quality with
            // ADTS output, and 44100 for normal quality in an MPEG-4 container.
            int sample = sendHuoZai ? 64000 : 44100;
            mMediaRecorder = new MediaRecorder();
            // The file is named by a millisecond timestamp and keeps the .aac extension even when
            // the container is MPEG-4.
            mAudioFile = new File(mFilePath + System.currentTimeMillis() + ".aac");
            File file = mAudioFile.getParentFile();
            file.mkdirs();
            mAudioFile.createNewFile();

            // MediaRecorder needs the audio source set before the output format, and the output
            // format before the encoder and prepare; calling these out of order throws
            // IllegalStateException.
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setOutputFormat(sendHuoZai ? MediaRecorder.OutputFormat.AAC_ADTS : MediaRecorder.OutputFormat.MPEG_4);
            mMediaRecorder.setAudioSamplingRate(sample);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mMediaRecorder.setAudioChannels(1);
            mMediaRecorder.setAudioEncodingBitRate(sample);
            mMediaRecorder.setOutputFile(mAudioFile.getAbsolutePath());
            mMediaRecorder.prepare();
            mMediaRecorder.start();
            // The start time is taken only after start succeeds, so setup time is not counted in
            // the duration.
            mStartTime = System.currentTimeMillis();
            startGetVolumeTask();
            mCurrentRecorderStatus = RecorderStatus.RECORDING;
        } catch (Exception e) {
            // A setup failure leaves the status IDLE and the file reference null, so a later
            // stopRecord returns at once. The created MediaRecorder stays in the field until the
            // next start or cancel releases it.
            e.printStackTrace();
            mAudioFile = null;
            mCurrentRecorderStatus = RecorderStatus.IDLE;
        }
    }

    /**
     * Number of ticks since the ticker started; startGetVolumeTask resets it to 0.
     */
    private int timeUpCount = 0;

    private void startGetVolumeTask() {
        //还是在运行中
        if (mDisposable != null) {
            // A ticker that is still running is kept as it is, including its tick count, instead
            // of starting a second one.
            return;
        }
        timeUpCount=0;
        // Emits immediately and then every 60 ms on the main thread. onSubscribe stores the handle
        // so stop and cancel can end the ticker.
        Observable.interval(0, 60, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Ticks that arrive while no recorder exists neither post an event nor
                        // count.
                        if (mMediaRecorder != null) {
                            // Example: a max amplitude of 500 gives 5.0, and 20*log10(5) is about
                            // 13.98. That falls in the 10 to 20 band, is halved to about 6.99, and
                            // is posted as 6. A value of 10000 gives 40 dB, which is above 30 and
                            // posted unchanged.
                            double amplitude = mMediaRecorder.getMaxAmplitude() / 100.0;
                            double db = 0;
                            // Raw amplitudes of 100 or less scale to 1.0 or below and report 0,
                            // which avoids zero or negative logarithms.
                            if (amplitude > 1) {
                                db = 20 * Math.log10(amplitude);
                                if (db < 10) {
                                    db = db / 3;
                                } else if (db < 20) {
                                    db = db / 2;
                                } else if (db < 30) {
                                    db = db / 3 * 2;
                                }
                            }
                            EventBus.getDefault().post(new CountEvent((int) db));
                            timeUpCount ++;
                            // The first tick counts as 1 at time 0, so the 1001st tick comes about
                            // 1000 * 60 ms = 60 seconds later. It posts a LogoutEvent and ends the
                            // ticker, while this code leaves the recorder itself running.
                            if(timeUpCount>1000){
                                EventBus.getDefault().post(new LogoutEvent());
                                closeDisposable();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        closeDisposable();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void stopGetVolumeTask() {
        closeDisposable();
    }

    private void closeDisposable() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            // The handle is nulled after disposing, so startGetVolumeTask can start a new ticker
            // later.
            mDisposable.dispose();
            mDisposable = null;
        }
    }

    /**
     * 同步停止录制
     * @param status
     */
    public synchronized void stopRecord(long status) {
        //mMediaRecorder可能为空
        if(mCurrentRecorderStatus == RecorderStatus.IDLE){
            Ln.d("系统录音：已经停止了，就没必要再停止");
            return;
        }

        mCurrentRecorderStatus = RecorderStatus.STOPPING;
        stopGetVolumeTask();
        Uri audioUri = null;
        int time = 0;
        if(mMediaRecorder != null){
            mMediaRecorder.setOnErrorListener(null);
            mMediaRecorder.setOnInfoListener(null);
            mMediaRecorder.setPreviewDisplay(null);
            try {
                // If stop() fails, the method returns early: the recorder is released, status
                // returns to IDLE, and no MediaEvent is posted.
                mMediaRecorder.stop();
            } catch (Exception e) {
                mAudioFile = null;
                e.printStackTrace();
                mMediaRecorder.release();
                mMediaRecorder = null;
                mCurrentRecorderStatus = RecorderStatus.IDLE;
                return;
            }
            mEndTime = System.currentTimeMillis();
            // Truncated to whole seconds: 1999 ms gives 1, while 999 ms gives 0 and counts as too
            // short.
            time = (int) ((mEndTime - mStartTime) / 1000);
            if(time >= 1){
                Ln.d("系统录音：录音成功");
                if (mAudioFile != null) {
                    audioUri = Uri.fromFile(mAudioFile);
                }
            } else {
                Ln.d("系统录音：录音时间太短 %d" ,mEndTime);
                // A too-short take clears the file reference, so the Uri posted below is null.
                mAudioFile = null;
            }
            if(mMediaRecorder != null){
                mMediaRecorder.release();
                mMediaRecorder = null;
            }
        }

        mCurrentRecorderStatus = RecorderStatus.IDLE;
        // A status of 0 suppresses the MediaEvent, and any other value is passed back in it. When
        // no recorder existed, the event carries time 0 and a null Uri.
        if(status != 0){
            EventBus.getDefault().post(new MediaEvent(4 , audioUri ,time ,status));
        }
    }
    /**
     * 停止录制
     */
    public synchronized void cancelRecord(){

         // Unlike stopRecord, this runs even when already idle and never posts an event. The
         // outcome of stop is ignored and the file reference is cleared.
         mCurrentRecorderStatus = RecorderStatus.STOPPING;
         stopGetVolumeTask();
         if(mMediaRecorder != null){
             try {
                 mMediaRecorder.setOnErrorListener(null);
                 mMediaRecorder.setOnInfoListener(null);
                 mMediaRecorder.setPreviewDisplay(null);
                 try {
                     mMediaRecorder.stop();
                 } catch (Exception e){
                     e.printStackTrace();
                 }
                 mAudioFile = null;
                 if(mMediaRecorder != null){
                     mMediaRecorder.release();
                     mMediaRecorder = null;
                 }
             } catch (IllegalStateException e){
                 // Catches IllegalStateException from the listener resets or from release; the
                 // status still returns to IDLE below.
                 e.printStackTrace();
             }
         }
         mCurrentRecorderStatus = RecorderStatus.IDLE;
    }


    public int getDuration() {
        // Whole seconds between the last successful start and the last successful stopRecord.
        return (int) ((mEndTime - mStartTime) / 1000);
    }

    public File getAudioFile() {
        // Null after a failed start, a failed or too-short stop, or a cancel; otherwise, the file
        // of the latest recording.
        return mAudioFile;
    }
}
