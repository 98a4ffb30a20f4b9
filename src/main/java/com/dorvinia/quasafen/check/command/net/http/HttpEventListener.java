package com.dorvinia.quasafen.check.command.net.http;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;

/**
 * Gives each http check call a listener that times its dns lookup, tls handshake, connect and
 * whole call, and tells the OnHttpListener when the connection is up (or acquired from the pool)
 * and when the call ends.
 */
public class HttpEventListener implements EventListener.Factory {

    private final OnHttpListener mListener;

    public HttpEventListener(OnHttpListener listener) {
        mListener = listener;
    }

    @Override
    public EventListener create(Call call) {
        return new EventListener() {
            private final HttpCallEvent event = new HttpCallEvent();
            private long callStart;
            private long dnsStart;
            private long sslStart;
            private long connStart;
            private boolean connectReported;

            @Override
            public void callStart(Call call) {
                callStart = System.currentTimeMillis();
            }

            @Override
            public void dnsStart(Call call, String domainName) {
                dnsStart = System.currentTimeMillis();
            }

            @Override
            public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
                event.dnsCost = System.currentTimeMillis() - dnsStart;
            }

            @Override
            public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
                connStart = System.currentTimeMillis();
                if (inetSocketAddress.getAddress() != null) {
                    event.ip = inetSocketAddress.getAddress().getHostAddress();
                }
            }

            @Override
            public void secureConnectStart(Call call) {
                sslStart = System.currentTimeMillis();
            }

            @Override
            public void secureConnectEnd(Call call, Handshake handshake) {
                event.sslCost = System.currentTimeMillis() - sslStart;
                event.sslStatus = true;
            }

            @Override
            public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
                event.connCost = System.currentTimeMillis() - connStart;
                event.connStatus = true;
            }

            @Override
            public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
                event.connCost = System.currentTimeMillis() - connStart;
                event.connStatus = false;
            }

            @Override
            public void connectionAcquired(Call call, Connection connection) {
                if (event.ip == null && connection.route().socketAddress().getAddress() != null) {
                    event.ip = connection.route().socketAddress().getAddress().getHostAddress();
                    event.connStatus = true;
                }
                if (!connectReported) {
                    connectReported = true;
                    mListener.onConnectEnd(event);
                }
            }

            @Override
            public void callEnd(Call call) {
                event.callCost = System.currentTimeMillis() - callStart;
                mListener.onCallEnd(event);
            }

            @Override
            public void callFailed(Call call, IOException ioe) {
                event.callCost = System.currentTimeMillis() - callStart;
                if (!connectReported) {
                    connectReported = true;
                    mListener.onConnectEnd(event);
                }
                mListener.onCallEnd(event);
            }
        };
    }
}
