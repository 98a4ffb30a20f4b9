/*
 * Serializes the request body by building the protobuf message from the stored builder, so
 * setBuilder must run before write.
 */
package com.dorvinia.squeak.common.base.utils.network;

import com.google.protobuf.MessageLite;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;

public class ITGeneralRequest extends ITClientPacket {

    private MessageLite.Builder builder;

    public void setBuilder(MessageLite.Builder builder) {
        this.builder = builder;
    }

    @Override
    public byte[] write() {
        return builder.build().toByteArray();
    }
}
