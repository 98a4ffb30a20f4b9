/*
 * Serializes a voice-card request into a protobuf RequestUserVoiceCard with the common head. The
 * user id is written only when positive, and the onlyPublic flag is always written.
 */
package com.dorvinia.squeak.zhiya_login.packet;

import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.squeak.common.base.network.RequestHeaderFactory;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

/**
 * 查看用户
 */
public class UserVoiceCardPacket extends ITClientPacket {
    public long userId; //用户id
    public boolean onlyPublic;
    @Override
    public byte[] write() {
        com.zentezo.component.tekiapm.tracer.block.BlockTracer2.enter(38373);
        ZYUserBusinessPtlbuf.RequestUserVoiceCard.Builder builder = ZYUserBusinessPtlbuf.RequestUserVoiceCard.newBuilder();
        builder.setHead(RequestHeaderFactory.buildHead());
        // For 0 or a negative userId the field is left out of the request.
        if (userId > 0) {
            builder.setUserId(userId);
        }
        // onlyPublic is always sent as the supportEmptyVoiceCard flag, false by default.
        builder.setSupportEmptyVoiceCard(onlyPublic);
        byte[] bytes = builder.build().toByteArray();
        com.zentezo.component.tekiapm.tracer.block.BlockTracer2.exit(38373);
        return bytes;
    }
}
