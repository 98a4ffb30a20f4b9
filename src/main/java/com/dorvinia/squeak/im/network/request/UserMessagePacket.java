/*
 * Builds the request for messages involving one target user, with fetchAll always set to true, and
 * encodes it as protocol-buffer bytes.
 */
package com.dorvinia.squeak.im.network.request;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.squeak.common.base.network.RequestHeaderFactory;
import com.dorvinia.zhiya.protocol.ZYIMBusinessPtlbuf;

public class UserMessagePacket extends ITClientPacket {
    public long targetUserId;

    @Override
    public byte[] write() {
        BlockTracer2.start(63620);
        ZYIMBusinessPtlbuf.RequestUserMessage.Builder builder = ZYIMBusinessPtlbuf.RequestUserMessage.newBuilder();
        builder.setHead(RequestHeaderFactory.buildHead());
        builder.setTargetUserId(targetUserId);
        // fetchAll is fixed here rather than exposed as a field, so every request from this packet
        // asks for it. Callers can only vary targetUserId.
        builder.setFetchAll(true);
        byte[] bytes = builder.build().toByteArray();
        BlockTracer2.end(63620);
        return bytes;
    }
}
