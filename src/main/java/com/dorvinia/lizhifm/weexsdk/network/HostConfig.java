/*
 * Lists the server environments. Each one bundles an HTTP host and port with separate lists of
 * socket hosts and socket ports, and the constructor always sets the scheme to "http".
 */
package com.dorvinia.lizhifm.weexsdk.network;

public enum  HostConfig {
    /**
     * staging 服务器地址:
     * httpHost: 172.17.6.11
     * httpPOrt: 10005
     * socketHost: 172.17.6.11
     * socketPort: 10005
     */
    STAGING("172.17.6.11", 10005, new String[]{"172.17.6.11"}, new int[]{10005}),
    /** staging 服务器地址: */
    STAGING_116("172.17.6.116", 80, new String[]{"172.17.6.116"},new int[]{80}),
    /**
     * 生产服务器地址:
     * httpPort: 80
     * socketPort: 80, 443, 10005
     */
    PRODUCTION("gateway.example", 80, new String[]{"gateway.example", "gateway-alt.example"}, new int[]{80, 443, 10005}),
    /**
     * 测试服务器地址:
     * httpPort: 10006
     * socketPort: 10006
     */
    TESTING("203.0.113.10", 10006, new String[]{"203.0.113.10"}, new int[]{10006}),
    /**
     * docker1 服务器地址:
     * httpHost: 172.17.10.20
     * httpPort: 80
     * socketHost: 172.17.10.20
     * socketPort: 80
     */
    DOCKET1("172.17.10.20", 80, new String[]{"172.17.10.20"}, new int[]{80}),
    /**
     * docker5 服务器地址:
     * httpHost: 172.17.11.76
     * httpPort: 80
     * socketHost: 172.17.11.76
     * socketPort: 80
     */
    DOCKET5("172.17.11.76", 80, new String[]{"172.17.11.76"}, new int[]{80});
    /**
     * These fields are public and not final, so assigning one changes that shared constant for the
     * whole process.
     */
    public String httpHost;
    public int httpPort;
    public String scheme;
    /**
     * socketHost and socketPort are separate lists that can differ in length; PRODUCTION has two
     * hosts and three ports, so they are not paired by index.
     */
    public String[] socketHost;
    public int[] socketPort;

    HostConfig(String httpHost, int httpport, String[] sockethost, int[] socketport) {
        this.httpHost = httpHost;
        this.httpPort = httpport;
        this.socketHost = sockethost;
        this.socketPort = socketport;
        this.scheme = "http";
    }
}
