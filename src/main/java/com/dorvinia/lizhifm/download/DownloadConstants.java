/*
 * Groups download constants: the HTTP method, the connect and read timeouts, and a boolean named
 * USER_OK_HTTP set to false.
 */
package com.dorvinia.lizhifm.download;

/**
 * 下载相关常量
 */
public class DownloadConstants {
    /** HTTP下载的常量 */
    public static final class HTTP {
        public static final String GET              = "GET";
        public static final int    CONNECT_TIME_OUT = 10000;
        public static final int    READ_TIME_OUT    = 10000;
    }

    public static final class CONNECT {
        public final static boolean USER_OK_HTTP = false;
    }

}
