package com.zentezo.im5.fileduallane.bean;

/** The short-link pipe the server granted: upload id, per-piece timeout (s), piece size, parallel pieces. */
public class SLUploadData {
    public String uploadId;
    public int timeout;
    public long partSize;
    public int concurrent;
}
