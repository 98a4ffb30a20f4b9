/*
 * Uploads a local file in chunks, one request per chunk, resuming from the task's saved
 * currentSize. dispatch reads the next slice, sizes it from how long the previous chunk took, and
 * sends it with its MD5. onResponse moves offset to the end the server acknowledged. While flag
 * stays 0, uploading saves progress and has the trigger call dispatch again. When offset reaches
 * the file size, dispatch sends flag 1 with the whole file's MD5 and no data. Network errors retry
 * three times, ten seconds apart. Every ending goes through end, which closes the file and cancels
 * the trigger.
 */
package com.dorvinia.squeak.common.base.network.scene;

import com.google.protobuf.ByteString;
import com.dorvinia.lizhifm.quasafen.network.ITReqResp;
import com.dorvinia.lizhifm.quasafen.network.MultiDispatchState;
import com.dorvinia.lizhifm.quasafen.network.ResponseHandle;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.lizhifm.sdk.platformtools.IOUtils;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.Md5Util;
import com.dorvinia.lizhifm.quasafen.network.Trigger;
import com.dorvinia.lizhifm.sdk.platformtools.TriggerExecutor;
import com.dorvinia.lizhifm.uploadlibrary.LzUploadManager;
import com.dorvinia.lizhifm.uploadlibrary.model.datamodel.BaseUpload;
import com.dorvinia.lizhifm.uploadlibrary.network.upload.UploadLog;
import com.dorvinia.lizhifm.uploadlibrary.utils.MsgUtil;
import com.dorvinia.squeak.common.base.network.clientpackets.ITRequestAsyncUpload;
import com.dorvinia.squeak.common.base.network.reqresp.ITReqRespAsyncUpload;
import com.dorvinia.squeak.common.base.network.serverpackets.ITResponseAsyncUpload;
import com.dorvinia.zhiya.protocol.ZYUploadBusinessPtlbuf;

import java.io.IOException;
import java.io.RandomAccessFile;

public class ITAsyncUploadScene extends QuasaFenSceneBase<ZYUploadBusinessPtlbuf.ResponseAsyncUpload> implements ResponseHandle {

    public long uploadId;
    /**
     * Next byte of the file to send. It is set from the server's acknowledged offset plus length
     * and never goes above baseUpload.size.
     */
    public int offset;
    /**
     * Bytes in the current chunk. It starts at MIN_CHUNCK_LENGTH, is resized before each read, and
     * becomes the whole file size for the final flag 1 request.
     */
    public int length;
    /**
     * Sent as is in each request and overwritten by the server's flag. onResponse treats 0 as keep
     * uploading, 1 as done and 2 as cancelled.
     */
    public int flag;
    public BaseUpload baseUpload;
    /**
     * Opened on the first dispatch and kept open across chunks. It is closed and nulled only in
     * cancelScene.
     */
    private RandomAccessFile mInputStream;
    /**
     * Consecutive network failures. It is reset to zero only by an rcode 0 reply.
     */
    private int mRetryTimes;
    /**
     * Only passed on to onCancel.
     */
    private boolean delete;
    /**
     * chunckStartTime is stamped when a chunk is sent, and chunckEndTime when its reply is handled
     * in uploading. dispatch turns the pair into chunckUploadTime for the next size decision.
     */
    private long chunckStartTime;
    private long chunckEndTime;
    private long chunckUploadTime;
    /**
     * When onProgress was last posted. It limits progress reports to about once per second.
     */
    private long postSpeedTime;
    /**
     * Chunk sizes in bytes: a 2 KB floor, a 4 KB step and a 200 KB cap.
     */
    private static int MIN_CHUNCK_LENGTH = 2 * 1024;
    private static int CHUNCK_STEP_LENGTH = 4 * 1024;
    private static int MAX_CHUNCK_LENGTH = 200 * 1024;
    /**
     * Millisecond thresholds compared with chunckUploadTime in changeChunckLength.
     */
    private static int WAIT_TIME_1000 = 1000;
    private static int WAIT_TIME_1300 = 1300;
    private static int WAIT_TIME_1500 = 1500;
    private static int WAIT_TIME_2000 = 2000;

    public ITAsyncUploadScene(BaseUpload uploadTask,
                              int flag, boolean delete) {
        length = MIN_CHUNCK_LENGTH;
        // With a null task nothing is set, so uploadId stays 0 and dispatch returns -1 without
        // touching reqResp.
        if (uploadTask != null) {
            setReqResp(new ITReqRespAsyncUpload());
            Ln.d("UploadManager ITAsyncUploadScene upload =%s", uploadTask.toString());
            baseUpload = uploadTask;
            uploadId = uploadTask.uploadId;
            // Resuming starts from the size already recorded as sent.
            offset = uploadTask.currentSize;
            this.flag = flag;
            this.delete = delete;
            Ln.d("UploadManager ITAsyncUploadScene uploadId=%s,offset=%s,flag=%s,delete=%s，this=%s", uploadId, offset, flag, delete, this);
        }
    }

    /**
     * Trigger 的调度函数
     */
    private Trigger trigger = new Trigger(new TriggerExecutor() {
        @Override
        public boolean execute() {
            // Runs a full dispatch each time the trigger fires, both for the next chunk after a
            // reply and for a delayed retry.
            ITAsyncUploadScene.this.dispatch();
            return true;
        }
    }, false);


    @Override
    public int dispatch() {
        int ret;
        Ln.d("UploadManager ITAsyncUploadScene dispatch threadId=%s， uploadId=%s", Thread.currentThread().getName(), uploadId);
        if (uploadId <= 0) {//缺少上传ID
            Ln.d("dispatch return -1");
            ret = -1;
        } else {
            byte[] buffer = null;
            String md5 = null;
            if (baseUpload != null) {
                // Data phase: there are still bytes left to send.
                if (offset < baseUpload.size) {
                    try {
                        if (mInputStream == null) {
                            mInputStream = new RandomAccessFile(baseUpload.uploadPath, "r");
                        }
                        // Only a chunk whose reply reached uploading has a nonzero end time. On
                        // the first chunk, or after a retry, the time is 0 and changeChunckLength
                        // leaves length alone.
                        chunckUploadTime = chunckEndTime != 0 ? (chunckEndTime - chunckStartTime) : 0;
                        chunckStartTime = System.currentTimeMillis();
                        chunckEndTime = 0;
                        Ln.d("UploadManager dispatch length = %s,chunckUploadTime=%s", length, chunckUploadTime);
                        UploadLog.write("UploadManager dispatch length = " + length + ",chunckUploadTime=" + chunckUploadTime);
                        // Resizing comes before the read, so this chunk already uses the new
                        // length. The length logged just above is the previous one.
                        changeChunckLength();
                        buffer = IOUtils.getBytesFromInputStream(mInputStream, offset, length);
                        // An empty or failed read leaves buffer and md5 null. The request is still
                        // sent with the offset and length, just without new data or checksum.
                        if (buffer != null && buffer.length != 0) {
                            Ln.d("UploadManager buffer.length=%s,length=%s", buffer.length, length);
                            md5 = Md5Util.getBytesMD5String(buffer);
                        }
                    } catch (Exception e) {
                        // Read errors are only logged, and the request below goes out anyway.
                        Ln.e(e);
                    }
                } else {
                    flag = 1;       // 流结束, 发送整个文件的md5给服务器进行校验
                    // The whole file is read from byte 0 to hash it. buffer stays null, so this
                    // request carries offset equal to the size, length equal to the size, and no
                    // data.
                    length = baseUpload.size;
                    try {
                        if (mInputStream == null) {
                            mInputStream = new RandomAccessFile(baseUpload.uploadPath, "r");
                        }
                        byte[] bufferTotal = IOUtils.getBytesFromInputStream(mInputStream, 0, length);
                        md5 = Md5Util.getBytesMD5String(bufferTotal);
                        Ln.d("ITAsyncUploadScene md5 = %s", md5);
                    } catch (Exception e) {
                        Ln.e(e);
                    }
                }
            }
            Ln.d("UploadManager ITAsyncUploadScene dispatch upload offset=%s,length=%s,md5=%s,uploadId=%s,flag=%s,time = %s,scene=%s", offset, length, md5, uploadId, flag, chunckUploadTime, this);
            // The same request object is refilled for every chunk. md5 and buffer are assigned
            // only when present; otherwise they keep what the previous chunk put there.
            ITRequestAsyncUpload reqBase = (ITRequestAsyncUpload) reqResp.getRequest();
            reqBase.uploadId = uploadId;
            reqBase.offset = offset;
            reqBase.length = length;
            if (md5 != null) {
                reqBase.md5 = md5;
            }
            if (buffer != null && buffer.length > 0) {
                reqBase.buffer = ByteString.copyFrom(buffer);
            }
            reqBase.flag = flag;
            // The reply comes back through onResponse, since this scene is passed as the handler.
            ret = dispatch(reqResp, this);
        }

        return ret;
    }

    @Override
    public int getOp() {
        return reqResp.getOP();
    }

    @Override
    public long getTimeout() {
        if (baseUpload != null) {
            // baseUpload.timeout is an absolute time in ms, so the result is what remains. For
            // example, a timeout 30000 ms after now gives 30000.
            return baseUpload.timeout - System.currentTimeMillis();
        }
        return super.getTimeout();
    }

    @Override
    protected MultiDispatchState getMultiDispatchState(ITReqResp rr) {
        // The same scene and reqResp are dispatched again for every chunk. So the state is always
        // EOk, and the count below is the largest int.
        return MultiDispatchState.EOk;
    }

    @Override
    protected int getMultiCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public void onResponse(int netId, int errType, int errCode, String errMsg, ITReqResp packet) {
        Ln.d("UploadManager ITAsyncUploadScene onResponse netId=%s,errType=%s,errCode=%s,errMsg=%s,threadId=%s,flag=%s", netId, errType, errCode, errMsg, Thread.currentThread().getName(), flag);
        // errType 4 is handled like success here and goes on to read the response. The fourth
        // consecutive failure ends the task with isNetworkErr true.
        if ((errType != 0 && errType != 4) || packet == null) {//出错，网络超时异常和网络错误执行重传操作，3次后不再重传，结束
            mRetryTimes++;
            if (mRetryTimes <= 3) {
                uploadRetry();
            } else {
                uploadFailed(errType, errCode, errMsg, baseUpload, true);
            }
            return;
        }
        ZYUploadBusinessPtlbuf.ResponseAsyncUpload resp = ((ITResponseAsyncUpload) packet.getResponse()).pbResp;
        // With no parsed body the method returns without retrying, scheduling or ending.
        if (resp == null) {
            return;
        }

        int rcode = resp.getRcode();
        Ln.d("UploadManager ITAsyncUploadScene onResponse rcode=%s", rcode);
        boolean handleResult = true;
        // Cases 1 and 2 only log and fall through to case 3, so all three fail the task with
        // isNetworkErr false. Case 4 proceeds like 0 but does not reset the retry count. Any other
        // rcode is ignored and nothing further is scheduled.
        switch (rcode) {
            case 0: {
                mRetryTimes = 0;
                break;
            }
            case 1: {
                Ln.d("UploadManager id illegal");
            }
            case 2: {
                Ln.d("UploadManager timeout");
            }
            case 3: {
                Ln.d("UploadManager Failed");
                uploadFailed(errType, errCode, errMsg, baseUpload, false);
                return;
            }
            case 4: {
                break;
            }
            default: {
                handleResult = false;
                break;
            }
        }

        if (!handleResult) {
            return;
        }

        if (resp.hasOffset() && resp.hasLength()) {
            // Example: a server offset of 8192 and length of 4096 give 12288. For a 10000-byte
            // file this is clamped to 10000, so the next dispatch sends the final flag 1 request.
            offset = resp.getOffset() + resp.getLength();
            offset = offset > baseUpload.size ? baseUpload.size : offset;
        }

        // The server's flag decides the branch below. Without one the local flag is kept, and that
        // is 1 after the final request.
        if (resp.hasFlag()) {
            flag = resp.getFlag();
        }

        Ln.d("UploadManager ITAsyncUploadScene onResponse offset=%s,flag=%s", offset, flag);

        // Any flag other than 0, 1 or 2 does nothing, leaving the scene idle with the trigger
        // unscheduled.
        switch (flag) {
            case 0: {
                uploading(resp);
                break;
            }
            case 1: {
                uploadSuccess(errType, errCode, errMsg);
                break;
            }
            case 2: {
                uploadCancel(errType, errCode, errMsg);
                break;
            }
        }
    }

    private void uploadRetry() {
        Ln.e("UploadManager ITAsyncUploadScene onresponse net error mRetryTimes =%s", mRetryTimes);
        // Shrinks back to the smallest chunk after a network error. Since chunckEndTime stays 0,
        // the retried chunk keeps this size.
        length = MIN_CHUNCK_LENGTH;
        // Resends from the same offset after ten seconds; offset was not moved because no reply
        // was accepted.
        trigger.delayed(10 * 1000);
        if (LzUploadManager.uploadStatusListener != null) {
            LzUploadManager.uploadStatusListener.onRetry(baseUpload, mRetryTimes, false);
        }
    }

    private void uploadFailed(int errType, int errCode, String errMsg, BaseUpload baseUpload, boolean isNetworkErr) {
        if (LzUploadManager.uploadStatusListener != null) {
            LzUploadManager.uploadStatusListener.onFailed(baseUpload, isNetworkErr, MsgUtil.getErrorMsg(errType, errCode, errMsg));
        }
        // The task is deleted on failure, just as on cancel.
        baseUpload.deleteUpload();
        end(errType, errCode, errMsg);
    }

    private void uploadCancel(int errType, int errCode, String errMsg) {
        if (LzUploadManager.uploadStatusListener != null) {
            LzUploadManager.uploadStatusListener.onCancel(baseUpload, delete);
        }
        baseUpload.deleteUpload();
        end(errType, errCode, errMsg);
    }

    private void uploadSuccess(int errType, int errCode, String errMsg) {
        // Marks the task done before listeners hear onSuccess.
        baseUpload.successUpload();
        if (LzUploadManager.uploadStatusListener != null) {
            LzUploadManager.uploadStatusListener.onSuccess(baseUpload);
        }
        end(errType, errCode, errMsg);
    }

    private void uploading(ZYUploadBusinessPtlbuf.ResponseAsyncUpload resp) {
        // A task with uploadStatus 4 is not saved and no next chunk is scheduled, so the loop
        // stops here.
        if (baseUpload != null &&
                baseUpload.uploadStatus != 4) {
            baseUpload.uploadStatus = 2;
            // Persisting the new position lets a later scene resume from currentSize.
            baseUpload.currentSize = offset;
            chunckEndTime = System.currentTimeMillis();
            baseUpload.replaceUpload();
            if (System.currentTimeMillis() - postSpeedTime > 1000) {
                // Speed is bytes per second for this chunk: 4096 bytes acknowledged in 512 ms
                // gives 8000. Progress is a 0 to 1 fraction, so 5000 of 10000 bytes gives 0.5.
                float speed = resp.getLength() * 1f / (chunckEndTime - chunckStartTime) * 1000;
                float progress = baseUpload.currentSize * 1f / baseUpload.size;
                if (LzUploadManager.uploadStatusListener != null) {
                    LzUploadManager.uploadStatusListener.onProgress(baseUpload, progress, speed);
                }
                postSpeedTime = System.currentTimeMillis();
            }
            // The next chunk is dispatched right away.
            trigger.delayed(0);
        }
    }


    /**
     * Single exit for success, failure and cancel. Listeners get onComplete, the file and trigger
     * are released, and then mEnd is told.
     */
    private void end(int errType, int errCode, String errMsg) {
        if (LzUploadManager.uploadStatusListener != null) {
            LzUploadManager.uploadStatusListener.onComplete(baseUpload);
        }
        cancelScene();
        mEnd.end(errType, errCode, errMsg, this);
    }

    /**
     * Public, so the upload can also be stopped from outside. It closes the file and cancels any
     * pending trigger, but does not call mEnd or the listeners.
     */
    public void cancelScene() {
        UploadLog.write("----------end cancel upload---------------");
        try {
            if (mInputStream != null) {
                mInputStream.close();
                mInputStream = null;
            }
        } catch (IOException e) {
            Ln.e(e);
        }
        trigger.cancel();
    }


    private void changeChunckLength() {
        // Under 1 s doubles the chunk (2048 to 4096), and up to 1.3 s adds 4096. Up to 1.5 s
        // subtracts 4096 with a floor of 2048, up to 2 s takes three quarters (8192 to 6144), and
        // slower resets to 2048. A time of 0 keeps the length.
        if (chunckUploadTime > 0 && chunckUploadTime <= WAIT_TIME_1000) {
            length *= 2;
        } else if (chunckUploadTime > WAIT_TIME_1000 && chunckUploadTime <= WAIT_TIME_1300) {
            length += CHUNCK_STEP_LENGTH;
        } else if (chunckUploadTime > WAIT_TIME_1300 && chunckUploadTime <= WAIT_TIME_1500) {
            length = length - CHUNCK_STEP_LENGTH > MIN_CHUNCK_LENGTH ? length - CHUNCK_STEP_LENGTH : MIN_CHUNCK_LENGTH;
        } else if (chunckUploadTime > WAIT_TIME_1500 && chunckUploadTime <= WAIT_TIME_2000) {
            length = length * 3 / 4;
        } else if (chunckUploadTime > WAIT_TIME_2000) {
            length = MIN_CHUNCK_LENGTH;
        }
        // Then the length is capped at 200 KB and clipped to what is left. For example, offset
        // 9000 of a 10000-byte file with length 4096 gives 1000.
        length = length > MAX_CHUNCK_LENGTH ? MAX_CHUNCK_LENGTH : length;
        length = offset + length > baseUpload.size ? baseUpload.size - offset : length;

        Ln.d("UploadManager changeChunckLength new length =%s,MAX_CHUNCK_LENGTH =%s", length, MAX_CHUNCK_LENGTH);
    }
}
