/*
 * Serializes a RequestPartyLatestCommentsPolling protobuf. The header, partyId and rFlag are
 * always written, including zeros.
 */
package com.dorvinia.squeak.live.common.network.clientpackets;

import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.squeak.common.base.network.PbHeadHelper;
import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf;

public class ITRequestPartyLatestCommentsPolling extends ITClientPacket {
    public long partyId;
    public int rFlag;
    public String performanceId;

    @Override
    public byte[] write() {
        ZYPartyBusinessPtlbuf.RequestPartyLatestCommentsPolling.Builder builder =
                ZYPartyBusinessPtlbuf.RequestPartyLatestCommentsPolling.newBuilder()
                        .setHead(PbHeadHelper.getPbHead())
                        .setPartyId(partyId)
                        .setRFlag(rFlag);

        // performanceId is added only when non-null. An empty string is still sent.
        if (performanceId != null){
            builder.setPerformanceId(performanceId);
        }
        return builder.build().toByteArray();
    }
}
