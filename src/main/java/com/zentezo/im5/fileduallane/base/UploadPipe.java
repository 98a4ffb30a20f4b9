package com.zentezo.im5.fileduallane.base;

/**
 * The upload pipes the server can offer for a file, as bits: the SDK's own short link, Aliyun OSS
 * and AWS S3; getAllPipe asks for any of them.
 */
public class UploadPipe {
    public static final int FILE_PIPE_SHORTLINK = 1;
    public static final int FILE_PIPE_OSS = 2;
    public static final int FILE_PIPE_AWS = 4;

    public static int getAllPipe() {
        return FILE_PIPE_SHORTLINK | FILE_PIPE_OSS | FILE_PIPE_AWS;
    }
}
