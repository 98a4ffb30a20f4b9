/*
 * Serializes a RequestLeaveParty protobuf holding the common header and the party id.
 */
package com.dorvinia.squeak.live.common.network.clientpackets;

import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.squeak.common.base.network.PbHeadHelper;
import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf;

public class ITRequestLeaveParty extends ITClientPacket {
    public long partyId;

    public ITRequestLeaveParty() {
    }

    public byte[] write() {
        ZYPartyBusinessPtlbuf.RequestLeaveParty.Builder builder = ZYPartyBusinessPtlbuf.RequestLeaveParty.newBuilder();
        builder.setHead(PbHeadHelper.getPbHead());
        // A partyId of 0 counts as unset and is omitted, so a fresh instance sends no party id.
        if (this.partyId != 0L) {
            builder.setPartyId(this.partyId);
        }

        ZYPartyBusinessPtlbuf.RequestLeaveParty requestPartyBaseInfo = builder.build();
        return requestPartyBaseInfo.toByteArray();
    }
}
