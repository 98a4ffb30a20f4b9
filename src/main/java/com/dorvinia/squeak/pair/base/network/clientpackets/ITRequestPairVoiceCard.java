/*
 * Serializes a voice card detail request as a protobuf RequestUserVoiceCard from the user protocol
 * rather than the pair protocol, holding the shared header and the user id.
 */
package com.dorvinia.squeak.pair.base.network.clientpackets;

import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.squeak.common.base.network.PbHeadHelper;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

/**
 * 类描述：语音牌详情
 */
public class ITRequestPairVoiceCard extends ITClientPacket {


    public long userId;

    @Override
    public byte[] write() {
        ZYUserBusinessPtlbuf.RequestUserVoiceCard.Builder builder = ZYUserBusinessPtlbuf.RequestUserVoiceCard.newBuilder();
        builder.setHead(PbHeadHelper.getPbHead());
        // Only a positive id is written; zero or below leaves the message with no user id.
        if(userId > 0){
            builder.setUserId(userId);
        }
        return builder.build().toByteArray();
    }

}
