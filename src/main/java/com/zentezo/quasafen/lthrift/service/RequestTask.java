/*
 * Mutable holder for one queued request, carrying everything the manager needs to encode, send,
 * decode and report it. Fields are public, and each setter returns this so a task can be built in
 * one chained expression. The full constructor sets every field at once.
 */
package com.zentezo.quasafen.lthrift.service;

import com.zentezo.quasafen.lthrift.TransferProtocol;
import com.zentezo.quasafen.lthrift.protocol.LProtocol;
import com.zentezo.quasafen.lthrift.transport.LTransport;

public class RequestTask {

    /**
     * On the enqueue path this receives the resolved appId: the given value, or the header's appId
     * when that value is empty. It is later used to look up hosts and to report dispatch feedback.
     */
    public String url;
    public long taskId;
    public LProtocol protocol;
    public LTransport transport;
    public RequestData request;
    /**
     * Raw MethodCallback. The manager sets this and transport to null when it releases the task,
     * after which no further notification reaches the caller.
     */
    public MethodCallback callback;
    public Dispatcher dispatcher;
    public ITInterceptor interceptor;
    public TransferProtocol transferProtocol;
    public IHeader header;

    public RequestTask() {
    }

    public RequestTask setUrl(String url) {
        this.url = url;
        return this;
    }

    public RequestTask setCallback(MethodCallback callback) {
        this.callback = callback;
        return this;
    }

    public RequestTask setDispatcher(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
        return this;
    }

    public RequestTask setHeader(IHeader header) {
        this.header = header;
        return this;
    }

    public RequestTask setInterceptor(ITInterceptor interceptor) {
        this.interceptor = interceptor;
        return this;
    }

    public RequestTask setProtocol(LProtocol protocol) {
        this.protocol = protocol;
        return this;
    }

    public RequestTask setRequest(RequestData request) {
        this.request = request;
        return this;
    }

    public RequestTask setTaskId(long taskId) {
        this.taskId = taskId;
        return this;
    }

    public RequestTask setTransferProtocol(TransferProtocol transferProtocol) {
        this.transferProtocol = transferProtocol;
        return this;
    }

    public RequestTask setTransport(LTransport transport) {
        this.transport = transport;
        return this;
    }

    public RequestTask(String url, long taskId, LProtocol protocol, LTransport transport, RequestData request,
                       MethodCallback callback, Dispatcher dispatcher, ITInterceptor interceptor,
                       TransferProtocol transferProtocol, IHeader header) {
        this.url = url;
        this.taskId = taskId;
        this.protocol = protocol;
        this.transport = transport;
        this.request = request;
        this.callback = callback;
        this.dispatcher = dispatcher;
        this.interceptor = interceptor;
        this.transferProtocol = transferProtocol;
        this.header = header;
    }
}
