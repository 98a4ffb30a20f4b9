/*
 * Serializes a listen-my-voice request. write() builds RequestListenMyVoice from the common head
 * and, when targetUserId is positive, that ID. With targetUserId left at its default 0, the
 * message carries only the head.
 */
package com.dorvinia.squeak.usermodule.packet;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.squeak.common.base.network.RequestHeaderFactory;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

public class ListenMyVoiceRequest extends ITClientPacket {

    public long targetUserId;

    @Override
    public byte[] write() {
        BlockTracer2.enter(55656);
        ZYUserBusinessPtlbuf.RequestListenMyVoice.Builder requestListenMyVoiceBuilder = ZYUserBusinessPtlbuf.RequestListenMyVoice.newBuilder();
        //请求头
        requestListenMyVoiceBuilder.setHead(RequestHeaderFactory.buildHead());
        //用户ID，大于0时才传
        if (targetUserId > 0) {
            requestListenMyVoiceBuilder.setTargetUserId(targetUserId);
        }
        byte[] data = requestListenMyVoiceBuilder.build().toByteArray();
        BlockTracer2.exit(55656);
        return data;
    }
}
