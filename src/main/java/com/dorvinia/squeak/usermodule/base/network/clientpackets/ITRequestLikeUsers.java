/*
 * Serializes a liked-users list request from the relation type, an optional performanceId and a
 * fresh type, on top of the common head.
 */
package com.dorvinia.squeak.usermodule.base.network.clientpackets;

import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.squeak.common.base.network.PbHeadHelper;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

public class ITRequestLikeUsers extends ITClientPacket {
    public int relationType;
    public String performanceId;
    public int freshType;

    @Override
    public byte[] write() {
        ZYUserBusinessPtlbuf.RequestLikeUsers.Builder builder = ZYUserBusinessPtlbuf.RequestLikeUsers.newBuilder();
        builder.setHead(PbHeadHelper.getPbHead());
        builder.setRelationType(relationType);
        // performanceId is omitted when it is null or empty. relationType and freshType are always
        // written, even as 0.
        if (!TextUtils.isNullOrEmpty(performanceId)) {
            builder.setPerformanceId(performanceId);
        }
        builder.setFreshType(freshType);
        return builder.build().toByteArray();
    }
}
