/*
 * Connects an RTMP sender to a URL on its own thread and then relays data through it. initRtmpUrl
 * stores the URL and starts the thread. run makes up to three connection attempts 100 ms apart,
 * reports each attempt and the outcome to the listener, and then ends. sendData and
 * sendSynchronInfo forward to the sender that run created; they do nothing before one exists or
 * after release.
 */
package com.dorvinia.lizhifm.livebroadcast;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.liveutilities.JNIRtmpSenderEngine;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;

public class LiveBroadcastRtmpPusher extends Thread {

    /**
     * Called on the pusher thread: onInitRtmpStart before every attempt, onInitRtmpSuccess with
     * the outcome, onNetworkInterrupt after the third failure, and onInitRtmpfinished after the
     * last attempt.
     */
    public interface RtmpPusherListener {
        public void onInitRtmpStart(String url);
        public void onInitRtmpfinished();
        public void onNetworkInterrupt(String url);
        public void onInitRtmpSuccess(boolean isSuccess, int initCount);
    }

    private RtmpPusherListener rtmpPusherListener = null;

    //推流模块
    private JNIRtmpSenderEngine mRtmpSender = null;
    private long mRtmpSenderHandle = 0;

    //服务器地址
    private String mURL = null;

    /**
     * Consecutive failed attempts; reset to 0 only on success.
     */
    private int initCount = 0;

    /**
     * Times in milliseconds for the start of the last attempt and for its success.
     */
    private long initBeforeTime = 0;
    private long initAfterTime = 0;

    public LiveBroadcastRtmpPusher(RtmpPusherListener listener) {
        Ln.e("LiveBroadcastRtmpPusher LiveBroadcastRtmpPusher !");
        rtmpPusherListener = listener;
        initCount = 0;
    }

    public long getInitBeforeTime() {
        // Reports the time only when the last run ended in success; after three failures it
        // returns 0.
        return initCount == 0 ? initBeforeTime : 0;
    }

    public long getInitAfterTime() {
        return initCount == 0 ? initAfterTime : 0;
    }

    public void initRtmpUrl(String url) {
        BlockTracer2.begin(3186);

        Ln.e("LiveBroadcastRtmpPusher initRtmpUrl url = " + url);

        mURL = url;

        // Thread.start works once per instance, so each pusher can connect only once.
        start();
        BlockTracer2.end(3186);
    }

    /**
     * 释放
     */
    public void release() {
        BlockTracer2.begin(3200);
        Ln.e("LiveBroadcastRtmpPusher release !");
        if (mRtmpSender != null) {
            mRtmpSender.rtmpSendRelease(mRtmpSenderHandle);
            mRtmpSender = null;
        }
        BlockTracer2.end(3200);
    }

    public int sendData(byte[] rtmpData, int dataLen) {
        BlockTracer2.begin(3187);
        if (mRtmpSender != null) {
            // Returns what the native sender returns; 0 means no sender exists.
            int sent = mRtmpSender.rtmpSendPro(mRtmpSenderHandle, rtmpData, dataLen);
            BlockTracer2.end(3187);
            return sent;
        }
        BlockTracer2.end(3187);
        return 0;
    }

    public void sendSynchronInfo(byte[] data, int size) {
        BlockTracer2.begin(3189);
        if (mRtmpSender != null) {
            mRtmpSender.sendSynchronInfo(mRtmpSenderHandle, data, size);
        }
        BlockTracer2.end(3189);
    }

    @Override
    public void run() {
        BlockTracer2.begin(3190);
        Ln.e("LiveBroadcastRtmpPusher run start !");
        try {
            while (true) {

                //开始初始化推流模块
                if (rtmpPusherListener != null) {
                    rtmpPusherListener.onInitRtmpStart(mURL);
                }

                // A null URL ends the thread with no attempt, after onInitRtmpStart(null).
                if (mURL != null) {
                    initBeforeTime = System.currentTimeMillis();
                    // A sender left from a failed attempt is freed before a fresh one is
                    // allocated.
                    if (mRtmpSender != null) {
                        mRtmpSender.rtmpSendRelease(mRtmpSenderHandle);
                        mRtmpSender = null;
                    }
                    mRtmpSender = new JNIRtmpSenderEngine();
                    mRtmpSenderHandle = mRtmpSender.rtmpSendAlloc();

                    boolean isSuccess = mRtmpSender.rtmpSendInit(mRtmpSenderHandle, mURL);

                    if (!isSuccess) {
                        Ln.e("LiveBroadcastRtmpPusher rtmpSendInit false");
                        // The failed sender is freed and replaced by a new, uninitialized one,
                        // which the next retry frees at the top of the loop.
                        mRtmpSender.rtmpSendRelease(mRtmpSenderHandle);
                        mRtmpSender = new JNIRtmpSenderEngine();
                        mRtmpSenderHandle = mRtmpSender.rtmpSendAlloc();

                        initCount++;

                        // Three attempts in all: failures 1 and 2 retry after 100 ms, and the
                        // third reports onInitRtmpSuccess(false, 3) and onNetworkInterrupt, then
                        // falls through to finish.
                        if (initCount < 3) {
                            Thread.sleep(100);
                            continue;
                        } else {
                            //网络连续错误3次，报警
                            if (rtmpPusherListener != null) {
                                rtmpPusherListener.onInitRtmpSuccess(false, initCount);
                                rtmpPusherListener.onNetworkInterrupt(mURL);
                            }
                        }
                    } else {
                        Ln.e("LiveBroadcastRtmpPusher rtmpSendInit true");
                        //同步系统时间戳，清除错误状态
                        initAfterTime = System.currentTimeMillis();
                        if (rtmpPusherListener != null) {
                            // The count passed is the number of failures before this success, e.g.
                            // 2 after fail, fail, succeed.
                            rtmpPusherListener.onInitRtmpSuccess(true, initCount);
                        }

                        initCount = 0;
                    }

                    if (rtmpPusherListener != null) {
                        rtmpPusherListener.onInitRtmpfinished();
                    }

                    Ln.e("LiveBroadcastRtmpPusher rtmpSendInit end !");

                    // One connection cycle per thread; the loop only repeats through the retry
                    // continue.
                    break;
                } else {
                    break;
                }
            }
        } catch (Exception e) {
            // An interrupted retry sleep ends the thread here without onInitRtmpfinished.
            e.printStackTrace();
        } finally {
            Ln.e("LiveBroadcastRtmpPusher run finished !");
            BlockTracer2.end(3190);
        }
    }
}
