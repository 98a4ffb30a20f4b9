/*
 * Serializes a listen-my-voice request with the common head and, only when it is positive, the
 * userId.
 */
package com.dorvinia.squeak.usermodule.base.network.clientpackets;

import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.squeak.common.base.network.PbHeadHelper;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

public class ITRequestListenMyVoice extends ITClientPacket {
    public long userId;

    @Override
    public byte[] write() {
        ZYUserBusinessPtlbuf.RequestListenMyVoice.Builder builder = ZYUserBusinessPtlbuf.RequestListenMyVoice.newBuilder();
        builder.setHead(PbHeadHelper.getPbHead());
        // An id of 0 or less is not written, so an unassigned userId produces a message that holds
        // only the head.
        if (userId > 0) {
            builder.setUserId(userId);
        }
        return builder.build().toByteArray();
    }
}
