/*
 * Sends upload requests through one HTTP client that the whole process shares, adding credential
 * headers for each upload. The constructor builds that client once, resolves the app id and upload
 * URL, validates them, and loads the upload certificate. refreshUploadCertInfo fills headmap, and
 * buildHttpRequest copies headmap into every request. schedule builds a request, attaches result
 * and progress listeners, stores the task on the request and starts it. Failures reach the
 * caller's listener as onFail, never as thrown exceptions. cancel, cancelAll and release stop
 * tasks by request or by tag.
 */
package com.quasafen.cos.xml;

import android.content.Context;
import android.text.TextUtils;

import com.quasafen.cos.xml.common.ClientErrorCode;
import com.quasafen.cos.xml.exception.CosXmlClientException;
import com.quasafen.cos.xml.exception.CosXmlServiceException;
import com.quasafen.cos.xml.listener.CosXmlResultListener;
import com.quasafen.cos.xml.listener.SimpleCosXml;
import com.quasafen.cos.xml.listener.UpLoadCertInfoProvider;
import com.quasafen.cos.xml.model.CosXmlRequest;
import com.quasafen.cos.xml.model.CosXmlResult;
import com.quasafen.cos.xml.model.object.FileSlicePartStruct;
import com.quasafen.cos.xml.model.object.ObjectRequest;
import com.quasafen.cos.xml.model.object.PostObjectRequest;
import com.quasafen.cos.xml.model.object.PostObjectResult;
import com.quasafen.cos.xml.model.object.UploadCertInfo;
import com.quasafen.cos.xml.transfer.ResponseXmlS3BodySerializer;
import com.quasafen.upload.core.common.QCloudClientException;
import com.quasafen.upload.core.common.QCloudResultListener;
import com.quasafen.upload.core.common.QCloudServiceException;
import com.quasafen.upload.core.event.UpLoadRDSEvent;
import com.quasafen.upload.core.http.HttpResult;
import com.quasafen.upload.core.http.HttpTask;
import com.quasafen.upload.core.http.NetworkClient;
import com.quasafen.upload.core.http.OkHttpClientImpl;
import com.quasafen.upload.core.http.QCloudHttpClient;
import com.quasafen.upload.core.http.QCloudHttpRequest;
import com.quasafen.upload.core.http.QCloudHttpRetryHandler;
import com.quasafen.upload.core.task.RetryStrategy;
import com.quasafen.upload.core.util.ContextHolder;
import com.quasafen.upload.core.util.LogServer;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.zentezo.quasafen.configure.ConfigCenter;
import com.zentezo.quasafen.configure.model.ServerConfig;
import com.dorvinia.socket.network.util.NetUtil;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CosXmlSimpleService implements SimpleCosXml {

    /**
     * Static and built only by the first constructor call, so retry, timeout and network settings
     * in later UploadConfig objects do not reach it; volatile makes the double-checked build
     * publish it across threads.
     */
    protected static volatile QCloudHttpClient client;
    /**
     * Static, and overwritten by every constructor with the application's files directory path.
     */
    public static String appCachePath;
    /**
     * Set as the tag on every request built here; cancelAll finds tasks by this tag on the shared
     * client, so it also finds tasks from other instances that use the same tag.
     */
    protected String tag = "quasafen-http-upload";
    private UploadConfig uploadConfig;
    /**
     * -1 marks "unset"; the constructor throws if the value is still negative after config
     * overrides.
     */
    private int appId = -1;
    private String uploadUrl;
    private String uploadCatagory;
    private UploadCertInfo upLoadCertInfo;
    private String uploadId;
    /**
     * Headers copied into every request by buildHttpRequest; refreshUploadCertInfo rebuilds them.
     */
    private Map<String, String> headmap = new HashMap<>();
    protected UpLoadCertInfoProvider upLoadCertInfoProvider;

    /**
     * Copies retry, timeout, debug and DNS-cache settings from the config onto the builder, and
     * picks the network client: a QUIC client loaded by class name, or OkHttpClientImpl.
     */
    private void init(QCloudHttpClient.Builder builder, UploadConfig uploadConfig) {
        BlockTracer2.enter(17106);
        builder.setRetryCount(uploadConfig.getRetryCount());
        builder.setConnectionTimeout(uploadConfig.getConnectTimeout()).setSocketTimeout(uploadConfig.getSocketTimeout());
        RetryStrategy retryStrategy = uploadConfig.getRetryStrategy();
        if (retryStrategy != null) {
            builder.setRetryStrategy(retryStrategy);
        }
        QCloudHttpRetryHandler qCloudHttpRetryHandler = uploadConfig.getQCloudHttpRetryHandler();
        if (qCloudHttpRetryHandler != null) {
            builder.setQCloudHttpRetryHandler(qCloudHttpRetryHandler);
        }
        builder.enableDebugLog(uploadConfig.isDebuggable());
        if (uploadConfig.isEnableQuic()) {
            try {
                // The class is loaded by name, so it is needed only when QUIC is enabled; a
                // missing class, a failed instantiation or a failed cast becomes an
                // IllegalStateException.
                Class<?> aClass = Class.forName("com.quasafen.upload.quic.QuicClientImpl");
                NetworkClient networkClient = (NetworkClient) aClass.newInstance();
                builder.setNetworkClient(networkClient);
            } catch (Exception e) {
                // Exits the tracer before throwing, so every enter has a matching exit.
                BlockTracer2.exit(17106);
                throw new IllegalStateException(e.getMessage(), e);
            }
        } else {
            builder.setNetworkClient(new OkHttpClientImpl());
        }
        builder.dnsCache(uploadConfig.isDnsCache());
        BlockTracer2.exit(17106);
    }

    /**
     * Order matters here: the shared client is built first, then the fields are set, then the ids
     * are resolved and validated, and only then is the certificate fetched, because that last step
     * reads the fields set above.
     */
    public CosXmlSimpleService(Context context, UploadConfig config, UpLoadCertInfoProvider upLoadCertInfoProvider) {
        MTAProxy.init(context.getApplicationContext());
        appCachePath = context.getApplicationContext().getFilesDir().getPath();
        // Double-checked locking: the unsynchronized check skips the lock once the client exists,
        // and the inner check stops two threads that both saw null from building twice.
        if (client == null) {
            synchronized (CosXmlSimpleService.class) {
                if (client == null) {
                    QCloudHttpClient.Builder builder = new QCloudHttpClient.Builder();
                    init(builder, config);
                    client = builder.build();
                }
            }
        }
        ContextHolder.setContext(context);
        this.uploadConfig = config;
        this.upLoadCertInfoProvider = upLoadCertInfoProvider;
        NetUtil.INSTANCE.setEnableLog(config.isEnableLog());
        //上传配置基础信息
        ServerConfig envConfigBean = ConfigCenter.INSTANCE.getEnvConfigBean();
        // Defaults come from the environment config, and the UploadConfig values override them.
        // Example: the environment gives appId 5; if config.getAppid() returns 0 the value stays
        // 5, and if it returns 9 it becomes 9.
        appId = envConfigBean.getAppId();
        uploadUrl = envConfigBean.getUpload().getUploadURL();
        NetUtil.INSTANCE.info(NetUtil.INSTANCE.getLogger(), LogServer.UPLOADTAG + "上传appId:" + appId + ",uploadUrl:" + uploadUrl);
        if (config.getAppid() > 0) {
            appId = config.getAppid();
        }
        if (!TextUtils.isEmpty(config.getUploadURL())) {
            uploadUrl = config.getUploadURL();
        }
        // Only a negative id fails here; 0 passes.
        if (appId < 0) {
            throw new IllegalArgumentException("appId is null");
        }
        if (TextUtils.isEmpty(uploadUrl)) {
            throw new IllegalArgumentException("uploadUrl is null");
        }
        uploadCatagory = uploadConfig.getUploadCatagory();
        // Runs last because it reads uploadConfig, upLoadCertInfoProvider, appId and
        // uploadCatagory, which are all set above.
        refreshUploadCertInfo();
    }

    @Override
    public void cancel(CosXmlRequest request) {
        BlockTracer2.enter(17129);
        // Listeners are removed before cancelling, which detaches the listeners attached in
        // schedule. A request whose task was never set is ignored.
        if (request != null && request.getHttpTask() != null) {
            NetUtil.INSTANCE.info(NetUtil.INSTANCE.getLogger(), LogServer.UPLOADTAG + "cancel postObjectRequest cosXmlRequest.getHttpTask()：" + request.getHttpTask());
            request.getHttpTask().removeAllListeners();
            request.getHttpTask().cancel();
        }
        BlockTracer2.exit(17129);
    }

    @Override
    public void cancelAll() {
        BlockTracer2.enter(17132);
        // Unlike cancel, this leaves listeners attached and matches tasks only by tag.
        List<HttpTask> taskList = client.getTasksByTag(tag);
        for (HttpTask httpTask : taskList) {
            httpTask.cancel();
        }
        BlockTracer2.exit(17132);
    }


    @Override
    public void postObjectAsync(String bucketRegion, ObjectRequest dataSource, CosXmlResultListener dataSourceClass, FileSlicePartStruct fileSlicePartStruct) {
        BlockTracer2.enter(17127);
        // A fresh PostObjectResult is the object the response converter fills in.
        schedule(bucketRegion, dataSource, new PostObjectResult(), dataSourceClass, fileSlicePartStruct);
        BlockTracer2.exit(17127);
    }

    /**
     * A certificate already set in the config takes precedence, as in a resumed upload. Otherwise
     * the provider is asked for one, and the call is timed and reported as an event. A null result
     * from the provider throws. Either way, the upload id and headers are rebuilt from the
     * certificate.
     */
    public void refreshUploadCertInfo() {
        BlockTracer2.enter(17101);
        upLoadCertInfo = uploadConfig.getUploadCertInfo();
        if (upLoadCertInfo == null) {// 目前上传凭证refresh时需要实现此项
            // Start time for the duration passed to postCredentialEvent.
            long startTimestamp = System.currentTimeMillis();
            upLoadCertInfo = upLoadCertInfoProvider.refreshUploadCertInfo();
            if (upLoadCertInfo == null) {
                BlockTracer2.exit(17101);
                throw new IllegalArgumentException("upLoadCertInfo不能为空，如果是断点续传，请通过config传入凭证，如果不是请实现UpLoadCertInfoProvider");
            }
            // 这里需要使用接口返回的uploadId初始化rds事件
            UpLoadRDSEvent.INSTANCE.resetTransactionId(upLoadCertInfo.getUploadId());
            UpLoadRDSEvent.INSTANCE.postCredentialEvent(upLoadCertInfo.getHttpCode(),
                    upLoadCertInfo.getErrMsg(), upLoadCertInfo.getUploadId(),
                    String.valueOf(upLoadCertInfo.getTimestamp()), System.currentTimeMillis() - startTimestamp);
        } else {// 断点续传，需要使用一样的uploadId后面rds监控才能使用同一个
            UpLoadRDSEvent.INSTANCE.resetTransactionId(upLoadCertInfo.getUploadId());
        }
        NetUtil.INSTANCE.info(NetUtil.INSTANCE.getLogger(), LogServer.UPLOADTAG + "upLoadCertInfo:" + upLoadCertInfo.toString());
        uploadId = upLoadCertInfo.getUploadId();
        // Cleared, then filled with five headers; appId and timestamp are written as decimal
        // strings.
        headmap.clear();
        headmap.put("app-id", String.valueOf(appId));
        headmap.put("upload-catagory", uploadCatagory);
        headmap.put("token", upLoadCertInfo.getToken());
        headmap.put("upload-id", uploadId);
        headmap.put("timestamp", String.valueOf(upLoadCertInfo.getTimestamp()));
        BlockTracer2.exit(17101);
    }

    @Deprecated
    public void addVerifiedHost(String podName) {
        BlockTracer2.enter(17110);
        client.addVerifiedHost(podName);
        BlockTracer2.exit(17110);
    }

    @Override
    public void release() {
        BlockTracer2.enter(17133);
        cancelAll();
        BlockTracer2.exit(17133);
    }

    /**
     * Resolves a task on the shared client, attaches the listeners, stores the task on the request
     * and starts it. Build or resolve failures are reported through onFail on the calling thread
     * instead of being thrown.
     */
    protected <T1 extends CosXmlRequest, T2 extends CosXmlResult> void schedule(String region,
                                                                                final T1 cosXmlRequest,
                                                                                final T2 result,
                                                                                final CosXmlResultListener cosXmlResultListener,
                                                                                FileSlicePartStruct fileSlicePartStruct) {
        BlockTracer2.enter(17120);
        // Adapts the client's callbacks to the caller's CosXmlResultListener, always passing the
        // original request back.
        QCloudResultListener<HttpResult<T2>> qCloudResultListener = new QCloudResultListener<HttpResult<T2>>() {

            @Override
            public void onSuccess(HttpResult<T2> httpResult) {
                BlockTracer2.enter(17043);
                CosXmlResult cosXmlResult = httpResult.content();
                // Copies the raw response onto the parsed result, so the listener can read both.
                cosXmlResult.response = httpResult.getResponse();
                cosXmlResultListener.onSuccess(cosXmlRequest, cosXmlResult);
                BlockTracer2.exit(17043);
            }

            @Override
            public void onFailure(QCloudClientException clientException, QCloudServiceException serviceException) {
                BlockTracer2.enter(17044);
                // When both exceptions are present, the client exception wins; when neither is
                // present, an UNKNOWN client error is reported.
                if (clientException != null) {
                    CosXmlClientException cosClientException =
                            MTAProxy.getInstance().reportXmlClientException(cosXmlRequest, clientException);
                    cosXmlResultListener.onFail(cosXmlRequest, cosClientException, null);
                } else if (serviceException != null) {
                    CosXmlServiceException cosServiceException =
                            MTAProxy.getInstance().reportXmlServerException(cosXmlRequest, serviceException);
                    cosXmlResultListener.onFail(cosXmlRequest, null, cosServiceException);
                } else {
                    cosXmlResultListener.onFail(cosXmlRequest, new CosXmlClientException(ClientErrorCode.UNKNOWN.getCode(),
                            ClientErrorCode.UNKNOWN.getErrorMsg()), null);
                }
                BlockTracer2.exit(17044);
            }
        };


        try {
            QCloudHttpRequest qCloudHttpRequest = buildHttpRequest(region, cosXmlRequest, result, fileSlicePartStruct);
            HttpTask httpTask = client.resolveRequest(qCloudHttpRequest, null);
            NetUtil.INSTANCE.info(NetUtil.INSTANCE.getLogger(), LogServer.UPLOADTAG + "CosXmlSimpleService schedule postObjectRequest cosXmlRequest：" + cosXmlRequest + ",httpTask:" + httpTask);
            httpTask.addResultListener(qCloudResultListener);
            // Only a PostObjectRequest carries a progress listener.
            if (cosXmlRequest instanceof PostObjectRequest) {
                httpTask.addProgressListener(((PostObjectRequest) cosXmlRequest).getProgressListener());
            }
            // The task is stored before it is scheduled, so cancel(request) can reach it as soon
            // as it starts running.
            cosXmlRequest.setTask(httpTask);
            httpTask.schedule();
        } catch (QCloudClientException clientException) {
            CosXmlClientException cosClientException =
                    MTAProxy.getInstance().reportXmlClientException(cosXmlRequest, clientException);
            cosXmlResultListener.onFail(cosXmlRequest, cosClientException, null);
        }
        BlockTracer2.exit(17120);
    }

    /**
     * Builds the request from the method, user agent, tag, the current headmap, an optional
     * Content-MD5, the URL, the optional body and a converter. A CosXmlClientException from
     * checkParameters propagates to schedule's catch.
     */
    protected <T1 extends CosXmlRequest, T2 extends CosXmlResult> QCloudHttpRequest buildHttpRequest(String
                                                                                                             region, T1 cosXmlRequest, T2 cosXmlResult, FileSlicePartStruct fileSlicePartStruct)
            throws CosXmlClientException {
        BlockTracer2.enter(17114);
        QCloudHttpRequest.Builder<T2> builder = new QCloudHttpRequest.Builder<T2>()
                .method(cosXmlRequest.getMethod())
                .userAgent(uploadConfig.getUserAgent())
                .tag(tag);
        if (headmap != null && headmap.size() > 0) {
            Set<Map.Entry<String, String>> entries = headmap.entrySet();
            for (Map.Entry<String, String> entry : entries) {
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        if (cosXmlRequest.isNeedMD5()) {
            builder.contentMD5();
        }
        // Validation runs after the headers are added but before the URL and body are set.
        cosXmlRequest.checkParameters();
        try {
            // The region is appended directly, with no separator added: uploadUrl "a/" and region
            // "b" give "a/b".
            builder.url(new URL(uploadUrl + region));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        if (cosXmlRequest.getRequestBody() != null) {
            builder.body(cosXmlRequest.getRequestBody());
        }
        // The converter wraps the result object that the caller passed in.
        builder.converter(new ResponseXmlS3BodySerializer<T2>(cosXmlResult));
        QCloudHttpRequest httpRequest = builder.build();
        BlockTracer2.exit(17114);
        return httpRequest;
    }

    public UploadCertInfo getUpLoadCertInfo() {
        return upLoadCertInfo;
    }

    public UploadConfig getUploadConfig() {
        return uploadConfig;
    }

    /**
     * The upload id from the most recent refreshUploadCertInfo, which the constructor always calls
     * once.
     */
    public String getUploadId() {
        return uploadId;
    }
}
