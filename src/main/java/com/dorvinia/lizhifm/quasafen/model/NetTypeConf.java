package com.dorvinia.lizhifm.quasafen.model;

import com.google.gson.annotations.SerializedName;

/**
 * Which routes the long link may use to find its proxies ("enableNetTypes"): the HTTP app-DNS
 * router, the backup HTTP router and the TCP router. All are on unless the config turns them off.
 */
public class NetTypeConf {
    @SerializedName("http")
    private boolean httpRouter = true;
    @SerializedName("httpBak")
    private boolean httpBakRouter = true;
    @SerializedName("tcp")
    private boolean tcpRouter = true;

    public boolean getHttpRouter() {
        return httpRouter;
    }

    public void setHttpRouter(boolean httpRouter) {
        this.httpRouter = httpRouter;
    }

    public boolean getHttpBakRouter() {
        return httpBakRouter;
    }

    public void setHttpBakRouter(boolean httpBakRouter) {
        this.httpBakRouter = httpBakRouter;
    }

    public boolean getTcpRouter() {
        return tcpRouter;
    }

    public void setTcpRouter(boolean tcpRouter) {
        this.tcpRouter = tcpRouter;
    }

    @Override
    public String toString() {
        return "NetTypeConf{httpRouter=" + httpRouter + ", httpBakRouter=" + httpBakRouter + ", tcpRouter=" + tcpRouter + "}";
    }
}
