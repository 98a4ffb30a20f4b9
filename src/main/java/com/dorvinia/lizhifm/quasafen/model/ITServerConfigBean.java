/*
 * Gson target for the QuasaFenServerConfig JSON object, holding optional HTTP and TCP sections
 * plus a top-level httpDNSFirst. Its getters and setters are plain, and toString is used for
 * logging.
 */
package com.dorvinia.lizhifm.quasafen.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 *  IT 中心服务器推送的 IT 的配置项
 */
public class ITServerConfigBean implements Serializable {

    /**
     * Null when the JSON has no "HTTP" key. HTTPBean declares no fields, so any content under that
     * key is dropped.
     */
    @SerializedName("HTTP")
    private HTTPBean HTTP;
    /**
     * Null when "TCP" is absent; ITConfig treats that as no TCP config and returns its defaults.
     */
    @SerializedName("TCP")
    private TCPBean TCP;
    @SerializedName("httpDNSFirst")
    private int httpDNSFirst;

    public HTTPBean getHTTP() {
        return HTTP;
    }

    public void setHTTP(HTTPBean HTTP) {
        this.HTTP = HTTP;
    }

    public TCPBean getTCP() {
        return TCP;
    }

    public void setTCP(TCPBean TCP) {
        this.TCP = TCP;
    }

    public int getHttpDNSFirst() {
        return httpDNSFirst;
    }

    public void setHttpDNSFirst(int httpDNSFirst) {
        this.httpDNSFirst = httpDNSFirst;
    }

    @Override
    public String toString() {
        return "ITServerConfigBean{" +
                "HTTP=" + HTTP +
                ", TCP=" + TCP +
                ", httpDNSFirst=" + httpDNSFirst +
                '}';
    }

    /**
     * TCP settings read by ITConfig. count is the socket thread pool size, where a non-positive
     * value means 1. httpDNSFirst picks TCP DNS (0) or HTTP DNS (1) first. type picks serial (0)
     * or concurrent (1) connections.
     */
    public static class TCPBean implements Serializable {

        @SerializedName("count")
        private int count;
        @SerializedName("httpDNSFirst")
        private int httpDNSFirst;
        @SerializedName("type")
        private int type;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getHttpDNSFirst() {
            return httpDNSFirst;
        }

        public void setHttpDNSFirst(int httpDNSFirst) {
            this.httpDNSFirst = httpDNSFirst;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        @Override
        public String toString() {
            return "TCPBean{" +
                    "count=" + count +
                    ", httpDNSFirst=" + httpDNSFirst +
                    ", type=" + type +
                    '}';
        }
    }

    public static class HTTPBean implements Serializable {
    }
}
