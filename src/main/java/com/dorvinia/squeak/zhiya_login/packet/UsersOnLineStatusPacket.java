/*
 * Serializes an online-status query into a protobuf RequestUsersOnLineStatus, adding each id from
 * userIds after the common head.
 */
package com.dorvinia.squeak.zhiya_login.packet;

import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.squeak.common.base.network.RequestHeaderFactory;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

import java.util.List;

public class UsersOnLineStatusPacket extends ITClientPacket {
    public List<Long> userIds;

    @Override
    public byte[] write() {
        com.zentezo.component.tekiapm.tracer.block.BlockTracer2.enter(50970);
        ZYUserBusinessPtlbuf.RequestUsersOnLineStatus.Builder builder = ZYUserBusinessPtlbuf.RequestUsersOnLineStatus.newBuilder();
        builder.setHead(RequestHeaderFactory.buildHead());
        // A null list sends a request with no ids.
        if (userIds != null) {
            // Ids are added one by one in list order, and duplicates are kept; for example [5, 5,
            // 7] yields three entries.
            for (int i = 0; i < userIds.size(); i++) {
                builder.addUserIds(userIds.get(i));
            }
        }
        byte[] bytes = builder.build().toByteArray();
        com.zentezo.component.tekiapm.tracer.block.BlockTracer2.exit(50970);
        return bytes;
    }
}
