/*
 * Holds one host's HTTP DNS configuration (API templates, headers, rewrite template) plus its
 * resolution state: cdnIPs, the fastest selectAddr, its average minTime and hasRetry.
 */
package com.dorvinia.squeak.live.common.cdn;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LiveHttpDns {
    /**
     * //桌面域名
     */
    public String originHost;

    /**
     * 调度域名
     */
    public String dnsHost;

    /**
     * http头部
     */
    public String dnsHeader;

    public Map<String,String> header;

    /**
     * 替换格式化格式
     */
    public String replaceFormat;

    /**
     * http调度接口
     */
    public String dnsApi;
    /**
     * httpdns备用接口
     */
    public String backupDnsApi;

    /**
     * Http备用Http DNS Ip请求
     */
    public String backupDnsIpApi;

    /**
     * List 的 cdnIp
     */
    public List<String> cdnIPs = new ArrayList<>();

    /**
     * 最短访问的ip
     */
    public String selectAddr;

    public boolean hasRetry = false;

    /**
     * 0 means no IP has been measured yet.
     */
    public float minTime = 0;

}
