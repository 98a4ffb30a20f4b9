package com.zentezo.quasafen.configure.cloudConfig;

import com.google.gson.annotations.SerializedName;
import com.zentezo.quasafen.configure.model.DnsTest;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The network part of the cloud configuration (key "quasafen_config"): the values the cloud may
 * override over the environment's (ConfigCenter.paresFromCloud, EnvConfigManager), and the link
 * switches NetSource keeps (linkType, reportOPResult, the tcp block's httpDNSFirst).
 */
public final class CloudConfigBean {
    @SerializedName("linkType")
    private int linkType;
    @SerializedName("reportOPResult")
    private int reportOPResult;
    @SerializedName("http")
    @Nullable
    private Http http;
    @SerializedName("tcp")
    @Nullable
    private LongLink tcp;
    @SerializedName("dns")
    @Nullable
    private Dns dns;
    @SerializedName("ipv6")
    @Nullable
    private Ipv6 ipv6;
    @SerializedName("dispatchCenter")
    @Nullable
    private DispatchCenter dispatchCenter;
    @SerializedName("idl")
    @Nullable
    private Idl idl;

    public final int getLinkType() {
        return this.linkType;
    }

    public final void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public final int getReportOPResult() {
        return this.reportOPResult;
    }

    public final void setReportOPResult(int reportOPResult) {
        this.reportOPResult = reportOPResult;
    }

    @Nullable
    public final Http getHttp() {
        return this.http;
    }

    public final void setHttp(@Nullable Http http) {
        this.http = http;
    }

    @Nullable
    public final LongLink getTcp() {
        return this.tcp;
    }

    public final void setTcp(@Nullable LongLink tcp) {
        this.tcp = tcp;
    }

    @Nullable
    public final Dns getDns() {
        return this.dns;
    }

    public final void setDns(@Nullable Dns dns) {
        this.dns = dns;
    }

    @Nullable
    public final Ipv6 getIpv6() {
        return this.ipv6;
    }

    public final void setIpv6(@Nullable Ipv6 ipv6) {
        this.ipv6 = ipv6;
    }

    @Nullable
    public final DispatchCenter getDispatchCenter() {
        return this.dispatchCenter;
    }

    public final void setDispatchCenter(@Nullable DispatchCenter dispatchCenter) {
        this.dispatchCenter = dispatchCenter;
    }

    @Nullable
    public final Idl getIdl() {
        return this.idl;
    }

    public final void setIdl(@Nullable Idl idl) {
        this.idl = idl;
    }

    public static final class Http {
        @SerializedName("proxy")
        @Nullable
        private Proxy proxy;

        @Nullable
        public final Proxy getProxy() {
            return this.proxy;
        }

        public final void setProxy(@Nullable Proxy proxy) {
            this.proxy = proxy;
        }
    }

    public static final class Proxy {
        @SerializedName("shortLinkURLs")
        @Nullable
        private List<String> shortLinkURLs;

        @Nullable
        public final List<String> getShortLinkURLs() {
            return this.shortLinkURLs;
        }

        public final void setShortLinkURLs(@Nullable List<String> shortLinkURLs) {
            this.shortLinkURLs = shortLinkURLs;
        }
    }

    /**
     * The "tcp" block: the long link's app-DNS routes and which router goes first (httpDNSFirst 0:
     * the TCP router, 1: the HTTP router).
     */
    public static final class LongLink {
        @SerializedName("httpDNSFirst")
        private int httpDNSFirst;
        @SerializedName("httpAppDnsURLs")
        @Nullable
        private List<String> httpAppDnsURLs;
        @SerializedName("backUpHttpAppDnsURLs")
        @Nullable
        private List<String> backUpHttpAppDnsURLs;
        @SerializedName("longLinkOps")
        @Nullable
        private List<String> longLinkOps;

        public final int getHttpDNSFirst() {
            return this.httpDNSFirst;
        }

        public final void setHttpDNSFirst(int httpDNSFirst) {
            this.httpDNSFirst = httpDNSFirst;
        }

        @Nullable
        public final List<String> getHttpAppDnsURLs() {
            return this.httpAppDnsURLs;
        }

        public final void setHttpAppDnsURLs(@Nullable List<String> httpAppDnsURLs) {
            this.httpAppDnsURLs = httpAppDnsURLs;
        }

        @Nullable
        public final List<String> getBackUpHttpAppDnsURLs() {
            return this.backUpHttpAppDnsURLs;
        }

        public final void setBackUpHttpAppDnsURLs(@Nullable List<String> backUpHttpAppDnsURLs) {
            this.backUpHttpAppDnsURLs = backUpHttpAppDnsURLs;
        }

        @Nullable
        public final List<String> getLongLinkOps() {
            return this.longLinkOps;
        }

        public final void setLongLinkOps(@Nullable List<String> longLinkOps) {
            this.longLinkOps = longLinkOps;
        }

        @Override
        public String toString() {
            return "LongLink(httpDNSFirst=" + httpDNSFirst + ", httpAppDnsURLs=" + httpAppDnsURLs
                    + ", backUpHttpAppDnsURLs=" + backUpHttpAppDnsURLs + ")";
        }
    }

    public static final class Dns {
        @SerializedName("enable")
        private int enable;
        @SerializedName("maxInterval")
        private int maxInterval = 600;
        @SerializedName("minInterval")
        private int minInterval = 60;
        @SerializedName("model")
        @Nullable
        private List<Integer> model;
        @SerializedName("test")
        @NotNull
        private DnsTest test = new DnsTest();

        public final int getEnable() {
            return this.enable;
        }

        public final void setEnable(int enable) {
            this.enable = enable;
        }

        public final int getMaxInterval() {
            return this.maxInterval;
        }

        public final void setMaxInterval(int maxInterval) {
            this.maxInterval = maxInterval;
        }

        public final int getMinInterval() {
            return this.minInterval;
        }

        public final void setMinInterval(int minInterval) {
            this.minInterval = minInterval;
        }

        @Nullable
        public final List<Integer> getModel() {
            return this.model;
        }

        public final void setModel(@Nullable List<Integer> model) {
            this.model = model;
        }

        @NotNull
        public final DnsTest getTest() {
            return this.test;
        }

        public final void setTest(@NotNull DnsTest test) {
            this.test = test;
        }
    }

    public static final class Ipv6 {
        @SerializedName("enable")
        private int enable;

        public final int getEnable() {
            return this.enable;
        }

        public final void setEnable(int enable) {
            this.enable = enable;
        }
    }

    public static final class DispatchCenter {
        @SerializedName("enable")
        private int enable;

        public final int getEnable() {
            return this.enable;
        }

        public final void setEnable(int enable) {
            this.enable = enable;
        }
    }

    public static final class Idl {
        @SerializedName("websocketEnable")
        private int websocketEnable = 1;
        @SerializedName("racingType")
        private int racingType;

        public final int getWebsocketEnable() {
            return this.websocketEnable;
        }

        public final void setWebsocketEnable(int websocketEnable) {
            this.websocketEnable = websocketEnable;
        }

        public final int getRacingType() {
            return this.racingType;
        }

        public final void setRacingType(int racingType) {
            this.racingType = racingType;
        }
    }
}
