package com.zentezo.quasafen.configure.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * Gson model of the client config. Field initializers hold only when Gson can run the no-arg
 * constructor, and a key that is present overwrites them, so a JSON null still gives null.
 */
public final class ClientConfig {
    /**
     * Defaults to "", yet an explicit JSON null, or a setter call with null, leaves null here.
     */
    @SerializedName("channel")
    @Nullable
    private String channel = "";

    @SerializedName("shortLinkURLs")
    @Nullable
    private List<String> shortLinkURLs;

    @SerializedName("longLink")
    @Nullable
    private AppDnsConfig longLink;

    /**
     * An array rather than a List, unlike ServerLongLinkConfig.longLinkOps, so moving values
     * between the two needs a conversion.
     */
    @SerializedName("longLinkOps")
    @Nullable
    private String[] longLinkOps;

    /**
     * -1 stays when the key is absent; Gson cannot put null into an int, and a missing key keeps
     * the initializer.
     */
    @SerializedName("appId")
    private int appId = -1;

    @SerializedName("appVer")
    @Nullable
    private String appVer = "";

    @SerializedName("deviceId")
    @Nullable
    private String deviceId = "";

    @SerializedName("myipHost")
    @Nullable
    private String myipHost = "";

    @SerializedName("sessionKey")
    @Nullable
    private String sessionKey = "";

    /**
     * Its type reads the JSON key "model", not "uploadURL", so it cannot parse the upload object
     * of ServerConfig.
     */
    @SerializedName("httpupload")
    @Nullable
    private UploadConfig2 httpupload;

    @SerializedName("check")
    @Nullable
    private CheckConfig check;

    @SerializedName("dns")
    @Nullable
    private DnsConfig dns;

    @SerializedName("ipv6")
    @Nullable
    private Ipv6Config ipv6;

    /**
     * Built eagerly so the getter returns an object when the key is absent; a JSON null still
     * replaces it.
     */
    @SerializedName("dispatchCenter")
    @Nullable
    private DispatchCenterConfig dispatchCenter = new DispatchCenterConfig();

    /**
     * Built eagerly, so an absent "idl" key keeps websocketEnable at 1.
     */
    @SerializedName("idl")
    @Nullable
    private IdlConfig idl = new IdlConfig();

    @Nullable
    public final String getChannel() {
        return this.channel;
    }

    public final void setChannel(@Nullable String channel) {
        this.channel = channel;
    }

    @Nullable
    public final List<String> getShortLinkURLs() {
        return this.shortLinkURLs;
    }

    public final void setShortLinkURLs(@Nullable List<String> shortLinkURLs) {
        this.shortLinkURLs = shortLinkURLs;
    }

    @Nullable
    public final AppDnsConfig getLongLink() {
        return this.longLink;
    }

    public final void setLongLink(@Nullable AppDnsConfig longLink) {
        this.longLink = longLink;
    }

    @Nullable
    public final String[] getLongLinkOps() {
        return this.longLinkOps;
    }

    public final void setLongLinkOps(@Nullable String[] longLinkOps) {
        this.longLinkOps = longLinkOps;
    }

    public final int getAppId() {
        return this.appId;
    }

    public final void setAppId(int appId) {
        this.appId = appId;
    }

    @Nullable
    public final String getAppVer() {
        return this.appVer;
    }

    public final void setAppVer(@Nullable String appVer) {
        this.appVer = appVer;
    }

    @Nullable
    public final String getDeviceId() {
        return this.deviceId;
    }

    public final void setDeviceId(@Nullable String deviceId) {
        this.deviceId = deviceId;
    }

    @Nullable
    public final String getMyipHost() {
        return this.myipHost;
    }

    public final void setMyipHost(@Nullable String myipHost) {
        this.myipHost = myipHost;
    }

    @Nullable
    public final String getSessionKey() {
        return this.sessionKey;
    }

    public final void setSessionKey(@Nullable String sessionKey) {
        this.sessionKey = sessionKey;
    }

    @Nullable
    public final CheckConfig getCheck() {
        return this.check;
    }

    public final void setCheck(@Nullable CheckConfig check) {
        this.check = check;
    }

    @Nullable
    public final UploadConfig2 getHttpupload() {
        return this.httpupload;
    }

    public final void setHttpupload(@Nullable UploadConfig2 httpupload) {
        this.httpupload = httpupload;
    }

    @Nullable
    public final DnsConfig getDns() {
        return this.dns;
    }

    public final void setDns(@Nullable DnsConfig dns) {
        this.dns = dns;
    }

    @Nullable
    public final Ipv6Config getIpv6() {
        return this.ipv6;
    }

    public final void setIpv6(@Nullable Ipv6Config ipv6) {
        this.ipv6 = ipv6;
    }

    @Nullable
    public final DispatchCenterConfig getDispatchCenter() {
        return this.dispatchCenter;
    }

    public final void setDispatchCenter(@Nullable DispatchCenterConfig dispatchCenter) {
        this.dispatchCenter = dispatchCenter;
    }

    @Nullable
    public final IdlConfig getIdl() {
        return this.idl;
    }

    public final void setIdl(@Nullable IdlConfig idl) {
        this.idl = idl;
    }

    /**
     * The service hosts to use when neither the caller nor the dispatch center gave any: the
     * dispatch center's default ReqResp hosts of the environment.
     */
    @Nullable
    public final List<String> getDefaultUrls() {
        return dispatchCenter == null ? null : dispatchCenter.getDefaultReqResps();
    }
}
