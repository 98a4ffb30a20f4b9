/*
 * Serializes a voice-card request with the common head and, only when it is positive, the target
 * userId.
 */
package com.dorvinia.squeak.usermodule.base.network.clientpackets;

import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.squeak.common.base.network.PbHeadHelper;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

/**
 * 请求一个用户的声卡
 */

public class ITRequestUserVoiceCard extends ITClientPacket {
    /***********变量*********/
    /**
     * userId
     */
    public long userId;


    @Override
    public byte[] write() {
        ZYUserBusinessPtlbuf.RequestUserVoiceCard.Builder builder = ZYUserBusinessPtlbuf.RequestUserVoiceCard.newBuilder();
        builder.setHead(PbHeadHelper.getPbHead());
        // A userId of 0 or less is skipped, so an unassigned field yields a message with only the
        // head.
        if (userId > 0) {
            builder.setUserId(userId);
        }
        return builder.build().toByteArray();
    }
}
