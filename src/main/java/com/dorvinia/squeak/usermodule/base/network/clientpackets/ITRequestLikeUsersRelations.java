/*
 * Serializes a relations query that carries the common head plus the user ids whose relations are
 * wanted.
 */
package com.dorvinia.squeak.usermodule.base.network.clientpackets;

import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.squeak.common.base.network.PbHeadHelper;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

import java.util.List;

public class ITRequestLikeUsersRelations extends ITClientPacket {
    public List<Long> userIds;

    @Override
    public byte[] write() {
        ZYUserBusinessPtlbuf.RequestLikeUsersRelations.Builder builder = ZYUserBusinessPtlbuf.RequestLikeUsersRelations.newBuilder();
        builder.setHead(PbHeadHelper.getPbHead());
        // userIds must be non-null, since size() is called on it directly. An empty list sends a
        // message with only the head.
        if (userIds.size() > 0) {
            builder.addAllUserIds(userIds);
        }
        return builder.build().toByteArray();
    }
}
