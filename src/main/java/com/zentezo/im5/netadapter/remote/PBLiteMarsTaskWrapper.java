/*
 * Turns a protobuf-lite request builder into bytes to send, and merges received bytes into a
 * response builder. Subclasses get two hooks: onPreEncode runs on the request builder just before
 * it is built, and onPostDecode runs on the response builder after a successful merge. Neither
 * direction throws; a failure gives an empty request buffer or a task-end return code.
 */
package com.zentezo.im5.netadapter.remote;


import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.zentezo.im5.mlog.Logs;
import com.zentezo.im5.netadapter.utils.print.MemoryDump;
import com.zentezo.im5.netcore.stn.StnLogic;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.MessageLite;

/**
 * 基于protobuf lite编解码的Task封装
 */
public abstract class PBLiteMarsTaskWrapper<T extends MessageLite.Builder, R extends MessageLite.Builder> extends AbstractTaskWrapper {

    private final static String TAG = "Mars.Sample.NanoMarsTaskWrapper";
    protected T mRequest;
    protected R mResponse;

    /**
     * Builders are kept, not copied; every req2buf builds from the current request state, and
     * every buf2resp merges into the same response builder.
     */
    public PBLiteMarsTaskWrapper(T request, R response) {
        mRequest = request;
        mResponse = response;
    }

    @Override
    public byte[] req2buf() {
        BlockTracer2.enter(47189);
        byte[] buffer;
        try {
            onPreEncode(mRequest);

            final MessageLite message = mRequest.build();
            // The buffer is sized to exactly the serialized length, so writeTo fills it
            // completely.
            final int len = message.getSerializedSize();
            buffer = new byte[len];

            final CodedOutputStream output = CodedOutputStream.newInstance(buffer);
            message.writeTo(output);
            Logs.i(TAG, "encoded request to buffer, [%s]", MemoryDump.dumpHex(buffer));
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including one thrown by onPreEncode, yields an empty array rather than
            // null.
            buffer = new byte[0];
        }
        BlockTracer2.exit(47189);
        return buffer;
    }

    @Override
    public int buf2resp(byte[] buffer) {
        int nRet;
        BlockTracer2.enter(47190);
        try {
            Logs.i(TAG, "decode response buffer, [%s]", MemoryDump.dumpHex(buffer));
            // mergeFrom merges into whatever the builder already holds rather than starting from
            // empty, so earlier decoded fields can remain.
            mResponse.mergeFrom(buffer);
            onPostDecode(mResponse);

            // 请求和响应完成 返回成功
            nRet = StnLogic.RESP_FAIL_HANDLE_NORMAL;
        } catch (Exception e) {
            Logs.e(TAG, "%s", e);
            // A parse failure or an exception from onPostDecode returns RESP_FAIL_HANDLE_TASK_END
            // instead of the normal code.
            nRet = StnLogic.RESP_FAIL_HANDLE_TASK_END;
        }
        BlockTracer2.exit(47190);
        return nRet;
    }

    public abstract void onPreEncode(T req);

    public abstract void onPostDecode(R resp);
}
