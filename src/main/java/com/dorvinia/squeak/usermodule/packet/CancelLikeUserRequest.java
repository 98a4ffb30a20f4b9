/*
 * Serializes a cancel-like request. write() builds a RequestCancelLikeUser from the common request
 * head and the target userId, then returns its protobuf bytes.
 */
package com.dorvinia.squeak.usermodule.packet;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.squeak.common.base.network.RequestHeaderFactory;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

public class CancelLikeUserRequest extends ITClientPacket {

    public long userId;

    @Override
    public byte[] write() {
        // userId is sent as is, even 0 when never assigned. enter and exit share id 62453, so a
        // new return placed between them would skip exit.
        BlockTracer2.enter(62453);
        ZYUserBusinessPtlbuf.RequestCancelLikeUser.Builder requestCancelLikeUserBuilder = ZYUserBusinessPtlbuf.RequestCancelLikeUser.newBuilder();
        //请求头
        requestCancelLikeUserBuilder.setHead(RequestHeaderFactory.buildHead());
        //对方用户ID
        requestCancelLikeUserBuilder.setUserId(userId);
        byte[] data = requestCancelLikeUserBuilder.build().toByteArray();
        BlockTracer2.exit(62453);
        return data;
    }
}
