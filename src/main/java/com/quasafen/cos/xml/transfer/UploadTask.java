/*
 * Uploads one local file in fixed-size slices through CosXmlSimpleService, resuming from the byte
 * offset kept in the service's UploadConfig. upload() checks the path, then runUpload() builds the
 * slice list and requestUploadData() sends the slice at slicePartIndex. That slice's callback
 * either moves to the next slice, resends the slice, restarts the whole file with refreshed
 * credentials, or ends the task as failed. After the last slice, requestUploadSuccess() sends a
 * completion request carrying the file's MD5 and size. The slice list, slicePartIndex and the
 * config offset are shared by all these steps, clear() resets all three, and pause, cancel and
 * resume arrive through the internal* hooks of BaseUploadTask.
 */
package com.quasafen.cos.xml.transfer;

import android.text.TextUtils;

import com.quasafen.cos.xml.CosXmlSimpleService;
import com.quasafen.cos.xml.UploadConfig;
import com.quasafen.cos.xml.common.ClientErrorCode;
import com.quasafen.cos.xml.common.UploadFinish;
import com.quasafen.cos.xml.common.UploadResult;
import com.quasafen.cos.xml.exception.CosXmlClientException;
import com.quasafen.cos.xml.exception.CosXmlServiceException;
import com.quasafen.cos.xml.listener.CosXmlResultListener;
import com.quasafen.cos.xml.model.CosXmlRequest;
import com.quasafen.cos.xml.model.CosXmlResult;
import com.quasafen.cos.xml.model.object.FileSlicePartStruct;
import com.quasafen.cos.xml.model.object.PostFormRequest;
import com.quasafen.cos.xml.model.object.PostObjectRequest;
import com.quasafen.cos.xml.utils.UpLoadFileUtils;
import com.quasafen.upload.core.event.UpLoadRDSEvent;
import com.quasafen.upload.core.util.LogServer;
import com.dorvinia.socket.network.util.NetUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 上传任务
 */
public final class UploadTask extends BaseUploadTask {
    /**
     * Result code a slice or completion response carries on success; the other codes below choose
     * between ending the task, resending the slice or restarting the whole file.
     */
    public static final int REQUEST_SUCCESS = 0;
    // 本次文件上传的开始时间
    private long startUploadTime = 0;
    /**
     * Result code that ends the task as failed when it answers a slice, and is ignored when it
     * answers the completion request.
     */
    public static final int UPLOAD_FINISH = 200;
    /**
     * Config offset and slice index this run started from; endUploadOnFail and the completion
     * event subtract them so only what this run sent is reported.
     */
    private long startUploadOffset = 0;
    private int startSlicePartIndex = 0;
    // 需要上传的文件路径
    private String srcPath;
    // 分片大小
    private long sliceSize;
    // 文件总大小
    private long fileLength;
    // 上传分片协议阶段，第几个分片
    private int slicePartIndex = 0;
    // 是否正在发送完成协议
    private AtomicBoolean sendingCompleteRequest = new AtomicBoolean(false);
    // 所有分片信息
    private List<FileSlicePartStruct> fileSlicePartStructs = new ArrayList<>();
    /**
     * 上传分片失败，只重试当前分片
     */
    public static final int SLICE_UPLOAD_FAIL = 1001;
    /**
     * 服务器处理超时
     */
    public static final int UPLOAD_TIMEOUT = 1002;
    /**
     * 参数不合法
     */
    public static final int UPLOAD_PARAMA_ERROR = 1003;
    /**
     * 上传取消
     */
    public static final int UPLOAD_CANCLE = 1004;
    /**
     * "重试，需要重新获取凭证后发起上传"
     */
    public static final int UPLOAD_RETRY = 1000;

    /**
     * sliceSize must be positive, since initSlicePart and runUpload divide by it.
     */
    UploadTask(CosXmlSimpleService service, String srcPath, long sliceSize) {
        this.cosXmlService = service;
        this.srcPath = srcPath;
        this.sliceSize = sliceSize;
    }

    // 参数校验
    private boolean checkParameter() {
        // A null path skips the file checks and leaves fileLength as it was.
        if (srcPath != null) {
            File sourceFile = new File(srcPath);
            if ((!sourceFile.exists()) || sourceFile.isDirectory() || (!sourceFile.canRead())) {
                // IS_EXIT marks a failure already reported, so a repeated call returns false
                // without a second FAILED update.
                if (IS_EXIT.get()) { // 已退出时不走 fail
                    return false;
                }
                // A missing, directory or unreadable path fails the task with INVALID_ARGUMENT and
                // then sets IS_EXIT.
                updateState(TransferState.FAILED, new CosXmlClientException(ClientErrorCode.INVALID_ARGUMENT.getCode(),
                        "srcPath is is invalid: " + srcPath));
                IS_EXIT.set(true);
                return false;
            } else {
                fileLength = sourceFile.length();
            }
        }
        return true;
    }

    // 进度回调
    private void dispatchProgressChange(long current, long total) {
        // While paused or canceled neither the listener nor the stored offset moves, so a resume
        // starts from the last offset reported before the pause.
        if (getTaskState() == TransferState.PAUSED || getTaskState() == TransferState.CANCELED)
            return;
        if (uploadProgressListener != null) {
            uploadProgressListener.onProgress(current, total);
        }
        // runUpload reads this offset to pick the slice to resume from.
        cosXmlService.getUploadConfig().setOffset(current);
    }

    // 上传失败结束：上报事件、更新状态并回调
    private void endUploadOnFail(CosXmlClientException clientException, CosXmlServiceException serviceException) {
        // The client exception wins over the service exception; with neither, the UNKNOWN code and
        // message are reported.
        int errorStatus = ClientErrorCode.UNKNOWN.getCode();
        String errorMsg = ClientErrorCode.UNKNOWN.getErrorMsg();
        if (clientException != null) {
            errorStatus = clientException.errorCode;
            errorMsg = clientException.getMessage();
        } else if (serviceException != null) {
            errorStatus = serviceException.getStatusCode();
            errorMsg = serviceException.getMessage();
        }
        Exception exception = clientException != null ? clientException : serviceException;
        // Bytes sent in this run are the current slice's start minus startUploadOffset, and slices
        // done are the index delta; this reads the list at slicePartIndex, so it has to run before
        // clear() empties the list.
        UpLoadRDSEvent.INSTANCE.postEndUpLoadEvent(cosXmlService.getUploadId(), errorStatus, errorMsg, 0,
                System.currentTimeMillis() - startUploadTime,
                fileSlicePartStructs.get(slicePartIndex).offset - startUploadOffset,
                slicePartIndex - startSlicePartIndex);
        updateState(TransferState.FAILED, exception);
        if (uploadResultListener != null) {
            uploadResultListener.onFail(clientException, serviceException);
        }
        NetUtil.INSTANCE.info(NetUtil.INSTANCE.getLogger(), LogServer.UPLOADTAG + "onUploadFail status:" + errorStatus +
                ",errMsg:" + errorMsg + ",uploadId:" + cosXmlService.getUploadId());
    }

    /**
     * 按照分片大小，初始化分片信息
     */
    private void initSlicePart(long offset, long fileLength) {
        // Example: fileLength 10 and sliceSize 4 give uploadPartNum 3; the loop adds full slices
        // at offset+0 and offset+4, and the remainder 2 adds a last slice at offset+8. With
        // fileLength 8 the loop still adds two slices and no remainder slice follows, and a zero
        // length adds nothing.
        int uploadPartNum = (int) (fileLength / sliceSize) + 1;
        int i = 0;
        for (; i < uploadPartNum - 1; i++) {
            FileSlicePartStruct part = new FileSlicePartStruct();
            // i is int but sliceSize is long, so the product is computed as long.
            part.offset = i * sliceSize + offset;
            part.sliceSize = sliceSize;
            fileSlicePartStructs.add(part);
        }
        //最后一个分块的大小可能要小于 sliceSize
        if (fileLength % sliceSize != 0) {
            FileSlicePartStruct part = new FileSlicePartStruct();
            part.offset = offset + i * sliceSize;
            part.sliceSize = fileLength % sliceSize;
            fileSlicePartStructs.add(part);
        }
        if (IS_EXIT.get()) {
            return;
        }
        NetUtil.INSTANCE.info(NetUtil.INSTANCE.getLogger(), LogServer.UPLOADTAG + "总共分的片数为:" + uploadPartNum +
                ",文件总大小：" + this.fileLength + ",分片大小：" + sliceSize + "，uploadId:" + cosXmlService.getUploadId());
    }

    private void requestUploadCancel() {
        // Asks the server to cancel; its answer is only logged, and the task is failed with the
        // cancel code right away without waiting for it.
        cosXmlService.postObjectAsync(UploadConfig.UPLOAD_CACEL, new PostFormRequest(srcPath), new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                NetUtil.INSTANCE.info(NetUtil.INSTANCE.getLogger(), LogServer.UPLOADTAG + "取消上传请求成功,Thread:" + Thread.currentThread().getName());
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                NetUtil.INSTANCE.info(NetUtil.INSTANCE.getLogger(), LogServer.UPLOADTAG + "取消上传请求失败,Thread:" + Thread.currentThread().getName());
            }
        }, null);
        endUploadOnFail(new CosXmlClientException(ClientErrorCode.UPLOAD_DATA_RESP_RCODE_1004.getCode(), ClientErrorCode.UPLOAD_DATA_RESP_RCODE_1004.getErrorMsg()), null);
    }

    //请求上传数据
    private void requestUploadData() {
        // Nothing is sent when there are no slices, such as for a zero-length remainder or a list
        // already cleared.
        if (fileSlicePartStructs.size() == 0 || TextUtils.isEmpty(srcPath)) {
            return;
        }
        // retryUploadSlice calls back here with slicePartIndex unchanged, which resends the same
        // slice.
        final FileSlicePartStruct slicePartStruct = fileSlicePartStructs.get(slicePartIndex);
        slicePartStruct.startTime = System.currentTimeMillis();
        // Each call replaces postObjectRequest, so callbacks from earlier requests no longer match
        // it and are dropped below.
        postObjectRequest = new PostObjectRequest(srcPath,
                slicePartStruct.offset, slicePartStruct.sliceSize);
        NetUtil.INSTANCE.info(NetUtil.INSTANCE.getLogger(), LogServer.UPLOADTAG + "UploadTask requestUploadData postObjectRequest：" + postObjectRequest);
        postObjectRequest.setNeedMD5(true);
        // The offset and size headers carry the slice's position and length alongside its bytes.
        postObjectRequest.setCustomerHeader("offset", String.valueOf(slicePartStruct.offset));
        postObjectRequest.setCustomerHeader("size", String.valueOf(slicePartStruct.sliceSize));
        postObjectRequest.setTaskStateListener((taskState, state) -> {
            if (IS_EXIT.get()) {
                return;
            }
            if (getTaskState() == TransferState.CANCELED || getTaskState() == TransferState.PAUSED) {
                return;
            }
            updateState(TransferState.IN_PROGRESS, null);
        });
        postObjectRequest.setProgressListener((progress, max) -> {
            // Adds the bytes of the full slices before this one; for example, slicePartIndex 2,
            // sliceSize 4 and progress 1 give 9.
            dispatchProgressChange(progress + slicePartIndex * sliceSize, max);
        });
        // 发起当前分片的上传请求
        updateState(TransferState.IN_PROGRESS, null);
        cosXmlService.postObjectAsync(UploadConfig.UPLOAD_PATH, postObjectRequest, new CosXmlResultListener() {

            // isFileRetry picks a whole-file retry with refreshed credentials over resending only
            // this slice; both paths report the slice event first.
            private void onUploadSliceFail(FileSlicePartStruct slicePartStruct, int resultCode, String message, boolean isFileRetry) {
                UpLoadRDSEvent.INSTANCE.postSliceUpLoadEvent(cosXmlService.getUploadId(), resultCode, message, slicePartStruct.offset,
                        slicePartStruct.sliceSize, System.currentTimeMillis() - slicePartStruct.startTime);
                if (isFileRetry) {
                    retryUploadFile(resultCode, message);
                } else {
                    retryUploadSlice(resultCode, message);
                }
            }

            private void onUploadSliceSuccess(FileSlicePartStruct slicePartStruct) {
                UpLoadRDSEvent.INSTANCE.postSliceUpLoadEvent(cosXmlService.getUploadId(), 0, "", slicePartStruct.offset,
                        slicePartStruct.sliceSize, System.currentTimeMillis() - slicePartStruct.startTime);
            }

            @Override
            public void onSuccess(CosXmlRequest cosRequest, CosXmlResult cosResult) {
                //上传成功，取出上传结果
                if (cosRequest != postObjectRequest || cosResult == null) {
                    return;
                }
                // The request finished after a pause or cancel, so the task ends as failed with
                // the matching code instead of going on.
                if (getTaskState() == TransferState.PAUSED) {
                    endUploadOnFail(new CosXmlClientException(ClientErrorCode.UPLOAD_DATA_RESP_RCODE_2001.getCode(), ClientErrorCode.UPLOAD_DATA_RESP_RCODE_2001.getErrorMsg()), null);
                    return;
                }
                if (getTaskState() == TransferState.CANCELED) {
                    endUploadOnFail(new CosXmlClientException(ClientErrorCode.UPLOAD_DATA_RESP_RCODE_1004.getCode(), ClientErrorCode.UPLOAD_DATA_RESP_RCODE_1004.getErrorMsg()), null);
                    return;
                }
                FileSlicePartStruct slicePartStruct = fileSlicePartStructs.get(slicePartIndex);
                NetUtil.INSTANCE.info(NetUtil.INSTANCE.getLogger(), LogServer.UPLOADTAG + "=============================当前第" +
                        slicePartIndex + "分片上传成功,result is " + cosResult.toString() + ",uploadId:"
                        + cosXmlService.getUploadId() + "，Thread:" + Thread.currentThread().getName());
                UploadResult uploadResult = cosResult.parseUploadResult();
                int rcode = uploadResult.getrCode();
                String message = uploadResult.getMessage();
                switch (rcode) {
                    case REQUEST_SUCCESS:
                        //如果总分片数据没有上传完
                        if (slicePartIndex < fileSlicePartStructs.size() - 1) {
                            onUploadSliceSuccess(slicePartStruct);
                            //上传下一个分片
                            slicePartIndex++;
                            sliceRetryCount = 0;
                            requestUploadData();
                        } else {
                            //分片数据上传完了，准备发送完成请求，获取凭证上传成功信息和获取完整文件地址
                            onUploadSliceSuccess(slicePartStruct);
                            // slicePartIndex stays on the last slice, which the completion event
                            // counts through its +1.
                            updateState(TransferState.SLICE_COMPLETED, null);
                            requestUploadSuccess();
                        }
                        break;
                    // These codes restart the whole file, because clear() inside retryUploadFile
                    // drops the offset to 0.
                    case UPLOAD_RETRY:
                    case UPLOAD_TIMEOUT:
                    case UPLOAD_PARAMA_ERROR:
                        onUploadSliceFail(slicePartStruct, rcode, message, true);
                        break;
                    case UPLOAD_CANCLE:
                        //主动取消
                        endUploadOnFail(new CosXmlClientException(rcode, message), null);
                        break;
                    case UPLOAD_FINISH:
                        endUploadOnFail(new CosXmlClientException(rcode, message), null);
                        break;
                    // Only this slice is resent; any rcode not listed matches no case, and nothing
                    // more is sent from this callback.
                    case SLICE_UPLOAD_FAIL:
                        onUploadSliceFail(slicePartStruct, rcode, message, false);
                        break;
                }
            }

            @Override
            public void onFail(CosXmlRequest cosRequest, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                //分片上传协议错误，只重试当前分片
                if (cosRequest != postObjectRequest) {
                    return;
                }
                NetUtil.INSTANCE.info(NetUtil.INSTANCE.getLogger(), LogServer.UPLOADTAG + "=============================当前第" +
                        slicePartIndex + "分片上传失败,结束上传，uploadId:" + cosXmlService.getUploadId()
                        + "，Thread:" + Thread.currentThread().getName());
                int errorStatus = ClientErrorCode.UNKNOWN.getCode();
                String errorMsg = ClientErrorCode.UNKNOWN.getErrorMsg();
                if (clientException != null) {
                    errorStatus = clientException.errorCode;
                    errorMsg = clientException.getMessage();
                } else if (serviceException != null) {
                    errorStatus = serviceException.getStatusCode();
                    errorMsg = serviceException.getMessage();
                }
                onUploadSliceFail(slicePartStruct, errorStatus, errorMsg, false);
            }
        }, slicePartStruct);
    }

    // 请求上传成功
    private void requestUploadSuccess() {
        // While this flag is set, pauseSafely refuses to pause; both callbacks clear it when the
        // completion request ends.
        sendingCompleteRequest.set(true);
        PostFormRequest request = new PostFormRequest(srcPath);
        if (cosXmlService != null && cosXmlService.getUploadConfig() != null) {
            String suffix = cosXmlService.getUploadConfig().getSuffix();
            if (!TextUtils.isEmpty(suffix)) {
                request.setCustomerHeader("suffix", suffix);
            }
        }
        // The MD5 is computed here, synchronously, over the whole file before the request goes
        // out.
        String fileMd5 = UpLoadFileUtils.getFileMD5(new File(srcPath));
        request.setCustomerHeader("md5", fileMd5);
        request.setCustomerHeader("size", String.valueOf(fileLength));
        NetUtil.INSTANCE.info(NetUtil.INSTANCE.getLogger(), LogServer.UPLOADTAG + "requestUploadSuccess 文件的md5为:" + fileMd5 + " 耗时为:" + (System.currentTimeMillis() - startUploadTime) +
                ",uploadId:" + cosXmlService.getUploadId());
        long startSuccessTime = NetUtil.now();
        cosXmlService.postObjectAsync(UploadConfig.UPLOAD_SUCCESS, request, new CosXmlResultListener() {

            @Override
            public void onSuccess(CosXmlRequest cosXmlRequest, CosXmlResult cosResult) {
                try {
                    UploadFinish uploadFinish = cosResult.parseUploadFinish();
                    int rcode = uploadFinish.getRCode();
                    String message = uploadFinish.getMessage();
                    long finishTime = NetUtil.now();
                    switch (rcode) {
                        case REQUEST_SUCCESS:
                            // Bytes and slice count cover only this run; for example, starting at
                            // slice 0 and ending on index 2 of 3 slices gives 2 - 0 + 1 = 3, where
                            // +1 counts the final slice whose index was never advanced.
                            UpLoadRDSEvent.INSTANCE.postEndUpLoadEvent(cosXmlService.getUploadId(), rcode, message, finishTime - startSuccessTime, finishTime - startUploadTime, fileLength - startUploadOffset
                                    , slicePartIndex - startSlicePartIndex + 1);
                            NetUtil.INSTANCE.info(NetUtil.INSTANCE.getLogger(), LogServer.UPLOADTAG + "uploadId:" + cosXmlService.getUploadId() + "，上传成功");
                            updateState(TransferState.FINISH, null);
                            if (uploadResultListener != null) {
                                uploadResultListener.onSuccess(uploadFinish);
                            }
                            NetUtil.INSTANCE.info(NetUtil.INSTANCE.getLogger(), LogServer.UPLOADTAG + "完成上传协议请求成功,请求信息为:" + cosResult + " 解析的内容为:" + uploadFinish.toString() + ",uploadId:" + cosXmlService.getUploadId());
                            break;
                        case UPLOAD_RETRY:
                        case UPLOAD_TIMEOUT:
                        case UPLOAD_PARAMA_ERROR:
                            NetUtil.INSTANCE.info(NetUtil.INSTANCE.getLogger(), LogServer.UPLOADTAG + "完成上传协议请求失败，uploadFinish:" +
                                    uploadFinish.toString() + ",uploadId:" + cosXmlService.getUploadId());
                            // retryUploadFile applies the same limit; checking here first logs a
                            // distinct message before failing.
                            if (fileRetryCount < cosXmlService.getUploadConfig().getRetryCount()) {
                                retryUploadFile(rcode, message);
                            } else {
                                NetUtil.INSTANCE.info(NetUtil.INSTANCE.getLogger(), LogServer.UPLOADTAG + "onFailed 重试次数大于最大次数，直接回调用户层面失败");
                                endUploadOnFail(new CosXmlClientException(rcode, message), null);
                            }
                            break;
                        case UPLOAD_CANCLE:
                            //重复取消
                            endUploadOnFail(new CosXmlClientException(rcode, message), null);
                            break;
                        // An already-finished answer changes no state here.
                        case UPLOAD_FINISH:
                            break;
                    }
                } catch (Exception e) {
                    // 解析或处理失败时回调失败
                    if (getTaskState() != TransferState.FINISH) {
                        endUploadOnFail(new CosXmlClientException(ClientErrorCode.UNKNOWN.getCode(), e.toString()), null);
                    }
                } finally {
                    sendingCompleteRequest.set(false);
                }
            }

            @Override
            public void onFail(CosXmlRequest cosXmlRequest, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                NetUtil.INSTANCE.info(NetUtil.INSTANCE.getLogger(), LogServer.UPLOADTAG + "完成请求失败,uploadId:" + cosXmlService.getUploadId());
                endUploadOnFail(clientException, serviceException);
                sendingCompleteRequest.set(false);
            }
        }, null);
    }

    // 发起上传流程
    private void runUpload() {
        // Example: offset 10 and sliceSize 4 give index 2; two placeholder slices fill indexes 0
        // and 1, and initSlicePart(10, fileLength - 10) adds the rest from byte 10, so
        // slicePartIndex lands on the first real slice.
        startUploadTime = System.currentTimeMillis();
        long offset = cosXmlService.getUploadConfig().getOffset();
        int i = (int) (offset / sliceSize);
        this.slicePartIndex = i;
        startUploadOffset = offset;
        startSlicePartIndex = i;
        // A list kept from a pause is reused as it is; only an empty list, as after clear(), is
        // rebuilt.
        if (fileSlicePartStructs.isEmpty()) {
            // 已上传的分片先占位，再初始化剩余分片
            for (int j = 0; j < i; j++) {
                FileSlicePartStruct part = new FileSlicePartStruct();
                part.sliceSize = sliceSize;
                fileSlicePartStructs.add(part);
            }
            NetUtil.INSTANCE.info(NetUtil.INSTANCE.getLogger(), "runUpload uploadId:" + cosXmlService.getUploadId());
            initSlicePart(offset, fileLength - offset);
        }
        UpLoadRDSEvent.INSTANCE.postStartUploadEvent(cosXmlService.getUploadId(), "", fileLength, fileSlicePartStructs.size());
        requestUploadData();
    }

    /**
     * Resets the slice list, index and stored offset, so the next upload() starts again from byte
     * 0.
     */
    protected void clear() {
        if (fileSlicePartStructs != null) {
            fileSlicePartStructs.clear();
        }
        slicePartIndex = 0;
        cosXmlService.release();
        // 置 0 offset
        if (cosXmlService != null && cosXmlService.getUploadConfig() != null) {
            cosXmlService.getUploadConfig().setOffset(0);
        }
    }

    public Long getFileLength() {
        return fileLength;
    }

    @Override
    protected void internalCancel() {
        // Cancel resets both retry counts.
        fileRetryCount = 0;
        sliceRetryCount = 0;
        if (postObjectRequest != null) {
            cosXmlService.cancel(postObjectRequest);
        }
        // requestUploadCancel must run before clear(), because its endUploadOnFail reads the
        // current slice from the list that clear() empties.
        requestUploadCancel();
        clear();
    }

    @Override
    protected void internalFailed() {
        // Failure only stops the request in flight; the slices and the offset are kept.
        if (postObjectRequest != null) {
            cosXmlService.cancel(postObjectRequest);
        }
    }

    @Override
    protected void internalFinished() {
        clear();
    }

    @Override
    protected void internalPause() {
        // Pause stops the slice in flight and reports failure with the pause code, while the slice
        // list and offset stay for a resume.
        if (postObjectRequest != null) {
            NetUtil.INSTANCE.info(NetUtil.INSTANCE.getLogger(), LogServer.UPLOADTAG + "internalPause postObjectRequest：" + postObjectRequest);
            cosXmlService.cancel(postObjectRequest);
        }
        endUploadOnFail(new CosXmlClientException(ClientErrorCode.UPLOAD_DATA_RESP_RCODE_2001.getCode(), ClientErrorCode.UPLOAD_DATA_RESP_RCODE_2001.getErrorMsg()), null);
        // Clearing IS_EXIT lets checkParameter report a bad path again on the next upload().
        IS_EXIT.set(false);
        NetUtil.INSTANCE.info(NetUtil.INSTANCE.getLogger(), LogServer.UPLOADTAG + "internalPause IS_EXIT.set(false),uploadId:" + cosXmlService.getUploadId());
    }

    @Override
    protected void internalResume() {
        // Resume re-enters upload(); runUpload then picks the slice from the offset stored by
        // progress and reuses the kept list.
        this.taskState = TransferState.WAITING;
        IS_EXIT.set(false);
        upload();
    }

    /**
     * 是否能安全暂停
     */
    public boolean pauseSafely() {
        // Pausing while the completion request is in flight is refused and false is returned, so
        // the caller can try again after it ends.
        if (sendingCompleteRequest.get()) {
            NetUtil.INSTANCE.info(NetUtil.INSTANCE.getLogger(), LogServer.UPLOADTAG + "pauseSafely sendingCompleteRequest：true,uploadId:" +
                    cosXmlService.getUploadId());
            return false;
        }
        pause();
        return true;
    }

    // 重新上传整个文件
    protected void retryUploadFile(int errorCode, String message) {
        // In this class only internalCancel resets fileRetryCount, so this limit covers every
        // restart of the task rather than each slice.
        if (fileRetryCount < cosXmlService.getUploadConfig().getRetryCount()) {
            fileRetryCount++;
            NetUtil.INSTANCE.info(NetUtil.INSTANCE.getLogger(), LogServer.UPLOADTAG + "再次重试retryUploadFile，重试次数为:" +
                    (fileRetryCount) + ",uploadId:" + cosXmlService.getUploadId());
            // clear() zeroes the offset, so after the credentials are refreshed the file is sent
            // again from its first slice.
            clear();
            // 刷新凭证
            cosXmlService.refreshUploadCertInfo();
            upload();
        } else {
            NetUtil.INSTANCE.info(NetUtil.INSTANCE.getLogger(), LogServer.UPLOADTAG + "重试超过最大次数，上传失败,uploadId:" + cosXmlService.getUploadId());
            // If reporting with a client exception throws IllegalArgumentException, the same
            // message is reported again as a service exception.
            try {
                endUploadOnFail(new CosXmlClientException(errorCode, message), null);
            } catch (IllegalArgumentException e) {
                endUploadOnFail(null, new CosXmlServiceException(message));
            }
        }
    }

    // 重试当前分片
    protected void retryUploadSlice(int errorCode, String message) {
        // sliceRetryCount resets after each successful slice, so this limit applies to each slice
        // separately.
        if (sliceRetryCount < cosXmlService.getUploadConfig().getRetryCount()) {
            sliceRetryCount++;
            NetUtil.INSTANCE.info(NetUtil.INSTANCE.getLogger(), LogServer.UPLOADTAG + "再次重试retryUploadSlice，重试次数为:" +
                    (sliceRetryCount) + ",uploadId:" + cosXmlService.getUploadId());
            //默认分片只重试当前分片
            requestUploadData();
        } else {
            NetUtil.INSTANCE.info(NetUtil.INSTANCE.getLogger(), LogServer.UPLOADTAG + "重试超过最大次数，上传失败,uploadId:" + cosXmlService.getUploadId());
            try {
                endUploadOnFail(new CosXmlClientException(errorCode, message), null);
            } catch (IllegalArgumentException e) {
                endUploadOnFail(null, new CosXmlServiceException(message));
            }
        }
    }

    //开始上传
    @Override
    protected void upload() {
        // A failed check has already reported FAILED, or stayed silent once IS_EXIT was set, so
        // nothing is started.
        if (!checkParameter()) {
            return;
        }
        runUpload();
    }
}
