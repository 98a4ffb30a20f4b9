/*
 * Serializes a like-relations query for a list of users. write() sends the common head plus every
 * ID in userIds.
 */
package com.dorvinia.squeak.usermodule.packet;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.squeak.common.base.network.RequestHeaderFactory;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

import java.util.List;

public class LikeUsersRelationsRequest extends ITClientPacket {

    public List<Long> userIds;

    @Override
    public byte[] write() {
        BlockTracer2.enter(55735);
        ZYUserBusinessPtlbuf.RequestLikeUsersRelations.Builder builder = ZYUserBusinessPtlbuf.RequestLikeUsersRelations.newBuilder();
        builder.setHead(RequestHeaderFactory.buildHead());
        // userIds must be assigned before write(), since size() is called on it directly. An empty
        // list adds no IDs and gives a head-only message.
        if (userIds.size() > 0) {
            builder.addAllUserIds(userIds);
        }
        byte[] data = builder.build().toByteArray();
        BlockTracer2.exit(55735);
        return data;
    }

}
