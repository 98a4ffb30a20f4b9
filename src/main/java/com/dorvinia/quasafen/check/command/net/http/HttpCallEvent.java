package com.dorvinia.quasafen.check.command.net.http;

/**
 * One http check request as HttpEventListener timed it: the address, the dns, tls, connect and
 * whole-call times in ms, and whether tls and connect succeeded.
 */
public class HttpCallEvent {
    public String ip;
    public long dnsCost;
    public long sslCost;
    public long connCost;
    public long callCost;
    public boolean sslStatus;
    public boolean connStatus;
}
