package com.zentezo.im5.fileduallane.bean;

/** The Aliyun OSS pipe the server granted: STS credentials, bucket, object and callback. */
public class OSSUploadData {
    private String upLoadId;
    private String accessKeyId;
    private String accessKeySecret;
    private String bucketName;
    private String callbackParam;
    private String callbackVars;
    private String endpoint;
    private String objectName;
    private int timeout;
    private String token;

    public String getUpLoadId() { return upLoadId; }
    public void setUpLoadId(String upLoadId) { this.upLoadId = upLoadId; }
    public String getAccessKeyId() { return accessKeyId; }
    public void setAccessKeyId(String accessKeyId) { this.accessKeyId = accessKeyId; }
    public String getAccessKeySecret() { return accessKeySecret; }
    public void setAccessKeySecret(String accessKeySecret) { this.accessKeySecret = accessKeySecret; }
    public String getBucketName() { return bucketName; }
    public void setBucketName(String bucketName) { this.bucketName = bucketName; }
    public String getCallbackParam() { return callbackParam; }
    public void setCallbackParam(String callbackParam) { this.callbackParam = callbackParam; }
    public String getCallbackVars() { return callbackVars; }
    public void setCallbackVars(String callbackVars) { this.callbackVars = callbackVars; }
    public String getEndpoint() { return endpoint; }
    public void setEndpoint(String endpoint) { this.endpoint = endpoint; }
    public String getObjectName() { return objectName; }
    public void setObjectName(String objectName) { this.objectName = objectName; }
    public int getTimeout() { return timeout; }
    public void setTimeout(int timeout) { this.timeout = timeout; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
}
