/*
 * Serializes a dislike request: write() builds a protobuf RequestDisLike holding the shared header
 * from PbHeadHelper and the target user id, then encodes it to bytes.
 */
package com.dorvinia.squeak.pair.base.network.clientpackets;

import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.squeak.common.base.network.PbHeadHelper;
import com.dorvinia.zhiya.protocol.ZYSoundpairBusinessPtlbuf;

/**
 * 类描述：拒绝
 */
public class ITRequestDisLike extends ITClientPacket {

    public long userId;

    @Override
    public byte[] write() {
        ZYSoundpairBusinessPtlbuf.RequestDisLike.Builder builder = ZYSoundpairBusinessPtlbuf.RequestDisLike.newBuilder();
        builder.setHead(PbHeadHelper.getPbHead());
        // A userId of zero or below leaves the field unset, so the message then carries only the
        // header.
        if(userId > 0){
            builder.setUserId(userId);
        }
        return builder.build().toByteArray();
    }

}
