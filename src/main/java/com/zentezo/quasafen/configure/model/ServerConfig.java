/*
 * Gson target for the server-side configuration document: app ids, DNS and config-center hosts,
 * short-link hosts, environment name, and nested sections for check, DNS models, dispatch center,
 * upload and long link. Each nested type is a static class, so Gson can create it without an outer
 * instance. Unlike ClientConfig, no field has an initializer, so any absent key leaves its field
 * at null, 0 or false. The class only holds values, and some shapes differ from the client side,
 * such as longLinkOps being a List here but an array in ClientConfig.
 */
package com.zentezo.quasafen.configure.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class ServerConfig {

    /**
     * appId and subAppId are primitives, so a missing key yields 0 rather than null, and a caller
     * can't tell that apart from a 0 that was sent.
     */
    @SerializedName("appId")
    private int appId;
    @SerializedName("subAppId")
    private int subAppId;
    /**
     * dnsServer, dnsPod, configCenterHost and myip are single strings, each null when its key is
     * absent.
     */
    @SerializedName("dnsServer")
    @Nullable
    private String dnsServer;
    @SerializedName("dnsPod")
    @Nullable
    private String dnsPod;
    @SerializedName("configCenterHost")
    @Nullable
    private String configCenterHost;
    /**
     * The key here is "myip", whereas ClientConfig uses "myipHost"; Gson matches only exact names.
     */
    @SerializedName("myip")
    @Nullable
    private String myip;
    @SerializedName("shortLinkHttpHosts")
    @Nullable
    private List<String> shortLinkHttpHosts;
    /**
     * serverEnv is a free string, and nothing here checks it against a set of names.
     */
    @SerializedName("serverEnv")
    @Nullable
    private String serverEnv;
    @SerializedName("check")
    @Nullable
    private ServerCheckConfig check;
    /**
     * Refers to the nested DnsModelsConfig, not to the model package's DnsConfig that ClientConfig
     * uses.
     */
    @SerializedName("dns")
    @Nullable
    private DnsModelsConfig dns;
    /**
     * Server form of the dispatch center. It carries the two host lists but, unlike
     * DispatchCenterConfig, has no enable flag, so this document can't set one.
     */
    @SerializedName("dispatchCenter")
    @Nullable
    private ServerDispatchCenterConfig dispatchCenter;
    /**
     * Upload section keyed "upload", with the URL under "uploadURL"; the client-side UploadConfig2
     * reads its URL from "model" instead.
     */
    @SerializedName("upload")
    @Nullable
    private ServerUploadConfig upload;
    @SerializedName("longLink")
    @Nullable
    private ServerLongLinkConfig longLink;


    public final int getAppId() {
        return this.appId;
    }

    public final void setAppId(int appId) {
        this.appId = appId;
    }

    public final int getSubAppId() {
        return this.subAppId;
    }

    public final void setSubAppId(int subAppId) {
        this.subAppId = subAppId;
    }

    @Nullable
    public final String getDnsServer() {
        return this.dnsServer;
    }

    public final void setDnsServer(@Nullable String dnsServer) {
        this.dnsServer = dnsServer;
    }

    @Nullable
    public final String getDnsPod() {
        return this.dnsPod;
    }

    public final void setDnsPod(@Nullable String dnsPod) {
        this.dnsPod = dnsPod;
    }

    @Nullable
    public final String getConfigCenterHost() {
        return this.configCenterHost;
    }

    public final void setConfigCenterHost(@Nullable String configCenterHost) {
        this.configCenterHost = configCenterHost;
    }

    @Nullable
    public final String getMyip() {
        return this.myip;
    }

    public final void setMyip(@Nullable String myip) {
        this.myip = myip;
    }

    @Nullable
    public final List<String> getShortLinkHttpHosts() {
        return this.shortLinkHttpHosts;
    }

    public final void setShortLinkHttpHosts(@Nullable List<String> shortLinkHttpHosts) {
        this.shortLinkHttpHosts = shortLinkHttpHosts;
    }

    @Nullable
    public final String getServerEnv() {
        return this.serverEnv;
    }

    public final void setServerEnv(@Nullable String serverEnv) {
        this.serverEnv = serverEnv;
    }

    @Nullable
    public final ServerCheckConfig getCheck() {
        return this.check;
    }

    public final void setCheck(@Nullable ServerCheckConfig check) {
        this.check = check;
    }

    @Nullable
    public final DnsModelsConfig getDns() {
        return this.dns;
    }

    public final void setDns(@Nullable DnsModelsConfig dns) {
        this.dns = dns;
    }

    @Nullable
    public final ServerDispatchCenterConfig getDispatchCenter() {
        return this.dispatchCenter;
    }

    public final void setDispatchCenter(@Nullable ServerDispatchCenterConfig dispatchCenter) {
        this.dispatchCenter = dispatchCenter;
    }

    @Nullable
    public final ServerUploadConfig getUpload() {
        return this.upload;
    }

    public final void setUpload(@Nullable ServerUploadConfig upload) {
        this.upload = upload;
    }

    @Nullable
    public final ServerLongLinkConfig getLongLink() {
        return this.longLink;
    }

    public final void setLongLink(@Nullable ServerLongLinkConfig longLink) {
        this.longLink = longLink;
    }


    /**
     * Only deviceId is read from the check section; Gson ignores any other keys in it.
     */
    public static final class ServerCheckConfig {

        @SerializedName("deviceId")
        @Nullable
        private String deviceId;

        @Nullable
        public final String getDeviceId() {
            return this.deviceId;
        }

        public final void setDeviceId(@Nullable String deviceId) {
            this.deviceId = deviceId;
        }

    }


    /**
     * Holds the DNS section's singular "model" key as a list of boxed integers, so a JSON null
     * entry would become a null element.
     */
    public static final class DnsModelsConfig {
        @SerializedName("model")
        @Nullable
        private List<Integer> models;

        @Nullable
        public final List<Integer> getModels() {
            return this.models;
        }

        public final void setModels(@Nullable List<Integer> models) {
            this.models = models;
        }
    }

    /**
     * Getters return the stored lists themselves, so changes made through them show in this
     * object.
     */
    public static final class ServerDispatchCenterConfig {
        @SerializedName("defaultReqResp")
        @Nullable
        private List<String> defaultReqResps;
        @SerializedName("resources")
        @Nullable
        private List<String> resources;

        @Nullable
        public final List<String> getDefaultReqResps() {
            return this.defaultReqResps;
        }

        public final void setDefaultReqResps(@Nullable List<String> defaultReqResps) {
            this.defaultReqResps = defaultReqResps;
        }

        @Nullable
        public final List<String> getResources() {
            return this.resources;
        }

        public final void setResources(@Nullable List<String> resources) {
            this.resources = resources;
        }
    }


    public static final class ServerUploadConfig {
        @SerializedName("uploadURL")
        @Nullable
        private String uploadURL;

        @Nullable
        public final String getUploadURL() {
            return this.uploadURL;
        }

        public final void setUploadURL(@Nullable String uploadURL) {
            this.uploadURL = uploadURL;
        }

    }


    /**
     * Long-link section: registration values, HTTP app-DNS URLs as a plain list, TCP app-DNS as
     * separate host and port lists, op names, and per-transport switches.
     */
    public static final class ServerLongLinkConfig {

        @SerializedName("channelReg")
        @Nullable
        private ChannelRegConfig channelReg;
        @SerializedName("httpAppDns")
        @Nullable
        private List<String> httpAppDns;
        /**
         * The JSON key is "tcpAppdns" with a lowercase d. Gson matches names exactly, so a payload
         * that uses "tcpAppDns" would leave this field null.
         */
        @SerializedName("tcpAppdns")
        @Nullable
        private TcpAppDnsConfig tcpAppdns;
        /**
         * A List here, while ClientConfig keeps longLinkOps as a String[], so copying across needs
         * a conversion such as toArray(new String[0]).
         */
        @SerializedName("longLinkOps")
        @Nullable
        private List<String> longLinkOps;
        /**
         * Null when the key is absent, so a reader must check it before asking for any switch.
         */
        @SerializedName("enableNetTypes")
        @Nullable
        private NetTypeSwitch enableNetTypes;

        @Nullable
        public final ChannelRegConfig getChannelReg() {
            return this.channelReg;
        }

        public final void setChannelReg(@Nullable ChannelRegConfig channelReg) {
            this.channelReg = channelReg;
        }

        @Nullable
        public final List<String> getHttpAppDns() {
            return this.httpAppDns;
        }

        public final void setHttpAppDns(@Nullable List<String> httpAppDns) {
            this.httpAppDns = httpAppDns;
        }

        @Nullable
        public final TcpAppDnsConfig getTcpAppdns() {
            return this.tcpAppdns;
        }

        public final void setTcpAppdns(@Nullable TcpAppDnsConfig tcpAppdns) {
            this.tcpAppdns = tcpAppdns;
        }

        @Nullable
        public final List<String> getLongLinkOps() {
            return this.longLinkOps;
        }

        public final void setLongLinkOps(@Nullable List<String> longLinkOps) {
            this.longLinkOps = longLinkOps;
        }

        @Nullable
        public final NetTypeSwitch getEnableNetTypes() {
            return this.enableNetTypes;
        }

        public final void setEnableNetTypes(@Nullable NetTypeSwitch enableNetTypes) {
            this.enableNetTypes = enableNetTypes;
        }


        /**
         * All registration values are strings, the version fields included, so no number parsing
         * happens at load, and an empty value ("") stays distinct from an absent one (null).
         */
        public static final class ChannelRegConfig {
            @SerializedName("channel")
            @Nullable
            private String channel;
            @SerializedName("appVer")
            @Nullable
            private String appVer;
            /**
             * appToken has no counterpart in ClientConfig, while channel, appVer, deviceId and
             * sessionKey share their key names with ClientConfig fields.
             */
            @SerializedName("appToken")
            @Nullable
            private String appToken;
            @SerializedName("deviceId")
            @Nullable
            private String deviceId;
            @SerializedName("sessionKey")
            @Nullable
            private String sessionKey;
            @SerializedName("version")
            @Nullable
            private String version;
            @SerializedName("clientVersion")
            @Nullable
            private String clientVersion;
            @SerializedName("deviceType")
            @Nullable
            private String deviceType;
            @SerializedName("deviceFingerprintType")
            @Nullable
            private String deviceFingerprintType;

            @Nullable
            public final String getChannel() {
                return this.channel;
            }

            public final void setChannel(@Nullable String channel) {
                this.channel = channel;
            }

            @Nullable
            public final String getAppVer() {
                return this.appVer;
            }

            public final void setAppVer(@Nullable String appVer) {
                this.appVer = appVer;
            }

            @Nullable
            public final String getAppToken() {
                return this.appToken;
            }

            public final void setAppToken(@Nullable String appToken) {
                this.appToken = appToken;
            }

            @Nullable
            public final String getDeviceId() {
                return this.deviceId;
            }

            public final void setDeviceId(@Nullable String deviceId) {
                this.deviceId = deviceId;
            }

            @Nullable
            public final String getSessionKey() {
                return this.sessionKey;
            }

            public final void setSessionKey(@Nullable String sessionKey) {
                this.sessionKey = sessionKey;
            }

            @Nullable
            public final String getVersion() {
                return this.version;
            }

            public final void setVersion(@Nullable String version) {
                this.version = version;
            }

            @Nullable
            public final String getClientVersion() {
                return this.clientVersion;
            }

            public final void setClientVersion(@Nullable String clientVersion) {
                this.clientVersion = clientVersion;
            }

            @Nullable
            public final String getDeviceType() {
                return this.deviceType;
            }

            public final void setDeviceType(@Nullable String deviceType) {
                this.deviceType = deviceType;
            }

            @Nullable
            public final String getDeviceFingerprintType() {
                return this.deviceFingerprintType;
            }

            public final void setDeviceFingerprintType(@Nullable String deviceFingerprintType) {
                this.deviceFingerprintType = deviceFingerprintType;
            }

        }

        /**
         * Uses the keys "hosts" and "ports", where AppDnsConfig uses "tcpAppDnsHosts" and
         * "tcpAppDnsPorts"; ports are strings in both. Nothing checks that the two lists match in
         * length.
         */
        public static final class TcpAppDnsConfig {
            @SerializedName("ports")
            @Nullable
            private List<String> ports;
            @SerializedName("hosts")
            @Nullable
            private List<String> hosts;

            @Nullable
            public final List<String> getPorts() {
                return this.ports;
            }

            public final void setPorts(@Nullable List<String> ports) {
                this.ports = ports;
            }

            @Nullable
            public final List<String> getHosts() {
                return this.hosts;
            }

            public final void setHosts(@Nullable List<String> hosts) {
                this.hosts = hosts;
            }

        }

        /**
         * Three primitive booleans, so an absent key reads as false, and a section that is present
         * but empty reports all three as false.
         */
        public static final class NetTypeSwitch {
            @SerializedName("http")
            private boolean isHttp;
            @SerializedName("httpBak")
            private boolean isHttpBak;
            @SerializedName("tcp")
            private boolean isTcp;

            /**
             * Getters keep the field names isHttp, isHttpBak and isTcp, while setters drop the
             * "is". Gson reads and writes the fields directly, so these method names don't affect
             * the JSON keys.
             */
            public final boolean isHttp() {
                return this.isHttp;
            }

            public final void setHttp(boolean isHttp) {
                this.isHttp = isHttp;
            }

            public final boolean isHttpBak() {
                return this.isHttpBak;
            }

            public final void setHttpBak(boolean isHttpBak) {
                this.isHttpBak = isHttpBak;
            }

            public final boolean isTcp() {
                return this.isTcp;
            }

            public final void setTcp(boolean isTcp) {
                this.isTcp = isTcp;
            }

        }

    }

}
