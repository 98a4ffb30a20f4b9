/*
 * Gson-mapped holder for long-link addresses: a list of HTTP app-DNS URLs, plus TCP hosts and TCP
 * ports kept as two separate lists. The no-arg constructor sets nothing, so any key missing from
 * the JSON leaves its list null.
 */
package com.zentezo.quasafen.configure.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class AppDnsConfig {
    @SerializedName("httpAppDnsURLs")
    @Nullable
    private List<String> httpAppDnsURLs;

    @SerializedName("tcpAppDnsHosts")
    @Nullable
    private List<String> tcpAppDnsHosts;

    /**
     * Ports are held as strings, and nothing here checks that this list has as many entries as
     * tcpAppDnsHosts.
     */
    @SerializedName("tcpAppDnsPorts")
    @Nullable
    private List<String> tcpAppDnsPorts;

    public AppDnsConfig() {
        super();
    }

    /**
     * Stores the caller's lists as given, without copying, so later changes to those lists show
     * through here.
     */
    public AppDnsConfig(@Nullable List<String> httpAppDnsURLs,
            @Nullable List<String> tcpAppDnsHosts,
            @Nullable List<String> tcpAppDnsPorts) {
        this.httpAppDnsURLs = httpAppDnsURLs;
        this.tcpAppDnsHosts = tcpAppDnsHosts;
        this.tcpAppDnsPorts = tcpAppDnsPorts;
    }

    @Nullable
    public final List<String> getHttpAppDnsURLs() {
        return this.httpAppDnsURLs;
    }

    public final void setHttpAppDnsURLs(@Nullable List<String> httpAppDnsURLs) {
        this.httpAppDnsURLs = httpAppDnsURLs;
    }

    @Nullable
    public final List<String> getTcpAppDnsHosts() {
        return this.tcpAppDnsHosts;
    }

    public final void setTcpAppDnsHosts(@Nullable List<String> tcpAppDnsHosts) {
        this.tcpAppDnsHosts = tcpAppDnsHosts;
    }

    @Nullable
    public final List<String> getTcpAppDnsPorts() {
        return this.tcpAppDnsPorts;
    }

    public final void setTcpAppDnsPorts(@Nullable List<String> tcpAppDnsPorts) {
        this.tcpAppDnsPorts = tcpAppDnsPorts;
    }
}
