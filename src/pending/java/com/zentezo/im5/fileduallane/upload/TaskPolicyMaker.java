package com.zentezo.im5.fileduallane.upload;

import android.text.TextUtils;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.zentezo.im5.fileduallane.aws.AWSImpl;
import com.zentezo.im5.fileduallane.base.CommEvent;
import com.zentezo.im5.fileduallane.base.Configure;
import com.zentezo.im5.fileduallane.base.EventObserver;
import com.zentezo.im5.fileduallane.base.Header;
import com.zentezo.im5.fileduallane.base.UploadPipe;
import com.zentezo.im5.fileduallane.bean.AWSUploadData;
import com.zentezo.im5.fileduallane.bean.OSSUploadData;
import com.zentezo.im5.fileduallane.bean.SLUploadData;
import com.zentezo.im5.fileduallane.extra.OnUploadExtraCallback;
import com.zentezo.im5.fileduallane.extra.UploadInfo;
import com.zentezo.im5.fileduallane.im5.ShortLinkImpl;
import com.zentezo.im5.fileduallane.network.INetworkAdapter;
import com.zentezo.im5.fileduallane.network.NetProxy;
import com.zentezo.im5.fileduallane.oss.OSSImpl;
import com.zentezo.im5.fileduallane.task.TaskBuilder;
import com.zentezo.im5.fileduallane.utils.MD5Utils;
import com.zentezo.im5.mlog.Logs;
import com.zentezo.im5.netadapter.base.IM5ChanneType;
import com.zentezo.im5.netadapter.base.IM5TaskQueue;
import com.zentezo.im5.netadapter.remote.AbstractTaskWrapper;
import com.zentezo.im5.netadapter.remote.OnTaskEnd;
import com.zentezo.im5.proto.FileUpload;
import com.zentezo.im5.proto.FileUploadReqResp;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;

import java.io.File;
import java.lang.reflect.Proxy;

/**
 * 实现申请各种通道的上传Id
 */
public class TaskPolicyMaker implements IProlicyMaker, IRequstUpload {
    private static String TAG = "IM5_FILEDUALLANE.TaskPolicyMaker";
    private EventObserver<CommEvent> observer;

    /**
     * Order matters: settingFileTask must fill size and MD5 before requestUploadId builds the
     * request from them, and observer must be set before any dispatch reads it. The send is
     * asynchronous, so onApplay may reach the callback before the upload-id result does.
     */
    public void submit(FileTask task, EventObserver<CommEvent> observer) {
        BlockTracer2.beginInClass(42197);
        this.observer = observer;
        Logs.e(TAG, "submit: taskId" + task.getTaskId());
        settingFileTask(task);
        requestUploadId(task);
        if (task.getCallback() != null && task.getCallback() instanceof OnUploadExtraCallback) {
            ((OnUploadExtraCallback) task.getCallback()).onApplay(getPieces(task.getChannel()));
        }
        BlockTracer2.endInClass(42197);
    }

    @Override
    public void requestUploadId(FileTask task) {
        BlockTracer2.beginInClass(42199);
        Logs.e(TAG, "requestUploadIde: taskId=" + task.getTaskId());
        IM5TaskQueue.instance().send(
                buildRequestUploadFileTask(task), new OnTaskEnd() {
            @Override
            public void end(int status, int stage, int errCode, String errMsg, AbstractTaskWrapper wrapper) {
                BlockTracer2.beginInClass(41889);
                Logs.i(TAG, "requestUploadId end() task errCode:" + errCode + ", taskid=" + task);
                // A transport failure reports onFail with the queue's stage and errCode, then
                // onApplayResult with an empty upload id and pipe 0.
                if (errCode != 0) {
                    if (task.getCallback() != null) {
                        task.getCallback().onFail(stage, errCode, errMsg);
                    }
                    applayResultCallback(task, UploadInfo.obtain("", 0L), stage, errCode, errMsg);
                    BlockTracer2.endInClass(41889);
                    return;
                }
                // The response is read from the wrapper only after a zero errCode; rcode is the
                // server's own result code inside that response.
                FileUploadReqResp.ResponseUploadFile.Builder rs = (FileUploadReqResp.ResponseUploadFile.Builder) wrapper.getResp();
                int rcode = rs.getRet().getRcode();
                Logs.i(TAG, "requestUploadId task rCode:" + rcode + ", taskId=" + task.getTaskId()
                        + ", uploadId=" + (rs == null ? "" : rs.getUploadId()));
                if (rcode == 0) {
                    handleResp(task, rs.build(), rcode);
                } else if (rcode == 1) {
                    // 文件已存在，直接返回已有的uploadId
                    String uploadId = rs.getUploadId();
                    UploadResult result = new UploadResult();
                    result.setUploadId(uploadId);
                    if (!task.isCancel() && task.getCallback() != null) {
                        task.getCallback().onSuccess(result);
                    }
                    applayResultCallback(task, UploadInfo.obtain(uploadId, 0L), 4, rcode, "");
                } else {
                    if (task.getCallback() != null) {
                        task.getCallback().onFail(4, rcode, errMsg);
                    }
                    applayResultCallback(task, UploadInfo.obtain("", 0L), 4, rcode, errMsg);
                }
                BlockTracer2.endInClass(41889);
            }

            @Override
            public int buf2resp(MessageLite.Builder arg1) {
                BlockTracer2.beginInClass(41888);
                Logs.i(TAG, "buf2resp()");
                BlockTracer2.endInClass(41888);
                return 0;

            }

        }
        );
        BlockTracer2.endInClass(42199);
    }

    /**
     * Builds the short-link requestupload call with a 60000 ms timeout. If building throws, the
     * exception is only logged and the TaskBuilder is returned with whatever fields were set so
     * far; if the constructor itself throws, null is returned.
     */
    private AbstractTaskWrapper buildRequestUploadFileTask(final FileTask task) {
        BlockTracer2.beginInClass(42204);
        TaskBuilder wr = null;
        try {
            wr = new TaskBuilder<FileUploadReqResp.RequestUploadFile.Builder, FileUploadReqResp.ResponseUploadFile.Builder>(
                    FileUploadReqResp.RequestUploadFile.newBuilder(),
                    FileUploadReqResp.ResponseUploadFile.newBuilder());
            FileUploadReqResp.RequestUploadFile.Builder req = (FileUploadReqResp.RequestUploadFile.Builder) wr
                    .setCgiURI("/cgi-bin/file-bin/requestupload")
                    .setHttpRequest(Configure.getInstance().getShortLinkHost(), "/cgi-bin/file-bin/requestupload")
                    .setOP(65536)
                    .channeSelect(IM5ChanneType.SHORT_LINK)
                    .setTimeout(60000).buildReq();
            // 构建Header
            req.setHead(Header.getHead());
            // 构建FileInfo
            FileUpload.UploadFileInfo.Builder fileInfoBuilder = FileUpload.UploadFileInfo.newBuilder();
            // Content type is optional and left unset when empty; MD5 and size come from
            // settingFileTask.
            if (!TextUtils.isEmpty(task.getContentType())) {
                fileInfoBuilder.setContentType(task.getContentType());
            }
            fileInfoBuilder.setMd5(task.getFileMd5());
            fileInfoBuilder.setSize(task.getFileSize());
            req.setFileInfo(fileInfoBuilder);

            // The pipes field tells the server which upload pipes this client accepts for the
            // task's channel.
            req.setPipes(getPieces(task.getChannel()));
            Logs.e(TAG, "buildRequestUploadFileTask complete");
        } catch (Exception e) {
            Logs.e(TAG, "buildRequestUploadFileTask Exception:" + e.getMessage());
        }
        BlockTracer2.endInClass(42204);
        return wr;
    }

    /**
     * Maps the channel to a pipe mask: DEFAULT means short link, ALL and any other value mean
     * every pipe from getAllPipe.
     */
    private int getPieces(UploadChannel channel) {
        BlockTracer2.beginInClass(42217);
        int pieces = UploadPipe.FILE_PIPE_SHORTLINK;
        switch (channel) {
            case DEFAULT:
                pieces = UploadPipe.FILE_PIPE_SHORTLINK;
                break;
            case OSS:
                pieces = UploadPipe.FILE_PIPE_OSS;
                break;
            case AWS:
                pieces = UploadPipe.FILE_PIPE_AWS;
                break;
            case ALL:
                pieces = UploadPipe.getAllPipe();
                break;
            default:
                pieces = UploadPipe.getAllPipe();
        }
        BlockTracer2.endInClass(42217);
        return pieces;
    }

    /**
     * The server picks one pipe and returns its parameters as raw bytes, which are parsed with the
     * message type for that pipe. A pipe value matching none of the three branches makes this do
     * nothing, so no callback fires and the task is never dispatched.
     */
    private void handleResp(FileTask task, FileUploadReqResp.ResponseUploadFile rs, int rcode) {
        BlockTracer2.beginInClass(42207);
        long piex = rs.getPipe();
        try {
            if (piex == UploadPipe.FILE_PIPE_SHORTLINK) {
                FileUpload.SLMultiPartUploadPipe slMultiPartUploadPipe = FileUpload.SLMultiPartUploadPipe.parseFrom(rs.getRawData().toByteArray());
                task.setSLUploadData(getSLUploadData(slMultiPartUploadPipe));
                // Each branch stores the parsed pipe data on the task before dispatch, because the
                // adapter is expected to read it from the task.
                applayResultCallback(task, UploadInfo.obtain(slMultiPartUploadPipe.getUploadId(), piex), 4, rcode, "");
                dispatchTask(task, piex, slMultiPartUploadPipe.getUploadId());
            } else if (piex == UploadPipe.FILE_PIPE_OSS) {
                FileUpload.AliOSSUploadPipe ossuploadPipe = FileUpload.AliOSSUploadPipe.parseFrom(rs.getRawData()
                        .toByteArray());
                task.setOSSUploadData(getOSSUploadData(ossuploadPipe));
                applayResultCallback(task, UploadInfo.obtain(ossuploadPipe.getUploadId(), piex), 4, rcode, "");
                dispatchTask(task, piex, ossuploadPipe.getUploadId());
            } else if (piex == UploadPipe.FILE_PIPE_AWS) {
                FileUpload.AWSS3UploadPipe awsS3UploadPipe = FileUpload.AWSS3UploadPipe.parseFrom(rs.getRawData()
                        .toByteArray());
                task.setAWSUploadData(getAWSUploadData(awsS3UploadPipe));
                applayResultCallback(task, UploadInfo.obtain(awsS3UploadPipe.getUploadId(), piex), 4, rcode, "");
                dispatchTask(task, piex, awsS3UploadPipe.getUploadId());
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            Logs.e(TAG, "handleResp() InvalidProtocolBufferException:" + e.getMessage());
        }
        BlockTracer2.endInClass(42207);
    }

    /**
     * onStartUpload fires even when the task is already cancelled. A cancelled task is reported to
     * the observer as upload-complete so that it is released without starting any network work.
     */
    private void dispatchTask(FileTask task, long pieces, String uploadId) {
        BlockTracer2.beginInClass(42209);
        if (task.getCallback() instanceof OnUploadExtraCallback) {
            ((OnUploadExtraCallback) task.getCallback()).onStartUpload(pieces, uploadId);
        }
        if (task.isCancel()) {
            observer.onEvent(new CommEvent(CommEvent.EventType.TYPE_UPLOAD_COMPLETE, task));
            Logs.w(TAG, "The task has been cancelled，witch taskId=" + task.getTaskId());
            BlockTracer2.endInClass(42209);
            return;
        }
        if (pieces == UploadPipe.FILE_PIPE_SHORTLINK) {
            // getNetAdapter may return null if the implementation cannot be instantiated, in which
            // case this dispatch throws a NullPointerException.
            INetworkAdapter adapter = getNetAdapter(ShortLinkImpl.class);
            adapter.dispatch(task, observer);
        } else if (pieces == UploadPipe.FILE_PIPE_OSS) {
            INetworkAdapter adapter = getNetAdapter(OSSImpl.class);
            adapter.dispatch(task, observer);
        } else if (pieces == UploadPipe.FILE_PIPE_AWS) {
            INetworkAdapter adapter = getNetAdapter(AWSImpl.class);
            adapter.dispatch(task, observer);
        }
        BlockTracer2.endInClass(42209);
    }

    /**
     * Wraps a fresh instance of the given implementation in a dynamic INetworkAdapter proxy that
     * routes through NetProxy. The stub needs an accessible no-arg constructor, otherwise null is
     * returned.
     */
    private INetworkAdapter getNetAdapter(Class stub) {
        BlockTracer2.beginInClass(42211);
        INetworkAdapter netProxy = null;
        try {
            NetProxy handler = new NetProxy(stub.newInstance());
            netProxy = (INetworkAdapter) Proxy.newProxyInstance(
                    INetworkAdapter.class.getClassLoader(), new Class[]{INetworkAdapter.class},
                    handler);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        BlockTracer2.endInClass(42211);
        return netProxy;
    }

    /**
     * Returns null only for a null input; the protobuf parse above never yields null.
     */
    private SLUploadData getSLUploadData(FileUpload.SLMultiPartUploadPipe slMultiPartUploadPipe) {
        BlockTracer2.beginInClass(42212);
        if (slMultiPartUploadPipe == null) {
            BlockTracer2.endInClass(42212);
            return null;
        }
        SLUploadData data = new SLUploadData();
        data.uploadId = slMultiPartUploadPipe.getUploadId();
        data.timeout = slMultiPartUploadPipe.getTimeout();
        data.partSize = slMultiPartUploadPipe.getPartSize();
        data.concurrent = slMultiPartUploadPipe.getConcurrent();
        BlockTracer2.endInClass(42212);
        return data;
    }

    private OSSUploadData getOSSUploadData(FileUpload.AliOSSUploadPipe ossuploadPipe) {
        BlockTracer2.beginInClass(42213);

        if (ossuploadPipe == null) {
            BlockTracer2.endInClass(42213);
            return null;
        }
        OSSUploadData data = new OSSUploadData();
        data.setUpLoadId(ossuploadPipe.getUploadId());
        data.setAccessKeyId(ossuploadPipe.getAccessKeyId());
        data.setAccessKeySecret(ossuploadPipe.getAccessKeySecret());
        data.setBucketName(ossuploadPipe.getBucketName());
        data.setCallbackParam(ossuploadPipe.getCallbackParam());
        data.setCallbackVars(ossuploadPipe.getCallbackVars());
        data.setEndpoint(ossuploadPipe.getEndpoint());
        data.setObjectName(ossuploadPipe.getObjectName());
        data.setTimeout(ossuploadPipe.getTimeout());
        data.setToken(ossuploadPipe.getToken());
        BlockTracer2.endInClass(42213);
        return data;
    }

    private AWSUploadData getAWSUploadData(FileUpload.AWSS3UploadPipe awsS3UploadPipe) {
        BlockTracer2.beginInClass(42215);
        if (awsS3UploadPipe == null) {
            BlockTracer2.endInClass(42215);
            return null;
        }
        AWSUploadData data = new AWSUploadData();
        data.setUploadId(awsS3UploadPipe.getUploadId());
        data.setToken(awsS3UploadPipe.getToken());
        data.setAccessKeyId(awsS3UploadPipe.getAccessKeyId());
        data.setAccessKeySecret(awsS3UploadPipe.getAccessKeySecret());
        data.setObjectName(awsS3UploadPipe.getObjectName());
        data.setBucketName(awsS3UploadPipe.getBucketName());
        data.setEndpoint(awsS3UploadPipe.getEndpoint());
        data.setTimeout(awsS3UploadPipe.getTimeout());
        data.setRegion(awsS3UploadPipe.getRegion());
        BlockTracer2.endInClass(42215);
        return data;
    }

    private void applayResultCallback(FileTask task, UploadInfo uploadInfo, int stage, int rcode, String msg) {
        BlockTracer2.beginInClass(42201);
        if (task.getCallback() != null && task.getCallback() instanceof OnUploadExtraCallback) {
            ((OnUploadExtraCallback) task.getCallback()).onApplayResult(uploadInfo, stage, rcode, msg);
        }
        BlockTracer2.endInClass(42201);
    }

    /**
     * A file is used only when it exists; otherwise the in-memory bytes are used. If neither is
     * usable, source type, size and MD5 are left unchanged.
     */
    private void settingFileTask(FileTask task) {
        BlockTracer2.beginInClass(42216);
        File file = task.getUpLoadFile();
        boolean usesdFile = true;
        byte[] fileData = null;
        if (file == null || !file.exists()) {
            fileData = task.getUpLoadFileData();
            usesdFile = false;
        }
        if (usesdFile) {
            task.setSourceType(FileTask.SourceType.TYPE_FILE);
            task.setFileSize(file.length());
            String md5 = MD5Utils.getFileMD5String(file);
            // The file MD5 is upper-cased while the byte-array MD5 is stored as returned, so the
            // two sources may differ in letter case. An empty MD5 is kept as it is.
            task.setFileMd5(TextUtils.isEmpty(md5) ? md5 : md5.toUpperCase());
        } else if (fileData != null && fileData.length > 0) {
            task.setSourceType(FileTask.SourceType.TYPE_DATA);
            task.setFileSize(fileData.length);
            task.setFileMd5(MD5Utils.getBytesMD5String(fileData));
        }
        BlockTracer2.endInClass(42216);
    }
}
