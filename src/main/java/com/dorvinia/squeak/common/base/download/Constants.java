/*
 * Shared constants for the download code: the HTTP method name, read and connect timeouts, and a
 * debug switch.
 */
package com.dorvinia.squeak.common.base.download;

public class Constants {
    public static final class HTTP {
        public static final String GET = "GET";

        /**
         * The read timeout and the connect timeout use the same value, 4000.
         */
        public static final int READ_TIME_OUT = 4000; // 读取数据超时时间
        public static final int CONNECT_TIME_OUT = 4000; // 连接超时时间
    }

    public static final class CONFIG {
        public static final boolean DEBUG = false;
    }
}
