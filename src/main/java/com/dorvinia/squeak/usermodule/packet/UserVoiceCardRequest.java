/*
 * Serializes a voice-card query for one user, together with the onlyPublic flag, and returns the
 * protobuf bytes.
 */
package com.dorvinia.squeak.usermodule.packet;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.squeak.common.base.network.RequestHeaderFactory;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

/**
 * 查看用户声卡
 */
public class UserVoiceCardRequest extends ITClientPacket {
    public long userId;
    public boolean onlyPublic;

    @Override
    public byte[] write() {
        BlockTracer2.enter(56920);
        ZYUserBusinessPtlbuf.RequestUserVoiceCard.Builder builder = ZYUserBusinessPtlbuf.RequestUserVoiceCard.newBuilder();
        builder.setHead(RequestHeaderFactory.buildHead());
        // A userId of 0 or less is left out. onlyPublic is always written, as false when never
        // assigned.
        if (userId > 0) {
           builder.setUserId(userId);
        }
        builder.setOnlyPublic(onlyPublic);
        byte[] data = builder.build().toByteArray();
        BlockTracer2.exit(56920);
        return data;
    }

}
