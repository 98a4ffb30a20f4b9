/*
 * Serializes a RequestUserInfos protobuf holding the header and the list of requested user ids.
 */
package com.dorvinia.squeak.live.common.network.clientpackets;

import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.squeak.common.base.network.PbHeadHelper;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

import java.util.List;

public class ITRequestUserInfos extends ITClientPacket {
    public List<Long> userIds;

    @Override
    public byte[] write() {
        ZYUserBusinessPtlbuf.RequestUserInfos.Builder builder = ZYUserBusinessPtlbuf.RequestUserInfos.newBuilder();

        // A null list sends no ids. Otherwise every id is appended in list order.
        if (userIds != null) {
            builder = builder.addAllUserIds(userIds);
        }
        builder.setHead(PbHeadHelper.getPbHead());

        ZYUserBusinessPtlbuf.RequestUserInfos requestUserInfos = builder.build();
        return requestUserInfos.toByteArray();
    }
}
