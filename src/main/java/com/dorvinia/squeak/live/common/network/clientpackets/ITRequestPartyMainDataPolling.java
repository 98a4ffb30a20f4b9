/*
 * Serializes a RequestPartyMainDataPolling protobuf holding the header, a non-zero partyId and a
 * non-null performanceId.
 */
package com.dorvinia.squeak.live.common.network.clientpackets;

import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.squeak.common.base.network.PbHeadHelper;
import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf;

public class ITRequestPartyMainDataPolling extends ITClientPacket{

    public long partyId;
    public String performanceId;
    public int partyRoomMode;

    @Override
    public byte[] write() {
        ZYPartyBusinessPtlbuf.RequestPartyMainDataPolling.Builder builder = ZYPartyBusinessPtlbuf.RequestPartyMainDataPolling.newBuilder();

        // A partyId of 0 leaves the field unset.
        if (partyId != 0){
            builder.setPartyId(partyId);
        }
        if (performanceId != null) {
            builder.setPerformanceId(performanceId);
        }
        builder.setHead(PbHeadHelper.getPbHead());
        ZYPartyBusinessPtlbuf.RequestPartyMainDataPolling requestMonitorDataPolling = builder.build();
        return requestMonitorDataPolling.toByteArray();
    }
}
