/*
 * Uploads one file task to OSS and reports the outcome. dispatch stores the observer and calls
 * ossUpload. ossUpload builds a client from the task's STS credentials and endpoint, attaches
 * server-callback parameters parsed from JSON, and starts an asynchronous put. The asynchronous
 * task is recorded in a static map keyed by task id, so the static cancel can stop it from any
 * instance. Completion callbacks either hand off to uploadComplete or report success or failure
 * through the task's callback and the observer.
 */
package com.zentezo.im5.fileduallane.oss;

import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.zentezo.im5.fileduallane.base.CommEvent;
import com.zentezo.im5.fileduallane.base.ErrorCode;
import com.zentezo.im5.fileduallane.base.EventObserver;
import com.zentezo.im5.fileduallane.bean.OSSUploadData;
import com.zentezo.im5.fileduallane.network.INetworkAdapter;
import com.zentezo.im5.fileduallane.upload.AbsUploader;
import com.zentezo.im5.fileduallane.upload.FileTask;
import com.zentezo.im5.fileduallane.upload.UploadResult;
import com.zentezo.im5.fileduallane.utils.CommUtils;
import com.zentezo.im5.fileduallane.utils.MD5Utils;
import com.zentezo.im5.mlog.Logs;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * OSS 实现上传流程
 */
public class OSSImpl extends AbsUploader implements INetworkAdapter {
    private static String TAG = "IM5_FILEDUALLANE.OSSImpl";
    /**
     * Shared by every instance and keyed by task id; a second upload with the same id replaces the
     * earlier entry.
     */
    private static ConcurrentHashMap<Integer, OSSAsyncTask> mTaskList = new ConcurrentHashMap<>();
    /**
     * The anonymous callbacks read this field when they fire, so they see whichever observer the
     * latest dispatch on this instance stored.
     */
    private EventObserver<CommEvent> mObserver;

    public static void setOSSConfig(OSSConfigure config) {
        BlockTracer2.enter(40516);
        // A null configuration is rejected with NullPointerException; a non-null one is only
        // logged here.
        if (config == null) {
            NullPointerException npe = new NullPointerException("setOSSConfig参数为空，请检查代码");
            BlockTracer2.exit(40516);
            throw npe;
        } else {
            Logs.i(TAG, "OSS setOSSConfig()");
        }
        BlockTracer2.exit(40516);
    }


    @Override
    public void dispatch(final FileTask task, final EventObserver<CommEvent> mObserver) {
        BlockTracer2.enter(40519);
        // The observer is stored even when the task is null, in which case no upload starts.
        this.mObserver = mObserver;
        if (task != null) {
            ossUpload(task);
        }
        BlockTracer2.exit(40519);
    }

    public static void cancel(int taskId) {
        BlockTracer2.enter(40523);
        Logs.e(TAG, "OSSImpl cancel()");

        // An id with no recorded request is ignored; the map is static, so this works for uploads
        // started by any instance.
        if (mTaskList != null && mTaskList.containsKey(taskId)) {
            mTaskList.get(taskId).cancel();
        }
        BlockTracer2.exit(40523);
    }

    /**
     * oss上传
     *
     * @param task 任务对象
     */
    private void ossUpload(final FileTask task) {
        BlockTracer2.enter(40521);

        // A task without upload data fails fast, before any client or request is built.
        if (task.getOSSUploadData() == null) {
            NullPointerException npe = new NullPointerException("UploadData为空，请检查代码");
            BlockTracer2.exit(40521);
            throw npe;
        } else {
            Logs.i(TAG, "OSS Upload Start! taskId=" + task.getTaskId());
        }

        final OSSUploadData uploadData = task.getOSSUploadData();

        // 使用UploadToken
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(uploadData.getAccessKeyId(), uploadData.getAccessKeySecret(), uploadData.getToken());
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(uploadData.getTimeout()); // 连接超时
        conf.setSocketTimeout(60000); // socket超时
        conf.setMaxConcurrentRequest(5); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数

        String endPoint = uploadData.getEndpoint();
        // A new client is built for each upload, so each task uses its own credentials, endpoint
        // and connection timeout.
        OSSClient oss = new OSSClient(CommUtils.getContext(), endPoint, credentialProvider, conf);
        // 创建上传请求
        String fileMD5 = MD5Utils.getFileMD5String(task.getUpLoadFile());
        if (!TextUtils.isEmpty(fileMD5)) {
            fileMD5 = fileMD5.toUpperCase(); // 将文件md5转化为大写
        }
        final String finalFileMD5 = fileMD5;
        PutObjectRequest put = new PutObjectRequest(uploadData.getBucketName(), uploadData.getObjectName(), task.getUpLoadFile().getPath());
        // getMapForJson returns null on any parse failure, so malformed callback JSON leaves that
        // request field null instead of aborting the upload.
        put.setCallbackParam(getMapForJson(uploadData.getCallbackParam()));
        put.setCallbackVars(getMapForJson(uploadData.getCallbackVars()));

        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                BlockTracer2.enter(40188);


                // The product is computed in long before the cast, for example 512 of 2048 bytes
                // gives 51200 / 2048 = 25; this value is only logged.
                int progress = (int) (100 * currentSize / totalSize);
                Logs.e(TAG, "progress: " + progress + ", currentSize: " + currentSize + ", totalSize: " + totalSize);

                // Cancellation is polled on each progress tick: the recorded OSS request is
                // cancelled, and the caller gets no further progress for this tick.
                if (task.isCancel()) {
                    cancel(task.getTaskId());
                    BlockTracer2.exit(40188);
                    return;
                }
                if (null != task.getCallback()) {
                    // The listener receives raw byte counts in the order total, then current, not
                    // the percentage.
                    task.getCallback().onProgress(totalSize, currentSize);
                }
                BlockTracer2.exit(40188);
            }
        });

        // 异步上传
        OSSAsyncTask ossTask = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {

            @Override
            public void onSuccess(PutObjectRequest putObjectRequest, PutObjectResult result) {
                BlockTracer2.enter(40395);
                String serverMD5 = result.getETag();
                int statusCode = result.getStatusCode();
                String ossFileKey = uploadData.getUpLoadId();
                Logs.i(TAG, "statusCode:" + statusCode
                        + ", RequestId:" + serverMD5
                        + ", ObjectKey:" + putObjectRequest.getObjectKey()
                        + ", File md5" + finalFileMD5
                        + "upLoadId" + ossFileKey);

                // 状态码为203时走上传完成流程
                if (statusCode == 203) {
                    uploadComplete(task, ossFileKey, mObserver);
                } else {
                    // On any other status, the result carries the upload id from the upload data.
                    // When no callback is set, neither the success callback nor the observer event
                    // is issued. After a cancel, only the success callback is suppressed, and the
                    // completion event still reaches the observer.
                    if (null != task.getCallback()) {
                        UploadResult uploadResult = new UploadResult();
                        uploadResult.setUploadId(ossFileKey);
                        if (!task.isCancel()) {
                            task.getCallback().onSuccess(uploadResult);
                        }
                        mObserver.onEvent(new CommEvent(CommEvent.EventType.TYPE_UPLOAD_COMPLETE, task));
                    }
                }
                BlockTracer2.exit(40395);
            }

            @Override
            public void onFailure(PutObjectRequest putObjectRequest, ClientException clientExcepion, ServiceException serviceException) {
                BlockTracer2.enter(40399);
                Logs.i(TAG, "OSS ossUpload onFailure() ObjectKey:" + putObjectRequest.getObjectKey());
                // 请求异常
                String errCode = String.valueOf(ErrorCode.ERROR_CODE_UNKNOWN);
                String errMsg = "客户端请求异常";
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    errMsg = "客户端请求异常:" + clientExcepion.getMessage();
                    Logs.e(TAG, clientExcepion.getMessage());
                }
                if (serviceException != null) {
                    // 服务异常
                    errCode = serviceException.getErrorCode();
                    errMsg = serviceException.getRawMessage();
                    Logs.e(TAG, "服务异常 ErrorCode：" + errCode
                            + ", RequestId:" + serviceException.getRequestId()
                            + ",HostId:" + serviceException.getHostId()
                            + ",RawMessage:" + errMsg
                            + ", taskId=" + task.getTaskId()
                            + ", uploadId=" + task.getOSSUploadData().getUpLoadId());
                    if (TextUtils.equals(errCode, "CallbackFailed")) {
                        // A service error of CallbackFailed is sent down the same uploadComplete
                        // path as status 203 instead of being reported as a failure.
                        uploadComplete(task, uploadData.getUpLoadId(), mObserver);
                        BlockTracer2.exit(40399);
                        return;
                    }
                }
                if (null != task.getCallback()) {
                    // Both client and service failures are reported with ERROR_TYPE_SERVER. The
                    // failure path sends no observer event, and nothing is reported once the task
                    // is cancelled.
                    if (!task.isCancel()) {
                        // A service error code that is not numeric is reported as the unknown code;
                        // client-only failures use the numeric unknown code.
                        int code;
                        try {
                            code = Integer.parseInt(errCode);
                        } catch (NumberFormatException e) {
                            code = ErrorCode.ERROR_CODE_UNKNOWN;
                        }
                        task.getCallback().onFail(ErrorCode.ERROR_TYPE_SERVER, code, errMsg);
                    }
                }
                BlockTracer2.exit(40399);
            }
        });

        // The request is recorded only after asyncPutObject returns, so a cancel for this id that
        // runs earlier finds no entry and does nothing.
        mTaskList.put(task.getTaskId(), ossTask);
        BlockTracer2.exit(40521);
    }

    /**
     * 将json字符串转换成map
     *
     * @param json json串
     * @return 转换后的map，解析失败时为null
     */
    private Map<String, String> getMapForJson(String json) {
        // Each key's value is stored through getString, for example {"a":"1"} gives a map with
        // a=1. Any exception, including one from null or malformed input, is logged and yields
        // null.
        BlockTracer2.enter(40522);
        try {
            Map<String, String> mSupoortClassMap = null;

            JSONObject jasonObject = new JSONObject(json);
            Iterator its = jasonObject.keys();
            mSupoortClassMap = new HashMap<String, String>();
            while (its.hasNext()) {
                String key = (String) its.next();
                mSupoortClassMap.put(key, jasonObject.getString(key));
            }
            BlockTracer2.exit(40522);
            return mSupoortClassMap;
        } catch (Exception e) {
            Logs.e(TAG, e.toString());
        }
        BlockTracer2.exit(40522);
        return null;
    }

}
