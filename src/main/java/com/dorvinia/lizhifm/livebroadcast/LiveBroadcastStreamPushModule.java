/*
 * Pulls stereo 16-bit PCM frames from a shared cycle buffer on its own thread, encodes each with
 * the native AAC encoder, and can both append the encoded frames to a local file and push them to
 * an RTMP server. Callers set listeners and the record-save status, call init() to build the
 * pusher and encoder, then start() the thread. release() clears isRunning so run() leaves its
 * loop, and run()'s finally block closes the file, releases the pusher and destroys the encoder.
 * Connection callbacks and URL changes only set flags that the loop polls. When no recording is
 * active the loop sends encoded silence, and when the buffer backs up it discards the backlog.
 */
package com.dorvinia.lizhifm.livebroadcast;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.record.recordutilities.JNIAACEncode;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.utilities.StringUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 直播，转发层
 */
public class LiveBroadcastStreamPushModule extends Thread {
    /**
     * Parcelable holder for a saved file's duration in milliseconds and its size, passed to the
     * file-save listener; writeToParcel and the Parcel constructor must keep the same field order,
     * duration then size.
     */
    public static class AudioInfo implements Parcelable {
        public AudioInfo() {}

        public long duration;//一个文件的时长:ms
        public long size;

        protected AudioInfo(Parcel in) {
            duration = in.readLong();
            size = in.readLong();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            BlockTracer2.enter(3332);
            dest.writeLong(duration);
            dest.writeLong(size);
            BlockTracer2.exit(3332);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Creator required by Parcelable; createFromParcel goes through createAudioInfo to the
         * protected Parcel constructor.
         */
        public static final Parcelable.Creator<AudioInfo> CREATOR
                = new Parcelable.Creator<AudioInfo>() {

            @Override
            public AudioInfo createFromParcel(Parcel in) {
                BlockTracer2.enter(3235);
                AudioInfo audioInfo = createAudioInfo(in);
                BlockTracer2.exit(3235);
                return audioInfo;
            }

            @Override
            public AudioInfo[] newArray(int size) {
                BlockTracer2.enter(3232);
                AudioInfo[] audioInfos = newAudioInfoArray(size);
                BlockTracer2.exit(3232);
                return audioInfos;
            }

            public AudioInfo createAudioInfo(Parcel in) {
                BlockTracer2.enter(3229);
                AudioInfo audioInfo = new AudioInfo(in);
                BlockTracer2.exit(3229);
                return audioInfo;
            }

            public AudioInfo[] newAudioInfoArray(int size) {
                return new AudioInfo[size];
            }
        };
    }

    private LiveBroadcastRtmpPusher.RtmpPusherListener mRtmpListener;
    /**
     * Interval between reportData calls in run(); a report goes out on the first successful send
     * after more than 1000 ms.
     */
    private static long REPORT_TIME = 1 * 1000;//flv包统计时长（ms）

    private LiveBroadcastCycleBuffer mCycleBuffer = null;
    private String mLiveFilePath = null;
    private RandomAccessFile mOut = null;
    private short[] dataBuf = null;
    private LiveBroadcastRtmpPusher mRtmpSender = null;
    private JNIAACEncode mAacEncode = null;
    private int CHANNELS = 2;
    private int SAMPLERATE = 44100;
    private int BITRATE = 128000;
    /**
     * Native encoder handle returned by JNIAACEncode.init; init() treats 1 and -1 as failure and
     * passes the handle to encode and destroy.
     */
    private long encodeHandle = 0;
    private int aacFrameLen = 0;
    private boolean isRunning = false;//init()成功后为真；release()后变为false
    private String mURL = null;
    /**
     * dataBuf is a short array of this length, so a frame is 2048 shorts, which is 1024 samples
     * for each of the two channels.
     */
    private int FRAMELEN = 2048; // nFrame (in byte) = nChannel * 2 * nSample
    private int HALFFRAMELEN = 1024; // nFrame (in sample)
    private int ONEMILLION = 1024 * 1024;
    /**
     * 190 × 1,048,576 = 199,229,440; run() stops writing once the file pointer reaches this.
     */
    private int mSaveLenMAX = ONEMILLION * 190;//190M；文件最大写入长度
    private int mSaveLenMAXComing = ONEMILLION * 180;//180M；文件最大写入长度即将到达
    private long mLastduration = 0;//上次录制时长；毫秒
    /**
     * One frame of silence, zeroed again in init(), that sendZeroData encodes.
     */
    private short[] zerodata = new short[FRAMELEN];
    /**
     * 2 × 0.6 × 44100 = 52920, and 52920 % 2048 = 1720, so this is 51200, exactly 25 frames;
     * unread data at or above it is discarded as backlog.
     */
    private int mNetJitterLen = (int) (2 * 0.6 * SAMPLERATE - ((2 * 0.6 * SAMPLERATE) % FRAMELEN));//0.6秒的数据；双字节；数据长度为2048的倍数；
    private LiveBroadcastEngine.LiveBroadcastFileSaveListener mFileSaveListener;
    private LiveBroadcastEngine.LiveBroadcastStreamPushListener mStreamPushListener;
    private int flvFrameCount = 0;
    private long flvSizePerSec = 0;
    private long mReportDataTime = 0;//flv包统计上次时点（ms）

    /**
     * 2048 × 1000 / 44100 / 2 ≈ 23.2, stored as 23 ms, the play time of 1024 samples.
     */
    private long frameLenGap = (long) (1.0 * FRAMELEN * 1000 / SAMPLERATE / 2.0);//1块2048的音乐帧的播放时长
    /**
     * 23 / 3 ≈ 7.67, stored as 7 ms; the loop's poll interval while waiting for data or for a
     * connection.
     */
    private long sleepGap = (long) (1.0 * frameLenGap / 3.0);//三分之一时间；毫秒数
    private boolean isUrlChanged = false;
    /**
     * release() frees the pusher and encoder itself only while this is true; otherwise run()'s
     * finally block does it.
     */
    private boolean isFinished = true;//run方法未在执行时为真
    private boolean isRunningStart = false;
    private boolean isRtmpReady = false;//Sender与RTMP服务器已连接上

    private long fileBytes = 0;
    private long frames = 0;

    /**
     * Window for getRtmpSendBitrate: restarted by rtmpInitSuc(true) and by each call to that
     * getter.
     */
    private long mLastSystemTime = 0;
    private long mSendBytes = 0;

    /**
     * netBefore/netCount feed getNetScore, and netJitterBefore/netJitterCount feed
     * getNetJitterScore; each getter resets its own pair.
     */
    long netBefore = System.currentTimeMillis();//网速计算；上次计算时点；
    long netCount = 0;//一次获取网速计算周期内，上传的音乐帧数；
    long netJitterBefore = System.currentTimeMillis();
    long netJitterCount = 0;

    /**
     * Set false by initRtmpStart and true by initRtmpFinshed; resumeRtmpStatus reconnects only
     * when it is true, so a second attempt isn't started during one.
     */
    private boolean isRtmpInitEnd;//连接服务器是否结束

    public void initRtmpStart(String streamUrl) {
        BlockTracer2.enter(3426);
        if (mStreamPushListener != null) {
            mStreamPushListener.onRtmpInitStart(streamUrl);
        }
        isRtmpInitEnd = false;
        BlockTracer2.exit(3426);
    }

    public void initRtmpFinshed() {
        isRtmpInitEnd = true;
    }

    //=============================接口方法==============

    /**
     * 初始化，设置监听
     * @param listener
     * @param cycleBuffer
     * @param streamUrl
     * @return 编码器初始化是否成功
     */
    public boolean init(LiveBroadcastRtmpPusher.RtmpPusherListener listener, LiveBroadcastCycleBuffer cycleBuffer, String streamUrl) {
        // initRtmp runs before the encoder is created, so a false return still leaves mRtmpSender
        // set; release() frees it while isFinished is still true.
        BlockTracer2.enter(3424);
        Ln.e("LiveBroadcastStreamPushModule init streamUrl = " + streamUrl);

        mCycleBuffer = cycleBuffer;

        mRtmpListener = listener;
        initRtmp(streamUrl, listener);

        mURL = streamUrl;
        mAacEncode = new JNIAACEncode();
        int[] frameLenVar = new int[1];
        // frameLenVar is an out parameter; the encoder writes its frame length into element 0,
        // which is kept in aacFrameLen.
        encodeHandle = mAacEncode.init(CHANNELS, SAMPLERATE, BITRATE, frameLenVar);
        if (encodeHandle == 1 || encodeHandle == -1) {
            BlockTracer2.exit(3424);
            return false;
        }
        aacFrameLen = frameLenVar[0];

        dataBuf = new short[FRAMELEN];

        // run() loops while this is true, so init() must succeed before start() for the thread to
        // do any work.
        isRunning = true;

        for (int i = 0; i < FRAMELEN; i ++) {
            zerodata[i] = 0;
        }
        flvFrameCount = 0;
        flvSizePerSec = 0;
        mReportDataTime = 0;

        isRunningStart = false;

        // Cleared so run() waits until rtmpInitSuc(true) reports a connection.
        isRtmpReady = false;
        BlockTracer2.exit(3424);
        return true;
    }

    /**
     * A null URL leaves the current pusher alone. Otherwise the old pusher is released before a
     * new one is built, and isRtmpReady stays false until the listener reports success.
     */
    private void initRtmp(String streamUrl, LiveBroadcastRtmpPusher.RtmpPusherListener listener) {
        BlockTracer2.enter(3425);
        if (streamUrl != null) {
            isRtmpReady = false;
            if (mRtmpSender != null) {
                mRtmpSender.release();
                mRtmpSender = null;
            }
            mRtmpSender = new LiveBroadcastRtmpPusher(listener);
            mRtmpSender.initRtmpUrl(streamUrl);
        }
        BlockTracer2.exit(3425);
    }

    /**
     * On success this restarts the report timer and the bitrate window, so the first reportData
     * and getRtmpSendBitrate values cover the time since connecting.
     */
    public void rtmpInitSuc(boolean isSuc) {
        BlockTracer2.enter(3427);
        Ln.e("LiveBroadcastStreamPushModule rtmpInitSuc isSuc=%s", isSuc);

        if (isSuc) {
            mReportDataTime = System.currentTimeMillis();
            mLastSystemTime = System.currentTimeMillis();
            mSendBytes = 0;
        }
        isRtmpReady = isSuc;
        BlockTracer2.exit(3427);
    }

    /**
     * Status 4 is reported even when the URL is unchanged. The reconnect itself happens on the run
     * thread at its next pass with recording active, through isUrlChanged.
     */
    public void onSendURLChanged(String newURL) {
        BlockTracer2.enter(3428);
        Ln.e("LiveBroadcastStreamPushModule onSendURLChanged newURL=%s", newURL);

        if (newURL == null) {
            BlockTracer2.exit(3428);
            return;
        }

        if (mStreamPushListener != null) {
            mStreamPushListener.onStreamPushRunStatus(4);
        }

        if (mURL != null && mURL.equals(newURL)) {
            BlockTracer2.exit(3428);
            return;
        }

        mURL = newURL;
        isUrlChanged = true;
        BlockTracer2.exit(3428);
    }

    public String getStreamPusherUrl() {
        BlockTracer2.enter(3429);
        // Null and empty URLs both come back as "".
        String strRet = TextUtils.isEmpty(mURL) ? "" : mURL;
        BlockTracer2.exit(3429);
        return strRet;
    }

    /**
     * Status 5 is always reported; a new pusher is built only if the last connection attempt ended
     * and the sender is not ready.
     */
    public void resumeRtmpStatus() {
        BlockTracer2.enter(3430);
        if (mStreamPushListener != null) {
            mStreamPushListener.onStreamPushRunStatus(5);
        }
        Ln.e("LiveLinkSender resumeRtmpStatus ! ");
        if (isRtmpInitEnd && !isRtmpReady) {
            initRtmp(mURL, mRtmpListener);
        }
        BlockTracer2.exit(3430);
    }

    public void setFileSaveListener(LiveBroadcastEngine.LiveBroadcastFileSaveListener listener) {
        BlockTracer2.enter(3432);
        Ln.e("LiveBroadcastStreamPushModule setFileSaveListener listener = " + listener);

        mFileSaveListener = listener;
        BlockTracer2.exit(3432);
    }

    public void setStreamPushListener(LiveBroadcastEngine.LiveBroadcastStreamPushListener listener) {
        BlockTracer2.enter(3431);
        Ln.e("LiveBroadcastStreamPushModule setStreamPushListener listener = " + listener);

        mStreamPushListener = listener;
        BlockTracer2.exit(3431);
    }

    /**
     * run() reads both values once at its start, so this must be called before start() to take
     * effect.
     */
    public void setRecordSaveStatus(String filePath, long duration) {
        BlockTracer2.enter(3433);
        Ln.e("LiveBroadcastStreamPushModule setRecordSaveStatus liveFilePath = " + filePath);
        Ln.e("LiveBroadcastStreamPushModule setRecordSaveStatus duration = " + duration);

        mLiveFilePath = filePath;
        mLastduration = duration;
        BlockTracer2.exit(3433);
    }
    //=============================接口方法==============end

    @Override
    public void run() {
        BlockTracer2.enter(3434);
        isFinished = false;
        // Writing needs frameLostWrite >= 2, and the counter rises once per encoded frame at the
        // end of each pass, so 10 lets a new file get every frame.
        int frameLostWrite = 10;//已编码帧计数；续写已有文件时从0开始，前两帧不写入
        int mSendFailTimes = 0;//连续发送失败的次数
        // Counts idle passes; it is reset to 0 once recording data flows, and the listener hears
        // of it at 100, 200 and so on.
        int zeroDataTimes = 1;
        byte[] FLVFrame = null;



        try {
            // The file is opened read-write and the pointer is moved to its end, so new frames are
            // appended after any existing content, whose length becomes fileBytes.
            if (!StringUtils.isNullOrEmpty(mLiveFilePath)) {
                File liveFile = new File(mLiveFilePath);
                if (!liveFile.exists()) {
                    Ln.e("LiveBroadcastStreamPushModule createNewFile result = " + liveFile.createNewFile());
                }
                mOut = new RandomAccessFile(mLiveFilePath, "rw");
                long length = liveFile.length();
                mOut.seek(length);
                if (length > 0) {
                    fileBytes = length;
                    frameLostWrite = 0;
                }
            }
            // Restores the frame count from the earlier duration. For example, 60000 ms gives
            // 60000 × 44100 / 1000 / 1024 ≈ 2583.98, truncated to 2583, plus 30, which is 2613. It
            // is cleared afterwards so a later run doesn't apply it again.
            if (mLastduration != 0) {
                //按上次录制时长换算已有的帧数
                frames = (long) (1.0 * mLastduration * SAMPLERATE / 1000.0 / HALFFRAMELEN) + 30;
                mLastduration = 0;
            }

            Ln.e("LiveBroadcastStreamPushModule run start !");
            if (mStreamPushListener != null) {
                mStreamPushListener.onStreamPushRunStatus(1);
            }

            // Each time idle time exceeds zeroStandard one silent frame is sent and the standard
            // grows by 23 ms, so silence keeps pace with the time that has passed.
            long lastGottenDataTime = System.currentTimeMillis();//上次有录音数据的时点；超过一帧的播放时长则补一帧静音
            long zeroStandard = frameLenGap;//补静音标准
            //进入主循环，发送推送
            while (isRunning) {
                // While not connected nothing is encoded. The backlog is discarded when it reaches
                // mNetJitterLen, but only if a stream-push listener is set.
                if (!isRtmpReady) {
                    if (mCycleBuffer.getUnreadLen() >= mNetJitterLen) {//积压的数据过多
                        if (mStreamPushListener != null) {//通知上层网络抖动，并丢弃积压的数据
                            Ln.e("LiveBroadcastStreamPushModule onNetworkJitter !");
                            mStreamPushListener.onNetworkJitter(1);
                            int skippedLen = mCycleBuffer.getUnreadLen();
                            // For example, 53000 unread gives 25 reads of 2048 (51200) and leaves
                            // 1800 in the buffer.
                            int skippedTime = (int)(skippedLen/FRAMELEN);//跳的次数
                            for (int i = 0; i < skippedTime; i ++) {//将跳过的数据丢弃
                                mCycleBuffer.read(dataBuf, dataBuf.length);
                            }
                        }
                    }
                    Thread.sleep(sleepGap);
                    continue;
                }
                // These are static flags on the recorder classes; while either one is set, the
                // silence timers are reset.
                if (LiveBroadcastVoiceAudition.isStartRecording || LiveBroadcastVoiceRecorder.isStartRecording) {
                    lastGottenDataTime = System.currentTimeMillis();
                    zeroStandard = frameLenGap;
                } else {//没有录音时补静音
                    if (System.currentTimeMillis() - lastGottenDataTime > zeroStandard) {
                        sendZeroData();
                        zeroStandard += frameLenGap;
                        Ln.e("LiveBroadcastStreamPushModule isStartRecording = " + zeroStandard);
                    }

                    if (zeroDataTimes > 0 && (zeroDataTimes % 100 == 0) && mStreamPushListener != null) {
                        mStreamPushListener.onStreamPushZero(zeroDataTimes);
                    }
                    zeroDataTimes++;

                    Thread.sleep(frameLenGap);
                    continue;
                }
                zeroDataTimes = 0;

                // A URL change rebuilds the pusher and skips this pass without reading data; the
                // new pusher clears isRtmpReady, so later passes wait for the connection.
                if (isUrlChanged) {
                    initRtmp(mURL, mRtmpListener);
                    isUrlChanged = false;
                    continue;
                } else {
                    // getUnreadLen is measured in the same units as dataBuf.length, so this waits
                    // for at least one whole frame.
                    if (mCycleBuffer.getUnreadLen() < dataBuf.length) {//数据不足一帧
                        Thread.sleep(sleepGap);
                        continue;
                    }

                    // After discarding, dataBuf still holds the last frame that was read, and that
                    // is the frame encoded below.
                    if (mCycleBuffer.getUnreadLen() >= mNetJitterLen) {//积压的数据过多
                        if (mStreamPushListener != null) {
                            Ln.e("LiveBroadcastStreamPushModule onNetworkJitter !");
                            mStreamPushListener.onNetworkJitter(2);
                            int skippedLen = mCycleBuffer.getUnreadLen();
                            int skippedTime = (int)(skippedLen/FRAMELEN);
                            for (int i = 0; i < skippedTime; i ++) {
                                mCycleBuffer.read(dataBuf, dataBuf.length);
                            }
                        }
                    } else {
                        //读取一帧2048的数据
                        mCycleBuffer.read(dataBuf, dataBuf.length);
                    }
                }

                byte[] aacFrame = null;
                if (mAacEncode != null) {
                    aacFrame = mAacEncode.encode(encodeHandle, dataBuf, dataBuf.length);
                }

                //===================================音频文件保存部分
                if (frameLostWrite >= 2) {

                    if (mOut != null) {

                        // The IOException path reports FILESAVE_FULL and closes the file only when
                        // a file-save listener is set.
                        if (mOut.getFilePointer() < mSaveLenMAX) {
                            try {
                                frames++;
                                mOut.write(aacFrame, 0, aacFrame.length);
                            } catch (IOException e) {
                                if (mFileSaveListener != null) {
                                    Ln.e("LiveBroadcastStreamPushModule write error, maybe the file is not exist ! mLiveFilePath = " + mLiveFilePath);
                                    mFileSaveListener.onWriteError(mLiveFilePath, LiveBroadcastEngine.FILESAVE_FULL);
                                    if (mOut != null) {
                                        mOut.close();
                                        mOut = null;
                                    }
                                }
                            }

                            // The warning threshold is doubled after it fires, from 180M to 360M,
                            // which is beyond the 190M cap, so the warning comes once per run.
                            if (mOut != null && mOut.getFilePointer() > mSaveLenMAXComing && mFileSaveListener != null) {
                                Ln.e("LiveBroadcastStreamPushModule write error, the write len is 180M ! mLiveFilePath = " + mLiveFilePath);
                                mFileSaveListener.onWriteLenMAXComing(mLiveFilePath, getAudioInfo(fileBytes, frames));
                                mSaveLenMAXComing *= 2;
                            }
                        } else if (mFileSaveListener != null) {
                            Ln.e("LiveBroadcastStreamPushModule write error, the write len is 190M ! mLiveFilePath = " + mLiveFilePath);
                            mFileSaveListener.onWriteLenMAX(mLiveFilePath, getAudioInfo(fileBytes, frames));
                            if (mOut != null) {
                                mOut.close();
                                mOut = null;
                            }
                        }
                    }

                    try {
                        if (mOut != null) {
                            // fileBytes tracks the file length after each frame, for getAudioInfo,
                            // getSaveFileSize and the final onWriteFinished.
                            fileBytes = mOut.length();
                        }
                    } catch (IOException e) {
                        if (mFileSaveListener != null) {
                            Ln.e("LiveBroadcastStreamPushModule write error, maybe the file is not exist ! mLiveFilePath = " + mLiveFilePath);
                            mFileSaveListener.onWriteError(mLiveFilePath, LiveBroadcastEngine.FILESAVE_ERROR);
                            if (mOut != null) {
                                mOut.close();
                                mOut = null;
                            }
                        }
                    }

                }


                //===================================RTMP推送音频数据
                if (isRtmpReady) {
                    FLVFrame = aacFrame;

                    // Both counters count frames handed to the sender, whether or not the send
                    // succeeds.
                    netCount++;//统计网速；
                    netJitterCount++;

                    int FLV_pkg_len = FLVFrame.length;
                    // The fifth consecutive failure rebuilds the pusher and reports the
                    // interruption; the counter is reset to 0 by a successful send.
                    if (mRtmpSender.sendData(FLVFrame, FLV_pkg_len) <= 0) {//小于等于0认为是网络抖动

                        mSendFailTimes++;
                        if (mSendFailTimes == 5) {//连续5次发送失败则重连
                            initRtmp(mURL, mRtmpListener);
                            if (mStreamPushListener != null && mSendFailTimes == 5) {
                                mStreamPushListener.onNetworkInterrupt(mURL);
                                Ln.e("LiveBroadcastStreamPushModule push stream interrupt !");
                            }
                        }
                    } else {
                        mSendFailTimes = 0;
                        //======chu li jie bao tong ji
                        flvFrameCount++;
                        // Adds 10 bytes to each packet's payload length for the per-second size
                        // figure and for mSendBytes.
                        flvSizePerSec += (FLV_pkg_len+10);

                        if (mStreamPushListener != null && (System.currentTimeMillis() - mReportDataTime > REPORT_TIME)) {//每隔REPORT_TIME向上层上报统计数据
                            mStreamPushListener.reportData(mRtmpSender.getInitBeforeTime(),mRtmpSender.getInitAfterTime(),flvFrameCount , flvSizePerSec);
                            flvFrameCount = 0;
                            flvSizePerSec = 0;
                            mReportDataTime = System.currentTimeMillis();
                        }
                        mSendBytes += (FLV_pkg_len + 10);//实际推送的二进制data量
                    }
                }
                // Counts every encoded frame, so when appending to a file, writing starts on the
                // third frame.
                frameLostWrite++;
            }//end of while
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Reports status 2, hands the listener the final size and duration if the file is
            // still open, then closes the file, releases the pusher and destroys the encoder
            // before marking the thread finished.
            if (mStreamPushListener != null) {
                mStreamPushListener.onStreamPushRunStatus(2);
            }
            Ln.e("LiveBroadcastStreamPushModule release finished !");

            if (mFileSaveListener != null && mOut != null) {
                Ln.e("LiveBroadcastStreamPushModule write finish ! mLiveFilePath = " + mLiveFilePath);
                mFileSaveListener.onWriteFinished(mLiveFilePath, getAudioInfo(fileBytes, frames));
            }
            if (mOut != null) {
                try {
                    mOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                mOut = null;
            }

            if (mRtmpSender != null) {
                mRtmpSender.release();
                mRtmpSender = null;
            }

            if (mAacEncode != null) {
                mAacEncode.destroy(encodeHandle);
                mAacEncode = null;
            }
            isFinished = true;
            BlockTracer2.exit(3434);
        }
    }

    /**
     * Forwards to the current pusher; it does nothing when there is no pusher, such as after
     * cleanup.
     */
    public void sendSynchronInfo(byte[] buffer, int len) {
        BlockTracer2.enter(3439);
        if (mRtmpSender != null) {
            mRtmpSender.sendSynchronInfo(buffer, len);
        }
        BlockTracer2.exit(3439);
    }

    /**
     * Encodes one frame of silence and sends it, ignoring the send result; it does nothing once
     * the encoder or pusher has been cleared.
     */
    public void sendZeroData() {
        BlockTracer2.enter(3443);
        byte[] result = null;
        if (mAacEncode != null && zerodata != null) {
            result = mAacEncode.encode(encodeHandle, zerodata, zerodata.length);
        }
        if (mRtmpSender != null && result != null) {
            mRtmpSender.sendData(result, result.length);
        }
        BlockTracer2.exit(3443);
    }

    /**
     * Clearing isRunning stops run() at its next loop check. If the thread is not running, the
     * pusher and encoder are freed here; otherwise run()'s finally block frees them. Setting mURL
     * to "" makes getStreamPusherUrl return "".
     */
    public void release() {
        BlockTracer2.enter(3451);
        Ln.e("LiveBroadcastStreamPushModule release !");
        isRunning = false;//使run()跳出while循环
        mURL = "";

        //===
        flvFrameCount = 0;
        flvSizePerSec = 0;
        mReportDataTime = 0;


        if (isFinished) {

            if (mRtmpSender != null) {
                mRtmpSender.release();
                mRtmpSender = null;
            }
            if (mAacEncode != null) {
                mAacEncode.destroy(encodeHandle);
                mAacEncode = null;
            }
        }
        BlockTracer2.exit(3451);
    }

    /**
     * Each frame holds 1024 samples, so duration is frames × 1024 × 1000 / 44100. For example,
     * 2613 frames give about 60673.7, truncated to 60673 ms.
     */
    public AudioInfo getAudioInfo(long size, long frames) {
        BlockTracer2.enter(3435);
        AudioInfo audioInfo = new AudioInfo();
        audioInfo.duration = (long) (1.0 * frames * HALFFRAMELEN * 1000 / SAMPLERATE);//ms
        audioInfo.size = size;
        BlockTracer2.exit(3435);
        return audioInfo;
    }

    //=============================getter==============

    public long getSaveFileDuration() {
        // Uses the same formula as getAudioInfo, applied to the running frame count.
        return (long) (1.0 * frames * HALFFRAMELEN * 1000 / SAMPLERATE);//ms
    }

    public long getSaveFileSize() {
        return fileBytes;
    }

    public int getWriteFileSampleRate() {
        return SAMPLERATE;
    }

    public int getWriteFileBitrate() { return BITRATE; }


    /**
     * Flv包发送速度
     */
    public int getRtmpSendBitrate() {
        // Bits per second sent since the last call or the last connection; for example, 16000
        // bytes over 1000 ms gives 16000 × 8 × 1000 / 1000 = 128000. The window is then restarted.
        BlockTracer2.enter(3437);
        long currentTimeMillis = System.currentTimeMillis();
        long cost = currentTimeMillis - mLastSystemTime;
        int rtmpSendBitrateSpeed = (int) (1.0f*mSendBytes*8 * 1000 / cost);
        mLastSystemTime = System.currentTimeMillis();
        mSendBytes = 0;
        BlockTracer2.exit(3437);
        return rtmpSendBitrateSpeed;
    }

    /**
     * 网络评分，最大为10
     */
    public int getNetScore() {
        // Compares the audio time handed to the sender (23.2 ms per frame) with elapsed time,
        // scaled to 10 and rounded. For example, 43 frames in 1000 ms gives 43 × 10 × 1024 × 1000
        // / 44100 / 1000 ≈ 9.98, which rounds to 10, the cap.
        BlockTracer2.enter(3445);
        int netSpeed;
        long netAfter = System.currentTimeMillis();
        long costTime = netAfter - netBefore;
        int netCountScore = (int)Math.round(1.0 * netCount * 10 * HALFFRAMELEN * 1000/SAMPLERATE / costTime);
        if (netCountScore > 10) { netCountScore = 10;}
        netSpeed = netCountScore;
        netBefore = System.currentTimeMillis();
        netCount = 0;
        BlockTracer2.exit(3445);
        return netSpeed;
    }

    /**
     * Same ratio as getNetScore, but truncated instead of rounded and kept on its own counters;
     * the same 43 frames in 1000 ms gives 9.
     */
    public int getNetJitterScore() {
        BlockTracer2.enter(3446);
        int netSpeed;
        long costTime = System.currentTimeMillis() - netJitterBefore;
        int netCountScore = (int)(1.0 * netJitterCount * 10 * HALFFRAMELEN * 1000/SAMPLERATE / costTime);
        if (netCountScore > 10) { netCountScore = 10;}
        netSpeed = netCountScore;
        netJitterBefore = System.currentTimeMillis();
        netJitterCount = 0;
        BlockTracer2.exit(3446);
        return netSpeed;
    }

}
