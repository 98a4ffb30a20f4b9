/*
 * Serializes an online-status query for a list of users. write() adds the common head and then
 * each ID from userIds in list order.
 */
package com.dorvinia.squeak.usermodule.packet;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.squeak.common.base.network.RequestHeaderFactory;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

import java.util.List;

public class UsersOnLineStatusRequest extends ITClientPacket {

    public List<Long> userIds;

    @Override
    public byte[] write() {
        BlockTracer2.enter(27753);
        ZYUserBusinessPtlbuf.RequestUsersOnLineStatus.Builder builder = ZYUserBusinessPtlbuf.RequestUsersOnLineStatus.newBuilder();
        builder.setHead(RequestHeaderFactory.buildHead());
        // A null list is allowed and yields a head-only message, the same result as an empty list.
        if (userIds != null) {
            for (int i = 0; i < userIds.size(); i++) {
                builder.addUserIds(userIds.get(i));
            }
        }
        byte[] data = builder.build().toByteArray();
        BlockTracer2.exit(27753);
        return data;
    }
}
