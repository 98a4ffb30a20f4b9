/*
 * Wraps a pair of protobuf builders as a network task. req2buf serializes the request builder, and
 * buf2resp merges the reply bytes into the response builder and maps the outcome to a StnLogic
 * code. handleQuasaFenData and onTaskEnd pass the result to the inherited onTaskEnd and mDispatch
 * listeners, each only when set. The setters delegate to the superclass and return this as
 * TaskBuilder<T, R>, so chained configuration keeps the generic types.
 */
package com.zentezo.im5.fileduallane.task;

import android.os.RemoteException;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.zentezo.im5.mlog.Logs;
import com.zentezo.im5.netadapter.base.IM5ChanneType;
import com.zentezo.im5.netadapter.remote.AbstractTaskWrapper;
import com.zentezo.im5.netadapter.utils.print.MemoryDump;
import com.zentezo.im5.netcore.stn.StnLogic;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.MessageLite;

public class TaskBuilder<T extends MessageLite.Builder, R extends MessageLite.Builder> extends AbstractTaskWrapper {
    private static final String TAG = "fileDualLane.TaskBuilder";
    /**
     * Kept as a builder and built fresh on every serialization, so changes made through buildReq
     * or getReq show up in later request buffers.
     */
    private T mRequest;
    /**
     * Decoded replies are merged into this builder, and callers read the result through getResp.
     */
    private R mResponse;

    public TaskBuilder(T request, R response) {
        this.mRequest = request;
        this.mResponse = response;
    }
    @Override
    public byte[] req2buf() {
        BlockTracer2.enter(40595);
        byte[] data = null;
        try {
            // build() throws if required fields are missing; the catch below then returns an empty
            // array, never null.
            MessageLite messageLite = mRequest.build();
            // The buffer is sized exactly to the serialized message, so writeTo fills it
            // completely with no trailing bytes.
            data = new byte[messageLite.getSerializedSize()];
            CodedOutputStream stream = CodedOutputStream.newInstance(data);
            messageLite.writeTo(stream);
            Logs.d(TAG, "encoded request to buffer," + MemoryDump.dumpHex(data));
        } catch (Exception ex) {
            data = new byte[0];
            Logs.e(TAG, "req2buf() Exception: " + ex.getMessage());
        }
        BlockTracer2.exit(40595);
        return data;
    }

    @Override
    public int buf2resp(byte[] buf) {
        BlockTracer2.enter(40596);
        int ret = 0;
        try {
            Logs.d(TAG, "decode response buffer," + MemoryDump.dumpHex(buf));
            // mergeFrom merges into what the builder already holds, so decoding twice accumulates
            // repeated fields instead of replacing them.
            mResponse.mergeFrom(buf);
            ret = StnLogic.RESP_FAIL_HANDLE_NORMAL;
        } catch (Exception e) {
            Logs.e(TAG, "%s", e);
            ret = StnLogic.RESP_FAIL_HANDLE_TASK_END;
        }
        BlockTracer2.exit(40596);
        return ret;
    }

    @Override
    public int getTaskId() {
        BlockTracer2.enter(40566);
        // The property is unboxed with an int cast; when there is no task_id property, -1 is
        // returned.
        Object value = getProperties().get("task_id");
        if (value != null) {
            int taskId = (int) value;
            BlockTracer2.exit(40566);
            return taskId;
        }

        BlockTracer2.exit(40566);
        return -1;
    }

    @Override
    public void handleQuasaFenData(byte[] buf) {
        BlockTracer2.enter(40567);
        int handleType = buf2resp(buf);
        if (onTaskEnd != null) {
            // A decoded reply reports 0, 0 with an empty message. Any other handle type reports
            // the fixed pair 7, 1 with the handle type in the message, first to onTaskEnd and then
            // to mDispatch.
            if (handleType == StnLogic.RESP_FAIL_HANDLE_NORMAL) {
                onTaskEnd.end(getTaskId(), 0, 0, "", this);
            } else {
                onTaskEnd.end(getTaskId(), 7, 1, "handleType:" + handleType, this);
            }
        }

        if (mDispatch != null) {
            if (handleType == StnLogic.RESP_FAIL_HANDLE_NORMAL) {
                mDispatch.dispatch(getOP(), getTaskId(), 0, 0, "");
            } else {
                mDispatch.dispatch(getOP(), getTaskId(), 7, 1, "handleType:" + handleType);
            }
        }
        BlockTracer2.exit(40567);
    }

    @Override
    public MessageLite.Builder getReq() {
        return mRequest;
    }

    @Override
    public byte[] getReqBuf() {
        BlockTracer2.enter(40569);
        // Each call serializes the request again; on failure it gets the empty array from req2buf.
        byte[] reqBuffer = req2buf();
        BlockTracer2.exit(40569);
        return reqBuffer;
    }

    @Override
    public MessageLite.Builder getResp() {
        return mResponse;
    }

    public T buildReq() {
        // Returns the live request builder, not a built message, so callers can keep filling
        // fields before sending.
        return mRequest;
    }

    @Override
    public void onTaskEnd(int errType, int errCode) throws RemoteException {
        BlockTracer2.enter(40598);
        Logs.i(TAG, "errType = %s ; errCode = %s", errType, errCode);
        // The error type and code are forwarded unchanged with an empty message, in the same order
        // as in handleQuasaFenData: onTaskEnd first, then mDispatch.
        if (onTaskEnd != null) {
            onTaskEnd.end(getTaskId(), errType, errCode, "", this);
        }

        if (mDispatch != null) {
            mDispatch.dispatch(getOP(), getTaskId(), errType, errCode, "");
        }
        BlockTracer2.exit(40598);
    }

    /**
     * This and every setter below only call the superclass setter between trace markers and return
     * this, typed as TaskBuilder<T, R>, so a chain can end in buildReq without a cast.
     */
    @Override
    public TaskBuilder<T, R> setCgiURI(String uri) {
        BlockTracer2.enter(40571);
        super.setCgiURI(uri);
        BlockTracer2.exit(40571);
        return this;
    }

    @Override
    public TaskBuilder<T, R> setHttpRequest(String header, String value) {
        BlockTracer2.enter(40570);
        super.setHttpRequest(header, value);
        BlockTracer2.exit(40570);
        return this;
    }

    @Override
    public TaskBuilder<T, R> setOP(int op) {
        BlockTracer2.enter(40572);
        super.setOP(op);
        BlockTracer2.exit(40572);
        return this;
    }

    @Override
    public TaskBuilder<T, R> setTimeout(int timeout) {
        BlockTracer2.enter(40573);
        super.setTimeout(timeout);
        BlockTracer2.exit(40573);
        return this;
    }

    @Override
    public TaskBuilder<T, R> setRetryCount(int retryCount) {
        BlockTracer2.enter(40574);
        super.setRetryCount(retryCount);
        BlockTracer2.exit(40574);
        return this;
    }

    @Override
    public TaskBuilder<T, R> isNeedAuthed(boolean authed) {
        BlockTracer2.enter(40576);
        super.isNeedAuthed(authed);
        BlockTracer2.exit(40576);
        return this;
    }

    @Override
    public TaskBuilder<T, R> channeSelect(IM5ChanneType channeSelect) {
        BlockTracer2.enter(40578);
        super.channeSelect(channeSelect);
        BlockTracer2.exit(40578);
        return this;
    }

    @Override
    public TaskBuilder<T, R> isSendOnly(boolean sendOnly) {
        BlockTracer2.enter(40580);
        super.isSendOnly(sendOnly);
        BlockTracer2.exit(40580);
        return this;
    }

    @Override
    public TaskBuilder<T, R> isLimitFlow(boolean limitFlow) {
        BlockTracer2.enter(40581);
        super.isLimitFlow(limitFlow);
        BlockTracer2.exit(40581);
        return this;
    }

    @Override
    public TaskBuilder<T, R> isLimitFrequency(boolean limitFrequency) {
        BlockTracer2.enter(40583);
        super.isLimitFrequency(limitFrequency);
        BlockTracer2.exit(40583);
        return this;
    }

    @Override
    public TaskBuilder<T, R> networkStatusSensitive(boolean networkStatusSensitive) {
        BlockTracer2.enter(40586);
        super.networkStatusSensitive(networkStatusSensitive);
        BlockTracer2.exit(40586);
        return this;
    }

    @Override
    public TaskBuilder<T, R> channelStrategy(int channelStrategy) {
        BlockTracer2.enter(40588);
        super.channelStrategy(channelStrategy);
        BlockTracer2.exit(40588);
        return this;
    }

    @Override
    public TaskBuilder<T, R> protoType(int protoType) {
        BlockTracer2.enter(40590);
        super.protoType(protoType);
        BlockTracer2.exit(40590);
        return this;
    }

    @Override
    public TaskBuilder<T, R> specTaskId(int taskId) {
        BlockTracer2.enter(40593);
        super.specTaskId(taskId);
        BlockTracer2.exit(40593);
        return this;
    }
}
