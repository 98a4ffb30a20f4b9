/*
 * Enumerates three server environments, each pairing one HTTP host and port with arrays of socket
 * hosts and ports; every constant gets the scheme "http".
 */
package com.dorvinia.lizhifm.quasafen;

public enum HostConfig {
    STAGING("172.17.33.203", 80, new String[] { "172.17.33.203" }, new int[] { 80 }),
    PRODUCTION("gateway.example", 80, new String[] { "gateway.example" }, new int[] { 80, 443, 10005 }),
    TESTING("gateway-pre.example", 28080, new String[] { "gateway-pre.example" }, new int[] { 28080 });

    public String scheme;
    public String httpHost;
    public int httpPort;
    public String[] socketHost;
    public int[] socketPort;

    /**
     * The arrays are kept by reference, so changing an element later changes that constant for
     * every user.
     */
    private HostConfig(String httpHost, int httpPort, String[] socketHost, int[] socketPort) {
        this.httpHost = httpHost;
        this.httpPort = httpPort;
        this.socketHost = socketHost;
        this.socketPort = socketPort;
        this.scheme = "http";
    }
}
