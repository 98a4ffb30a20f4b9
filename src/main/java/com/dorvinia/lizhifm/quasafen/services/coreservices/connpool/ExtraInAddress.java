package com.dorvinia.lizhifm.quasafen.services.coreservices.connpool;

/**
 * The long-link addresses given from outside the router lists (InAddrHost adds them to the TCP
 * router's; DNSExtraInAddress reads them from the saved DNS resource).
 */
public abstract class ExtraInAddress {

    public abstract InAddress[] extraTcpRouter();
}
