/*
 * Outgoing packet that serializes the builder's message; setBuilder must be called before write,
 * which builds a fresh message on every call.
 */
package com.dorvinia.squeak.common.base.utils.net;

import com.google.protobuf.MessageLite;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;

public class ProtoRequest extends ITClientPacket {

    private MessageLite.Builder builder;

    public void setBuilder(MessageLite.Builder builder) {
        this.builder = builder;
    }

    @Override
    public byte[] write() {
        return builder.build().toByteArray();
    }
}
