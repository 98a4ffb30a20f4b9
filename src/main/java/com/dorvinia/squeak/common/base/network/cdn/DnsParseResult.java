/*
 * Mutable holder for one DNS resolution: the resolved IP with its score (default 0), candidate
 * IPs, host names, a success flag with an error code, the final URL and headers, and stats set to
 * a new CdnDnsIpList.
 */
package com.dorvinia.squeak.common.base.network.cdn;

import java.util.List;
import java.util.Map;

public class DnsParseResult {
    public static final String TAG = "CdnDNS";
    public static final int CONST_1 = 1;
    public static final int CONST_2 = 2;
    public String resolvedIp;
    public float score = 0;
    public List<String> ips;
    public CdnDnsIpList stats = new CdnDnsIpList();
    public String host;
    public String cname;
    public String domain;
    public boolean success;
    public int errorCode;
    public String finalUrl;
    public Map<String, String> headers;
}
