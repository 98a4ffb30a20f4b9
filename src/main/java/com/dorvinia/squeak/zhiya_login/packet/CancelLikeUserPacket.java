/*
 * Serializes a cancel-like request for one user: a protobuf RequestCancelLikeUser holding the
 * common request head and the target user id. BlockTracer2 enter and exit wrap the serialization
 * under the same numeric id.
 */
package com.dorvinia.squeak.zhiya_login.packet;

import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.squeak.common.base.network.RequestHeaderFactory;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

public class CancelLikeUserPacket extends ITClientPacket {
    public long userId; //用户id

    @Override
    public byte[] write() {
        com.zentezo.component.tekiapm.tracer.block.BlockTracer2.enter(40609);
        ZYUserBusinessPtlbuf.RequestCancelLikeUser.Builder builder = ZYUserBusinessPtlbuf.RequestCancelLikeUser.newBuilder();
        builder.setHead(RequestHeaderFactory.buildHead());
        // Sent unconditionally, so an unset userId goes out as 0.
        builder.setUserId(userId);
        byte[] bytes = builder.build().toByteArray();
        com.zentezo.component.tekiapm.tracer.block.BlockTracer2.exit(40609);
        return bytes;
    }
}
