/*
 * Serializes a like-count request that carries the common head and, only when it is positive, a
 * userId.
 */
package com.dorvinia.squeak.usermodule.base.network.clientpackets;

import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.squeak.common.base.network.PbHeadHelper;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

public class ITRequestLikeUserCount extends ITClientPacket {
    public long userId;

    @Override
    public byte[] write() {
        ZYUserBusinessPtlbuf.RequestLikeUserCount.Builder builder = ZYUserBusinessPtlbuf.RequestLikeUserCount.newBuilder();
        builder.setHead(PbHeadHelper.getPbHead());
        // Zero or negative ids are left out, so an unassigned userId of 0 yields a message that
        // holds only the head.
        if (userId > 0) {
            builder.setUserId(userId);
        }
        return builder.build().toByteArray();
    }
}
