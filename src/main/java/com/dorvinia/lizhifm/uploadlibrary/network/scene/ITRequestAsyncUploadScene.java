/*
 * Uploads a file to the server in chunks and resizes each chunk from how long the previous one
 * took. dispatch reads the slice at offset, hashes it and sends it. onResponse checks the server's
 * result code and flag, advances offset, then does one of four things: queues the next chunk on
 * the executor, finishes, fails or cancels. Once offset reaches the file size, a final request
 * carries flag 1 and the MD5 of the whole file. Missing replies and network errors are retried
 * through the delayed trigger. Success, failure and cancel each pass through end, which closes the
 * file and sets isCancel so later replies are ignored.
 */
package com.dorvinia.lizhifm.uploadlibrary.network.scene;

import com.google.protobuf.ByteString;
import com.lizhifm.lkit.protocol.LauUpload;
import com.dorvinia.lizhifm.quasafen.network.ITReqResp;
import com.dorvinia.lizhifm.quasafen.network.MultiDispatchState;
import com.dorvinia.lizhifm.quasafen.network.ResponseHandle;
import com.dorvinia.lizhifm.lzlogan.Logz;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.lizhifm.sdk.platformtools.IOUtils;
import com.dorvinia.lizhifm.sdk.platformtools.Md5Util;
import com.dorvinia.lizhifm.quasafen.network.Trigger;
import com.dorvinia.lizhifm.sdk.platformtools.TriggerExecutor;
import com.dorvinia.lizhifm.uploadlibrary.LzUploadManager;
import com.dorvinia.lizhifm.uploadlibrary.listener.UploadAsyncRdsEvent;
import com.dorvinia.lizhifm.uploadlibrary.model.datamodel.BaseUpload;
import com.dorvinia.lizhifm.uploadlibrary.network.scene.clientpackets.ITLauRequestAsyncUpload;
import com.dorvinia.lizhifm.uploadlibrary.network.scene.reqresp.ITReqRespAsyncUpload;
import com.dorvinia.lizhifm.uploadlibrary.network.scene.serverpackets.ITLauResponseAsyncUpload;
import com.dorvinia.lizhifm.uploadlibrary.utils.MsgUtil;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.concurrent.ExecutorService;

import org.greenrobot.eventbus.EventBus;

/**
 * onResponse receives the reply to each request this scene sends with dispatch(reqResp, this).
 */
public class ITRequestAsyncUploadScene extends QuasaFenSceneBase implements ResponseHandle {
    //最小分片大小 2k
    private static int MIN_CHUNCK_LENGTH = 2 * 1024;
    //最大分片大小 200k
    private static int MAX_CHUNCK_LENGTH = 200 * 1024;
    /**
     * Step of 4096 bytes, used for the additive grow and shrink cases in changeChunckLength.
     */
    private static int CHUNCK_STEP_LENGTH = MIN_CHUNCK_LENGTH << 1;
    /**
     * Size in bytes of the next chunk to read. It starts at 2048, goes back to 2048 on every retry
     * and is recomputed before each read.
     */
    public int length = MIN_CHUNCK_LENGTH;
    /**
     * Thresholds in milliseconds, compared against chunckUploadTime, which is measured with
     * System.currentTimeMillis.
     */
    private static int WAIT_TIME_1000 = 1000;
    private static int WAIT_TIME_1300 = 1300;
    private static int WAIT_TIME_1500 = 1500;
    private static int WAIT_TIME_2000 = 2000;
    /**
     * Counts consecutive failed replies. Only a reply with rCode 0 resets it, so a reply with
     * rCode 4 leaves earlier failures counted.
     */
    private int mRetryTimes;
    /**
     * Runs dispatch for the next chunk and for delayed retries, so the next request is not sent
     * from the thread that delivered the reply.
     */
    private final ExecutorService executorService;

    public BaseUpload baseUpload;

    private RandomAccessFile mInputStream;// 上传源数据
    public long uploadId;// 任务id
    public int offset;// 分片开始位置
    public int flag;// 状态标识：0==未完成，1==完成，2==取消
    private boolean delete;// 取消上传时传给 onCancel
    private boolean isCancel;//上传任务是否取消

    /**
     * Time of the last onProgress call, used to send progress at most about once per second.
     */
    private long postSpeedTime;
    /**
     * chunckStartTime is set when a chunk is sent and chunckEndTime when its reply is handled in
     * uploading. dispatch resets the end time to 0, so a chunk with no successful reply measures
     * as 0.
     */
    private long chunckStartTime;
    private long chunckEndTime;
    private long chunckUploadTime;

    //延时触发器
    private Trigger trigger = new Trigger(new TriggerExecutor() {
        @Override
        public boolean execute() {
            Logz.tag("AsyncUpload").e("AsyncUpload trigger execute");
            // The trigger only queues dispatch on the executor service, so a retry runs on the
            // same pool as a normal chunk.
            executorService.execute(new Runnable() {
                @Override
                public void run() {
                    Logz.tag("AsyncUpload").e("trigger dispatch at："+Thread.currentThread().getName());
                    dispatch();
                }
            });
            return true;
        }
    }, false);

    /**
     * offset starts at the persisted currentSize, so an upload that was saved partway resumes from
     * that byte instead of from 0.
     */
    public ITRequestAsyncUploadScene(BaseUpload baseUpload, int flag, boolean delete, ExecutorService executorService) {
        setReqResp(new ITReqRespAsyncUpload());
        this.executorService = executorService;
        this.baseUpload = baseUpload;
        this.uploadId = baseUpload.uploadId;
        this.offset = baseUpload.currentSize;
        this.flag = flag;
        this.delete = delete;

        if (baseUpload != null) {
            Logz.tag("AsyncUpload").i("AsyncUpload ITRequestAsyncUploadScene uploadId=%s,offset=%s,flag=%s,delete=%s，this=%s", uploadId, offset, flag, delete,this);
        }
    }

    //根据不同的上传时长来调整下次上传长度
    private void changeChunckLength() {
        // Example with length 8192: a 700 ms chunk doubles it to 16384, and 1200 ms adds the step
        // to give 12288. 1400 ms subtracts the step to give 4096, but never goes below 2048. 1800
        // ms gives 8192*3/4 = 6144, and more than 2000 ms drops it to 2048. A time of 0, as for
        // the first chunk, leaves length unchanged.
        if (chunckUploadTime > 0 && chunckUploadTime <= WAIT_TIME_1000) {
            length = length << 1;
        } else if (chunckUploadTime > WAIT_TIME_1000 && chunckUploadTime <= WAIT_TIME_1300) {
            length += CHUNCK_STEP_LENGTH;
        } else if (chunckUploadTime > WAIT_TIME_1300 && chunckUploadTime <= WAIT_TIME_1500) {
            length = (length - CHUNCK_STEP_LENGTH) > MIN_CHUNCK_LENGTH ? (length - CHUNCK_STEP_LENGTH) : MIN_CHUNCK_LENGTH;
        } else if (chunckUploadTime > WAIT_TIME_1500 && chunckUploadTime <= WAIT_TIME_2000) {
            length = length * 3 / 4;
        } else if (chunckUploadTime > WAIT_TIME_2000) {
            length = MIN_CHUNCK_LENGTH;
        }

        // Caps the chunk at 204800 bytes whichever branch above ran.
        if (length > MAX_CHUNCK_LENGTH) {
            length = MAX_CHUNCK_LENGTH;
        }

        // Trims the last chunk to the bytes left. Example: size 10000, offset 8192 and length 4096
        // give length 1808.
        if ((offset + length) > baseUpload.size) {
            length = baseUpload.size - offset;
        }
        Logz.tag("AsyncUpload").i("AsyncUpload changeChunckLength new length =%s,MAX_CHUNCK_LENGTH =%s", length, MAX_CHUNCK_LENGTH);
    }

    //上传完成
    private void uploadSuccess(int errType, int errCode, String errMsg, ByteString extra) {
        // Marks the record as finished before the listener sees it, then closes the scene through
        // end.
        baseUpload.successUpload();
        if (LzUploadManager.uploadStatusListener != null) {
            LzUploadManager.uploadStatusListener.onSuccess(baseUpload);
            LzUploadManager.uploadStatusListener.onSuccess(baseUpload, extra);
        }
        end(errType, errCode, errMsg);
        Logz.tag("AsyncUpload").i("AsyncUpload finish, task : baseUpload=%s", baseUpload.toString());
    }

    //上传失败
    private void uploadFailed(int errType, int errCode, String errMsg, BaseUpload baseUpload, boolean isNetErr) {
        // Reports failure with a message built from the error fields, then deletes the stored
        // record, so the upload cannot later resume from its saved offset.
        if (LzUploadManager.uploadStatusListener != null && baseUpload != null) {
            LzUploadManager.uploadStatusListener.onFailed(baseUpload, isNetErr, MsgUtil.getErrorMsg(errType, errCode, errMsg));
        }
        if (baseUpload != null) {
            baseUpload.deleteUpload();
        }
        end(errType, errCode, errMsg);
        Logz.tag("AsyncUpload").e("AsyncUpload resp, task : baseUpload=%s, errType=%d, errCode=%d, errMsg=%s, baseUpload=%s, isNetErr=%b", baseUpload.toString(),errType, errCode, errMsg, baseUpload.toString(),isNetErr);
    }

    //请求出错，延时重试
    private void uploadRetry() {
        // A retry restarts at the smallest chunk. chunckEndTime stays 0, so the next dispatch
        // measures 0 ms and keeps that 2048.
        length = MIN_CHUNCK_LENGTH;
        trigger.delayed(10 * 1000);
        if (null != LzUploadManager.uploadStatusListener)
            LzUploadManager.uploadStatusListener.onRetry(baseUpload, mRetryTimes, false);
        Logz.tag("AsyncUpload").i("AsyncUpload uploadRetry ITRequestAsyncUploadScene onresponse net error mRetryTimes =%s", mRetryTimes);
    }

    //取消上传调用
    private void uploadCancel(int errType, int errCode, String errMsg) {
        // Passes the delete flag given at construction to onCancel, then removes the stored
        // record.
        if (LzUploadManager.uploadStatusListener != null) {
            LzUploadManager.uploadStatusListener.onCancel(baseUpload, delete);
            LzUploadManager.uploadStatusListener.onComplete(baseUpload);
        }

        baseUpload.deleteUpload();
        end(errType, errCode, errMsg);
        Logz.tag("AsyncUpload").i("AsyncUpload uploadCancel, baseUpload=%s", baseUpload.toString());
    }

    //上传分片更新
    private void uploading(LauUpload.ResponseLauAsyncUpload pbResp) {
        // Does nothing when uploadStatus is 4, so no next chunk is dispatched for such a record.
        // Otherwise the new offset is saved with replaceUpload before the next chunk goes out.
        if (null != baseUpload && baseUpload.uploadStatus != 4) {
            baseUpload.uploadStatus = 2;//上传中
            baseUpload.currentSize = offset;
            Logz.tag("AsyncUpload").i("AsyncUpload current size："+baseUpload.currentSize);
            chunckEndTime = System.currentTimeMillis();
            baseUpload.replaceUpload();
            if (System.currentTimeMillis() - postSpeedTime > 1000) {
                // Speed is bytes acknowledged per millisecond times 1000. Example: 8192 bytes in
                // 500 ms gives 16384 B/s. Progress is currentSize/size, so 6144 of 20480 gives
                // 0.3.
                float speed = pbResp.getLength() * 1.0f / (chunckEndTime - chunckStartTime) * 1000;//当前速度，每秒多少byte
                float percent = baseUpload.currentSize * 1.0f / baseUpload.size;
                if (LzUploadManager.uploadStatusListener != null)
                    LzUploadManager.uploadStatusListener.onProgress(baseUpload, percent, speed);
                postSpeedTime = System.currentTimeMillis();
            }

            // Sends the next chunk from the executor. Each reply leads to at most one further
            // dispatch, so chunks go out one at a time.
            executorService.execute(new Runnable() {
                @Override
                public void run() {
                    dispatch();
                }
            });
            Logz.tag("AsyncUpload").i("AsyncUpload uploading, baseUpload=%s", baseUpload.toString());
        }
    }

    //无论成功、失败还是取消
    private void end(int errType, int errCode, String errMsg) {
        // Common end for success, failure and cancel: notifies onComplete, stops the scene, then
        // reports the result to mEnd.
        if (LzUploadManager.uploadStatusListener != null) {
            LzUploadManager.uploadStatusListener.onComplete(baseUpload);
        }
        cancelScene();
        mEnd.end(errType, errCode, errMsg, this);
    }

    /**
     * Synchronized so closing the file and setting isCancel do not interleave with another call.
     * Cancelling the trigger drops any pending retry.
     */
    public synchronized void cancelScene() {
        Logz.tag("AsyncUpload").i("cancelScene isCancel="+true);
        isCancel = true;
        try {
            if (mInputStream != null) {
                mInputStream.close();
                mInputStream = null;
            }
        } catch (IOException e) {
            Logz.tag("AsyncUpload").e(e);
        }
        trigger.cancel();
    }

    @Override
    public int dispatch() {
        Logz.tag("AsyncUpload").i("AsyncUpload ITRequestAsyncUploadScene dispatch threadId=%s， uploadId=%s", Thread.currentThread().getName(), uploadId);

        // Without a valid task id no request is built or sent, and -1 is returned.
        if (uploadId <= 0) {
            Logz.tag("AsyncUpload").e("AsyncUpload resp dispatch return -1");
            return -1;
        }

        String md5 = null;
        byte[] buffer = null;
        if (null != baseUpload) {
            if (offset < baseUpload.size) {
                try {
                    if (mInputStream == null) {
                        mInputStream = new RandomAccessFile(baseUpload.uploadPath, "r");
                    }

                    // Time of the previous chunk, taken from the start and end stamps before they
                    // are reset for this chunk.
                    chunckUploadTime = (chunckEndTime == 0) ? 0 : (chunckEndTime - chunckStartTime);
                    chunckStartTime = System.currentTimeMillis();
                    chunckEndTime = 0;

                    Logz.tag("AsyncUpload").i("AsyncUpload start chunk, task : uploadid=%d, length=%s, chunckUploadTime=%s", baseUpload.uploadId,length,chunckUploadTime);

                    // Resizes the chunk before the read, so the slice read matches the length sent
                    // in the request.
                    changeChunckLength();

                    // Reads up to length bytes starting at offset. The MD5 covers only this chunk.
                    buffer = IOUtils.getBytesFromInputStream(mInputStream, offset, length);
                    if (buffer != null && buffer.length != 0) {
                        Logz.tag("AsyncUpload").i("AsyncUpload start chunk, task : uploadid=%d,buffer.length=%s,length=%s", baseUpload.uploadId,buffer.length,length);
                        md5 = Md5Util.getBytesMD5String(buffer);
                    }
                } catch (Exception e) {
                    // If the read fails, an event with code -99 is posted and the request below
                    // still goes out, without buffer or md5.
                    Logz.tag("AsyncUpload").e("AsyncUpload occurs exception=%s", e.toString());
                    EventBus.getDefault().post(new UploadAsyncRdsEvent(uploadId, -99, e.getMessage()));
                }
            } else {
                // Every byte has been acknowledged, so this request sets flag 1 and sends the MD5
                // of the whole file from byte 0, with length equal to the file size and no data
                // buffer.
                flag = 1;
                length = baseUpload.size;
                try {
                    if (mInputStream == null) {
                        mInputStream = new RandomAccessFile(baseUpload.uploadPath, "r");
                    }
                    byte[] bytes = IOUtils.getBytesFromInputStream(mInputStream, 0, length);
                    md5 = Md5Util.getBytesMD5String(bytes);
                    Logz.tag("AsyncUpload").i("AsyncUpload ITRequestAsyncUploadScene md5 = %s", md5);
                } catch (Exception e) {
                    Logz.tag("AsyncUpload").e("AsyncUpload ITRequestAsyncUploadScene exception=%s", e.toString());
                    // If the whole-file read fails, the event code is -97.
                    EventBus.getDefault().post(new UploadAsyncRdsEvent(uploadId, -97, e.getMessage()));
                }
            }
        }
        Logz.tag("AsyncUpload").i("AsyncUpload start chunk, task : upload offset=%s,length=%s,md5=%s,uploadId=%s,flag=%s,time = %s,scene=%s", offset, length, md5, uploadId, flag,chunckUploadTime,this);

        // The same request object is reused for every chunk, so each field is rewritten on each
        // dispatch.
        ITLauRequestAsyncUpload req = (ITLauRequestAsyncUpload) reqResp.getRequest();
        req.uploadId = uploadId;
        req.offset = offset;
        req.length = length;
        if (baseUpload != null) {
            req.size = baseUpload.size;
        }
        if (md5 != null) {
            req.md5 = md5;
        }
        // Only a non-empty chunk attaches data. The final request and a failed read send none.
        if (buffer != null && buffer.length > 0) {
            req.buffer = ByteString.copyFrom(buffer);
        }
        req.flag = flag;


        Logz.tag("AsyncUpload").e("AsyncUpload upload finish, wait for flag=1");
        return dispatch(reqResp, this);
    }

    @Override
    protected int getMultiCount() {
        // Returns the largest int as the multi-dispatch count.
        return Integer.MAX_VALUE;
    }

    @Override
    protected MultiDispatchState getMultiDispatchState(ITReqResp req) {
        // Always reports EOk, whatever request is passed in.
        return MultiDispatchState.EOk;
    }

    @Override
    public int getOp() {
        return reqResp.getOP();
    }

    // 任务级别超时
    @Override
    public long getTimeout() {
        // The timeout is the time left until the task's deadline, so it shrinks with each chunk
        // and can be negative once the deadline has passed.
        return baseUpload != null ? (baseUpload.timeout - System.currentTimeMillis()) : super.getTimeout();
    }

    @Override
    public void onResponse(int netId, int errType, int errCode, String errMsg, ITReqResp resp) {
        Logz.tag("AsyncUpload").i("AsyncUpload resp netId=%s,errType=%s,errCode=%s,errMsg=%s,threadId=%s,flag=%s,isCancel=%s",
                                             netId,errType,errCode,errMsg,Thread.currentThread().getName(),flag,isCancel);
        // Replies arriving after cancelScene, or after any end, are dropped.
        if (isCancel) {
            return;
        }
        // errType 0 and 4 mean a reply arrived. Any other value goes to the network error branch
        // at the bottom.
        if (errType == 0 || errType == 4) {
            // When there is no response or no body, this counts toward the same limit of three
            // retries as a network error.
            if (resp == null || ((ITLauResponseAsyncUpload) resp.getResponse()).pbResp == null) {
                mRetryTimes++;
                Logz.tag("AsyncUpload").e("AsyncUpload retry or fail："+mRetryTimes);
                // Example: failures 1, 2 and 3 schedule retries, and the fourth reports failure
                // with isNetErr true.
                if (mRetryTimes <= 3) {
                    uploadRetry();
                } else {
                    EventBus.getDefault().post(new UploadAsyncRdsEvent(uploadId, errType, errCode, -1, -1, 0, errMsg, baseUpload.size));
                    uploadFailed(errType, errCode, errMsg, baseUpload, true);
                }
                return;
            }

            ITLauResponseAsyncUpload response = (ITLauResponseAsyncUpload) resp.getResponse();
            LauUpload.ResponseLauAsyncUpload pbResp = response.pbResp;
            if (pbResp != null) {
                int rCode = pbResp.getRcode();
                Logz.tag("AsyncUpload").i("AsyncUpload resp rCode = "+rCode);

                // rCode 0 and 4 go on to the offset and flag handling. Any other code stops here.
                switch (rCode) {
                    case 0:
                        Logz.tag("AsyncUpload").i("AsyncUpload finish, task : baseUpload=%s", baseUpload.toString());
                        mRetryTimes = 0;
                        break;
                    // Cases 1 and 2 only log and fall through into case 3, so all three fail the
                    // upload with isNetErr false.
                    case 1:
                        Logz.tag("AsyncUpload").e("AsyncUpload resp 1 , task: baseUpload=%s , ID无效", baseUpload.toString());
                    case 2:
                        Logz.tag("AsyncUpload").e("AsyncUpload resp 2 , task: baseUpload=%s, 上传超时", baseUpload.toString());
                    case 3:
                        uploadFailed(errType, errCode, errMsg, baseUpload, false);
                        EventBus.getDefault().post(new UploadAsyncRdsEvent(uploadId, errType, errCode, -1, rCode, 0, errMsg, baseUpload.size));
                        Logz.tag("AsyncUpload").e("AsyncUpload resp 3 , task: baseUpload=%s, 校验错误", baseUpload.toString());
                        return;
                    // Handled like 0, except the retry counter is not reset.
                    case 4:
                        break;
                    // An unknown rCode drops the reply: there is no retry and no next chunk.
                    default:
                        return;
                }
                if (pbResp.hasOffset() && pbResp.hasLength()) {
                    // The next offset is where the acknowledged slice ends, capped at the file
                    // size. Example: offset 4096 with length 2048 gives 6144.
                    offset = pbResp.getOffset() + pbResp.getLength();
                    offset = offset > baseUpload.size ? baseUpload.size : offset;
                }

                // The server's flag overrides the local one. Without it, the flag sent with this
                // request decides what happens next.
                if (pbResp.hasFlag()) {
                    flag = pbResp.getFlag();
                }
                Logz.tag("AsyncUpload").i("AsyncUpload flag switch case, task: baseUpload=%s,offset=%s,flag=%s", baseUpload.toString(),offset,flag);

                // 1 finishes, 0 sends the next chunk and 2 cancels. Any other flag leaves the
                // scene waiting with nothing more dispatched.
                switch (flag) {
                    case 1:
                        uploadSuccess(errType, errCode, errMsg, pbResp.getExtra());
                        EventBus.getDefault().post(new UploadAsyncRdsEvent(uploadId, errType, errCode, flag, rCode, pbResp.getCost(), errMsg, baseUpload.size));
                        break;
                    case 0:
                        uploading(pbResp);
                        break;
                    case 2:
                        uploadCancel(errType, errCode, errMsg);
                        EventBus.getDefault().post(new UploadAsyncRdsEvent(uploadId, errType, errCode, flag, rCode, 0, errMsg, baseUpload.size));
                        break;
                }
            }
        } else {
            // A transport error uses the same three-retry limit as a reply with no body, sharing
            // the same counter.
            mRetryTimes++;
            Logz.tag("AsyncUpload").e("AsyncUpload retry or fail："+mRetryTimes);
            if (mRetryTimes <= 3) {
                uploadRetry();
            } else {
                EventBus.getDefault().post(new UploadAsyncRdsEvent(uploadId, errType, errCode, -1, -1, 0, errMsg, baseUpload.size));
                uploadFailed(errType, errCode, errMsg, baseUpload, true);
            }
        }
    }
}
