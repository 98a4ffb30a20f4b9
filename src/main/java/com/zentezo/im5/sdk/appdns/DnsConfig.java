package com.zentezo.im5.sdk.appdns;

/**
 * Each getter returns the table as a JSON string in the format shown. Callers parse the string, so
 * the key names and nesting must stay as documented.
 */
public interface DnsConfig {
    /**
     * DNS 缓存的最长有效时间
     */
    long getCacheTtl();

    /**
     * APPDNS 刷新间隔
     */
    long getRefreshInterval();

    /**
     * 返回完整 Host 表
     * <p>
     * 格式: {"domain1":[address],"domain2":[address]}
     * [{"host":"127.0.0.1", "weight":100},{"host":"127.0.0.2", "weight":1}]
     */
    String getFullHostTable();

    /**
     * 返回短域名 Host 表
     * <p>
     * 格式: {"domain1":[address]}
     */
    String getShortHostTable();

    /**
     * 返回 APPDNS 服务的 IP 表
     * <p>
     * 格式: {"domain":["ip:port"]}
     */
    String getDnsIpTable();

    /**
     * 返回长连接 Port Table
     * <p>
     * 格式: {"port":[80], "host":["domain"]}
     */
    String getLongPortTable();

    /**
     * 返回 CGI PortTable
     * <p>
     * 格式: {"port":[80], "host":["domain"]}
     */
    String getCgiPortTable();

    /**
     * 返回 APPDNS 配置的 URL
     * <p>
     * 格式: {"appdns":"url"}
     */
    String getAppDnsUrl();
}
