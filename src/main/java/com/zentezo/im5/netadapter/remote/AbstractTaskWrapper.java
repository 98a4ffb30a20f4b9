package com.zentezo.im5.netadapter.remote;

import android.os.Bundle;

import java.util.HashMap;

import com.google.protobuf.MessageLite;
import com.zentezo.im5.netadapter.base.IM5ChanneType;

/**
 * Base of every IM5 network task (TaskBuilder2, PBLiteMarsTaskWrapper, fileduallane TaskBuilder): the
 * binder object that IM5ServiceStub.send gets, with the task options kept in a Bundle under the
 * IM5TaskProperty keys that IM5ServiceStub reads (op, cgi path, host, channel, limits, retries,
 * timeout, task id). Subclasses build the request and parse the response. Written from its callers
 * and subclasses; it is not the quasafen AbstractTaskWrapper (another binder interface and options).
 */
public abstract class AbstractTaskWrapper extends IM5TaskWrapper.Stub {
    private final Bundle properties = new Bundle();

    /** Who is told of the task's result by op (the task queue), and the sender's own callback. */
    protected OPDispatch mDispatch;
    protected OnTaskEnd onTaskEnd;

    public void setDispatch(OPDispatch dispatch) {
        mDispatch = dispatch;
    }

    public void setOnTaskEnd(OnTaskEnd onTaskEnd) {
        this.onTaskEnd = onTaskEnd;
    }

    /** Extra request headers (the short link sends them), kept in the options under "header". */
    @SuppressWarnings("unchecked")
    public HashMap<String, String> getHeader() {
        return (HashMap<String, String>) properties.getSerializable(IM5TaskProperty.OPTIONS_HEADER);
    }

    public void setHeader(HashMap<String, String> header) {
        properties.putSerializable(IM5TaskProperty.OPTIONS_HEADER, header);
    }

    @Override
    public Bundle getProperties() {
        return properties;
    }

    public abstract MessageLite.Builder getReq();

    public abstract byte[] getReqBuf();

    public abstract MessageLite.Builder getResp();

    /**
     * Response bytes that came in over the other transport (not the native stack).
     */
    public abstract void handleQuasaFenData(byte[] data);

    public int getTaskId() {
        return properties.getInt(IM5TaskProperty.OPTIONS_TASK_ID, -1);
    }

    public int getOP() {
        return properties.getInt(IM5TaskProperty.OPTIONS_OP,
                properties.getInt(IM5TaskProperty.OPTIONS_PROTOTYPE, IM5TaskProperty.DEFAULT_PROTOTYPE));
    }

    /**
     * The link the task was sent on (IM5ChanneType value), as reported with its result.
     */
    public int getChannelType() {
        return properties.getInt(IM5TaskProperty.OPTIONS_CHANNE_SELECT, IM5TaskProperty.DEFAULT_CHANNE_SELECT);
    }

    public int getTimeout() {
        return properties.getInt(IM5TaskProperty.OPTIONS_TOTAL_TIMEOUT, IM5TaskProperty.DEFAULT_TOTAL_TIMEOUT);
    }

    public AbstractTaskWrapper setOP(int op) {
        properties.putInt(IM5TaskProperty.OPTIONS_PROTOTYPE, op);
        properties.putInt(IM5TaskProperty.OPTIONS_OP, op);
        return this;
    }

    public AbstractTaskWrapper protoType(int protoType) {
        properties.putInt(IM5TaskProperty.OPTIONS_PROTOTYPE, protoType);
        return this;
    }

    public AbstractTaskWrapper setCgiURI(String cgiPath) {
        properties.putString(IM5TaskProperty.OPTIONS_CGI_PATH, cgiPath);
        return this;
    }

    public AbstractTaskWrapper setHttpRequest(String host, String cgiPath) {
        properties.putString(IM5TaskProperty.OPTIONS_HOST, host);
        properties.putString(IM5TaskProperty.OPTIONS_CGI_PATH, cgiPath);
        return this;
    }

    public AbstractTaskWrapper channeSelect(IM5ChanneType type) {
        properties.putInt(IM5TaskProperty.OPTIONS_CHANNE_SELECT,
                type == null ? IM5TaskProperty.DEFAULT_CHANNE_SELECT : type.getValue());
        return this;
    }

    public AbstractTaskWrapper channelStrategy(int channelStrategy) {
        properties.putInt(IM5TaskProperty.OPTIONS_CHANNELSTRATEGY, channelStrategy);
        return this;
    }

    public AbstractTaskWrapper isLimitFlow(boolean limitFlow) {
        properties.putBoolean(IM5TaskProperty.OPTIONS_LIMIT_FLOW, limitFlow);
        return this;
    }

    public AbstractTaskWrapper isLimitFrequency(boolean limitFrequency) {
        properties.putBoolean(IM5TaskProperty.OPTIONS_LIMIT_FREQUENCY, limitFrequency);
        return this;
    }

    public AbstractTaskWrapper isNeedAuthed(boolean needAuthed) {
        properties.putBoolean(IM5TaskProperty.OPTIONS_NEED_AUTHED, needAuthed);
        return this;
    }

    public AbstractTaskWrapper isSendOnly(boolean sendOnly) {
        properties.putBoolean(IM5TaskProperty.OPTIONS_SEND_ONLY, sendOnly);
        return this;
    }

    public AbstractTaskWrapper networkStatusSensitive(boolean sensitive) {
        properties.putBoolean(IM5TaskProperty.OPTIONS_NETWORKSTATUSSENSITIVE, sensitive);
        return this;
    }

    public AbstractTaskWrapper setRetryCount(int retryCount) {
        properties.putInt(IM5TaskProperty.OPTIONS_RETRY_COUNT, retryCount);
        return this;
    }

    public AbstractTaskWrapper setTimeout(int timeoutMillis) {
        properties.putInt(IM5TaskProperty.OPTIONS_TOTAL_TIMEOUT, timeoutMillis);
        return this;
    }

    public AbstractTaskWrapper specTaskId(int taskId) {
        properties.putInt(IM5TaskProperty.OPTIONS_SPECTASKID, taskId);
        properties.putInt(IM5TaskProperty.OPTIONS_TASK_ID, taskId);
        return this;
    }
}
