/*
 * Integer codes carried by BundleDownloadStateEvent: WeexDownloadManager posts values from the 100
 * range as the outcome of a download or of its checks. READY and NOT_READY are a separate 0/1 pair
 * marking whether a bundle is usable.
 */
package com.dorvinia.lizhifm.weexsdk.download;

/**
 * 下载bundle的状态
 */

public class WeexDownloadState {


    public static final int DOWNLOAD_SUCCESS = 100;
    public static final int DOWNLOAD_CANCEL = 101;
    public static final int DOWNLOAD_FAILED = 102;

    //zip-md5校验失败
    public static final int ZIP_MD5_FAILED = 103;
    public static final int UNZIP_FAILED = 104;
    public static final int JSBUNDLE_MD5_FAILED = 105;
    public static final int JSBUNDLE_MOVE_FILE_FAILED = 106;
    public static final int JSBUNDLE_REQUEST_FAILED = 107;
    public static final int WEEX_ACTIVEPAGE_URL_VERIFY_FAILED = 108;


    /**
     * 该bundle可用状态
     */
    public static final int READY = 0;

    /**
     * 该bundle未可用状态
     */
    public static final int NOT_READY = 1;


}
