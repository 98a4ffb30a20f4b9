/*
 * Serializes a RequestPartyFunModeGuestOperation protobuf holding the header, the party id and an
 * operation code.
 */
package com.dorvinia.squeak.live.common.network.clientpackets;

import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.squeak.common.base.network.PbHeadHelper;
import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf;

public class ITRequestPartyFunModeGuestOperation extends ITClientPacket {
    public long partyId;
    public int operation;

    @Override
    public byte[] write() {
        ZYPartyBusinessPtlbuf.RequestPartyFunModeGuestOperation.Builder builder = ZYPartyBusinessPtlbuf.RequestPartyFunModeGuestOperation.newBuilder();
        builder.setHead(PbHeadHelper.getPbHead());

        // Zero values are skipped for both fields. For example, with partyId 12 and operation 0,
        // only the party id is set.
        if (partyId != 0) {
            builder.setPartyId(partyId);
        }
        if (operation != 0) {
            builder.setOperation(operation);
        }

        ZYPartyBusinessPtlbuf.RequestPartyFunModeGuestOperation requestPartyFunModeGuestOperation = builder.build();
        return requestPartyFunModeGuestOperation.toByteArray();
    }
}
