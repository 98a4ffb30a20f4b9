/*
 * Serializes a cancel-like request as protobuf bytes that hold the common head and the target
 * userId.
 */
package com.dorvinia.squeak.usermodule.base.network.clientpackets;

import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.squeak.common.base.network.PbHeadHelper;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

public class ITRequestCancelLikeUser extends ITClientPacket {
    public long userId;

    @Override
    public byte[] write() {
        ZYUserBusinessPtlbuf.RequestCancelLikeUser.Builder builder = ZYUserBusinessPtlbuf.RequestCancelLikeUser.newBuilder();
        builder.setHead(PbHeadHelper.getPbHead());
        // userId is sent unconditionally, including 0 when the field was never assigned.
        builder.setUserId(userId);
        return builder.build().toByteArray();
    }
}
