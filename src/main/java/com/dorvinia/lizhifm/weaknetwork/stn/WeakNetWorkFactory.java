package com.dorvinia.lizhifm.weaknetwork.stn;

import com.dorvinia.lizhifm.weaknetwork.listener.DnsListener;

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
import okhttp3.Request;
import okhttp3.Response;

/**
 * Gives each OkHttp call a listener that times it (dns, tls, connect, the whole call), counts its
 * bytes and, when the connection is up and when the call ends, tells the conn listener with a
 * ResponseEvent; every event also goes on to the caller's own EventListener, and lookups to the
 * DnsListener.
 */
public class WeakNetWorkFactory implements EventListener.Factory {

    private final IHttpConnListener mConnListener;
    private final EventListener mEventListener;
    private final DnsListener mDnsListener;

    public WeakNetWorkFactory(IHttpConnListener connListener, EventListener eventListener, DnsListener dnsListener) {
        mConnListener = connListener;
        mEventListener = eventListener;
        mDnsListener = dnsListener;
    }

    @Override
    public EventListener create(Call call) {
        return new CallTimer();
    }

    private final class CallTimer extends EventListener {
        private final ResponseEvent event = new ResponseEvent();
        private long callStart;
        private long dnsStart;
        private long sslStart;
        private long connStart;

        @Override
        public void callStart(Call call) {
            callStart = System.currentTimeMillis();
            Request request = call.request();
            event.domain = request.url().host();
            event.path = request.url().encodedPath();
            if (mEventListener != null) mEventListener.callStart(call);
        }

        @Override
        public void dnsStart(Call call, String domainName) {
            dnsStart = System.currentTimeMillis();
            if (mEventListener != null) mEventListener.dnsStart(call, domainName);
        }

        @Override
        public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
            event.dnsCost = System.currentTimeMillis() - dnsStart;
            if (mDnsListener != null) mDnsListener.onDnsEnd(domainName, inetAddressList);
            if (mEventListener != null) mEventListener.dnsEnd(call, domainName, inetAddressList);
        }

        @Override
        public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
            connStart = System.currentTimeMillis();
            event.reuse = false;
            if (inetSocketAddress.getAddress() != null) {
                event.ip = inetSocketAddress.getAddress().getHostAddress();
            }
            if (mEventListener != null) mEventListener.connectStart(call, inetSocketAddress, proxy);
        }

        @Override
        public void secureConnectStart(Call call) {
            sslStart = System.currentTimeMillis();
            if (mEventListener != null) mEventListener.secureConnectStart(call);
        }

        @Override
        public void secureConnectEnd(Call call, Handshake handshake) {
            event.sslCost = System.currentTimeMillis() - sslStart;
            event.sslStatus = 1;
            if (mEventListener != null) mEventListener.secureConnectEnd(call, handshake);
        }

        @Override
        public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
            event.connCost = System.currentTimeMillis() - connStart;
            event.connStatus = 1;
            mConnListener.onConnEnd(event);
            if (mEventListener != null) mEventListener.connectEnd(call, inetSocketAddress, proxy, protocol);
        }

        @Override
        public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
            event.connCost = System.currentTimeMillis() - connStart;
            event.connStatus = -1;
            if (sslStart > 0 && event.sslStatus == 0) event.sslStatus = -1;
            if (mEventListener != null) mEventListener.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
        }

        @Override
        public void connectionAcquired(Call call, Connection connection) {
            if (event.ip == null && connection.route().socketAddress().getAddress() != null) {
                event.ip = connection.route().socketAddress().getAddress().getHostAddress();
            }
            if (mEventListener != null) mEventListener.connectionAcquired(call, connection);
        }

        @Override
        public void requestHeadersEnd(Call call, Request request) {
            event.sendSize += request.headers().byteCount();
            if (mEventListener != null) mEventListener.requestHeadersEnd(call, request);
        }

        @Override
        public void requestBodyEnd(Call call, long byteCount) {
            event.sendSize += byteCount;
            if (mEventListener != null) mEventListener.requestBodyEnd(call, byteCount);
        }

        @Override
        public void responseHeadersEnd(Call call, Response response) {
            event.recvSize += response.headers().byteCount();
            if (mEventListener != null) mEventListener.responseHeadersEnd(call, response);
        }

        @Override
        public void responseBodyEnd(Call call, long byteCount) {
            event.recvSize += byteCount;
            if (mEventListener != null) mEventListener.responseBodyEnd(call, byteCount);
        }

        @Override
        public void callEnd(Call call) {
            event.callCost = System.currentTimeMillis() - callStart;
            event.callStatus = 1;
            mConnListener.onCallEnd(event);
            if (mEventListener != null) mEventListener.callEnd(call);
        }

        @Override
        public void callFailed(Call call, IOException ioe) {
            event.callCost = System.currentTimeMillis() - callStart;
            event.callStatus = -1;
            mConnListener.onCallEnd(event);
            if (mEventListener != null) mEventListener.callFailed(call, ioe);
        }
    }
}
