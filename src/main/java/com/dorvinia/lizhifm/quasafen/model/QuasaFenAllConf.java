package com.dorvinia.lizhifm.quasafen.model;

import com.google.gson.annotations.SerializedName;
import com.zentezo.quasafen.configure.cloudConfig.CloudConfigBean;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * The whole network configuration NetSource works from (NetSource.init): the long link's routes
 * and registration values, the short link hosts, the DNS intervals and the cloud switches. Every
 * block starts filled with empty values, so a partial config reads as "nothing configured".
 */
public class QuasaFenAllConf {

    @SerializedName("longLink")
    private LongLink longLink = new LongLink();
    @SerializedName("shortLinkHttpHosts")
    private String[] shortLinkHttpHosts = new String[0];
    @SerializedName("dns")
    private Dns dns = new Dns();
    private CloudConfigBean cloudConfigBean = new CloudConfigBean();

    public LongLink getLongLink() {
        return longLink;
    }

    public void setLongLink(LongLink longLink) {
        this.longLink = longLink;
    }

    public String[] getShortLinkHttpHosts() {
        return shortLinkHttpHosts;
    }

    public void setShortLinkHttpHosts(String[] shortLinkHttpHosts) {
        this.shortLinkHttpHosts = shortLinkHttpHosts;
    }

    public Dns getDns() {
        return dns;
    }

    public void setDns(Dns dns) {
        this.dns = dns;
    }

    public CloudConfigBean getCloudConfigBean() {
        return cloudConfigBean;
    }

    public void setCloudConfigBean(CloudConfigBean cloudConfigBean) {
        this.cloudConfigBean = cloudConfigBean;
    }

    @Override
    public String toString() {
        return "QuasaFenAllConf{longLink=" + longLink + ", shortLinkHttpHosts=" + Arrays.toString(shortLinkHttpHosts)
                + ", dns=" + dns + ", tcp=" + (cloudConfigBean == null ? null : cloudConfigBean.getTcp()) + "}";
    }

    /**
     * The long link block: registration values (channelReg), the HTTP app-DNS routes and their
     * backups, the TCP app-DNS hosts and ports, the ops that must go over the long link (hex
     * strings) and the enabled route types.
     */
    public static class LongLink {
        @SerializedName("channelReg")
        private Map<String, String> channelReg = new HashMap<>();
        @SerializedName("httpAppDns")
        private String[] httpAppDns = new String[0];
        @SerializedName("bakHttpAppDns")
        private String[] bakHttpAppDns = new String[0];
        @SerializedName("tcpAppdns")
        private TcpAppdns tcpAppdns = new TcpAppdns();
        @SerializedName("longLinkOps")
        private String[] longLinkOps;
        @SerializedName("enableNetTypes")
        private NetTypeConf enableNetTypes = new NetTypeConf();

        public Map<String, String> getChannelReg() {
            return channelReg;
        }

        public void setChannelReg(Map<String, String> channelReg) {
            this.channelReg = channelReg;
        }

        public String[] getHttpAppDns() {
            return httpAppDns;
        }

        public void setHttpAppDns(String[] httpAppDns) {
            this.httpAppDns = httpAppDns;
        }

        public String[] getBakHttpAppDns() {
            return bakHttpAppDns;
        }

        public void setBakHttpAppDns(String[] bakHttpAppDns) {
            this.bakHttpAppDns = bakHttpAppDns;
        }

        public TcpAppdns getTcpAppdns() {
            return tcpAppdns;
        }

        public void setTcpAppdns(TcpAppdns tcpAppdns) {
            this.tcpAppdns = tcpAppdns;
        }

        public String[] getLongLinkOps() {
            return longLinkOps;
        }

        public void setLongLinkOps(String[] longLinkOps) {
            this.longLinkOps = longLinkOps;
        }

        public NetTypeConf getEnableNetTypes() {
            return enableNetTypes;
        }

        public void setEnableNetTypes(NetTypeConf enableNetTypes) {
            this.enableNetTypes = enableNetTypes;
        }

        @Override
        public String toString() {
            return "LongLink{channelReg=" + channelReg + ", httpAppDns=" + Arrays.toString(httpAppDns)
                    + ", bakHttpAppDns=" + Arrays.toString(bakHttpAppDns) + ", tcpAppdns=" + tcpAppdns
                    + ", longLinkOps=" + Arrays.toString(longLinkOps) + ", enableNetTypes=" + enableNetTypes + "}";
        }
    }

    /**
     * TCP app-DNS servers; hosts and ports pair up by index.
     */
    public static class TcpAppdns {
        @SerializedName("hosts")
        private String[] hosts = new String[0];
        @SerializedName("ports")
        private int[] ports = new int[0];

        public String[] getHosts() {
            return hosts;
        }

        public void setHosts(String[] hosts) {
            this.hosts = hosts;
        }

        public int[] getPorts() {
            return ports;
        }

        public void setPorts(int[] ports) {
            this.ports = ports;
        }

        @Override
        public String toString() {
            return "TcpAppdns{hosts=" + Arrays.toString(hosts) + ", ports=" + Arrays.toString(ports) + "}";
        }
    }

    /**
     * DNS refresh intervals, in seconds.
     */
    public static class Dns {
        @SerializedName("maxInterval")
        private int maxInterval = 600;
        @SerializedName("minInterval")
        private int minInterval = 60;

        public int getMaxInterval() {
            return maxInterval;
        }

        public void setMaxInterval(int maxInterval) {
            this.maxInterval = maxInterval;
        }

        public int getMinInterval() {
            return minInterval;
        }

        public void setMinInterval(int minInterval) {
            this.minInterval = minInterval;
        }

        @Override
        public String toString() {
            return "Dns{maxInterval=" + maxInterval + ", minInterval=" + minInterval + "}";
        }
    }

    /**
     * A short link host reached by its IP address: requests go to ip, with host in the Host header.
     */
    public static class ShortLinkIp {
        private String ip;
        private String host;

        public ShortLinkIp(String ip, String host) {
            this.ip = ip;
            this.host = host;
        }

        public String getIp() {
            return ip;
        }

        public String getHost() {
            return host;
        }

        @Override
        public String toString() {
            return "ShortLinkIp{ip=" + ip + ", host=" + host + "}";
        }
    }
}
