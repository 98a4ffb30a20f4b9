/*
 * Serializes a listen-my-voice request into a protobuf RequestListenMyVoice with the common head
 * and, when positive, voiceId.
 */
package com.dorvinia.squeak.zhiya_login.packet;

import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.squeak.common.base.network.RequestHeaderFactory;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

public class ListenMyVoicePacket extends ITClientPacket {
    public long voiceId; //用户id

    @Override
    public byte[] write() {
        com.zentezo.component.tekiapm.tracer.block.BlockTracer2.enter(40619);
        ZYUserBusinessPtlbuf.RequestListenMyVoice.Builder builder = ZYUserBusinessPtlbuf.RequestListenMyVoice.newBuilder();
        builder.setHead(RequestHeaderFactory.buildHead());
        // voiceId is written into the request's userId field, and only when it is greater than 0.
        if (voiceId > 0) {
            builder.setUserId(voiceId);
        }
        byte[] bytes = builder.build().toByteArray();
        com.zentezo.component.tekiapm.tracer.block.BlockTracer2.exit(40619);
        return bytes;
    }
}
