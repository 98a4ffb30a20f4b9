/*
 * Sends the upload-complete request that finishes an upload, identified by its upload id, and
 * reports the outcome. uploadComplete builds the request with buildRequestUploadFileCompleteTask
 * and queues it on IM5TaskQueue. The end callback then reports success or failure to the task's
 * callback. On every path it sends a TYPE_UPLOAD_COMPLETE event to the observer, so the observer
 * learns the task has finished even when no callback runs.
 */
package com.zentezo.im5.fileduallane.upload;

import android.text.TextUtils;

import com.zentezo.im5.fileduallane.base.CommEvent;
import com.zentezo.im5.fileduallane.base.Configure;
import com.zentezo.im5.fileduallane.base.EventObserver;
import com.zentezo.im5.fileduallane.base.Header;
import com.zentezo.im5.fileduallane.task.TaskBuilder;
import com.zentezo.im5.mlog.Logs;
import com.zentezo.im5.netadapter.base.IM5TaskQueue;
import com.zentezo.im5.netadapter.remote.AbstractTaskWrapper;
import com.zentezo.im5.netadapter.remote.OnTaskEnd;
import com.zentezo.im5.proto.Common;
import com.zentezo.im5.proto.FileUpload;
import com.zentezo.im5.proto.FileUploadReqResp;
import com.google.protobuf.MessageLite;

public abstract class AbsUploader {
    private final static String TAG  = "fileDualLane.AbsUploader";

    /**
     * The request carries the common header, the upload id and a file info holding size and MD5.
     * The content type is set only when it is not empty. It is sent to the short-link host at
     * /cgi-bin/file-bin/uploadcomplete with op 65537 and a 60000 ms timeout.
     */
    private AbstractTaskWrapper buildRequestUploadFileCompleteTask(String uploadId,String contentType,String md5,long fileSize){

        TaskBuilder<FileUploadReqResp.RequestUploadFileComplete.Builder,FileUploadReqResp.ResponseUploadFileComplete.Builder>  taskBuilder =
                new TaskBuilder(FileUploadReqResp.RequestUploadFileComplete.newBuilder() ,FileUploadReqResp.ResponseUploadFileComplete.newBuilder());
        FileUpload.UploadFileInfo.Builder fileinfoBuilder = FileUpload.UploadFileInfo.newBuilder();
        fileinfoBuilder.setSize(fileSize);
        fileinfoBuilder.setMd5(md5);
        if (!TextUtils.isEmpty(contentType)) {
            fileinfoBuilder.setContentType(contentType);
        }

        taskBuilder.setCgiURI("/cgi-bin/file-bin/uploadcomplete")
                .setHttpRequest(Configure.getInstance().getShortLinkHost(),"/cgi-bin/file-bin/uploadcomplete")
                .setOP(65537)
                .setTimeout(60000)
                .buildReq().setHead(Header.getHead())
                .setUploadId(uploadId)
                .setFileInfo(fileinfoBuilder);

        return taskBuilder;

    }

    /**
     * A task that is already cancelled gets no request and no callback, only the completion event,
     * so the observer can still release it.
     */
    protected void uploadComplete(final FileTask fileTask, final String uploadId, final EventObserver<CommEvent> observer){

        if(fileTask.isCancel()){
            observer.onEvent(new CommEvent(CommEvent.EventType.TYPE_UPLOAD_COMPLETE, fileTask));
            Logs.w(TAG, "The task has been cancelled，witch taskId=" + fileTask.getTaskId());
            return;
        }
        IM5TaskQueue.instance().send(buildRequestUploadFileCompleteTask(uploadId, fileTask.getContentType(), fileTask.getFileMd5(), fileTask.getFileSize()), new OnTaskEnd() {
            @Override
            public int buf2resp(MessageLite.Builder builder) {
                return 0;
            }

            @Override
            public void end(int errType, int errCode, int errMsg, String s, AbstractTaskWrapper task) {
                Logs.i(TAG, "uploadComplete errCode=" + errMsg);
                int rCode = -1;
                if(errMsg ==0){
                    FileUploadReqResp.ResponseUploadFileComplete.Builder response = ((FileUploadReqResp.ResponseUploadFileComplete.Builder)task.getResp());

                    Common.Result ret =response.getRet();
                    rCode = ret.getRcode();

                    if(rCode ==0){
                        UploadResult uploadResult = new UploadResult();
                        uploadResult.setUploadId(uploadId);
                        if(!fileTask.isCancel()){
                            fileTask.getCallback().onSuccess(uploadResult);
                        }
                    }else{
                        if(!fileTask.isCancel()){
                            fileTask.getCallback().onFail(4,rCode, ret.getErrMsg().getMsg());
                        }
                    }
                }else if(!fileTask.isCancel()){
                    fileTask.getCallback().onFail(4, errMsg, s);
                }
                observer.onEvent(new CommEvent(CommEvent.EventType.TYPE_UPLOAD_COMPLETE, fileTask));
                Logs.i(TAG, "uploadComplete rCode=" + rCode + ",uploadId=" + uploadId + ", taskId=" + fileTask.getTaskId());
            }
        });

    }
}
