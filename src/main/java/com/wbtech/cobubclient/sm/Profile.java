/*
 * Holds the settings the client reads: default feature flags, per-region endpoint URLs for device
 * profile, exception trace and cloud configuration requests, HTTP constants, an organization
 * placeholder and a key string. Three non-final static fields pick the active endpoint for each
 * kind of request. They start at the release values, and any code can reassign them to a regional
 * or debug constant, which then applies to the whole process.
 */
package com.wbtech.cobubclient.sm;

public class Profile {

    public static final String VERSION = "2.5.4";
    /**
     * Feature defaults: MD5 is off, while encryption and the three push and pull acceptance flags
     * are on. What each flag controls is decided by the code that reads it.
     */
    public static final boolean DEFAULT_USING_MD5 = false;
    public static final boolean DEFAULT_USING_ENCRYPTION = true;
    public static final boolean DEFAULT_ACCEPT_PUSH_INFO = true;
    public static final boolean DEFAULT_ACCEPT_PUSH_TRACE = true;
    public static final boolean DEFAULT_ACCEPT_PULL_CLOUD = true;
    /**
     * Each endpoint group has a debug, a release and three regional release variants. The debug
     * variants share one host and differ only in their path.
     */
    public static final String DEBUG_DEVICE_PROFILE_API = "http://203.0.113.10/v1/profile";
    public static final String RELEASE_DEVICE_PROFILE_API = "http://fp-bj.fengkongcloud.com/v2/device/profile";
    public static final String HAIWAI_RELEASE_DEVICE_PROFILE_API = "http://fp-hw.fengkongcloud.com/v2/device/profile";
    public static final String HUNHE_RELEASE_DEVICE_PROFILE_API = "http://fp.fengkongcloud.com/v2/device/profile";
    public static final String XJP_RELEASE_DEVICE_PROFILE_API = "http://fp-xjp.fengkongcloud.com/v2/device/profile";
    /**
     * Active device profile endpoint. Because it is not final, reassigning it redirects every
     * later profile request.
     */
    public static String DEVICE_PROFILE_API = RELEASE_DEVICE_PROFILE_API;

    public static final String RELEASE_TRACE_API = "http://tracker.fengkongcloud.com/exception?os=android";
    public static final String DEBUG_TRACE_API = "http://203.0.113.10/exception?os=android";
    public static final String HAIWAI_RELEASE_TRACE_API = "http://tracker-hw.fengkongcloud.com/exception?os=android";
    /**
     * The HUNHE trace and conf URLs equal the plain release URLs, so picking that region changes
     * only the device profile endpoint.
     */
    public static final String HUNHE_RELEASE_TRACE_API = "http://tracker.fengkongcloud.com/exception?os=android";
    public static final String XJP_RELEASE_TRACE_API = "http://tracker-xjp.fengkongcloud.com/exception?os=android";
    /**
     * Active trace and configuration endpoints, which can also be reassigned like
     * DEVICE_PROFILE_API.
     */
    public static String TRACE_URL = RELEASE_TRACE_API;

    public static final String DEBUG_CONF_API = "http://203.0.113.10/v2/device/conf";
    public static final String RELEASE_CONF_API = "http://cloudconf.fengkongcloud.com/v2/device/conf";
    public static final String HAIWAI_RELEASE_CONF_API = "http://cloudconf-hw.fengkongcloud.com/v2/device/conf";
    public static final String HUNHE_RELEASE_CONF_API = "http://cloudconf.fengkongcloud.com/v2/device/conf";
    public static final String XJP_RELEASE_CONF_API = "http://cloudconf-xjp.fengkongcloud.com/v2/device/conf";
    public static String CONF_API = RELEASE_CONF_API;

    /**
     * A placeholder literal; being final, it can change only by editing this line.
     */
    public static final String Organization = "YOUR_ORGANIZATION";
    public static final String OS = "android";
    /**
     * HTTPS is 0 and HTTP is 1, so an int left at its default of 0 selects HTTPS.
     */
    public static final int HTTP_TYPE_HTTPS = 0;
    public static final int HTTP_TYPE_HTTP = 1;
    public static final int HTTP_RETRY_INTERVAL = 0;
    /**
     * The connect and read timeouts, 30 and 4, are in whatever unit the HTTP code applies, and the
     * retry interval is 0.
     */
    public static final int HTTP_CONN_TIMEOUT = 30;
    public static final int HTTP_READ_TIMEOUT = 4;

    /**
     * Base64 key material kept as one literal; nothing in this class parses it.
     */
    public static final String RSA_PUBLIC_KEY = "MIIDOzCCAiOgAwIBAgIBMDANBgkqhkiG9w0BAQUFADA4MQswCQYDVQQGEwJDTjENMAsGA1UECwwEQ05DQjEaMBgGA1UEAwwRZS5iYW5rLmVjaXRpYy5jb20wHhcNMTgwMjExMDg0NTIyWhcNMzgwMjA2MDg0NTIyWjA4MQswCQYDVQQGEwJDTjENMAsGA1UECwwEQ05DQjEaMBgGA1UEAwwRZS5iYW5rLmVjaXRpYy5jb20wggEiMA0GCSqGSIb3DQEBAQUAA4IBDwAwggEKAoIBAQCkF+2AicVKj7SaHw3dbJt3i6fkL1WfLw1WRqe8r8Cc7qJOshaqNvCzW1qRX6E5H/umtl1Uj99V07uewUFk96xY/+s/GuBnbGoSrcu3OAHDgEGuY5atZo+umIk7LufAif2VUcNGY3nWxGcig20ExO/6nAf/G3Xxo4QL8fBdPG/prOXxSvtJiPls1Qg9zzSgAH+HMCAINMsuJmzDQiTt6Me8k7YHts+jWQF7KF25plITcW1Qmy3Aw8qYjVhbHn8KTAEeuQhmM5RS6KP1Hu71q4DYOWcx44QThSbiAYwG1JQBBwM8XnBfVYMpr6Qi0owibNYoZ/S6xwfRFGB0W1HeG9WfAgMBAAGjUDBOMB0GA1UdDgQWBBT0iLEXY9HIKNy5DG4d72l+R7Nf1zAfBgNVHSMEGDAWgBT0iLEXY9HIKNy5DG4d72l+R7Nf1zAMBgNVHRMEBTADAQH/MA0GCSqGSIb3DQEBBQUAA4IBAQB5MWz1RGFG537rJCtHp+LqxR9iJSFsHiW3ZoLIAeyD0oJ69RcL2gE/TNWmE9zYUkd9TdNtXqxlNPpj1P1/+x781neWnGou/n/XFS82T5S339X3DIjHc/IqOzwnxEOKH2V0NmK9iKgx6H05Q9MMvUXFsL3QK2hDMAVY28roRiC4S1yfJJaA08DfvXZf6cVx1xfWl+ks57+3knkoWap1rjwh1RdGk5ChPbzD0AnAcWTMWRCbjuJnttlmWZnI1I6mhcQUKUEMoj8sR8m11YJ5woscYPsIle/rJOOosuMghczD1vRcg3eLUaWn1A5rsBa82RyxhiuYocEQVX59Hy6v3npT";

    /**
     * A final array of length 0, so iterating over it never yields a backup profile URL.
     */
    public static final String[] deviceProfileUrlBackup = {};
}
