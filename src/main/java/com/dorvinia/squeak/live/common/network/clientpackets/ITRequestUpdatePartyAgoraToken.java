/*
 * Serializes a RequestUpdatePartyAgoraToken protobuf holding the header and the party id.
 */
package com.dorvinia.squeak.live.common.network.clientpackets;

import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.squeak.common.base.network.PbHeadHelper;
import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf;

public class ITRequestUpdatePartyAgoraToken extends ITClientPacket{

    public long partyId;

    @Override
    public byte[] write() {
        ZYPartyBusinessPtlbuf.RequestUpdatePartyAgoraToken.Builder builder = ZYPartyBusinessPtlbuf.RequestUpdatePartyAgoraToken.newBuilder();
        // A partyId of 0 is omitted. Reassigning builder keeps the same builder, since protobuf
        // setters return it.
        if (partyId != 0){
            builder = builder.setPartyId(partyId);
        }
        builder.setHead(PbHeadHelper.getPbHead());

        ZYPartyBusinessPtlbuf.RequestUpdatePartyAgoraToken requestSendPartyMicOperation = builder.build();
        return requestSendPartyMicOperation.toByteArray();
    }
}
