package com.zentezo.im5.netadapter.remote;

/** A push from the network service: its command id and body. */
public class PushMessage {
    public final int cmdId;
    public final byte[] buffer;

    public PushMessage(int cmdId, byte[] buffer) {
        this.cmdId = cmdId;
        this.buffer = buffer;
    }

    public int getCmdId() {
        return cmdId;
    }

    public byte[] getBuffer() {
        return buffer;
    }
}
