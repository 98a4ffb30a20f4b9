package com.dorvinia.quasafen.check.command.net.http;

/** Told by HttpEventListener when an http check request's connection is up and when the call ends. */
public interface OnHttpListener {
    void onConnectEnd(HttpCallEvent event);

    void onCallEnd(HttpCallEvent event);
}
