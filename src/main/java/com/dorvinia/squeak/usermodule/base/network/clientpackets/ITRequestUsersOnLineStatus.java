/*
 * Serializes an online-status query that carries the common head plus each requested user id,
 * copied one at a time.
 */
package com.dorvinia.squeak.usermodule.base.network.clientpackets;

import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.squeak.common.base.network.PbHeadHelper;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

import java.util.List;

public class ITRequestUsersOnLineStatus extends ITClientPacket {
    public List<Long> userIds;

    @Override
    public byte[] write() {
        ZYUserBusinessPtlbuf.RequestUsersOnLineStatus.Builder builder = ZYUserBusinessPtlbuf.RequestUsersOnLineStatus.newBuilder();
        builder.setHead(PbHeadHelper.getPbHead());
        // A null list is accepted here and yields a message with only the head, while an empty
        // list skips the loop with the same result.
        if (userIds != null) {
            int size = userIds.size();
            for (int i = 0; i < size; i++) {
                // Each list element is unboxed from Long to long, so elements must be non-null or
                // a NullPointerException is thrown.
                long userId = userIds.get(i);
                builder.addUserIds(userId);
            }
        }
        return builder.build().toByteArray();
    }
}
