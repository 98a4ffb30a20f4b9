/*
 * Serializes a RequestPartyGiftPolling protobuf from the party id, performance id and timestamp.
 * The header is added last.
 */
package com.dorvinia.squeak.live.common.network.clientpackets;

import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.squeak.common.base.network.PbHeadHelper;
import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf;

public class ITRequestPartyGiftPolling extends ITClientPacket {
    public long partyId;
    public String performanceId;
    public long timestamp;

    @Override
    public byte[] write() {
        ZYPartyBusinessPtlbuf.RequestPartyGiftPolling.Builder builder = ZYPartyBusinessPtlbuf.RequestPartyGiftPolling.newBuilder();

        // Each field is set only when it holds a non-default value: partyId not 0, performanceId
        // not null, timestamp not 0. A fresh instance therefore sends only the header.
        if (partyId != 0) {
            builder.setPartyId(partyId);
        }
        if (performanceId != null) {
            builder.setPerformanceId(performanceId);
        }
        if (timestamp != 0) {
            builder.setTimestamp(timestamp);
        }

        builder.setHead(PbHeadHelper.getPbHead());
        ZYPartyBusinessPtlbuf.RequestPartyGiftPolling requestPartyGiftPolling = builder.build();
        return requestPartyGiftPolling.toByteArray();
    }
}
