/*
 * Serializes a RequestPartyWaitingUsersPolling protobuf holding the header and the party id,
 * performance id and timestamp.
 */
package com.dorvinia.squeak.live.common.network.clientpackets;

import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.squeak.common.base.network.PbHeadHelper;
import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf;

public class ITRequestPartyWaitingUsersPolling extends ITClientPacket {
    public long partyId;
    public long timestamp;
    public String performanceId;

    public byte[] write() {
        ZYPartyBusinessPtlbuf.RequestPartyWaitingUsersPolling.Builder builder = ZYPartyBusinessPtlbuf.RequestPartyWaitingUsersPolling.newBuilder();
        builder.setHead(PbHeadHelper.getPbHead());
        // Each optional field is written only when non-default. A zero partyId or timestamp is
        // omitted, and so is a null performanceId. For example, partyId 5 with timestamp 0 sets
        // only the party id.
        if (this.partyId != 0L) {
            builder.setPartyId(this.partyId);
        }
        if (this.performanceId != null){
            builder.setPerformanceId(this.performanceId);
        }
        if (this.timestamp != 0L) {
            builder.setTimestamp(this.timestamp);
        }

        ZYPartyBusinessPtlbuf.RequestPartyWaitingUsersPolling requestMonitorDataPolling = builder.build();
        return requestMonitorDataPolling.toByteArray();
    }
}
