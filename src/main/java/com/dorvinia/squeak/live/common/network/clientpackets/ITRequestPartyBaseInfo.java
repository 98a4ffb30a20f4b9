/*
 * Serializes a RequestPartyBaseInfo protobuf holding the common header and the party id.
 */
package com.dorvinia.squeak.live.common.network.clientpackets;

import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.squeak.common.base.network.PbHeadHelper;
import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf;

public class ITRequestPartyBaseInfo extends ITClientPacket {
    public long partyId;

    public ITRequestPartyBaseInfo() {
    }

    public byte[] write() {
        ZYPartyBusinessPtlbuf.RequestPartyBaseInfo.Builder builder = ZYPartyBusinessPtlbuf.RequestPartyBaseInfo.newBuilder();
        // A partyId of 0 is treated as absent, so the field stays unset rather than being written
        // as 0.
        if (this.partyId != 0L) {
            builder.setPartyId(this.partyId);
        }
        builder.setHead(PbHeadHelper.getPbHead());

        ZYPartyBusinessPtlbuf.RequestPartyBaseInfo requestPartyBaseInfo = builder.build();
        return requestPartyBaseInfo.toByteArray();
    }
}
