/*
 * Holds the outcome of requesting an upload credential: an HTTP code and error message and, when
 * the five-argument constructor is used, an upload id, timestamp and secret plus a token derived
 * from them. The token is computed once in that constructor, so later calls to setUploadId or
 * setTimestamp do not change it.
 */
package com.quasafen.cos.xml.model.object;

import com.quasafen.cos.xml.utils.UpLoadFileUtils;

public class UploadCertInfo {
    private String secret ;
    private String upload_id ;
    private String errMsg ;
    private int httpCode ;
    private long timestamp ;
    private String token ;

    /**
     * Leaves the upload id, secret and token null and the timestamp zero, so getToken returns null
     * for objects built this way.
     */
    public UploadCertInfo(int code, String msg){
        this.httpCode = code ;
        this.errMsg = msg ;
    }

    public UploadCertInfo(int code,String msg,String upload_id,long timestamp,String secret){
        this(code , msg) ;
        this.upload_id = upload_id ;
        this.timestamp = timestamp ;
        this.secret = secret ;
        // The token is the getMd5 result of id, timestamp and secret joined by underscores; for
        // example, id "abc", timestamp 1700 and secret "s" hash the string "abc_1700_s".
        this.token = UpLoadFileUtils.getMd5(getUploadId() + "_" + getTimestamp() + "_" + getSecret()) ;
    }

    private String getSecret() {
        return secret;
    }


    public String getErrMsg(){
        return this.errMsg ;
    }

    public int getHttpCode(){
        return this.httpCode ;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getToken() {
        return token;
    }

    public String getUploadId() {
        return upload_id;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUploadId(String upload_id) {
        this.upload_id = upload_id;
    }



    @Override
    public String toString() {
        return "UploadCertInfo{" +
                "secret='" + secret + '\'' +
                ", upload_id='" + upload_id + '\'' +
                ", timestamp=" + timestamp +
                ", token='" + token + '\'' +
                ", httpCode=" + httpCode +
                ", errMsg='" + errMsg + '\'' +
                '}';
    }
}
