package com.zentezo.im5.fileduallane.bean;

/** The AWS S3 pipe the server granted: session credentials, bucket, object, endpoint and region. */
public class AWSUploadData {
    private String uploadId;
    private String token;
    private String accessKeyId;
    private String accessKeySecret;
    private String objectName;
    private String bucketName;
    private String endpoint;
    private int timeout;
    private String region;

    public String getUploadId() { return uploadId; }
    public void setUploadId(String uploadId) { this.uploadId = uploadId; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public String getAccessKeyId() { return accessKeyId; }
    public void setAccessKeyId(String accessKeyId) { this.accessKeyId = accessKeyId; }
    public String getAccessKeySecret() { return accessKeySecret; }
    public void setAccessKeySecret(String accessKeySecret) { this.accessKeySecret = accessKeySecret; }
    public String getObjectName() { return objectName; }
    public void setObjectName(String objectName) { this.objectName = objectName; }
    public String getBucketName() { return bucketName; }
    public void setBucketName(String bucketName) { this.bucketName = bucketName; }
    public String getEndpoint() { return endpoint; }
    public void setEndpoint(String endpoint) { this.endpoint = endpoint; }
    public int getTimeout() { return timeout; }
    public void setTimeout(int timeout) { this.timeout = timeout; }
    public String getRegion() { return region; }
    public void setRegion(String region) { this.region = region; }
}
