/*
 * Serializes a RequestSeatInfoPolling protobuf holding the party id, the performance id, the
 * timestamp and the header.
 */
package com.dorvinia.squeak.live.common.network.clientpackets;

import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.squeak.common.base.network.PbHeadHelper;
import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf;

public class ITRequestSeatInfoPolling extends ITClientPacket {
    public long partyId;
    public long timestamp;
    public String performanceId;

    @Override
    public byte[] write() {
        ZYPartyBusinessPtlbuf.RequestSeatInfoPolling.Builder builder = ZYPartyBusinessPtlbuf.RequestSeatInfoPolling.newBuilder();

        if (this.partyId != 0L) {
            builder.setPartyId(this.partyId);
        }
        if (this.performanceId != null){
            builder.setPerformanceId(this.performanceId);
        }
        // Unlike partyId, the timestamp is written unconditionally, so 0 is sent explicitly.
        builder.setTimestamp(timestamp);

        builder.setHead(PbHeadHelper.getPbHead());
        ZYPartyBusinessPtlbuf.RequestSeatInfoPolling requestSeatInfoPolling = builder.build();
        return requestSeatInfoPolling.toByteArray();
    }
}
